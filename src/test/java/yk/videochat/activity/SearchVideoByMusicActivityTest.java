/*
 * Tests the screen that lists the videos using one music track. The seed has two tracks, 7 and 8,
 * and three videos. Videos 1 and 3 use track 7, and video 2 uses track 9, which is not in the
 * music table. Opening track 7 must show its name and videos "walk" and "run" in seed order.
 * Opening track 8 must show its name, an empty list and the tv_empty view.
 */
package yk.videochat.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.bean.VideoEntity;

@RunWith(RobolectricTestRunner.class)
public class SearchVideoByMusicActivityTest {
    private static final String SEED = "{music:[{id:7,name:'Rain song'},{id:8,name:'Quiet tune'}],"
            + "videos:[{id:'1',title:'walk',music:7},{id:'2',title:'dance',music:9},{id:'3',title:'run',music:7}]}";
    private TestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private SearchVideoByMusicActivity open(int musicId) {
        // musicId is put as an int extra, so the activity must read it as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchVideoByMusicActivity.class).putExtra("musicId", musicId);
        return Robolectric.buildActivity(SearchVideoByMusicActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMusicAndTheVideosThatUseIt() throws Exception {
        server = new TestServer(SEED);
        SearchVideoByMusicActivity activity = open(7);
        final RecyclerView rv = activity.findViewById(R.id.rv_videos);
        final TextView name = activity.findViewById(R.id.tv_music_name);
        // The track's name and the video list arrive by separate requests, so the wait holds until
        // both have landed.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2 && name.getText().length() > 0);
        assertEquals("Rain song", name.getText().toString());
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) rv.getAdapter();
        assertEquals("walk", ((VideoEntity) adapter.getItem(0)).getTitle());
        // Video 2 uses track 9, so it is left out, and the two matches keep their seed order.
        assertEquals("run", ((VideoEntity) adapter.getItem(1)).getTitle());
    }

    @Test
    public void aMusicNoVideoUsesShowsAnEmptyList() throws Exception {
        server = new TestServer(SEED);
        SearchVideoByMusicActivity activity = open(8);
        final TextView name = activity.findViewById(R.id.tv_music_name);
        // Both the track name and the visible empty view are awaited, so the empty state is
        // checked only after loading has finished.
        TestServer.waitFor(() -> name.getText().length() > 0
                && activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_videos)).getAdapter().getItemCount());
    }
}
