package yk.videochat.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets an activity draw under a translucent status bar.
 */
public class StatusBarUtils {

    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
