/*
 * Launches the web page screen with the points help URL as its "url" extra. It checks that the
 * WebView, the first child of the content view, last loaded exactly that URL.
 */
package yk.videochat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yk.videochat.R;

@RunWith(RobolectricTestRunner.class)
public class FancyShopActivityTest {

    @Test
    public void loadsThePageOfItsUrlExtra() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.points_help);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FancyShopActivity.class).putExtra("url", url);
        FancyShopActivity activity = Robolectric.buildActivity(FancyShopActivity.class, intent).setup().get();
        // The cast assumes the WebView is the content view's first child and fails with
        // ClassCastException otherwise.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
