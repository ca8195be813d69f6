package com.brucetoo.videoplayer.tracker;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brucetoo.videoplayer.scrolldetector.IScrollDetector;
import com.brucetoo.videoplayer.videomanage.controller.DefaultControllerView;
import com.brucetoo.videoplayer.videomanage.interfaces.PlayerItemChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.VideoPlayerListener;
import com.brucetoo.videoplayer.videomanage.meta.DefaultMetaData;
import com.brucetoo.videoplayer.videomanage.player.VideoPlayerView;

import java.util.ArrayList;

import yk.videochat.R;

/**
 * Stand-in for the ListVideoPlay library's video tracker. The chain
 * trackView(view).into(detector).controller(controller).visibleListener(listener) lays the
 * floating player over the view, plays the url of the meta data in the view's tag_tracker_view
 * tag, and keeps the player over the view as the list scrolls, telling the listener how much of
 * the view shows; detach() releases it. It decodes nothing; it reports to the listeners
 * registered with Tracker as a player would.
 */
public class VideoTracker implements IViewTracker {
    private final Activity activity;
    private final FloatLayerView floatLayer;
    private View trackView;
    private IScrollDetector detector;
    private VisibleChangeListener visibleListener;
    private int edge = NONE_EDGE;

    VideoTracker(Activity activity) {
        this.activity = activity;
        floatLayer = new FloatLayerView(activity);
    }

    /** Tracks a view, releasing the player from the view tracked before. */
    @Override
    public IViewTracker trackView(View view) {
        if (trackView != view) {
            detach();
        }
        trackView = view;
        view.setTag(R.id.tag_video_palyer, this);
        return this;
    }

    @Override
    public IViewTracker into(IScrollDetector detector) {
        if (this.detector != null) {
            this.detector.detach();
        }
        this.detector = detector;
        detector.attach(this);
        return this;
    }

    @Override
    public IViewTracker controller(DefaultControllerView controller) {
        controller.attach(this);
        return this;
    }

    @Override
    public IViewTracker visibleListener(VisibleChangeListener listener) {
        visibleListener = listener;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (floatLayer.getParent() == null) {
            content.addView(floatLayer, new FrameLayout.LayoutParams(trackView.getWidth(), trackView.getHeight()));
        }
        follow(content);
        Object meta = trackView.getTag(R.id.tag_tracker_view);
        String url = meta instanceof DefaultMetaData ? ((DefaultMetaData) meta).getUrl() : null;
        VideoPlayerView player = floatLayer.getVideoPlayerView();
        player.setUrl(url);
        for (PlayerItemChangeListener itemListener : new ArrayList<>(Tracker.ITEM_LISTENERS)) {
            itemListener.onPlayerItemChanged(this);
        }
        if (TextUtils.isEmpty(url)) {
            for (VideoPlayerListener playerListener : new ArrayList<>(Tracker.PLAYER_LISTENERS)) {
                playerListener.onError(this, 1, 0);
            }
            return this;
        }
        // A real player prepares asynchronously; this stub reports prepared in this same call and
        // then starts playing at once.
        for (VideoPlayerListener playerListener : new ArrayList<>(Tracker.PLAYER_LISTENERS)) {
            playerListener.onVideoPrepared(this);
        }
        startVideo();
        return this;
    }

    @Override
    public IViewTracker detach() {
        VideoPlayerView player = floatLayer.getVideoPlayerView();
        if (floatLayer.getParent() != null) {
            ((ViewGroup) floatLayer.getParent()).removeView(floatLayer);
        }
        if (player.isComplete()) {
            return this;
        }
        player.setState(VideoPlayerView.STATE_RELEASED);
        for (VideoPlayerListener playerListener : new ArrayList<>(Tracker.PLAYER_LISTENERS)) {
            playerListener.onVideoReset(this);
            playerListener.onVideoReleased(this);
        }
        return this;
    }

    @Override
    public int getEdge() {
        return edge;
    }

    @Override
    public FloatLayerView getFloatLayerView() {
        return floatLayer;
    }

    @Override
    public FrameLayout getVideoBottomView() {
        return floatLayer;
    }

    @Override
    public View getTrackerView() {
        return trackView;
    }

    @Override
    public void pauseVideo() {
        VideoPlayerView player = floatLayer.getVideoPlayerView();
        if (player.isPlaying()) {
            player.setState(VideoPlayerView.STATE_PAUSED);
            for (VideoPlayerListener playerListener : new ArrayList<>(Tracker.PLAYER_LISTENERS)) {
                playerListener.onVideoPaused(this);
            }
        }
    }

    @Override
    public void startVideo() {
        VideoPlayerView player = floatLayer.getVideoPlayerView();
        if (!player.isPlaying() && !TextUtils.isEmpty(player.getUrl())) {
            player.setState(VideoPlayerView.STATE_PLAYING);
            for (VideoPlayerListener playerListener : new ArrayList<>(Tracker.PLAYER_LISTENERS)) {
                playerListener.onVideoStarted(this);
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
        boolean shown = trackView.getHeight() > 0 && trackView.getLocalVisibleRect(visible);
        float ratio = shown ? visible.height() / (float) trackView.getHeight() : 0f;
        edge = !shown || ratio == 1f ? NONE_EDGE : visible.top > 0 ? TOP_EDGE : BOTTOM_EDGE;
        if (visibleListener != null) {
            visibleListener.onVisibleChange(ratio, this);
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
