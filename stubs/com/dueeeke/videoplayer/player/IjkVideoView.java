package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.listener.VideoListener;

/**
 * Stand-in for the dueeeke IjkVideoView. It decodes nothing: it keeps the url, the state and the position (time spent playing), and reports the
 * state changes to its VideoListener on the main thread, as the real player does.
 */
public class IjkVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_RELEASED = 5;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private int state = STATE_IDLE;
    private long position;
    private long startedAt;
    private int screenScale;
    private PlayerConfig config;
    private VideoListener listener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setPlayerConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    /** A new url stops what plays and starts from its beginning. */
    public void setUrl(String url) {
        if (!TextUtils.equals(url, this.url)) {
            if (state == STATE_PLAYING || state == STATE_PAUSED) {
                release();
            }
            this.url = url;
            state = STATE_IDLE;
            position = 0;
        }
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    /** Starts or resumes playing the url; an empty url is reported as an error. */
    public void start() {
        if (state == STATE_PLAYING) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
            return;
        }
        if (state == STATE_IDLE || state == STATE_RELEASED) {
            state = STATE_PREPARED;
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepared();
                }
            });
        }
        state = STATE_PLAYING;
        startedAt = SystemClock.uptimeMillis();
        report(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStarted();
            }
        });
    }

    /** Pauses, keeping the position. */
    public void pause() {
        if (state != STATE_PLAYING) {
            return;
        }
        position = getCurrentPosition();
        state = STATE_PAUSED;
        report(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPaused();
            }
        });
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** Makes a released player ready to play its url again (start() then starts it). */
    public void resume() {
        if (state == STATE_RELEASED) {
            state = STATE_IDLE;
        }
    }

    /** Stops and releases; the position is kept only when the config says so. */
    public void release() {
        if (state == STATE_IDLE || state == STATE_RELEASED) {
            return;
        }
        position = config != null && config.savingProgress ? getCurrentPosition() : 0;
        state = STATE_RELEASED;
        report(new Runnable() {
            @Override
            public void run() {
                listener.g();
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public int getScreenScale() {
        return screenScale;
    }

    /** Milliseconds played so far. */
    public long getCurrentPosition() {
        return state == STATE_PLAYING ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    private void report(final Runnable call) {
        if (listener != null) {
            main.post(call);
        }
    }
}
