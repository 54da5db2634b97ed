/*
 * Converts dp to pixels with the screen density, adding 0.5 before truncating to round to the
 * nearest pixel, e.g. 10 dp at density 1.5 gives 15.
 */
package com.selmenix.longshinelib.utils;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class Dev {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
