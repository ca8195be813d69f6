package com.brucetoo.videoplayer.tracker;

import android.app.Activity;
import android.view.View;

import com.brucetoo.videoplayer.videomanage.interfaces.PlayerItemChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.VideoPlayerListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import yk.videochat.R;

/**
 * Stand-in for the ListVideoPlay library's Tracker: one tracker per activity (kept in the tag of
 * its window's decor view), and the listeners every tracker reports to (held weakly).
 */
public class Tracker {
    static final Set<PlayerItemChangeListener> ITEM_LISTENERS = Collections.newSetFromMap(new WeakHashMap<PlayerItemChangeListener, Boolean>());
    static final Set<VideoPlayerListener> PLAYER_LISTENERS = Collections.newSetFromMap(new WeakHashMap<VideoPlayerListener, Boolean>());

    /** The activity's tracker, made on first use. */
    public static IViewTracker attach(Activity activity) {
        IViewTracker tracker = getViewTracker(activity);
        if (tracker == null) {
            tracker = new VideoTracker(activity);
            activity.getWindow().getDecorView().setTag(R.id.tag_video_palyer, tracker);
        }
        return tracker;
    }

    /** Whether the activity's tracker tracks this view. */
    public static boolean isSameTrackerView(Activity activity, View view) {
        IViewTracker tracker = getViewTracker(activity);
        return tracker != null && tracker.getTrackerView() == view;
    }

    /** The activity's tracker, or null before the first play. */
    public static IViewTracker getViewTracker(Activity activity) {
        return (IViewTracker) activity.getWindow().getDecorView().getTag(R.id.tag_video_palyer);
    }

    public static void addPlayerItemChangeListener(PlayerItemChangeListener listener) {
        ITEM_LISTENERS.add(listener);
    }

    public static void addVideoPlayerListener(VideoPlayerListener listener) {
        PLAYER_LISTENERS.add(listener);
    }
}
