/*
 * Robolectric tests of ProgressSubscriber, subclassed here to record its onSuccess and onFailure
 * calls in order. The first test drives four observables through it and checks which message each
 * path yields. The second shows that the loading dialog stays up while a PublishSubject has not
 * answered, and goes once it completes. The subscriptions are kept in an RxManager.
 */
package yk.videochat.baserx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

import yk.videochat.R;

@RunWith(RobolectricTestRunner.class)
public class ProgressSubscriberTest {
    private final List<String> results = new ArrayList<>();
    private final RxManager rxManager = new RxManager();

    /**
     * Each outcome is stored with a 'success:' or 'failure:' prefix, so the assertions can tell
     * the two callbacks apart.
     */
    private ProgressSubscriber<String> subscriber(Context context, boolean showLoading) {
        return new ProgressSubscriber<String>(context, showLoading) {
            @Override
            protected void onSuccess(String s) {
                results.add("success:" + s);
            }

            @Override
            protected void onFailure(String error) {
                results.add("failure:" + error);
            }
        };
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void eachPathReachesItsCallback() {
        Context app = RuntimeEnvironment.getApplication();
        // just and error emit during subscribe, so results fill in the order of these lines, at
        // indexes 0 to 3.
        rxManager.add(Observable.just("v").subscribe(subscriber(app, false)));
        rxManager.add(Observable.<String>error(new ServerException("wrong password")).subscribe(subscriber(app, false)));
        // An error that is not a ServerException is reported with the generic net_error text, not
        // with its own message.
        rxManager.add(Observable.<String>error(new RuntimeException("io")).subscribe(subscriber(app, false)));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even a ServerException ends with the no_net text: the network
        // check wins over the error's message.
        shadowOf(cm).setActiveNetworkInfo(null);
        rxManager.add(Observable.<String>error(new ServerException("wrong password")).subscribe(subscriber(app, false)));

        assertEquals("success:v", results.get(0));
        assertEquals("failure:wrong password", results.get(1));
        assertEquals("failure:" + string(R.string.net_error), results.get(2));
        assertEquals("failure:" + string(R.string.no_net), results.get(3));
    }

    @Test
    public void loadingDialogShowsUntilTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is applied before subscribing, and subscribing builds the loading dialog
        // from this activity.
        activity.setTheme(R.style.AppTheme);
        // A PublishSubject emits only when told to, so the dialog can be checked while the request
        // is still pending.
        PublishSubject<String> reply = PublishSubject.create();
        rxManager.add(reply.subscribe(subscriber(activity, true)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        reply.onNext("v");
        reply.onCompleted();
        assertFalse(dialog.isShowing());
        assertEquals("success:v", results.get(0));
    }
}
