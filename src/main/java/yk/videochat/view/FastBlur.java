/*
 * Copies the bitmap's pixels into an array, blurs every row and then every column, twice over,
 * with one shared helper, and writes the result back. Two box passes in each direction weigh near
 * pixels more heavily than far ones.
 */
package yk.videochat.view;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur run twice over the rows and the columns.
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (radius < 1 || w == 0 || h == 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            blur(pixels, w, h, 1, w, radius);
            // Columns reuse the row helper with length h and w lines, a step of w between a
            // column's pixels and a step of 1 between columns.
            blur(pixels, h, w, w, 1, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each of `lines` lines of `length` pixels (step apart, lines lineStep apart). */
    private static void blur(int[] pixels, int length, int lines, int step, int lineStep, int radius) {
        // Each line is copied first, so every average reads unblurred neighbours even after
        // earlier pixels in the same line have been overwritten.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, so n varies: with radius 2, pixel 0 averages
                // pixels 0 to 2 (n = 3), while an inner pixel averages 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Integer division truncates, e.g. channel values 255 and 254 average to 254.
                pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
