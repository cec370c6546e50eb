/*
 * Shows one contact passed in through the intent extra "data_contact_key": avatar, display name,
 * account description, online-state dot and the call records fetched for that contact's id.
 * MyPresenter does the network work and calls back into onSuccess with an action string.
 * "action_get_call_log_list" fills the record list, and "action_edit_contact" applies the remark
 * the user typed in the input pop-up. The pending remark waits in mRemark between the pop-up and
 * that callback, and the same alias is written into the cached contacts list. The presenter is
 * released in onDestroy.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.InputPopWindow;
import com.huawei.cloudtwopizza.ar.teamviewer.my.adapter.RecordAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetContactsResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetRecordResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.RecordEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;

import java.util.List;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 通讯录详情
 */

public class ContactDetailActivity extends FoundActivity {
    /**
     * Views filled in by ButterKnife.bind in onCreate; they are null before that call and are
     * nulled again by the binding's unbind.
     */
    @BindView(R.id.iv_avator)
    SketchImageView ivAvator;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.rc_record)
    RecyclerView rcRecord;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.v_state)
    View vState;
    @BindView(R.id.ll_no_log)
    LinearLayout llNoLog;
    private String TAG = "ContactDetailActivity: ";
    /**
     * Created before the intent is read, so it exists even when the contact extra is missing, and
     * onDestroy releases it either way.
     */
    private MyPresenter mMyPresenter;
    /**
     * Contact being shown; null when the extra is absent, in which case none of the views below
     * are filled.
     */
    private ContactEntity mContactEntity;
    /**
     * Remark last submitted from the pop-up; onSuccess reads it again when the edit request
     * answers, so it must be set before editContact is called.
     */
    private String mRemark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail_alyout);
        ButterKnife.bind(this);

        mMyPresenter = new MyPresenter(this);

        mContactEntity = getIntent().getParcelableExtra("data_contact_key");
        // Without a contact there is no id to query, so a toast is shown and the rest of setup is
        // skipped while the activity stays open.
        if (mContactEntity == null) {
            showToastShort(getString(R.string.contact_data_empty_error));
            return;
        }
        // The call-log request starts before the header is filled; its answer arrives later in
        // onSuccess under the call-log action.
        mMyPresenter.getCallLogList(mContactEntity.getId());
        ImageLoader.loadCircleImage(this, mContactEntity.getAvatar(), ivAvator, R.drawable.default_avatar);
        tvUser.setText(mContactEntity.getDisPLayName());
        tvId.setText(mContactEntity.getAcctCdDesc());
        // The remark line starts as the display name, the same text the edit pop-up is pre-filled
        // with.
        tvRemark.setText(mContactEntity.getDisPLayName());
        // Online status is a string code: "1" picks the busy background, "2" the offline one, and
        // any other value falls back to the online background.
        switch (String.valueOf(mContactEntity.getOnlineStatus())) {
            case "1":
                vState.setBackgroundResource(R.drawable.state_busy_bg);
                break;
            case "2":
                vState.setBackgroundResource(R.drawable.state_offline_bg);
                break;
            default:
                vState.setBackgroundResource(R.drawable.state_online_bg);
                break;
        }
    }

    @Override
    public void onSuccess(String action, Object result) {
        // Results are dropped unless isCreate() reports true, so no view is touched otherwise.
        if (!isCreate()) {
            return;
        }
        FoundEnvironment.getLogManager().d(TAG + "onSuccess:", action);
        if ("action_edit_contact".equals(action)) {
            // The raw result is converted through the presenter's parcel; a null conversion leaves
            // the screen unchanged.
            HttpBaseResult httpBaseResult = mMyPresenter.getParcel().opt(result, HttpBaseResult.class);
            if (httpBaseResult != null) {
                // Only a result code of 200 applies the remark; any other code keeps the old name
                // on screen with no message.
                if (httpBaseResult.getResultCode() == 200) {
                    // Event 1002 is posted on the default EventBus so its subscribers learn the
                    // contact was edited.
                    EventBusEvent eventBusEvent = new EventBusEvent(EventBusConstant.TYPE_REFRESH_CONTACT_LIST);
                    EventBus.getDefault().post(eventBusEvent);
                    tvUser.setText(mRemark);
                    tvRemark.setText(mRemark);
                    mContactEntity.setAlias(mRemark);
                    // The cached contacts list in global preferences is patched in place by
                    // matching id, stopping at the first match; with no match the cache keeps the
                    // old alias.
                    GetContactsResultEntity contactsResultEntity = GlobalHandle.getInstance().getPfcGlobal().getContacts();
                    if (contactsResultEntity != null && contactsResultEntity.getData() != null) {
                        for (ContactEntity contactEntity : contactsResultEntity.getData()) {
                            if (mContactEntity.getId() == contactEntity.getId()) {
                                contactEntity.setAlias(mRemark);
                                break;
                            }
                        }
                    }
                }
            }
        } else if ("action_get_call_log_list".equals(action)) {
            // A null conversion leaves both the list and the no-log hint as the layout set them.
            GetRecordResultEntity recordResult = mMyPresenter.getParcel().opt(result, GetRecordResultEntity.class);

            if (recordResult != null) {
                List<RecordEntity> data = recordResult.getData();
                // With at least one record the list is shown and a new layout manager and
                // RecordAdapter are attached each time this runs; an empty list shows the no-log
                // hint instead.
                if (data.size() > 0) {
                    llNoLog.setVisibility(View.GONE);
                    rcRecord.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    rcRecord.setLayoutManager(layoutManager);
                    RecordAdapter recordAdapter = new RecordAdapter(this);
                    rcRecord.setAdapter(recordAdapter);
                    recordAdapter.update(data, true);
                    // notifyDataSetChanged follows the update so the RecyclerView redraws with the
                    // new records.
                    recordAdapter.notifyDataSetChanged();
                } else {
                    llNoLog.setVisibility(View.VISIBLE);
                    rcRecord.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Bound to the back area and the remark row; any other id falls through the switch without
     * action.
     */
    @OnClick({R.id.ll_left, R.id.ll_remark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_remark:
                showInputPopwindow();
                break;
        }
    }

    /**
     * 显示编辑弹窗
     */
    public void showInputPopwindow() {
        // Without a contact there is no remark to edit.
        if (mContactEntity == null) {
            return;
        }
        // The callback receives the pop-up and the typed text; an empty remark is refused with a
        // toast before any state changes.
        InputPopWindow inputPopWindow = new InputPopWindow(this, (popupWindow, remark) -> {
            if (TextUtils.isEmpty(remark)) {
                showToastShort(getString(R.string.contact_reamrk_input_empty_error));
                return;
            }
            // Stored here so onSuccess can apply the same text once the edit request answers.
            mRemark = remark;
            // The signed-in account supplies the owner id for the request; without it the edit is
            // refused with a toast.
            AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            if (accountEntity == null) {
                showToastLong(getString(R.string.add_contact_getaccountinfo_error));
                return;
            }
            // A remark equal to the current display name sends nothing; for example, display name
            // "Team" and typed "Team" returns here.
            if (mRemark.equals(mContactEntity.getDisPLayName())) {
                return;
            }
            // getAcctId is a string parsed to int; a non-numeric value throws
            // NumberFormatException here.
            mMyPresenter.editContact(Integer.parseInt(accountEntity.getAcctId()), mContactEntity.getId(), mRemark);
        }, getString(R.string.popwindow_input_remark_title), mContactEntity.getDisPLayName());
        inputPopWindow.show(ivAvator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only if onCreate got as far as creating it.
        if (mMyPresenter != null) {
            mMyPresenter.onDestroy();
        }
    }
}
