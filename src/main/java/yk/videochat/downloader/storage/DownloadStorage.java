package yk.videochat.downloader.storage;

import java.util.List;

import yk.videochat.downloader.domain.DownloadInfo;

/**
 * Keeps the download list across restarts.
 */
public interface DownloadStorage {

    /** Prepares the storage before the first save. */
    void init();

    /** The saved downloads, or null when none was saved. */
    List<DownloadInfo> load();

    /** Saves the download's current state, replacing the one saved with its id. */
    void save(DownloadInfo downloadInfo);
}
