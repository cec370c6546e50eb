/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager reached from a view's
 * context, and does nothing when that service is unavailable.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // showSoftInput acts on the focused view, so focus is requested first.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token lets any view in the window close the keyboard, whether or not it
            // has focus.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void toggleSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 0);
        }
    }
}
