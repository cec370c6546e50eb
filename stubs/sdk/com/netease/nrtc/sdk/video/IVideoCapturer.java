/*
 * Stand-in for NetEase NRTC's IVideoCapturer (native call SDK, not served by any registry): a
 * video source for a call, and the observer it pushes its frames to.
 */
package com.netease.nrtc.sdk.video;

public interface IVideoCapturer {

    void startCapture(int width, int height, int fps);

    void stopCapture();

    void changeCaptureFormat(int width, int height, int fps);

    void dispose();

    /** Receives a capturer's frames (in the call this is the call engine's video sender). */
    interface VideoCapturerObserver {
        void onCapturerStarted(boolean success);

        void onByteBufferFrameCaptured(byte[] data, int length, int width, int height, int rotation,
                                       int fps, int format, long timestamp, boolean mirror);
    }
}
