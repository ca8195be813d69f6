package com.brucetoo.videoplayer.videomanage.player;

import android.content.Context;
import android.os.SystemClock;
import android.widget.FrameLayout;

/**
 * Stand-in for the ListVideoPlay library's player view. It decodes nothing: it keeps the url,
 * the state and the position (time spent playing); isComplete() says whether it is free
 * (nothing playing or paused).
 */
public class VideoPlayerView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_RELEASED = 5;

    private String url;
    private int state;
    private long position;
    private long startedAt;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public boolean isComplete() {
        return state != STATE_PLAYING && state != STATE_PAUSED;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    /** Milliseconds played so far. */
    public long getCurrentPosition() {
        return state == STATE_PLAYING ? position + SystemClock.uptimeMillis() - startedAt : position;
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
