package com.netease.nim.avchatkit.util;

import android.content.Context;

public class DpUtil {

    /**
     * dp to pixels, rounded, e.g. 300dp at density 3 gives 900.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
