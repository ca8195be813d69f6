package yk.videochat.utils;

import android.hardware.Camera;
import android.os.Build;

public class SystemUtils {

    /** True when the camera can be opened now (it exists and the app may use it). */
    @SuppressWarnings("deprecation")
    public static boolean isCameraAvailable() {
        try {
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The Android major version, e.g. 9 for "9" or 8 for "8.1.0". */
    public static int getSystemVersion() {
        try {
            return Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
        } catch (NumberFormatException e) {
            return Build.VERSION.SDK_INT;
        }
    }
}
