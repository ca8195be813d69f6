package com.brucetoo.videoplayer.videomanage.controller;

import android.view.View;

import com.brucetoo.videoplayer.tracker.IViewTracker;

/**
 * Stand-in for the ListVideoPlay library's default controller: a tap on the player pauses it or
 * plays it on.
 */
public class DefaultControllerView {

    public void attach(final IViewTracker tracker) {
        tracker.getFloatLayerView().getVideoPlayerView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tracker.getFloatLayerView().getVideoPlayerView().isPlaying()) {
                    tracker.pauseVideo();
                } else {
                    tracker.startVideo();
                }
            }
        });
    }
}
