/*
 * Searches a contact list handed in through the launching Intent and lets the user act on the
 * matches. Each edit of the search box filters that list locally and refreshes the adapter. An
 * element click on a row stores that row's contact and call type in fields that the later steps
 * read. Help and appeal clicks go through showOnlineTips and checkCall to a remaining-time
 * request, whose reply in onSuccess starts a call, opens CallActivity, or first asks the presenter
 * to confirm friendship. A confirmed delete sends a request whose successful reply removes the
 * contact from both lists.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.findlocalfriend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.entity.ArHelperInfoEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view.ArHelperBusyDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.arhelper.view.ArHelperOffOnLineDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.remote.WXSdk;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.HwAREngineUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.DeleteSurePopWindow;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.adapter.ContactAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetAllocateDurationResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SearchContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.CallActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.ContactDetailActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.WXShareDialog;
import com.huawei.cloudtwopizza.ar.teamviewer.teamviewer.AccountInfoUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.update.view.HwArEngineUpdateManager;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.entity.AccountExtraEntity;
import com.netease.nim.avchatkit.entity.AccountInfoEntity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class LocalSearchActivity extends FoundActivity {

    /**
     * Passed to WXSdk.shareWebPage as the transaction tag by both share buttons.
     */
    public static final String SHARE_TRANSACTION_TIME_LINE = "share_transaction_time_line";
    private static final String TAG = LocalSearchActivity.class.getName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    /**
     * Read from the "is_show" extra, false if absent, and forwarded unchanged as the last argument
     * of AVChatKit.outgoingCall.
     */
    private boolean isShow;
    private HwArEngineUpdateManager mHwArEngineUpdateManager;
    private MyPresenter mMyPresenter;
    /**
     * Full list from the "DataList" extra; every search scans it, and only a successful delete
     * shrinks it.
     */
    private ArrayList<ContactEntity> contactList;
    private ContactAdapter mContactAdapter;
    /**
     * Position and contact of the last row clicked; the online tips, the call check, the
     * remaining-time reply and call() all read contactEntity, so a row callback must set it before
     * those run.
     */
    private int mPositon;
    private ContactEntity contactEntity;
    /** Id of the contact whose delete was confirmed last; its reply removes that row. */
    private int mDeleteContactId;
    /**
     * Set to "type_help" or "type_appeal" by the row element clicked; it picks the analytics
     * event, becomes the call's chat type and is appended to the share link.
     */
    private String mCallType;
    private WXSdk wxSdk;
    private WXShareDialog wxShareDialog;
    /**
     * Duration from the last remaining-time reply, -1 until one arrives; the friendship reply
     * passes it to call().
     */
    private int allocateDuration = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_search);

        ButterKnife.bind(this);
        wxSdk = new WXSdk(this);
        mHwArEngineUpdateManager = new HwArEngineUpdateManager(this);
        tvTitle.setText(R.string.search_contacts);
        mMyPresenter = new MyPresenter(this);
        // Taken as given; searchContactsByNickOrId iterates it, so the launcher has to supply
        // "DataList".
        contactList = getIntent().getParcelableArrayListExtra("DataList");
        isShow = getIntent().getBooleanExtra("is_show",false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Creates mContactAdapter, which setAdapter below needs, so this call must come first.
        onBuildAdapter();
        rcList.setLayoutManager(layoutManager);
        rcList.setAdapter(mContactAdapter);

        // On the search action, or an actionId of 0 (KeyEvent.KEYCODE_UNKNOWN), the event is
        // consumed; filtering happens in the TextWatcher, not here.
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_UNKNOWN) {
                // Blank input consumes the action without hiding the keyboard.
                if (TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                    return true;
                }
                hideInput(v);
                return true;
            }
            return false;
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e(TAG, "before" + s.toString().trim());

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "输入的内容变化的监听" + s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, "after" + s.toString().trim());
                List<ContactEntity> contactEntityList;
                // Every edit re-runs the search over the whole contactList, so deleting characters
                // widens the results again. Example: typing "ab" keeps contacts whose account
                // code, alias or nickname contains "ab"; clearing the box empties the rows rather
                // than showing everyone.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    String nickOrId = s.toString().trim();
                    contactEntityList = searchContactsByNickOrId(nickOrId);
                    if (contactEntityList == null || contactEntityList.size() == 0) {
                        // No match empties the rows and shows a not-found toast.
                        mContactAdapter.getList().clear();
                        showToastShort(getString(R.string.user_is_not_exsit), Gravity.CENTER);
                    } else {
                        mContactAdapter.update(contactEntityList, true);
                        AVChatKit.event("19", "搜索好友");
                    }
                } else {
                    mContactAdapter.getList().clear();
                }
                // One refresh covers all branches, including the clears made directly on the
                // adapter's list.
                mContactAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onSuccess(String type, Object data) {
        if ("action_del_contact".equals(type)) {
            HttpBaseResult result = mMyPresenter.getParcel().opt(data, HttpBaseResult.class);
            if (result != null) {
                // Only result code 200 removes the row; other codes and a null result leave both
                // lists as they are.
                if (result.getResultCode() == 200) {
                    // The contact whose delete was confirmed leaves the shown rows, wherever it is
                    // now, and the searched list too, so later searches do not find it.
                    contactList.removeIf(c -> c.getId() == mDeleteContactId);
                    mContactAdapter.getList().removeIf(c -> c.getId() == mDeleteContactId);
                    mContactAdapter.notifyDataSetChanged();
                }
            }
        } else if ("action_get_tremaining_time".equals(type)) {
            //判断是不是arhelper
            if (judgementArhelper()) {
                // Helper accounts skip the duration and friendship checks and are called at once
                // with an available time of 600; appeal logs event "6", anything else event "7".
                if ("type_appeal".equals(mCallType)) {
                    EventUploaderAnalysisUtil.event("6", "求助");
                } else {
                    EventUploaderAnalysisUtil.event("7", "帮助");
                }
                call(contactEntity, mCallType, 600);
            } else {
                GetAllocateDurationResultEntity allocateDurationResultEntity = mMyPresenter.getParcel().opt(data, GetAllocateDurationResultEntity.class);
                if (allocateDurationResultEntity != null) {
                    allocateDuration = allocateDurationResultEntity.getAllocateDuration();
                    // A positive duration still needs a friendship check, whose reply under
                    // "action_search_contact" places the call; zero or less opens CallActivity
                    // with the contact and call type instead.
                    if (allocateDuration > 0) {
                        //搜索该人是否是自己好友
                        if ("type_appeal".equals(mCallType)) {
                            EventUploaderAnalysisUtil.event("6", "求助");
                        } else {

                            EventUploaderAnalysisUtil.event("7", "帮助");
                        }
                        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
                        // Without a synced account no lookup is sent and the flow stops here.
                        if (accountEntity != null) {
                            mMyPresenter.searchContactById(contactEntity.getId() + "", accountEntity.getAcctCd());
                        }
                    } else {
                        Intent intent = new Intent(this, CallActivity.class);
                        intent.putExtra("data_contact_key", contactEntity);
                        intent.putExtra("action_type_key", mCallType);
                        startActivity(intent);
                    }
                }
            }
        } else if ("action_search_contact".equals(type)) {
            SearchContactEntity searchContactEntity = mMyPresenter.getParcel().opt(data, SearchContactEntity.class);
            if (searchContactEntity != null) {
                // Relation code "1" places the call with the duration saved from the
                // remaining-time reply; any other non-empty code shows a not-a-friend toast; an
                // empty code does nothing.
                if (!TextUtils.isEmpty(searchContactEntity.getRelaCd())) {
                    if (searchContactEntity.getRelaCd().equals("1")) {
                        call(contactEntity, mCallType, allocateDuration);
                    } else {
                        Toast.makeText(this, "还不是好友呀！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Linear scan that keeps, in list order, every contact whose account code, alias or nickname
     * contains the text case-sensitively; empty text returns null, which the caller treats like no
     * match.
     */
    private List<ContactEntity> searchContactsByNickOrId(String nickOrId) {
        if (TextUtils.isEmpty(nickOrId)) {
            return null;
        }
        List<ContactEntity> list = new ArrayList<>();
        for (ContactEntity contact : contactList) {
            if (contact.getAcctCd().contains(nickOrId) || contact.getAlias().contains(nickOrId) || contact.getNickName().contains(nickOrId)) {
                list.add(contact);
            }
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an onCreate that stopped before these objects were created.
        if (mMyPresenter != null) {
            mMyPresenter.onDestroy();
        }
        if (mHwArEngineUpdateManager != null) {
            mHwArEngineUpdateManager.onDestroy();
        }
    }

    /**
     * Creates the adapter and wires the row callbacks; each callback first records the row's
     * position and contact so that the later steps act on that contact.
     */
    public CommonAdapter<ContactEntity> onBuildAdapter() {
        mContactAdapter = new ContactAdapter(this);
        mContactAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View viewItem, CommonViewHolder viewHolder, int position) {
                mPositon = position;
                contactEntity = mContactAdapter.getItem(mPositon);
            }

            @Override
            public boolean onItemLongClick(View viewItem, CommonViewHolder viewHolder, int position) {
                mPositon = position;
                contactEntity = mContactAdapter.getItem(mPositon);
                // Returning false leaves the long click unconsumed.
                return false;
            }

            @Override
            public void onItemElementClick(View view, CommonViewHolder viewHolder, int position, int id, Object data) {
                mPositon = position;
                contactEntity = mContactAdapter.getItem(position);
                // element codes reported by the contact adapter
                switch (id) {
                    case HomeConstant.TYPE_GOTO_CONTACT_DETAIL:
                        Intent intent = new Intent(LocalSearchActivity.this, ContactDetailActivity.class);
                        intent.putExtra("data_contact_key", contactEntity);
                        startActivity(intent);
                        break;
                    // Help and appeal differ only in the call type stored before the same online
                    // check.
                    case HomeConstant.TYPE_HELP:
                        mCallType = "type_help";
                        showOnlineTips();
                        break;
                    case HomeConstant.TYPE_APPEAL:
                        mCallType = "type_appeal";
                        showOnlineTips();
                        break;
                    case HomeConstant.TYPE_DELETE_CONTACT:
                        showDeletePopwindow(contactEntity);
                        break;
                    // The online and offline markers only redraw the list and log.
                    case HomeConstant.TYPE_OPEN_ASSIST_DETAIL:
                        mContactAdapter.notifyDataSetChanged();
                        Log.d(TAG, "the contact is online");
                        break;
                    case HomeConstant.TYPE_OFFLINE_CONTACT_REMINDER:
                        mContactAdapter.notifyDataSetChanged();
                        Log.d(TAG, "the contact is offline");
                        break;
                    default:
                        break;
                }
            }
        });
        return mContactAdapter;
    }

    /**
     * For helper accounts, status "1" shows ArHelperBusyDialog, status "2" shows
     * ArHelperOffOnLineDialog, and any other status goes on to checkCall. For other contacts,
     * status "2" opens the share dialog instead of calling.
     */
    private void showOnlineTips() {
        if (judgementArhelper()){
            if ("1".equals(contactEntity.getOnlineStatus())) {
                new ArHelperBusyDialog(LocalSearchActivity.this).show();
            } else if ("2".equals(contactEntity.getOnlineStatus())) {
                new ArHelperOffOnLineDialog(LocalSearchActivity.this).show();
            } else {
                checkCall();
            }
        }else {
            if ("2".equals(contactEntity.getOnlineStatus())) {
                wxShare();
            } else {
                checkCall();
            }
        }
    }

    /**
     * Decides whether the selected contact is a helper account. With no stored helper list, or an
     * empty one, it compares the contact's account code with the ar_helper_acct_cd string
     * resource; otherwise it checks whether that code is among the stored list's account codes.
     */
    private boolean judgementArhelper(){
        boolean judgement = false;
        ArHelperInfoEntity arHelperInfoEntity = GlobalHandle.getInstance().getPfcGlobal().getArHelperInfoEntity();
        if (arHelperInfoEntity == null || arHelperInfoEntity.getData() == null || arHelperInfoEntity.getData().size() <=0 ){
            if (getString(R.string.ar_helper_acct_cd).equals(contactEntity.getAcctCd())){
                judgement = true;
            }
        }else {
            List<String> acctCdList = arHelperInfoEntity.getData().stream().map(ArHelperInfoEntity.DataBean::getAcctCd).collect(Collectors.toList());
            if (acctCdList.contains(contactEntity.getAcctCd())){
                judgement = true;
            }
        }

        return judgement;
    }

    /**
     * 微信分享
     */
    private void wxShare() {
        // Empty strings stay in the link when there is no synced account.
        String acctCd = "";
        String acctId = "";
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity != null){
            acctCd = accountEntity.getAcctCd();
            acctId = accountEntity.getAcctId();
        }
        // Copied into effectively final locals so the anonymous listener can capture them.
        String finalAcctId = acctId;
        String finalAcctCd = acctCd;
        wxShareDialog = new WXShareDialog(this, new WXShareDialog.OnBtnClickListener() {
            @Override
            public void onWechaShare(View v) {
                // The two buttons differ only in the integer argument: 0 here, 1 for the message
                // share.
                wxSdk.shareWebPage(LocalSearchActivity.this,
                        "http://share.example/static/arShare.html?acctId=" + finalAcctId + "&acctCd=" + finalAcctCd + "&type=" + mCallType,
                        getString(R.string.wechat_title),
                        getString(R.string.share_text),
                        0,
                        SHARE_TRANSACTION_TIME_LINE,
                        R.drawable.wechat_head_img);
            }

            @Override
            public void onMessageShare(View v) {

                wxSdk.shareWebPage(LocalSearchActivity.this,
                        "http://share.example/static/arShare.html?acctId=" + finalAcctId + "&acctCd=" + finalAcctCd + "&type=" + mCallType,
                        getString(R.string.wechat_title),
                        getString(R.string.share_text),
                        1,
                        SHARE_TRANSACTION_TIME_LINE,
                        R.drawable.wechat_head_img);
            }
        });
        wxShareDialog.show();
    }

    /**
     * 检测呼叫
     */
    public void checkCall() {
        //判断手机是否支持ar，支持再判断支不支持最新版本，不支持检测更新，支持直接拨打
        if (HwAREngineUtil.isSupportAREngine(this)) {
            // An engine that is not the newest version starts an update check instead, so this
            // click sends no remaining-time request.
            if (HwAREngineUtil.isNewestVersion()) {
                mMyPresenter.getRemainingTime(contactEntity.getId());
            } else {
                mHwArEngineUpdateManager.checkUpdate(true);
            }
        } else {
            // Devices without engine support skip the version check and request directly.
            mMyPresenter.getRemainingTime(contactEntity.getId());
        }
    }

    /**
     * 显示自己创建的popupwindow
     */
    public void showDeletePopwindow(ContactEntity contactEntity) {
        // The contact is captured by the confirm callback; its id goes into mDeleteContactId only
        // when the request is actually sent.
        new DeleteSurePopWindow(this, v -> {
            AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            if (accountEntity != null){
                mDeleteContactId = contactEntity.getId();
                // Integer.parseInt throws NumberFormatException if the stored account id is not
                // numeric.
                mMyPresenter.delContact(Integer.parseInt(accountEntity.getAcctId()), contactEntity.getId());
            }
        }, getString(R.string.home_delete_contact_sure_text)).show(edSearch);
    }

    /**
     * 发起视频呼叫
     */
    private void call(ContactEntity contactEntity, String avChatType, int avalibleTime) {
        // Builds the callee entity from the contact and the caller entity from the synced account
        // and login info, both with the same available time, then starts a video call.
        AccountInfoEntity accountInfoEntity = new AccountInfoEntity();
        accountInfoEntity.setAccount(AccountInfoUtil.getAccount(contactEntity.getAcctCd()));
        accountInfoEntity.setAcctCd(contactEntity.getAcctCdDesc());
        accountInfoEntity.setNickName(contactEntity.getDisPLayName());
        accountInfoEntity.setAvator(contactEntity.getAvatar());
        accountInfoEntity.setAcctId(contactEntity.getId());
        accountInfoEntity.setAvalibleTime(avalibleTime);

        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity != null) {
            SignInHuaweiId loginInfo = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
            AccountExtraEntity accountExtraEntity = new AccountExtraEntity();
            accountExtraEntity.setAccount(AccountInfoUtil.getAccount(accountEntity.getAcctCd()));
            accountExtraEntity.setAcctCd(accountEntity.getAcctCdDesc());
            accountExtraEntity.setAcctId(Integer.parseInt(accountEntity.getAcctId()));
            accountExtraEntity.setNickName(loginInfo.getDisplayName());
            accountExtraEntity.setAvator(loginInfo.getPhotoUrl());
            accountExtraEntity.setAvChatType(avChatType);
            accountExtraEntity.setAvalibleTime(avalibleTime);
            //外拨呼叫
            AVChatKit.outgoingCall(this, accountInfoEntity.getAccount(), accountInfoEntity, accountExtraEntity,
                    AVChatType.VIDEO.getValue(), 1,isShow);
        } else {
            // Without a synced account no call is made and an error toast is shown.
            showToastShort(getString(R.string.add_contact_getaccountinfo_error));
        }
    }

    @OnClick(R.id.ll_left)
    public void onViewClicked(View view) {
        // Only the back area is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }
}
