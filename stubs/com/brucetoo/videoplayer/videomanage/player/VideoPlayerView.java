package com.brucetoo.videoplayer.videomanage.player;

import android.content.Context;
import android.os.SystemClock;
import android.widget.FrameLayout;

/**
 * Stand-in for the ListVideoPlay library's player view. It decodes nothing: it keeps the url,
 * the state (b.b's STATE_ values) and the position (time spent playing); k() says whether it is
 * free (nothing playing or paused).
 */
public class VideoPlayerView extends FrameLayout {
    private String url;
    private int state;
    private long position;
    private long startedAt;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public boolean k() {
        return state != com.brucetoo.videoplayer.b.b.STATE_PLAYING && state != com.brucetoo.videoplayer.b.b.STATE_PAUSED;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    /** Milliseconds played so far. */
    public long getCurrentPosition() {
        return state == com.brucetoo.videoplayer.b.b.STATE_PLAYING ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public void setUrl(String url) {
        this.url = url;
        position = 0;
    }

    public void setState(int state) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.state = state;
    }
}
