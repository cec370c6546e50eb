/*
 * Stand-in for BGAQRCode's ZXingView (cn.bingoogolapple.qrcode, not served by any registry): the
 * QR scanner view of activity_scan_qrcode. The device has no camera here, so the picture to scan is
 * handed in through decodeImage(Bitmap) (stand-in entry point), which decodes it with zxing core
 * like a camera frame; a hit reaches the delegate's onScanQRCodeSuccess on the main thread while
 * spotting is on, and a picture without a code reports nothing.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    private final MultiFormatReader mReader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        mReader.setHints(hints);
    }

    /**
     * Stand-in entry point for a camera frame: decodes the picture on the calling thread while
     * spotting is on (camera started and startSpot called) and returns the text found, or null
     * (spotting off, or no QR code in the picture). A found text is also posted to the delegate's
     * onScanQRCodeSuccess on the main thread.
     */
    public String decodeImage(Bitmap bitmap) {
        if (bitmap == null || !isSpotting()) {
            return null;
        }
        String text = decode(bitmap);
        onDecoded(text);
        return text;
    }

    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // transparent pixels count as white paper, not black
            if ((pixels[i] >>> 24) < 0x80) {
                pixels[i] = 0xFFFFFFFF;
            }
        }
        // a white border, as a code drawn without a quiet zone (QRCodeEncoder's) needs one
        int pad = Math.max(8, Math.max(width, height) / 10);
        int paddedWidth = width + 2 * pad;
        int paddedHeight = height + 2 * pad;
        int[] padded = new int[paddedWidth * paddedHeight];
        Arrays.fill(padded, 0xFFFFFFFF);
        for (int y = 0; y < height; y++) {
            System.arraycopy(pixels, y * width, padded, (y + pad) * paddedWidth + pad, width);
        }
        LuminanceSource source = new RGBLuminanceSource(paddedWidth, paddedHeight, padded);
        synchronized (mReader) {
            try {
                Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                return result.getText();
            } catch (NotFoundException e) {
                try {
                    Result result = mReader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                    return result.getText();
                } catch (NotFoundException e2) {
                    return null;
                }
            } finally {
                mReader.reset();
            }
        }
    }
}
