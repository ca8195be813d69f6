package com.alibaba.sdk.android.vod.upload.common.a;

/**
 * Stand-in for the Alibaba VOD upload SDK's string helper under its short names: a(s) is true
 * when the text is null or empty.
 */
public class c {
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
