/*
 * Robolectric tests of the full-screen pager that LittleVideoAvtivity shows. open starts
 * PlayerKit's server and signs a user in when the id is positive. show stores a feed in DataCache
 * under "videoListInfo", builds the activity with position, page and loadmore extras, and waits
 * until page 0 has a player. Tests reach the pages through the PlayerKit helpers page, player,
 * row, popup, dialog and clickAction, then check the views and server.store. tearDown stops the
 * server, so every test must start one first.
 */
package yk.videochat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yk.videochat.PlayerKit.clickAction;
import static yk.videochat.PlayerKit.dialog;
import static yk.videochat.PlayerKit.page;
import static yk.videochat.PlayerKit.player;
import static yk.videochat.PlayerKit.popup;
import static yk.videochat.PlayerKit.row;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import yk.videochat.PlayerKit;
import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.bean.VideoEntity;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.SearchVideoByMusicActivity;
import yk.videochat.utils.DataCache;
import yk.videochat.view.LoginDialog;

/** The player fragment as the feeds show it: page 0 of LittleVideoAvtivity, over three videos of the feed. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerLayoutManagerFragmentTest {
    /**
     * Set by open, or by the test itself, and stopped in tearDown; activity and pager belong to
     * the activity built last by show.
     */
    private TestServer server;
    private LittleVideoAvtivity activity;
    private RecyclerView pager;

    @After
    public void tearDown() {
        server.stop();
    }

    private View open(int userId) throws Exception {
        server = PlayerKit.start();
        // An id of 0 or less leaves the user signed out, as the sign-in test relies on.
        if (userId > 0) {
            server.signIn(userId);
        }
        return show(PlayerKit.feed(server, 3));
    }

    private View show(List<VideoEntity> feed) throws Exception {
        // Must be filled before the activity is built; when this entry is null the activity
        // fetches a page instead, as the untitled-video test shows.
        DataCache.getInstance().put("videoListInfo", feed);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LittleVideoAvtivity.class)
                .putExtra("position", 0).putExtra("page", 0).putExtra("loadmore", true);
        activity = Robolectric.buildActivity(LittleVideoAvtivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.recycler_view);
        // Waiting for a player on page 0 ensures the first page is attached and bound before any
        // test reads it.
        TestServer.waitFor(() -> player(page(pager, 0)) != null);
        return page(pager, 0);
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thePagerPlaysEachVideoAndLoadsTheNextPageAtTheEnd() throws Exception {
        View first = open(1);
        // Kept as the first player: the same IjkVideoView later plays video 11, so one player view
        // is moved from page to page.
        IjkVideoView video = player(first);
        assertEquals("Video 1", text(first, R.id.tv_title));
        assertEquals("@anna", text(first, R.id.tv_name));
        assertEquals("3", text(first, R.id.tv_star_num));
        assertEquals("4", text(first, R.id.tv_share_num));
        assertTrue(player(first).getUrl().endsWith("/files/v1.mp4") && player(first).isPlaying());

        pager.scrollToPosition(1);
        TestServer.waitFor(() -> player(page(pager, 1)) != null);
        assertTrue(player(page(pager, 1)).getUrl().endsWith("/files/v2.mp4") && player(page(pager, 1)).isPlaying());
        pager.scrollToPosition(2);
        // Reaching the last of the three pages loads more, and the fetched page adds one item,
        // raising the count from 3 to 4.
        TestServer.waitFor(() -> pager.getAdapter().getItemCount() == 4);
        pager.scrollToPosition(3);
        TestServer.waitFor(() -> video.getUrl().endsWith("/files/v11.mp4") && video.isPlaying());
        assertEquals("Video 11", text(page(pager, 3), R.id.tv_title));
    }

    @Test
    public void theCommentCountReadsOneWhenZeroAndOnlyShortVideosOfferADuet() throws Exception {
        View first = open(1);
        // Page 0 shows "1" as its comment count and offers the duet row.
        assertEquals("1", text(first, R.id.tv_comment_num));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_complete_take).getVisibility());
        pager.scrollToPosition(2);
        TestServer.waitFor(() -> page(pager, 2) != null);
        assertEquals("2", text(page(pager, 2), R.id.tv_comment_num));
        assertEquals(View.VISIBLE, page(pager, 2).findViewById(R.id.rl_complete_take).getVisibility());
        // Videos 9 to 11 of an eleven-video feed, so the new activity opens on video 9, whose
        // duration hides the duet row.
        DataCache.getInstance().put("videoListInfo", PlayerKit.feed(server, 11).subList(8, 11));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LittleVideoAvtivity.class).putExtra("position", 0);
        RecyclerView other = Robolectric.buildActivity(LittleVideoAvtivity.class, intent).setup().get().findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> page(other, 0) != null);
        assertEquals("Video 9 lasts 16 s", View.GONE, page(other, 0).findViewById(R.id.rl_complete_take).getVisibility());
    }

    @Test
    public void likesFollowsReportsAndDeletesReachTheServer() throws Exception {
        View first = open(1);
        // Each tap on the heart toggles the like: the stored praise appears and then goes, and the
        // count moves 3, 4, 3.
        first.findViewById(R.id.iv_star).performClick();
        TestServer.waitFor(() -> server.store.where("praises", "vid", "1").size() == 1);
        assertEquals("4", text(first, R.id.tv_star_num));
        first.findViewById(R.id.iv_star).performClick();
        TestServer.waitFor(() -> server.store.where("praises", "vid", "1").isEmpty());
        assertEquals("3", text(first, R.id.tv_star_num));

        first.findViewById(R.id.iv_follower).performClick();
        TestServer.waitFor(() -> server.store.follows(1, 2));
        // Once the author is followed, the follow button is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.iv_follower).getVisibility());

        first.findViewById(R.id.more_action).performClick();
        // The tv_operate entry of the more-actions dialog opens the report reasons; reporting
        // video 1 stores a report and drops it from the pager, leaving two items.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate).performClick();
        clickAction("Spam or advertising");
        TestServer.waitFor(() -> server.store.where("reports", "vid", "1").size() == 1);
        assertEquals(2, pager.getAdapter().getItemCount());

        pager.scrollToPosition(0);
        // Waits until the page at index 0 shows video 2, since the page views rebind after the
        // removal.
        TestServer.waitFor(() -> page(pager, 0) != null && text(page(pager, 0), R.id.tv_title).equals("Video 2"));
        page(pager, 0).findViewById(R.id.more_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate).performClick();
        // Here the same tv_operate entry deletes: video 2 leaves the store and the pager keeps one
        // item.
        TestServer.waitFor(() -> server.store.find("videos", "id", "2") == null && pager.getAdapter().getItemCount() == 1);
    }

    @Test
    public void afterADeleteOrAReportTheHeartPraisesTheVideoShown() throws Exception {
        open(1);
        pager.scrollToPosition(1);
        // Page 1 is shown first, so the first removal starts from a middle page.
        TestServer.waitFor(() -> player(page(pager, 1)) != null);
        PlayerKit.removeShownThenLike(pager, server, null, "3");
        // The last page is removed: the one before it shows.
        PlayerKit.removeShownThenLike(pager, server, "Spam or advertising", "1");
    }

    @Test
    public void aSecondReportGoesToTheVideoItWasOpenedOn() throws Exception {
        open(1);
        PlayerKit.reportTwo(pager, server, R.id.tv_comment_num, "3");
    }

    @Test
    public void anUntitledVideoShowsAndWithNoListCachedAPageIsFetched() throws Exception {
        server = PlayerKit.start();
        List<VideoEntity> feed = PlayerKit.feed(server, 3);
        // A null title must still render, and the pager must move to that page and give it a
        // player.
        feed.get(1).setTitle(null);
        show(feed);
        pager.scrollToPosition(1);
        TestServer.waitFor(() -> player(page(pager, 1)) != null);

        // With no cached list and no page extra, the activity fetches a page itself.
        DataCache.getInstance().put("videoListInfo", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LittleVideoAvtivity.class)
                .putExtra("position", 0).putExtra("loadmore", true);
        RecyclerView fetched = Robolectric.buildActivity(LittleVideoAvtivity.class, intent).setup().get().findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> page(fetched, 0) != null);
        // Page 1, ten videos a page: the eleventh.
        assertEquals("Video 11", text(page(fetched, 0), R.id.tv_title));
    }

    @Test
    public void commentsRepliesAndCommentLikesAreShownAndStored() throws Exception {
        open(1);
        PlayerKit.commentScenario(activity, server, page(pager, 0).findViewById(R.id.tv_comment_num));
    }

    @Test
    public void theVideosOwnerDeletesACommentAndKeepsTheVideo() throws Exception {
        // Signed in as user 2, the owner of video 1, who may delete comments on it.
        open(2);
        page(pager, 0).findViewById(R.id.tv_comment_num).performClick();
        RecyclerView list = popup().findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        // Comment c1 leaves both the store and the popup list, while video 1 itself stays in the
        // store.
        TestServer.waitFor(() -> server.store.find("comments", "id", "c1") == null && list.getAdapter().getItemCount() == 0);
        assertNotNull(server.store.find("videos", "id", "1"));
    }

    @Test
    public void aGiftIsSentWithItsPointsAndTheReceivedGiftsShow() throws Exception {
        open(1);
        page(pager, 0).findViewById(R.id.tv_gift).performClick();
        View gifts = popup();
        ViewPager giftPages = gifts.findViewById(R.id.vp_content);
        TestServer.waitFor(() -> giftPages.getAdapter() != null && giftPages.getChildCount() == 1);
        RecyclerView giftList = giftPages.getChildAt(0).findViewById(R.id.recyclerView_gift);
        // Selects the first gift on the first gift page before sending; user 1's points must end
        // at 90.
        row(giftList, 0).performClick();
        gifts.findViewById(R.id.tv_send_gift).performClick();
        TestServer.waitFor(() -> server.store.where("giftOrders", "from", 1).size() == 2);
        assertEquals(90, server.store.user(1).get("points").getAsInt());

        // The second tab lists received gifts; its first row names the sender, demo.
        gifts.findViewById(R.id.tv_tab_title2).performClick();
        RecyclerView orders = gifts.findViewById(R.id.recyclerView);
        assertEquals("demo", ((TextView) row(orders, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aGiftSentAsItsPopupClosesStillSaysSo() throws Exception {
        open(1);
        page(pager, 0).findViewById(R.id.tv_gift).performClick();
        ViewPager giftPages = popup().findViewById(R.id.vp_content);
        TestServer.waitFor(() -> giftPages.getAdapter() != null && giftPages.getChildCount() == 1);
        row(giftPages.getChildAt(0).findViewById(R.id.recyclerView_gift), 0).performClick();
        popup().findViewById(R.id.tv_send_gift).performClick();
        // Dismissing the popup right after the send must not stop the success toast from showing.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        TestServer.waitFor(() -> activity.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareDownloadDuetMusicAndAuthorPage() throws Exception {
        View first = open(1);
        first.findViewById(R.id.tv_share_num).performClick();
        clickAction("Share");
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A null result intent with RESULT_OK still counts as a finished share.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> server.store.where("shares", "vid", "1").size() == 1);

        first.findViewById(R.id.tv_share_num).performClick();
        clickAction("Download");
        // Confirming the download writes one file into the FancyVideo folder whose content is
        // "video 1".
        dialog(activity, "dialog").findViewById(R.id.tv_download).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "FancyVideo");
        TestServer.waitFor(() -> folder.listFiles() != null && folder.listFiles().length == 1
                && new String(Files.readAllBytes(folder.listFiles()[0].toPath()), "UTF-8").equals("video 1"));

        PlayerKit.duet(activity, first);
        // The music note opens the search-by-music screen.
        first.findViewById(R.id.music_note_layout).performClick();
        assertEquals(SearchVideoByMusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        first.findViewById(R.id.iv_avatar).performClick();
        // The avatar does not start an activity; it moves the activity's own view pager to item 1,
        // where the author's name loads.
        assertEquals(1, activity.viewpager.getCurrentItem());
        TextView name = activity.findViewById(R.id.tv_person_name);
        TestServer.waitFor(() -> "Anna".equals(name.getText().toString()));
    }

    @Test
    public void signedOutALikeOrAFollowAsksToSignIn() throws Exception {
        View first = open(0);
        // Signed out, a like shows a LoginDialog and stores no praise.
        first.findViewById(R.id.iv_star).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof LoginDialog);
        assertTrue(server.store.table("praises").isEmpty());
        ((LoginDialog) activity.getFragmentManager().findFragmentByTag("dialog")).dismissAllowingStateLoss();
        // Applies the dismissal, so the lookup after the follow tap finds a new dialog and not the
        // old one.
        activity.getFragmentManager().executePendingTransactions();
        first.findViewById(R.id.iv_follower).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertTrue(server.store.table("follows").isEmpty());
    }
}
