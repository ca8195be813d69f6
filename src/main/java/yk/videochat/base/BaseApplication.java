/*
 * Stores the running Application in a static field for code that has no Context, and at startup
 * copies the base_url string resource into UserUtils.BASE_URL.
 */
package yk.videochat.base;

import android.app.Application;
import android.content.Context;

import yk.videochat.R;
import yk.videochat.utils.UserUtils;

public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        UserUtils.BASE_URL = getString(R.string.base_url);
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
