/*
 * Makes rounded-corner bitmaps by painting a scaled source through a BitmapShader into a fresh,
 * transparent bitmap.
 */
package com.crm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Bitmap helpers of the older screens. */
public class BitmapUtils {

    /** src scaled to width x height with corners of the given radius; null when src is null. */
    public static Bitmap createRoundBitmap(int width, int height, Bitmap src, float radius) {
        if (src == null) {
            return null;
        }
        // Scaling first lines the shader's pixels up with the rectangle. Pixels outside the
        // rounded corners stay transparent, and a radius of half the side of a square gives a
        // circle.
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return out;
    }
}
