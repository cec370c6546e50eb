/*
 * Binds a list of chat messages to two row layouts, one for the user's own messages and one for
 * the other side's, chosen by each message's role. getItemViewType turns the role into a view
 * type, getLayoutId maps that type to a layout, and convert fills the inflated row with the time,
 * avatar, text colour and message text. A static helper also draws a Drawable to a PNG and returns
 * the bytes as a Base64 string.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.MessageListBean;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.utils.DisplayUtil;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import java.io.ByteArrayOutputStream;

public class MessageAdapter extends CommonAdapter<MessageListBean.DataBean> {

    // 消息布局类型（对应消息的 role）
    private final int My_text_message = 0;
    /**
     * Both values are final with constant initialisers, so they are constant expressions and can
     * serve as the case labels in the switches below.
     */
    private final int Other_text_message = 1;

    private final Context mContext;
    public MessageAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public MessageListBean.DataBean getItem(int position) {
        return getList().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The role passes through unchanged, so any role other than 0 or 1 becomes its own view
        // type: getLayoutId gives it the own-message layout, but convert's default branch sets
        // only the time and text.
        return getItem(position).getRole();
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case My_text_message:
                return R.layout.item_message_my_text;
            case Other_text_message:
                return R.layout.item_message_other_text;
            default:
                return R.layout.item_message_my_text;
        }
    }

    /**
     * 绑定消息时间、头像和内容
     */
    @Override
    public void convert(CommonViewHolder holder, MessageListBean.DataBean item, int position) {
        // The holder's view type is the role returned by getItemViewType, so it picks the same
        // branch that chose the layout.
        int viewType = holder.getItemViewType();
        holder.setText(R.id.tv_time, item.getGmtCreate());
        switch (viewType) {
            case My_text_message:
                holder.setTextColor(R.id.tv_messageContent, Color.parseColor("#ffffff"));
                try {
                    // The login-info lookup sits inside the try, so any exception from it is
                    // logged and the row still gets its time and text; with no login info the
                    // avatar is not set.
                    SignInHuaweiId account = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
                    if (account!= null){
                        String headPic = account.getPhotoUrl();
                        holder.setImageRound(mContext, R.id.img_my_headIcon_right, headPic, DisplayUtil.dip2px(mContext, 100), R.drawable.default_avatar);
                    }
                }catch (Exception e){
                    Log.e(MessageAdapter.class.getSimpleName(), e.toString());
                }

                break;
            case Other_text_message:
                // Other-side rows pass a null URL with the default_kefu drawable and 5 dp in
                // pixels, and set black text where own rows set white.
                holder.setImageRound(mContext, R.id.img_my_headIcon_left, null, DisplayUtil.dip2px(mContext, 5), R.drawable.default_kefu);
                holder.setTextColor(R.id.tv_messageContent, Color.parseColor("#000000"));
                break;
            default:
                break;
        }

        //显示本文
        holder.setText(R.id.tv_messageContent, item.getContent());

    }

    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap, compresses it to PNG and
     * Base64-encodes the bytes; a null drawable returns the single-space string set below.
     * Base64.DEFAULT wraps long output, so the result contains newline characters.
     */
    public static synchronized String DrawableToString(Drawable drawable){

        String imgBase64 = " ";
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            int alpha = drawable.getOpacity();
            Bitmap bitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // draw paints only inside the drawable's bounds, so they are set to cover the whole
            // bitmap first; without this the bitmap could stay blank.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            // Initial buffer capacity equals the raw pixel bytes, four per ARGB_8888 pixel: a 48
            // by 48 drawable gives 48*48*4 = 9216 bytes, and the stream still grows if the PNG
            // turns out larger.
            int size = bitmap.getWidth()*bitmap.getHeight()*4;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
            byte[] imageByte = baos.toByteArray();
            imgBase64 = Base64.encodeToString(imageByte,Base64.DEFAULT);
        }
        return imgBase64;
    }
}
