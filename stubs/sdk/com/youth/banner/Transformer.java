/*
 * Stand-in for youth Banner 1.x's Transformer (com.youth.banner, not served by any registry): the
 * page animations Banner.setBannerAnimation takes. Default is the plain ViewPager slide.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // the slide itself is ViewPager's; nothing is added to it
        }
    }
}
