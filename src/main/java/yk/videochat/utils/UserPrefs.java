package yk.videochat.utils;

import android.content.Context;

/**
 * The signed-in user's JSON, where UserUtils keeps it.
 */
public class UserPrefs {

    public static void saveUserJson(Context context, String json) {
        UserUtils.setUser(json);
    }

    public static String getUserJson(Context context) {
        return UserUtils.getUserJson(context);
    }
}
