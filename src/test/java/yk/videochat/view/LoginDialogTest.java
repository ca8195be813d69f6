package yk.videochat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yk.videochat.R;
import yk.videochat.TestServer;
import yk.videochat.utils.UserUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private TestServer server;
    private Activity activity;
    private LoginDialog dialog;

    @Before
    public void setUp() throws Exception {
        server = new TestServer("{users:[{id:1,username:'ann',nickname:'Ann',password:'secret',points:0}]}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        dialog = new LoginDialog();
        dialog.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String account, String password, int button) {
        ((EditText) dialog.getView().findViewById(R.id.et_account)).setText(account);
        ((EditText) dialog.getView().findViewById(R.id.et_password)).setText(password);
        dialog.getView().findViewById(button).performClick();
    }

    @Test
    public void signsInWithAnExistingAccount() throws Exception {
        submit("ann", "secret", R.id.btn_login);
        TestServer.waitFor(() -> UserUtils.isLogin(activity));
        assertEquals("ann", UserUtils.getUser(activity).getUsername());
        assertEquals(1, UserUtils.getUser(activity).getId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        final TextView error = dialog.getView().findViewById(R.id.tv_login_error);
        submit("ann", "nope", R.id.btn_login);
        TestServer.waitFor(() -> error.getText().length() > 0);
        assertEquals("wrong password", error.getText().toString());
        assertFalse(UserUtils.isLogin(activity));
    }

    @Test
    public void registersThenSignsIn() throws Exception {
        submit("bob", "pw", R.id.btn_register);
        TestServer.waitFor(() -> UserUtils.isLogin(activity));
        assertEquals("bob", UserUtils.getUser(activity).getUsername());
        assertTrue(server.store.find("users", "username", "bob") != null);
    }
}
