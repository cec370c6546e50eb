/*
 * SketchImageView whose height is measured under the width's constraint.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.panpf.sketch.SketchImageView;

public class RectImageView extends SketchImageView {
    public RectImageView(Context context) {
        super(context);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec twice ignores the parent's height spec; with an exact 300 px
        // width, the view is measured 300 × 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
