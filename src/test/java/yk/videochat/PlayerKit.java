package yk.videochat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.bean.VideoEntity;
import yk.videochat.publish.CameraDemo1;

/** The seed and the screen lookups the player's tests share. */
public class PlayerKit {
    /**
     * Users demo (1) and anna (2), the tasks and gifts the player pays, eleven videos of 8 s to
     * 18 s (the second demo's, the rest anna's; the first with no comment count) and a comment
     * c1 of anna's on the first; each video's file is served. They are stored the newest first, so
     * that lists show video 1 first.
     */
    public static TestServer start() throws Exception {
        StringBuilder videos = new StringBuilder();
        for (int i = 11; i >= 1; i--) {
            videos.append(i < 11 ? "," : "").append(String.format("{id:'%d',userId:%d,username:'%s',title:'Video %d',"
                            + "url:'{base}/files/v%d.mp4',duration:'00:%02d',praiseNum:3,commentNum:%d,shareNum:4}",
                    i, i == 2 ? 1 : 2, i == 2 ? "demo" : "anna", i, i, 7 + i, i == 1 ? 0 : 2));
        }
        TestServer server = new TestServer("{users:[{id:1,username:'demo',nickname:'Demo',points:100},"
                + "{id:2,username:'anna',nickname:'Anna',synopsis:'Cats'}],"
                + "tasks:[{id:2,name:'Share',point:5},{id:3,name:'Comment',point:2},{id:5,name:'Follow',point:2},{id:6,name:'Like',point:1}],"
                + "gifts:[{id:1,name:'Rose',point:10,icon:''},{id:2,name:'Car',point:500,icon:''}],"
                + "giftOrders:[{from:1,to:2,giftId:1,username:'demo',avatar:'',point:10}],"
                + "comments:[{id:'c1',vid:'1',pid:'',uid:2,username:'anna',comment:'Hello',createAt:'2020-01-01 10:00:00',praiseNum:0}],"
                + "videos:[" + videos + "]}");
        for (int i = 1; i <= 11; i++) {
            server.server.addFile("v" + i + ".mp4", ("video " + i).getBytes("UTF-8"));
        }
        return server;
    }

    /** The first count videos of the feed, as a feed hands them to the player: the newest first. */
    public static List<VideoEntity> feed(TestServer server, int count) {
        List<JsonObject> newest = new ArrayList<>(server.store.table("videos"));
        Collections.reverse(newest);
        return new Gson().fromJson(newest.subList(0, count).toString(),
                new TypeToken<List<VideoEntity>>() {
                }.getType());
    }

    public static View page(RecyclerView pager, int position) {
        return pager.getLayoutManager().findViewByPosition(position);
    }

    /** The player on the page, or null when it plays elsewhere. */
    public static IjkVideoView player(View page) {
        ViewGroup box = page == null ? null : (ViewGroup) page.findViewById(R.id.containerVideo);
        return box != null && box.getChildCount() > 0 ? (IjkVideoView) box.getChildAt(0) : null;
    }

    /** The page at rest in the pager. */
    public static View shown(RecyclerView pager) {
        return page(pager, ((LinearLayoutManager) pager.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    /**
     * Deletes the shown video (reason null: one's own) or reports it for reason; then the pager
     * shows Video expected, and its heart praises that video on the server.
     */
    public static void removeShownThenLike(RecyclerView pager, TestServer server, String reason, String expected) throws Exception {
        shown(pager).findViewById(R.id.more_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate).performClick();
        if (reason != null) {
            clickAction(reason);
        }
        TestServer.waitFor(() -> shown(pager) != null
                && ((TextView) shown(pager).findViewById(R.id.tv_title)).getText().toString().equals("Video " + expected));
        shown(pager).findViewById(R.id.iv_star).performClick();
        TestServer.waitFor(() -> server.store.where("praises", "vid", expected).size() == 1);
    }

    /**
     * Reports comment c1 of the video on page 0 (a comment report, type 1; its comments open from
     * commentButton), then that video, then Video second on page 1: each report reaches its own
     * comment or video.
     */
    public static void reportTwo(RecyclerView pager, TestServer server, int commentButton, String second) throws Exception {
        shown(pager).findViewById(commentButton).performClick();
        PopupWindow comments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row((RecyclerView) comments.getContentView().findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_jubao).performClick();
        clickAction("Spam or advertising");
        TestServer.waitFor(() -> server.store.where("reports", "type", 1).size() == 1);
        comments.dismiss();
        reportShown(pager, server, "1");
        pager.scrollToPosition(1);
        TestServer.waitFor(() -> player(page(pager, 1)) != null);
        reportShown(pager, server, second);
        assertEquals(1, videoReports(server, "1"));
        assertEquals(1, server.store.where("reports", "type", 1).size());
    }

    private static void reportShown(RecyclerView pager, TestServer server, String vid) throws Exception {
        shown(pager).findViewById(R.id.more_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate).performClick();
        clickAction("Spam or advertising");
        TestServer.waitFor(() -> videoReports(server, vid) == 1);
    }

    private static long videoReports(TestServer server, String vid) {
        return server.store.where("reports", "type", 0).stream().filter(report -> report.get("vid").getAsString().equals(vid)).count();
    }

    /** Taps the duet button: it only asks for the permissions until they are all held. */
    public static void duet(Activity activity, View page) {
        page.findViewById(R.id.rl_complete_take).performClick();
        // The latest start is the request: no camera after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.rl_complete_take).performClick();
        assertEquals(CameraDemo1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the row of a popup action list (share, report) that reads text. */
    public static void clickAction(String text) {
        ViewGroup actions = popup().findViewById(R.id.ll_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (((TextView) actions.getChildAt(i)).getText().toString().equals(text)) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no action " + text);
    }

    public static View dialog(Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Types into the open comment box (shown under tag) and sends. */
    public static void sendComment(Activity activity, String tag, String text) {
        View box = dialog(activity, tag);
        ((TextView) box.findViewById(R.id.et_comment)).setText(text);
        box.findViewById(R.id.tv_send).performClick();
    }

    public static View row(RecyclerView list, int position) throws Exception {
        // A list may get its layout manager only with the server's answer.
        TestServer.waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Likes c1, replies to it, comments, then deletes the comment; the player shows video 1. */
    public static void commentScenario(Activity activity, TestServer server, View commentButton) throws Exception {
        commentButton.performClick();
        View comments = popup();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        View c1 = row(list, 0);
        assertEquals("Hello", ((TextView) c1.findViewById(R.id.tv_comment_content)).getText().toString());
        c1.findViewById(R.id.ib_if_follower).performClick();
        TestServer.waitFor(() -> server.store.where("commentPraises", "cid", "c1").size() == 1);
        assertEquals("1", ((TextView) c1.findViewById(R.id.ib_if_follower)).getText().toString());

        c1.findViewById(R.id.tv_reply).performClick();
        RecyclerView replies = popup().findViewById(R.id.recycle_commend);
        // The replies shown so far come first, or they could land after the reload of the reply.
        List<?> unloaded = ((BaseQuickAdapter<?>) replies.getAdapter()).getData();
        TestServer.waitFor(() -> ((BaseQuickAdapter<?>) replies.getAdapter()).getData() != unloaded);
        popup().findViewById(R.id.tv_reply_edit).performClick();
        sendComment(activity, "", "Thanks");
        TestServer.waitFor(() -> server.store.where("comments", "pid", "c1").size() == 1 && replies.getAdapter().getItemCount() == 1);

        comments.findViewById(R.id.tv_comment).performClick();
        sendComment(activity, "CommentDialog", "Nice");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2 && server.store.find("comments", "comment", "Nice") != null);
        View mine = row(list, 1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        mine.findViewById(R.id.tv_delete).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && server.store.find("comments", "comment", "Nice") == null);
    }
}
