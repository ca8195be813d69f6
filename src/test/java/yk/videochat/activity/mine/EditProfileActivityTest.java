/*
 * Drives the profile editor with user 1 signed in; setUp seeds the server and signs in before the
 * activity is built. Each test taps a row, works the popup, dialog or started intent it opens, and
 * waits until the cached user from UserUtils changes. It then checks the server's stored record
 * and the shown views. Photo tests feed results back through ShadowActivity.receiveResult in the
 * order the screens start: first the photo source, then the crop.
 */
package yk.videochat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.utils.UserUtils;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    private TestServer server;
    private EditProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        // The seeded name ann and sex 0 are the values the tests later compare against.
        server = new TestServer("{users:[{id:1,username:'ann',password:'pw',synopsis:'old',sex:0,points:5}]}");
        server.signIn(1);
        activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing settle before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private String stored(String key) throws Exception {
        // Reads a field of user 1 from the server's store, not from the app, so it shows what the
        // requests actually saved.
        return server.store.user(1).get(key).getAsString();
    }

    /** Opens the row's edit form, types the text and confirms. */
    private void edit(int row, String text) {
        activity.findViewById(row).performClick();
        // The form is the latest popup window, taken from the application's shadow.
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.etName)).setText(text);
        form.findViewById(R.id.bt_confirm).performClick();
        // Idling runs the main-thread work queued by the confirm click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nameAndIntroductionAreSavedAndShown() throws Exception {
        edit(R.id.rl_username, "neo");
        // Each edit waits for the locally saved user before the next starts, so the two updates do
        // not overlap.
        TestServer.waitFor(() -> "neo".equals(UserUtils.getUser(activity).getUsername()));
        edit(R.id.rl_introdaction, "Hello there");
        TestServer.waitFor(() -> "Hello there".equals(UserUtils.getUser(activity).getSynopsis()));
        assertEquals("neo", stored("username"));
        assertEquals("Hello there", stored("synopsis"));
        assertEquals("neo", activity.tvUsername.getText().toString());
        assertEquals("Hello there", activity.tvIntroduction.getText().toString());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        edit(R.id.rl_username, "");
        // An empty name is stopped with the content_null toast and leaves the stored name
        // unchanged.
        assertEquals(activity.getString(R.string.content_null), ShadowToast.getTextOfLatestToast());
        assertEquals("ann", stored("username"));
    }

    @Test
    public void genderAndBirthdayAreSaved() throws Exception {
        activity.findViewById(R.id.rl_grand).performClick();
        AlertDialog genders = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the gender list is stored as sex 1 and shown as the woman string.
        shadowOf(genders).clickOnItem(1);
        genders.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> UserUtils.getUser(activity).getSex() == 1);
        // Runs work queued by the first dialog before the birthday row is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.rl_brithday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the saved birthday reads
        // 1990-05-07.
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "1990-05-07".equals(UserUtils.getUser(activity).getBirthday()));
        assertEquals("1990-05-07", stored("birthday"));
        assertEquals(1, server.store.user(1).get("sex").getAsInt());
        assertEquals(activity.getString(R.string.woman), activity.tvGrand.getText().toString());
    }

    @Test
    public void aPickedPhotoIsUploadedAndShown() throws Exception {
        activity.findViewById(R.id.rl_store).performClick();
        // Item 1 picks from the gallery; its result carries a content Uri, after which a crop
        // screen starts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity screen = shadowOf(activity);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/1")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The crop returns a 20 by 20 bitmap under "data", which is then uploaded and shown.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        final String files = server.server.baseUrl() + "/files/";
        // String.valueOf turns a null avatar into "null", so the wait keeps polling until a file
        // URL under /files/ is saved.
        TestServer.waitFor(() -> String.valueOf(UserUtils.getUser(activity).getAvatar()).startsWith(files));
        assertTrue(stored("avatar").startsWith(files));
        // assertSame checks that the avatar view shows that very bitmap object.
        assertSame(photo, ((BitmapDrawable) activity.ivAvatar.getDrawable()).getBitmap());
    }

    @Test
    public void theThirdGenderIsSaved() throws Exception {
        activity.findViewById(R.id.rl_grand).performClick();
        AlertDialog genders = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 is stored as sex 2.
        shadowOf(genders).clickOnItem(2);
        genders.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> UserUtils.getUser(activity).getSex() == 2);
        assertEquals(2, server.store.user(1).get("sex").getAsInt());
    }

    @Test
    public void aTakenPhotoGoesToCropThroughTheProvider() {
        activity.findViewById(R.id.rl_store).performClick();
        // Item 0 takes a photo. Its result comes back with no data, so the crop must use the
        // output Uri handed to the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity screen = shadowOf(activity);
        Intent capture = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Masking with both flags checks that the read and write grants are both set, whatever
        // other flags the crop intent carries.
        assertEquals(grants, crop.getFlags() & grants);
    }

    @Test
    public void thePasswordRowOpensChangePassword() {
        activity.findViewById(R.id.rl_password).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), started.getComponent().getClassName());
        // The started screen must stay open when built from this intent.
        assertFalse(Robolectric.buildActivity(ChangePasswordActivity.class, started).setup().get().isFinishing());
    }

    @Test
    public void logoutSignsOutDeletesTheSavedAvatarAndCloses() throws Exception {
        // c.png is created in the files directory so the test can see logout delete it.
        File saved = new File(activity.getFilesDir(), "c.png");
        assertTrue(saved.createNewFile());
        activity.findViewById(R.id.bt_exit_login).performClick();
        assertFalse(saved.exists());
        assertTrue(activity.isFinishing());
        assertFalse(UserUtils.isLogin(activity));
    }
}
