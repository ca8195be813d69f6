package com.brucetoo.videoplayer.b;

import android.app.Activity;
import android.view.View;

import com.brucetoo.videoplayer.videomanage.interfaces.a;
import com.brucetoo.videoplayer.videomanage.interfaces.d;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import yk.videochat.R;

/**
 * Stand-in for the ListVideoPlay library's Tracker (short name b.c): one tracker per activity
 * (kept in the tag of its window's decor view), and the listeners every tracker reports to (held
 * weakly).
 */
public class c {
    static final Set<a> ITEM_LISTENERS = Collections.newSetFromMap(new WeakHashMap<a, Boolean>());
    static final Set<d> PLAYER_LISTENERS = Collections.newSetFromMap(new WeakHashMap<d, Boolean>());

    /** The activity's tracker, made on first use. */
    public static b a(Activity activity) {
        b tracker = e(activity);
        if (tracker == null) {
            tracker = new b(activity);
            activity.getWindow().getDecorView().setTag(R.id.tag_video_palyer, tracker);
        }
        return tracker;
    }

    /** Whether the activity's tracker tracks this view. */
    public static boolean a(Activity activity, View view) {
        b tracker = e(activity);
        return tracker != null && tracker.getTrackView() == view;
    }

    /** The activity's tracker, or null before the first play. */
    public static b e(Activity activity) {
        return (b) activity.getWindow().getDecorView().getTag(R.id.tag_video_palyer);
    }

    public static void a(a listener) {
        ITEM_LISTENERS.add(listener);
    }

    public static void a(d listener) {
        PLAYER_LISTENERS.add(listener);
    }
}
