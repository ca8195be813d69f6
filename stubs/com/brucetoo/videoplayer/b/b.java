package com.brucetoo.videoplayer.b;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brucetoo.videoplayer.videomanage.controller.e;
import com.brucetoo.videoplayer.videomanage.interfaces.d;
import com.brucetoo.videoplayer.videomanage.player.FloatLayerView;
import com.brucetoo.videoplayer.videomanage.player.VideoPlayerView;

import java.util.ArrayList;

import yk.videochat.R;

/**
 * Stand-in for the ListVideoPlay library's view tracker (short name b.b). The chain
 * a(view).a(detector).a(controller).a(listener) lays the floating player over the view, plays
 * the url of the meta data in the view's tag_tracker_view tag, and keeps the player over the
 * view as the list scrolls, telling the listener how much of the view shows; b() releases it.
 * It decodes nothing; it reports to the listeners registered with b.c as a player would.
 */
public class b {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_RELEASED = 5;

    private final Activity activity;
    private final FloatLayerView floatLayer;
    private View trackView;
    private com.brucetoo.videoplayer.a.a detector;
    private f visibleListener;

    b(Activity activity) {
        this.activity = activity;
        floatLayer = new FloatLayerView(activity);
    }

    /** Tracks a view, releasing the player from the view tracked before. */
    public b a(View view) {
        if (trackView != view) {
            b();
        }
        trackView = view;
        view.setTag(R.id.tag_video_palyer, this);
        return this;
    }

    public b a(com.brucetoo.videoplayer.a.a detector) {
        if (this.detector != null) {
            this.detector.detach();
        }
        this.detector = detector;
        detector.attach(this);
        return this;
    }

    public b a(e controller) {
        controller.attach(this);
        return this;
    }

    /** Sets the visibility listener and plays the tracked view's video. */
    public void a(f listener) {
        visibleListener = listener;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (floatLayer.getParent() == null) {
            content.addView(floatLayer, new FrameLayout.LayoutParams(trackView.getWidth(), trackView.getHeight()));
        }
        follow(content);
        Object meta = trackView.getTag(R.id.tag_tracker_view);
        String url = meta instanceof com.brucetoo.videoplayer.videomanage.b.a ? ((com.brucetoo.videoplayer.videomanage.b.a) meta).getUrl() : null;
        VideoPlayerView player = floatLayer.getVideoPlayerView();
        player.setUrl(url);
        for (com.brucetoo.videoplayer.videomanage.interfaces.a itemListener : new ArrayList<>(c.ITEM_LISTENERS)) {
            itemListener.a(this);
        }
        if (TextUtils.isEmpty(url)) {
            for (d playerListener : new ArrayList<>(c.PLAYER_LISTENERS)) {
                playerListener.a(this, 1, 0);
            }
            return;
        }
        for (d playerListener : new ArrayList<>(c.PLAYER_LISTENERS)) {
            playerListener.a_(this);
        }
        resume();
    }

    /** Releases the player and takes the floating layer away. */
    public void b() {
        VideoPlayerView player = floatLayer.getVideoPlayerView();
        if (floatLayer.getParent() != null) {
            ((ViewGroup) floatLayer.getParent()).removeView(floatLayer);
        }
        if (player.k()) {
            return;
        }
        player.setState(STATE_RELEASED);
        for (d playerListener : new ArrayList<>(c.PLAYER_LISTENERS)) {
            playerListener.f(this);
            playerListener.g(this);
        }
    }

    /** The player's state: STATE_PLAYING 3, STATE_PAUSED 4, ... */
    public int e() {
        return floatLayer.getVideoPlayerView().getState();
    }

    public FloatLayerView k() {
        return floatLayer;
    }

    /** The view behind the player (the code gives it a blurred picture of the tracked view). */
    public View l() {
        return floatLayer;
    }

    public View getTrackView() {
        return trackView;
    }

    public void pause() {
        if (e() == STATE_PLAYING) {
            floatLayer.getVideoPlayerView().setState(STATE_PAUSED);
            for (d playerListener : new ArrayList<>(c.PLAYER_LISTENERS)) {
                playerListener.c(this);
            }
        }
    }

    public void resume() {
        if (e() != STATE_PLAYING && !TextUtils.isEmpty(floatLayer.getVideoPlayerView().getUrl())) {
            floatLayer.getVideoPlayerView().setState(STATE_PLAYING);
            for (d playerListener : new ArrayList<>(c.PLAYER_LISTENERS)) {
                playerListener.b(this);
            }
        }
    }

    /** Called by the scroll detector. */
    public void onScrolled() {
        if (floatLayer.getParent() == null || trackView == null) {
            return;
        }
        follow((View) floatLayer.getParent());
        Rect visible = new Rect();
        float ratio = trackView.getHeight() > 0 && trackView.getLocalVisibleRect(visible)
                ? visible.height() / (float) trackView.getHeight() : 0f;
        if (visibleListener != null) {
            visibleListener.a(ratio, this);
        }
    }

    /** Places the floating layer over the tracked view. */
    private void follow(View parent) {
        int[] view = new int[2];
        int[] origin = new int[2];
        trackView.getLocationInWindow(view);
        parent.getLocationInWindow(origin);
        floatLayer.setTranslationX(view[0] - origin[0]);
        floatLayer.setTranslationY(view[1] - origin[1]);
    }
}
