/*
 * Stand-in for NetEase AVChat's AVChatManager (NIM AVChat SDK, not served by any registry): places
 * a call to an account, sends the frames of an app-made video source while the call is connected,
 * carries the call's whiteboard commands to the peer, mutes the local audio and switches the
 * (device-less) flashlight. The callee is another device:
 * what its user does comes in through one cloud-side entry point, cloudPeerAction (answer, refuse,
 * busy, hang up); a call nobody answers ends as PEER_NO_RESPONSE after NO_RESPONSE_TIMEOUT_MS.
 * Incoming calls come the same way: cloudIncomingCall is another account calling the signed-in one
 * (incoming-call observers are told); this side accepts (accept) or refuses (hangUp), the caller
 * gives up (cloudPeerAction PEER_HANG_UP) or nobody answers; getCallerEvents is what the caller heard.
 * Callbacks and observers are told on the main thread.
 */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.video.AVChatExternalVideoCapturer;
import com.netease.nrtc.sdk.video.IVideoCapturer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AVChatManager {

    /** Ringing time after which an unanswered call ends as PEER_NO_RESPONSE. */
    public static final long NO_RESPONSE_TIMEOUT_MS = 45 * 1000;

    /** call() failure codes: not signed in to the IM cloud; no account; a call is already on. */
    public static final int CODE_UNLOGIN = 1000;
    public static final int CODE_INVALID_ACCOUNT = 1001;
    public static final int CODE_IN_CALL = 1002;

    /** Size and rate asked of the video source when the call connects. */
    private static final int CAPTURE_WIDTH = 480;
    private static final int CAPTURE_HEIGHT = 640;
    private static final int CAPTURE_FPS = 15;

    /** A whiteboard command as the peer's device gets it: the touch's code, its place on the video (0..1), colour. */
    public static final class ControlCommand {
        public final byte command;
        public final float x, y;
        public final int color;

        ControlCommand(byte command, float x, float y, int color) {
            this.command = command;
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }

    /** A call that rings here: the caller's account and what the calling app attached to the call. */
    public static final class IncomingCall {
        private final String account;
        private final String extra;

        IncomingCall(String account, String extra) {
            this.account = account;
            this.extra = extra;
        }

        public String getAccount() {
            return account;
        }

        public String getExtra() {
            return extra;
        }
    }

    public enum CallState {
        IDLE,
        /** Placed, the callee's device rings. */
        CALLING,
        /** Another account's call rings here. */
        INCOMING,
        CONNECTED
    }

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final List<Observer<AVChatEventType>> observers = new CopyOnWriteArrayList<>();
    private final List<Observer<IncomingCall>> incomingObservers = new CopyOnWriteArrayList<>();
    private final List<AVChatEventType> callerEvents = new CopyOnWriteArrayList<>();
    private final Runnable noResponse = () -> {
        if (end(CallState.INCOMING, AVChatEventType.PEER_NO_RESPONSE)) {
            callerEvents.add(AVChatEventType.PEER_NO_RESPONSE);
        } else {
            end(CallState.CALLING, AVChatEventType.PEER_NO_RESPONSE);
        }
    };
    private Handler handler;

    private volatile CallState state = CallState.IDLE;
    /** This side is the callee of the current call. */
    private boolean incoming;
    private String peerAccount;
    private long chatId;
    private boolean localAudioMuted;
    private boolean flashlight;
    private IVideoCapturer videoCapturer;

    private final List<ControlCommand> peerCommands = new CopyOnWriteArrayList<>();
    private volatile int lastFrameWidth;

    /** What the call sends: frames of the video source while the call is connected. */
    private final IVideoCapturer.VideoCapturerObserver frameObserver = new IVideoCapturer.VideoCapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onByteBufferFrameCaptured(byte[] data, int length, int width, int height, int rotation,
                                              int fps, int format, long timestamp, boolean mirror) {
            if (state != CallState.CONNECTED || data == null) {
                return;
            }
            lastFrameWidth = width;
        }
    };

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Rings account's device. callback.onSuccess(chatId) once the call is placed, onFailed(code)
     * when not signed in (CODE_UNLOGIN), without an account or while another call is on.
     */
    public void call(String account, AVChatType type, RequestCallback<Long> callback) {
        int code = 0;
        long id = 0;
        synchronized (this) {
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                code = CODE_UNLOGIN;
            } else if (TextUtils.isEmpty(account)) {
                code = CODE_INVALID_ACCOUNT;
            } else if (state != CallState.IDLE) {
                code = CODE_IN_CALL;
            } else {
                id = ring(CallState.CALLING, account);
            }
        }
        final int failCode = code;
        final long placedId = id;
        main().post(() -> {
            if (callback == null) {
                return;
            }
            if (failCode != 0) {
                callback.onFailed(failCode);
            } else {
                callback.onSuccess(placedId);
            }
        });
    }

    /**
     * Ends the call on this side (cancels or refuses a ringing one); the peer's device is told, not
     * this one.
     */
    public synchronized void hangUp() {
        if (incoming && state != CallState.IDLE) {
            callerEvents.add(state == CallState.INCOMING ? AVChatEventType.CALLEE_ACK_REJECT : AVChatEventType.PEER_HANG_UP);
        }
        if (state != CallState.IDLE) {
            reset();
        }
    }

    /**
     * The cloud's side: account calls the signed-in account, attaching extra. False (the caller
     * hears busy) when not signed in or while another call is on. Incoming-call observers are told
     * on the main thread; nobody answering ends it as PEER_NO_RESPONSE after NO_RESPONSE_TIMEOUT_MS.
     */
    public boolean cloudIncomingCall(String account, String extra) {
        synchronized (this) {
            if (NIMClient.getStatus() != StatusCode.LOGINED || state != CallState.IDLE) {
                return false;
            }
            ring(CallState.INCOMING, account);
            callerEvents.clear();
        }
        IncomingCall call = new IncomingCall(account, extra);
        main().post(() -> {
            for (Observer<IncomingCall> observer : incomingObservers) {
                observer.onEvent(call);
            }
        });
        return true;
    }

    /** Answers the call ringing here; false when none rings (e.g. the caller gave up). */
    public synchronized boolean accept() {
        if (state != CallState.INCOMING) {
            return false;
        }
        main().removeCallbacks(noResponse);
        state = CallState.CONNECTED;
        callerEvents.add(AVChatEventType.CALLEE_ACK_AGREE);
        if (videoCapturer != null) {
            videoCapturer.startCapture(CAPTURE_WIDTH, CAPTURE_HEIGHT, CAPTURE_FPS);
        }
        return true;
    }

    public void observeIncomingCall(Observer<IncomingCall> observer, boolean register) {
        if (register) {
            if (!incomingObservers.contains(observer)) {
                incomingObservers.add(observer);
            }
        } else {
            incomingObservers.remove(observer);
        }
    }

    /** The cloud's side: what the caller of the current (or last) incoming call heard of this side. */
    public List<AVChatEventType> getCallerEvents() {
        return new ArrayList<>(callerEvents);
    }

    /**
     * The cloud's side: what the peer's user did. CALLEE_ACK_AGREE, CALLEE_ACK_REJECT and
     * CALLEE_ACK_BUSY while the call rings there, PEER_HANG_UP while it is connected or (the caller
     * giving up) rings here; anything else (or at another time) is ignored and gives false.
     * Observers hear of it on the main thread.
     */
    public boolean cloudPeerAction(AVChatEventType action) {
        if (action == AVChatEventType.CALLEE_ACK_AGREE) {
            synchronized (this) {
                if (state != CallState.CALLING) {
                    return false;
                }
                main().removeCallbacks(noResponse);
                state = CallState.CONNECTED;
                if (videoCapturer != null) {
                    videoCapturer.startCapture(CAPTURE_WIDTH, CAPTURE_HEIGHT, CAPTURE_FPS);
                }
            }
            notifyObservers(action);
            return true;
        }
        if (action == AVChatEventType.CALLEE_ACK_REJECT || action == AVChatEventType.CALLEE_ACK_BUSY) {
            return end(CallState.CALLING, action);
        }
        if (action == AVChatEventType.PEER_HANG_UP) {
            return end(CallState.CONNECTED, action) || end(CallState.INCOMING, action);
        }
        return false;
    }

    /**
     * The call's video source: initialised with the call's frame observer; capture starts when the
     * call connects (at once if it is connected) and stops when the call ends.
     */
    public synchronized void setupVideoCapturer(IVideoCapturer capturer) {
        videoCapturer = capturer;
        if (capturer instanceof AVChatExternalVideoCapturer) {
            ((AVChatExternalVideoCapturer) capturer).initialize(frameObserver);
        }
        if (capturer != null && state == CallState.CONNECTED) {
            capturer.startCapture(CAPTURE_WIDTH, CAPTURE_HEIGHT, CAPTURE_FPS);
        }
    }

    /** Carries a whiteboard command to the peer's device while the call is connected; false at other times. */
    public synchronized boolean sendControlCommand(byte command, float x, float y, int color) {
        if (state != CallState.CONNECTED) {
            return false;
        }
        peerCommands.add(new ControlCommand(command, x, y, color));
        return true;
    }

    /** The cloud's side: the whiteboard commands the peer's device got in the current (or last) call. */
    public List<ControlCommand> getPeerControlCommands() {
        return new ArrayList<>(peerCommands);
    }

    public synchronized void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** There is no camera device here: only the switch is kept. */
    public synchronized void setFlashlight(boolean on) {
        flashlight = on;
    }

    public synchronized boolean isFlashlightOn() {
        return flashlight;
    }

    public void observeCallEvent(Observer<AVChatEventType> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public CallState getCallState() {
        return state;
    }

    public synchronized String getPeerAccount() {
        return peerAccount;
    }

    /** Width of the last frame sent in the current (or last) call, 0 before the first. */
    public int getLastFrameWidth() {
        return lastFrameWidth;
    }

    /**
     * A new call with account rings at the peer (CALLING) or here (INCOMING); nobody answering ends
     * it after NO_RESPONSE_TIMEOUT_MS. Its chat id.
     */
    private long ring(CallState ringing, String account) {
        state = ringing;
        incoming = ringing == CallState.INCOMING;
        peerAccount = account;
        lastFrameWidth = 0;
        peerCommands.clear();
        main().postDelayed(noResponse, NO_RESPONSE_TIMEOUT_MS);
        return ++chatId;
    }

    private boolean end(CallState from, AVChatEventType event) {
        synchronized (this) {
            if (state != from) {
                return false;
            }
            reset();
        }
        notifyObservers(event);
        return true;
    }

    private void reset() {
        main().removeCallbacks(noResponse);
        if (videoCapturer != null) {
            videoCapturer.stopCapture();
            videoCapturer = null;
        }
        state = CallState.IDLE;
        peerAccount = null;
        localAudioMuted = false;
        flashlight = false;
    }

    private void notifyObservers(AVChatEventType event) {
        main().post(() -> {
            for (Observer<AVChatEventType> observer : observers) {
                observer.onEvent(event);
            }
        });
    }

    private synchronized Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
