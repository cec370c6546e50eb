/*
 * Full-screen popup menu built from a list of MenuItem, with one inflated row per item added in
 * list order. Tapping a row reports that item's click id to OnMenuSelectListener and dismisses.
 * Tapping the surrounding group area only dismisses.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.MenuItem;
import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;

import java.util.List;

public class MenuPopWindow extends PopupWindow {
    private OnMenuSelectListener mListener;

    public MenuPopWindow(Context context, OnMenuSelectListener listener, List<MenuItem> menuItems) {
        // A null or empty list returns before anything is set, leaving a popup with no content
        // view and no size.
        if (menuItems == null || menuItems.size() <= 0) {
            return;
        }
        mListener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.menu_popwindow_layout, null, false);
        LinearLayout llGroup = contentView.findViewById(R.id.ll_group);
        LinearLayout llContainer = contentView.findViewById(R.id.ll_container);
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem item = menuItems.get(i);
            // Inflated against llContainer with attachToRoot false, so the container's layout
            // params apply and the row is added explicitly at the end of the loop.
            View itemView = LayoutInflater.from(context).inflate(R.layout.menu_popwindow_item_layout, llContainer, false);
            ImageView ivLogo = itemView.findViewById(R.id.iv_logo);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            View vLine = itemView.findViewById(R.id.v_line);
            View dotView = itemView.findViewById(R.id.v_dotview);
            if (item.isShowDotView()) {
                dotView.setVisibility(View.VISIBLE);
            } else {
                dotView.setVisibility(View.GONE);
            }
            // The divider is hidden only on the last row: with three items, rows 0 and 1 show it
            // and row 2 does not.
            if (i == menuItems.size() - 1) {
                vLine.setVisibility(View.GONE);

            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            // A res id of -1 means no icon; INVISIBLE rather than GONE keeps the icon's space in
            // the row.
            if (item.getResId() != -1) {
                ivLogo.setVisibility(View.VISIBLE);
                ivLogo.setImageResource(item.getResId());
            } else {
                ivLogo.setVisibility(View.INVISIBLE);
            }
            tvName.setText(item.getName());
            // The listener may be null; the popup still dismisses.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSelect(item.getClickId());
                }
                dismiss();
            });
            llContainer.addView(itemView);
        }
        llGroup.setOnClickListener(v -> {
            dismiss();
        });
        // Sized to the full screen metrics reported by DisplayUtil.
        Point screenMetrics = DisplayUtil.getScreenMetrics(context);
        setWidth(screenMetrics.x);
        setHeight(screenMetrics.y);
        setContentView(contentView);
        setFocusable(true);
    }

    public interface OnMenuSelectListener {
        void onSelect(int id);
    }
}
