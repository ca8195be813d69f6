/*
 * Seeds two tasks and two finishes for user 1, one dated today and one long past. It checks that
 * the task list marks only today's finish as done, row by row in seed order.
 */
package yk.videochat.activity.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import yk.videochat.R;
import yk.videochat.TestServer;

@RunWith(RobolectricTestRunner.class)
public class DailyTaskActivityTest {
    private TestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the state text of the laid-out child at row, so the list must already show that many
     * children.
     */
    private static String state(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_task_state)).getText().toString();
    }

    @Test
    public void listsTodaysTasksWithTheFinishedOnesDone() throws Exception {
        // Today is formatted as yyyy-MM-dd in the JVM's default time zone, the same form the
        // seeded dates use.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server = new TestServer("{users:[{id:1,username:'ann',password:'pw'}],"
                + "tasks:[{id:1,name:'Sign in',point:10},{id:2,name:'Share',point:5}],"
                + "finishes:[{uid:1,tid:2,date:'" + today + "'},{uid:1,tid:1,date:'2000-01-01'}]}");
        server.signIn(1);
        DailyTaskActivity activity = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_task);
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Sign in", ((TextView) list.getChildAt(0).findViewById(R.id.tv_task_name)).getText().toString());
        // Sign in was finished only on 2000-01-01, so it is still to do; Share was finished today.
        assertEquals("To do", state(list, 0));
        assertEquals("Done", state(list, 1));
    }
}
