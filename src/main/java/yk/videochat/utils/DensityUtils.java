/*
 * Converts dp to pixels by multiplying by the screen density and rounding half up, so 10 dp at
 * density 2.75 gives 27.5 + 0.5, which is 28 px.
 */
package yk.videochat.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
