package com.netease.nim.avchatkit.helpers;

import android.graphics.Color;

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
     * The strokes' colours, in the swatches' order.
     */
    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK};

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

    /**
     * The chosen colour as a colour value.
     */
    public static int getPaintColor() {
        return COLORS[color];
    }

    public static void setColor(int color) {
        AppSettings.color = color;
    }
}
