package yk.videochat.downloader.core;

import yk.videochat.downloader.exception.DownloadException;

/**
 * Hears one download's status changes, on the main thread.
 */
public interface DownloadListener {

    void onStart();

    void onWaited();

    void onPaused();

    void onDownloading(long downloadSize, long totalSize);

    void onRemoved();

    void onDownloadSuccess();

    void onDownloadFailed(DownloadException e);
}
