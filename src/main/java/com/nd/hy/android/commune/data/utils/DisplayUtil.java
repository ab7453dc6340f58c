/*
 * Converts dp values to pixels using the screen density.
 */
package com.nd.hy.android.commune.data.utils;

import android.content.Context;

public class DisplayUtil {

    /** dp 转 px */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15.
        return (int) (dipValue * scale + 0.5f);
    }
}
