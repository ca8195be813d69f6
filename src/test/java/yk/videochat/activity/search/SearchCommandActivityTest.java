/*
 * Robolectric test in which a signed-in user finds another user by name on the people search
 * screen and follows them from the result row. Afterwards it checks the server store for the
 * follow, a finished task record and the task's points on the user.
 */
package yk.videochat.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yk.videochat.R;
import yk.videochat.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SearchCommandActivityTest {
    private TestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followingAFoundPersonStoresTheFollowAndTheTask() throws Exception {
        // Only 'anna' contains 'ann', so one row is expected; the follow task is worth 10 points.
        server = new TestServer("{users:[{id:1,username:'me',password:'x',points:0},{id:2,username:'anna',points:0},"
                + "{id:3,username:'bob',points:0}],tasks:[{id:5,name:'follow',point:10}]}");
        server.signIn(1);
        SearchCommandActivity activity = Robolectric.buildActivity(SearchCommandActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("ann");
        activity.findViewById(R.id.btn_search).performClick();
        final RecyclerView rv = activity.findViewById(R.id.rv_result);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates the row view that getChildAt(0) returns.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);

        rv.getChildAt(0).findViewById(R.id.btn_follow).performClick();
        TestServer.waitFor(() -> server.store.where("finishes", "uid", 1).size() == 1 && server.store.follows(1, 2));
        assertTrue(server.store.follows(1, 2));
        assertEquals(5, server.store.where("finishes", "uid", 1).get(0).get("tid").getAsInt());
        // User 1 started at 0 points, so 10 is exactly one award of the follow task.
        assertEquals(10, server.store.find("users", "id", 1).get("points").getAsInt());
    }
}
