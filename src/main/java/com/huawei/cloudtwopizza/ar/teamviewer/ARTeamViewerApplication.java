/*
 * Sets up the app's shared services once per process and holds static state that screens read and
 * write. onCreate first publishes the instance through CONTEXT. It then starts the foundation
 * layer, the LitePal database and the web view manager, and gives the call kit its hooks before
 * AVChatKit.init. Last, it hooks the NIM client: a parser for custom attachments and an observer
 * that turns a kick-out into an EventBus post. A connectivity receiver is registered at the end.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityManager;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.GetAlis;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.GetInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.WebviewManager;
import com.huawei.cloudtwopizza.ar.teamviewer.analysis.AnalysisManager;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.LogManager;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.MobileInfoUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.MyLifecycleHandler;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploadManager;
import com.huawei.cloudtwopizza.ar.teamviewer.kick_out.KickOutBean;
import com.huawei.cloudtwopizza.ar.teamviewer.teamviewer.session.CustomAttachParser;
import com.huawei.cloudtwopizza.ar.teamviewer.websocket.NetStatusReceiver;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * The application: holds the state the screens share (sign-in to the call cloud, the splash, a
 * friend link opened from a share page) and sets up the app's parts at start.
 */
public class ARTeamViewerApplication extends Application {

    /**
     * Assigned at the very start of onCreate, so any code that reads it before the application is
     * created sees null.
     */
    public static ARTeamViewerApplication CONTEXT;

    /** Signed in to the call cloud. */
    public static boolean isWyLogin = false;
    /** A share-page link started the app: add that friend once signed in. */
    public static boolean isNeedCheckH5Jump = false;
    /**
     * The h5 fields start as empty strings rather than null, so they can be compared or
     * concatenated without a null check.
     */
    public static String h5AcctID = "";
    public static String h5AcctCD = "";
    public static String h5Type = "";

    /**
     * An instance field, unlike the statics above, so it starts as true each time a new process
     * creates the application.
     */
    private boolean isNeedLaunch = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any initialisation below, so anything those calls trigger can already reach
        // the application through CONTEXT.
        CONTEXT = this;
        FoundEnvironment.init(this, false, "huawei", "release");
        FoundEnvironment.setLogManager(LogManager.getInstance());
        // LitePal must be initialised before any LitePalSupport row, such as CustomEvent, is saved
        // or queried.
        LitePal.initialize(this);
        WebviewManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());

        // the call kit reaches the app through these
        AVChatKit.setActivityManager(new ActivityManager());
        AVChatKit.setGetInfo(new GetInfo());
        AVChatKit.setGetAlis(new GetAlis());
        AVChatKit.setWXSharePic(new WXSharePic());
        AVChatKit.setAnalysisManager(new AnalysisManager(this));
        AVChatKit.setEventUploadManager(new EventUploadManager());
        // incoming calls open the kit's call screen
        AVChatKit.init(this);

        HMSAgent.init(this);
        // Lets the NIM message service decode custom attachments into the app's own attachment
        // types.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // The true argument registers the observer, and nothing here removes it, so it lives for
        // the whole process. Every status other than KICKOUT is ignored.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus((Observer<StatusCode>) status -> {
            if (status == StatusCode.KICKOUT) {
                // Only posts on the default EventBus; whichever subscriber handles KickOutBean
                // does the sign-out work.
                EventBus.getDefault().post(new KickOutBean());
            }
        }, true);
        // the presence socket reconnects when the network comes back
        registerReceiver(new NetStatusReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public String getImei() {
        // MobileInfoUtil falls back to ANDROID_ID when no IMEI is available and returns "" instead
        // of null.
        return MobileInfoUtil.getIMEI(this);
    }

    public String getAndroidId() {
        // ANDROID_ID can come back null; it is mapped to "" so callers never get null.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public boolean isNeedLaunch() {
        return isNeedLaunch;
    }

    public void setIsNeedLaunch(boolean needLaunch) {
        isNeedLaunch = needLaunch;
    }
}
