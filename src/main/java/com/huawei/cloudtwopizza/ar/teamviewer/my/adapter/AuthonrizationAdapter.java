/*
 * List adapter for pending bind requests. Each row shows the requester's nickname and avatar, and
 * taps on accept or ignore go to the shared item-click listener with TYPE_ACCEPT or TYPE_IGNORE.
 * isHas lets callers check whether a request is already in the list before adding it.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.BindMessageEntity;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

public class AuthonrizationAdapter extends CommonAdapter<BindMessageEntity> {

    /**
     * Passed as the type argument of onItemElementClick so one listener can tell the two buttons
     * apart.
     */
    public final static int TYPE_IGNORE = 1;
    public final static int TYPE_ACCEPT = 2;


    public AuthonrizationAdapter(Context context) {
        super(context);
    }

    @Override
    public BindMessageEntity getItem(int position) {
        return getList().get(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_authorization_layout;
    }


    @Override
    public void convert(CommonViewHolder holder, BindMessageEntity bean, int position) {
        holder.setText(R.id.tv_account, bean.getNickName());
        // default_avatar is passed as the placeholder image for the avatar view.
        holder.setImage(getContext(), R.id.iv_avator, bean.getAvatar(), R.drawable.default_avatar);
        holder.setOnclickListener(R.id.tv_accept, v -> {
            getOnItemClickListener().onItemElementClick(v, holder, position, TYPE_ACCEPT, null);
        });
        holder.setOnclickListener(R.id.tv_ignore, v -> {
            getOnItemClickListener().onItemElementClick(v, holder, position, TYPE_IGNORE, null);
        });
    }

    /**
     * Linear scan that matches on account id alone, so two entries with the same id count as the
     * same request whatever their other fields hold.
     */
    public boolean isHas(BindMessageEntity entity) {
        for (BindMessageEntity bean : getList()) {
            if (entity.getAcctId() == bean.getAcctId()) {
                return true;
            }
        }
        return false;
    }

}
