/*
 * Converts dp to pixels by the display density: 16 dp at density 2.0 gives 32.0.
 */
package com.crm.util;

import android.content.Context;

/** Screen measures. */
public class ScreenUtils {

    public static float dip2px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
