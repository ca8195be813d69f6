/*
 * Writes debug log lines; String.valueOf lets a null message print as "null".
 */
package yk.videochat.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
