// Stand-in for the AndroidBucket library's ABTextUtil: unit conversion for text and view sizes.
package com.wangjie.androidbucket.utils;

import android.content.Context;

public class ABTextUtil {

    /** dp to whole pixels at the screen's density, rounded half up. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
