package com.brucetoo.videoplayer.tracker;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.brucetoo.videoplayer.videomanage.player.VideoPlayerView;

/**
 * Stand-in for the ListVideoPlay library's floating layer: laid over the tracked view while it
 * plays, holding the player view.
 */
public class FloatLayerView extends FrameLayout {
    private final VideoPlayerView playerView;

    public FloatLayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        playerView = new VideoPlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VideoPlayerView getVideoPlayerView() {
        return playerView;
    }
}
