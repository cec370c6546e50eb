/*
 * Shows pending contact requests, each a BindMessageEntity carried under "data_bind_push_entity",
 * in a list that the back key can't close. The first request comes with the launching intent in
 * onCreate, and later intents reaching onNewIntent add a row unless the adapter already holds that
 * request. Rejecting only drops the row locally. Accepting calls MyPresenter.replyAddContact, and
 * the reply comes back through onSuccess, which removes the accepted row or closes the screen.
 * The accept click and onSuccess share mAcceptedItem and mRequestCount, so a reply is matched to
 * the request accepted last.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.EventBusConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.EventBusEvent;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.adapter.AuthonrizationAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.BindMessageEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ReplyContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限申请弹框界面
 */
public class AuthorizationDialogActivity extends FoundActivity {

    @BindView(R.id.rc_message)
    RecyclerView rcMessage;

    /**
     * The adapter's list is the only store of pending requests; clicks and server replies both
     * edit it in place and then call notifyDataSetChanged themselves.
     */
    private AuthonrizationAdapter mAuthonrizationAdapter;

    private MyPresenter mMyPresenter;

    /** The request whose accept was sent last; its confirmed reply removes this row. */
    private BindMessageEntity mAcceptedItem;

    /**
     * Goes up once in onCreate and once for each non-duplicate request in onNewIntent, and goes
     * down once for each accept that the server confirms; reject clicks leave it alone. The
     * pushed-message flag is cleared only when it reaches zero or less.
     */
    private int mRequestCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_dialog_layout);
        ButterKnife.bind(this);

        BindMessageEntity request = getIntent().getParcelableExtra("data_bind_push_entity");
        // A missing extra or an account id of 0 counts as no request, so the screen closes before
        // the presenter or adapter exists; the null check in onDestroy covers this path.
        if (request == null || request.getAcctId() == 0) {
            finish();
            return;
        }

        mMyPresenter = new MyPresenter(this);

        mAuthonrizationAdapter = new AuthonrizationAdapter(this);
        mAuthonrizationAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemElementClick(View view, CommonViewHolder holder, int position, int elementId, Object data) {
                // 1：拒绝，2：接受
                if (elementId == AuthonrizationAdapter.TYPE_IGNORE) {
                    // Rejecting the only remaining row closes the screen rather than leaving an
                    // empty list; with more rows only that row goes, and no server call is made.
                    if (mAuthonrizationAdapter.getList().size() <= 1) {
                        finish();
                    } else {
                        mAuthonrizationAdapter.getList().remove(position);
                        mAuthonrizationAdapter.notifyDataSetChanged();
                    }
                } else if (elementId == AuthonrizationAdapter.TYPE_ACCEPT) {
                    BindMessageEntity item = mAuthonrizationAdapter.getItem(position);
                    mAcceptedItem = item;
                    // The accepted row stays visible until the server answers; onSuccess removes
                    // it.
                    mMyPresenter.replyAddContact(item.getAcctId(), ReplyContactRequestEntity.REPLY_ACCEPT);
                    EventUploaderAnalysisUtil.event("14", "添加好友接受");
                }
            }
        });

        // Seeded before the adapter is attached to the RecyclerView, so no notify call is needed
        // here.
        mAuthonrizationAdapter.getList().add(request);
        mRequestCount++;

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcMessage.setLayoutManager(manager);
        rcMessage.setAdapter(mAuthonrizationAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BindMessageEntity request = intent.getParcelableExtra("data_bind_push_entity");
        if (request == null || request.getAcctId() == 0) {
            return;
        }

        // A repeated push for a request already listed neither adds a second row nor raises
        // mRequestCount.
        if (mAuthonrizationAdapter.isHas(request)) {
            return;
        }

        mAuthonrizationAdapter.getList().add(request);
        mRequestCount++;
        mAuthonrizationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String action, Object data) {
        // A reply can arrive after the activity is no longer created; returning early keeps the
        // list and the count untouched then.
        if (!isCreate()) {
            return;
        }

        if ("action_callback_add_contact".equals(action)) {
            HttpBaseResult httpBaseResult = mMyPresenter.getParcel().opt(data, HttpBaseResult.class);
            // Only result code 200 counts as accepted; any other result, or an unreadable one,
            // leaves the list and the count as they are.
            if (httpBaseResult != null && httpBaseResult.getResultCode() == 200) {

                mRequestCount--;
                EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_REFRESH_CONTACT_LIST);
                EventBus.getDefault().post(event);

                // Example: two requests shown, count 2. The first accept returns 200, the count
                // drops to 1, and the list size is 2, so the accepted row is removed. The
                // second accept drops the count to 0 with size 1, so the flag is cleared and the
                // screen finishes.
                if (mAuthonrizationAdapter.getList().size() <= 1) {
                    if (mRequestCount <= 0) {
                        // 所有请求完成时，提示信息置为false
                        GlobalHandle.getInstance().getPfcGlobal().pushFridensMessage(false);
                    }
                    finish();
                } else {
                    mAuthonrizationAdapter.getList().remove(mAcceptedItem);
                    mAuthonrizationAdapter.notifyDataSetChanged();
                }
            }

            // Event 1008 is posted after every add-contact reply that gets past the isCreate
            // check, whatever its result code.
            EventBusEvent event = new EventBusEvent(EventBusConstant.TYPE_REFRESH_ADD_FRIEND_LIST);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMyPresenter != null) {
            mMyPresenter.onDestroy();
        }
    }

    /**
     * With an empty body the screen can close only from a reject on the last row or from a
     * confirmed accept of the last row.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

}
