/*
 * Runs the player activity under Robolectric against a local TestServer. Each test starts the
 * server, may sign a user in, caches a video list and launches the activity. It then taps views on
 * the pager's pages and polls views or the server's store with TestServer.waitFor until the
 * expected state appears. open and show fill the shared fields server, activity and pager, which
 * the tests read afterwards. tearDown stops the server, so each test must assign server before it
 * ends.
 */
package yk.videochat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yk.videochat.PlayerKit.clickAction;
import static yk.videochat.PlayerKit.page;
import static yk.videochat.PlayerKit.player;
import static yk.videochat.PlayerKit.popup;
import static yk.videochat.PlayerKit.row;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.PlayerKit;
import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.bean.VideoEntity;
import yk.videochat.utils.DataCache;
import yk.videochat.view.LoginDialog;

/** The player activity as a notification opens it, over the first two videos of the feed. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerLayoutManagerActivityTest {
    /**
     * Assigned by open or directly by a test; tearDown calls stop on it after every test.
     */
    private TestServer server;
    private ViewPagerLayoutManagerActivity activity;
    private RecyclerView pager;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts a fresh server and signs userId in only when it is positive, so open(0) leaves the
     * session signed out, which the sign-in test relies on.
     */
    private View open(int userId) throws Exception {
        server = PlayerKit.start();
        if (userId > 0) {
            server.signIn(userId);
        }
        return show(PlayerKit.feed(server, 2));
    }

    private View show(List<VideoEntity> feed) throws Exception {
        // The list is cached before the activity is built, so it is already in place when setup()
        // runs the activity's creation through resume.
        DataCache.getInstance().put("videoListInfo", feed);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerLayoutManagerActivity.class)
                .putExtra("position", 0).putExtra("page", 0).putExtra("loadmore", true).putExtra("from_notify", true);
        activity = Robolectric.buildActivity(ViewPagerLayoutManagerActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.recycler_view);
        // Returns only once page 0 holds a player, so callers can read the player and the texts
        // without waiting again.
        TestServer.waitFor(() -> player(page(pager, 0)) != null);
        return page(pager, 0);
    }

    private String text(View page, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // page has no such view.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thePagerPlaysEachVideoLoadsTheNextPageAndBackGoesHome() throws Exception {
        View first = open(1);
        IjkVideoView video = player(first);
        assertEquals("Video 1", text(first, R.id.tv_title));
        assertEquals("@anna", text(first, R.id.tv_name));
        assertEquals("3", text(first, R.id.tv_star_num));
        assertEquals("0", text(first, R.id.tv_comment_num));
        assertTrue(video.getUrl().endsWith("/files/v1.mp4") && video.isPlaying());

        // The player object taken from page 0 is polled here, so the test expects one player to
        // move to the shown page. Reaching the second of two items must also load the next page,
        // raising the count from 2 to 3.
        pager.scrollToPosition(1);
        TestServer.waitFor(() -> video.getUrl().endsWith("/files/v2.mp4") && video.isPlaying() && pager.getAdapter().getItemCount() == 3);
        pager.scrollToPosition(2);
        // The third item comes from that loaded page, and its file is v11.
        TestServer.waitFor(() -> video.getUrl().endsWith("/files/v11.mp4") && video.isPlaying());
        assertEquals("Video 11", text(page(pager, 2), R.id.tv_title));

        activity.onBackPressed();
        // getNextStartedActivity hands back the earliest started intent not yet taken, here the
        // one the back press started.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likesFollowsReportsAndDeletesReachTheServer() throws Exception {
        View first = open(1);
        // The star toggles. The first click stores one praise for video 1 and raises the count
        // from 3 to 4; the second click removes it and shows 3 again.
        first.findViewById(R.id.iv_star).performClick();
        TestServer.waitFor(() -> server.store.where("praises", "vid", "1").size() == 1);
        assertEquals("4", text(first, R.id.tv_star_num));
        first.findViewById(R.id.iv_star).performClick();
        TestServer.waitFor(() -> server.store.where("praises", "vid", "1").isEmpty());
        assertEquals("3", text(first, R.id.tv_star_num));

        first.findViewById(R.id.iv_follower).performClick();
        // Besides the stored follow of user 2 by user 1, the follow button must end up hidden.
        TestServer.waitFor(() -> server.store.follows(1, 2));
        assertEquals(View.GONE, first.findViewById(R.id.iv_follower).getVisibility());

        first.findViewById(R.id.more_action).performClick();
        // In the more dialog, tv_operate reports once a reason is picked; the reported video
        // leaves the pager, so page 0 then shows Video 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate).performClick();
        clickAction("Spam or advertising");
        TestServer.waitFor(() -> server.store.where("reports", "vid", "1").size() == 1);
        TestServer.waitFor(() -> page(pager, 0) != null && text(page(pager, 0), R.id.tv_title).equals("Video 2"));

        // On Video 2 the same button deletes the video without asking a reason; with both of the
        // two items gone, the activity is expected to finish.
        page(pager, 0).findViewById(R.id.more_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate).performClick();
        TestServer.waitFor(() -> server.store.find("videos", "id", "2") == null && activity.isFinishing());
    }

    @Test
    public void afterADeleteOrAReportTheHeartPraisesTheVideoShown() throws Exception {
        open(1);
        pager.scrollToPosition(1);
        // Waits for the loaded third item, so the removals start with three items and the second
        // one shown.
        TestServer.waitFor(() -> player(page(pager, 1)) != null && pager.getAdapter().getItemCount() == 3);
        PlayerKit.removeShownThenLike(pager, server, null, "11");
        // The last page is removed: the one before it shows.
        PlayerKit.removeShownThenLike(pager, server, "Spam or advertising", "1");
    }

    @Test
    public void aSecondReportGoesToTheVideoItWasOpenedOn() throws Exception {
        open(1);
        pager.scrollToPosition(1);
        // Loads the third item first and then goes back, so the report is made from page 0 while
        // three items exist.
        TestServer.waitFor(() -> pager.getAdapter().getItemCount() == 3);
        pager.scrollToPosition(0);
        TestServer.waitFor(() -> player(page(pager, 0)) != null);
        PlayerKit.reportTwo(pager, server, R.id.rl_comment, "11");
    }

    @Test
    public void aVideoWithNoTitleShowsOnceTheAdHasLoaded() throws Exception {
        server = PlayerKit.start();
        List<VideoEntity> feed = PlayerKit.feed(server, 2);
        // Only the second item loses its title; the test passes once its page still gets a player.
        feed.get(1).setTitle(null);
        show(feed);
        pager.scrollToPosition(1);
        TestServer.waitFor(() -> player(page(pager, 1)) != null);
    }

    @Test
    public void commentsRepliesAndCommentLikesAreShownAndStored() throws Exception {
        open(1);
        PlayerKit.commentScenario(activity, server, page(pager, 0).findViewById(R.id.rl_comment));
    }

    @Test
    public void theGiftListShows() throws Exception {
        open(1);
        // The popup's pages appear after the click, so the first gift page is read only once the
        // ViewPager has a child; row() lays the list out before its eight items are counted.
        page(pager, 0).findViewById(R.id.tv_gift).performClick();
        ViewPager giftPages = popup().findViewById(R.id.vp_content);
        TestServer.waitFor(() -> giftPages.getChildCount() > 0);
        RecyclerView giftList = giftPages.getChildAt(0).findViewById(R.id.recyclerView_gift);
        row(giftList, 0);
        assertEquals(8, giftList.getAdapter().getItemCount());
    }

    @Test
    public void shareDuetAndMusic() throws Exception {
        View first = open(1);
        // The share record is stored only after the chooser reports RESULT_OK, which the shadow
        // delivers by hand.
        first.findViewById(R.id.rl_share).performClick();
        clickAction("Share");
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> server.store.where("shares", "vid", "1").size() == 1);

        PlayerKit.duet(activity, first);
        first.findViewById(R.id.music_note_layout).performClick();
        assertEquals(SearchVideoByMusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutALikeOrAFollowAsksToSignIn() throws Exception {
        View first = open(0);
        first.findViewById(R.id.iv_star).performClick();
        // Fragment transactions run later, so each lookup by tag follows
        // executePendingTransactions; otherwise findFragmentByTag would miss a dialog just shown.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof LoginDialog);
        ((LoginDialog) activity.getFragmentManager().findFragmentByTag("dialog")).dismissAllowingStateLoss();
        // The first dialog is removed, so the lookup after the follow click can only find a newly
        // shown one.
        activity.getFragmentManager().executePendingTransactions();
        first.findViewById(R.id.iv_follower).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof LoginDialog);
        // Neither click may reach the server while signed out.
        assertTrue(server.store.table("praises").isEmpty() && server.store.table("follows").isEmpty());
    }

    @Test
    public void onlyVideosUpTo15SecondsOfferADuet() throws Exception {
        open(1);
        // The first video offers a duet; the third lasts 18 s, over the 15 s limit, so its duet
        // row must be gone.
        assertEquals(View.VISIBLE, page(pager, 0).findViewById(R.id.rl_complete_take).getVisibility());
        pager.scrollToPosition(1);
        TestServer.waitFor(() -> pager.getAdapter().getItemCount() == 3);
        pager.scrollToPosition(2);
        TestServer.waitFor(() -> page(pager, 2) != null);
        assertEquals("Video 11 lasts 18 s", View.GONE, page(pager, 2).findViewById(R.id.rl_complete_take).getVisibility());
    }
}
