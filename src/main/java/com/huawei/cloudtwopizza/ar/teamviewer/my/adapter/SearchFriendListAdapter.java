/*
 * Binds fuzzy contact-search results to rows showing avatar, nickname, account description and an
 * add button whose label, background and click behaviour depend on the relation code. Code "0"
 * offers adding, "3" marks a request as already sent and "1" an existing contact. Only a "0" row
 * for an account other than the signed-in one gets a click handler, and it forwards to the
 * adapter's item click listener with the ADD_FRIEND constant.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.constants.HomeConstant;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SearchContactEntity;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

public class SearchFriendListAdapter extends CommonAdapter<SearchContactEntity> {


    public SearchFriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.fuzzy_friend_layout_item;
    }

    @Override
    public void convert(CommonViewHolder holder, SearchContactEntity item, int position) {
        // The divider is hidden only under the last row and set both ways on every bind, since
        // rows are recycled.
        if (position == getList().size() - 1) {
            holder.setVisible(R.id.v_divide, View.GONE);
        } else {
            holder.setVisible(R.id.v_divide, View.VISIBLE);
        }
        holder.setImageCircle(getContext(), R.id.iv_avator, item.getAvatar(), R.drawable.default_avatar);
        holder.setText(R.id.tv_user, item.getNickName());
        holder.setText(R.id.tv_id, item.getAcctCdDesc());
        // A switch on a String throws NullPointerException when the value is null, so every item
        // must carry a relation code.
        switch (item.getRelaCd()) {
            case "0"://添加
                // Compares the signed-in account's code with the result's code, so the user's own
                // entry gets the waiting style and no handler; the synced account and its code
                // must be non-null here.
                if (GlobalHandle.getInstance().getPfcGlobal().getSyncAccount().getAcctCd().equals(item.getAcctCd())) {
                    holder.setBackgroundRes(R.id.tv_add, R.drawable.add_friend_wait_btn_bg);
                    holder.setOnclickListener(R.id.tv_add, null);
                } else {
                    holder.setBackgroundRes(R.id.tv_add, R.drawable.add_friend_btn_bg);
                    // 291: 添加好友
                    holder.setOnclickListener(R.id.tv_add, view -> getOnItemClickListener().onItemElementClick(view, holder, position, HomeConstant.ADD_FRIEND, null));
                }
                // Both "0" sub-cases show the same add label; only the background and the handler
                // differ between them.
                holder.setText(R.id.tv_add, getContext().getString(R.string.add_request_search_add));
                break;
            // The "3" and "1" branches clear the click listener, so a recycled row drops the
            // handler of a "0" row.
            case "3"://已发送
                holder.setText(R.id.tv_add, getContext().getString(R.string.add_request_search_sended));
                holder.setBackgroundRes(R.id.tv_add, R.drawable.add_friend_wait_btn_bg);
                holder.setOnclickListener(R.id.tv_add, null);
                break;
            case "1"://已添加
                holder.setText(R.id.tv_add, getContext().getString(R.string.add_request_search_added));
                holder.setBackgroundRes(R.id.tv_add, R.drawable.add_friend_wait_btn_bg);
                holder.setOnclickListener(R.id.tv_add, null);
                break;
            default:
                break;

        }
    }

    @Override
    public SearchContactEntity getItem(int position) {
        return getList().get(position);
    }
}
