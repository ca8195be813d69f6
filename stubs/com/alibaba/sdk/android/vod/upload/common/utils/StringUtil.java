package com.alibaba.sdk.android.vod.upload.common.utils;

/**
 * Stand-in for the Alibaba VOD upload SDK's string helper: isEmpty(s) is true when the text is
 * null or empty.
 */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
