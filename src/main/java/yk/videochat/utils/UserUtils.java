package yk.videochat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.google.gson.Gson;

import yk.videochat.base.BaseApplication;
import yk.videochat.bean.UserEasyBean;

/**
 * The server's address and the signed-in user, kept in SharedPreferences as JSON.
 */
public class UserUtils {
    /** The app's server; set from R.string.base_url when the app starts. */
    public static String BASE_URL = "http://127.0.0.1:8080";
    /** Where downloaded videos go. */
    public static final String VIDEO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FancyVideo";
    /** Written false once the user accepts playing over mobile data. */
    public static final String WIFI_TIPS_KEY = "wifi_tips";
    public static final String KEY_WIFI_TIPS = WIFI_TIPS_KEY;
    public static final String KEY_NOT_WIFI_TIPS = WIFI_TIPS_KEY;

    private static final String PREFS = "user";
    private static final String KEY_USER = "user_json";

    /** The signed-in user; with none, a user whose id is -1. */
    public static UserEasyBean getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        UserEasyBean user = json == null ? null : new Gson().fromJson(json, UserEasyBean.class);
        if (user == null) {
            user = new UserEasyBean();
            user.setId(-1);
        }
        return user;
    }

    public static boolean isLogin(Context context) {
        return getUser(context).getId() != -1;
    }

    /** The signed-in user's JSON as kept, or null. */
    public static String getUserJson(Context context) {
        return prefs(context).getString(KEY_USER, null);
    }

    /** Keeps the signed-in user as JSON; null signs out. */
    public static void setUser(String json) {
        prefs(BaseApplication.getAppContext()).edit().putString(KEY_USER, json).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
