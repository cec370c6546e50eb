/*
 * Binds call records to rows. Each row shows an outgoing or incoming icon, the peer's alias, the
 * creation time, the duration and the account code, and calls with no duration are shown as missed
 * in grey.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.DateUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.RecordEntity;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

public class CallLogAdapter extends CommonAdapter<RecordEntity> {

    public CallLogAdapter(Context context) {
        super(context);
    }

    @Override
    public RecordEntity getItem(int position) {
        return getList().get(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.all_item_record_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, RecordEntity bean, int position) {
        // The direction icon is set first so the missed-call branch below can replace it.
        if (bean.isCaller()) {
            holder.setImageRes(R.id.iv_type, R.drawable.callout);
        } else {
            holder.setImageRes(R.id.iv_type, R.drawable.callin);
        }
        holder.setText(R.id.tv_alia, bean.getAlias());
        holder.setText(R.id.tv_time, bean.getGmtCreate());
        int duration = bean.getDuration();//耗时
        // A duration of zero or less means the call was never picked up. For example, 0 shows
        // avchat_no_pick_up and the callno icon in place of callout or callin.
        if (duration <= 0) {
            holder.setText(R.id.tv_duration, getContext().getString(R.string.avchat_no_pick_up));
            // Both branches set both colours because rows are recycled and would otherwise keep
            // the grey of an earlier missed call.
            holder.setTextColor(R.id.tv_duration, getContext().getColor(R.color.text_gray13));
            holder.setTextColor(R.id.tv_time, getContext().getColor(R.color.text_gray13));
            holder.setImageRes(R.id.iv_type, R.drawable.callno);//callno
        } else {
            // DateUtil.getFormatHour turns the raw duration number into the text shown.
            holder.setText(R.id.tv_duration, DateUtil.getFormatHour(duration));
            holder.setTextColor(R.id.tv_time, getContext().getColor(R.color.text_gray02));
            holder.setTextColor(R.id.tv_duration, getContext().getColor(R.color.text_gray02));
        }
        holder.setText(R.id.tv_id, "ID：" + bean.getAcctCd());
    }
}
