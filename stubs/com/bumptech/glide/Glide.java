package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the Glide 3 image loader, under the real names and the short ones the given code
 * calls (a(Activity), b(Context) for with). It loads a file path, a resource id or an http URL
 * (fetched off the main thread) into an ImageView or a target, with a placeholder and transforms.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return new RequestManager(fragment.getContext());
    }

    public static RequestManager a(Activity activity) {
        return with(activity);
    }

    public static RequestManager b(Context context) {
        return with(context);
    }
}
