/*
 * Feeds each screenshot path from the base adapter's list into a rounded image view, using a
 * default avatar drawable as placeholder, and forwards delete-icon taps to the item click
 * listener. The listener receives the holder, the position and CLICK_DELETE_PICTURE, so it can
 * tell a delete tap apart from other element events.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.feedback;

import android.content.Context;
import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;

/**
 * Shows the screenshot paths of the base adapter's data. Only the delete icon of each item reports
 * a click.
 */
public class ScreenshotAdapter extends CommonAdapter<String> {
    private static final String TAG = "ScreenshotAdapter";
    private Context mContext;
    /**
     * Action code passed to onItemElementClick; it is public and static but not final, so any
     * change applies to every adapter.
     */
    public static int CLICK_DELETE_PICTURE = 0;

    public ScreenshotAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public String getItem(int position) {
        // Reads the base list directly, so an out-of-range position throws.
        return getList().get(position);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.all_item_screenshot_im;
    }

    @Override
    public void convert(final CommonViewHolder viewHolder, String s, final int position) {
        Log.d(TAG,"s = " + s);
        // The corner radius is 5 dp in pixels for the current display, e.g. 10 px at density 2.
        viewHolder.setImageRound(mContext, R.id.screenshot_im, s,
                DisplayUtil.dip2px(mContext, 5), R.drawable.default_avatar);
        // The listener is fetched when the tap happens, not at bind time, so a listener set after
        // binding still receives it.
        viewHolder.getView(R.id.delete_im).setOnClickListener(v ->
                getOnItemClickListener().onItemElementClick(v, viewHolder, position, CLICK_DELETE_PICTURE, null));
    }
}
