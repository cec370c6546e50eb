/*
 * Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode, not served by any registry): the
 * scanner view's state (camera on, spotting, scan box shown) and its Delegate. There is no camera
 * here: the preview area stays dark, with the scan box frame drawn while it is shown; frames come
 * from the subclass's decode entry (ZXingView.decodeImage). A decoded text reaches the delegate on
 * the main thread while spotting is on, once per startSpot, as a preview callback is not re-armed
 * after a hit in BGAQRCode.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Delegate mDelegate;
    private volatile boolean mCameraOn;
    private volatile boolean mSpotting;
    private boolean mShowRect;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setColor(Color.WHITE);
        mBoxPaint.setStrokeWidth(BGAQRCodeUtil.dp2px(context, 2));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the (stand-in) camera preview. */
    public void startCamera() {
        mCameraOn = true;
    }

    /** Stops spotting, hides the scan box and closes the preview. */
    public void stopCamera() {
        stopSpot();
        showRect(false);
        mCameraOn = false;
    }

    /** Starts recognising frames (opening the preview if needed). */
    public void startSpot() {
        startCamera();
        mSpotting = true;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showRect(true);
    }

    public void onDestroy() {
        stopCamera();
        mMainHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    /** True while frames are recognised: camera on and spotting started. */
    protected boolean isSpotting() {
        return mCameraOn && mSpotting;
    }

    /** Hands a decoded text to the delegate on the main thread, if spotting is still on then. */
    protected void onDecoded(final String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSpotting() && mDelegate != null) {
                    mSpotting = false;
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    private void showRect(final boolean show) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showRect(show);
                }
            });
            return;
        }
        if (mShowRect != show) {
            mShowRect = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowRect) {
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, mBoxPaint);
        }
    }
}
