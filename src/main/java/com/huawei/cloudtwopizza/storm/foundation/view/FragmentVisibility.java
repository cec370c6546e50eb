/*
 * The owning fragment forwards its lifecycle and visibility callbacks here. Each one updates a
 * flag and calls update, which fires onVisible or onInvisible only when the combined state
 * changes. The hidden flag is saved and restored, so a fragment recreated while hidden does not
 * report itself visible on resume.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.foundation.arch.protocol.IFragment;

/**
 * Tells a fragment when it becomes visible to the user and when it stops being so: it is visible
 * while resumed, not hidden and hinted visible.
 */
public class FragmentVisibility {

    private static final String KEY_HIDDEN = "found_fragment_hidden";

    private final IFragment fragment;
    private boolean resumed;
    private boolean hidden;
    /**
     * True by default, so a fragment that never gets a hint counts as visible on that score.
     */
    private boolean userVisible = true;
    /**
     * The last state reported; it starts false, so the first resume that meets the other
     * conditions reports visible.
     */
    private boolean visible;

    public FragmentVisibility(IFragment fragment) {
        this.fragment = fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Must run before onResume for the restored flag to count.
            hidden = savedInstanceState.getBoolean(KEY_HIDDEN, hidden);
        }
    }

    public void onResume() {
        resumed = true;
        update();
    }

    public void onPause() {
        resumed = false;
        update();
    }

    /**
     * Same as a pause: a visible fragment is told it became invisible before it goes.
     */
    public void destroy() {
        resumed = false;
        update();
    }

    public boolean visible() {
        return visible;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        update();
    }

    public void onHiddenChanged(boolean isHidden) {
        hidden = isHidden;
        update();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_HIDDEN, hidden);
    }

    private void update() {
        boolean now = resumed && !hidden && userVisible;
        // Repeated calls with no change, such as two pauses in a row, fire nothing.
        if (now == visible) {
            return;
        }
        visible = now;
        if (now) {
            fragment.onVisible();
        } else {
            fragment.onInvisible();
        }
    }
}
