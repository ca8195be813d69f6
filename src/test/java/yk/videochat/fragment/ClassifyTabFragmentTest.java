/*
 * Robolectric tests of the main screen's classify tab: a two-column grid of videos paged from a
 * TestServer, newest first, with an ad row that can arrive alongside a refresh. Helpers set the
 * active network through the ConnectivityManager shadow and open the tab. They also refresh while
 * holding the server's store lock, so the ad lands before the page, and tap rows with real touch
 * events. The tests trace taps into the player activity and its position extra, the view history
 * and play counts, the mobile-data prompt, paging after the player returns, and the shared
 * 'videoListInfo' list in DataCache.
 */
package yk.videochat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.MainActivityTest;
import yk.videochat.PlayerKit;
import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.dao.FavoriteDao;
import yk.videochat.model.event.RefreshEvent;
import yk.videochat.utils.PrefsUtils;
import yk.videochat.utils.UserUtils;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTabFragmentTest {
    /**
     * Created anew in setUp and stopped in tearDown.
     */
    private TestServer server;
    private MainActivity activity;
    /**
     * Found among the activity's fragments by open(); the tests read its rv_content directly.
     */
    private ClassifyTabFragment fragment;

    /**
     * Twelve videos "video 1".."video 12", the first six bob's, the rest ann's; video n was seen n
     * times and has n % 3 comments.
     */
    private static String seed() {
        StringBuilder sb = new StringBuilder("{users:[{id:1,username:'demo'},{id:2,username:'ann'},{id:3,username:'bob'}],videos:[");
        for (int i = 1; i <= 12; i++) {
            // Ids are strings and user ids are numbers. lookNum equals the index, so video 12
            // shows '12 plays' and a tap on video 11 raises its count to 12.
            sb.append(i > 1 ? "," : "").append("{id:'").append(i).append("',userId:").append(i <= 6 ? 3 : 2).append(",title:'video ").append(i)
                    .append("',lookNum:").append(i).append(",commentNum:").append(i % 3).append("}");
        }
        return sb.append("]}").toString();
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer(seed());
        // Signed in as user 1, under whom the tap history is stored in FavoriteDao.
        server.signIn(1);
        // Wi-Fi by default, so taps open the player without the mobile-data prompt.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The last type passed to network(int), so that openLoaded can return to it after its offline
     * open.
     */
    private int network;

    /** The active network: a connected one of the type, or none for -1. */
    private void network(int type) {
        network = type;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // -1 leaves no active network; any other value becomes a connected network of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the main screen on the classify tab. */
    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.clickTab(activity, R.string.main_tab_classify);
        // If more than one ClassifyTabFragment is attached, the last one in the list is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassifyTabFragment) {
                fragment = (ClassifyTabFragment) f;
            }
        }
    }

    private int count() {
        return fragment.rv_content.getAdapter().getItemCount();
    }

    private VideoEntity item(int position) {
        // Ad rows are VideoEntity items too; one titled 'ad' shows up in the ad tests.
        return (VideoEntity) ((yk.videochat.base.baseadapter.BaseQuickAdapter<?>) fragment.rv_content.getAdapter()).getItem(position);
    }

    /**
     * Pulls to refresh, and lets the ad requested with it come before the page (an ad that
     * comes after the page takes slot 2 of it).
     */
    private void refresh() {
        // The server answers only once the store is free: the ad surely comes first.
        synchronized (server.store) {
            // Idling the main looper inside the lock runs the ad's delivery while the server still
            // holds the page request.
            fragment.onRefresh();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the tab offline (its ad comes into the empty list), then refreshes online. */
    private void openLoaded() throws Exception {
        int type = network;
        // Offline, the first load brings no page, so the only early arrival is the ad into the
        // still-empty list.
        network(-1);
        open();
        shadowOf(Looper.getMainLooper()).idle();
        network(type);
        // The refresh then loads the first page online; ten rows mean the page replaced the list
        // without keeping an ad row.
        refresh();
        // More than zero children means the grid has laid out, which tap needs in order to find
        // row views.
        TestServer.waitFor(() -> count() == 10 && fragment.rv_content.getChildCount() > 0);
    }

    /** Taps the row at the position as a finger would. */
    private void tap(int position) throws Exception {
        // Scrolling first and then waiting for the view lets taps reach rows beyond the first
        // screen.
        fragment.rv_content.scrollToPosition(position);
        TestServer.waitFor(() -> fragment.rv_content.getLayoutManager().findViewByPosition(position) != null);
        View row = fragment.rv_content.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the row's centre, 20 ms apart, go through the grid's own touch
        // handling rather than performClick.
        fragment.rv_content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        fragment.rv_content.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Intent startedPlayer() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Fails the test unless the next started activity is the player; the intent is consumed.
        assertEquals(LittleVideoAvtivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void refreshReplacesTheListWithTheNewestFirst() throws Exception {
        openLoaded();
        assertEquals(2, ((GridLayoutManager) fragment.rv_content.getLayoutManager()).getSpanCount());
        View first = fragment.rv_content.getLayoutManager().findViewByPosition(0);
        // Video 12 was seen 12 times and has 12 % 3 = 0 comments.
        assertEquals("video 12", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12 plays", ((TextView) first.findViewById(R.id.tv_playnum)).getText().toString());
        assertEquals("0 comments", ((TextView) first.findViewById(R.id.tv_commentnum)).getText().toString());

        JsonObject video = new JsonObject();
        video.addProperty("id", "13");
        video.addProperty("title", "fresh");
        // A thirteenth video; after the refresh it leads, and the ten rows run from it down to
        // video 4.
        server.store.insert("videos", video);
        refresh();
        TestServer.waitFor(() -> "fresh".equals(item(0).getTitle()));
        assertEquals(10, count());
        assertEquals("video 4", item(9).getTitle());
    }

    @Test
    public void anUntitledVideoShowsInTheGrid() throws Exception {
        JsonObject video = new JsonObject();
        video.addProperty("id", "13");
        server.store.insert("videos", video);
        openLoaded();
        View first = fragment.rv_content.getLayoutManager().findViewByPosition(0);
        // A video with no title in the store binds with an empty title text.
        assertEquals("", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        openLoaded();
        // A scroll far past the end asks for the next page; its two videos bring the total to 12,
        // still newest first.
        fragment.rv_content.scrollBy(0, 100000);
        TestServer.waitFor(() -> count() == 12);
        assertEquals("video 12", item(0).getTitle());
        assertEquals("video 1", item(11).getTitle());
    }

    @Test
    public void aTapRecordsTheHistoryAndOpensThePlayerAtThatVideo() throws Exception {
        openLoaded();
        // Row 1 is video 11, the second newest.
        tap(1);
        Intent started = startedPlayer();
        assertEquals(1, started.getIntExtra("position", -1));
        // The history row for video 11 and user 1 is written locally at the tap.
        assertTrue(new FavoriteDao(activity).exists("11", 1));
        // On the server, lookNum goes from 11 to 12 and one play record is stored.
        TestServer.waitFor(() -> server.store.video("11").get("lookNum").getAsInt() == 12);
        assertEquals(1, server.store.where("plays", "vid", "11").size());
    }

    @Test
    public void withNoNetworkNothingLoadsAndATapSaysSo() throws Exception {
        network(-1);
        open();
        // Even after a second of idle time with no network, the grid stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, count());

        network(ConnectivityManager.TYPE_WIFI);
        // openLoaded opens a new main screen, this time with content, before the network drops
        // again.
        openLoaded();
        network(-1);
        tap(0);
        // Without a network, the tap shows the no_net toast and starts nothing.
        assertEquals(activity.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onMobileDataATapAsksFirstAndYesPlaysAndStopsAsking() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        openLoaded();
        tap(0);
        // On mobile data, the first tap only shows the prompt.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The prompt's right-hand button starts the player at the tapped row and turns off the
        // Wi-Fi tips preference.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_right).performClick();
        assertEquals(0, startedPlayer().getIntExtra("position", -1));
        assertFalse(PrefsUtils.isWifiTipsEnabled(activity));

        ShadowDialog.reset();
        // With the tips off, the next tap plays at once with no dialog.
        tap(2);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, startedPlayer().getIntExtra("position", -1));
    }

    @Test
    public void anAdFillsItsSlotOnceAndStaysOutOfThePlayersList() throws Exception {
        openLoaded();
        // From here the refreshes run with UserUtils.BASE_URL changed; the grid settles at ten
        // videos plus the ad.
        UserUtils.BASE_URL = "http://127.0.0.1:1";
        refresh();
        // Two refreshes still leave a single ad row; the extra second of idling shows that no
        // further row arrives.
        refresh();
        TestServer.waitFor(() -> count() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(11, count());
        assertEquals("ad", item(2).getTitle());
        // The ad sits in slot 2 and pushes video 10, the third newest, to slot 3.
        assertEquals("video 10", item(3).getTitle());
        List<?> shared = (List<?>) yk.videochat.utils.DataCache.getInstance().get("videoListInfo");
        // The list shared with the player holds the ten videos and no ad.
        assertEquals(10, shared.size());
    }

    @Test
    public void aTapAfterTheAdRowOpensAndCountsThatVideoAndTheAdRowNone() throws Exception {
        openLoaded();
        String base = UserUtils.BASE_URL;
        UserUtils.BASE_URL = "http://127.0.0.1:1";
        refresh();
        TestServer.waitFor(() -> count() == 11);
        UserUtils.BASE_URL = base;
        // Row 3 is video 10, behind the ad, so the player opens at position 2 of the ad-free list.
        tap(3);
        assertEquals(2, startedPlayer().getIntExtra("position", -1));
        // The play is counted and the history stored for video 10.
        TestServer.waitFor(() -> server.store.where("plays", "vid", "10").size() == 1);
        assertTrue(new FavoriteDao(activity).exists("10", 1));
        // Tapping the ad row starts no player.
        tap(2);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void afterThePlayerClosesTheNextPageComesOnce() throws Exception {
        openLoaded();
        tap(0);
        startedPlayer();
        // The player hands its list back as it closes.
        List<VideoEntity> played = (List<VideoEntity>) yk.videochat.utils.DataCache.getInstance().get("videoListInfo");
        // The RefreshEvent carries the played list and position 0 back to the grid.
        EventBus.getDefault().post(new RefreshEvent(played, 0));
        fragment.rv_content.scrollBy(0, 100000);
        // After the event, the end-of-list scroll adds the second page. Idling and checking again
        // shows it is appended only once, with video 1 last.
        TestServer.waitFor(() -> count() == 12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, count());
        assertEquals("video 1", item(11).getTitle());
    }

    @Test
    public void aPlayerOpenedFromAUsersPageLeavesTheGridAsItWas() throws Exception {
        openLoaded();
        UserEasyBean bob = new UserEasyBean();
        bob.setId(3);
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(activity, PersonalCenterActivity.class).putExtra("userBean", bob)).setup().get();
        RecyclerView videos = page.findViewById(R.id.rv_person_videos);
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 6);
        PlayerKit.row(videos, 0).performClick();
        Robolectric.buildActivity(LittleVideoAvtivity.class, shadowOf(page).getNextStartedActivity()).setup().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, count());
        assertEquals("video 12", item(0).getTitle());
    }

    @Test
    public void thePlayerOpenedAtTheSixthVideoGoesOnInTheGridsOrder() throws Exception {
        openLoaded();
        // Row 5 is video 7; the pager is then scrolled through positions 6 to 11.
        tap(5);
        RecyclerView pager = Robolectric.buildActivity(LittleVideoAvtivity.class, startedPlayer()).setup().get()
                .findViewById(R.id.recycler_view);
        for (int i = 6; i < 12; i++) {
            int next = i;
            // Each step waits until the pager holds the next position, so the player has to load
            // the grid's next page itself.
            TestServer.waitFor(() -> pager.getAdapter().getItemCount() > next);
            pager.scrollToPosition(next);
        }
        StringBuilder titles = new StringBuilder();
        for (Object video : (List<?>) yk.videochat.utils.DataCache.getInstance().get("videoListInfo")) {
            titles.append(((VideoEntity) video).getTitle().replace("video ", "")).append(' ');
        }
        // The shared list ends with all twelve videos in grid order, newest first, with no
        // repeats.
        assertEquals("12 11 10 9 8 7 6 5 4 3 2 1 ", titles.toString());
    }
}
