/*
 * Opens a user's page with either a "userBean" or a "videoBean" extra while user 1 is signed in,
 * then checks the shown profile. Another user's page hides the own-only block and toggles a follow
 * on the server. It also lists ten videos, and tapping a row opens the player at that row. The
 * user's own page hides the follow button and links to profile editing and to the wallet.
 */
package yk.videochat.activity.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static yk.videochat.PlayerKit.page;
import static yk.videochat.PlayerKit.row;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yk.videochat.PlayerKit;
import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.mine.EditProfileActivity;
import yk.videochat.activity.mine.WalletActivity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    private TestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The page counts as loaded once the name view has any text; both tests need this before
     * reading fields.
     */
    private PersonalCenterActivity open(String extra, java.io.Serializable value) throws Exception {
        server = PlayerKit.start();
        server.signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra(extra, value);
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_person_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void anotherUsersPageFollowsThemAndPlaysTheirVideos() throws Exception {
        UserEasyBean anna = new UserEasyBean();
        anna.setId(2);
        PersonalCenterActivity activity = open("userBean", anna);
        assertEquals("Anna", ((TextView) activity.findViewById(R.id.tv_person_name)).getText().toString());
        assertEquals("Cats", ((TextView) activity.findViewById(R.id.tv_person_intro)).getText().toString());
        // ll_own is hidden because the page is not the signed-in user's.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_own).getVisibility());
        TextView follow = activity.findViewById(R.id.tv_person_follow);
        follow.performClick();
        TestServer.waitFor(() -> server.store.follows(1, 2));
        // Once the follow is stored the button reads Following, and a second click removes the
        // follow again.
        assertEquals("Following", follow.getText().toString());
        follow.performClick();
        TestServer.waitFor(() -> !server.store.follows(1, 2));

        RecyclerView videos = activity.findViewById(R.id.rv_person_videos);
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() == 10);
        // Tapping the second row starts the player. The test builds the player from that same
        // intent and expects page 1 to hold Video 10, so the tapped index carries over.
        row(videos, 1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(LittleVideoAvtivity.class.getName(), play.getComponent().getClassName());
        LittleVideoAvtivity player = Robolectric.buildActivity(LittleVideoAvtivity.class, play).setup().get();
        RecyclerView pager = player.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> page(pager, 1) != null && PlayerKit.player(page(pager, 1)) != null);
        assertEquals("Video 10", ((TextView) page(pager, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theUsersOwnPageLinksToTheProfileAndTheWallet() throws Exception {
        // The video's userId 1 equals the signed-in user, so this opens the own page, named Demo
        // and with no follow button.
        PersonalCenterActivity activity = open("videoBean", new Gson().fromJson("{id:'2',userId:1}", VideoEntity.class));
        assertEquals("Demo", ((TextView) activity.findViewById(R.id.tv_person_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_person_follow).getVisibility());
        activity.findViewById(R.id.tv_edit_profile).performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_wallet).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
