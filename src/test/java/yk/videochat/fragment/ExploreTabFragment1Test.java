/*
 * Robolectric tests of the main screen's follow tab against a TestServer seeded with users,
 * follows, point tasks and videos. open() signs in or stays signed out, then opens the tab. It
 * waits until either the feed or the recommended-people panel has rows, then idles to take in
 * repeated page-0 answers. The tests drive likes, follows, the More menu's report, star and delete
 * actions, sharing, and the search and follower entries. They read the fragment's views directly
 * and check both the screen and the server store, including finished tasks and points.
 */
package yk.videochat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import yk.videochat.MainActivity;
import yk.videochat.MainActivityTest;
import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.activity.follow.FollowerActivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.activity.search.SearchActivity;
import yk.videochat.activity.search.SearchCommandActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.dao.PraiseDao;
import yk.videochat.view.LoginDialog;

@RunWith(RobolectricTestRunner.class)
public class ExploreTabFragment1Test {
    /** Me (1) following ann (2) and bob (3), who have 12 videos; cid (4) is followed by nobody. */
    private static final String SEED;

    static {
        StringBuilder sb = new StringBuilder("{users:[{id:1,username:'me',password:'x',points:0},{id:2,username:'ann',points:0},"
                + "{id:3,username:'bob',points:0},{id:4,username:'cid',points:0}],follows:[{uid:1,fid:2},{uid:1,fid:3}],"
                + "tasks:[{id:2,name:'share',point:5},{id:5,name:'follow',point:10},{id:6,name:'like',point:1}],videos:[");
        for (int i = 1; i <= 12; i++) {
            // 2 + i % 2 gives odd videos to bob (3) and even ones to ann (2). The share, follow
            // and like tasks award 5, 10 and 1 points.
            sb.append(i > 1 ? "," : "").append("{id:'").append(i).append("',userId:").append(2 + i % 2)
                    .append(",title:'v").append(i).append("',url:'http://x/").append(i).append("',praiseNum:0}");
        }
        SEED = sb.append("]}").toString();
    }

    private TestServer server;
    /**
     * Kept so that a test can pause and resume the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ExploreTabFragment1 fragment;

    @After
    public void tearDown() {
        // Lets the debounced clicks through again.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The main screen on the follow tab, with the feed's first page or the recommended people shown. */
    private void open(String seed, int userId) throws Exception {
        server = new TestServer(seed);
        // A user id of 0 leaves the app signed out.
        if (userId > 0) {
            server.signIn(userId);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        MainActivityTest.clickTab(activity, R.string.main_tab_follow);
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ExploreTabFragment1) {
                fragment = (ExploreTabFragment1) tab;
            }
        }
        // Waits for feed rows, or else for the recommended panel to be visible with people in it;
        // && binds tighter than ||.
        TestServer.waitFor(() -> videos().getItemCount() > 0 || fragment.llCommentFollower.getVisibility() == View.VISIBLE
                && fragment.recycleCommend.getAdapter().getItemCount() > 0);
        // The tab asks for page 0 more than once as it opens: the later answers land too.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<VideoEntity> videos() {
        return (BaseQuickAdapter<VideoEntity>) fragment.mainRecycler.getAdapter();
    }

    private static View row(RecyclerView rv, int position) {
        // Laying out a 480 by 4000 area gives the early positions view holders to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the action of that text in the popup shown last. */
    private static void tapAction(String text) {
        // The actions are read from the last popup the application shadow recorded, so each tap
        // must follow the click that opened that popup.
        ViewGroup actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (((TextView) actions.getChildAt(i)).getText().toString().equals(text)) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        // If no child has that text, the test fails.
        throw new AssertionError("no action " + text);
    }

    private Intent next() {
        // Each call takes the next started intent off the queue, so two calls see two different
        // starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void stripShowsFollowedUsersAndFeedPagesRefreshesAndLoadsMore() throws Exception {
        // The strip lists the two people user 1 follows, and the feed shows ten of the twelve
        // videos. Load more adds the other two, and a refresh goes back to the first ten with v1
        // on top.
        open(SEED, 1);
        TestServer.waitFor(() -> fragment.recycleFollower.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, fragment.llFollowerView.getVisibility());
        assertEquals(10, videos().getItemCount());
        fragment.onLoadMore();
        TestServer.waitFor(() -> videos().getItemCount() == 12);
        fragment.onRefresh();
        TestServer.waitFor(() -> videos().getItemCount() == 10);
        assertEquals("v1", videos().getItem(0).getTitle());
    }

    @Test
    public void likeThenUnlikeCountsOnScreenAndOnTheServer() throws Exception {
        open(SEED, 1);
        View row = row(fragment.mainRecycler, 0);
        TextView count = row.findViewById(R.id.tv_star_count);
        // The count changes on screen at once; the server's praiseNum follows asynchronously.
        row.findViewById(R.id.iv_star).performClick();
        assertEquals("1", count.getText().toString());
        TestServer.waitFor(() -> server.store.video("1").get("praiseNum").getAsInt() == 1);
        row.findViewById(R.id.iv_star).performClick();
        assertEquals("0", count.getText().toString());
        TestServer.waitFor(() -> server.store.video("1").get("praiseNum").getAsInt() == 0);
    }

    @Test
    public void unlikeNeverShowsACountBelowZero() throws Exception {
        open(SEED, 1);
        // Praised here before, while the server counts no praise.
        new PraiseDao(activity).insert(videos().getItem(0));
        videos().notifyItemChanged(0);
        View row = row(fragment.mainRecycler, 0);
        // The local record makes this click an unlike; the shown count stays at 0 rather than
        // going to -1.
        row.findViewById(R.id.iv_star).performClick();
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_star_count)).getText().toString());
    }

    @Test
    public void emptyFeedShowsRecommendedPeopleAndFollowingOneStoresIt() throws Exception {
        // No follows and no videos leave the feed empty, so the recommended panel shows cid; the
        // follow task is worth 10 points.
        open("{users:[{id:1,username:'me',password:'x',points:0},{id:4,username:'cid',points:0}],tasks:[{id:5,name:'follow',point:10}]}", 1);
        assertEquals(View.VISIBLE, fragment.llCommentFollower.getVisibility());
        View button = row(fragment.recycleCommend, 0).findViewById(R.id.ib_if_follower);
        button.performClick();
        // The button text flips at once; the server then stores the follow and one finished task.
        assertEquals(activity.getString(R.string.is_followed), ((TextView) button).getText().toString());
        TestServer.waitFor(() -> server.store.follows(1, 4) && server.store.where("finishes", "uid", 1).size() == 1);
        button.performClick();
        assertEquals(activity.getString(R.string.follower), ((TextView) button).getText().toString());
        TestServer.waitFor(() -> !server.store.follows(1, 4));
    }

    @Test
    public void signedOutFollowOpensLogin() throws Exception {
        open(SEED, 0);
        assertEquals(View.VISIBLE, fragment.llCommentFollower.getVisibility());
        row(fragment.recycleCommend, 0).findViewById(R.id.ib_if_follower).performClick();
        // The dialog is added through the framework fragment manager, so pending transactions are
        // run before it is looked up by tag.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof LoginDialog);
    }

    /** Reports the video of the row from its More menu. */
    private void report(int position, String reason) {
        row(fragment.mainRecycler, position).findViewById(R.id.iv_more).performClick();
        tapAction(activity.getString(R.string.jubao));
        // jubao opens a second popup of reasons, and the reason is tapped there.
        tapAction(reason);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachReportRemovesTheReportedRowAndTellsTheServer() throws Exception {
        open(SEED, 1);
        String reason = activity.getResources().getStringArray(R.array.report_reasons)[0];
        report(0, reason);
        // Reporting row 0, video 1, leaves video 2 first.
        assertEquals("2", videos().getItem(0).getId());
        // Row 1 is now video 3, so the list starts 2, 4. The server gets reports for 1 and then 3,
        // with the reason text as content.
        report(1, reason);
        assertEquals("2,4", videos().getItem(0).getId() + "," + videos().getItem(1).getId());
        TestServer.waitFor(() -> server.store.table("reports").size() == 2);
        assertEquals("1", server.store.table("reports").get(0).get("vid").getAsString());
        assertEquals("3", server.store.table("reports").get(1).get("vid").getAsString());
        assertEquals(reason, server.store.table("reports").get(0).get("content").getAsString());
    }

    @Test
    public void deletingOnesOwnVideoAfterAnotherRowsMoreRemovesThatRow() throws Exception {
        // Video 3 becomes user 1's own video, the one deleted below.
        open(SEED.replace("{id:'3',userId:3", "{id:'3',userId:1"), 1);
        row(fragment.mainRecycler, 0).findViewById(R.id.iv_more).performClick();
        // A star from row 0's More menu comes first, so the delete follows the use of another
        // row's menu.
        tapAction(activity.getString(R.string.star));
        shadowOf(Looper.getMainLooper()).idle();
        row(fragment.mainRecycler, 2).findViewById(R.id.iv_more).performClick();
        tapAction(activity.getString(R.string.delete));
        // Row 2 is video 3. The feed drops to nine rows in the order 1, 2, 4, and the server no
        // longer has that video.
        TestServer.waitFor(() -> videos().getItemCount() == 9);
        assertEquals("1,2,4", videos().getItem(0).getId() + "," + videos().getItem(1).getId() + "," + videos().getItem(2).getId());
        assertEquals(null, server.store.find("videos", "id", "3"));
    }

    @Test
    public void anEmptyLaterPageEndsTheLoadMoreAndKeepsTheFeed() throws Exception {
        open(SEED, 1);
        fragment.onLoadMore();
        TestServer.waitFor(() -> videos().getItemCount() == 12);
        // Marks a load in progress, so the test can wait for the empty third page to end it.
        fragment.refreshLayout.setLoading(true);
        fragment.onLoadMore();
        TestServer.waitFor(() -> !fragment.refreshLayout.isLoading());
        // The empty page keeps the feed and its strip and does not switch to the recommended
        // panel.
        assertEquals(View.VISIBLE, fragment.llFollowerView.getVisibility());
        assertEquals(View.GONE, fragment.llCommentFollower.getVisibility());
        assertEquals(12, videos().getItemCount());
    }

    @Test
    public void switchingTabsReloadsTheFeedWithEachVideoOnce() throws Exception {
        open(SEED, 1);
        fragment.onLoadMore();
        TestServer.waitFor(() -> videos().getItemCount() == 12);
        // Leaving and returning twice reloads the first page; ten rows with v1 first show that the
        // loaded pages are not stacked.
        for (int i = 0; i < 2; i++) {
            MainActivityTest.clickTab(activity, R.string.main_tab_classify);
            MainActivityTest.clickTab(activity, R.string.main_tab_follow);
        }
        TestServer.waitFor(() -> videos().getItemCount() == 10);
        assertEquals("v1", videos().getItem(0).getTitle());
    }

    @Test
    public void comingBackToTheScreenReloadsTheFeedWithEachVideoOnce() throws Exception {
        open(SEED, 1);
        fragment.onLoadMore();
        TestServer.waitFor(() -> videos().getItemCount() == 12);
        // Pausing and resuming reloads the first ten, replacing the twelve rows.
        controller.pause().resume();
        TestServer.waitFor(() -> videos().getItemCount() == 10);
        assertEquals("v1", videos().getItem(0).getTitle());
    }

    @Test
    public void aStarFromTheMoreMenuPraisesThatVideo() throws Exception {
        open(SEED, 1);
        row(fragment.mainRecycler, 0).findViewById(R.id.iv_more).performClick();
        tapAction(activity.getString(R.string.star));
        // The More menu's star stores one praise for video 1 and raises its praiseNum to 1.
        TestServer.waitFor(() -> server.store.where("praises", "vid", "1").size() == 1);
        assertEquals(1, server.store.video("1").get("praiseNum").getAsInt());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowThatHeldTheAdShowsNoAdForAPerson() throws Exception {
        open(SEED, 0);
        // A pull to refresh asks for an ad, which takes the third row.
        fragment.onRefresh();
        RecyclerView.Adapter people = fragment.recycleCommend.getAdapter();
        // Five rows, with the ad in the third. One holder of view type 0 is bound to the ad slot
        // and then to the next row.
        TestServer.waitFor(() -> people.getItemCount() == 5);
        RecyclerView.ViewHolder holder = people.createViewHolder(fragment.recycleCommend, 0);
        people.bindViewHolder(holder, 2);
        View ad = holder.itemView.findViewById(R.id.adLayout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        people.bindViewHolder(holder, 3);
        // Rebinding the same holder to a person hides the ad layout again.
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void theStripEmptiesOnceNobodyIsFollowed() throws Exception {
        open(SEED, 1);
        TestServer.waitFor(() -> fragment.recycleFollower.getAdapter().getItemCount() == 2);
        // The follows are cleared on the server, so returning to the tab reloads the strip as
        // empty.
        server.store.table("follows").clear();
        MainActivityTest.clickTab(activity, R.string.main_tab_classify);
        MainActivityTest.clickTab(activity, R.string.main_tab_follow);
        TestServer.waitFor(() -> fragment.recycleFollower.getAdapter().getItemCount() == 0);
    }

    @Test
    public void sharingCountsTheShareOfThatVideo() throws Exception {
        open(SEED, 1);
        row(fragment.mainRecycler, 1).findViewById(R.id.tv_share).performClick();
        tapAction(activity.getString(R.string.share));
        // The share action starts a chooser for a result, and an OK result counts the share.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        TestServer.waitFor(() -> server.store.video("2").get("shareNum") != null);
        assertEquals(1, server.store.video("2").get("shareNum").getAsInt());
        assertEquals(1, server.store.where("shares", "vid", "2").size());
        TestServer.waitFor(() -> server.store.where("finishes", "uid", 1).size() == 1);
        // The share task is user 1's only finished task: 5 points, up from 0.
        assertEquals(5, server.store.user(1).get("points").getAsInt());
    }

    @Test
    public void searchEntriesOpenTheSearchScreens() throws Exception {
        open(SEED, 1);
        fragment.tvSearch.performClick();
        assertEquals(SearchCommandActivity.class.getName(), next().getComponent().getClassName());
        // Idling lets the debounce pass, so the second entry's click is handled.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.tvSearchComment.performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void stripHeaderOpensFollowedUsersAndAnAvatarOpensTheUsersPage() throws Exception {
        open(SEED, 1);
        fragment.llFollowerContent.performClick();
        assertEquals(FollowerActivity.class.getName(), next().getComponent().getClassName());
        TestServer.waitFor(() -> fragment.recycleFollower.getAdapter().getItemCount() == 2);
        // The strip lists ann, then bob, so row 1 opens bob's page with id 3.
        row(fragment.recycleFollower, 1).performClick();
        Intent page = next();
        assertEquals(PersonalCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, ((UserEasyBean) page.getSerializableExtra("userBean")).getId());
    }
}
