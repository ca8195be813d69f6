/*
 * Runs one HTTP GET on the executor, streams the body into the download's file and posts progress,
 * completion or failure to the main thread, where the download is updated and dispatched. start
 * fills in a missing path and queues the task; cancel only sets a flag, which the read loop and
 * every posted report check, so a cancelled download stops reading, loses its file and reports
 * nothing, not even to the task listener.
 */
package yk.videochat.downloader.task;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

import yk.videochat.downloader.config.DownloadConfig;
import yk.videochat.downloader.domain.DownloadInfo;
import yk.videochat.downloader.exception.DownloadException;

/**
 * Fetches one download's URL over HTTP into its file on the executor. Progress, success and
 * failure are set on the download and dispatched on the main thread.
 */
public class DownloadTask implements Runnable {
    /** Progress is reported once per this many bytes, and at the end. */
    private static final int REPORT_BYTES = 64 * 1024;

    /** Hears that a task has ended, done or failed. */
    public interface TaskListener {
        void onFinish();
    }

    private final ExecutorService executor;
    private final Dispatcher dispatcher;
    private final DownloadInfo info;
    private final DownloadConfig config;
    private final TaskListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written on the main thread by cancel and read on the executor and in the posted runnables,
     * hence volatile.
     */
    private volatile boolean cancelled;

    public DownloadTask(ExecutorService executor, Dispatcher dispatcher, DownloadInfo info,
                        DownloadConfig config, TaskListener listener) {
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.info = info;
        this.config = config;
        this.listener = listener;
    }

    /** Queues the download on the executor; a download without a path goes to the folder. */
    public void start() {
        if (info.getPath() == null) {
            // The file is named after the URL's last path segment inside the configured folder;
            // the id was fixed when the download was built, so setting the path here leaves it
            // unchanged.
            info.setPath(new File(config.getFolder(), Uri.parse(info.getUrl()).getLastPathSegment()).getPath());
        }
        executor.execute(this);
    }

    /** Stops the transfer: the download is dropped and reports nothing more. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        File file = new File(info.getPath());
        try {
            download(file);
            // A cancelled transfer leaves the read loop normally, so the partial file is deleted
            // here and no report is posted.
            if (cancelled) {
                file.delete();
                return;
            }
            report(DownloadInfo.STATUS_COMPLETED, null);
        } catch (DownloadException e) {
            file.delete();
            report(DownloadInfo.STATUS_ERROR, e);
        } catch (IOException e) {
            file.delete();
            // Network and file errors are wrapped so the listener always gets a DownloadException
            // carrying the cause's message.
            report(DownloadInfo.STATUS_ERROR, new DownloadException("Download failed: " + e.getMessage(), e));
        }
    }

    private void download(File file) throws IOException, DownloadException {
        HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
        try {
            int code = conn.getResponseCode();
            // Any answer other than 200 fails the download before the file is created.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DownloadException("Download failed: HTTP " + code);
            }
            // getContentLength gives -1 when the length is unknown or too large for an int; then
            // no progress is posted, only the final status.
            long size = conn.getContentLength();
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                long reported = 0;
                // Example with full 8192-byte reads of a 100000-byte body: progress goes out at
                // 65536 bytes, after eight reads, and again at 100000, when done equals size.
                for (int n; !cancelled && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Progress needs a known size: the listener divides by it.
                    if (size > 0 && (done - reported >= REPORT_BYTES || done == size)) {
                        reported = done;
                        progress(done, size);
                    }
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    private void progress(final long done, final long size) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A runnable queued before cancel still runs, so it checks the flag again on the
                // main thread.
                if (cancelled) {
                    return;
                }
                info.setProgress(done);
                info.setSize(size);
                info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
                dispatcher.dispatch(info);
            }
        });
    }

    private void report(final int status, final DownloadException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                info.setException(e);
                info.setStatus(status);
                dispatcher.dispatch(info);
                // The task listener hears of the end only after the final status has been
                // dispatched and saved.
                listener.onFinish();
            }
        });
    }
}
