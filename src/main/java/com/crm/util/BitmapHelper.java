/*
 * Draws a letter avatar: createTextBitmap copies the background and paints the text's first
 * character in white, centred.
 */
package com.crm.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Bitmaps drawn by the app. */
public class BitmapHelper {

    /** A copy of background with the text's first character drawn large in its centre (null for no background). */
    public static Bitmap createTextBitmap(String text, Bitmap background) {
        if (background == null) {
            return null;
        }
        // A mutable ARGB_8888 copy is needed because a Canvas cannot draw into an immutable
        // bitmap; the background itself stays unchanged.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (text != null && text.length() > 0) {
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(result.getHeight() / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so this centres the glyph box: with height 100, ascent -40 and
            // descent 10, the baseline is 65.
            float y = result.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text.substring(0, 1), result.getWidth() / 2f, y, paint);
        }
        return result;
    }
}
