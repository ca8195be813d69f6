package yk.videochat.base;

/**
 * Marker for the contracts' models.
 */
public interface BaseModel {
}
