package com.brucetoo.videoplayer.scrolldetector;

import com.brucetoo.videoplayer.tracker.VideoTracker;

/**
 * Stand-in for the ListVideoPlay library's scroll detector: tells the tracker when its list
 * scrolls, so the player can follow the tracked view.
 */
public interface IScrollDetector {

    void attach(VideoTracker tracker);

    void detach();
}
