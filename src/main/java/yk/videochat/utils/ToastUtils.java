/*
 * Shows toasts with the application context, so a caller without an Activity can show one.
 */
package yk.videochat.utils;

import android.widget.Toast;

import yk.videochat.base.BaseApplication;

public class ToastUtils {

    public static void show(String msg, int duration) {
        Toast.makeText(BaseApplication.getAppContext(), msg, duration).show();
    }

    public static void showRes(int resId) {
        show(BaseApplication.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }
}
