package com.huawei.cloudtwopizza.storm.foundation.widget;

import android.view.View;

/**
 * What an alert shows: title, message, button texts and the button actions.
 */
public interface AlertTemple {

    CharSequence title();

    CharSequence message();

    CharSequence positiveText();

    CharSequence negativeText();

    View.OnClickListener onPositiveClick();

    View.OnClickListener onNegtiveClick();
}
