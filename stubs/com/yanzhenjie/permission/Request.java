package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndPermission's permission request: start() checks the permissions as the app
 * holds them now and calls onGranted when all are held, otherwise onDenied with the missing ones.
 * It shows no system dialog.
 */
public class Request {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private Action granted;
    private Action denied;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request permission(String[]... groups) {
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public Request onGranted(Action action) {
        granted = action;
        return this;
    }

    public Request onDenied(Action action) {
        denied = action;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(permissions);
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }
}
