package yk.videochat.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.bean.Channel;
import yk.videochat.bean.Product;
import yk.videochat.service.PublishService;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    private static final String SEED = "{users:[{id:1,username:'demo',points:0,adstatus:1}],"
            + "channels:[{id:1,cname:'Pets'},{id:2,cname:'Food'}],"
            + "products:[{id:1,title:'Cat food',content:'Fresh',icon:''}],"
            + "tasks:[{id:7,name:'Publish a video',point:20}]}";
    private TestServer server;
    private File video;
    private PublishActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer(SEED);
        server.signIn(1);
        video = new File(Environment.getExternalStorageDirectory(), "output_compose_video.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), "composed video".getBytes("UTF-8"));
        File thumbnail = new File(Environment.getExternalStorageDirectory(), "thumb.png");
        Files.write(thumbnail.toPath(), "png".getBytes("UTF-8"));
        Intent intent = new Intent().putExtra("project_json_path", video.getAbsolutePath())
                .putExtra("svideo_thumbnail", thumbnail.getAbsolutePath());
        activity = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String typeTitle(String text, String typed) {
        EditText title = activity.findViewById(R.id.et_video_title);
        title.setText(text);
        title.setSelection(title.length());
        title.append(typed);
        return title.getText().toString();
    }

    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    @Test
    public void aTitleOverOneHundredIsCutBack() {
        assertEquals(repeat("猫", 100), typeTitle(repeat("猫", 99), "猫猫猫"));
    }

    @Test
    public void oneCjkCountsOneAndTwoOthersCountOne() {
        assertEquals(repeat("a", 200), typeTitle(repeat("a", 200), "b"));
        assertEquals(repeat("猫", 99) + "ab", typeTitle(repeat("猫", 99) + "ab", ""));
        assertEquals(repeat("猫", 99) + "ab", typeTitle(repeat("猫", 99) + "ab", "c"));
    }

    /** Taps a row of the picker the publish screen opened, and hands its answer back. */
    private void pick(Class<? extends Activity> picker, int requestCode, int clickId, int row) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        assertEquals(requestCode, started.requestCode);
        Activity screen = Robolectric.buildActivity(picker, started.intent).setup().get();
        if (clickId != 0) {
            screen.findViewById(clickId).performClick();
        } else {
            final ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            TestServer.waitFor(() -> list.getAdapter().getCount() > row);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void theChosenChannelVisibilityAndProductShow() throws Exception {
        activity.findViewById(R.id.rl_classify).performClick();
        pick(ClassifyActivity.class, 2003, 0, 1);
        activity.findViewById(R.id.rl_can_watch).performClick();
        pick(CanWatchActivity.class, 2005, R.id.tv_watch_private, 0);
        activity.findViewById(R.id.checkbox_ad).performClick();
        pick(ProductListActivity.class, 2006, 0, 0);

        assertEquals("Food", ((TextView) activity.findViewById(R.id.tv_add_classify)).getText().toString());
        assertEquals("private", ((TextView) activity.findViewById(R.id.tv_can_watch)).getText().toString());
        assertEquals("Cat food", ((TextView) activity.findViewById(R.id.tv_ad_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_ad_info).getVisibility());
    }

    /** Taps a row of the publish screen and answers the screen it opens with the given result. */
    private void answer(int clickId, Intent result) {
        activity.findViewById(clickId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void productZeroUnchecksTheAdBox() {
        answer(R.id.checkbox_ad, new Intent().putExtra("adItem", new Product()));
        assertFalse(((CheckBox) activity.findViewById(R.id.checkbox_ad)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_ad_info).getVisibility());
    }

    @Test
    public void publishingHandsOverToTheServiceAndTheServerHoldsTheVideo() throws Exception {
        ((EditText) activity.findViewById(R.id.et_video_title)).setText("My walk");
        ((EditText) activity.findViewById(R.id.et_describe)).setText("In the park");
        answer(R.id.rl_classify, new Intent().putExtra("classify", new Channel("Food", 2)));
        answer(R.id.rl_can_watch, new Intent().putExtra("watch", "private"));
        answer(R.id.checkbox_ad, new Intent().putExtra("adItem", new Gson().fromJson("{id:1,title:'Cat food'}", Product.class)));

        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
        Intent publish = shadowOf(activity).getNextStartedService();
        assertEquals(1, publish.getIntExtra("isprivate", 0));
        Robolectric.buildService(PublishService.class, publish).create().startCommand(0, 1);

        TestServer.waitFor(() -> server.store.find("videos", "title", "My walk") != null
                && !server.store.where("finishes", "tid", 7).isEmpty());
        JsonObject row = server.store.find("videos", "title", "My walk");
        assertEquals("In the park", row.get("content").getAsString());
        assertEquals(2, row.get("channel").getAsInt());
        assertEquals(1, row.get("isprivate").getAsInt());
        assertEquals(0, row.get("allowcomment").getAsInt());
        assertEquals(1, row.get("isad").getAsInt());
        assertEquals(1, row.get("adid").getAsInt());
        assertEquals(1, row.get("userId").getAsInt());
        assertTrue(row.get("preurl").getAsString().startsWith(server.server.baseUrl() + "/files/"));
        try (InputStream in = new URL(row.get("url").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), readAll(in));
        }
        assertEquals(20, server.store.user(1).get("points").getAsInt());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
