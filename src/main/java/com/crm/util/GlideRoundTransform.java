/*
 * Glide bitmap transformation that draws the image onto a new ARGB_8888 bitmap through a clamped
 * BitmapShader, clipped to a rounded rectangle. The corner radius is converted from dp to pixels
 * once, at construction. The static round method also serves GlideCircleTransform, which asks for
 * the circle case instead.
 */
package com.crm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Glide transformation: the image with rounded corners of the given radius in dp. */
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // The radius is kept in pixels; for example 8 dp at density 2.0 gives 16 px.
        radius = ScreenUtils.dip2px(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return round(toTransform, radius, false);
    }

    /** A copy of source clipped to a rounded rectangle, or to a centred circle. */
    static Bitmap round(Bitmap source, float radius, boolean circle) {
        int w = source.getWidth(), h = source.getHeight();
        int size = Math.min(w, h);
        Bitmap result = Bitmap.createBitmap(circle ? size : w, circle ? size : h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // (w - size) / 2 centres the square crop: a 300×200 source gives a 200×200 crop starting
        // at x 50, y 0.
        paint.setShader(new BitmapShader(circle ? Bitmap.createBitmap(source, (w - size) / 2, (h - size) / 2, size, size)
                : source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // A radius of half the side turns the square's rounded rectangle into a full circle; the
        // radius argument is ignored in this mode.
        float r = circle ? size / 2f : radius;
        canvas.drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending the radius gives transformations with different radii different cache ids.
        return getClass().getName() + radius;
    }
}
