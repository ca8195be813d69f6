package com.yanzhenjie.permission;

import android.Manifest;

/**
 * Stand-in for AndPermission's Permission: the permission groups the code asks for.
 */
public final class Permission {
    public static final String CAMERA = Manifest.permission.CAMERA;

    public static final class Group {
        public static final String[] CAMERA = new String[]{Permission.CAMERA};
    }
}
