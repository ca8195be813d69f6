/*
 * Starts the server from the seed file and its files, which also points the app's base URL at it,
 * then builds MainActivity. For each child of the tab layout it clicks the tab, attaches the tab's
 * fragment and waits for the list to fill. It then prints the visible texts and reports any
 * activity or "dialog" fragment the tab opened. After the first tab it saves a PNG of the window.
 * settle, print, texts and screenshot share no state; they only read views and print.
 */
package yk.videochat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start here, not a test (the README's run command runs it; surefire's default run
 * leaves it out): the server stand-in with stubs/server/seed.json and its files, then
 * MainActivity under Robolectric, the app's host. Prints what each tab shows and saves a
 * screenshot of the first tab as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        // The seed is read as UTF-8 from a path relative to the working directory, so the run must
        // start from the project root. The TestServer constructor sets UserUtils.BASE_URL before
        // MainActivity is built, so the activity's requests go to this server.
        TestServer server = new TestServer(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        server.server.addFiles(new File("stubs/server/files"));
        System.out.println("server at " + server.server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        // Each child of tab_layout is cast to TextView; a child of any other type would throw
        // ClassCastException here.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.performClick();
            // Running the support manager's pending transactions attaches the clicked tab's
            // fragment now, so settle can find its rv_content list.
            activity.getSupportFragmentManager().executePendingTransactions();
            settle(activity);
            System.out.println("== tab \"" + tab.getText() + "\"");
            print(activity.getWindow().getDecorView(), "  ");
            // getNextStartedActivity removes the intent it returns, so an activity started while
            // one tab was shown is reported once, not again under later tabs.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("  opens " + started.getComponent().getShortClassName());
            }
            // The dialog is looked up in the framework fragment manager, not the support one,
            // under the tag "dialog". Dismissing it keeps it from showing up again on the next
            // tab.
            activity.getFragmentManager().executePendingTransactions();
            android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("dialog");
            if (dialog != null && dialog.getView() != null) {
                System.out.println("  opens a dialog:");
                print(dialog.getView(), "    ");
                ((android.app.DialogFragment) dialog).dismiss();
            }
            // Only the first tab is captured, which is the screen MainActivity opens on.
            if (i == 0) {
                screenshot(activity, new File("target/main-screen.png"));
            }
        }
        server.stop();
    }

    /** Waits (at most ten seconds) for the shown list's items, then a second for their pictures. */
    private static void settle(Activity activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.rv_content);
        try {
            // list is null when the current layout has no rv_content, and then the condition holds
            // at once. A timeout's AssertionError is caught so a slow tab still prints what it has
            // and the loop goes on.
            TestServer.waitFor(() -> list == null || !list.isShown() || list.getChildCount() > 0);
        } catch (AssertionError timedOut) {
            System.out.println("  (still loading)");
        }
        // Fifty rounds of a 20 ms sleep plus idle give background loads, such as pictures, about
        // one second of real time to post their results to the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Prints the shown texts; a row of a list on one line, its column first. */
    private static void print(View view, String indent) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                System.out.println(indent + text);
            }
        } else if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                View row = ((RecyclerView) view).getChildAt(i);
                // A row starting at x = 0 is labelled the left column; any other left offset
                // counts as right. In a two-column list, for example, the second row's left is its
                // column's offset, so it prints as "[right] ".
                StringBuilder line = new StringBuilder(row.getLeft() == 0 ? "[left]  " : "[right] ");
                texts(row, line);
                System.out.println(indent + line);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void texts(View view, StringBuilder line) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            // Both prefixes are exactly 8 characters, so a length above 8 means a text is already
            // on the line and a separator is needed. For example, "[left]  " becomes "[left]
            // anna" and then "[left]  anna | My cat".
            line.append(line.length() > 8 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), line);
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. At w360dp and xhdpi, which is 2 pixels
        // per dp, the width comes out as 720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path always names a parent directory, so getParentFile is non-null here; mkdirs
        // creates target/ if it is absent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
