package com.yanzhenjie.permission;

import android.app.Activity;

/**
 * Stand-in for AndPermission's entry point: with(activity) starts a permission request.
 */
public final class AndPermission {

    public static Request with(Activity activity) {
        return new Request(activity);
    }
}
