package yk.videochat.utils;

import android.content.Context;

/**
 * Settings read with the caller's Context.
 */
public class PrefsUtils {

    /** Whether to ask before playing over mobile data. */
    public static boolean isWifiTipsEnabled(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(UserUtils.WIFI_TIPS_KEY, true);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
