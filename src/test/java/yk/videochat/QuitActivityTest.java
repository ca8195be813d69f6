/*
 * Checks the quit screen's timing. Once the screen is built, its progress animation is running.
 * The main looper then runs until the quit text becomes visible, while the progress view stays
 * shown. Robolectric's clock is then advanced so that the screen must still be open at 999 ms and
 * finishing at exactly 1000 ms.
 */
package yk.videochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuitActivityTest {

    @Test
    public void theAdFailsThenTheQuitTextShowsAndTheScreenClosesASecondLater() throws Exception {
        final QuitActivity activity = Robolectric.buildActivity(QuitActivity.class).setup().get();
        View progress = activity.findViewById(R.id.iv_quit_progress);
        assertTrue(((AnimationDrawable) progress.getBackground()).isRunning());

        final View text = activity.findViewById(R.id.tv_quit_app);
        TestServer.waitFor(() -> text.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertFalse(activity.isFinishing());
        // Advancing 999 ms and then 1 ms pins the close delay to exactly one second: a shorter
        // delay fails the first isFinishing check and a longer one fails the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
    }
}
