/*
 * Flattens sections into one RecyclerView list, where each section takes a header row, its item
 * rows and, when hasFooterInSection is true, one footer row. getItemCount adds these up, and
 * locate walks the same layout to map a flat position back to section, kind and index. The create
 * and bind calls dispatch on that kind to the subclass hooks. Nothing is cached, so the three
 * abstract count methods must give the same answers throughout a layout pass, and notify calls are
 * still needed after the data changes.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.screenshot.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter made of sections: each section is a header, its items and an optional
 * footer. Subclasses describe the sections; the flat positions are worked out here.
 *
 * @param <H>  header holder
 * @param <VH> item holder
 * @param <F>  footer holder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType only ever returns one of these three kinds, and every row's view type is one
     * of them.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * Finds what a flat position holds: {section, kind, index inside the section}. Worked out on
     * each call from the section counts, so it always matches the current data.
     */
    private int[] locate(int position) {
        int sections = getSectionCount();
        int start = 0;
        for (int s = 0; s < sections; s++) {
            // With sections of 2 items plus a footer and then 1 item without one, the walk gives:
            // position 0 is the first header, 1 and 2 are items 0 and 1, 3 is the footer, 4 is the
            // second header and 5 is its item 0.
            if (position == start) {
                return new int[]{s, TYPE_SECTION_HEADER, 0};
            }
            int items = getItemCountForSection(s);
            // Items fill start+1 through start+items. In an empty section this test is false,
            // because the header was already returned, so the walk falls through to the footer or
            // the next section.
            if (position <= start + items) {
                // Subtracting 1 skips the header, which gives the 0-based index inside the
                // section.
                return new int[]{s, TYPE_ITEM, position - start - 1};
            }
            int end = start + items + 1;
            if (hasFooterInSection(s)) {
                if (position == end) {
                    return new int[]{s, TYPE_SECTION_FOOTER, 0};
                }
                end++;
            }
            start = end;
        }
        // Reached for a position past the last row, such as 6 in the example above, where
        // getItemCount is 6.
        throw new IndexOutOfBoundsException("position " + position + " is past the last section");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            // Each section counts one header row even when it has no items.
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    public boolean isSectionHeaderPosition(int position) {
        // The range check keeps locate from throwing, so an out-of-range position just answers
        // false. Each call walks the sections twice.
        return position >= 0 && position < getItemCount() && locate(position)[1] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return position >= 0 && position < getItemCount() && locate(position)[1] == TYPE_SECTION_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        } else {
            // Anything that is not a header or footer code gets an item holder, and viewType is
            // passed on unchanged.
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is located again here rather than read from the holder, so binding uses the
        // section counts as they are at bind time.
        int[] where = locate(position);
        int section = where[0];
        switch (where[1]) {
            case TYPE_SECTION_HEADER:
                // The unchecked casts hold only if each create hook returns its own holder type.
                // The holder was created for the view type that locate gives at this same
                // position.
                onBindSectionHeaderViewHolder((H) holder, section);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((F) holder, section);
                break;
            default:
                // where[2] is the index inside the section, not the flat adapter position.
                onBindItemViewHolder((VH) holder, section, where[2]);
                break;
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    /**
     * Read by both getItemCount and locate. If it changes its answer between them, every later row
     * is shifted.
     */
    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    /**
     * position is the 0-based index inside the section.
     */
    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
