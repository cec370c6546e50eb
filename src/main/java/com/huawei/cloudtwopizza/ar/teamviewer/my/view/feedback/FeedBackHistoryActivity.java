/*
 * Lists the user's earlier feedback and lets them delete an entry or open its thread. init
 * requests the history at once, and the reply in onSuccess fills the adapter or shows the empty
 * layout. Adapter element clicks carry the item's id as data. Element 0 asks the presenter to
 * delete that item and remembers its row in delPosition, while element 1 opens
 * FeedBackDetailActivity with the id as the "id" extra.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.base.BaseActivity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.adapter.FeedBackHistoryAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

import java.util.List;

public class FeedBackHistoryActivity extends BaseActivity {


    @BindView(R.id.feed_empty_ra)
    RelativeLayout feedEmptyRa;
    @BindView(R.id.feed_empty_re)
    RecyclerView feedEmptyRe;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private FeedBackHistoryAdapter mFeedBackHistoryAdapter;

    private MyPresenter mMyPresenter;

    /**
     * The same list handed to the adapter, so removing from it and calling update keeps the rows
     * and data aligned.
     */
    private List<FeedbackHistoryEntity.DataBean> mData;

    /**
     * Row of the latest delete request; only one is tracked, so a second delete made before the
     * first reply overwrites it.
     */
    private int delPosition;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_history);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        mMyPresenter = new MyPresenter(this);
        mMyPresenter.getFeedHistory();
        mFeedBackHistoryAdapter = new FeedBackHistoryAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        feedEmptyRe.setLayoutManager(linearLayoutManager);
        feedEmptyRe.setAdapter(mFeedBackHistoryAdapter);
        tvTitle.setText(getString(R.string.feedback_content_log));

        mFeedBackHistoryAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemElementClick(View view, CommonViewHolder holder, int position, int elementId, Object data) {
                switch (elementId) {

                    case FeedBackHistoryAdapter.TYPE_DELETE_FEEDBACK:
                        // data is cast to int, so the adapter must pass an Integer id for this
                        // element.
                        delPosition = position;
                        mMyPresenter.delFeedHistory((int) data);

                        break;
                    case FeedBackHistoryAdapter.TYPE_ITEM_CLICK:
                        Intent intent = new Intent(FeedBackHistoryActivity.this, FeedBackDetailActivity.class).putExtra("id", (int) data);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    public void onSuccess(String taskToken, Object parcelData) {
        if (taskToken.equals("action_feed_history")) {
            FeedbackHistoryEntity feedbackHistoryEntity = mMyPresenter.getParcel().opt(parcelData, FeedbackHistoryEntity.class);
            mData = feedbackHistoryEntity.getData();
            // A reply with entries shows the list, and one with none swaps in the empty layout
            // instead.
            if (mData.size() > 0) {
                feedEmptyRa.setVisibility(View.GONE);
                feedEmptyRe.setVisibility(View.VISIBLE);
                mFeedBackHistoryAdapter.update(mData, true);
                mFeedBackHistoryAdapter.notifyDataSetChanged();
            } else {
                feedEmptyRe.setVisibility(View.GONE);
                feedEmptyRa.setVisibility(View.VISIBLE);
            }
        } else if (taskToken.equals("ACTION_FEED_HISTORY_DETELE")) {
            if (mData != null) {
                mData.remove(delPosition);
                mFeedBackHistoryAdapter.update(mData, true);
                mFeedBackHistoryAdapter.notifyDataSetChanged();
                if (mData != null && mData.size() == 0) {
                    feedEmptyRe.setVisibility(View.GONE);
                    feedEmptyRa.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        // Only the back icon is wired here, and it simply closes the screen.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
