/*
 * Shows the user's contact list and starts calls to contacts. MyPresenter's async replies all come
 * back through onSuccess, which branches on an action string. A tap on a contact's call element
 * stores the row in contactEntity and the call kind in mCallType. The call then goes
 * showOnlineTips, checkCall, a remaining-time request, optionally a friendship search, and finally
 * call(), which hands off to AVChatKit. The floating helper icon (iKefu) appears or hides
 * depending on whether any contact matches a helper account. EventBus events, registered in
 * onCreate and unregistered in onDestroy, drive refreshes, online-state sorting and login-time
 * checks.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.ar.teamviewer.ARTeamViewerApplication;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.ActivityConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.DialogInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.EmptyActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.JudgementEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.PermissionDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.QuestionnaireActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.QuestionnaireEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.Activity.TextShowEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.HomeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.entity.ArHelperInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view.ArHelperBusyDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view.ArHelperOffOnLineDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.MenuItem;
import com.huawei.cloudtwopizza.ar.teamviewer.common.event.OnlineState;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.remote.WXSdk;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.HwAREngineUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.NotificationSetUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.common.view.CommonListFragment;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.DeleteSurePopWindow;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.MenuPopWindow;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.findlocalfriend.LocalSearchActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.launch.presenter.LaunchPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.adapter.ContactAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetAllocateDurationResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetContactsResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SearchContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.qrcode.MyQRcodeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.scanner.ScanQrcodeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.teamviewer.AccountInfoUtil;
import com.huawei.cloudtwopizza.storm.foundation.arch.impl.HttpPresenter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.entity.AccountExtraEntity;
import com.netease.nim.avchatkit.entity.AccountInfoEntity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人
 */
public class ContactFragment extends CommonListFragment<ContactEntity> {

    /**
     * Clicks on this container are not bound; the right-hand container ll_right opens the menu
     * instead.
     */
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.rl_search)
    LinearLayout rlSearch;
    @BindView(R.id.sf_refresh)
    SwipeRefreshLayout sfRefresh;
    /**
     * Red dot for pending friend requests. onVisible sets it from the stored flag, and the
     * TYPE_SHOW_FRIENDS_REDDOTVIEW event forces it on.
     */
    @BindView(R.id.v_dotview)
    View vDotview;
    /**
     * Empty-list hint. It is shown when the cached contacts are empty at adapter build time, and
     * notifyListViewChanged toggles it afterwards.
     */
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    /**
     * Bound in onViewClicked; a click opens the popup menu built by initMenu.
     */
    @BindView(R.id.ll_right)
    RelativeLayout llRight;
    @BindView(R.id.ll_add_contact)
    LinearLayout llAddContact;
    /**
     * Gets the add drawable in createView. It also anchors the menu and delete popups.
     */
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Set by ButterKnife.bind in createView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Built once by initMenu. Index 0 must stay the add-contact item, because showMenuPopwindow
     * sets the dot flag on get(0).
     */
    private List<MenuItem> menuItemList;
    private String TAG = "ContactFragment: ";
    private ContactAdapter mContactAdapter;
    /**
     * The contact the current action targets. It is written by every adapter callback and by the
     * refresh-and-call event, and read later when async replies arrive.
     */
    private ContactEntity contactEntity;
    /** Id of the contact whose delete was confirmed last; its reply removes that row. */
    private int mDeleteContactId;
    /**
     * Starts at -1. The remaining-time reply overwrites it, and the friendship-search reply passes
     * the stored value to call().
     */
    private int allocateDuration = -1;

    /**
     * Created in createView and returned by getPresenter. It sends the list, delete, time, sort,
     * search and dialog requests, and it is destroyed in onDestroyView.
     */
    private MyPresenter mMyPresenter;
    /**
     * Mirrors the last action_text_is_show reply. It is forwarded to AVChatKit.outgoingCall and to
     * LocalSearchActivity as is_show.
     */
    private boolean isTextShow;
    /**
     * Used only by the TYPE_CHANGE_LOGIN fallback, which calls getActivityInfo when activityMap is
     * empty.
     */
    private LaunchPresenter mLaunchPresenter;
    /**
     * A second presenter, created in onCreate. The judgement and add-contact replies are parsed
     * through its parcel, while the other actions use mMyPresenter.
     */
    private MyPresenter myPresenter;
    /** A failed dialog check was sent again; cleared when a check answers. */
    private boolean dialogRetried;

    /**
     * Either "type_appeal" or "type_help". It is set before the call flow starts and read by
     * checkCall, the share URL, the analytics tags and call().
     */
    private String mCallType;
    /**
     * Created in onCreate; used by the two share-dialog buttons to post the share page.
     */
    private WXSdk wxSdk;
    private WXShareDialog wxShareDialog;
    /**
     * Floating helper shortcut. initArHelperView and the contact-list and add-contact replies
     * change its visibility, and a click adds the helper as a contact.
     */
    @BindView(R.id.kefu)
    ImageView iKefu;
    /**
     * Network-error bar toggled by netChange.
     */
    @BindView(R.id.fl_net_error)
    LinearLayout llNetLayout;

    /**
     * Presenters and the EventBus subscription are set up per fragment instance, not per view.
     * onReceive can therefore fire for as long as the fragment exists, until onDestroy unregisters
     * it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLaunchPresenter = new LaunchPresenter(this);
        myPresenter = new MyPresenter(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        wxSdk = new WXSdk(getContext());
    }

    /**
     * Questionnaire entry bar. It is made visible by a questionnaire reply or event and hidden by
     * closeQuestionnaireEnter.
     */
    @BindView(R.id.questionnaire)
    RelativeLayout questionnaireRl;
    @BindView(R.id.jump_to_questionnaire)
    ImageView jumpToQuestionnaire;
    @BindView(R.id.questionnaire_close)
    ImageView questionnaireClose;

    /**
     * Passed as the transaction tag to shareWebPage for both share buttons in wxShare.
     */
    public static final String SHARE_TRANSACTION_TIME_LINE = "share_transaction_time_line";

    /**
     * Hides the entry and clears the global ActivityConstant.isQuestionnaireShow flag. It is
     * called by the close button and by two bus events; only the close button also posts
     * TYPE_CLOSE_MY_QUESTIONNAIRE_ENTER.
     */
    public void closeQuestionnaireEnter() {
        Log.d(TAG, "isQuestionnaireShow = " + ActivityConstant.isQuestionnaireShow);
        questionnaireRl.setVisibility(View.GONE);
        ActivityConstant.isQuestionnaireShow = false;
    }

    /**
     * Binding has to come first, because initArHelperView reads iKefu. mMyPresenter is created
     * here, so query, getPresenter and the onSuccess branches rely on this method having run.
     */
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initMenu();
        ivRight.setImageResource(R.drawable.add);
        mMyPresenter = new MyPresenter(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rcList.setLayoutManager(manager);
        initArHelperView();
        initPermissionView();
        return view;
    }

    /**
     * Runs on every view creation. While notifications are disabled for the app, a new
     * PermissionDialog is shown each time.
     */
    private void initPermissionView() {
        if (!NotificationSetUtil.isNotificationEnabled(getContext())) {
            new PermissionDialog(getContext()).show();
        }
    }

    /**
     * Decides whether the helper icon shows. It stays visible unless some cached contact's acctCd
     * matches a helper account. The helper accounts come from the cached helper info list, or from
     * the ar_helper_acct_cd string when that list is empty. With no cached contacts the icon is
     * shown.
     */
    private void initArHelperView() {
        boolean showArHelperContact = true;
        GetContactsResultEntity data = GlobalHandle.getInstance().getPfcGlobal().getContacts();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            ArHelperInfoEntity arHelperInfoEntity = GlobalHandle.getInstance().getPfcGlobal().getArHelperInfoEntity();
            if (arHelperInfoEntity != null && arHelperInfoEntity.getData() != null && arHelperInfoEntity.getData().size() > 0) {
                // Collects the acctCd of every helper entry so each cached contact can be tested
                // with contains. The loop stops at the first match.
                List<String> arHelperAcctList = arHelperInfoEntity.getData().stream().map(ArHelperInfoEntity.DataBean::getAcctCd).collect(Collectors.toList());
                for (ContactEntity contactEntity : data.getData()) {
                    if (arHelperAcctList.contains(contactEntity.getAcctCd())) {
                        showArHelperContact = false;
                        break;
                    }
                }
            } else {
                // Fallback when no helper info is cached: a single acctCd read from resources is
                // compared with equals.
                String arHelperAcctCd = getString(R.string.ar_helper_acct_cd);
                for (ContactEntity contactEntity : data.getData()) {
                    if (arHelperAcctCd.equals(contactEntity.getAcctCd())) {
                        showArHelperContact = false;
                        break;
                    }
                }
            }
        }
        // iKefu may be null when this runs from onHiddenChanged or the TYPE_REFRESH_CONTACT event,
        // so every step is guarded.
        if (null != iKefu) {
            if (showArHelperContact) {
                if (iKefu.getVisibility() == View.GONE) {
                    iKefu.setVisibility(View.VISIBLE);
                }
                // Hides the icon 20 * 1000 = 20000 ms after it is shown. Each call posts its own
                // hide, so two calls 5 s apart still both fire, the first at 20 s after the first
                // call. The lambda rechecks iKefu because the view may be unbound by then.
                new Handler().postDelayed(() -> {
                    if (null != iKefu) {
                        iKefu.setVisibility(View.GONE);
                    }
                }, 20 * 1000);

            }
            // Covers the opposite case: a helper is already among the contacts, so a visible icon
            // is hidden at once, without waiting for the timer.
            if (!showArHelperContact && iKefu.getVisibility() == View.VISIBLE) {
                iKefu.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Each time the fragment is shown again, the icon decision is recomputed, because the contacts
     * cache may have changed while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initArHelperView();
        }
    }

    /**
     * The order of the adds fixes the menu order, and showMenuPopwindow reads position 0 as
     * add-contact. Each MenuItem carries the HomeConstant type that the menu callback switches on.
     */
    public void initMenu() {
        menuItemList = new ArrayList<>();
        MenuItem item1 = new MenuItem(R.drawable.add_contact_icon, getResources().getString(R.string.menu_add_contact_text), HomeConstant.MENU_TYPE_ADD_CONTACT);
        MenuItem item2 = new MenuItem(R.drawable.scanner_icon, getResources().getString(R.string.menu_scanner_text), HomeConstant.MENU_TYPE_SCANNER);
        MenuItem item3 = new MenuItem(R.drawable.qrcode_icon, getResources().getString(R.string.menu_qrcode_text), HomeConstant.MENU_TYPE_QRCODE);
        menuItemList.add(item1);
        menuItemList.add(item2);
        menuItemList.add(item3);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * While offline the error bar is shown, and tapping it opens the system wireless settings. The
     * listener is re-set on each disconnect; reconnecting only hides the bar.
     */
    public void netChange(boolean networkConnected) {
        if (networkConnected) {
            llNetLayout.setVisibility(View.GONE);
        } else {
            llNetLayout.setVisibility(View.VISIBLE);
            llNetLayout.setOnClickListener(view -> startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS)));
        }
    }

    @Override
    public RecyclerView getRecycleView() {
        return rcList;
    }

    /**
     * Builds the adapter and fills it from the cached contacts. The list can then show before the
     * query reply arrives, and an empty or missing cache shows the hint instead.
     */
    @Override
    public CommonAdapter<ContactEntity> onBuildAdapter() {
        mContactAdapter = new ContactAdapter(getContext());
        // Every callback records the entity first. The later async call handlers
        // read contactEntity, not the tapped row.
        mContactAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, CommonViewHolder holder, int postion) {
                // A plain row tap only records the contact; no screen opens.
                contactEntity = mContactAdapter.getItem(postion);
            }

            @Override
            public boolean onItemLongClick(View parent, CommonViewHolder holder, int positon) {
                // Returning false leaves the long press unconsumed.
                contactEntity = mContactAdapter.getItem(positon);
                return false;
            }

            @Override
            public void onItemElementClick(View parent, CommonViewHolder holder, int positon, int elementType, Object object) {
                contactEntity = mContactAdapter.getItem(positon);
                // Appeal and help both start the call flow, differing only in mCallType. Detail
                // opens ContactDetailActivity with the contact under data_contact_key.
                switch (elementType) {
                    //发起求助
                    case HomeConstant.TYPE_APPEAL:
                        mCallType = "type_appeal";
                        showOnlineTips();
                        break;
                    //发起帮助
                    case HomeConstant.TYPE_HELP:
                        mCallType = "type_help";
                        showOnlineTips();
                        break;
                    case HomeConstant.TYPE_GOTO_CONTACT_DETAIL:
                        //个人信息
                        Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                        intent.putExtra("data_contact_key", contactEntity);
                        startActivity(intent);
                        break;
                    case HomeConstant.TYPE_DELETE_CONTACT:
                        //删除联系人
                        showDeletePopwindow(contactEntity);
                        break;
                    // The online and offline reminder elements only re-render the list.
                    case HomeConstant.TYPE_OPEN_ASSIST_DETAIL:
                        getAdapter().notifyDataSetChanged();
                        Log.d(TAG, "the contact is online");
                        break;
                    case HomeConstant.TYPE_OFFLINE_CONTACT_REMINDER:
                        getAdapter().notifyDataSetChanged();
                        Log.d(TAG, "the contact is offline");
                        break;
                }
            }
        });
        // Reads the same cache that onSuccess later overwrites with the offline copy of each
        // contact-list reply.
        GetContactsResultEntity data = GlobalHandle.getInstance().getPfcGlobal().getContacts();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mContactAdapter.update(data.getData(), true);
        } else {
            llHint.setVisibility(View.VISIBLE);
        }
        return mContactAdapter;
    }

    /**
     * Routes a call request. For a helper contact, status "1" shows ArHelperBusyDialog, "2" shows
     * ArHelperOffOnLineDialog, and any other value goes to checkCall. For other contacts, "2"
     * opens the share dialog instead of calling, and anything else goes to checkCall. Example: an
     * ordinary contact with status "2" ends in wxShare.
     */
    private void showOnlineTips() {
        if (judgementArhelper()) {
            if ("1".equals(contactEntity.getOnlineStatus())) {
                new ArHelperBusyDialog(getContext()).show();
            } else if ("2".equals(contactEntity.getOnlineStatus())) {
                new ArHelperOffOnLineDialog(getContext()).show();
            } else {
                checkCall();
            }
        } else {
            if ("2".equals(contactEntity.getOnlineStatus())) {
                wxShare();
            } else {
                checkCall();
            }
        }
    }

    /**
     * Same test as judgementArhelper(String), applied to the contactEntity field. It needs
     * contactEntity to be set, which a tap or the refresh-and-call event does.
     */
    private boolean judgementArhelper() {
        boolean showArHelperContact = false;
        ArHelperInfoEntity arHelperInfoEntity = GlobalHandle.getInstance().getPfcGlobal().getArHelperInfoEntity();
        if (arHelperInfoEntity != null && arHelperInfoEntity.getData() != null && arHelperInfoEntity.getData().size() > 0) {
            List<String> arHelperAcctList = arHelperInfoEntity.getData().stream().map(ArHelperInfoEntity.DataBean::getAcctCd).collect(Collectors.toList());
            if (arHelperAcctList.contains(contactEntity.getAcctCd())) {
                showArHelperContact = true;
            }
        } else {
            String arHelperAcctCd = getString(R.string.ar_helper_acct_cd);
            if (arHelperAcctCd.equals(contactEntity.getAcctCd())) {
                showArHelperContact = true;
            }
        }
        return showArHelperContact;
    }

    /**
     * Without a synced account, acctId and acctCd stay empty strings in the share URL. The final
     * copies let the anonymous listener capture them, while mCallType is read when a button is
     * clicked, not when the dialog is built.
     */
    private void wxShare() {
        String acctCd = "";
        String acctId = "";
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity != null) {
            acctCd = accountEntity.getAcctCd();
            acctId = accountEntity.getAcctId();
        }
        final String finalAcctId = acctId;
        final String finalAcctCd = acctCd;
        wxShareDialog = new WXShareDialog(getContext(), new WXShareDialog.OnBtnClickListener() {
            @Override
            public void onWechaShare(View v) {
                // Both buttons share the same URL, title, text and icon; only the fifth argument
                // differs, 0 here and 1 for the message button.
                wxSdk.shareWebPage(getActivity(), "http://share.example/static/arShare.html?acctId=" + finalAcctId + "&acctCd=" + finalAcctCd + "&type=" + mCallType, getString(R.string.wechat_title), getString(R.string.share_text), 0, SHARE_TRANSACTION_TIME_LINE, R.drawable.wechat_head_img);
            }

            @Override
            public void onMessageShare(View v) {
                wxSdk.shareWebPage(getActivity(), "http://share.example/static/arShare.html?acctId=" + finalAcctId + "&acctCd=" + finalAcctCd + "&type=" + mCallType, getString(R.string.wechat_title), getString(R.string.share_text), 1, SHARE_TRANSACTION_TIME_LINE, R.drawable.wechat_head_img);
            }
        });
        wxShareDialog.show();
    }

    /**
     * Three paths. If AR is supported and isNewestVersion is true, remaining time is requested. If
     * AR is supported on an older version, HomeActivity.checkArEngineVersion(true) runs instead,
     * and time is requested only when there is no host activity. If AR is unsupported, an appeal
     * only shows a toast, while a help request still asks for remaining time. The host must be a
     * HomeActivity because of the cast.
     */
    public void checkCall() {
        if (HwAREngineUtil.isSupportAREngine(getActivity())) {
            if (HwAREngineUtil.isNewestVersion()) {
                mMyPresenter.getRemainingTime(contactEntity.getId());
            } else {
                // A null activity means the fragment is detached, so the version check is skipped
                // and the time request goes out directly.
                HomeActivity homeActivity = (HomeActivity) getActivity();
                if (homeActivity != null) {
                    // 检测AR Engine版本
                    homeActivity.checkArEngineVersion(true);
                } else {
                    mMyPresenter.getRemainingTime(contactEntity.getId());
                }
            }
        } else {
            //发起求助
            if (mCallType.equals("type_appeal")) {
                // An unsupported device cannot start an appeal, so the flow stops here with no
                // request sent. mCallType must be non-null, because equals is called on it.
                showToastShort(getString(R.string.do_not_support_ar_engine));
                // A custom toast layout is inflated and shown at the bottom center, raised by 80
                // dp converted to pixels through DisplayUtil.dip2px.
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.toast, null);
                TextView textView = layout.findViewById(R.id.toast_text);
                final Toast toast = new Toast(getContext());
                toast.setView(layout);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dip2px(getContext(), 80));
                toast.show();
            } else if (mCallType.equals("type_help")) {
                // A help request from a device without AR support still continues, through the
                // remaining-time reply.
                mMyPresenter.getRemainingTime(contactEntity.getId());
            }
        }
    }

    /**
     * Builds the callee from the contact and the caller from the synced account plus the login
     * info. Both carry the same duration, and the caller also carries the call type. Without a
     * synced account it shows an error toast and starts no call. The account's acctId must parse
     * as an int.
     */
    private void call(ContactEntity contactEntity, String type, int allocateDuration) {
        AccountInfoEntity callee = new AccountInfoEntity();
        // The chat account of the callee is derived from its acctCd by AccountInfoUtil.getAccount,
        // the same way the caller's account is derived.
        callee.setAccount(AccountInfoUtil.getAccount(contactEntity.getAcctCd()));
        callee.setAcctCd(contactEntity.getAcctCdDesc());
        callee.setNickName(contactEntity.getDisPLayName());
        callee.setAvator(contactEntity.getAvatar());
        callee.setAcctId(contactEntity.getId());
        callee.setAvalibleTime(allocateDuration);

        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity == null) {
            showToastLong(getString(R.string.add_contact_getaccountinfo_error));
            return;
        }
        SignInHuaweiId signInHuaweiId = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
        //发送方的信息
        AccountExtraEntity caller = new AccountExtraEntity();
        caller.setAccount(AccountInfoUtil.getAccount(accountEntity.getAcctCd()));
        caller.setAcctCd(accountEntity.getAcctCdDesc());
        caller.setAcctId(Integer.parseInt(accountEntity.getAcctId()));
        caller.setNickName(signInHuaweiId.getDisplayName());
        caller.setAvator(signInHuaweiId.getPhotoUrl());
        caller.setAvChatType(type);
        caller.setAvalibleTime(allocateDuration);
        Log.d(TAG, "is show = " + isTextShow);
        // The call is always video; isTextShow is passed through from the last text-show reply.
        AVChatKit.outgoingCall(getActivity(), callee.getAccount(), callee, caller, AVChatType.VIDEO.getValue(), 1, isTextShow);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return sfRefresh;
    }

    @Override
    public HttpPresenter getPresenter() {
        return mMyPresenter;
    }

    /**
     * The reply arrives in onSuccess under action_get_contact_list, which updates the cache, the
     * list and the helper icon.
     */
    @Override
    public void query() {
        mMyPresenter.getContactList();
        FoundEnvironment.getLogManager().d(TAG + "query", "refresh success");
    }

    /**
     * Toggles the empty hint from the adapter's current size. It is called after deletes and
     * sorts.
     */
    @Override
    public void notifyListViewChanged() {
        if (mContactAdapter.getList().size() == 0) {
            llHint.setVisibility(View.VISIBLE);
        } else {
            llHint.setVisibility(View.GONE);
        }
    }

    /**
     * Every async reply lands here. Replies that arrive when isCreate() is false are dropped
     * before any view is touched.
     */
    @Override
    public void onSuccess(String action, Object result) {
        if (!isCreate()) {
            return;
        }
        FoundEnvironment.getLogManager().d(TAG + "onSuccess", action);
        // The new reply and the old cache are both scanned for a helper contact before the cache
        // is overwritten. After saveContacts the two would be equal, and the comparison would
        // never change the icon.
        if ("action_get_contact_list".equals(action)) {
            GetContactsResultEntity getContactsResultEntity = mMyPresenter.getParcel().opt(result, GetContactsResultEntity.class);
            if (getContactsResultEntity != null) {
                boolean newShowArHelperContact = false;
                if (getContactsResultEntity.getData() != null && getContactsResultEntity.getData().size() > 0) {
                    for (ContactEntity c : getContactsResultEntity.getData()) {
                        if (judgementArhelper(c.getAcctCd())) {
                            newShowArHelperContact = true;
                            break;
                        }
                    }
                }
                GetContactsResultEntity cachedContacts = GlobalHandle.getInstance().getPfcGlobal().getContacts();
                boolean oldShowArHelperContact = false;
                if (cachedContacts != null && cachedContacts.getData() != null && cachedContacts.getData().size() > 0) {
                    for (ContactEntity c : cachedContacts.getData()) {
                        if (judgementArhelper(c.getAcctCd())) {
                            oldShowArHelperContact = true;
                            break;
                        }
                    }
                }
                // Example: the cache had no helper, the reply has one, and the icon is visible, so
                // it is hidden. The reverse case below shows the icon again when a helper
                // disappears from the list.
                if (!oldShowArHelperContact && newShowArHelperContact && iKefu.getVisibility() == View.VISIBLE) {
                    iKefu.setVisibility(View.GONE);
                }
                if (oldShowArHelperContact && !newShowArHelperContact && iKefu.getVisibility() == View.GONE) {
                    iKefu.setVisibility(View.VISIBLE);
                }

                // The cache keeps only the offline copy of the reply, while the list is given the
                // full data.
                GlobalHandle.getInstance().getPfcGlobal().saveContacts(getContactsResultEntity.copyOffLineData());
                onListDataChanged(getContactsResultEntity.getData());
            }
            //发送弹窗接口
            AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            if (null != accountEntity && null != ActivityConstant.activityMap) {
                String acctId = accountEntity.getAcctId();
                Log.d(TAG, "acctId = " + acctId);
                mMyPresenter.showTxt(1, acctId);
                mMyPresenter.showQuestionnaireEnter(1, acctId);
            }
        } else if ("action_del_contact".equals(action)) {
            // Only result code 200 removes the row; any other code, or an unparsable reply, leaves
            // the list unchanged.
            HttpBaseResult httpBaseResult = mMyPresenter.getParcel().opt(result, HttpBaseResult.class);
            if (httpBaseResult != null && httpBaseResult.getResultCode() == 200) {
                // Deletes the row of the contact whose delete was confirmed, wherever it is now.
                mContactAdapter.getList().removeIf(c -> c.getId() == mDeleteContactId);
                mContactAdapter.notifyDataSetChanged();
                notifyListViewChanged();
            }
        } else if ("action_get_tremaining_time".equals(action)) {
            // Helper contacts skip the duration check and are called with a fixed duration of 600,
            // and contactEntity and mCallType are used as the tap left them.
            if (judgementArhelper()) {
                //跳转通话界面
                if ("type_appeal".equals(mCallType)) {
                    EventUploaderAnalysisUtil.event("6", "求助");
                } else {
                    EventUploaderAnalysisUtil.event("7", "帮助");
                }
                call(contactEntity, mCallType, 600);
            } else {
                // A null parse leaves allocateDuration unchanged and does nothing.
                GetAllocateDurationResultEntity allocateDurationResultEntity = mMyPresenter.getParcel().opt(result, GetAllocateDurationResultEntity.class);
                if (allocateDurationResultEntity != null) {
                    allocateDuration = allocateDurationResultEntity.getAllocateDuration();
                    //判断是否还有剩余通话时长
                    if (allocateDuration > 0) {
                        //跳转通话界面
                        if ("type_appeal".equals(mCallType)) {
                            EventUploaderAnalysisUtil.event("6", "求助");
                        } else {
                            EventUploaderAnalysisUtil.event("7", "帮助");
                        }
                        // Without a synced account the search is skipped, and this path ends with
                        // no call and no message.
                        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                        if (accountEntity != null) {
                            mMyPresenter.searchContactById("" + contactEntity.getId(), accountEntity.getAcctCd());
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), CallActivity.class);
                        intent.putExtra("data_contact_key", contactEntity);
                        intent.putExtra("action_type_key", mCallType);
                        startActivity(intent);
                    }
                }
            }
        } else if ("action_sort_contact".endsWith(action)) {
            // The reply from sortContactList replaces the adapter's contents; an empty or null
            // list keeps the current order.
            List<ContactEntity> contactEntityList = mMyPresenter.getParcel().opts(result, ContactEntity.class);
            if (contactEntityList != null && contactEntityList.size() > 0) {
                mContactAdapter.update(contactEntityList, true);
                mContactAdapter.notifyDataSetChanged();
                notifyListViewChanged();
            }
        } else if ("action_dialog_is_show".equals(action)) {
            // Any reply to the dialog check re-arms the single retry that onFail allows.
            dialogRetried = false;
            Log.d("TEST1", "action_dialog_is_show is success");
            DialogInfoEntity dialogInfoEntity = mMyPresenter.getParcel().opt(result, DialogInfoEntity.class);
            if (null != dialogInfoEntity) {
                Log.d("TEST1", dialogInfoEntity.getResultDesc());
                Log.d("TEST1", "entity.getIsReward() = " + dialogInfoEntity.getIsReward());
                // Only isReward 1 opens EmptyActivity in a new task, with TYPE_HOME as the jump
                // type.
                if (dialogInfoEntity.getIsReward() == 1) {
                    //启动页面跳转逻辑
                    Intent intent = new Intent(getContext(), EmptyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(ActivityConstant.TYPE_JUMP, ActivityConstant.TYPE_HOME);
                    startActivity(intent);
                }
            }
        } else if ("action_get_judgement".equals(action)) {
            // Parsed through myPresenter. isReward 1 opens EmptyActivity with TYPE_GUIDE as the
            // jump type.
            JudgementEntity judgementEntity = myPresenter.getParcel().opt(result, JudgementEntity.class);
            if (null != judgementEntity) {
                if (judgementEntity.getIsReward() == 1) {
                    Intent intent = new Intent(getContext(), EmptyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(ActivityConstant.TYPE_JUMP, ActivityConstant.TYPE_GUIDE);
                    startActivity(intent);
                }
            }
        } else if ("action_text_is_show".equals(action)) {
            TextShowEntity textShowEntity = mMyPresenter.getParcel().opt(result, TextShowEntity.class);
            Log.d(TAG, "TextShowEntity = " + textShowEntity);
            // A null entity or any isShow other than 1 turns the flag off, both here and in the
            // global ActivityConstant.isTextShow.
            if (null != textShowEntity && textShowEntity.getIsShow() == 1) {
                isTextShow = true;
                ActivityConstant.isTextShow = true;
            } else {
                isTextShow = false;
                ActivityConstant.isTextShow = false;
            }
        } else if ("action_questionnaire_is_show".equals(action)) {
            // A null entity leaves the bar as it is. Otherwise the bar and a matching EventBus
            // event keep other screens in step.
            QuestionnaireEntity questionnaireEntity = mMyPresenter.getParcel().opt(result, QuestionnaireEntity.class);
            Log.d(TAG, "entity = " + questionnaireEntity);
            if (null != questionnaireEntity) {
                Log.d(TAG, "ACTION_QUESTIONNAIRE_IS_SHOW is show = " + questionnaireEntity.getIsShow());
                if (questionnaireEntity.getIsShow() == 1) {
                    questionnaireRl.setVisibility(View.VISIBLE);
                    //发送事件
                    EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_USER_WRITE_QUESTIONNAIRE);
                    EventBus.getDefault().post(eventBusEvent);
                } else {
                    questionnaireRl.setVisibility(View.GONE);
                    EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_CLOSE_MY_QUESTIONNAIRE_ENTER);
                    EventBus.getDefault().post(eventBusEvent);
                }
            }
        } else if ("action_get_activity_info".equals(action)) {

        } else if ("action_add_contact".equals(action)) {
            // This is the reply to the helper-icon click. Code 200 re-queries the list and hides
            // the icon, since the helper is now a contact.
            HttpBaseResult httpBaseResult = myPresenter.getParcel().opt(result, HttpBaseResult.class);
            if (httpBaseResult != null && httpBaseResult.getResultCode() == 200) {
                query();
                if (iKefu.getVisibility() == View.VISIBLE) {
                    iKefu.setVisibility(View.GONE);
                }
            }
        } else if ("action_search_contact".equals(action)) {
            // relaCd "1" places the call. Any other non-empty value shows a not-a-friend toast,
            // and a null or empty value does nothing.
            SearchContactEntity searchContactEntity = mMyPresenter.getParcel().opt(result, SearchContactEntity.class);
            if (searchContactEntity != null && !TextUtils.isEmpty(searchContactEntity.getRelaCd())) {
                if (searchContactEntity.getRelaCd().equals("1")) {
                    call(contactEntity, mCallType, allocateDuration);
                } else {
                    Toast.makeText(getContext(), "还不是好友呀！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Re-reads the stored friend-request flag each time the fragment becomes visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (GlobalHandle.getInstance().getPfcGlobal().pushFridensMessage()) {
            vDotview.setVisibility(View.VISIBLE);
        } else {
            vDotview.setVisibility(View.GONE);
        }
    }

    /**
     * Views are unbound and mMyPresenter is destroyed together, so view-tied presenter work stops
     * along with the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mMyPresenter != null) {
            mMyPresenter.onDestroy();
        }
    }

    /**
     * Pairs with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the view changes inside can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent busEvent) {
        FoundEnvironment.getLogManager().d(TAG + "onReceive", Integer.toString(busEvent.getType()));
        if (busEvent.getType() == EventBusConstant.TYPE_REFRESH_CONTACT_LIST) {
            safeRefresh();
        } else if (busEvent.getType() == EventBusConstant.TYPE_SHOW_FRIENDS_REDDOTVIEW) {
            //显示新的朋友请求红点
            vDotview.setVisibility(View.VISIBLE);
        } else if (busEvent.getType() == EventBusConstant.TYPE_REFRESH_CONTACT_ONLINE_STATE) {
            // A sort is requested only when both the current list and the online states are
            // non-empty; the result comes back as action_sort_contact.
            List<ContactEntity> contactList = mContactAdapter.getList();
            List<OnlineState> onlineStateList = (List<OnlineState>) busEvent.getData();
            if (contactList.size() > 0 && onlineStateList.size() > 0) {
                mMyPresenter.sortContactList(onlineStateList, contactList);
            }
        } else if (busEvent.getType() == EventBusConstant.TYPE_REFRESH_CONTACT_LIST_AND_CALL) {
            // Refreshes the list, then builds a minimal contact from the event's search data and
            // calls it. No online status is set on this contact, and checkCall runs directly, so
            // showOnlineTips is never reached from here.
            safeRefresh();
            SearchContactEntity searchContactEntity = mMyPresenter.getParcel().opt(busEvent.getData(), SearchContactEntity.class);
            if (searchContactEntity != null) {
                ContactEntity contactEntity = new ContactEntity();
                contactEntity.setId(searchContactEntity.getAcctId());
                contactEntity.setAcctCd(searchContactEntity.getAcctCd());
                contactEntity.setNickName(searchContactEntity.getNickName());
                contactEntity.setAvatar(searchContactEntity.getAvatar());
                contactEntity.setAlias(searchContactEntity.getNickName());
                this.contactEntity = contactEntity;

                Log.d(TAG, "ARTeamViewerApplication.h5Type:" + ARTeamViewerApplication.h5Type);
                // The call kind is the opposite of h5Type: type_appeal becomes type_help, and
                // type_help becomes type_appeal. Any other value keeps the previous mCallType.
                if (ARTeamViewerApplication.h5Type.equals("type_appeal")) {
                    mCallType = "type_help";
                } else if (ARTeamViewerApplication.h5Type.equals("type_help")) {
                    mCallType = "type_appeal";
                }

                checkCall();
            }
        } else if (busEvent.getType() == EventBusConstant.TYPE_CLOSE_CONTACT_QUESTIONNAIRE_ENTER) {
            closeQuestionnaireEnter();
        } else if (busEvent.getType() == EventBusConstant.TYPE_SET_ENTER_MISS) {
            closeQuestionnaireEnter();
        } else if (busEvent.getType() == EventBusConstant.TYPE_USER_WRITE_QUESTIONNAIRE) {
            // Shows the entry and sets the global flag; this is the same event this fragment posts
            // when a questionnaire reply has isShow 1.
            questionnaireRl.setVisibility(View.VISIBLE);
            ActivityConstant.isQuestionnaireShow = true;

        } else if (busEvent.getType() == EventBusConstant.TYPE_LOGIN_CALL_BACK) {
            // Once an account is synced and activityMap has entries, the dialog check goes out
            // when key 1 is present, and the judgement check when key 3 is present. Both send
            // acctId and the device identifier, and the judgement check also sends the device
            // model.
            AccountEntity entity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            Log.d("TEST1", "event bus from type_login_call_back");
            Log.d("TEST1", "entity : " + entity + "...ctivityMap.size() : " + ActivityConstant.activityMap.size());
            if (entity != null && ActivityConstant.activityMap.size() > 0) {
                Log.d("TEST1", "TYPE_LOGIN_CALL_BACK ~~~~ entity ！= null && activityMap.size() > 0");
                String acctId = entity.getAcctId();
                Log.d("TEST1", "acctId: " + acctId);
                if (null != ActivityConstant.activityMap.get(1)) {
                    mMyPresenter.dialogIsShow(1, acctId, 1, ARTeamViewerApplication.CONTEXT.getImei());
                }
                if (null != ActivityConstant.activityMap.get(3)) {
                    mMyPresenter.newActivityJudgement(acctId, "8", ARTeamViewerApplication.CONTEXT.getImei(), Build.MODEL);
                }
                Log.d("TEST1", "type_login_call_back is finished");
            }
        } else if (busEvent.getType() == EventBusConstant.TYPE_CHANGE_LOGIN) {
            Log.d("TEST1", "event bus from type_change_login");
            // Same checks as the login callback. When activityMap is empty, activity info is
            // fetched instead.
            AccountEntity entity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            Log.d("TEST1", "entity : " + entity + "...ctivityMap.size() : " + ActivityConstant.activityMap.size());
            if (entity != null) {
                Log.d("TEST1", "TYPE_CHANGE_LOGIN ~~~~ entity ！= null && activityMap.size() > 0");
                String acctId = entity.getAcctId();
                Log.d("TEST1", "acctId: " + acctId);
                if (entity != null && ActivityConstant.activityMap.size() > 0) {
                    if (null != ActivityConstant.activityMap.get(1)) {
                        mMyPresenter.dialogIsShow(1, acctId, 1, ARTeamViewerApplication.CONTEXT.getImei());
                    }
                    if (null != ActivityConstant.activityMap.get(3)) {
                        mMyPresenter.newActivityJudgement(acctId, "8", ARTeamViewerApplication.CONTEXT.getImei(), Build.MODEL);
                    }
                    Log.d("TEST1", "type_change_login is finished");
                } else {
                    mLaunchPresenter.getActivityInfo();
                }

            }
        } else if (busEvent.getType() == EventBusConstant.TYPE_GET_ACCTID) {
            Log.d("TEST1", "event bus from type_get_acctid");
            // Same checks as the login callback, triggered once the account id is available.
            AccountEntity entity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            Log.d("TEST1", "entity : " + entity + "...ctivityMap.size() : " + ActivityConstant.activityMap.size());
            if (entity != null && ActivityConstant.activityMap.size() > 0) {
                Log.d("TEST1", "TYPE_GET_ACCTID ~~~~ entity ！= null && activityMap.size() > 0");
                String acctId = entity.getAcctId();
                Log.d("TEST1", "acctId: " + acctId);
                if (null != ActivityConstant.activityMap.get(1)) {
                    mMyPresenter.dialogIsShow(1, acctId, 1, ARTeamViewerApplication.CONTEXT.getImei());
                }
                if (null != ActivityConstant.activityMap.get(3)) {
                    mMyPresenter.newActivityJudgement(acctId, "8", ARTeamViewerApplication.CONTEXT.getImei(), Build.MODEL);
                }
                Log.d("TEST1", "type_get_acctid is finished");
            }
        } else if (busEvent.getType() == EventBusConstant.TYPE_REFRESH_CONTACT) {
            // Recomputes the helper icon from the cache.
            initArHelperView();
        }
    }

    /**
     * Apart from the single dialog-check retry, failures are only handled by the base class.
     */
    @Override
    public void onFail(String action, String msg) {
        super.onFail(action, msg);
        // Only a failed dialog check is retried, and only once until a check answers again.
        if ("action_dialog_is_show".equals(action) && !dialogRetried) {
            // Set before resending, so a second failure before any successful reply does not
            // resend again. The resend repeats both checks, under the same activityMap key
            // conditions as the login handlers.
            dialogRetried = true;
            Log.d("TEST1", "action_dialog_is_show is failed");
            AccountEntity entity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            if (entity != null && ActivityConstant.activityMap.size() > 0) {
                Log.d("TEST1", "TYPE_GET_ACCTID ~~~~ entity ！= null && activityMap.size() > 0");
                String acctId = entity.getAcctId();
                Log.d("TEST1", "acctId: " + acctId);
                Log.d("TEST1", "start dialog is show interface again");
                if (null != ActivityConstant.activityMap.get(1)) {
                    mMyPresenter.dialogIsShow(1, acctId, 1, ARTeamViewerApplication.CONTEXT.getImei());
                }
                if (null != ActivityConstant.activityMap.get(3)) {
                    mMyPresenter.newActivityJudgement(acctId, "8", ARTeamViewerApplication.CONTEXT.getImei(), Build.MODEL);
                }
                Log.d("TEST1", "type_get_acctid is finished");
            }
        }
    }

    /**
     * Copies the stored friend-request flag onto the add-contact item each time the menu opens, so
     * its dot is current.
     */
    private void showMenuPopwindow() {
        boolean showDotView = GlobalHandle.getInstance().getPfcGlobal().pushFridensMessage();
        MenuItem item = menuItemList.get(0);
        if (showDotView) {
            item.setShowDotView(true);
        } else {
            item.setShowDotView(false);
        }
        MenuPopWindow menuPopWindow = new MenuPopWindow(getActivity(), (position) -> {
            switch (position) {
                //添加联系人
                case HomeConstant.MENU_TYPE_ADD_CONTACT:
                    //去掉联系人tabbar的提示
                    GlobalHandle.getInstance().getPfcGlobal().pushFridensMessage(false);
                    startActivity(new Intent(getContext(), AddFriendActivity.class));
                    break;
                //扫一扫
                case HomeConstant.MENU_TYPE_SCANNER:
                    startActivity(new Intent(getContext(), ScanQrcodeActivity.class));
                    break;
                //我的二维码
                case HomeConstant.MENU_TYPE_QRCODE:
                    startActivity(new Intent(getContext(), MyQRcodeActivity.class));
                    break;
            }
        }, menuItemList);
        // Shown at the top of the window that holds ivRight.
        menuPopWindow.showAtLocation(ivRight, Gravity.TOP, 0, 0);//菜单显示在上方
    }

    /**
     * Helper contacts cannot be deleted: a toast is shown and the list is re-rendered.
     * judgementArhelper() tests the contactEntity field, which equals the argument because the
     * only caller passes that field.
     */
    public void showDeletePopwindow(ContactEntity contactEntity) {
        if (judgementArhelper()) {
            showToastLong(getString(R.string.ar_helper_forever_friend));
            getAdapter().notifyDataSetChanged();
        } else {
            //删除按钮点击事件
            DeleteSurePopWindow popWindow = new DeleteSurePopWindow(getContext(), (view) -> {
                AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                if (accountEntity == null) {
                    showToastLong(getString(R.string.add_contact_getaccountinfo_error));
                    return;
                }
                // acctId must parse as an int. The contact removed later in onSuccess is this one.
                mDeleteContactId = contactEntity.getId();
                mMyPresenter.delContact(Integer.parseInt(accountEntity.getAcctId()), contactEntity.getId());
            }, getString(R.string.home_delete_contact_sure_text));
            popWindow.show(ivRight);
        }
    }

    /**
     * Handles the bound clicks: search, add, menu, questionnaire open and close, and the helper
     * icon.
     */
    @OnClick({R.id.ll_add_contact, R.id.ll_right, R.id.rl_search, R.id.jump_to_questionnaire, R.id.questionnaire_close, R.id.kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                //获取数据列表
                List<ContactEntity> dataList = mContactAdapter.getList();
                Bundle bundle = new Bundle();
                ArrayList<ContactEntity> arrayList = (ArrayList<ContactEntity>) dataList;
                bundle.putParcelableArrayList("DataList", arrayList);

                Intent intent = new Intent(getActivity(), LocalSearchActivity.class);
                intent.putExtra("is_show", isTextShow);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_add_contact:
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
                break;
            case R.id.ll_right:
                showMenuPopwindow();
                break;
            case R.id.jump_to_questionnaire:
                // Opens the questionnaire and logs analytics event 29.
                getContext().startActivity(new Intent(getContext(), QuestionnaireActivity.class));
                EventUploaderAnalysisUtil.event("29", "问卷点击");
                break;
            case R.id.questionnaire_close:
                closeQuestionnaireEnter();
                // Besides hiding its own entry, this posts an event so the other questionnaire
                // entry closes too.
                EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_CLOSE_MY_QUESTIONNAIRE_ENTER);
                EventBus.getDefault().post(eventBusEvent);
                break;
            case R.id.kefu:
                // The first helper entry's acctId is used when helper info is cached, and 111
                // otherwise. The click returns silently without a synced account, and the reply
                // arrives as action_add_contact.
                int acctId = 111;
                ArHelperInfoEntity arHelperInfoEntity = GlobalHandle.getInstance().getPfcGlobal().getArHelperInfoEntity();
                if (arHelperInfoEntity != null && arHelperInfoEntity.getData() != null && arHelperInfoEntity.getData().size() > 0) {
                    acctId = arHelperInfoEntity.getData().get(0).getAcctId();
                }
                AccountEntity entity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                if (entity == null) {
                    return;
                }

                //获取userName
                SignInHuaweiId signInHuaweiId = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
                myPresenter.addContact(Integer.parseInt(entity.getAcctId()), signInHuaweiId.getDisplayName(), acctId, 1);
                break;
        }
    }

    /**
     * Public membership test against the helper accounts, with the same resource fallback as
     * initArHelperView. The id list is rebuilt on every call. Example: helpers [H1, H2] give true
     * for "H2" and false for "X". With no helper info, only the resource acctCd matches.
     */
    public boolean judgementArhelper(String acctCd) {
        boolean showArHelperContact = false;
        ArHelperInfoEntity arHelperInfoEntity = GlobalHandle.getInstance().getPfcGlobal().getArHelperInfoEntity();
        if (arHelperInfoEntity != null && arHelperInfoEntity.getData() != null && arHelperInfoEntity.getData().size() > 0) {
            List<String> arHelperAcctList = arHelperInfoEntity.getData().stream().map(ArHelperInfoEntity.DataBean::getAcctCd).collect(Collectors.toList());
            if (arHelperAcctList.contains(acctCd)) {
                showArHelperContact = true;
            }
        } else {
            String arHelperAcctCd = getString(R.string.ar_helper_acct_cd);
            if (arHelperAcctCd.equals(acctCd)) {
                showArHelperContact = true;
            }
        }
        return showArHelperContact;
    }

    /**
     * Fixed display name of this fragment.
     */
    @Override
    public String getName() {
        return "联系人";
    }
}
