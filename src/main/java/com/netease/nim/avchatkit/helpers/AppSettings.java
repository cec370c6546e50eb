package com.netease.nim.avchatkit.helpers;

import com.netease.nim.avchatkit.R;

/**
 * Paint colours of the call screen: the swatches of the colour menu and the chosen one.
 */
public class AppSettings {
    /**
     * Swatch drawables, in menu order: red, yellow, green, blue, white, black.
     */
    private static final int[] COLOR_BG = {
            R.drawable.avchat_color_red,
            R.drawable.avchat_color_yellow,
            R.drawable.avchat_color_green,
            R.drawable.avchat_color_blue,
            R.drawable.avchat_color_white,
            R.drawable.avchat_color_black
    };

    /**
     * Index of the chosen colour in COLOR_BG.
     */
    private static int color;

    public static int getColorSize() {
        return COLOR_BG.length;
    }

    public static int getBg(int index) {
        return COLOR_BG[index];
    }

    public static int getColor() {
        return color;
    }

    public static void setColor(int color) {
        AppSettings.color = color;
    }
}
