/*
 * Binds a list of ColorSelectEntity items to item_color_selector rows, giving each row's circle
 * view the entity's background resource and showing or hiding a selection marker by the entity's
 * select flag.
 */
package com.netease.nim.avchatkit.common.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.entity.ColorSelectEntity;

public class ColorSelectAdapter extends CommonAdapter<ColorSelectEntity> {

    public ColorSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_color_selector;
    }

    @Override
    public void convert(CommonViewHolder holder, ColorSelectEntity entity, int position) {
        holder.setBackgroundRes(R.id.v_cicle, entity.getBgRes());
        if (entity.isSelect()) {
            holder.setVisible(R.id.v_select, View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden marker also takes no layout space.
            holder.setVisible(R.id.v_select, View.GONE);
        }
    }

    @Override
    public ColorSelectEntity getItem(int position) {
        return getList().get(position);
    }

    /**
     * Only resets the flags on the list items and does not ask the adapter to redraw, so visible
     * rows keep their old markers until the list is refreshed.
     */
    public void clearSelect() {
        for (ColorSelectEntity entity : getList()) {
            entity.setSelect(false);
        }
    }
}
