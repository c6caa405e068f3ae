/*
 * Lazily creates one BitmapUtils and hands the same instance to every caller.
 */
package com.crm.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/** The one xUtils BitmapUtils the screens share. */
public class XutilBitmapFactory {
    private static BitmapUtils bitmapUtils;

    public static synchronized BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            // Only the first caller's context is used; contexts passed later are ignored.
            bitmapUtils = new BitmapUtils(context);
        }
        return bitmapUtils;
    }
}
