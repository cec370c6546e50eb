/*
 * Stand-in for youth Banner 1.x's OnBannerListener (com.youth.banner, not served by any registry):
 * told the position (0-based, in the images list) of a tapped banner image.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
