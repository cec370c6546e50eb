/*
 * Every load goes through Glide into the given SketchImageView. The remote loads share one options
 * builder, which sets the default image as placeholder, error and fallback; the circle and round
 * forms add a circle crop or rounded corners on top.
 */
package com.huawei.cloudtwopizza.storm.foundation.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import me.panpf.sketch.SketchImageView;

/**
 * Loads remote and local images into image views, showing the default image while loading and
 * when the image can't be had.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadRemoteImage(Context context, String url, SketchImageView view, int defaultRes) {
        load(context, url, view, placeholder(defaultRes));
    }

    public static void loadCircleImage(Context context, String url, SketchImageView view, int defaultRes) {
        load(context, url, view, placeholder(defaultRes).circleCrop());
    }

    public static void loadRoundImage(Context context, String url, SketchImageView view, int cornerPx, int defaultRes) {
        // Glide's RoundedCorners accepts only a positive radius, so 0 or less becomes 1.
        load(context, url, view, placeholder(defaultRes).transform(new RoundedCorners(Math.max(cornerPx, 1))));
    }

    /**
     * This form sets no placeholder, error or fallback image.
     */
    public static void loadLocalImage(Context context, String path, SketchImageView view) {
        // new File throws on a null path before Glide is reached.
        Glide.with(context).load(new File(path)).into(view);
    }

    public static void loadLocalImage(Context context, String path, SketchImageView view, int defaultRes) {
        Glide.with(context).load(new File(path)).apply(placeholder(defaultRes)).into(view);
    }

    private static void load(Context context, String url, SketchImageView view, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(view);
    }

    private static RequestOptions placeholder(int defaultRes) {
        // placeholder shows while loading, error when the load fails, and fallback when the url is
        // null.
        return new RequestOptions().placeholder(defaultRes).error(defaultRes).fallback(defaultRes);
    }
}
