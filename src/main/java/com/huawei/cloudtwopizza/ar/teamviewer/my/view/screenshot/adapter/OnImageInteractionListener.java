/*
 * Callbacks that pass the whole checked-path set on selection changes, or one path when an image
 * is tapped.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.adapter;

import java.util.Set;

public interface OnImageInteractionListener {

    public void onCheckedChanged(Set<String> selectedImgs);

    public void onImageClicked(String imgPath);
}
