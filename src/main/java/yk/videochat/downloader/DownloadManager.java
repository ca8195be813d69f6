/*
 * Keeps one process-wide download scheduler that caps how many downloads run at once. addTask
 * lists a DownloadInfo and either starts a DownloadTask or marks the entry waiting, and each
 * status change goes to a dispatcher built on the storage. removeTask drops a task and promotes
 * the first waiting entry, so runningTasks, keyed by id, decides when a slot is free.
 */
package yk.videochat.downloader;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import yk.videochat.downloader.core.TaskScheduler;
import yk.videochat.downloader.config.DownloadConfig;
import yk.videochat.downloader.task.Dispatcher;
import yk.videochat.downloader.task.DownloadTask;
import yk.videochat.downloader.task.TaskDispatcher;
import yk.videochat.downloader.storage.DefaultStorage;
import yk.videochat.downloader.storage.DownloadStorage;
import yk.videochat.downloader.domain.DownloadInfo;

public final class DownloadManager implements TaskScheduler, DownloadTask.TaskListener {

    private static DownloadManager instance = null;
    private final DownloadConfig config;
    private final Context context;
    private final Dispatcher dispatcher;
    private final ExecutorService executor;
    private final List<DownloadInfo> downloadList;
    /**
     * Holds one DownloadTask per started id. Its size, compared with the config's thread count, is
     * the concurrency limit.
     */
    private final ConcurrentHashMap<Integer, Object> runningTasks;
    private final DownloadStorage storage;

    private DownloadManager(Context context, DownloadConfig config) {
        this.context = context;
        // A null config falls back to a default DownloadConfig, which then supplies the storage
        // and the thread count.
        if (config == null) {
            Log.e("config", "111111");
            config = new DownloadConfig();
            this.config = config;
        } else this.config = config;
        Log.e("config", config.toString());
        if (config.getStorage() == null) {
            this.storage = new DefaultStorage(context, this.config);
        } else {
            this.storage = config.getStorage();
        }
        // Entries restored from storage seed downloadList, and a null load gives an empty list.
        if (this.storage.load() == null) {
            this.downloadList = new ArrayList<>();
        } else {
            this.downloadList = this.storage.load();
        }
        this.runningTasks = new ConcurrentHashMap<>();
        this.storage.init();
        // Executors.newFixedThreadPool throws IllegalArgumentException if the thread count is zero
        // or negative.
        executor = Executors.newFixedThreadPool(this.config.getThreadCount());
        dispatcher = new TaskDispatcher(this.storage);
    }

    /**
     * Only the first call's context and config are used. Later calls return the same instance and
     * ignore their arguments.
     */
    public static TaskScheduler getInstance(Context context, DownloadConfig config) {
        synchronized (DownloadManager.class) {
            if (instance == null) {
                instance = new DownloadManager(context, config);
            }
        }
        return instance;
    }

    @Override
    public void addTask(DownloadInfo downloadInfo) {
        // The entry is listed before startTask, so that startNextWaitingTask can find it later if
        // it has to wait.
        downloadList.add(downloadInfo);
        startTask(downloadInfo);
    }

    private void startTask(DownloadInfo downloadInfo) {
        // Both branches dispatch the status they set. STATUS_STARTED marks a task that got its own
        // DownloadTask and a runningTasks entry.
        if (runningTasks.size() >=  config.getThreadCount()) {
            // Example: with a thread count of 3 and three ids in runningTasks, a fourth task gets
            // STATUS_WAIT and no DownloadTask.
            downloadInfo.setStatus(DownloadInfo.STATUS_WAIT);
            dispatcher.dispatch(downloadInfo);
        } else {
        DownloadTask task = new DownloadTask(executor, dispatcher, downloadInfo, config, this);
            // Registering the task before start() means the slot is counted before the download
            // begins.
            runningTasks.put(downloadInfo.getId(), task);
            downloadInfo.setStatus(DownloadInfo.STATUS_STARTED);
            dispatcher.dispatch(downloadInfo);
            task.start();
        }
    }


    private void startNextWaitingTask() {
        // Starts only the first waiting entry in insertion order, because one removal frees one
        // slot.
        for (final DownloadInfo info : downloadList) {
            if (info.getStatus() == DownloadInfo.STATUS_WAIT) {
                startTask(info);
                return;
            }
        }
    }

    @Override
    public void removeTask(DownloadInfo downloadInfo) {
        // The task leaves runningTasks first so that startTask's size check sees the free slot.
        // Otherwise the next waiting task would just be queued again with status 3. A running
        // task is stopped, so that it frees its slot too.
        Object task = runningTasks.remove(downloadInfo.getId());
        // Only started tasks have an entry, so a waiting task simply leaves downloadList.
        if (task != null) {
            ((DownloadTask) task).cancel();
        }
        downloadList.remove(downloadInfo);
        startNextWaitingTask();
    }

    /**
     * Changes no state, so runningTasks changes only through the add and remove paths.
     */
    @Override
    public void onFinish() {
    }

}
