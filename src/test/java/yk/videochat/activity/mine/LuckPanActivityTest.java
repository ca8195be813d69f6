/*
 * Seeds user 1 with 100 points and one lottery costing 20 that has a single prize, then draws
 * twice. The first draw uses the free count and costs nothing. The second takes 20 points and
 * records a point flow and a second lottery log.
 */
package yk.videochat.activity.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yk.videochat.R;
import yk.videochat.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LuckPanActivityTest {
    private TestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFreeDrawComesFirstThenADrawCostsPoints() throws Exception {
        server = new TestServer("{users:[{id:1,username:'ann',password:'pw',points:100}],"
                + "lotteries:[{id:1,name:'Wheel',point:20}],prizes:[{id:7,lid:1,name:'Mug'}]}");
        server.signIn(1);
        final LuckPanActivity activity = Robolectric.buildActivity(LuckPanActivity.class).setup().get();
        final RecyclerView lotteries = activity.findViewById(R.id.rv_lottery);
        final TextView free = activity.findViewById(R.id.tv_free_count);
        final TextView result = activity.findViewById(R.id.tv_result);
        // Waits until the lottery row is laid out and the free count text ends in 1.
        TestServer.waitFor(() -> lotteries.getChildCount() == 1 && free.getText().toString().endsWith("1"));

        final View draw = lotteries.getChildAt(0).findViewById(R.id.bt_draw);
        draw.performClick();
        TestServer.waitFor(() -> free.getText().toString().endsWith("0"));
        // Only prize 7 is seeded, so that is the one won, and the free draw leaves the balance at
        // 100.
        assertEquals("You won prize no. 7", result.getText().toString());
        assertEquals(100, server.store.user(1).get("points").getAsInt());

        draw.performClick();
        TestServer.waitFor(() -> server.store.table("lotteryLogs").size() == 2);
        // 100 minus the lottery's 20 points leaves 80, and user 1's flow has type 1 and point -20.
        assertEquals(80, server.store.user(1).get("points").getAsInt());
        JsonObject flow = server.store.find("pointFlows", "uid", 1);
        assertEquals(1, flow.get("type").getAsInt());
        assertEquals(-20, flow.get("point").getAsInt());
        final RecyclerView winners = activity.findViewById(R.id.rv_winner);
        // Two draws give two winner rows.
        TestServer.waitFor(() -> winners.getAdapter().getItemCount() == 2);
    }
}
