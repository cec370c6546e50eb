/*
 * Binds feedback history entries to swipeable rows that show the feedback text, any reply, and the
 * creation date. The delete button and the row itself both pass the tap to the shared listener,
 * with the entry id as extra data.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.adapter.CommonSwipeAdapter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

public class FeedBackHistoryAdapter extends CommonSwipeAdapter<FeedbackHistoryEntity.DataBean> {

    /**
     * Type values passed to onItemElementClick to tell a delete tap from an open tap.
     */
    public final static int TYPE_DELETE_FEEDBACK = 0;
    public final static int TYPE_ITEM_CLICK = 1;


    @Override
    public FeedbackHistoryEntity.DataBean getItem(int position) {
        return getList().get(position);
    }


    public FeedBackHistoryAdapter(Context context) {
        super(context, R.layout.feedback_history_item, R.layout.feed_history_delete_item_layout);
    }

    @Override
    public void convert(CommonViewHolder holder, FeedbackHistoryEntity.DataBean bean, int position) {
        holder.setText(R.id.feed_history_title, bean.getContent());
        // The reply view is hidden when an entry has no reply and shown otherwise, because
        // recycled rows may still hold the previous row's visibility.
        if (bean.getReply() == null) {
            holder.setVisible(R.id.feed_history_content, View.GONE);
        } else {
            holder.setVisible(R.id.feed_history_content, View.VISIBLE);
            holder.setText(R.id.feed_history_content, bean.getReply());
        }
        // Keeps only the text before the first space of gmtCreate; for example, "A B" shows "A". A
        // value with no space is shown whole.
        holder.setText(R.id.feed_history_time, bean.getGmtCreate().split(" ")[0]);
        holder.setOnclickListener(R.id.tv_delete, v -> {
            getOnItemClickListener().onItemElementClick(v, holder, position, TYPE_DELETE_FEEDBACK, bean.getId());
        });
        // A tap anywhere on the row other than delete reports TYPE_ITEM_CLICK with the same entry
        // id.
        holder.setOnclickListener(R.id.station_msg_item_layout, v -> {
            getOnItemClickListener().onItemElementClick(v, holder, position, TYPE_ITEM_CLICK, bean.getId());
        });
    }
}
