package com.aliyun.demo.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Aliyun short-video SDK's video crop screen. Started for a result with the
 * chosen file under "video_path"; the stand-in keeps the whole clip, so it answers that same file
 * under "crop_path" at once.
 */
public class AliyunVideoCrop extends Activity {
    public static final String VIDEO_PATH = "video_path";
    public static final String RESULT_KEY_CROP_PATH = "crop_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(VIDEO_PATH);
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY_CROP_PATH, path));
        }
        finish();
    }
}
