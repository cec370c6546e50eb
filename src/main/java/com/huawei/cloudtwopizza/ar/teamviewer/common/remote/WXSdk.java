/*
 * Wraps the WeChat open SDK around one API object that the constructor creates and registers. The
 * share methods build a media message, wrap it in a send request with a target scene and pass it
 * to that object. handleIntent routes callback intents to a handler. detach unregisters and
 * detaches the shared object, so it belongs after all other calls.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.remote;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.utils.FileUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WXSdk {

    private IWXAPI iwxapi;

    public WXSdk(Context ctx) {
        // The application context is passed so the API object keeps no reference to a short-lived
        // Activity; the last argument turns on signature checking.
        iwxapi = WXAPIFactory.createWXAPI(ctx.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * @return null means installed, otherwise tips.
     */
    public String check() {
        if (!iwxapi.isWXAppInstalled()) {
            return "您尚未安装微信";
        }

        return null;
    }

    public boolean shareWebPage(Context ctx, String url, String title, String desc,int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = desc;
        // The thumbnail is always the bundled wechat drawable; bmpToByteArray is told to recycle
        // it, so the decoded bitmap cannot be used afterwards.
        Bitmap thumb = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.wechat);
        msg.thumbData = FileUtil.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the word webpage followed by the current time in milliseconds, which
        // lets a response be matched to this request.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        //0 means share to session, 1 means share to moments.
        req.scene = scene;

        return iwxapi.sendReq(req);
    }


    /**
     * Same as the other overload, but the caller chooses the transaction string and the thumbnail
     * drawable id.
     */
    public boolean shareWebPage(Context ctx, String url, String title, String desc, int scene, String transaction , int thumbResId) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = desc;
        Bitmap thumb = BitmapFactory.decodeResource(ctx.getResources(),thumbResId);
        msg.thumbData = FileUtil.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction ;
        req.message = msg;
        //0 means share to session, 1 means share to moments.
        req.scene = scene;

        return iwxapi.sendReq(req);
    }

    /**
     * Sends a bare media object with no title, description, thumbnail or transaction, through
     * sendReq(BaseReq) like any other request.
     */
    public boolean sendReq(WXMediaMessage.IMediaObject value, int scene) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = value;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        return sendReq(req);
    }

    public boolean sendReq(BaseReq value) {
        return iwxapi.sendReq(value);
    }

    /**
     * The SDK reads the intent and dispatches any request or response it carries to handler; the
     * boolean is the SDK's own result.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return iwxapi.handleIntent(intent, handler);
    }

    public void detach() {
        iwxapi.unregisterApp();
        iwxapi.detach();
    }

    private String buildTransaction(String type) {
        // With a null type only the millisecond timestamp is used; otherwise the type is prefixed,
        // so two calls with the same type in the same millisecond give the same string.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     *  微信分享本地图片
     */
    public void sharePicture(Context context , String sharePath, int scene) {
        // A missing file ends the call with a toast, and nothing is sent.
        File file = new File(sharePath);// 判断文件是否存在
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        WXImageObject imgObj = new WXImageObject();
        // 设置真实图片路径
        imgObj.setImagePath(sharePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 生成缩略图（结果未使用）
        Bitmap bmp = BitmapFactory.decodeFile(sharePath);
        // A file that does not decode has no bitmap to scale or recycle.
        if (bmp != null) {
            Bitmap.createScaledBitmap(bmp, 120, 150, true);
            bmp.recycle();
        }

        // 引用微信的发送消息机制
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // 0 代表发送到微信好友 1 代表发送到微信朋友圈
        req.scene = scene;
        // 发送消息
        iwxapi.sendReq(req);

    }
}
