/*
 * Shows screenshot paths grouped under time headers in a sectioned list, with an optional
 * selection mode that adds check boxes. setData turns a map of header text to path lists into an
 * ordered list of ScreenshotTimeEntity sections and redraws. The section callbacks then read
 * counts and paths from that list. Check box changes update a shared set of checked paths and
 * report it through OnImageInteractionListener, while image taps outside selection mode report the
 * tapped path. toggleSelectionMode switches modes, and the activity's select-all callback sets a
 * flag that is read on each bind.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.RectImageView;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.ScreenshotActivity;
import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 截图时间显示 适配
 */
public class ScreenshotAdapter
        extends SectionedRecyclerViewAdapter<ScreenshotAdapter.TimeHoler,
        ScreenshotAdapter.ImgHoler,
        RecyclerView.ViewHolder> {
    /**
     * Source map from setData. Section order follows the map's key iteration order.
     */
    private Map<String, List<String>> mEntryMap;
    /**
     * Sections built from mEntryMap. This stays null until setData runs, and the count methods
     * treat null as empty.
     */
    private List<ScreenshotTimeEntity> mEntityList;
    private LayoutInflater             mInflater;
    private Context                    mContext;
    /**
     * When true, check boxes are shown and image taps are not reported.
     */
    private boolean       inSelectionMode = false;
    /**
     * Paths currently checked. The same set instance is passed to the listener and returned by
     * getCheckedImgList.
     */
    private Set<String>   checkedImgList  = new HashSet<>();
    /**
     * Collects the paths from each setData call. convertData adds to it without clearing it first.
     */
    private Set<String>   allImgList      = new HashSet<>();
    private OnImageInteractionListener mListener;
    private ScreenshotActivity         mActivity;
    /**
     * Select-all flag set through the activity callback. While it is true, every bound item shows
     * as checked.
     */
    private boolean                    isSelected = false;

    public ScreenshotAdapter(ScreenshotActivity activity, OnImageInteractionListener listener) {
        mActivity = activity;
        mContext = activity;
        mInflater = LayoutInflater.from(activity);
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Never called, because hasFooterInSection always returns false.
        return null;
    }

    @Override
    protected ImgHoler onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ImgHoler(mInflater.inflate(R.layout.item_screenshot_pic, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(TimeHoler holder, int sectionIndex) {
        holder.tvTime.setText(mEntityList.get(sectionIndex).time);
    }

    @Override
    protected TimeHoler onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new TimeHoler(mInflater.inflate(R.layout.item_screenshot_time, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(ImgHoler holder, int section, int relativePosition) {
        // Stores the path on the holder, and the listeners below read holder.path when they fire,
        // so a reused holder reports its current path.
        holder.path = mEntityList.get(section).imgList.get(relativePosition);
        ImageLoader.loadLocalImage(mContext, holder.path, holder.ivImage, R.drawable.default_picture);
        // Restores the check state for this path, because holders are reused across positions.
        if (checkedImgList.contains(holder.path)) {
            holder.mCheckbox.setChecked(true);
        } else {
            holder.mCheckbox.setChecked(false);
        }
        if (inSelectionMode) {
            holder.mCheckbox.setVisibility(View.VISIBLE);
            // Adds or removes the holder's path and then reports the whole set, not just the
            // single change.
            holder.mCheckbox.setOnCheckedChangeListener((b, isChecked) ->
            {
                if (isChecked) {
                    checkedImgList.add(holder.path);
                } else {
                    checkedImgList.remove(holder.path);
                }
                if (mListener != null) {
                    mListener.onCheckedChanged(checkedImgList);
                }
            });
        } else {
            holder.mCheckbox.setChecked(false);
            holder.mCheckbox.setVisibility(View.GONE);
            // The mode is checked again at tap time because this listener stays on the view after
            // selection mode is switched on.
            holder.ivImage.setOnClickListener(v -> {
                if (!inSelectionMode) {
                    mListener.onImageClicked(holder.path);
                }
            });
        }
        // Re-registers the activity callback on every item bind; select-all checks every bound
        // cell, and its cancel clears the selection.
        mActivity.setListener(isClickAll -> {
            isSelected = isClickAll;
            if (!isClickAll) {
                checkedImgList.clear();
            }
        });
        // In selection mode, this call fires the listener above when the state changes. With
        // select-all on, every bound path therefore ends up in the checked set.
        holder.mCheckbox.setChecked(isSelected || checkedImgList.contains(holder.path));
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {
    }

    /**
     * Replaces the data, rebuilds the sections and redraws everything.
     */
    public void setData(Map<String, List<String>> entityMap) {
        mEntryMap = entityMap;
        convertData();
        notifyDataSetChanged();
    }

    /**
     * 将map按key转换为分组列表
     */
    private void convertData() {
        // A new data set starts with nothing checked.
        checkedImgList.clear();

        mEntityList = new ArrayList<>();
        // For example, a map with two time keys holding three and two paths yields two sections of
        // three and two items.
        for (String key : mEntryMap.keySet()) {
            List<String> mValue = mEntryMap.get(key);
            ScreenshotTimeEntity entity = new ScreenshotTimeEntity(key, mValue);
            mEntityList.add(entity);
            // A null list still creates a section, which getItemCountForSection counts as zero
            // items.
            if (mValue != null) {
                allImgList.addAll(mValue);
            }
        }
    }

    @Override
    protected int getItemCountForSection(int section) {
        if (mEntityList == null) {
            return 0;
        }
        ScreenshotTimeEntity entity = mEntityList.get(section);
        if (entity == null) {
            return 0;
        }
        List<String> imgList = entity.imgList;
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    protected int getSectionCount() {
        return mEntityList == null ? 0 : mEntityList.size();
    }

    /**
     * Leaving selection mode empties the set and reports the empty set. Entering it only redraws
     * so the check boxes appear.
     */
    public void toggleSelectionMode() {
        inSelectionMode = !inSelectionMode;
        if (!inSelectionMode) {
            checkedImgList.clear();
            mListener.onCheckedChanged(checkedImgList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so later selection changes show through it.
     */
    public Set<String> getCheckedImgList() {
        return checkedImgList;
    }

    public Set<String> getAllImgList() {
        return allImgList;
    }

    /**
     * View holder for one image cell. Its path field is overwritten on every bind.
     */
    class ImgHoler extends RecyclerView.ViewHolder {
        CheckBox mCheckbox;
        RectImageView ivImage;
        View          view;
        String        path;

        public ImgHoler(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            ivImage = itemView.findViewById(R.id.imageView);
            mCheckbox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * View holder for a section header that shows the time text.
     */
    class TimeHoler extends RecyclerView.ViewHolder {
        TextView tvTime;

        public TimeHoler(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
