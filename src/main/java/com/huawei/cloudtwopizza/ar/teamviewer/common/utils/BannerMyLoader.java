/*
 * Gives the banner widget an image loader that lets Glide fetch each banner item into its
 * ImageView, bound to the given context's lifecycle.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerMyLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setAdjustViewBounds(true);
        Glide.with(context).load(path).into(imageView);
    }
}
