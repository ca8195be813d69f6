package yk.videochat.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import yk.videochat.R;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss") and video durations ("mm:ss").
 */
public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds since the epoch of a server time, or 0 when it cannot be read. */
    public static long parseTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "just now", "5 min ago", "3 h ago", "2 d ago", or the date for older times; "" for none. */
    public static String formatRelative(long time, Context context) {
        if (time <= 0) {
            return "";
        }
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return context.getString(R.string.just_now);
        } else if (minutes < 60) {
            return context.getString(R.string.minute_before, (int) minutes);
        } else if (minutes < 24 * 60) {
            return context.getString(R.string.hour_before, (int) (minutes / 60));
        } else if (minutes < 30 * 24 * 60) {
            return context.getString(R.string.day_before, (int) (minutes / (24 * 60)));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /** Seconds of a duration written "ss", "mm:ss" or "hh:mm:ss"; 0 when it cannot be read. */
    public static int toSeconds(String duration) {
        int seconds = 0;
        if (duration == null) {
            return 0;
        }
        try {
            for (String part : duration.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /** The current time in milliseconds, used for unique file names. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
