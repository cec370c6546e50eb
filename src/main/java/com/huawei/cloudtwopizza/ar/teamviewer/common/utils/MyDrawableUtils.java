/*
 * Builds rounded-rectangle GradientDrawable backgrounds from color strings and a radius in dp,
 * with dp2px converting every dp size to pixels for the current screen density. Both builders fall
 * back to the transparent color resource when no fill color is given.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;

import com.huawei.cloudtwopizza.ar.teamviewer.R;

/**
 * Drawable制作
 *
 */
public class MyDrawableUtils {

    /**
     * 生成带圆角的边框drawable，未指定填充颜色时背景透明
     *
     * @param strokeColor 边框颜色
     * @param fillColor 内部填充颜色
     * @param size 圆角半径(dp)
     * @return 生成的drawable
     */
    public static GradientDrawable generatorDrawable(Context context, String strokeColor, String fillColor,
                                                     int size) {
        GradientDrawable gDrawable = new GradientDrawable();
        int px = dp2px(context, size);
        gDrawable.setCornerRadius(px);
        int borderWidth = dp2px(context, 1.0F);
        // strokeColor must be a string that Color.parseColor accepts, such as "#RRGGBB", or
        // parseColor throws IllegalArgumentException. The border is always 1dp wide.
        gDrawable.setStroke(borderWidth, Color.parseColor(strokeColor));
        // TextUtils.isEmpty treats both null and "" as no fill, which gives a transparent
        // interior.
        if (TextUtils.isEmpty(fillColor)) {
            gDrawable.setColor(context.getResources().getColor(R.color.transparent));
        } else {
            gDrawable.setColor(Color.parseColor(fillColor));
        }
        return gDrawable;
    }

    /**
     * 单色填充,无边框drawable
     *
     * @param fillColor 内部填充颜色
     * @param size 圆角半径(dp)
     * @return 生成的drawable
     */
    public static GradientDrawable generatorDrawable(Context context, String fillColor, int size) {
        GradientDrawable gDrawable = new GradientDrawable();
        gDrawable.setCornerRadius(dp2px(context, size));
        if (TextUtils.isEmpty(fillColor)) {
            gDrawable.setColor(context.getResources().getColor(R.color.transparent));
        } else {
            gDrawable.setColor(Color.parseColor(fillColor));
        }
        return gDrawable;
    }

    /**
     * DP转换像素
     *
     * @param context 当前上下文
     * @param dp 需要转换大小
     * @return 像素大小
     */
    public static int dp2px(Context context, float dp) {
        // applyDimension multiplies dp by the display density and the cast truncates. At density
        // 2.75, 1dp gives 2.75 and becomes 2px, and any result under 1px becomes 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }
}
