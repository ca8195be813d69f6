/*
 * Robolectric tests that drive the main screen's list fragment against a local TestServer built
 * from a seed string. Every test starts with open or openHome. These start the server, build
 * MainActivity, wait for the home tabs, click the tab with the wanted title, take the visible
 * ListSupportFragment and wait until its rows match the expected ids. The helpers ids, row,
 * moreAction and tap read rows and drive the more-actions popup. The tests then check the rows,
 * the started intents and server.store. tearDown stops the server that open created, so each test
 * must call open first.
 */
package yk.videochat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brucetoo.videoplayer.tracker.Tracker;
import com.brucetoo.videoplayer.videomanage.player.VideoPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.MainActivityTest;
import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.activity.CommentListActivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.bean.VideoEntity;
import yk.videochat.utils.PrefsUtils;
import yk.videochat.utils.UserUtils;

@RunWith(RobolectricTestRunner.class)
public class ListSupportFragmentTest {
    /** Video 5 is pinned at 1 in the home feed, video 6 at 0 in channel 1 (Pets). */
    private static final String SEED = "{users:[{id:1,username:'demo'},{id:2,username:'anna'},{id:3,username:'bob'}],"
            + "videos:[{id:'1',userId:2,username:'anna',title:'a',channel:1},{id:'2',userId:3,username:'bob',title:'b',channel:2},"
            + "{id:'3',userId:2,username:'anna',title:'c',channel:1},{id:'4',userId:1,username:'demo',title:'d',channel:2},"
            + "{id:'5',userId:3,username:'bob',title:'e',channel:2},{id:'6',userId:2,username:'anna',title:'f',channel:1}],"
            + "tops:[{id:'5',position:1,channelId:0},{id:'6',position:0,channelId:1}],channels:[{id:1,cname:'Pets'},{id:2,cname:'Food'}]}";
    /**
     * Assigned by open for each test; the other fields hold that test's activity, its visible list
     * fragment and the fragment's list.
     */
    private TestServer server;
    private MainActivity activity;
    private ListSupportFragment fragment;
    private ListView list;

    @After
    public void tearDown() {
        // Runs after every test to stop the server created in open.
        server.stop();
    }

    /** The main screen on the tab with this title, once the home tabs are in, showing these rows. */
    private void open(String seed, String title, String... ids) throws Exception {
        server = new TestServer(seed);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        // A fresh activity starts with few or no tabs, so clicking before more than three exist
        // could miss the wanted title.
        TestServer.waitFor(() -> tabs.getChildCount() > 3);
        // Clicks every tab whose text equals the title; if none matches, the default tab stays
        // selected.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Applies the fragment switch queued by the tab click, so the visibility check below sees
        // the newly selected tab.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The last visible ListSupportFragment wins; if the tab holds none, fragment stays unset
        // and reading rvContent fails.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ListSupportFragment && tab.isVisible()) {
                fragment = (ListSupportFragment) tab;
            }
        }
        list = fragment.rvContent;
        // The expected ids are joined as ids() joins them, e.g. "1", "5", "ad" becomes "1,5,ad".
        expect(String.join(",", ids));
    }

    /** The home feed: the pinned video 5 at 1, the ad at 2, then the videos of every channel but 5. */
    private void openHome() throws Exception {
        // Worked order: video 1 comes first, pinned 5 takes index 1, the ad is inserted at index
        // 2, and videos 2, 3, 4 and 6 follow.
        open(SEED, "Home", "1", "5", "ad", "2", "3", "4", "6");
    }

    /** Waits until the rows are the videos with these ids. */
    private void expect(String ids) throws Exception {
        // Polls until the rows match; on timeout the AssertionError is replaced by assertEquals,
        // so the failure shows the expected and actual strings.
        try {
            TestServer.waitFor(() -> ids.equals(ids()));
        } catch (AssertionError e) {
            assertEquals(ids, ids());
        }
    }

    /** The rows' video ids, "ad" for the ad row. */
    private String ids() {
        List<String> ids = new ArrayList<>();
        // Every adapter item is cast to VideoEntity, including the ad row, which is told apart
        // only by its title "ad".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            VideoEntity video = (VideoEntity) list.getAdapter().getItem(i);
            ids.add("ad".equals(video.getTitle()) ? "ad" : video.getId());
        }
        return String.join(",", ids);
    }

    private View row(int position) {
        // Passing null as the convert view asks the adapter for a row that is not recycled from
        // the list, so each call returns a newly bound view.
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the row's more-actions window and taps the action with the given text. */
    private void moreAction(int position, int textRes) {
        row(position).findViewById(R.id.iv_moreaction).performClick();
        tap(activity.getString(textRes));
    }

    private void tap(String text) {
        // The more-actions menu is the latest popup window Robolectric recorded; its ll_actions
        // children are TextViews matched by their text.
        ViewGroup actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (text.equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no action's text matches, so a missing entry fails the test instead of
        // passing silently.
        throw new AssertionError("no action " + text);
    }

    @Test
    public void theHomeFeedShowsItsPinnedVideoAtItsPosition() throws Exception {
        openHome();
    }

    @Test
    public void anUntitledVideoShowsInTheFeed() throws Exception {
        // Dropping video 3's title shifts nothing: it still sits at index 4 (1, 5, ad, 2, 3) and
        // its title view shows an empty string.
        open(SEED.replace("title:'c',", ""), "Home", "1", "5", "ad", "2", "3", "4", "6");
        assertEquals("", ((TextView) row(4).findViewById(R.id.tv_video_title)).getText().toString());
    }

    @Test
    public void aChannelShowsItsVideosAndOnlyItsPinnedOnes() throws Exception {
        // Channel 1 holds videos 1, 3 and 6. Video 6 is pinned at 0 and the ad sits at 2, giving
        // 6, 1, ad, 3; home pin 5 belongs to channel 2 and does not appear.
        open(SEED, "Pets", "6", "1", "ad", "3");
    }

    @Test
    public void loadMoreAppendsWithoutPinsAndRefreshReplaces() throws Exception {
        // Twelve videos with video 12 pinned at home position 0; the first page shows videos 1 to
        // 10 around the pin and the ad.
        StringBuilder seed = new StringBuilder("{users:[{id:1,username:'demo'}],tops:[{id:'12',position:0,channelId:0}],videos:[");
        for (int i = 1; i <= 12; i++) {
            seed.append(i > 1 ? "," : "").append("{id:'").append(i).append("',userId:1,title:'v").append(i).append("',channel:1}");
        }
        open(seed.append("]}").toString(), "Home", "12", "1", "ad", "2", "3", "4", "5", "6", "7", "8", "9", "10");
        // Load more appends only video 11, because pinned video 12 is already in the list and is
        // not added a second time.
        fragment.onLoadMore();
        expect("12,1,ad,2,3,4,5,6,7,8,9,10,11");

        // Removing video 1 from the store makes the refresh result differ from the current rows,
        // so a replace can be told apart from an append.
        server.store.table("videos").remove(server.store.video("1"));
        // Sets the swipe layout to refreshing first, as a pull gesture would, before calling
        // onRefresh directly.
        fragment.mSwipeRefresh.setRefreshing(true);
        fragment.onRefresh();
        expect("12,2,ad,3,4,5,6,7,8,9,10,11");
    }

    @Test
    public void followAndUnfollowAnAuthor() throws Exception {
        openHome();
        // Signing in after the rows load shows that the follow click checks the signed-in state at
        // click time.
        server.signIn(1);
        // Row 0 is video 1 by user 2 (anna), so following it links user 1 to user 2.
        TextView follow = row(0).findViewById(R.id.tv_follow);
        follow.performClick();
        // The label changes before the server is polled, so the row updates without waiting for
        // the request.
        assertEquals(activity.getString(R.string.is_followed), follow.getText().toString());
        TestServer.waitFor(() -> server.store.follows(1, 2));
        follow.performClick();
        assertEquals(activity.getString(R.string.follower), follow.getText().toString());
        TestServer.waitFor(() -> !server.store.follows(1, 2));
    }

    @Test
    public void likeAndCollectReachTheServer() throws Exception {
        openHome();
        server.signIn(1);
        // Row 0 (video 1) is liked and row 1 (video 5) is collected; each action must add exactly
        // one stored row.
        moreAction(0, R.string.star);
        TestServer.waitFor(() -> server.store.table("praises").size() == 1);
        moreAction(1, R.string.collect);
        TestServer.waitFor(() -> server.store.where("collections", "vid", "5").size() == 1);
    }

    @Test
    public void eachReportRemovesTheReportedRow() throws Exception {
        openHome();
        server.signIn(1);
        // Row 3 is video 2. The row leaves the adapter at once, before the report is stored, and
        // the ad stays where it is.
        moreAction(3, R.string.jubao);
        tap(activity.getResources().getStringArray(R.array.report_reasons)[0]);
        assertEquals("1,5,ad,3,4,6", ids());
        TestServer.waitFor(() -> server.store.where("reports", "vid", "2").size() == 1);
        // Row 0 is now video 1; after its removal the ad moves up to index 1 and is not placed at
        // index 2 again.
        moreAction(0, R.string.jubao);
        tap(activity.getResources().getStringArray(R.array.report_reasons)[0]);
        assertEquals("5,ad,3,4,6", ids());
        TestServer.waitFor(() -> server.store.where("reports", "vid", "1").size() == 1);
    }

    @Test
    public void deletingOnesOwnVideoRemovesItsRow() throws Exception {
        openHome();
        server.signIn(1);
        // Row 5 is video 4, owned by signed-in user 1; its row and its store record are both gone.
        moreAction(5, R.string.delete);
        expect("1,5,ad,2,3,6");
        assertTrue(server.store.find("videos", "id", "4") == null);
    }

    @Test
    public void commentsOpenTheVideoPageAndAnAuthorTheirPage() throws Exception {
        openHome();
        // Row 1 is video 5, so the comment list opens with videoId "5"; row 0's avatar opens the
        // page of its author, user 2.
        row(1).findViewById(R.id.tv_comment_num).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("5", comments.getStringExtra("videoId"));
        row(0).findViewById(R.id.iv_avatar).performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(2, ((VideoEntity) author.getSerializableExtra("videoBean")).getUserId());
    }

    @Test
    public void signedOutFollowAndMoreActionsAskToSignIn() throws Exception {
        openHome();
        row(0).findViewById(R.id.tv_follow).performClick();
        // The sign-in prompt lives in the platform fragment manager, not the support one, under
        // the tag "dialog".
        activity.getFragmentManager().executePendingTransactions();
        android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        // Removing the first prompt makes the lookup below prove that the more-actions tap shows a
        // new one.
        activity.getFragmentManager().beginTransaction().remove(dialog).commit();
        row(0).findViewById(R.id.iv_moreaction).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertTrue(server.store.table("follows").isEmpty());
    }

    @Test
    public void aShareFromTheHomeFeedIsCountedAndPaidOnce() throws Exception {
        // Gives video 1 a url and adds a share task worth 5 points, so a finished share can be
        // both counted and paid.
        open(SEED.replace("title:'a'", "title:'a',url:'http://x/1'").replace("channels:", "tasks:[{id:2,name:'share',point:5}],channels:"), "Home", "1", "5", "ad", "2", "3", "4", "6");
        server.signIn(1);
        moreAction(0, R.string.share);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK from the chooser stands for a completed share; the store must then
        // hold one share and one task finish for user 1.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        TestServer.waitFor(() -> server.store.where("shares", "vid", "1").size() == 1
                && server.store.where("finishes", "uid", 1).size() == 1);
        // Video 1's share count goes to 1 and user 1's points to 5, the task's point value.
        assertEquals(1, server.store.video("1").get("shareNum").getAsInt());
        assertEquals(5, server.store.user(1).get("points").getAsInt());
    }

    @Test
    public void aVideoPlayingInlineStopsWhenTheTabChanges() throws Exception {
        open(SEED.replace("title:'a'", "title:'a',url:'http://x/1'"), "Home", "1", "5", "ad", "2", "3", "4", "6");
        PrefsUtils.putBoolean(activity, UserUtils.KEY_WIFI_TIPS, false);
        // Tapping needs a child the list has actually laid out, not a row from getView, so this
        // waits for one first.
        TestServer.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.view_tracker).performClick();
        VideoPlayerView player = Tracker.getViewTracker(activity).getFloatLayerView().getVideoPlayerView();
        assertEquals(VideoPlayerView.STATE_PLAYING, player.getState());
        // Switching to the classify tab must take the inline player from playing to released.
        MainActivityTest.clickTab(activity, R.string.main_tab_classify);
        assertEquals(VideoPlayerView.STATE_RELEASED, player.getState());
    }

    @Test
    public void aRecycledRowShowsNoOtherVideosPlayCount() throws Exception {
        open(SEED.replace("title:'a'", "title:'a',lookNum:11"), "Home", "1", "5", "ad", "2", "3", "4", "6");
        View recycled = row(0);
        // Video 1 has lookNum 11, so a fresh row shows "11 plays".
        assertEquals("11 plays", ((TextView) recycled.findViewById(R.id.viewsNum)).getText().toString());
        // Rebinding the same view for index 3 (video 2, with no play count) must clear the text
        // rather than keep "11 plays".
        list.getAdapter().getView(3, recycled, list);
        assertEquals("", ((TextView) recycled.findViewById(R.id.viewsNum)).getText().toString());
    }

    @Test
    public void anotherUsersPrivateVideoIsLeftOutAndItsOwnerSeesIt() throws Exception {
        // Video 3 is private and owned by user 2, so the signed-out feed leaves it out; after user
        // 2 signs in and refreshes, it returns at its place.
        open(SEED.replace("title:'c'", "title:'c',isprivate:1"), "Home", "1", "5", "ad", "2", "4", "6");
        server.signIn(2);
        fragment.mSwipeRefresh.setRefreshing(true);
        fragment.onRefresh();
        expect("1,5,ad,2,3,4,6");
    }

    @Test
    public void deletingAPinnedVideoKeepsTheHomeTabs() throws Exception {
        openHome();
        server.signIn(3);
        // Row 1 is pinned video 5, owned by signed-in user 3, so the delete is allowed.
        moreAction(1, R.string.delete);
        TestServer.waitFor(() -> server.store.find("videos", "id", "5") == null);
        // A second MainActivity built after the pin is gone must still load all six tabs.
        ViewGroup tabs = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tab_layout);
        TestServer.waitFor(() -> tabs.getChildCount() == 6);
    }
}
