/*
 * Wraps URL encoding for comment text, compact count formatting, the device language, the current
 * time as milliseconds text, and showing or hiding the soft keyboard for the focused view. encode
 * and decode undo each other over UTF-8. Each one returns the input text unchanged when the
 * conversion fails.
 */
package yk.videochat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Text helpers: comment text as sent to the server, counts, the language, the keyboard.
 */
public class LanguageUtils {

    /** Comment text travels URL-encoded (UTF-8) so that emoji survive the server. */
    public static String encode(String text) {
        try {
            // Spaces become + and emoji become percent-escaped UTF-8 bytes, so "hi you" is sent as
            // hi+you.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // Malformed escapes, such as a lone %, make URLDecoder throw; the raw text is returned
            // then.
            return text;
        }
    }

    /** 999 stays as it is, 1200 becomes 1.2k, 3400000 becomes 3.4m. */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            // The range is chosen by the raw count, not the rounded value, so 999999 gives 1000.0k
            // rather than 1.0m.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fm", count / 1000000f);
    }

    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getLanguage() {
        // Returns only the language code, such as en, without the country.
        return Locale.getDefault().getLanguage();
    }

    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is nothing to attach the keyboard to, so nothing happens;
        // hideKeyboard below works the same way.
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
