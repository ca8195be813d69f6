package yk.videochat.downloader.config;

import yk.videochat.downloader.storage.DownloadStorage;
import yk.videochat.utils.UserUtils;

/**
 * How many downloads run at once, the folder for downloads given no path, and where the download
 * list is kept (null: the default storage).
 */
public class DownloadConfig {
    private int threadCount = 3;
    private String folder = UserUtils.VIDEO_DIR;
    private DownloadStorage storage;

    public int getThreadCount() {
        return threadCount;
    }

    public DownloadConfig setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public String getFolder() {
        return folder;
    }

    public DownloadConfig setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public DownloadStorage getStorage() {
        return storage;
    }

    public DownloadConfig setStorage(DownloadStorage storage) {
        this.storage = storage;
        return this;
    }

    @Override
    public String toString() {
        return "DownloadConfig{threadCount=" + threadCount + ", folder=" + folder + ", storage=" + storage + "}";
    }
}
