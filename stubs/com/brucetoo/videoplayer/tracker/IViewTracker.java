package com.brucetoo.videoplayer.tracker;

import android.view.View;
import android.widget.FrameLayout;

import com.brucetoo.videoplayer.scrolldetector.IScrollDetector;
import com.brucetoo.videoplayer.videomanage.controller.DefaultControllerView;

/**
 * Stand-in for the ListVideoPlay library's view tracker: lays the floating player over a tracked
 * view and keeps it there while the list scrolls.
 */
public interface IViewTracker {
    /** The edge of the list the tracked view is scrolled past. */
    int NONE_EDGE = 0;
    int TOP_EDGE = 1;
    int BOTTOM_EDGE = 2;
    int LEFT_EDGE = 3;
    int RIGHT_EDGE = 4;

    IViewTracker trackView(View trackView);

    IViewTracker into(IScrollDetector scrollDetector);

    IViewTracker controller(DefaultControllerView controllerView);

    /** Sets the visibility listener and plays the tracked view's video. */
    IViewTracker visibleListener(VisibleChangeListener listener);

    /** Releases the player and takes the floating layer away. */
    IViewTracker detach();

    int getEdge();

    View getTrackerView();

    FloatLayerView getFloatLayerView();

    /** The layer behind the player. */
    FrameLayout getVideoBottomView();

    void startVideo();

    void pauseVideo();
}
