/*
 * Persists every status change before telling the download's listener, so the stored list follows
 * each step even when nobody is listening.
 */
package yk.videochat.downloader.task;

import yk.videochat.downloader.core.DownloadListener;
import yk.videochat.downloader.domain.DownloadInfo;
import yk.videochat.downloader.storage.DownloadStorage;

/**
 * Saves each status change and tells the download's listener. Called on the main thread, so the
 * listener hears it there.
 */
public class TaskDispatcher implements Dispatcher {
    private final DownloadStorage storage;

    public TaskDispatcher(DownloadStorage storage) {
        this.storage = storage;
    }

    @Override
    public void dispatch(DownloadInfo info) {
        // Saved before the listener check, so downloads loaded from storage, which carry no
        // listener, are still kept up to date.
        storage.save(info);
        DownloadListener listener = info.getDownloadListener();
        if (listener == null) {
            return;
        }
        switch (info.getStatus()) {
            case DownloadInfo.STATUS_STARTED:
                listener.onStart();
                break;
            case DownloadInfo.STATUS_DOWNLOADING:
                listener.onDownloading(info.getProgress(), info.getSize());
                break;
            case DownloadInfo.STATUS_WAIT:
                listener.onWaited();
                break;
            case DownloadInfo.STATUS_COMPLETED:
                listener.onDownloadSuccess();
                break;
            case DownloadInfo.STATUS_ERROR:
                listener.onDownloadFailed(info.getException());
                break;
            // STATUS_NONE and any other value are saved but not announced; no status here leads to
            // onPaused or onRemoved.
            default:
                break;
        }
    }
}
