/*
 * Binds incoming contact requests to rows that show avatar, nickname and account description. Rows
 * whose type is "1" get accept and refuse buttons, and their clicks go to the adapter's item click
 * listener with a request-action constant plus the row's holder and position. Any other row hides
 * the buttons and shows a status text instead.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.RequestContactEntity;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

public class RequestContactAdapter extends CommonAdapter<RequestContactEntity> {


    public RequestContactAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_request_contact_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, RequestContactEntity item, int position) {
        // The divider is hidden only under the last row, and it is set both ways on every bind
        // because rows are recycled.
        if (position == getList().size() - 1) {
            holder.setVisible(R.id.v_divide, View.GONE);
        } else {
            holder.setVisible(R.id.v_divide, View.VISIBLE);
        }
        holder.setImageCircle(getContext(), R.id.iv_avator, item.getAvatar(), R.drawable.default_avatar);
        holder.setText(R.id.tv_user, item.getNickName());
        holder.setText(R.id.tv_id, item.getAcctCdDesc());
            // Calling equals on the literal keeps a null type from throwing; such an item falls
            // through to the status branch.
            if ("1".equals(item.getType())) {
                holder.setVisible(R.id.tv_accept, View.VISIBLE);
                holder.setVisible(R.id.tv_refuse, View.VISIBLE);
                holder.setVisible(R.id.tv_type, View.GONE);
                // 12: 接受好友请求，13: 拒绝好友请求
                holder.setOnclickListener(R.id.tv_accept, view -> getOnItemClickListener().onItemElementClick(view, holder, position, HomeConstant.TYPE_ACCEPT_REQUEST, null));
                // As with accept, the click listener is looked up only when the button is pressed,
                // and the bound holder and position go with the call so the receiver knows which
                // request was answered.
                holder.setOnclickListener(R.id.tv_refuse, view -> getOnItemClickListener().onItemElementClick(view, holder, position, HomeConstant.TYPE_REFUSR_REQUEST, null));
            } else {
                holder.setVisible(R.id.tv_accept, View.GONE);
                holder.setVisible(R.id.tv_refuse, View.GONE);
                holder.setVisible(R.id.tv_type, View.VISIBLE);
                // Clearing both listeners stops a hidden button in a recycled row from firing the
                // previous row's action.
                holder.setOnclickListener(R.id.tv_accept, null);
                holder.setOnclickListener(R.id.tv_refuse, null);
                // getTypeDesc is used as a string resource id and resolved through the context.
                holder.setText(R.id.tv_type, getContext().getString(item.getTypeDesc()));
            }
    }
    @Override
    public RequestContactEntity getItem(int position) {
        return getList().get(position);
    }
}
