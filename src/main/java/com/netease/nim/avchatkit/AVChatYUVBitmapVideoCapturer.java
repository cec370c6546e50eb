/*
 * Feeds bitmaps from a caller-supplied queue to the video SDK as NV21 frames at a fixed rate.
 * startCapture starts a background handler thread. Its task reschedules itself every mFrameDelay
 * ms. On each tick while mRunning is set, the task polls one bitmap, converts it through getNV21
 * and encodeYUV420SP, and passes the bytes to the SDK observer. pause and resume only toggle that
 * flag. stopCapture ends the thread and drops the queue.
 */
package com.netease.nim.avchatkit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import com.netease.nimlib.sdk.avchat.video.AVChatExternalVideoCapturer;
import com.netease.nrtc.sdk.video.IVideoCapturer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 自定义数据源实例。从Bitmap队列中取帧，转换为YUV字节数组推送；
 * YUV字节数组格式为NV21（YYYYYYYY VUVU），即一个完整的y，然后一个v与一个u交替
 */
public class AVChatYUVBitmapVideoCapturer extends AVChatExternalVideoCapturer {

    private static final String TAG = "YUVBitmapVideoCapturer";

    /**
     * Source of frames; set in the constructor and cleared by closeFile, after which startCapture
     * logs and returns without starting.
     */
    private BlockingQueue<Bitmap> mBlockingDeque;
    /**
     * Gates pushing only: while false, the scheduled task still ticks but sends nothing.
     */
    private final AtomicBoolean mRunning = new AtomicBoolean(false);

    /**
     * Null until startCapture and again after quit; the self-rescheduling task keeps going only
     * while it is non-null.
     */
    private Handler mFrameHandler;
    /**
     * Counts frames pushed since construction and is never reset, so the observer's started
     * callback fires only for the first frame ever pushed.
     */
    private int mFrameCount = 0;

    private int mFrameRate = 15;
    /**
     * Delay between ticks in ms, derived as 1000 / fps with integer division: the default 15 fps
     * gives 66, and 30 fps gives 33.
     */
    private int mFrameDelay = 66;

    /**
     * 构造函数。
     *
     * @param blockingDeque  Bitmap队列。
     * @param fps 帧率。
     */
    public AVChatYUVBitmapVideoCapturer(BlockingQueue<Bitmap> blockingDeque,int fps) {
        if (blockingDeque == null) {
            throw new IllegalArgumentException("Invalid yuv bitmap!");
        }

        mBlockingDeque = blockingDeque;
        // A zero or negative fps keeps the 15 fps default, which also avoids a division by zero.
        if(fps > 0) {
            mFrameRate = fps;
            mFrameDelay = 1000/mFrameRate;
        }
    }

    /**
     * 开始采集。
     *
     * @param frameWidth
     *            视频宽。
     * @param frameHeight
     *            视频高。
     */
    @Override
    public void startCapture(int frameWidth, int frameHeight, int fps) {
        if (mBlockingDeque == null) {
            Log.e(TAG, "cannot start");
            return;
        }

        // A second startCapture while the thread exists does nothing; the width, height and fps
        // arguments are not used, because frame size comes from each bitmap.
        if (mFrameHandler == null) {
            HandlerThread thread = new HandlerThread("yuv-file-reader");
            thread.start();
            mFrameHandler = new Handler(thread.getLooper());
            mFrameHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mRunning.get()) {
                        getAndPushFrame();
                    }
                    // Checked under the same lock that quit holds, so once quit has cleared the
                    // handler no further tick is scheduled.
                    synchronized (AVChatYUVBitmapVideoCapturer.this) {
                        if (mFrameHandler != null) {
                            mFrameHandler.postDelayed(this, mFrameDelay);
                        }
                    }
                }
            });
            resume();
        }
    }

    /**
     * 获得视频帧并推送视频帧接口。
     */
    void getAndPushFrame() {
        // 获取观察者，推送数据。
        IVideoCapturer.VideoCapturerObserver videoCapturerObserver = getVideoCapturerObserver();
        if(videoCapturerObserver == null) {
            Log.d("debug","=============观察者observer为空============");
            return;
        }

        // poll does not block; an empty queue simply skips this tick and sends no frame. The queue
        // is read once, as stopCapture may drop it meanwhile, and a dropped queue sends no frame.
        BlockingQueue<Bitmap> queue = mBlockingDeque;
        Bitmap bitmap = queue != null ? queue.poll() : null;
        if (bitmap != null) {
            final int frameWidth = bitmap.getWidth();
            final int frameHeight = bitmap.getHeight();
            final int fps = mFrameRate;
            mFrameCount++;

            byte[] data = getNV21(bitmap);

            if (mFrameCount == 1) {
                videoCapturerObserver.onCapturerStarted(true);
            }
            // Rotation is 0 and the timestamp is milliseconds since boot; width and height follow
            // each bitmap, so the frame size may change between frames.
            videoCapturerObserver.onByteBufferFrameCaptured(data, data.length, frameWidth, frameHeight, 0, fps, 13/*Image.Format.NV21*/, SystemClock.elapsedRealtime(), false);
        }

    }

    private byte[] getNV21(Bitmap bitmap) {
        int inputWidth = bitmap.getWidth();
        int inputHeight = bitmap.getHeight();

        int[] argb = new int[inputWidth * inputHeight];
        bitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
        // NV21 needs one Y byte per pixel plus one V/U pair per 2x2 block: 640x480 gives 307200 +
        // 153600 = 460800 bytes.
        byte[] yuv = new byte[inputWidth * inputHeight * 3 / 2];
        encodeYUV420SP(yuv, argb, inputWidth, inputHeight);

        // The bitmap is recycled here, so whoever queued it must not use it again.
        bitmap.recycle();

        return yuv;
    }

    /**
     * Uses integer BT.601 coefficients that give limited-range values; the alpha channel is
     * ignored.
     */
    private void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {
        final int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff) >> 0;

                // Worked example: white (255,255,255) gives Y = ((56100 + 128) >> 8) + 16 = 235,
                // and U and V are both 128 because their coefficients sum to zero.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                Y = Y < 0 ? 0 : (Y > 255 ? 255 : Y);
                U = U < 0 ? 0 : (U > 255 ? 255 : U);
                V = V < 0 ? 0 : (V > 255 ? 255 : V);

                yuv420sp[yIndex++] = (byte) Y;
                // On even rows, index has the same parity as i, so a V byte then a U byte is
                // written for each even column of each even row, one pair per 2x2 block.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv420sp[uvIndex++] = (byte) V;
                    yuv420sp[uvIndex++] = (byte) U;
                }
                index++;
            }
        }
    }

    /**
     * 暂停采集视频数据。
     */
    public void pause() {
        if (mRunning.compareAndSet(true, false)) {
            Log.i(TAG, "paused");
        }
    }

    /**
     * 恢复采集视频数据。
     */
    public void resume() {
        if (mRunning.compareAndSet(false, true)) {
            Log.i(TAG, "resumed");
        }
    }

    /**
     * 停止采集，退出；
     */
    @Override
    public void stopCapture() {
        // Order matters: pushing stops first, then the handler thread ends, then the queue is
        // dropped so that later startCapture calls return early.
        pause();
        quit();
        closeFile();
        Log.i(TAG, "stopCapture, frame count: " + mFrameCount);
    }

    @Override
    public void dispose() {

    }

    /**
     * 采集帧率改变。
     *
     * @param frameWidth
     *            视频宽。
     * @param frameHeight
     *            视频高。
     */
    @Override
    public void changeCaptureFormat(int frameWidth, int frameHeight, int fps) {

    }

    /**
     * 退出。
     */
    private synchronized void quit() {
        if (mFrameHandler != null) {
            mFrameHandler.getLooper().quit();
            mFrameHandler = null;
        }
    }

    /**
     * 释放数据源。
     */
    private void closeFile() {
        mBlockingDeque = null;
    }

}
