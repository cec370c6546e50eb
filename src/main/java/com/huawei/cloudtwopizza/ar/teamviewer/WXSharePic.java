/*
 * Implements the call kit's share-picture hook. showPopWindow opens a share popup over the given
 * view and routes its two buttons to sharePic with target 0 or 1. The popup closes itself after
 * three seconds. sharePic passes the image path to a new WXSdk.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.huawei.cloudtwopizza.ar.teamviewer.common.remote.WXSdk;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.SharePopWindow;
import com.netease.nim.avchatkit.IWXSharePic;

public class WXSharePic implements IWXSharePic {
    @Override
    public boolean showPopWindow(Activity activity, View mRelContent, Context context, String imagePath, int userType) {
        SharePopWindow sharePopWindow = new SharePopWindow(context, new SharePopWindow.OnBtnClickListener() {
            @Override
            public void onWechaShare(View view) {
                sharePic(context, imagePath, 0);
            }

            @Override
            public void onMessageShare(View view) {
                sharePic(context, imagePath, 1);
            }
        });
        if (!sharePopWindow.isShowing()) {
            sharePopWindow.show(mRelContent);
            // Auto-dismisses after 3000 ms unless the popup was already closed.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (sharePopWindow.isShowing()) {
                    sharePopWindow.dismiss();
                }
            }, 3000);
        }
        // On dismiss, the navigation bar is made transparent again on the UI thread, and it is
        // written only when the color differs.
        sharePopWindow.setOnDismissListener(() -> activity.runOnUiThread(() -> {
            if (activity.getWindow().getNavigationBarColor() != context.getResources().getColor(R.color.transparent)) {
                activity.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.transparent));
            }
        }));
        // Always returns false, whether or not the popup was shown.
        return false;
    }

    @Override
    public boolean sharePic(Context context, String imagePath, int sharePic) {
        WXSdk wxSdk = new WXSdk(context);
        wxSdk.sharePicture(context, imagePath, sharePic);
        // Returns true without checking the outcome of the share.
        return true;
    }
}
