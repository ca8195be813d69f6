/*
 * Static reads and writes of the app's "settings" SharedPreferences file through the application
 * context, so callers need no Context. PrefsUtils opens the same file by name, so a key written
 * here, such as the Wi-Fi tips flag, is also seen there.
 */
package yk.videochat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import yk.videochat.base.BaseApplication;

/**
 * The app's own settings, with no Context to pass.
 */
public class PrefUtils {

    /**
     * Fetched anew on every call rather than held in a field.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() queues the disk write and returns at once, but the new value can be read from
        // memory straight away.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
