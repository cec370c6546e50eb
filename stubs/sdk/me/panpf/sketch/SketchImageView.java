/*
 * Stand-in for Sketch's SketchImageView (me.panpf.sketch), which no registry serves: a plain
 * ImageView that layouts can name; the foundation's ImageLoader loads the images into it.
 */
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SketchImageView extends ImageView {

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
