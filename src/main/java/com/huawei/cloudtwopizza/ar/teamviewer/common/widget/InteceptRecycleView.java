/*
 * RecyclerView whose touch interception can be taken over by an IIntecept hook set through
 * setIntecept. With no hook, or when the hook declines, it behaves as a plain RecyclerView.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InteceptRecycleView extends RecyclerView {
    private IIntecept mIntecept;

    public InteceptRecycleView(@NonNull Context context) {
        super(context);
    }

    public InteceptRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InteceptRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIntecept(IIntecept intecept) {
        mIntecept = intecept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = false;
        if (mIntecept != null && mIntecept.isNeedIntecept()) {
            mIntecept.inteceptAction();
            result = true;
        } else {
            result = super.onInterceptTouchEvent(e);
        }
        return result;
    }
}
