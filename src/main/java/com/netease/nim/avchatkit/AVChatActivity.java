/*
 * onCreate reads the extras and either rings (incoming) or places the call (outgoing). From then
 * on mCallObserver turns the SDK's call events into onCallConnected or into one of the ending
 * paths; onCallConnected starts the frame and clock runnables on mHandler. Each ending path sets
 * mCallEnded and goes through stopCall, which removes the runnables, stops sounds, unregisters the
 * observer and frees queued frames. The flag makes the first ending win and lets onDestroy hang up
 * a call that is still open. Most endings close the screen through leave.
 */
package com.netease.nim.avchatkit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.netease.nim.avchatkit.analysis.AnalysisConstant;
import com.netease.nim.avchatkit.analysis.IAnalysisManager;
import com.netease.nim.avchatkit.config.AVChatConfigUtil;
import com.netease.nim.avchatkit.constant.AVChatConstant;
import com.netease.nim.avchatkit.controll.AVChatSoundPlayer;
import com.netease.nim.avchatkit.entity.AccountExtraEntity;
import com.netease.nim.avchatkit.entity.AccountInfoEntity;
import com.netease.nim.avchatkit.helpers.AppSettings;
import com.netease.nim.avchatkit.ui.CaptureSuccessPopWindow;
import com.netease.nim.avchatkit.ui.FloatActionMenu;
import com.netease.nim.avchatkit.ui.PaintView;
import com.netease.nim.avchatkit.ui.ReminderPopupWindow;
import com.netease.nim.avchatkit.ui.VideoQualitySeclectView;
import com.netease.nim.avchatkit.util.FileUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Video call: an outgoing one rings the callee, an incoming one rings here (accept or refuse);
 * connected, it sends the preview's drawing as the call's video, hosts the float menu (paint over
 * the video, sent as whiteboard commands), the video-quality picker and the first-call guide. The
 * calling side reports the call events; after a connected call the host's reward flow starts, and
 * an incoming call that nobody took is reported to the host as unhandled.
 */
public class AVChatActivity extends Activity implements FloatActionMenu.OnMenuClickListener,
        View.OnClickListener {
    private static final String TAG = "AVChatActivity";

    /**
     * Extras: callee's NIM account (String), callee (AccountInfoEntity), caller with call type and
     * allotted seconds (AccountExtraEntity), AVChatType value (int); an incoming call:
     * KEY_INCOMING and the caller as KEY_CALLEE.
     */
    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    public static final String KEY_CALLEE = "KEY_CALLEE";
    public static final String KEY_CALLER = "KEY_CALLER";
    public static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    /**
     * Read as a boolean; without it the call is outgoing.
     */
    public static final String KEY_INCOMING = "KEY_INCOMING";

    /**
     * Frames per second taken from the preview.
     */
    private static final int FPS = 15;

    /**
     * Passed to IWXSharePic.showPopWindow, which hands it on unchanged.
     */
    private static final int SHARE_TYPE = 0;

    private View mRoot;
    private TextView mTvStatus;
    private FrameLayout mPreview;
    private PaintView mPaintView;
    private FloatActionMenu mFloatMenu;
    private View mIvQuality;
    private View mAccept;
    private VideoQualitySeclectView mQualityView;
    /**
     * Non-null only while the guide is pending or shown; its buttons and stopCall clear it.
     */
    private ReminderPopupWindow mReminderPopupWindow;
    /**
     * The latest capture's pop-up, dismissed by stopCall if it is still showing.
     */
    private CaptureSuccessPopWindow mCapturePopWindow;

    private String mAccount;
    private AccountInfoEntity mCallee;
    private AccountExtraEntity mCaller;
    /**
     * Only AUDIO or VIDEO; see onCreate.
     */
    private AVChatType mCallType;
    private boolean mIncoming;

    /**
     * Created with the activity on the main thread, so the frame and clock runnables run there.
     */
    private final Handler mHandler = new Handler();
    /**
     * The hand-over to the capturer: at most two frames wait, and mFrameRunnable recycles any
     * frame beyond that instead of queuing it.
     */
    private final BlockingQueue<Bitmap> mFrameQueue = new ArrayBlockingQueue<>(2);

    /**
     * Set once the call connects. It decides the call time, whether a peer hang-up is a missed
     * call, and whether the reward flow starts.
     */
    boolean mConnected;
    /**
     * Set by each ending path. After that, later events and a second ending are ignored, and
     * onDestroy hangs up only while it is still false.
     */
    boolean mCallEnded;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock don't change the call time.
     */
    private long mConnectTime;
    /**
     * Toggled by onPaint; the paint view and the colour picker follow it.
     */
    private boolean mPaintOn;

    /**
     * Registered by ring or startCall and unregistered by stopCall.
     */
    private final Observer<AVChatEventType> mCallObserver = new Observer<AVChatEventType>() {
        @Override
        public void onEvent(AVChatEventType event) {
            // Events that arrive after an ending do nothing, for example a hang-up after the time
            // ran out.
            if (mCallEnded) {
                return;
            }
            switch (event) {
                // The callee answered; this event concerns the calling side.
                case CALLEE_ACK_AGREE:
                    onCallConnected();
                    break;
                case CALLEE_ACK_REJECT:
                    onCallNotConnected(AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT,
                            AnalysisConstant.TYPE_CALL_REFUSE, R.string.avchat_peer_reject);
                    break;
                case CALLEE_ACK_BUSY:
                    onCallNotConnected(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY,
                            AnalysisConstant.TYPE_CALL_BUSY, R.string.avchat_peer_busy);
                    break;
                case PEER_NO_RESPONSE:
                    // An incoming call that nobody answered counts as missed, not as refused.
                    if (mIncoming) {
                        onMissedCall();
                        break;
                    }
                    onCallNotConnected(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE,
                            AnalysisConstant.TYPE_CALL_UNRECEIVE, R.string.avchat_no_response);
                    break;
                case PEER_HANG_UP:
                    // The caller gave up before this side accepted; after acceptance the same
                    // event is a normal end.
                    if (mIncoming && !mConnected) {
                        onMissedCall();
                        break;
                    }
                    // Not manual: the peer ended the call.
                    endCall(false, R.string.avchat_call_end);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Draws the preview into a frame for the capturer every 1000/FPS ms.
     */
    private final Runnable mFrameRunnable = new Runnable() {
        @Override
        public void run() {
            // drawPreview gives null until the preview is laid out, and the runnable simply tries
            // again next time.
            Bitmap frame = drawPreview();
            // The capturer recycles what it takes; a frame the full queue refuses is dropped here.
            if (frame != null && !mFrameQueue.offer(frame)) {
                frame.recycle();
            }
            // 1000/15 is 66 ms in integer division, about 15.2 frames per second.
            mHandler.postDelayed(this, 1000 / FPS);
        }
    };

    /**
     * Shows the call time every second and ends the call when the allotted time is used up.
     */
    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            int callTime = getCallTime();
            // mCaller is null for an incoming call, so only the calling side enforces the time.
            // Example: 300 allotted seconds end the call at the first tick that reads 300.
            if (mCaller != null && callTime >= mCaller.getAvalibleTime()) {
                // endCall does not hang up by itself, so the SDK call is ended here first.
                AVChatManager.getInstance().hangUp();
                endCall(false, R.string.avchat_time_out);
                return;
            }
            // Locale.US keeps ASCII digits. Example: 125 s shows as 02:05; minutes are not capped
            // at two digits.
            mTvStatus.setText(getString(R.string.avchat_in_call,
                    String.format(Locale.US, "%02d:%02d", callTime / 60, callTime % 60)));
            // Posted again every second until stopCall removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avchat_activity_layout);

        Intent intent = getIntent();
        mAccount = intent.getStringExtra(KEY_ACCOUNT);
        mCallee = (AccountInfoEntity) intent.getSerializableExtra(KEY_CALLEE);
        mCaller = (AccountExtraEntity) intent.getSerializableExtra(KEY_CALLER);
        // Only the exact AUDIO value gives an audio call; a missing extra or any other value gives
        // video.
        mCallType = intent.getIntExtra(KEY_CALL_TYPE, AVChatType.VIDEO.getValue()) == AVChatType.AUDIO.getValue()
                ? AVChatType.AUDIO : AVChatType.VIDEO;
        mIncoming = intent.getBooleanExtra(KEY_INCOMING, false);
        // An outgoing call must have mCaller, which uploadHangUp uses without a null check; an
        // incoming one needs only mCallee. mCallEnded is set so that onDestroy doesn't hang up a
        // call that never began.
        if (mCallee == null || (mCaller == null && !mIncoming)) {
            mCallEnded = true;
            finish();
            return;
        }

        // initView reads mCallee for the name and id, so it runs after the check above.
        initView();
        if (mIncoming) {
            ring();
        } else {
            startCall();
        }
    }

    private void initView() {
        mRoot = findViewById(R.id.rl_avchat_root);
        mPreview = (FrameLayout) findViewById(R.id.fl_avchat_preview);
        mTvStatus = (TextView) findViewById(R.id.tv_avchat_status);
        mPaintView = (PaintView) findViewById(R.id.pv_avchat_paint);
        // Each stroke's touch goes to the peer as the whiteboard command, in the chosen colour.
        mPaintView.setOnPaintTouchListener(new PaintView.OnPaintTouchListener() {
            @Override
            public void onPaintTouch(byte command, float x, float y) {
                // The colour is read at each touch, so a change made in onColorChanged applies
                // from the next point on.
                AVChatManager.getInstance().sendControlCommand(command, x, y, AppSettings.getPaintColor());
            }
        });
        ((TextView) findViewById(R.id.tv_avchat_name)).setText(mCallee.getNickName());
        ((TextView) findViewById(R.id.tv_avchat_id)).setText(mCallee.getAcctCd());

        mFloatMenu = (FloatActionMenu) findViewById(R.id.fam_avchat_menu);
        mFloatMenu.setOnMenuClickListener(this);

        mQualityView = (VideoQualitySeclectView) findViewById(R.id.vqs_avchat_quality);
        mQualityView.setOnItemClickCallBack(new VideoQualitySeclectView.OnItemClicked() {
            @Override
            public void onClickButton(int which, String action) {
                onQualityChosen(which, action);
            }
        });
        mIvQuality = findViewById(R.id.iv_avchat_quality);
        mIvQuality.setOnClickListener(this);
        findViewById(R.id.iv_avchat_hang_up).setOnClickListener(this);
        // Made visible only by ring, and hidden again on accept.
        mAccept = findViewById(R.id.tv_avchat_accept);
        mAccept.setOnClickListener(this);
    }

    /**
     * An incoming call rings until this side accepts or refuses (hang-up), the caller gives up or
     * the cloud ends the call that nobody answered.
     */
    private void ring() {
        mTvStatus.setText(R.string.avchat_incoming);
        mAccept.setVisibility(View.VISIBLE);
        // The observer is registered before the ringing starts, so a caller who gives up is seen
        // while it rings.
        AVChatManager.getInstance().observeCallEvent(mCallObserver, true);
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
    }

    private void accept() {
        // Hidden first, so a second tap can't accept twice.
        mAccept.setVisibility(View.GONE);
        // accept's boolean result decides: true connects at once, without waiting for an event.
        if (AVChatManager.getInstance().accept()) {
            onCallConnected();
        } else {
            onCallFailed();
        }
    }

    /**
     * An incoming call that the caller gave up or nobody answered: the host marks it unhandled.
     */
    private void onMissedCall() {
        // Unlike onCallFailed, this path neither hangs up nor uploads an event; uploads are
        // skipped on an incoming call anyway.
        mCallEnded = true;
        stopCall();
        mTvStatus.setText(R.string.avchat_call_end);
        IAnalysisManager manager = AVChatKit.getAnalysisManager();
        if (manager != null) {
            manager.hasUnhandleCall();
        }
        // Closes with finish directly, so the AR update check in leave does not run.
        finish();
    }

    private void startCall() {
        mTvStatus.setText(R.string.avchat_calling);
        // Registered before call, so an answer that arrives quickly is not lost.
        AVChatManager.getInstance().observeCallEvent(mCallObserver, true);
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
        AVChatManager.getInstance().call(mAccount, mCallType, new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long chatId) {
                // FoundEnvironment.setLogManager must have run before this, or these log calls
                // throw.
                FoundEnvironment.getLogManager().d(TAG, "call placed, chatId=" + chatId);
                // Reported only once the SDK has placed the call.
                upload(AnalysisConstant.TYPE_CALL_REQUIRE);
            }

            @Override
            public void onFailed(int code) {
                FoundEnvironment.getLogManager().e(TAG, "call failed, code=" + code);
                onCallFailed();
            }

            @Override
            public void onException(Throwable exception) {
                FoundEnvironment.getLogManager().e(TAG, "call failed: " + exception);
                onCallFailed();
            }
        });
    }

    private void onCallConnected() {
        mConnected = true;
        // Starts the clock that getCallTime reads.
        mConnectTime = SystemClock.elapsedRealtime();
        AVChatSoundPlayer.instance().stop();
        // On an incoming call, upload skips this.
        upload(AnalysisConstant.TYPE_CALL_RECEIVE);

        mFloatMenu.setVisibility(View.VISIBLE);
        mIvQuality.setVisibility(View.VISIBLE);

        // The capturer takes frames from mFrameQueue at FPS; it is set before the first frame is
        // posted.
        AVChatManager.getInstance().setupVideoCapturer(new AVChatYUVBitmapVideoCapturer(mFrameQueue, FPS));
        mHandler.post(mFrameRunnable);
        mHandler.post(mTickRunnable);
        showGuide();
    }

    /**
     * First call: the guide to the call's tools, once.
     */
    private void showGuide() {
        IAnalysisManager manager = AVChatKit.getAnalysisManager();
        // Without an analysis manager there is no first-call flag, so there is no guide.
        if (manager == null || !manager.isFirstEnter()) {
            return;
        }
        // Cleared before showing, so the guide is not offered again even if this screen closes
        // before it appears.
        manager.setIsFirstEnter(false);
        mReminderPopupWindow = new ReminderPopupWindow(this, new ReminderPopupWindow.OnBtnClickListener() {
            @Override
            public void onNext(View v) {
                // Cleared so that stopCall won't try to dismiss a guide that is already closed.
                mReminderPopupWindow = null;
            }

            @Override
            public void onSkip(View v) {
                mReminderPopupWindow = null;
            }
        });
        // Shown once the screen has its window.
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because by the time the post runs, stopCall may have cleared the
                // guide or the screen may be finishing.
                if (mReminderPopupWindow != null && !isFinishing()) {
                    mReminderPopupWindow.show(mRoot);
                }
            }
        });
    }

    private void onCallFailed() {
        // Reached from the call callbacks and from accept; only the first ending counts.
        if (mCallEnded) {
            return;
        }
        mCallEnded = true;
        // Ends whatever part of the call the SDK has set up.
        AVChatManager.getInstance().hangUp();
        stopCall();
        mTvStatus.setText(R.string.avchat_call_failed);
        Toast.makeText(this, R.string.avchat_call_failed, Toast.LENGTH_SHORT).show();
        leave();
    }

    /**
     * Refused, busy or not answered: the matching tone and event, then the screen closes.
     */
    private void onCallNotConnected(AVChatSoundPlayer.RingerTypeEnum tone, int event, int statusRes) {
        mCallEnded = true;
        stopCall();
        // Played after stopCall, which stops every sound; the other order would silence this tone.
        AVChatSoundPlayer.instance().play(tone);
        mTvStatus.setText(statusRes);
        upload(event);
        // Ends with leave rather than endCall, so there is no hang-up report and no reward flow.
        leave();
    }

    /**
     * Hang-up by this side, by the callee or at the end of the allotted time.
     */
    private void endCall(boolean hangUpManually, int statusRes) {
        // A time-out tick and a button tap can both arrive; only the first one counts.
        if (mCallEnded) {
            return;
        }
        mCallEnded = true;
        // Taken before stopCall, so the reported time is the moment the call ended.
        int callTime = getCallTime();
        stopCall();
        mTvStatus.setText(statusRes);
        uploadHangUp(callTime, hangUpManually);
        leave();
        // Reward pop-ups of the host; each checks its own activity.
        IActivityManager activityManager = AVChatKit.getActivityManager();
        // Only after a connected call; an unanswered call gets no reward flow.
        if (mConnected && activityManager != null) {
            activityManager.startEmptyActivity(this);
            activityManager.newStartEmptyActivity(this);
        }
    }

    private void hangUp() {
        // Ends the SDK call, then the screen, with the manual flag set.
        AVChatManager.getInstance().hangUp();
        endCall(true, R.string.avchat_call_end);
    }

    /**
     * Closes the screen; after an appeal (the side whose call needs the AR Engine) with an outdated
     * AR Engine, the host's home screen opens its update.
     */
    private void leave() {
        IAnalysisManager manager = AVChatKit.getAnalysisManager();
        // mCaller is null on an incoming call, so only the calling side can be sent to the update.
        if (mCaller != null && AVChatConstant.TYPE_APPEAL.equals(mCaller.getAvChatType()) && manager != null
                && !manager.isNewestVersion()) {
            Intent intent = new Intent();
            // An explicit class name opens the host's screen in its own package.
            intent.setClassName(AVChatConstant.TEAMVIEWER_PACKAGENAME, AVChatConstant.TEAMVIEWER_HOMEACTIVITY);
            intent.putExtra(AVChatConstant.UPDATEAR, AVChatConstant.UPDATE_AR_ENGINE);
            startActivity(intent);
        }
        // The screen closes in every case.
        finish();
    }

    private void stopCall() {
        // null removes every post on mHandler, the frame and clock runnables included.
        mHandler.removeCallbacksAndMessages(null);
        AVChatSoundPlayer.instance().stop();
        // After this, no more events reach mCallObserver.
        AVChatManager.getInstance().observeCallEvent(mCallObserver, false);
        Bitmap frame;
        // Frames the capturer never took are freed here, since nothing else recycles them.
        while ((frame = mFrameQueue.poll()) != null) {
            frame.recycle();
        }
        if (mReminderPopupWindow != null && mReminderPopupWindow.isShowing()) {
            mReminderPopupWindow.dismiss();
        }
        mReminderPopupWindow = null;
        if (mCapturePopWindow != null && mCapturePopWindow.isShowing()) {
            mCapturePopWindow.dismiss();
        }
    }

    /**
     * Seconds since the callee answered; 0 for a call that never connected.
     */
    private int getCallTime() {
        // Example: connected 125900 ms ago gives 125.
        return mConnected ? (int) ((SystemClock.elapsedRealtime() - mConnectTime) / 1000) : 0;
    }

    /**
     * Events other than the hang-up carry a call time of 0.
     */
    private void upload(int event) {
        IAnalysisManager manager = AVChatKit.getAnalysisManager();
        // The call's events are the calling side's.
        if (manager != null && !mIncoming) {
            // AnalysisManager's order: (toAcctId, event, callTime)
            manager.upload(mCallee.getAcctId(), event, 0);
        }
    }

    private void uploadHangUp(int callTime, boolean hangUpManually) {
        IAnalysisManager manager = AVChatKit.getAnalysisManager();
        // onCreate requires mCaller on an outgoing call, so it is set here.
        if (manager != null && !mIncoming) {
            // AnalysisManager's order: (toAcctId, fromAcctId, event, callTime, hangUpManually)
            manager.upload(mCallee.getAcctId(), mCaller.getAcctId(), AnalysisConstant.TYPE_CALL_HANGUP,
                    callTime, hangUpManually);
        }
    }

    /**
     * The preview's drawing, scaled to the chosen video quality's width (even sizes for NV21);
     * null while the preview has no size.
     */
    private Bitmap drawPreview() {
        int viewWidth = mPreview.getWidth();
        int viewHeight = mPreview.getHeight();
        // Before layout the sizes are 0, and the division below would fail.
        if (viewWidth == 0 || viewHeight == 0) {
            return null;
        }
        // The width for the chosen quality; a change made in onQualityChosen applies from the next
        // frame.
        int width = AVChatConfigUtil.getPropertyWidth(this);
        // Multiplied first to keep precision, then halved and doubled to drop an odd pixel.
        // Example: a 1080x1920 preview at width 480 gives 1920*480/1080 = 853, which becomes 852.
        int height = viewHeight * width / viewWidth / 2 * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Separate x and y factors fit the whole preview into the frame.
        canvas.scale((float) width / viewWidth, (float) height / viewHeight);
        mPreview.draw(canvas);
        return bitmap;
    }

    private void onQualityChosen(int which, String action) {
        // The picker reports other actions too; only hide applies the choice.
        if (!"hide".equals(action)) {
            return;
        }
        // Any other value leaves the quality as it was.
        if (which == VideoQualitySeclectView._480p) {
            AVChatConfigUtil.updateQuality(this, AVChatConfigUtil.QUALITY_480P);
        } else if (which == VideoQualitySeclectView._540p) {
            AVChatConfigUtil.updateQuality(this, AVChatConfigUtil.QUALITY_540P);
        } else if (which == VideoQualitySeclectView._720p) {
            AVChatConfigUtil.updateQuality(this, AVChatConfigUtil.QUALITY_720P);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_avchat_hang_up) {
            hangUp();
        } else if (id == R.id.tv_avchat_accept) {
            accept();
        } else if (id == R.id.iv_avchat_quality) {
            mQualityView.showOrHide();
        }
    }

    @Override
    public void onVoice(View v) {
        // Toggles against the SDK's current state, then shows the matching icon.
        boolean mute = !AVChatManager.getInstance().isLocalAudioMuted();
        AVChatManager.getInstance().muteLocalAudio(mute);
        mFloatMenu.setVoiceResource(mute ? R.drawable.avchat_voice_off : R.drawable.avchat_voice);
    }

    @Override
    public void onFlashLight(View v) {
        // The same toggle, for the flashlight.
        boolean on = !AVChatManager.getInstance().isFlashlightOn();
        AVChatManager.getInstance().setFlashlight(on);
        mFloatMenu.setFlashLightResource(on ? R.drawable.avchat_flashlight_on : R.drawable.avchat_flashlight);
    }

    @Override
    public void onCapture(View v) {
        // The capture is drawn the same way as a video frame, at the chosen quality's width.
        Bitmap frame = drawPreview();
        if (frame == null) {
            return;
        }
        File folder = new File(FileUtil.getCameraImageFolder());
        // Named by the current time in milliseconds.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        boolean saved = false;
        // Only a folder that exists or can be made is written to; otherwise saved stays false.
        if (folder.isDirectory() || folder.mkdirs()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 90; compress returns false when it can't write.
                saved = frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                FoundEnvironment.getLogManager().e(TAG, "capture: " + e.getMessage());
            }
        }
        // Recycled whether or not the write worked; only the path is used after this.
        frame.recycle();
        if (!saved) {
            Toast.makeText(this, R.string.avchat_capture_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        String path = file.getAbsolutePath();
        mCapturePopWindow = new CaptureSuccessPopWindow(this, path);
        mCapturePopWindow.show(mRoot);
        // Sharing is offered only when the host provides it; SHARE_TYPE is passed on.
        if (AVChatKit.getWXSharePic() != null) {
            AVChatKit.getWXSharePic().showPopWindow(this, mRoot, this, path, SHARE_TYPE);
        }
    }

    @Override
    public void onPaint(View v) {
        mPaintOn = !mPaintOn;
        // The colour picker and the paint view follow the same flag.
        mFloatMenu.showSolorSelect(mPaintOn);
        mPaintView.setPaintOn(mPaintOn);
    }

    @Override
    public void onColorChanged(int position) {
        // Stored here; the paint listener reads it at the next touch.
        AppSettings.setColor(position);
    }

    @Override
    public void onUnodo(View v) {
        mPaintView.undo();
    }

    @Override
    public void onBackPressed() {
        // Back ends the call the same way as the hang-up button.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed without a hang-up (e.g. by the system): the call ends with the screen.
        if (!mCallEnded) {
            // Set first, so any event still delivered before the observer is removed is ignored.
            mCallEnded = true;
            // Read before stopCall, so the report holds the time at which the screen closed.
            int callTime = getCallTime();
            AVChatManager.getInstance().hangUp();
            stopCall();
            // Reported as not manual.
            uploadHangUp(callTime, false);
        }
    }
}
