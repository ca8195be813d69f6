/*
 * Tests the exchange screen with a user holding 100 points and two items costing 30 and 500.
 * Exchanging the first item must cut the points to 70, record one order for item 1 and log a point
 * flow of -30. Trying the second item is then refused with "not enough points" and leaves 70
 * points.
 */
package yk.videochat.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yk.videochat.R;
import yk.videochat.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
    private TestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void exchangingAnItemTakesItsPoints() throws Exception {
        server = new TestServer("{users:[{id:1,username:'ann',password:'pw',points:100}],"
                + "exchanges:[{id:1,name:'Badge',point:30},{id:2,name:'Hat',point:500}]}");
        server.signIn(1);
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        final RecyclerView items = activity.findViewById(R.id.rv_exchange);
        // Both rows must be laid out before their buttons can be clicked.
        TestServer.waitFor(() -> items.getChildCount() == 2);

        items.getChildAt(0).findViewById(R.id.bt_exchange).performClick();
        // String.valueOf turns a null toast text into "null", so the condition can run before any
        // toast has appeared.
        TestServer.waitFor(() -> "Exchanged".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(70, server.store.user(1).get("points").getAsInt());
        assertEquals(1, server.store.where("exchangeOrders", "eid", 1).size());
        JsonObject flow = server.store.find("pointFlows", "uid", 1);
        assertEquals(-30, flow.get("point").getAsInt());

        items.getChildAt(1).findViewById(R.id.bt_exchange).performClick();
        TestServer.waitFor(() -> "not enough points".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // 70 points are below the 500 the second item costs, so the balance must stay at 70.
        assertEquals(70, server.store.user(1).get("points").getAsInt());
    }
}
