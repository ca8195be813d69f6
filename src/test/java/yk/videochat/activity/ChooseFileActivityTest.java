/*
 * Tests ChooseFileActivity against a content provider registered under the "media" authority and
 * backed by an in-memory SQLite table of videos. Each test writes files to external storage and
 * adds matching rows through addVideo, then builds the activity. Before the first assertion, a
 * test waits with TestServer.waitFor for the grid's adapter to appear or the progress view to go.
 * setUp seeds and signs in one user and grants storage permission; one test denies it again. The
 * provider records the cursors of selection queries, so a test can check that the activity closed
 * them.
 */
package yk.videochat.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.aliyun.demo.crop.AliyunVideoCrop;
import com.aliyun.demo.editor.EditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.publish.PublishActivity;
import yk.videochat.utils.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class ChooseFileActivityTest {
    private TestServer server;
    private MediaProvider media;

    /** The phone's media database: one table of videos, queried as MediaStore queries it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Created in onCreate by SQLiteDatabase.create(null) as an in-memory database. setUp
         * registers a new provider for each test, so every test starts with an empty table.
         */
        SQLiteDatabase db;
        /** The cursors of the queries that pick one video's thumb (the ones with a selection). */
        final List<Cursor> thumbCursors = new Vector<>();

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns carry MediaStore.Video.Media's column names, so addVideo's ContentValues
            // and the activity's projections map straight onto them.
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, duration INTEGER,"
                    + " mime_type TEXT, _size INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored, so every MediaStore uri reads the same video table. Projection,
            // selection, arguments and sort order pass through unchanged, so asking for a column
            // this table lacks throws an SQLiteException.
            Cursor cursor = db.query("video", projection, selection, args, null, null, sortOrder);
            // The list query has no selection, while each per-video thumb query has one. Only the
            // thumb queries are recorded, so two videos give two cursors.
            if (selection != null) {
                thumbCursors.add(cursor);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, or -1 on failure, and that id is appended to the
            // uri; for example, the first row gives EXTERNAL_CONTENT_URI/1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("video", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The seed uses unquoted keys and single quotes, which Gson's lenient
        // JsonParser.parseString accepts.
        server = new TestServer("{users:[{id:1,username:'demo',limitsize:50}]}");
        server.signIn(1);
        // The "media" authority is the one MediaStore content URIs use, so the activity's
        // MediaStore queries reach this provider.
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Tests start with storage granted; revokedOrDeniedStorageQueriesNoVideos denies the
        // permission again before building the activity.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A video file on the device and its row in the media database. */
    private String addVideo(String name, String content) throws Exception {
        // Files go into Robolectric's external storage directory. Their content is plain text, so
        // the stored size is the byte count; for example, "video 1" gives 7.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        // Every row gets a duration of 15000 ms. date_modified is stored in seconds, hence the
        // division by 1000.
        row.put(MediaStore.Video.Media.DURATION, 15000);
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        row.put(MediaStore.Video.Media.SIZE, file.length());
        row.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        media.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        return file.getAbsolutePath();
    }

    @Test
    public void threeVideosShowInThreeColumns() throws Exception {
        for (int i = 1; i <= 3; i++) {
            addVideo("clip" + i + ".mp4", "video " + i);
        }
        ChooseFileActivity activity = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gv);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, grid.getNumColumns());
    }

    @Test
    public void eachVideosThumbQueryIsClosed() throws Exception {
        addVideo("a.mp4", "video a");
        addVideo("b.mp4", "video b");
        ChooseFileActivity activity = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gv);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        // Two videos give exactly two thumb queries, and both cursors must be closed once the grid
        // has its adapter.
        assertEquals(2, media.thumbCursors.size());
        for (Cursor cursor : media.thumbCursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void revokedOrDeniedStorageQueriesNoVideos() throws Exception {
        addVideo("a.mp4", "video a");
        // Setting the "is_granted" preference while the permission is denied models a grant that
        // was later revoked. The activity is then expected to ask again, and that request is
        // answered with denials.
        PrefUtils.putBoolean("is_granted", true);
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChooseFileActivity activity = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Three denial codes are passed whatever the activity requested. The expected outcome is a
        // hidden progress view and no adapter, meaning no video query ran.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
        assertNull(((GridView) activity.findViewById(R.id.gv)).getAdapter());
    }

    @Test
    public void noVideosLeaveTheGridEmpty() throws Exception {
        ChooseFileActivity activity = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        final View progress = activity.findViewById(R.id.pb);
        TestServer.waitFor(() -> progress.getVisibility() == View.GONE);
        assertNull(((GridView) activity.findViewById(R.id.gv)).getAdapter());
    }

    @Test
    public void tappingAVideoGoesThroughCropAndEditorToPublish() throws Exception {
        String path = addVideo("walk.mp4", "a walk in the park");
        // Width and height metadata are registered for the exact file path, so a
        // MediaMetadataRetriever opened on that path reads 720 by 1280.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ChooseFileActivity activity = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gv);
        TestServer.waitFor(() -> grid.getAdapter() != null);

        // getView(0, null, grid) builds a fresh row through the adapter and clicks it, so the
        // row's own click listener fires, not the grid's item click.
        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).peekNextStartedActivityForResult();
        // The crop screen is expected to start for a result under request code 2002.
        assertEquals(2002, crop.requestCode);
        // peek leaves the intent queued; this get removes it, so the next getNextStartedActivity
        // returns the editor intent instead of the crop one.
        shadowOf(activity).getNextStartedActivity();
        // The crop screen is actually built from the crop intent, and its result code and intent
        // are fed back through receiveResult, which delivers them to the chooser's
        // onActivityResult.
        ShadowActivity cropScreen = shadowOf(Robolectric.buildActivity(AliyunVideoCrop.class, crop.intent).setup().get());
        shadowOf(activity).receiveResult(crop.intent, cropScreen.getResultCode(), cropScreen.getResultIntent());

        Intent toEditor = shadowOf(activity).getNextStartedActivity();
        final EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();
        editor.getNextButton().performClick();
        // The editor's next step finishes asynchronously, so the looper runs until the publish
        // intent has been started.
        TestServer.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent toPublish = shadowOf(editor).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), toPublish.getComponent().getClassName());
        // The file named by project_json_path must hold the same bytes as the source video,
        // checked byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()),
                Files.readAllBytes(new File(toPublish.getStringExtra("project_json_path")).toPath()));
        assertEquals(Activity.RESULT_OK, cropScreen.getResultCode());
    }
}
