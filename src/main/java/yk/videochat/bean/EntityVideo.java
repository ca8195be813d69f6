/*
 * Serializable record of a video file's path, thumbnail path and int duration, each set through a
 * setter.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Local video file found in the media store. */
public class EntityVideo implements Serializable {
    /**
     * A fixed stream version, so changing fields doesn't by itself stop older serialized copies
     * from being read.
     */
    private static final long serialVersionUID = 1L;

    private String path;
    private String thumbPath;
    private int duration;

    public EntityVideo() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
