/*
 * Saves the chosen video quality code in the default shared preferences under one resource-named
 * key, and reads it back as a label, the raw code or a width. Every reader uses QUALITY_480P when
 * nothing is stored, and the label and width readers treat unknown codes as that default.
 */
package com.netease.nim.avchatkit.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.nim.avchatkit.R;

public class AVChatConfigUtil {

    /**
     * Codes are opaque strings stored as preference values; only equality against these constants
     * gives them meaning.
     */
    public static final String QUALITY_480P = "4";
    public static final String QUALITY_540P = "6";
    public static final String QUALITY_720P = "5";



    /**
     * The quality is stored as given, without checking it, so the getters must handle unknown values.
     */
    public static void updateQuality(Context context, String quality) {
        SharedPreferences prefSettings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefSettings.edit();
        editor.putString(context.getString(R.string.nrtc_setting_vie_quality_key), quality);
        // apply updates the in-memory preferences at once and writes to disk later, so a getter
        // called right after sees the new code.
        editor.apply();
    }

    public static String getCurrentQualityDesc(Context context) {
        SharedPreferences prefSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String quality = prefSettings.getString(context.getString(R.string.nrtc_setting_vie_quality_key), QUALITY_480P);

        if (QUALITY_480P.equals(quality)) {
            return context.getString(R.string.default_text_default);
        } else if (QUALITY_540P.equals(quality)) {
            return "540P";
        } else if (QUALITY_720P.equals(quality)) {
            return "720P";
        } else {
            // Unknown codes get the same default label as QUALITY_480P, so a stored value matching
            // no constant still shows the default text.
            return context.getString(R.string.default_text_default);
        }
    }
    /**
     * Returns the stored code unmapped, so an unchecked value from updateQuality reaches the
     * caller as is.
     */
    public static String getCurrentQuality(Context context) {
        SharedPreferences prefSettings = PreferenceManager.getDefaultSharedPreferences(context);
        return prefSettings.getString(context.getString(R.string.nrtc_setting_vie_quality_key), QUALITY_480P);
    }

    public static int getPropertyWidth(Context context){
        SharedPreferences prefSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String quality = prefSettings.getString(context.getString(R.string.nrtc_setting_vie_quality_key), QUALITY_480P);

        if(QUALITY_480P.equals(quality)){
            return 480;
        }else if(QUALITY_540P.equals(quality)){
            return 540;
        }else if(QUALITY_720P.equals(quality)){
            return 720;
        }else {
            // An unknown code falls back to 480, matching the default label above. For example, an
            // unset preference yields QUALITY_480P, which also returns 480.
            return 480;
        }
    }
}
