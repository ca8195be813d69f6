/*
 * Tests the wallet screen against a server seeded with 100 points, one task worth 10 and fifteen
 * point flows. The flows are fourteen incomes of 1 to 14 points, followed by one spending of 20.
 * start() builds the activity and waits for the first page of flows and the balance. The tests
 * then load more, refresh, make the server fail, bind rows by hand, collect the daily task or tap
 * the entries. setUp seeds the server before any activity exists, so a test can still change the
 * store before calling start().
 */
package yk.videochat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import server.StubServer;

import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.activity.ExchangeActivity;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.view.SwipeRefreshView;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        StringBuilder seed = new StringBuilder("{users:[{id:1,username:'ann',password:'pw',points:100}],"
                + "tasks:[{id:1,name:'Daily sign-in',point:10}],pointFlows:[");
        // Fourteen incomes plus the spending give fifteen flows: a first page of 10 and a second
        // page of 5.
        for (int i = 1; i <= 14; i++) {
            seed.append("{uid:1,name:'flow ").append(i).append("',point:").append(i).append(",type:0,createtime:'t'},");
        }
        seed.append("{uid:1,name:'spent',point:-20,type:1,createtime:'t'}]");
        server = new TestServer(seed + "}");
        server.signIn(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WalletActivity start() throws Exception {
        final WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The list and the balance both arrive through requests, so the wait covers both before
        // any test reads them.
        TestServer.waitFor(() -> activity.recyclerView.getAdapter().getItemCount() > 0
                && activity.tvDotNum.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsThePointsBalance() throws Exception {
        assertEquals("100 points", start().tvDotNum.getText().toString());
    }

    @Test
    public void refreshReplacesAndLoadMoreAppends() throws Exception {
        final WalletActivity activity = start();
        final RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        // The first page holds 10 of the 15 flows. Loading more appends the other 5, and a refresh
        // drops back to the first page alone.
        assertEquals(10, adapter.getItemCount());
        activity.onLoadMore();
        TestServer.waitFor(() -> adapter.getItemCount() == 15);
        activity.onRefresh();
        TestServer.waitFor(() -> adapter.getItemCount() == 10);
    }

    @Test
    public void aFailedPageStopsTheSpinnersAndIsAskedForAgain() throws Exception {
        final WalletActivity activity = start();
        final List<Integer> pages = new Vector<>();
        // Records the page asked for in each getIncomeList request and then throws ApiError, so
        // every later request fails.
        server.server.on("getIncomeList", p -> {
            pages.add(p.i("page"));
            throw new StubServer.ApiError("busy");
        });
        final SwipeRefreshView refresh = activity.refreshLayout;
        for (int i = 0; i < 2; i++) {
            // As the list's end does before it asks for the next page.
            refresh.setLoading(true);
            activity.onLoadMore();
            TestServer.waitFor(() -> !refresh.isLoading());
        }
        // Both failed loads asked for page 1, so a failure does not advance the page counter.
        assertEquals(Arrays.asList(1, 1), pages);
        refresh.setRefreshing(true);
        // A refresh while the server still fails must stop the spinner and keep the 10 rows
        // already shown.
        activity.onRefresh();
        TestServer.waitFor(() -> !refresh.isRefreshing());
        assertEquals(10, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void incomeGetsAPlusInRedAndSpendingShowsAsItIs() throws Exception {
        WalletActivity activity = start();
        RecyclerView.Adapter<BaseViewHolder> adapter = activity.recyclerView.getAdapter();
        // Creates and binds a holder by hand, so rows can be checked without a layout.
        BaseViewHolder holder = adapter.onCreateViewHolder(activity.recyclerView, 0);
        adapter.onBindViewHolder(holder, 0);
        TextView num = holder.getView(R.id.tv_income_num);
        // Row 0 is the spending, the last seeded flow, so the list runs in reverse of the seed
        // order; it shows -20 as stored, in main_color.
        assertEquals("-20", num.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.main_color), num.getCurrentTextColor());
        adapter.onBindViewHolder(holder, 1);
        // Row 1 is the 14-point income, shown with a plus sign in red_text.
        assertEquals("+14", num.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.red_text), num.getCurrentTextColor());
    }

    @Test
    public void collectingRecordsTaskOneAndShowsSigned() throws Exception {
        final WalletActivity activity = start();
        activity.tvBtGetDot.performClick();
        TestServer.waitFor(() -> activity.tvBtGetDot.getText().toString().equals("Signed"));
        assertEquals(1, server.store.where("finishes", "tid", 1).size());
        // Task 1 is worth 10 points, so collecting raises the balance from 100 to 110, records one
        // finish and leaves the button unclickable.
        TestServer.waitFor(() -> activity.tvDotNum.getText().toString().equals("110 points"));
        assertFalse(activity.tvBtGetDot.isClickable());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        WalletActivity activity = start();
        Class<?>[] screens = {LuckPanActivity.class, ExchangeActivity.class, DailyTaskActivity.class, FancyShopActivity.class};
        int[] entries = {R.id.rl_luckyview, R.id.rl_gift_view, R.id.rl_task_view, R.id.helpBtn};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // Idling runs click work queued on the main looper before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            android.content.Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void signedWhenTodaysFinishesHoldTaskOne() throws Exception {
        com.google.gson.JsonObject finish = new com.google.gson.JsonObject();
        finish.addProperty("uid", 1);
        finish.addProperty("tid", 1);
        finish.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Today's finish of task 1 is stored before the screen starts, so the screen opens already
        // showing Signed.
        server.store.insert("finishes", finish);
        final WalletActivity activity = start();
        TestServer.waitFor(() -> activity.tvBtGetDot.getText().toString().equals("Signed"));
        assertFalse(activity.tvBtGetDot.isClickable());
    }
}
