package com.brucetoo.videoplayer.b;

/**
 * Stand-in for the ListVideoPlay library's visibility listener (short name b.f): how much of the
 * tracked view shows (0 to 1) after each scroll.
 */
public interface f {
    void a(float visibleRatio, b tracker);
}
