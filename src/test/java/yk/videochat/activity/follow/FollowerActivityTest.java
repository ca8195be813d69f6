/*
 * Checks the list of users one follows against a seeded TestServer. It signs in user 1 and waits
 * for both followed users. It then toggles the follow button on bob's row, checking the server and
 * the button text, and finally opens that user's page.
 */
package yk.videochat.activity.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.bean.UserEasyBean;

@RunWith(RobolectricTestRunner.class)
public class FollowerActivityTest {
    private TestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The second row, laid out. */
    private static View row(RecyclerView rv) {
        // Measuring and laying out at 480 by 800 attaches the rows;
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void listsWhomOneFollowsUnfollowsFollowsAgainAndOpensAPage() throws Exception {
        // User 1 follows 2 and 3 while 2 follows 1, so a list of whom 1 follows has two rows, with
        // bob second.
        server = new TestServer("{users:[{id:1,username:'me',password:'x'},{id:2,username:'ann'},{id:3,username:'bob'}],"
                + "follows:[{uid:1,fid:2},{uid:1,fid:3},{uid:2,fid:1}]}");
        server.signIn(1);
        FollowerActivity activity = Robolectric.buildActivity(FollowerActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv_follower);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // With no animator, a changed row is rebound in place, so each row() call finds the
        // current view.
        rv.setItemAnimator(null);
        assertEquals("bob", ((TextView) row(rv).findViewById(R.id.tv_name)).getText().toString());

        row(rv).findViewById(R.id.btn_follow).performClick();
        TestServer.waitFor(() -> !server.store.follows(1, 3));
        assertEquals(activity.getString(R.string.follow), ((TextView) row(rv).findViewById(R.id.btn_follow)).getText().toString());
        row(rv).findViewById(R.id.btn_follow).performClick();
        TestServer.waitFor(() -> server.store.follows(1, 3));

        row(rv).findViewById(R.id.tv_name).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), page.getComponent().getClassName());
        // The started intent carries bob's id 3 as a serialized UserEasyBean under "userBean".
        assertEquals(3, ((UserEasyBean) page.getSerializableExtra("userBean")).getId());
    }
}
