/*
 * Robolectric tests of the video search screen against a TestServer seeded with one dog video and
 * twelve cat videos. The search helper types a word into the field and presses the button. Answers
 * arrive off the main thread, so each test waits on the result list's adapter count. One test
 * checks the first page and exactly one follow-up page; the other checks that a second search with
 * no match clears the earlier results.
 */
package yk.videochat.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import yk.videochat.R;
import yk.videochat.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private TestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * One title holds 'dog' and twelve hold 'cat 1' to 'cat 12'. So 'cat' matches twelve rows,
     * more than one page, and 'dog' matches one.
     */
    private static String videos() {
        StringBuilder sb = new StringBuilder("{videos:[{id:'100',title:'a dog',username:'ann'}");
        for (int i = 1; i <= 12; i++) {
            sb.append(",{id:'").append(i).append("',title:'cat ").append(i).append("',username:'ann'}");
        }
        return sb.append("]}").toString();
    }

    private RecyclerView search(SearchActivity activity, String word) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(word);
        activity.findViewById(R.id.btn_search).performClick();
        return activity.findViewById(R.id.rv_result);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void firstPageThenNextPageOfMatches() throws Exception {
        server = new TestServer(videos());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView rv = search(activity, "cat");
        // The end of the first ten rows shows on this screen without a scroll: the next page comes.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // The dog video must never be among these rows, so every title starts with 'cat'.
        for (Object video : ((yk.videochat.base.baseadapter.BaseQuickAdapter<?>) rv.getAdapter()).getData()) {
            assertTrue(((yk.videochat.bean.VideoEntity) video).getTitle().startsWith("cat"));
        }
        // The pause and idle give any further page request time to land; the count must stay at
        // 12, neither growing nor repeating.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void aWordNothingMatchesEmptiesTheList() throws Exception {
        server = new TestServer(videos());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView rv = search(activity, "dog");
        // Waiting for the single dog row first makes sure the zebra search has something to clear.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        search(activity, "zebra");
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
