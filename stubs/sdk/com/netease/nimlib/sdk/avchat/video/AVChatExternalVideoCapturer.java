/*
 * Stand-in for NetEase AVChat's AVChatExternalVideoCapturer (NIM AVChat SDK, not served by any
 * registry): base of an app-made video source; whoever starts it hands it the observer that takes
 * its frames (initialize), and the subclass pushes frames to getVideoCapturerObserver().
 */
package com.netease.nimlib.sdk.avchat.video;

import com.netease.nrtc.sdk.video.IVideoCapturer;

public abstract class AVChatExternalVideoCapturer implements IVideoCapturer {

    private volatile VideoCapturerObserver videoCapturerObserver;

    /** Sets the observer that receives the frames; call before startCapture. */
    public void initialize(VideoCapturerObserver observer) {
        videoCapturerObserver = observer;
    }

    public VideoCapturerObserver getVideoCapturerObserver() {
        return videoCapturerObserver;
    }
}
