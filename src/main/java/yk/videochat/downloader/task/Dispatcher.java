package yk.videochat.downloader.task;

import yk.videochat.downloader.domain.DownloadInfo;

/**
 * Passes on a download's status change.
 */
public interface Dispatcher {

    void dispatch(DownloadInfo downloadInfo);
}
