/*
 * Deletes local files and queues background downloads on the shared download task scheduler.
 * download builds a DownloadInfo aimed at the videos folder and attaches a listener. That
 * listener's only work is to remove the task from the scheduler once it succeeds or fails, so
 * finished tasks do not stay queued.
 */
package yk.videochat.utils;

import java.io.File;

import yk.videochat.base.BaseApplication;
import yk.videochat.downloader.DownloadService;
import yk.videochat.downloader.core.DownloadListener;
import yk.videochat.downloader.core.TaskScheduler;
import yk.videochat.downloader.domain.DownloadInfo;
import yk.videochat.downloader.exception.DownloadException;

public class FileUtils {

    public static boolean deleteFile(String path) {
        // Returns false for a null path, as well as when the file is missing or cannot be deleted.
        return path != null && new File(path).delete();
    }

    /**
     * Starts downloading the URL into UserUtils.VIDEO_DIR/fileName without waiting; the download
     * leaves the scheduler when it ends. Call on the main thread.
     */
    public static void download(String url, String fileName) {
        // scheduler and info are final so that the anonymous listener below can use them.
        final TaskScheduler scheduler = DownloadService.getTaskScheduler(BaseApplication.getAppContext());
        final DownloadInfo info = new DownloadInfo.Builder()
                .setUrl(url)
                .setPath(UserUtils.VIDEO_DIR + "/" + fileName)
                .build();
        info.setDownloadListener(new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onWaited() {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onDownloading(long downloadSize, long totalSize) {
            }

            @Override
            public void onRemoved() {
            }

            @Override
            public void onDownloadSuccess() {
                scheduler.removeTask(info);
            }

            @Override
            public void onDownloadFailed(DownloadException e) {
                // A failure is only logged; the caller of download is not told.
                LogUtils.log("download", e.getMessage());
                scheduler.removeTask(info);
            }
        });
        scheduler.addTask(info);
    }
}
