package yk.videochat.downloader;

import android.content.Context;

import yk.videochat.downloader.config.DownloadConfig;
import yk.videochat.downloader.core.TaskScheduler;

/**
 * Hands out the app's one download scheduler.
 */
public final class DownloadService {

    private DownloadService() {
    }

    /** The DownloadManager, made with the default config on first use. */
    public static TaskScheduler getTaskScheduler(Context context) {
        return DownloadManager.getInstance(context.getApplicationContext(), new DownloadConfig());
    }
}
