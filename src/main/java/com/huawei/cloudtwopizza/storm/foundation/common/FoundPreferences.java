/*
 * Gives each subclass its own private SharedPreferences file. The name joins "spf_", the
 * environment name and the subclass's simple name, so a subclass UserPrefs under environment "dev"
 * uses "spf_devUserPrefs".
 */
package com.huawei.cloudtwopizza.storm.foundation.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.parcel.IParcelFormat;
import com.huawei.cloudtwopizza.storm.foundation.parcel.ParcelFormatImpl;

public class FoundPreferences {

    private final String SPF_TAG = "spf_" + FoundEnvironment.environmentName();

    protected final IParcelFormat iParcelFormat = new ParcelFormatImpl();

    private final SharedPreferences sharedPreferences;

    public FoundPreferences() {
        sharedPreferences = FoundEnvironment.getApplication().getSharedPreferences(SPF_TAG + getClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    protected final SharedPreferences spf() {
        return sharedPreferences;
    }

    protected final SharedPreferences.Editor editor() {
        // Every call creates a new Editor, so the puts and the final apply or commit must all use
        // the same returned instance.
        return spf().edit();
    }
}
