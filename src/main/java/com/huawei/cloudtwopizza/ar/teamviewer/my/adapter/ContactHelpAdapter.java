/*
 * Base swipe adapter whose rows wrap a content layout and a button layout, both supplied by the
 * subclass, inside the SwipeLayout found in swipe_help_layout.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;
import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.adapter.CommonSwipeAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;

public abstract class ContactHelpAdapter<T> extends CommonSwipeAdapter<T> {

    public ContactHelpAdapter(Context context, int contentLayoutId, int buttonLayoutId) {
        super(context, contentLayoutId, buttonLayoutId);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.swipe_help_layout, parent, false);
        // The cast requires the root of swipe_help_layout to be a LinearLayout.
        LinearLayout main = (LinearLayout) root;
        SwipeLayout swipe = main.findViewById(R.id.sl_refresh);
        // main is passed as the parent only to get layout params. attachToRoot is false, so both
        // views are added to the swipe layout below instead.
        View content = LayoutInflater.from(getContext()).inflate(getmContentLayoutId(), main, false);
        View rightButton = LayoutInflater.from(getContext()).inflate(getmButtonLayoutId(), main, false);
        // SwipeLayout treats its last child as the surface, so the buttons go at index 0
        // underneath and the content goes at index 1 on top.
        swipe.addView(rightButton, 0);
        swipe.addView(content, 1);
        CommonViewHolder viewHolder = CommonViewHolder.create(root);
        // Attaches the base adapter's listeners before the holder is returned.
        setListener(viewHolder);
        return viewHolder;
    }
}
