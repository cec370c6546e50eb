/*
 * Hosts the two-tab home screen (contacts at index 0, "my" page at index 1) and drives the sign-in
 * chain. When the base class delivers a synced account to onUserInfo, it logs in to the NetEase IM
 * SDK. loginSuccess then posts EventBus refresh events, handles any pending H5 contact jump and
 * starts the profile and guide checks. Presenter replies come back to onSuccess, keyed by a path
 * string, and each branch updates the tab dot, chains a request, fills the activity map or opens a
 * screen. ARTeamViewerApplication.isWyLogin and isNeedLoginAgain are shared state that network,
 * sign and lifecycle callbacks read and reset.
 */
package com.huawei.cloudtwopizza.ar.teamviewer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.MobileInfoUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.common.view.ContainerActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.View.EventUploadAnalysisService;
import com.huawei.cloudtwopizza.ar.teamviewer.guide.GuideActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.presenter.LaunchPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.service.ConfigCheckService;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.JudgeDVResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SearchContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.ContactFragment;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.MyFragment;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.usercenter.entity.UserCenterInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.teamviewer.AccountInfoUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.teamviewer.DemoCache;
import com.huawei.cloudtwopizza.ar.teamviewer.update.view.HwArEngineUpdateManager;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.entity.GuideEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.presenter.UserInfoPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.user_info.view.CollectUserInfoActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.websocket.WsManager;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends ContainerActivity {
    /**
     * Dot views of the bottom tabs, keyed by tab index and filled in onCreate; handlerDotView only
     * ever toggles index 1.
     */
    private SparseArray<View> mDotViews = new SparseArray<>();
    /**
     * Guards the one-time work in loginSuccess so it runs once per IM login; each successful IM
     * login resets it to false.
     */
    private boolean isContactInit = false;
    /**
     * Set when the network drops, HMS sign-in fails or IM login fails; onNetConnected consumes it
     * to call sign() once.
     */
    boolean isNeedLoginAgain = false;
    private String TAG = "HomeActivity: ";

    /**
     * Contact found by the search step, kept so the add-contact reply can attach it to the
     * refresh-and-call event.
     */
    private SearchContactEntity mSCEntity;
    private LaunchPresenter mLaunchPresenter;
    private HwArEngineUpdateManager mHwArEngineUpdateManager;
    private UserInfoPresenter userInfoPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before anything else, because toUpdateAR, checkArEngineVersion and onDestroy all
        // use this manager.
        mHwArEngineUpdateManager = new HwArEngineUpdateManager(this);

        mLaunchPresenter = new LaunchPresenter(this);
        userInfoPresenter = new UserInfoPresenter(this);
        // The push token is requested from inside the HMS connect callback, not here.
        initHms();

        FoundEnvironment.getLogManager().delFile();
        // Icons by tab position (contact, then my); this must match the fragment order in
        // onFillMultiView.
        int[] ids = {R.drawable.home_contact_selector, R.drawable.home_my_selector};

        FoundFragment[] fragments = fragments();
        // The loop is bounded by both the tab count and the icon count, so tabs beyond the icons
        // keep their default view; fragments[i] is read with the same index.
        for (int i = 0; i < getTabLayout().getTabCount() && i < ids.length; i++) {
            View bottomItem = LayoutInflater.from(this).inflate(R.layout.home_bottom_item_layout, null, false);
            View dotView = bottomItem.findViewById(R.id.v_dotview);
            // Keeps each tab's dot view so handlerDotView can show or hide the badge later.
            mDotViews.put(i, dotView);
            ImageView imgView = bottomItem.findViewById(R.id.main_bottom_item_img);
            TextView textView = bottomItem.findViewById(R.id.main_bottom_item_text);
            imgView.setImageResource(ids[i]);
            textView.setText(fragments[i].getName());
            TabLayout.Tab tab = getTabLayout().getTabAt(i);
            if (tab != null) {
                tab.setCustomView(bottomItem);
            }
        }
        // Opens on the contact tab.
        setCurrentItem(0);

        EventUploaderAnalysisUtil.event("2", "APP启动");

        //开启事件上报Service
        startUploadService();
        // Starts the WebSocket manager; onDestroy disconnects it.
        WsManager.getInstance().init();
    }

    @NonNull
    @Override
    public List<FoundFragment> onFillMultiView(@Nullable Bundle savedInstanceState) {
        // List order sets the tab indexes: netChange casts index 0 to ContactFragment and the dot
        // belongs to index 1, so reordering breaks both.
        List<FoundFragment> lists = new ArrayList<>();
        lists.add(new ContactFragment());
        lists.add(new MyFragment());
        return lists;
    }

    /**
     * Runs on the main thread. Launch and banner pushes both restart ConfigCheckService, while
     * activity pushes refetch activity info, whose reply is handled under
     * "action_get_activity_info" in onSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent event) {
        if (event.getType() == EventBusConstant.TYPE_PUSH_LAUNCH_DATA) {
            Intent intent = new Intent(this, ConfigCheckService.class);
            startService(intent);
        } else if (event.getType() == EventBusConstant.TYPE_PUSH_ACTIVITY_DATA) {
            mLaunchPresenter.getActivityInfo();
        } else if (event.getType() == EventBusConstant.TYPE_PUSH_BANNER_DATA) {
            Intent intent = new Intent(this, ConfigCheckService.class);
            startService(intent);
        } else if (event.getType() == EventBusConstant.JUMP_TO_CONTACT_FRAGMENT) {  //切换到联系人页面
            // Switches to the contact tab 200 ms later, through a Handler on the main looper.
            new Handler().postDelayed(() -> setCurrentItem(0), 200);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the "my" tab badge each time the screen resumes.
        getMyPresenter().judgeHomeDotView();
        // Both tabs are asked to reload whenever the home screen returns to the foreground.
        EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_REFRESH_MY);
        EventBus.getDefault().post(eventBusEvent);

        EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_REFRESH_CONTACT);
        EventBus.getDefault().post(event);

    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        netChange(true);
        // The flag is cleared before sign(), so one reconnect gives one retry; a new failure sets
        // it again.
        if (isNeedLoginAgain) {
            isNeedLoginAgain = false;
            sign();
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        // Clearing this makes the next onUserInfo log in to IM again instead of taking the
        // already-logged-in shortcut.
        ARTeamViewerApplication.isWyLogin = false;
        isNeedLoginAgain = true;
        netChange(false);
    }

    /**
     * 通知联系人页面网络状态变化
     */
    private void netChange(boolean isConnect) {
        // Any exception, such as a failed cast or a null fragment, is caught and printed, so a
        // network callback cannot crash the activity.
        try {
            ((ContactFragment) getSelectFragment(0)).netChange(isConnect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only tab 1 carries the badge; nothing happens if its view was never created. GONE also frees
     * the dot's layout space.
     */
    private void handlerDotView(boolean isShow) {
        View dotView = mDotViews.get(1);
        if (dotView != null) {
            if (isShow) {
                dotView.setVisibility(View.VISIBLE);
            } else {
                dotView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean canCallSign() {
        return true;
    }

    @Override
    public int getCheckLevel() {
        return 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is created in onCreate; the null check covers a destroy that comes before it
        // was set.
        if (null != mHwArEngineUpdateManager) {
            mHwArEngineUpdateManager.onDestroy();
        }
        // Resets the IM flag so a new HomeActivity logs in again.
        ARTeamViewerApplication.isWyLogin = false;
        // Starts the upload service again at teardown, as onCreate did at startup.
        startUploadService();
        WsManager.getInstance().disconnect();
    }

    private void startUploadService() {
        Intent intent = new Intent(this, EventUploadAnalysisService.class);
        startService(intent);
    }

    public void initHms() {
        /*
         * huawei push 连接初始化，通过callback接口获取初始化结果
         */
        HMSAgent.connect(this, rst -> {
            //连接初始化结果
            getToken();
            FoundLog.i("HMSDebug", "HMS connect end:" + rst);
        });
    }


    private void getToken() {
        FoundLog.i("HMSDebug", "get token: begin");
        /*
         * 以异步接口方式获取token
         */
        HMSAgent.Push.getToken(rst -> Log.d("debug", "get token: end" + rst));
    }


    @Override
    public void onSignSuccess(SignInHuaweiId signInHuaweiId) {
        // Only logs; the account itself arrives separately through onUserInfo.
        FoundLog.d("HMSDebug", "signInResult is " + signInHuaweiId);
        FoundEnvironment.getLogManager().d(TAG + "onSignSuccess: ", "");
        //登陆成功
    }


    @Override
    public void onSignFail(int errCode) {
        FoundLog.e("HMSDebug", "HMS sign fail," + "The result code is " + errCode);
        FoundEnvironment.getLogManager().d(TAG + "onSignFail: ", "HMS sign fail,"
                + "The result code is " + errCode);
        //登陆失败
        isNeedLoginAgain = true;
    }

    @Override
    public void onUserInfo(AccountEntity accountEntity) {
        FoundLog.d("HMSDebug", "数据同步成功，账号信息为：" + accountEntity);

        // A null account is ignored and no login is attempted.
        if (accountEntity != null) {
            // IM credentials are derived from the account code. If IM is already logged in, it
            // goes straight to loginSuccess, whose isContactInit guard skips work that is already
            // done.
            if (!ARTeamViewerApplication.isWyLogin) {
                String account = AccountInfoUtil.getAccount(accountEntity.getAcctCd());
                String token = AccountInfoUtil.getToken(accountEntity.getAcctCd());
                // 登录网易账号
                LoginInfo loginInfo = new LoginInfo(account, token);
                NimUIKit.login(loginInfo, new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // The account is cached and the login info persisted before the flag is
                        // set and loginSuccess runs.
                        DemoCache.setAccount(param.getAccount());
                        GlobalHandle.getInstance().getPfcGlobal().saveWYLoginInfo(param);
                        ARTeamViewerApplication.isWyLogin = true;
                        // Reset so loginSuccess repeats its one-time refreshes for this new login.
                        isContactInit = false;
                        loginSuccess();
                        EventUploaderAnalysisUtil.event("1", "登录");
                        hideKickOutDialog();
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failed login and a thrown exception take the same path: loginFail sets
                        // isNeedLoginAgain and the kick-out dialog is hidden.
                        loginFail();
                        hideKickOutDialog();
                        FoundEnvironment.getLogManager().d(TAG + "onUserInfo: ", "=========code===========" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loginFail();
                        hideKickOutDialog();
                        FoundEnvironment.getLogManager().d(TAG + "onUserInfo: ", exception.getMessage());
                    }
                });

            } else {
                loginSuccess();
            }
        }
    }


    @Override
    public void onKickOut() {
        super.onKickOut();
        // The kick-out ended the NIM login, so the sign check that runs again logs in to NIM anew.
        ARTeamViewerApplication.isWyLogin = false;
        checkSign();
    }


    /**
     * 登录成功后的流程
     */
    private void loginSuccess() {
        // The loading indicator is hidden on every call, including repeat calls.
        hideLoading();
        // One-time block: posts contact-list, my-page and login-callback events, then runs the
        // update check.
        if (!isContactInit) {
            isContactInit = true;
            EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_REFRESH_CONTACT_LIST);
            EventBus.getDefault().post(eventBusEvent);
            EventBusEvent refreshMyEvent = new EventBusEvent(EventBusConstant.TYPE_REFRESH_MY);
            EventBus.getDefault().post(refreshMyEvent);
            EventBusEvent loginCallBackEvent = new EventBusEvent(EventBusConstant.TYPE_LOGIN_CALL_BACK);
            EventBus.getDefault().post(loginCallBackEvent);
            checkUpdate(false);
        }
        // The pending H5 jump is consumed once; sendReq searches for the contact it names.
        if (ARTeamViewerApplication.isNeedCheckH5Jump) {
            ARTeamViewerApplication.isNeedCheckH5Jump = false;
            sendReq();
        }
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity != null) {
            // Whether a guide opens later depends on the flag that "get_guide_info" writes in
            // onSuccess and "action_get_user_info" reads, so the guide reply must arrive before
            // the user-info reply.
            userInfoPresenter.guideIsShow(accountEntity.getAcctId(), MobileInfoUtil.getIMEI(this), 58);
            //同步后进行联系人的判断跳转
            if (!GlobalHandle.getInstance().getPfcGlobal().getIsCheck()) {
                getMyPresenter().getUserInfo(accountEntity.getAcctId(), "3");
                GlobalHandle.getInstance().getPfcGlobal().setIsCheck(true);
            }
        }
    }

    private void loginFail() {
        hideLoading();
        showToastShort(getString(R.string.main_wy_login_fail));
        isNeedLoginAgain = true;
    }

    private void sendReq() {

        // Returns early without clearing when either id is empty. The search itself uses only
        // h5AcctCD.
        if (TextUtils.isEmpty(ARTeamViewerApplication.h5AcctID) || TextUtils.isEmpty(ARTeamViewerApplication.h5AcctCD)) {
            return;
        }
        AccountEntity account = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (account != null) {
            getMyPresenter().searchContactById(account.getAcctId(), ARTeamViewerApplication.h5AcctCD);
        }
        // Both ids are cleared even when no synced account exists, so that jump is dropped.
        ARTeamViewerApplication.h5AcctID = null;
        ARTeamViewerApplication.h5AcctCD = null;
    }


    @Override
    public void onSuccess(String path, Object obj) {
        super.onSuccess(path, obj);
        Log.d(TAG, "!!!!!!!!!!!!!!!!!!path = " + path);
        // Each branch uses a presenter's parcel to turn obj into the entity type for that path.
        if ("action_judge_dotview".equals(path)) {
            JudgeDVResultEntity entity = getMyPresenter().getParcel().opt(obj, JudgeDVResultEntity.class);
            // A null entity here throws; MyPresenter.judgeHomeDotView builds it on the device.
            if (entity.isResult()) {
                handlerDotView(true);
            } else {
                handlerDotView(false);
            }
        } else if ("action_search_contact".equals(path)) {
            SearchContactEntity entity = getMyPresenter().getParcel().opt(obj, SearchContactEntity.class);

            // Only a 200 result with a nonzero account id goes on to the add-contact request.
            if (entity != null && entity.getResultCode() != 0 && entity.getResultCode() == 200) {
                if (entity.getAcctId() != 0) {
                    AccountEntity account = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                    // Stored before the add request, so the add-contact reply can pass it along.
                    mSCEntity = entity;
                    if (account != null) {
                        // The synced account id must be numeric, or parseInt throws
                        // NumberFormatException.
                        getMyPresenter().addContact(Integer.parseInt(account.getAcctId()), entity.getNickName(), entity.getAcctId(), 1);//第二次请求
                    } else {
                        FoundEnvironment.getLogManager().d("SearchContact", path + "本地缓存信息账号为空");
                    }
                } else {
                        FoundEnvironment.getLogManager().d("SearchContact", path + "搜索好友结果为空");
                }
            } else {
                FoundEnvironment.getLogManager().d("SearchContact", path + "搜索好友结果为空");
            }
        } else if ("action_add_contact".equals(path)) { //添加联系人结果回包
            HttpBaseResult result = getMyPresenter().getParcel().opt(obj, HttpBaseResult.class);
            if (result != null) {
                // "Already friends" (400 with that exact description) and 200 post the same event
                // carrying mSCEntity, so the list refreshes and the call proceeds either way.
                if (result.getResultCode() == 400 && result.getResultDesc().equals(getString(R.string.already_friend))) {
                    Log.d("HMSDebug", "we are friends");
                    EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_REFRESH_CONTACT_LIST_AND_CALL);
                    eventBusEvent.setData(mSCEntity);
                    EventBus.getDefault().post(eventBusEvent);
                } else if (result.getResultCode() == 200) {
                    Log.d("HMSDebug", "we are not friends");
                    EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_REFRESH_CONTACT_LIST_AND_CALL);
                    eventBusEvent.setData(mSCEntity);
                    EventBus.getDefault().post(eventBusEvent);
                } else {
                    String desc = result.getResultDesc();
                    FoundEnvironment.getLogManager().d("AddContact", path + desc);
                }
            } else {
                String desc = getString(R.string.add_friend_failed);
                FoundEnvironment.getLogManager().d("AddContact", path + desc);
            }
        } else if ("action_get_activity_info".equals(path)) {
            Log.d(TAG, "path = ACTION_GET_ACTIVITY_INFO");
            ActivityInfo activityInfo = mLaunchPresenter.getParcel().opt(obj, ActivityInfo.class);
            // The map is cleared before it is refilled, so a null or empty reply leaves it empty;
            // a repeated id overwrites the earlier entry.
            ActivityConstant.activityMap.clear();
            if (activityInfo != null && activityInfo.getData().size() > 0) {
                for (int j = 0; j < activityInfo.getData().size(); j++) {
                    ActivityConstant.activityMap.put(activityInfo.getData().get(j).getId(), activityInfo.getData().get(j));
                }
            } else {
                Log.d(TAG, "info = null || info.getData().size() = 0");
            }

            // Posted in every case, so banner views re-read the map even when it is empty.
            EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_BANNER_IMAGE);
            EventBus.getDefault().post(eventBusEvent);
        } else if ("action_get_user_info".equals(path)) {
            UserCenterInfoEntity infoEntity = getMyPresenter().getParcel().opt(obj, UserCenterInfoEntity.class);
            if (infoEntity != null) {
                if (infoEntity.getData() != null) {
                    // A missing phone number, or missing data, opens the collect-info screen. It
                    // passes the show flag and whether the invite code is empty (invite input
                    // allowed).
                    if (TextUtils.isEmpty(infoEntity.getData().getPhoneNumber())) {
                        Log.d("qjw", "phone number is empty!");
                        Intent intent = new Intent(this, CollectUserInfoActivity.class);
                        intent.putExtra(ActivityConstant.TYPE_INVITE_SHOW, infoEntity.isIsShow());
                        intent.putExtra(ActivityConstant.TYPE_INVITE_INPUT, TextUtils.isEmpty(infoEntity.getInviteCode()));
                        startActivity(intent);
                    } else {
                        Log.d("qjw", "phone number is not empty!");
                        // With a phone number on file, the guide opens only if the stored flag is
                        // set.
                        boolean isJump = GlobalHandle.getInstance().getPfcGlobal().isJumpToGuideActivity();
                        if (isJump) {
                            Intent intent = new Intent(this, GuideActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    Log.d("qjw", "data is empty!");
                    Intent intent = new Intent(this, CollectUserInfoActivity.class);
                    intent.putExtra(ActivityConstant.TYPE_INVITE_SHOW, infoEntity.isIsShow());
                    intent.putExtra(ActivityConstant.TYPE_INVITE_INPUT, TextUtils.isEmpty(infoEntity.getInviteCode()));
                    startActivity(intent);
                }
            }
        } else if ("get_guide_info".equals(path)) {
            GuideEntity entity = userInfoPresenter.getParcel().opt(obj, GuideEntity.class);
            if (entity != null) {
                // Only the exact string "1" enables the guide jump; any other value disables it.
                if (entity.getIsShow().equals("1")) {
                    Log.d(TAG, "need to jump to guide activity");
                    GlobalHandle.getInstance().getPfcGlobal().isJumpToGuideActivity(true);
                } else {
                    GlobalHandle.getInstance().getPfcGlobal().isJumpToGuideActivity(false);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // The AR update request is handled before the kick-out check, so it still runs when
            // the activity is about to finish.
            toUpdateAR(intent);
            boolean isKickOut = intent.getBooleanExtra("KEY_IS_OUT", false);
            if (isKickOut) {
                finish();
            }
        }
    }

    private void toUpdateAR(Intent intent) {
        String updateAr = intent.getStringExtra("updatear");
        // Only the exact extra "update_ar_engine" triggers it: the screen moves to the "my" tab
        // and runs the update check with true.
        if (null != updateAr && updateAr.equals("update_ar_engine")) {
            //update ar engine
            setCurrentItem(1);
            mHwArEngineUpdateManager.checkUpdate(true);
        }
    }

    /**
     * Uses the manager created in onCreate, so it must not be called before onCreate.
     */
    public void checkArEngineVersion(boolean isShowProgress) {
        mHwArEngineUpdateManager.checkUpdate(isShowProgress);
    }
}
