/*
 * Shows contacts in swipeable rows, each with an avatar, a status dot, a name, an account text and
 * a hidden help panel. onlineStatus chooses both the dot's background and whether a tap on the row
 * is handled as online. A tap on the row expands or collapses the panel through the entity's
 * display flag and then redraws the whole list. The help, appeal, delete and avatar views only
 * pass the tap, with a HomeConstant type, to the shared item-click listener.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

public class ContactAdapter extends ContactHelpAdapter<ContactEntity> {
    public ContactAdapter(Context context) {
        super(context, R.layout.fragment_contact_item_layout, R.layout.fragment_contact_delete_item_layout);
    }

    @Override
    public ContactEntity getItem(int position) {
        return getList().get(position);
    }

    @Override
    public void convert(CommonViewHolder holder, ContactEntity bean, int position) {
        // The divider is hidden only on the last row. Both branches set it because views are
        // recycled.
        if (position == getList().size() - 1) {
            holder.setVisible(R.id.v_line, View.GONE);
        } else {
            holder.setVisible(R.id.v_line, View.VISIBLE);
        }
        holder.setImageCircle(getContext(), R.id.iv_avator, bean.getAvatar(), R.drawable.default_avatar);
        /**
         * 设置在线状态
         */
        boolean isOnline;
        // Comparing String.valueOf values lets one switch work whatever numeric type
        // getOnlineStatus returns. Only "2" counts as offline; any other value, such as 0 or 3,
        // counts as online.
        switch (String.valueOf(bean.getOnlineStatus())) {
            case "1":
                isOnline = true;
                break;
            case "2":
                isOnline = false;
                break;
            default:
                isOnline = true;
                break;
        }
        // Same cases as above, but "1" gets the busy background and unknown values get the online
        // one, so a busy contact is still handled as online.
        switch (String.valueOf(bean.getOnlineStatus())) {
            case "1":
                holder.setBackgroundRes(R.id.v_state, R.drawable.state_busy_bg);
                break;
            case "2":
                holder.setBackgroundRes(R.id.v_state, R.drawable.state_offline_bg);
                break;
            default:
                holder.setBackgroundRes(R.id.v_state, R.drawable.state_online_bg);
                break;
        }
        holder.setText(R.id.tv_user, bean.getDisPLayName());
        holder.setText(R.id.tv_id, bean.getAcctCdDesc());
        boolean isDisplay = bean.isDisplay();
        // The expansion state lives in the entity's display flag rather than in the view, so it
        // survives recycling and redraws.
        if (isDisplay) {
            holder.setVisible(R.id.iv_trangle, View.VISIBLE);
            holder.setVisible(R.id.layout_hide_help, View.VISIBLE);
            holder.setVisible(R.id.v_bg, View.VISIBLE);
        } else {
            holder.setVisible(R.id.iv_trangle, View.GONE);
            holder.setVisible(R.id.layout_hide_help, View.GONE);
            holder.setVisible(R.id.v_bg, View.GONE);
        }
        holder.setOnclickListener(R.id.help, v -> {
            getOnItemClickListener().onItemElementClick(v, holder, position, HomeConstant.TYPE_HELP, null);
        });
        holder.setOnclickListener(R.id.seek_help, v -> {
            getOnItemClickListener().onItemElementClick(v, holder, position, HomeConstant.TYPE_APPEAL, null);
        });
        holder.setOnclickListener(R.id.tv_delete, v -> {
            getOnItemClickListener().onItemElementClick(v, holder, position, HomeConstant.TYPE_DELETE_CONTACT, null);
        });
        /**
         * 用户点击头像
         */
        holder.setOnclickListener(R.id.iv_avator, v -> {
            getOnItemClickListener().onItemElementClick(v, holder, position, HomeConstant.TYPE_GOTO_CONTACT_DETAIL, null);
        });
        //点击整个item
        boolean isOnlineState = isOnline;
        // The toggled value is computed before clearClick runs, so tapping an open row closes it:
        // display true gives false, clearClick sets every flag to false, and false is then kept.
        holder.setOnclickListener(R.id.contact_item, v -> {
            boolean isDisplayChanged = !bean.isDisplay();
            if (isOnlineState) {
                // Online rows are exclusive, so every other row collapses first. Offline rows
                // toggle on their own and leave other rows open.
                clearClick();
                bean.setDisplay(isDisplayChanged);
                // The whole list is refreshed because clearClick may have changed rows other than
                // this one.
                notifyDataSetChanged();
                getOnItemClickListener().onItemElementClick(v, holder, position, HomeConstant.TYPE_OPEN_ASSIST_DETAIL, null);
            } else {
                bean.setDisplay(isDisplayChanged);
                notifyDataSetChanged();
                getOnItemClickListener().onItemElementClick(v, holder, position, HomeConstant.TYPE_OFFLINE_CONTACT_REMINDER, null);//不在线
            }
        });
    }

    //收起所有条目的展开状态
    private void clearClick() {
        // Only resets the flags; the caller must notify the adapter for the rows to redraw.
        for (ContactEntity contactEntity : getList()) {
            contactEntity.setDisplay(false);
        }
    }
}
