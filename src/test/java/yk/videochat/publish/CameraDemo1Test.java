/*
 * Checks that a take on CameraDemo1, started with a videoPath and a videoBean extra, passes
 * through EditorActivity to PublishActivity with the original bytes, and that the publish screen
 * then shows a cover. A TestServer seeded with one user is started and signed in first. Each
 * screen is built from the intent the previous one started, once waitFor has run the main looper
 * until that intent appears.
 */
package yk.videochat.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.aliyun.demo.editor.EditorActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.bean.VideoEntity;
import yk.videochat.utils.UserUtils;

@RunWith(RobolectricTestRunner.class)
public class CameraDemo1Test {
    /**
     * Assigned inside the test, so tearDown stops the server that test started.
     */
    private TestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDuetTakeReachesThePublishScreen() throws Exception {
        server = new TestServer("{users:[{id:1,username:'demo'}]}");
        server.signIn(1);
        // Kept under UserUtils.VIDEO_DIR, the external storage directory plus "/FancyVideo".
        File original = new File(UserUtils.VIDEO_DIR, "cat.mp4");
        original.getParentFile().mkdirs();
        Files.write(original.toPath(), "the cat video".getBytes("UTF-8"));
        Intent intent = new Intent().putExtra("videoPath", original.getAbsolutePath())
                .putExtra("videoBean", new Gson().fromJson("{id:'1',title:'cat'}", VideoEntity.class));
        final CameraDemo1 camera = Robolectric.buildActivity(CameraDemo1.class, intent).setup().get();

        camera.findViewById(R.id.tv_record).performClick();
        camera.findViewById(R.id.tv_record).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        TestServer.waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        final EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        editor.getNextButton().performClick();
        TestServer.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);

        Intent toPublish = shadowOf(editor).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), toPublish.getComponent().getClassName());
        // The file named by project_json_path must hold exactly the original video's bytes.
        assertArrayEquals(Files.readAllBytes(original.toPath()),
                Files.readAllBytes(new File(toPublish.getStringExtra("project_json_path")).toPath()));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, toPublish).setup().get();
        final ImageView cover = publish.findViewById(R.id.iv_cover_image);
        // Fails after ten seconds if no cover drawable arrives.
        TestServer.waitFor(() -> cover.getDrawable() != null);
    }
}
