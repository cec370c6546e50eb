/*
 * Shows the message thread for one feedback item, whose id arrives as the "id" extra, and lets the
 * user add replies. onCreate requests the list. Each list reply in onSuccess schedules pollRunnable
 * five seconds later to request it again, a polling loop that onDestroy stops by removing the
 * callback. Sending goes through MessagerPresenter.sendMessage, and its success appends the typed
 * text locally instead of waiting for the next poll.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.base.BaseActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.MyDrawableUtils;
import com.huawei.cloudtwopizza.ar.teamviewer.my.adapter.MessageAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.MessageListBean;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MessagerPresenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedBackDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycle_feed_message)
    RecyclerView recycleFeedMessage;
    /**
     * getIntExtra yields -1 when the extra is absent, and onCreate then calls finish.
     */
    int suggestId = 0;
    MessagerPresenter messagerPresenter;
    private MessageAdapter mMessageAdapter;
    /** The text of the last send, shown in the row appended when the send is answered. */
    private String mSentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detail);
        ButterKnife.bind(this);
        suggestId = getIntent().getIntExtra("id", -1);
        if (suggestId == -1) {
            finish();
            return;
        }
        messagerPresenter = new MessagerPresenter(this);
        messagerPresenter.getMessageList(suggestId);
        init();
    }

    private void init() {
        tvTitle.setText(getString(R.string.feed_back_detail_title));
        //init  et
        etContent.setBackground(MyDrawableUtils.generatorDrawable(this, "#FFFFFF", 8));

        mMessageAdapter = new MessageAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleFeedMessage.setLayoutManager(linearLayoutManager);
        recycleFeedMessage.setAdapter(mMessageAdapter);

    }

    @OnClick({R.id.ll_left, R.id.rl_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.rl_send:
                // Blank or whitespace-only text is ignored; the presenter receives the trimmed
                // text.
                if (TextUtils.isEmpty(etContent.getText().toString().trim()))
                    return;
                mSentText = etContent.getText().toString().trim();
                messagerPresenter.sendMessage(mSentText, "" + suggestId);
                break;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity; pollRunnable must be removed in
     * onDestroy, or it goes on requesting after the screen closes.
     */
    private Handler mNetWorkHandler = new Handler();
    Runnable pollRunnable = new Runnable() {
        @Override public void run() {
            messagerPresenter.getMessageList(suggestId);
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        mNetWorkHandler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onSuccess(String taskToken, Object parcelData) {

        if (taskToken.equals("action_get_message_list")) {
            Log.e("", "");
            MessageListBean messageListBean = messagerPresenter.getParcel().opt(parcelData, MessageListBean.class);
            // The adapter list is replaced only when the count changes, e.g. 3 shown and 4
            // returned, so a poll with nothing new leaves the scroll position alone.
            if (mMessageAdapter.getList().size()!=messageListBean.getData().size()){
                mMessageAdapter.update(messageListBean.getData(), true);
                mMessageAdapter.notifyDataSetChanged();

                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) recycleFeedMessage.getLayoutManager();
                // Puts the last row, the newest message, at the top edge of the list with no
                // offset.
                mLayoutManager.scrollToPositionWithOffset(mMessageAdapter.getList().size() - 1, 0);
            }

            // Re-arms the poll on every list reply, whether or not anything changed.
            mNetWorkHandler.postDelayed(pollRunnable, 5000);
        } else if (taskToken.equals("action_send_message")) {
            // The appended row holds the text that was sent, whatever the field holds now.
            String contents = mSentText;
            mMessageAdapter.getList().add(new MessageListBean.DataBean(1, timeStamp2Date(System.currentTimeMillis()), suggestId, 0, 0, contents));
            mMessageAdapter.notifyDataSetChanged();
            etContent.setText("");

            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) recycleFeedMessage.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(mMessageAdapter.getList().size() - 1, 0);
        }
    }

    /**单位毫秒*/
    public static String timeStamp2Date(long millis) {
        // Uses the device's default time zone, so a value of 0 gives 1970-01-01 00:00:00 only on a
        // device set to UTC.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(millis));
    }


}
