/*
 * Serializable entry that ties a VideoEntity to a position and a channel id. Id, position and
 * channelId can be set; the video can only be read.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Hottest video entry of a channel. */
public class TopPostData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A String id, like VideoEntity's, while channelId is an int like Channel's id.
     */
    private String id;
    private int position;
    private int channelId;
    /** The pinned video itself. */
    private VideoEntity video;

    public TopPostData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public VideoEntity getVideo() {
        return video;
    }
}
