/*
 * Stub trackers never fire the completion, buffering, size, info or stopped callbacks, unlike real
 * playback.
 */
package com.brucetoo.videoplayer.videomanage.interfaces;

import com.brucetoo.videoplayer.tracker.IViewTracker;

/**
 * Stand-in for the ListVideoPlay library's video player listener.
 */
public interface VideoPlayerListener {

    void onVideoSizeChanged(IViewTracker tracker, int width, int height);

    void onVideoPrepared(IViewTracker tracker);

    void onVideoCompletion(IViewTracker tracker);

    /** what 1: no url to play. */
    void onError(IViewTracker tracker, int what, int extra);

    void onBufferingUpdate(IViewTracker tracker, int percent);

    void onInfo(IViewTracker tracker, int what);

    void onVideoStarted(IViewTracker tracker);

    void onVideoPaused(IViewTracker tracker);

    void onVideoStopped(IViewTracker tracker);

    void onVideoReset(IViewTracker tracker);

    void onVideoReleased(IViewTracker tracker);
}
