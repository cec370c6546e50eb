/*
 * Stand-in for youth Banner 1.x's ImageLoader (com.youth.banner, not served by any registry): makes
 * the ImageView of each banner page and loads one image (a path, URL or other model) into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
