/*
 * Runs the add-contact screen: users can search accounts by a typed key, send add requests, and
 * accept or refuse pending incoming requests. Presenter requests are fired from onCreate, the
 * click listeners, onNewIntent and onReceive, and each result comes back through onSuccess, which
 * branches on the action string to update the views. When launched through showAddContact with
 * add_from_scan set to 1, the add request is sent at once and a successful result closes the
 * screen. An AR helper entry is shown only when neither the signed-in account nor any cached
 * contact matches judgementArhelper, and a one-time guide dialog is tracked in stored preferences.
 * Incoming EventBus events reload the request list, and accepting a request or adding a contact by
 * scan posts a contact-list refresh event.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.entity.ArHelperInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view.ArHelperGuideDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.my.adapter.RequestContactAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.adapter.SearchFriendListAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetContactsResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetRequestContactsResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ReplyContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.RequestContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SearchContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SearchFriendListEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.qrcode.MyQRcodeActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.scanner.ScanQrcodeActivity;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.netease.nim.avchatkit.AVChatKit;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type Add friend activity.
 */
public class AddFriendActivity extends FoundActivity {

    /**
     * Prefix for the debug log line written in onSuccess.
     */
    private String TAG = "AddFriendActivity: ";

    /**
     * Created in onCreate and destroyed in onDestroy; every network call on this screen goes
     * through it, with results delivered to onSuccess.
     */
    private MyPresenter myPresenter;

    /**
     * These view fields are filled by the generated binding when ButterKnife.bind runs in
     * onCreate, and set back to null when it is unbound.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.v_divide)
    View vDivide;
    @BindView(R.id.ll_qrcode)
    LinearLayout llQrcode;
    @BindView(R.id.tv_my_acccd)
    TextView tvMyAcccd;
    @BindView(R.id.rv_request)
    RecyclerView rvRequest;
    @BindView(R.id.rv_searchList)
    RecyclerView rvSearchList;
    @BindView(R.id.ll_request_contacts)
    LinearLayout llRequestContacts;
    /**
     * Clicking this view runs the no-argument onViewClicked, which starts the AR helper add flow.
     */
    @BindView(R.id.ll_add_ar_helper)
    TextView llAddArHelper;
    /**
     * Container for the AR helper entry; onCreate, afterTextChanged and showSearchResultList
     * toggle it between VISIBLE and GONE.
     */
    @BindView(R.id.ll_ar_helper)
    RelativeLayout llArHelper;
    private SearchFriendListAdapter mSearchFriendListAdapter;
    private RequestContactAdapter mRequestContactAdapter;
    /**
     * Holder of the search row whose add button was last tapped; the add-contact success branch
     * uses it to switch that row's button to the sent state.
     */
    private CommonViewHolder mHolder;
    /**
     * Account synced before this screen opens; supplies the requester id for searches and the
     * account code for helper checks.
     */
    private AccountEntity mAccountEntity;

    /**
     * 1 when started through showAddContact, otherwise 0; it is passed to addContact and decides
     * whether a successful add closes the screen.
     */
    private int mAddType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);
        // Registration must come before any event can be delivered to onReceive; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Null unless the launcher put a contact under this key, as showAddContact does.
        SearchContactEntity data = intent.getParcelableExtra("data_contact_key");
        mAddType = intent.getIntExtra("add_from_scan", 0);
        tvTitle.setText(getString(R.string.add_contact_title));

        myPresenter = new MyPresenter(this);
        if (mAddType == 1) {
            // 扫描二维码进来，直接添加此人
            AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            if (accountEntity == null) {
                return;
            }
            SignInHuaweiId info = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
            // The signed-in account id is stored as a string and must parse as an int here, or
            // parseInt throws NumberFormatException.
            myPresenter.addContact(Integer.parseInt(accountEntity.getAcctId()), info.getDisplayName(), data.getAcctId(), mAddType);

        }
        mAccountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (mAccountEntity == null) {
            showToastShort(getString(R.string.add_contact_getaccountinfo_error));
            return;
        }
        boolean arHelper = false;
        // The helper checks are skipped when the signed-in account is itself an AR helper, so such
        // a user never sees the entry or the guide.
        if (!judgementArhelper(mAccountEntity.getAcctCd())) {
            arHelper = false;
            GetContactsResultEntity resultEntity = GlobalHandle.getInstance().getPfcGlobal().getContacts();
            if (resultEntity != null && resultEntity.getData() != null) {
                // The loop does not stop at the first match; arHelper ends true if any cached
                // contact is a helper account.
                for (ContactEntity entity : resultEntity.getData()) {
                    if (judgementArhelper(entity.getAcctCd())) {
                        arHelper = true;
                    }
                }
            }
            if (!arHelper) {
                llArHelper.setVisibility(View.VISIBLE);
            }
            // 弹窗
            String arHelperSet = GlobalHandle.getInstance().getPfcGlobal().getAddArHelper();
            // The guide shows only when no helper contact exists and the stored flag differs from
            // the resource string; the flag is then saved so later visits skip the dialog.
            if (!arHelper && (TextUtils.isEmpty(arHelperSet) || !getString(R.string.show_add_ar_helper_guide).equals(arHelperSet))) {
                // 把这个提出来弹出dialog
                new ArHelperGuideDialog(this).show();
                // 存储一波，确保只弹一次
                GlobalHandle.getInstance().getPfcGlobal().setAddArHelper(getString(R.string.show_add_ar_helper_guide));
            }
        }
        tvMyAcccd.setText(mAccountEntity.getMyAcctCdDesc());
        // actionId 0 matches IME_ACTION_UNSPECIFIED and IME_NULL, which the framework passes when
        // the Enter key triggers the editor action, so both paths start a search.
        edSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
                String key = edSearch.getText().toString().trim();
                // A blank key still returns true, consuming the action, but sends no request.
                if (TextUtils.isEmpty(key)) {
                    return true;
                }
                hideInput(view);
                myPresenter.searchContact(mAccountEntity.getAcctId(), key);
                return true;
            }
            return false;
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    llScan.setVisibility(View.VISIBLE);
                    llQrcode.setVisibility(View.VISIBLE);
                    vDivide.setVisibility(View.VISIBLE);
                    rvSearchList.setVisibility(View.GONE);
                    if (!judgementArhelper(mAccountEntity.getAcctCd())) {
                        boolean arHelperN = false;
                        GetContactsResultEntity resultEntity = GlobalHandle.getInstance().getPfcGlobal().getContacts();
                        if (resultEntity != null && resultEntity.getData() != null) {
                            for (ContactEntity entity : resultEntity.getData()) {
                                if (judgementArhelper(entity.getAcctCd())) {
                                    arHelperN = true;
                                }
                            }
                        }
                        // The helper entry is shown again only if a search hid it and there is
                        // still no helper contact.
                        if (llArHelper.getVisibility() == View.GONE && !arHelperN) {
                            llArHelper.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Must run before showSearchResult, which uses the search adapter created here.
        initRecycleView();
        // A contact passed in the intent is shown as a one-row search result.
        if (data != null) {
            showSearchResult(data);
        }

        // 获取请求加好友列表
        getRequestContacts();
        searchShareFriend();
    }

    /**
     * When the launching intent carries both acctId and acctCd extras, it puts acctCd in the
     * search box and searches for it. acctId is only checked for presence.
     */
    private void searchShareFriend() {
        Intent intent = getIntent();
        String acctId = intent.getStringExtra("acctId");
        String acctCd = intent.getStringExtra("acctCd");
        if (acctId != null && acctCd != null) {
            // setText fires afterTextChanged with non-empty text, so the layout stays as it is
            // until the search result arrives.
            edSearch.setText(acctCd);
            myPresenter.searchContact(mAccountEntity.getAcctId(), acctCd);
        }
    }

    /**
     * Init recycle view.
     */
    public void initRecycleView() {
        mSearchFriendListAdapter = new SearchFriendListAdapter(this);
        mRequestContactAdapter = new RequestContactAdapter(this);
        mRequestContactAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemElementClick(View view, CommonViewHolder holder, int position, int elementId, Object extra) {
                // Element ids come from the adapter's row views; clicks on any other element id do
                // nothing.
                RequestContactEntity entity = mRequestContactAdapter.getItem(position);
                // 12: 接受, 13: 拒绝
                if (elementId == HomeConstant.TYPE_ACCEPT_REQUEST) {
                    myPresenter.replyAddContact(entity.getId(), ReplyContactRequestEntity.REPLY_ACCEPT);
                } else if (elementId == HomeConstant.TYPE_REFUSR_REQUEST) {
                    myPresenter.replyAddContact(entity.getId(), ReplyContactRequestEntity.REPLY_REFUSE);
                }
            }

            @Override
            public void onItemClick(View view, CommonViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, int position) {
                return false;
            }
        });
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        rvRequest.setLayoutManager(manager2);
        rvRequest.setAdapter(mRequestContactAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvSearchList.setLayoutManager(manager);
        rvSearchList.setAdapter(mSearchFriendListAdapter);
        mSearchFriendListAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemElementClick(View view, CommonViewHolder holder, int position, int elementId, Object extra) {
                SearchContactEntity data = mSearchFriendListAdapter.getItem(position);
                // 291: 添加按钮
                if (elementId == HomeConstant.ADD_FRIEND) {
                    AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                    if (accountEntity == null) {
                        return;
                    }
                    SignInHuaweiId info = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
                    // Uses the current mAddType, so on a screen opened by scan, a successful add
                    // from a search row also closes the screen.
                    myPresenter.addContact(Integer.parseInt(accountEntity.getAcctId()), info.getDisplayName(), data.getAcctId(), mAddType);
                    // The holder is saved only after the account check passes; if there is no
                    // synced account, nothing is sent and no row is marked.
                    mHolder = holder;

                }
            }

            @Override
            public void onItemClick(View view, CommonViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, int position) {
                return false;
            }

        });
    }

    /**
     * Gets request contacts.
     */
    public void getRequestContacts() {
        myPresenter.getRequestContactList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SearchContactEntity data = intent.getParcelableExtra("data_contact_key");
        mAddType = intent.getIntExtra("add_from_scan", 0);
        if (data != null && mAddType == 1) {
            // 扫描二维码进来，直接添加此人
            AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            if (accountEntity == null) {
                return;
            }
            SignInHuaweiId info = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
            myPresenter.addContact(Integer.parseInt(accountEntity.getAcctId()), info.getDisplayName(), data.getAcctId(), mAddType);

        }
    }

    /**
     * Show add contact.
     *
     * @param context the context
     * @param data    the data
     */
    public static void showAddContact(Context context, SearchContactEntity data) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        intent.putExtra("data_contact_key", data);
        intent.putExtra("add_from_scan", 1);
        context.startActivity(intent);
    }

    /**
     * On view clicked.
     *
     * @param view the view
     */
    @OnClick({R.id.ll_left, R.id.ll_scan, R.id.ll_qrcode, R.id.tv_my_acccd, R.id.iv_my_acccd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_qrcode:
            case R.id.tv_my_acccd:
            case R.id.iv_my_acccd:
                Intent intent = new Intent(this, MyQRcodeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_scan:
                Intent intent1 = new Intent(this, ScanQrcodeActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(String requestAction, Object response) {
        if (!isCreate()) {
            return;
        }
        FoundEnvironment.getLogManager().d(TAG + "onSuccess", requestAction);
        if ("action_search_contact".equals(requestAction)) {
            SearchFriendListEntity searchFriendListEntity = myPresenter.getParcel().opt(response, SearchFriendListEntity.class);
            // A null parse, a code other than 200, or null or empty data all count as no match:
            // the default rows return, the results list is hidden, and a toast is shown.
            if (searchFriendListEntity == null || searchFriendListEntity.getResultCode() != 200 || searchFriendListEntity.getData() == null
                    || searchFriendListEntity.getData().size() == 0) {
                // 查不到好友
                llScan.setVisibility(View.VISIBLE);
                llQrcode.setVisibility(View.VISIBLE);
                vDivide.setVisibility(View.VISIBLE);
                showToastShort(getString(R.string.search_friend_failed));
                rvSearchList.setVisibility(View.GONE);
            } else {
                // 查询到好友
                List<SearchContactEntity> datas = searchFriendListEntity.getData();
                showSearchResultList(datas);
            }
        } else if ("action_add_contact".equals(requestAction)) {
            // 添加通信录请求结果
            HttpBaseResult localDataResult = myPresenter.getParcel().opt(response, HttpBaseResult.class);
            if (localDataResult == null || localDataResult.getResultCode() != 200) {
                // Uses the server's resultDesc when the response parsed, or a generic failure
                // string when it did not.
                String error = localDataResult == null ? getString(R.string.add_friend_failed) : localDataResult.getResultDesc();
                showToastShort(error);
            } else {
                // 添加通信录成功
                if (mHolder != null) {
                    mHolder.setText(R.id.tv_add, getString(R.string.add_request_search_sended));
                    mHolder.setBackgroundRes(R.id.tv_add, R.drawable.add_friend_wait_btn_bg);
                    mHolder.setOnclickListener(R.id.tv_add, null);
                }
                // Scan adds close the screen after refreshing contacts. Adds from search only show
                // that a request was sent and leave the screen open.
                if (mAddType == 1) {
                    // 扫描二维码添加的好友，添加成功之后直接返回到通信录界面
                    // 通知通信录刷新数据
                    EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_REFRESH_CONTACT_LIST);
                    EventBus.getDefault().post(eventBusEvent);
                    showToastShort(getString(R.string.add_friend_sucess));
                    AVChatKit.event("20", "扫一扫");
                    finish();
                } else {
                    showToastShort(getString(R.string.add_friend_request));
                }
            }
        } else if ("action_get_request_contact_list".equals(requestAction)) {
            // 获取请求加好友列表结果
            GetRequestContactsResultEntity getRequestContactsResultEntity = myPresenter.getParcel().opt(response, GetRequestContactsResultEntity.class);
            // A failed or null-data response hides the request section without updating the
            // adapter, so the previously shown rows stay in it.
            if (getRequestContactsResultEntity == null || getRequestContactsResultEntity.getResultCode() != 200 || getRequestContactsResultEntity.getData() == null) {
                llRequestContacts.setVisibility(View.GONE);
            } else {
                List<RequestContactEntity> datas = getRequestContactsResultEntity.getData();
                // An empty but successful list also hides the section, but the adapter is still
                // updated below.
                if (datas.size() > 0) {
                    llRequestContacts.setVisibility(View.VISIBLE);
                } else {
                    llRequestContacts.setVisibility(View.GONE);
                }
                mRequestContactAdapter.update(datas, true);
                mRequestContactAdapter.notifyDataSetChanged();
            }
        } else if ("action_callback_add_contact".equals(requestAction)) {
            // 回复请求加好友结果
            HttpBaseResult localDataResult = myPresenter.getParcel().opt(response, HttpBaseResult.class);
            // On success it refreshes contacts and reloads the request list so the answered
            // request is re-fetched; failures are silent.
            if (localDataResult != null && localDataResult.getResultCode() == 200) {
                // 回复请求加好友成功
                EventBusEvent msgSub = new EventBusEvent(EventBusConstant.TYPE_REFRESH_CONTACT_LIST);
                EventBus.getDefault().post(msgSub);
                // 获取请求加好友列表
                getRequestContacts();
            }
        }
    }

    /**
     * 显示搜索结果
     *
     * @param data 结果数据
     */
    public void showSearchResult(SearchContactEntity data) {
        List<SearchContactEntity> contactEntities = new ArrayList<>();
        contactEntities.add(data);
        showSearchResultList(contactEntities);
    }

    /**
     * Show search result list.
     *
     * @param searchList 结果列表数据
     */
    public void showSearchResultList(List<SearchContactEntity> searchList) {
        llScan.setVisibility(View.GONE);
        llQrcode.setVisibility(View.GONE);
        vDivide.setVisibility(View.GONE);
        if (!judgementArhelper(mAccountEntity.getAcctCd()) && llArHelper.getVisibility() == View.VISIBLE) {
            llArHelper.setVisibility(View.GONE);
        }
        rvSearchList.setVisibility(View.VISIBLE);
        // 显示ui界面
        mSearchFriendListAdapter.update(searchList, true);
        mSearchFriendListAdapter.notifyDataSetChanged();
    }

    /**
     * On receive.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent event) {
        if (event.getType() == EventBusConstant.TYPE_SHOW_FRIENDS_REDDOTVIEW || event.getType() == EventBusConstant.TYPE_REFRESH_ADD_FRIEND_LIST) {
            getRequestContacts();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myPresenter != null) {
            myPresenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * ar帮助人
     */
    @OnClick(R.id.ll_add_ar_helper)
    public void onViewClicked() {
        ArHelperInfoEntity arHelperInfoEntity = GlobalHandle.getInstance().getPfcGlobal().getArHelperInfoEntity();
        int id = 111;
        String acctCd = getString(R.string.ar_helper_acct_cd);
        if (arHelperInfoEntity != null && arHelperInfoEntity.getData() != null && arHelperInfoEntity.getData().size() > 0) {
            ArHelperInfoEntity.DataBean dataBean = arHelperInfoEntity.getData().get(0);
            acctCd = dataBean.getAcctCd();
            id = dataBean.getAcctId();
        }
        SearchContactEntity searchContactEntity = new SearchContactEntity();
        searchContactEntity.setAcctCd(acctCd);
        searchContactEntity.setAcctId(id);
        searchContactEntity.setAvatar(getString(R.string.ar_helper));
        searchContactEntity.setNickName(getString(R.string.ar_helper));
        searchContactEntity.setOnlineStatus(getString(R.string.ar_helper_online));
        searchContactEntity.setRelaCd("0");
        showAddContact(this, searchContactEntity);
    }

    /**
     * 判断是否是ar帮助人账号
     *
     * @param acctCd acctcd
     * @return true 是
     */
    public boolean judgementArhelper(String acctCd) {

        ArHelperInfoEntity arHelperInfoEntity = GlobalHandle.getInstance().getPfcGlobal().getArHelperInfoEntity();
        if (arHelperInfoEntity != null && arHelperInfoEntity.getData() != null && arHelperInfoEntity.getData().size() > 0) {

            List<String> arHelperAcctList = arHelperInfoEntity.getData().stream().map(dataBean -> dataBean.getAcctCd()).collect(Collectors.toList());
            if (arHelperAcctList.contains(acctCd)) {
                return true;
            } else {
                return false;
            }

        } else {
            return getString(R.string.ar_helper_acct_cd).equals(acctCd);
        }
    }
}
