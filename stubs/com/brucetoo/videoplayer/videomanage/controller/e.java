package com.brucetoo.videoplayer.videomanage.controller;

import android.view.View;

import com.brucetoo.videoplayer.b.b;

/**
 * Stand-in for the ListVideoPlay library's default controller (short name controller.e): a tap
 * on the player pauses it or plays it on.
 */
public class e {

    public void attach(final b tracker) {
        tracker.k().getVideoPlayerView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tracker.e() == b.STATE_PLAYING) {
                    tracker.pause();
                } else {
                    tracker.resume();
                }
            }
        });
    }
}
