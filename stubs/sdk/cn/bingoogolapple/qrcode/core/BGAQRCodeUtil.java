/*
 * Stand-in for BGAQRCode's BGAQRCodeUtil (cn.bingoogolapple.qrcode, not served by any registry):
 * the dp to px conversion the QR code screens use.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
