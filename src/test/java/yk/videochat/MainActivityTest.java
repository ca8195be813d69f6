/*
 * Robolectric tests run the main screen against a local TestServer seeded with one user and one
 * task. They cover tab switching, and the me tab and publish button opening the login dialog or
 * the user's page. They also check the default home tab, the publish status bar following a
 * PublishService run to success and to failure, and back leading to the quit screen. Each test
 * builds a fresh activity after the server is up and stops the server afterwards.
 */
package yk.videochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import yk.videochat.activity.ChooseFileActivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.fragment.ClassifyTabFragment;
import yk.videochat.fragment.ListSupportFragment;
import yk.videochat.service.PublishService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private TestServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity, so requests made during setup reach it.
        server = new TestServer("{users:[{id:1,username:'demo'}],tasks:[{id:7,name:'Publish a video',point:20}]}");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the bottom tab with the title. */
    public static void clickTab(MainActivity activity, int title) {
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Matches tabs by their shown text, clicking every child whose text equals the title;
            // each child is cast to TextView.
            if (activity.getString(title).equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Runs the fragment switch at once, so callers see the new fragment without idling the
        // looper.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The one fragment shown, once the home tabs are in. */
    private Fragment shown() throws Exception {
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        // Waits until more than three tabs exist, the point at which the home tabs count as
        // loaded.
        TestServer.waitFor(() -> tabs.getChildCount() > 3);
        activity.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                shown.add(tab);
            }
        }
        // Exactly one visible fragment is expected; zero or two fail the test.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void theTabsSwitchAndMeOpensLoginOrTheUsersPage() throws Exception {
        shown();
        clickTab(activity, R.string.main_tab_classify);
        Fragment classify = shown();
        assertTrue(classify instanceof ClassifyTabFragment);

        clickTab(activity, R.string.main_tab_me);
        // Signed out, the me tab opens the login dialog (a framework fragment tagged dialog), and
        // the classify tab stays shown.
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertTrue(classify.isVisible());

        server.signIn(1);
        clickTab(activity, R.string.main_tab_me);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), started.getComponent().getClassName());
        // The started page carries the signed-in user as the userBean extra, id 1 from the seed.
        assertEquals(1, ((UserEasyBean) started.getSerializableExtra("userBean")).getId());

        activity.findViewById(R.id.main_tab_find).performClick();
        assertEquals(ChooseFileActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void theAppOpensOnHomeOnceTheHomeTabsAreIn() throws Exception {
        // Home is the list fragment for channel 0, on the first tab, which is selected.
        assertEquals(0, ((ListSupportFragment) shown()).channelId);
        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Home", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void signedOutThePublishButtonOpensTheLoginDialog() {
        activity.findViewById(R.id.main_tab_find).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePublishBarFollowsAPublishRunToItsEnd() throws Exception {
        server.signIn(1);
        File dir = Environment.getExternalStorageDirectory();
        File video = new File(dir, "clip.mp4");
        File thumb = new File(dir, "thumb.png");
        // Writes a small video file and a 4x4 PNG thumbnail into external storage, the paths the
        // publish intent points to.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write("video".getBytes("UTF-8"));
        }
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent publish = new Intent(activity, PublishService.class).putExtra("title", "Walk")
                .putExtra("imagePath", thumb.getAbsolutePath()).putExtra("videoPath", video.getAbsolutePath());
        // Creates and starts the service directly with start id 1; the second run below uses start
        // id 2.
        Robolectric.buildService(PublishService.class, publish).create().startCommand(0, 1);

        final TextView status = activity.findViewById(R.id.tv_publish_status);
        // Waits for both the done text and the loaded preview image before checking the bar.
        TestServer.waitFor(() -> activity.getString(R.string.publish_done).equals(status.getText().toString())
                && ((ImageView) activity.findViewById(R.id.iv_preimg)).getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_publish_status).getVisibility());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
        assertNotNull(server.store.find("videos", "title", "Walk"));
        // Advancing the main looper by PUBLISH_BAR_MILLIS lets the delayed hide of the status bar
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.PUBLISH_BAR_MILLIS));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_publish_status).getVisibility());

        // With the video file gone, the second run fails and the bar stays visible. Its text
        // starts with publish_failed formatted with an empty argument.
        video.delete();
        Robolectric.buildService(PublishService.class, publish).create().startCommand(0, 2);
        TestServer.waitFor(() -> status.getText().toString().startsWith(activity.getString(R.string.publish_failed, "")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_publish_status).getVisibility());
    }

    @Test
    public void backOpensTheQuitScreenAndClosesTheMainScreen() {
        // Back starts QuitActivity and also finishes the main activity.
        activity.onBackPressed();
        assertEquals(QuitActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }
}
