/*
 * Binds call-history records to a single row layout, showing an icon for the call direction, the
 * reformatted start time, and either the call length or a not-picked-up state.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.DateUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.RecordEntity;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

public class RecordAdapter extends CommonAdapter<RecordEntity> {


    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_record_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, RecordEntity item, int position) {
        if (item.isCaller()) {
            holder.setImageRes(R.id.iv_type, R.drawable.callout);
        } else {
            holder.setImageRes(R.id.iv_type, R.drawable.callin);
        }
        // The server timestamp is parsed with the first pattern and rewritten with the second,
        // which keeps the date, hours and minutes but drops the seconds.
        holder.setText(R.id.tv_start_time, DateUtil.t2t(item.getGmtCreate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日      HH:mm"));
        int duration = item.getDuration();
        // A zero or negative duration counts as unanswered and replaces the direction icon set
        // above with callno. Both branches set both text colours, so a recycled row never keeps
        // the colours of its previous record.
        if (duration <= 0) {
            holder.setText(R.id.tv_time, getContext().getString(R.string.avchat_no_pick_up));
            holder.setTextColor(R.id.tv_time, getContext().getColor(R.color.text_gray13));
            holder.setTextColor(R.id.tv_start_time, getContext().getColor(R.color.text_gray13));
            holder.setImageRes(R.id.iv_type, R.drawable.callno);
        } else {
            holder.setText(R.id.tv_time, DateUtil.getFormatHour(duration));
            holder.setTextColor(R.id.tv_time, getContext().getColor(R.color.text_gray00));
            holder.setTextColor(R.id.tv_start_time, getContext().getColor(R.color.text_gray00));
        }
    }

    @Override
    public RecordEntity getItem(int position) {
        return getList().get(position);
    }
}
