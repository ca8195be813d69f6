/*
 * Robolectric tests of the downloader, with files served by a TestServer. Each test builds
 * DownloadManager anew, with a thread count and the app files folder, and adds tasks to its
 * TaskScheduler. Each download's listener appends start, wait, done or failed to a shared log and
 * tracks how many downloads run at once. On success or failure the listener removes the task,
 * which lets a waiting one start. The tests check the order of events, the bytes on disk, the
 * stored records, a 404 failure and the cap on running tasks.
 */
package yk.videochat.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yk.videochat.TestServer;
import yk.videochat.downloader.config.DownloadConfig;
import yk.videochat.downloader.core.DownloadListener;
import yk.videochat.downloader.core.TaskScheduler;
import yk.videochat.downloader.domain.DownloadInfo;
import yk.videochat.downloader.exception.DownloadException;
import yk.videochat.downloader.storage.DefaultStorage;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private TestServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Events in the order the listeners fire them, such as 'a start' or 'b wait'.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Downloads between onStart and their end; mostRunning holds the highest value seen.
     */
    private int running;
    private int mostRunning;

    @Before
    public void setUp() throws Exception {
        server = new TestServer("{}");
        // The manager is one per process; each test builds its own.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        // Clearing the static field makes the next getInstance build a fresh manager with the
        // config that this test passes.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TaskScheduler scheduler(int threads) {
        return DownloadManager.getInstance(context, new DownloadConfig().setThreadCount(threads)
                .setFolder(context.getFilesDir().getPath()));
    }

    /** A download logging its events; it leaves the scheduler when it ends. */
    private DownloadInfo download(final TaskScheduler scheduler, final String name, String url) {
        final DownloadInfo info = new DownloadInfo.Builder().setUrl(url)
                .setPath(new File(context.getFilesDir(), name).getPath()).build();
        info.setDownloadListener(new DownloadListener() {
            public void onStart() {
                log.add(name + " start");
                mostRunning = Math.max(mostRunning, ++running);
            }
            public void onWaited() {
                log.add(name + " wait");
            }
            public void onPaused() {
            }
            public void onDownloading(long downloadSize, long totalSize) {
            }
            public void onRemoved() {
            }
            public void onDownloadSuccess() {
                end("done");
            }
            public void onDownloadFailed(DownloadException e) {
                end("failed");
            }
            // Removing the ended task frees its slot; with one thread, the waiting download starts
            // only after this call.
            private void end(String how) {
                log.add(name + " " + how);
                running--;
                scheduler.removeTask(info);
            }
        });
        scheduler.addTask(info);
        return info;
    }

    /**
     * Filled with i * seed cut to a byte: seed 7 at i = 40 gives 280, stored as 24. Files made
     * with different seeds differ, so a swapped or truncated file fails the comparison.
     */
    private static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i * seed);
        }
        return b;
    }

    @Test
    public void theSecondWaitsUntilTheFirstIsRemovedAndBothGetTheServedBytes() throws Exception {
        byte[] a = bytes(300000, 7);
        byte[] b = bytes(1000, 3);
        TaskScheduler scheduler = scheduler(1);
        final DownloadInfo first = download(scheduler, "a", server.server.addFile("a.mp4", a));
        final DownloadInfo second = download(scheduler, "b", server.server.addFile("b.mp4", b));
        assertEquals(1, first.getStatus());
        assertEquals(3, second.getStatus());

        TestServer.waitFor(() -> second.getStatus() == DownloadInfo.STATUS_COMPLETED);
        // With one thread, b is told to wait when it is added, and starts only after a is done and
        // removed.
        assertEquals(Arrays.asList("a start", "b wait", "a done", "b start", "b done"), log);
        assertArrayEquals(a, Files.readAllBytes(new File(first.getPath()).toPath()));
        assertArrayEquals(b, Files.readAllBytes(new File(second.getPath()).toPath()));
        // A fresh DefaultStorage reads two stored download records, one per task.
        assertEquals(2, new DefaultStorage(context, new DownloadConfig()).load().size());
    }

    @Test
    public void aRunningDownloadRemovedStopsAndTheWaitingOneRunsAlone() throws Exception {
        TaskScheduler scheduler = scheduler(1);
        // Three million bytes keep a running when it is removed right after the adds, so the
        // expected log has no end entry for a.
        DownloadInfo first = download(scheduler, "a", server.server.addFile("a.mp4", bytes(3000000, 7)));
        final DownloadInfo second = download(scheduler, "b", server.server.addFile("b.mp4", bytes(1000, 3)));
        scheduler.removeTask(first);
        TestServer.waitFor(() -> second.getStatus() == DownloadInfo.STATUS_COMPLETED);
        assertEquals(Arrays.asList("a start", "b wait", "b start", "b done"), log);
    }

    @Test
    public void aUrlAnswering404EndsAsAFailure() throws Exception {
        // No file of that name was added to the server, so it answers 404 and the task ends with
        // STATUS_ERROR.
        final DownloadInfo info = download(scheduler(1), "x", server.server.baseUrl() + "/files/none.mp4");
        TestServer.waitFor(() -> info.getStatus() == DownloadInfo.STATUS_ERROR);
        assertEquals(Arrays.asList("x start", "x failed"), log);
        assertEquals("Download failed: HTTP 404", info.getException().getMessage());
    }

    @Test
    public void neverMoreRunningThanTheThreadCount() throws Exception {
        TaskScheduler scheduler = scheduler(2);
        for (int i = 0; i < 5; i++) {
            download(scheduler, "f" + i, server.server.addFile("f" + i + ".mp4", bytes(100000, i)));
        }
        // Thirteen entries are five starts, five dones and three waits, from the three tasks added
        // while both threads were busy.
        TestServer.waitFor(() -> log.size() == 13);
        // Two threads mean at most two listeners are between start and end at once.
        assertEquals(2, mostRunning);
        assertEquals(5, log.stream().filter(s -> s.endsWith("done")).count());
    }
}
