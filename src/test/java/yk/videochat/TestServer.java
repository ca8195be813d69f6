package yk.videochat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import server.Store;
import server.StubServer;
import yk.videochat.utils.UserUtils;

/**
 * The stand-in server in this process on a free port, with the app pointed at it.
 */
public class TestServer {
    public final StubServer server;
    public final Store store = new Store();

    public TestServer(String seedJson) throws Exception {
        server = new StubServer(store).start(0);
        store.load(JsonParser.parseString(seedJson).getAsJsonObject());
        UserUtils.BASE_URL = server.baseUrl();
    }

    /** Signs in as a seeded user, as LoginDialog leaves it. */
    public void signIn(int userId) {
        JsonObject user = store.find("users", "id", userId);
        UserUtils.setUser(user.toString());
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void stop() {
        server.stop();
    }
}
