package yk.videochat.downloader.core;

import yk.videochat.downloader.domain.DownloadInfo;

/**
 * Runs downloads; called on the main thread.
 */
public interface TaskScheduler {

    /** Starts the download, or leaves it waiting while all slots are taken. */
    void addTask(DownloadInfo downloadInfo);

    /** Drops the download and frees its slot for the next waiting one. */
    void removeTask(DownloadInfo downloadInfo);
}
