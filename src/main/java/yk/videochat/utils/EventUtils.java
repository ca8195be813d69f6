/*
 * Defines the event names, categories and labels used across the app. Each event is recorded only
 * as an info log line in the form category/action/label, and the context argument is not used. The
 * VIDEO_ and MUSIC_ names are second names for the EVENT_ strings, so either one can be passed.
 */
package yk.videochat.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's usage events (category, action, label), written to the log.
 */
public class EventUtils {
    /**
     * TYPE_PAGE and CATEGORY_PAGE hold the same text, so a log line cannot tell them apart.
     */
    public static final String TYPE_PAGE = "page";
    public static final String TYPE_CLICK = "click";

    public static final String EVENT_HOME = "video_home";
    public static final String EVENT_PRAISE = "video_like";
    public static final String EVENT_FOLLOW = "video_follow";
    public static final String EVENT_DELETE = "video_delete";
    public static final String EVENT_REPORT = "video_report";
    public static final String EVENT_AVATAR = "video_avatar";
    public static final String EVENT_SHARE = "video_share";
    public static final String EVENT_COMMENT = "video_comment";
    public static final String EVENT_SAME_MUSIC = "music_same";
    public static final String EVENT_DUET = "video_duet";
    /**
     * Each alias is the same compile-time constant string as its EVENT_ counterpart, so
     * comparisons work with either name.
     */
    public static final String VIDEO_HOME = EVENT_HOME;
    public static final String VIDEO_LIKE = EVENT_PRAISE;
    public static final String VIDEO_FOLLOW = EVENT_FOLLOW;
    public static final String VIDEO_DELETE = EVENT_DELETE;
    public static final String VIDEO_REPORT = EVENT_REPORT;
    public static final String VIDEO_AVATAR = EVENT_AVATAR;
    public static final String VIDEO_SHARE = EVENT_SHARE;
    public static final String VIDEO_COMMENT = EVENT_COMMENT;
    public static final String MUSIC_SAME = EVENT_SAME_MUSIC;
    public static final String VIDEO_DUET = EVENT_DUET;

    public static final String CATEGORY_MAIN = "main";
    public static final String CATEGORY_PAGE = "page";
    public static final String CATEGORY_FOLLOW = "follow";
    public static final String CATEGORY_PUBLISH = "publish";
    /**
     * ACTION_FOLLOW has the same text as CATEGORY_FOLLOW; only its argument position in onEvent
     * separates them.
     */
    public static final String ACTION_FOLLOW = "follow";
    public static final String ACTION_PUBLISH_VIDEO = "publish_video";
    public static final String FOLLOW_RECOMMEND = "follow_recommend";
    public static final String FOLLOW_AVATAR = "follow_avatar";
    public static final String FOLLOW_PRAISE = "follow_praise";
    public static final String FOLLOW_COMMENT = "follow_comment";
    public static final String FOLLOW_MORE = "follow_more";
    public static final String FOLLOW_SHARE = "follow_share";

    public static void onEvent(Context context, String category, String action, String label) {
        // For example, onEvent(ctx, CATEGORY_FOLLOW, ACTION_FOLLOW, FOLLOW_AVATAR) logs
        // follow/follow/follow_avatar under the tag EventUtils, and a null label prints as null.
        Log.i("EventUtils", category + "/" + action + "/" + label);
    }
}
