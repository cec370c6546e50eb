/*
 * Builds the "my" page: a header with account details, a banner carousel of current activities, a
 * questionnaire entry, and a menu that opens other screens. onCreate registers the fragment on the
 * default EventBus and creates the two presenters. Presenter replies reach onSuccess and are told
 * apart by path string. EventBus events reach onReceive and trigger a refresh, a banner rebuild,
 * or a change to the questionnaire entry. Header data is filled lazily: needRefresh is set while
 * the page is hidden and consumed in onVisible. initBanner and OnBannerClick filter the stored
 * banner list with the same rules, so a click position points at the entry that was shown.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityInfo;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.QuestionnaireActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.QuestionnaireEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.WebActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.HomeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.DateUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.presenter.LaunchPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.utils.DownLoadImgUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetContactsResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.JudgeDVResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback.FeedBackActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.qrcode.MyQRcodeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.ScreenshotActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.usercenter.UserCenterActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.update.entity.InstallAppInfo;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.netease.nim.avchatkit.util.FileUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */
public class MyFragment extends FoundFragment implements OnBannerListener, DownLoadImgUtil.OnDownloadListener {
    /**
     * ButterKnife.bind fills every BindView field from the inflated layout, so these views can
     * only be used while the fragment's view exists.
     */
    @BindView(R.id.iv_avator) SketchImageView ivAvator;
    @BindView(R.id.tv_account) TextView tvAccount;
    @BindView(R.id.tv_id) TextView tvId;
    @BindView(R.id.tv_arengine) TextView tvArengine;
    @BindView(R.id.ll_screenshot) LinearLayout llScreenshot;
    @BindView(R.id.ll_arengine) LinearLayout llArengine;
    @BindView(R.id.ll_records) LinearLayout llRecords;
    @BindView(R.id.ll_feedback) LinearLayout llFeedback;
    @BindView(R.id.ll_version) LinearLayout llVersion;
    @BindView(R.id.v_dotview) View vDotView;
    @BindView(R.id.v_record_dotview) View vRecordDotView;
    /**
     * Holds the binding made in initView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_user_center) LinearLayout llUserCenter;
    @BindView(R.id.view1) View view1;
    /**
     * Holds the binding made in onCreateView on the view the base class returns.
     */
    Unbinder unbinder1;
    @BindView(R.id.banner) Banner banner;
    @BindView(R.id.tv_version) TextView tvVersion;
    @BindView(R.id.view0) View view0;
    @BindView(R.id.questionnaire_rl) RelativeLayout questionnaireLayout;
    @BindView(R.id.jump_to_questionnaire) ImageView jumpToQuestionnaire;
    @BindView(R.id.questionnaire_close) ImageView questionnaireClose;
    @BindView(R.id.head_view) LinearLayout headView;
    @BindView(R.id.view2) View view2;
    @BindView(R.id.ll_hua_wei_pay) LinearLayout llHuaWeiPay;
    @BindView(R.id.v_pay_dotview) View vPayDotview;
    @BindView(R.id.view4) View view4;
    @BindView(R.id.view5) View view5;
    @BindView(R.id.view3) View view3;

    /**
     * Some log calls use this as a prefix and append a method name, for example "MyFragment:
     * refreshData".
     */
    private String TAG = "MyFragment: ";
    /**
     * Its parcel parses the activity-info reply in onSuccess.
     */
    private LaunchPresenter mPresenter;
    /**
     * Issues the questionnaire and dot-view requests and parses their replies; onDestroy releases
     * it.
     */
    private MyPresenter myPresenter;
    /**
     * Set when fresh data is wanted but cannot be shown yet; onVisible clears it and runs
     * refreshData once.
     */
    private boolean needRefresh;
    /**
     * Rebuilt by every initBanner call, in the same order as the filtered list that OnBannerClick
     * rebuilds, so index n is the image of entry n.
     */
    private List<String> mImgList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and unregistered in onDestroy; onReceive is
        // the subscriber method.
        EventBus.getDefault().register(this);
        mPresenter = new LaunchPresenter(this);
        myPresenter = new MyPresenter(this);
        // A null synced account skips the questionnaire request entirely.
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity != null) {
            // The questionnaire check is requested only when an account exists, the entry is
            // flagged as shown, and the activity map exists.
            if (ActivityConstant.isQuestionnaireShow == true && ActivityConstant.activityMap != null) {
                //从调查问卷接口获取信息，判断是否显示
                String acctId = accountEntity.getAcctId();
                // onSuccess has a branch for the questionnaire reply that shows the entry when
                // isShow is 1 and closes it otherwise.
                myPresenter.showQuestionnaireEnter(1, acctId);
            }
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A newly inflated layout has empty header views, so the first onVisible must run
        // refreshData to fill them.
        needRefresh = true;
        return view;
    }

    /** 初始化Banner图.
     */
    private void initBanner() {
        // Works from the banner data already stored in preferences; no network request is made
        // here.
        ActivityBannerEntity oldBannerEntity = GlobalHandle.getInstance().getPfcGlobal().getBannerInfo();
        Log.d(TAG, "oldBannerEntity = " + oldBannerEntity);
        LinkedHashMap<String, String> image = GlobalHandle.getInstance().getPfcGlobal().getImage();

        List<ActivityBannerEntity.DataBean> dataBeans = new ArrayList<>();
        // A null banner entity, a null data list or an empty list all leave dataBeans empty, which
        // hides the banner below.
        if (oldBannerEntity != null && oldBannerEntity.getData() != null && oldBannerEntity.getData().size() > 0) {
            oldBannerEntity.getData().forEach(dataBean -> {
                // An entry is kept only if the current time is inside its window and its status is
                // 1. Example: of three stored entries, one expired and one with status 0, only one
                // is kept and the banner shows a single image.
                if (judgementExpiryDate(dataBean)) {
                    if (dataBean.getStatus() == 1) {
                        dataBeans.add(dataBean);
                    }
                }

            });
        }
        Log.d(TAG, dataBeans.toString());
        mImgList = new ArrayList<>();
        // When no entry passes the filter, the banner is hidden, so images from an earlier call
        // no longer show.
        if (dataBeans.size() > 0) {
            dataBeans.forEach(dataBean -> {
                // The image map is keyed by the id as a string, so id 7 is looked up as "7".
                String id = "" + dataBean.getId();
                if (image != null) {
                    String fileName = image.get(id);
                    Log.d("downloadBanner", "MyFragment:" + fileName);
                    // A cached file name is used only when the map holds a non-empty name and that
                    // file exists; in every other case the remote imageUrl is used, so each kept
                    // entry adds exactly one image.
                    if (!TextUtils.isEmpty(fileName)) {
                        if (FileUtil.isImageExit(fileName)) {
                            mImgList.add(fileName);
                        } else {
                            mImgList.add(dataBean.getImageUrl());
                        }
                    } else {
                        mImgList.add(dataBean.getImageUrl());
                    }
                } else {
                    mImgList.add(dataBean.getImageUrl());
                }
            });

            banner.setVisibility(View.VISIBLE);
            //设置banner样式
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new MyLoader());
            //设置图片集合
            banner.setImages(mImgList);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置是否自动轮播
            banner.isAutoPlay(true);
            //设置指示器位置
            banner.setIndicatorGravity(6)
                    //设置点击事件
                    .setOnBannerListener(this)
                    //banner设置方法全部调用完毕时最后调用
                    .start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The banner is rebuilt on every resume, so entries that have expired or started, and
        // files downloaded since, take effect when the user returns.
        initBanner();

    }

    /** 判断dataBean是否在有效期内
     *
     * @param dataBean banner数据
     * @return 当前时间在开始与结束时间之间时为true
     */
    private boolean judgementExpiryDate(ActivityBannerEntity.DataBean dataBean) {
        // Both bounds are inclusive. Example: if startTime parses to 1000 and endTime to 5000, a
        // current time of 5000 returns true and 5001 returns false.
        long currentTime = System.currentTimeMillis();
        String startTime = dataBean.getStartTime();
        String endTime = dataBean.getEndTime();
        Log.d(TAG, "startTime = " + startTime + "---endTime = " + endTime);
        // Both strings are parsed with the pattern "yyyy-MM-dd HH:mm:ss" into millisecond values
        // and compared with System.currentTimeMillis.
        long starttime = DateUtil.t2s(startTime, "yyyy-MM-dd HH:mm:ss");
        long endtime = DateUtil.t2s(endTime, "yyyy-MM-dd HH:mm:ss");
        Log.d(TAG, "starttime = " + starttime + "---currentTime = " + currentTime + "---endtime = " + endtime);
        if (currentTime >= starttime && currentTime <= endtime) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Applies the same inclusive time window as judgementExpiryDate, but only to the first data
     * entry; get(0) requires a non-empty data list.
     */
    private boolean isShowBanner(ActivityBannerEntity bannerEntity) {
        long currentTime = System.currentTimeMillis();
        String startTime = bannerEntity.getData().get(0).getStartTime();
        String endTime = bannerEntity.getData().get(0).getEndTime();
        Log.d(TAG, "startTime = " + startTime + "---endTime = " + endTime);
        long starttime = DateUtil.t2s(startTime, "yyyy-MM-dd HH:mm:ss");
        long endtime = DateUtil.t2s(endTime, "yyyy-MM-dd HH:mm:ss");
        Log.d(TAG, "starttime = " + starttime + "---currentTime = " + currentTime + "---endtime = " + endtime);
        return currentTime >= starttime && currentTime <= endtime;

    }

    /** 关闭出现在底部tab入口 */
    public void closeQuestionnaireEnter() {
        Log.d(TAG, "isQuestionnaireShow = " + ActivityConstant.isQuestionnaireShow);
        // Hides the entry and clears the global flag, so this fragment and any later one treat the
        // questionnaire as closed.
        questionnaireLayout.setVisibility(View.GONE);
        ActivityConstant.isQuestionnaireShow = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view returned by the base class's onCreateView.
        unbinder1 = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * 刷新数据.
     */
    public void refreshData() {
        FoundEnvironment.getLogManager().d(TAG + "refreshData", "");
        // When there is no login info, the avatar and name keep whatever they showed before.
        SignInHuaweiId huaweiId = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
        if (huaweiId != null) {
            ImageLoader.loadCircleImage(getContext(), huaweiId.getPhotoUrl(), ivAvator, R.drawable.default_avatar);
            tvAccount.setText(huaweiId.getDisplayName());
        }
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        // The id row becomes visible only when the account has a non-empty acctId, but it shows
        // getAcctCdDesc rather than the id itself.
        if (accountEntity != null && !TextUtils.isEmpty(accountEntity.getAcctId())) {
            tvId.setVisibility(View.VISIBLE);
            tvId.setText(accountEntity.getAcctCdDesc());
        }
        // Example: a versionName of 1.2.0 is shown as V1.2.0.
        String versionName = "V" + FoundEnvironment.versionName();
        tvVersion.setText(versionName);
        // Its reply comes back to onSuccess under "action_judge_dotview", which sets the
        // call-record dot.
        myPresenter.judgeHomeDotView();
    }



    public void safeRefresh() {
        // Refreshes at once only when the page is visible; otherwise the work is deferred to the
        // next onVisible through needRefresh.
        if (visible()) {
            refreshData();
        } else {
            needRefresh = true;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (needRefresh) {
            // The flag is cleared before refreshing, so each deferred request causes exactly one
            // refresh.
            needRefresh = false;
            refreshData();
        }
    }

    /**
     * Delivered on the main thread because every branch changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent event) {
        FoundEnvironment.getLogManager().d(TAG + "onReceive", Integer.toString(event.getType()));
        if (event.getType() == EventBusConstant.TYPE_REFRESH_MY) {
            safeRefresh();
        } else if (event.getType() == EventBusConstant.TYPE_BANNER_IMAGE) {
            Log.d(TAG, "onreceive initBanner!");
            initBanner();
        } else if (event.getType() == EventBusConstant.TYPE_CLOSE_MY_QUESTIONNAIRE_ENTER) {//关闭问卷调查底部入口
            closeQuestionnaireEnter();
        } else if (event.getType() == EventBusConstant.TYPE_SET_ENTER_MISS) {
            closeQuestionnaireEnter();
        } else if (event.getType() == EventBusConstant.TYPE_USER_WRITE_QUESTIONNAIRE) {
            questionnaireLayout.setVisibility(View.VISIBLE);
            ActivityConstant.isQuestionnaireShow = true;
        }

    }

    @Override
    public void onSuccess(String path, Object json) {
        // Replies that arrive when the fragment is not in a created state are dropped before any
        // view is touched.
        if (!isCreate()) {
            return;
        }
        FoundEnvironment.getLogManager().d(TAG + "onSuccess", path);
        // Shows the call-record dot when the result has an unhandled call. Every dot-view reply
        // also hides the AR engine row.
        if ("action_judge_dotview".equals(path)) {
            JudgeDVResultEntity resultEntity = myPresenter.getParcel().opt(json, JudgeDVResultEntity.class);
            if (resultEntity.isHasUnhandleCall()) {
                vRecordDotView.setVisibility(View.VISIBLE);
            } else {
                vRecordDotView.setVisibility(View.GONE);
            }
            llArengine.setVisibility(View.GONE);

        }

        if ("action_questionnaire_is_show".equals(path)) {
            QuestionnaireEntity questionnaireEntity = myPresenter.getParcel().opt(json, QuestionnaireEntity.class);
            // A null parse result leaves the entry and the global flag as they were; any isShow
            // value other than 1 closes the entry.
            if (questionnaireEntity != null) {
                if (questionnaireEntity.getIsShow() == 1) {//服务器判断是否显示
                    questionnaireLayout.setVisibility(View.VISIBLE);
                    ActivityConstant.isQuestionnaireShow = true;
                } else {
                    closeQuestionnaireEnter();
                }
            }
        }
        if ("action_get_activity_info".equals(path)) {//获取页面活动banner图片信息
            Log.d(TAG, "path = ACTION_GET_ACTIVITY_INFO");
            ActivityInfo info = mPresenter.getParcel().opt(json, ActivityInfo.class);
            // Each activity is stored in activityMap under its id, so a repeated id replaces the
            // earlier value. initBanner runs once per entry. A null or empty reply clears the
            // whole map.
            if (info != null && info.getData().size() > 0) {
                for (int i = 0; i < info.getData().size(); i++) {
                    ActivityConstant.activityMap.put(info.getData().get(i).getId(), info.getData().get(i));
                    initBanner();
                }
            } else {
                Log.d(TAG, "info = null || info.getData().size() = 0");
                ActivityConstant.activityMap.clear();
            }
        }
    }

    private void setArEngineVersionText() {
        // Shows an empty string when no install info is stored; otherwise shows "V" followed by
        // the version name.
        InstallAppInfo installAppInfo = GlobalHandle.getInstance().getHwArEngine();
        if (installAppInfo == null) {
            tvArengine.setText("");
        } else {
            String version = "V" + installAppInfo.getVersionName();
            tvArengine.setText(version);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in initView; the fields must not be used after this call.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (myPresenter != null) {
            myPresenter.onDestroy();
        }
    }

    @OnClick(
        {
            R.id.iv_avator,
            R.id.tv_account,
            R.id.ll_screenshot, R.id.ll_records, R.id.ll_arengine, R.id.ll_feedback, R.id.ll_version,
            R.id.ll_user_center, R.id.tv_id, R.id.questionnaire_close, R.id.ll_hua_wei_pay,
            R.id.jump_to_questionnaire
        }
    )
    public void onViewClicked(View view) {
        // The avatar, account name and id row all open the QR code screen.
        switch (view.getId()) {
            case R.id.iv_avator:
            case R.id.tv_account:
            case R.id.tv_id:
                startActivity(new Intent(getContext(), MyQRcodeActivity.class));
                break;
            case R.id.ll_screenshot:
                startActivity(new Intent(getContext(), ScreenshotActivity.class));
                break;
            case R.id.ll_arengine:
                // The AR engine row and the version row hand their work to HomeActivity;
                // getActivity returns null when the fragment is detached, in which case the click
                // does nothing.
                HomeActivity homeActivity0 = (HomeActivity) getActivity();
                if (homeActivity0 != null) {
                    homeActivity0.checkArEngineVersion(true);
                }
                break;
            case R.id.ll_records:
                // Marks calls as handled and sets needRefresh, so the record dot is recomputed
                // through refreshData the next time the page becomes visible.
                needRefresh = true;
                GlobalHandle.getInstance().getPfcGlobal().unHandleCall(false);
                startActivity(new Intent(getContext(), CallLogActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.ll_version:
                HomeActivity homeActivity = (HomeActivity) getActivity();
                if (homeActivity != null) {
                    homeActivity.checkUpdate(true);
                }
                break;
            case R.id.ll_user_center:
                startActivity(new Intent(getContext(), UserCenterActivity.class));
                break;
            case R.id.questionnaire_close:
                closeQuestionnaireEnter();//弹出问卷调查页面点击关闭按钮进行关闭
                // After closing its own entry, the fragment posts
                // TYPE_CLOSE_CONTACT_QUESTIONNAIRE_ENTER so other subscribers can close theirs.
                EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_CLOSE_CONTACT_QUESTIONNAIRE_ENTER);
                EventBus.getDefault().post(event);
                break;
            case R.id.jump_to_questionnaire://点击问卷调查页面跳转调查问卷的h5页面
                startActivity(new Intent(getContext(), QuestionnaireActivity.class));
                EventUploaderAnalysisUtil.event("29", "问卷点击");
                break;
            case R.id.ll_hua_wei_pay:
                gotoHuabiCenter();
                break;
        }
    }

    /**
     * This second ll_user_center handler has an empty body; the switch above is the one that opens
     * UserCenterActivity.
     */
    @OnClick(R.id.ll_user_center)
    public void onViewClicked() {
    }

    /**
     * 跳转华币中心
     */
    private void gotoHuabiCenter() {
        // Uses an implicit intent with only an action string, so the system picks whichever app
        // declares that action.
        startActivity(new Intent("com.huawei.pay.intent.action.HCOIN"));
    }

    @Override
    public void OnBannerClick(int position) {
        Log.d("downloadBanner", "position:" + position);
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();

        // Without a synced account the user only gets a toast and no page opens.
        if (accountEntity == null) {
            showToastShort(getString(R.string.do_not_get_user_info));
        } else {
            String acctId = accountEntity.getAcctId();
            String type = Build.MODEL;//获取手机型号
            Log.d(TAG, "此手机型号 = " + type);
            ActivityBannerEntity oldBannerEntity = GlobalHandle.getInstance().getPfcGlobal().getBannerInfo();
            // Rebuilds the list with the same time-window and status-1 rules as initBanner, so
            // position selects the entry whose image was clicked.
            List<ActivityBannerEntity.DataBean> dataBeans = new ArrayList<>();
            if (oldBannerEntity != null && oldBannerEntity.getData() != null && oldBannerEntity.getData().size() > 0) {
                for (ActivityBannerEntity.DataBean dataBean : oldBannerEntity.getData()) {
                    if (judgementExpiryDate(dataBean))
                        if (dataBean.getStatus() == 1) {
                            dataBeans.add(dataBean);
                        }
                }
            }
            // The bounds check covers the case where the list has shrunk since the banner was
            // built, for example when an entry expired in between; the click is then ignored.
            if (dataBeans.size() > position) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                int activityId = dataBeans.get(position).getActivityId();
                String activityUrl = dataBeans.get(position).getActivityUrl();
                String photoDesc = dataBeans.get(position).getPhotoDesc();
                Log.d("downloadBanner", "baseUrl: " + activityUrl);
                GetContactsResultEntity getContactsResultEntity = GlobalHandle.getInstance().getPfcGlobal().getContacts();
                // Defaults to "0" when no contacts are stored; otherwise it is the size of the
                // stored contact list.
                String num = 0 + "";
                if (getContactsResultEntity != null) {
                    num = getContactsResultEntity.getData().size() + "";
                }
                // Example: for acctId A and four stored contacts, the query string starts with
                // ?acctId=A&num=4, followed by appCode, the device model, version and imei.
                String url = activityUrl + "?acctId="
                        + acctId + "&num=" + num
                        + "&appCode=APP_CODE_PLACEHOLDER"
                        + "&type=" + type + "&version=58&imei=" + ARTeamViewerApplication.CONTEXT.getImei();//拼接账号id和联系人数量
                //分享时去除参数
                String activityShareUrl = activityUrl + "?acctId=" + acctId;

                intent.putExtra(HomeConstant.ACTIVITY_ID, activityId);
                intent.putExtra(HomeConstant.ACTIVITY_URL, url);
                // Only activityId 3 gets the share link with acctId and also logs its own
                // analytics event; every other activity shares the bare activityUrl.
                if (activityId == 3) {
                    intent.putExtra(HomeConstant.ACTIVITY_SHARE_URL, activityShareUrl);
                    EventUploaderAnalysisUtil.event("38", "点击大转盘活动banner");
                } else {
                    intent.putExtra(HomeConstant.ACTIVITY_SHARE_URL, activityUrl);
                }
                intent.putExtra(HomeConstant.ACTIVITY_SHARE_DETAIL, photoDesc);
                // Stores the clicked banner's id as a string in global preferences before the web
                // page opens.
                GlobalHandle.getInstance().getPfcGlobal().setImageId(dataBeans.get(position).getId() + "");
                startActivity(intent);
                EventUploaderAnalysisUtil.event("25", "活动浏览");
                EventUploaderAnalysisUtil.event("26", "banner点击");
            }
        }

    }

    /**
     * 自定义图片加载器
     */
    private class MyLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object url, ImageView imageView) {
            imageView.setAdjustViewBounds(true);
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }

    @Override
    public String getName() {
        // Returns the page title string.
        return "我的";
    }

    @Override
    public void onDownloadSuccess(String url, String filePath) {


    }

    @Override
    public void onDownloadFailed(String url) {
    }
}
