package yk.videochat.downloader.domain;

import yk.videochat.downloader.core.DownloadListener;
import yk.videochat.downloader.exception.DownloadException;

/**
 * One download: the URL, the file it goes to, its status and how many of its bytes have come.
 * The listener and the failure are not saved.
 */
public class DownloadInfo {
    public static final int STATUS_NONE = 0;
    /** Has a slot and runs. */
    public static final int STATUS_STARTED = 1;
    /** Bytes are coming: progress of size. */
    public static final int STATUS_DOWNLOADING = 2;
    /** Waits for a free slot. */
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_ERROR = 5;

    private int id;
    private String url;
    private String path;
    private int status = STATUS_NONE;
    private long progress;
    private long size;
    private transient DownloadListener downloadListener;
    private transient DownloadException exception;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public DownloadException getException() {
        return exception;
    }

    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    public static class Builder {
        private String url;
        private String path;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The file to write; without one the download goes to the configured folder. */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /** The id follows from the URL and the path, so the same download keeps its id. */
        public DownloadInfo build() {
            DownloadInfo info = new DownloadInfo();
            info.url = url;
            info.path = path;
            info.id = (url + "|" + path).hashCode();
            return info;
        }
    }
}
