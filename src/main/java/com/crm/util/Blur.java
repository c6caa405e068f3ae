/*
 * Blurs a bitmap with two box-filter passes over an int pixel array, first along rows and then
 * down columns. Each pass averages alpha, red, green and blue separately within radius pixels.
 */
package com.crm.util;

import android.graphics.Bitmap;

/** Blurs bitmaps (a box blur, across then down). */
public class Blur {

    /** The blurred image (in place when canReuseInBitmap and the bitmap is mutable); null for null. */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (sentBitmap == null) {
            return null;
        }
        // setPixels needs a mutable bitmap, so an immutable input is always copied first.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        pix = pass(pass(pix, w, h, radius, 1, w), w, h, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its neighbours at step distance (1 across a row, w down a column). */
    private static int[] pass(int[] in, int w, int h, int r, int step, int lineStep) {
        int[] out = new int[in.length];
        int lines = step == 1 ? h : w, len = step == 1 ? w : h;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n shrinks there: radius 2 at index 0
                // averages indices 0 to 2, n = 3. Radius 0 leaves the pixels unchanged.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps alpha within 0 to 255, even though an opaque
                    // pixel's int has its sign bit set.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }
}
