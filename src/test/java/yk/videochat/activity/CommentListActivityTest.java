/*
 * Tests the comment screen for video "1" against a server seeded with two users and one video by
 * anna that carries a single comment, while signed in as user 1. setUp waits until the list holds
 * that comment and the author's nickname has loaded. Each test then clicks a control and waits
 * until the server's store or the views change. tearDown idles the looper before stopping the
 * server.
 */
package yk.videochat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import yk.videochat.R;
import yk.videochat.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {
    private TestServer server;
    private CommentListActivity activity;
    private RecyclerView comments;

    @Before
    public void setUp() throws Exception {
        server = new TestServer("{users:[{id:1,username:'demo'},{id:2,username:'anna'}],"
                + "videos:[{id:'1',userId:2,username:'anna',title:'My cat',url:'http://example.com/1.mp4',commentNum:1}],"
                + "comments:[{id:'c1',vid:'1',pid:'',uid:2,username:'anna',comment:'first'}]}");
        server.signIn(1);
        activity = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("videoId", "1")).setup().get();
        comments = activity.findViewById(R.id.recycleview_commend);
        // Waiting for both the comment count and the nickname ensures the comment list and the
        // video's details have both arrived before any test runs.
        TestServer.waitFor(() -> comments.getAdapter().getItemCount() == 1
                && "anna".equals(text(R.id.follower_nickname)));
    }

    @After
    public void tearDown() {
        // Lets the debounced clicks through again.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void comment(String text) {
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        activity.findViewById(R.id.rl_comment).performClick();
    }

    @Test
    public void showsTheVideoItsAuthorAndComments() {
        assertEquals("My cat", text(R.id.follower_describe));
        assertEquals(activity.getString(R.string.follower), ((Button) activity.findViewById(R.id.ib_if_follower)).getText().toString());
    }

    @Test
    public void postingACommentAddsItOnTheServerAndInTheList() throws Exception {
        comment("Nice one");
        TestServer.waitFor(() -> comments.getAdapter().getItemCount() == 2);
        // The new comment is expected under the id "c2", next after the seeded "c1", with its text
        // stored on the server and the input box cleared.
        assertEquals("Nice one", server.store.find("comments", "id", "c2").get("comment").getAsString());
        assertEquals("", text(R.id.editText));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        comment("   ");
        // Idling lets the toast post. The store must still hold only the seeded comment, so a
        // whitespace-only comment counts as empty.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.table("comments").size());
    }

    private TextView praise() {
        // The holder is looked up again on every call, because after a praise the row may be
        // rebound to a new holder.
        return comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_praise);
    }

    @Test
    public void aTapPraisesACommentAndASecondTakesItBack() throws Exception {
        // findViewHolderForAdapterPosition returns null until the list has laid out its first row.
        TestServer.waitFor(() -> comments.findViewHolderForAdapterPosition(0) != null);
        assertEquals("0", praise().getText().toString());
        praise().performClick();
        TestServer.waitFor(() -> "1".equals(praise().getText().toString()));
        assertEquals(1, server.store.find("comments", "id", "c1").get("praiseNum").getAsInt());
        praise().performClick();
        TestServer.waitFor(() -> "0".equals(praise().getText().toString()));
        assertEquals(0, server.store.find("comments", "id", "c1").get("praiseNum").getAsInt());
    }

    @Test
    public void collectAndShareReachTheServer() throws Exception {
        activity.findViewById(R.id.rl_collect).performClick();
        TestServer.waitFor(() -> server.store.table("collections").size() == 1);
        // Idling lets the debounced click through again, so the share click that follows is not
        // swallowed.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.rl_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answering the share screen with RESULT_OK is what records the share: one row in shares
        // and a shareNum of 1 on video "1".
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> server.store.table("shares").size() == 1);
        assertEquals(1, server.store.video("1").get("shareNum").getAsInt());
    }
}
