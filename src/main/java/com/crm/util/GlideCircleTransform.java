/*
 * Glide bitmap transformation that crops the image's centred square and clips it to a circle,
 * leaving the drawing to GlideRoundTransform.round with circle set.
 */
package com.crm.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Glide transformation: the centre of the image cut to a circle. */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested output size are not used; the result's side is the shorter
        // side of the source.
        return GlideRoundTransform.round(toTransform, 0, true);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
