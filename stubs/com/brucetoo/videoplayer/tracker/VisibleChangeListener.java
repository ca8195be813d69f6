package com.brucetoo.videoplayer.tracker;

/**
 * Stand-in for the ListVideoPlay library's visibility listener: how much of the tracked view
 * shows (0 to 1) after each scroll.
 */
public interface VisibleChangeListener {
    void onVisibleChange(float visibleRatio, IViewTracker tracker);
}
