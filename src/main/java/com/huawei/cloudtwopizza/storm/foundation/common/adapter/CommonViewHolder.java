/*
 * Wraps one inflated item view and offers setters that look up child views by id, cache them, and
 * then set text, images, colours, visibility or listeners. Every setter goes through getView, and
 * most do nothing when the id is not found in the item layout. The image setters act only on
 * SketchImageView children and hand the loading to ImageLoader.
 */
package com.huawei.cloudtwopizza.storm.foundation.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;

import me.panpf.sketch.SketchImageView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Caches child views by id. A missing id stores null, so later lookups for that id search the
     * view tree again.
     */
    private SparseArray<View> mViews;
    private View mConvertView;

    public CommonViewHolder(View convertView) {
        super(convertView);
        mConvertView = convertView;
        mViews = new SparseArray<>();
    }

    public static CommonViewHolder create(View itemView) {
        return new CommonViewHolder(itemView);
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // This is an unchecked cast: the caller's declared type must match the real view, or a
        // ClassCastException is thrown at the assignment.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        // Passing null therefore clears any text left behind in a recycled row.
        if (text == null) {
            text = "";
        }
        if (view != null) {
            view.setText(text);
        }
    }

    public void setImageRes(int viewId, int resId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }
    public void setCornerImage(Context context, int viewId, String absUrl,int cornerPixel,int defaultImage) {
        ImageView view = getView(viewId);
        // A plain ImageView, or a missing view, leaves the image unchanged.
        if (view instanceof SketchImageView) {
            ImageLoader.loadRoundImage(context, absUrl, (SketchImageView) view, cornerPixel, defaultImage);
        }
    }

    public void setImage(Context context, int viewId, String absUrl,int defaultImage) {
        ImageView view = getView(viewId);
        if (view instanceof SketchImageView) {
            ImageLoader.loadRemoteImage(context, absUrl, (SketchImageView) view, defaultImage);
        }
    }

    public void setImageCircle(Context context, int viewId, String absUrl,int defaultImage) {
        ImageView view = getView(viewId);
        if (view instanceof SketchImageView) {
            ImageLoader.loadCircleImage(context, absUrl, (SketchImageView) view, defaultImage);
        }
    }

    /**
     * Makes the same call as setCornerImage, with radius passed as the corner size.
     */
    public void setImageRound(Context context, int viewId, String absUrl, int radius, int defaultImage) {
        ImageView view = getView(viewId);
        if (view instanceof SketchImageView) {

            ImageLoader.loadRoundImage(context, absUrl, (SketchImageView) view, radius, defaultImage);
        }
    }

    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
    /**
     * 背景设置颜色
     * @param vid
     * @param color
     */
    public void setBackgroundColor(int vid,int color){
        View v=getView(vid);
        if (v!=null){
            v.setBackgroundColor(color);
        }
    }
    public void setBackgroundRes(int vid,int res){
        View v =getView(vid);
        if (v!=null){
            v.setBackgroundResource(res);
        }
    }

    public void setTextColor(int vid,int color){
        TextView tx=getView(vid);
        if (tx!=null){
            tx.setTextColor(color);
        }
    }
    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisible(int vid,int visibility){
        View view=getView(vid);
        if(view!=null){
            view.setVisibility(visibility);
        }
    }

    public void setUnderLineText(int vid, String title) {
        // A null or empty title returns before touching the view, leaving whatever text a recycled
        // row already showed.
        if(TextUtils.isEmpty(title)){
            return;
        }
        TextView view=getView(vid);
        SpannableString textSpan = new SpannableString(title);
        // The underline covers the whole string, from index 0 to its length.
        textSpan.setSpan(new UnderlineSpan(), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(textSpan);
    }

}
