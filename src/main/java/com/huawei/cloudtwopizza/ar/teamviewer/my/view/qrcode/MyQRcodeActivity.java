/*
 * Shows the signed-in user's avatar, nickname, account description and a QR code built from the
 * account code, and offers sharing a download link by SMS or through the WXSdk share popup.
 * onCreate reads the login info and the synced account from GlobalHandle. QR encoding runs on an
 * AsyncTask that holds the activity only weakly and hands the bitmap back through showQrcode on
 * the main thread. Clicks from the bound views reach onViewClicked, which dispatches by view id.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.remote.WXSdk;
import com.huawei.cloudtwopizza.ar.teamviewer.common.widget.SharePopWindow;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.EventUploaderAnalysisUtil;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.UserBean;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.netease.nim.avchatkit.AVChatKit;

import java.lang.ref.WeakReference;

import me.panpf.sketch.SketchImageView;

public class MyQRcodeActivity extends FoundActivity {

    @BindView(R.id.img_headicon)
    SketchImageView imgHeadicon;
    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String TAG = "MyQRcodeActivity: ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.qrcode_title));
        UserBean userBean = new UserBean();
        SignInHuaweiId signInHuaweiId = GlobalHandle.getInstance().getPfcGlobal().getLoginInfo();
        // finish only schedules closing the activity, so the account block below still runs in
        // either branch.
        if (signInHuaweiId != null) {
            ImageLoader.loadCircleImage(this, signInHuaweiId.getPhotoUrl(),
                    imgHeadicon, R.drawable.default_avatar);
            tvNickName.setText(signInHuaweiId.getDisplayName());
            userBean.setHeadImgUrl(signInHuaweiId.getPhotoUrl());
            userBean.setNickName(signInHuaweiId.getDisplayName());
        }
        else {
            finish();
        }
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity != null) {
            // The visible id is the account's description text, while the QR payload is the
            // account code.
            tvId.setText(accountEntity.getAcctCdDesc());
            userBean.setId(accountEntity.getAcctId());
            if (TextUtils.isEmpty(userBean.getHeadImgUrl())) {
                createChineseQRCode(accountEntity.getAcctCd());
            }
            else {
                createChineseQRCode(accountEntity.getAcctCd());
            }
        }
        else {
            finish();
        }
    }


    /**
     * A null or empty account code starts no task and leaves the image view as laid out; each call
     * with a code starts a new task.
     */
    private void createChineseQRCode(String shareId) {
        if (!TextUtils.isEmpty(shareId)) {
            MyTask myTask = new MyTask(this);
            myTask.execute(shareId);
        }
    }

    /**
     * Called from onPostExecute on the main thread; a null bitmap leaves the current image in
     * place.
     */
    void showQrcode(Bitmap result) {
        if (result != null) {
            imgQrcode.setImageBitmap(result);
        }
    }

    /**
     * The head icon is bound to this handler but has no case, so tapping it falls to default and
     * does nothing.
     */
    @OnClick({R.id.ll_left, R.id.img_headicon, R.id.tv_share_message, R.id.tv_share_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_share_message:
                sendMessage();
                break;
            case R.id.tv_share_wechat:
                showSharePopwindow();
                break;
            default:

        }
    }

    /**
     * A non-empty message from wxSdk.check is shown as a toast and stops here; only an empty or
     * null result opens the popup.
     */
    public void showSharePopwindow() {
        WXSdk wxSdk = new WXSdk(this);
        String checkResultString = wxSdk.check();
        //先做微信判断
        if (!TextUtils.isEmpty(checkResultString)) {
            showToastShort(checkResultString);
            return;
        }


        new SharePopWindow(this, new SharePopWindow.OnBtnClickListener() {
            // These fields are set when the listener is created, so the account read here is the
            // one present when the popup opens, not when a share button is tapped.
            AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            String acctId = accountEntity.getAcctId();
            String acctCd = accountEntity.getAcctCd();
            @Override
            public void onWechaShare(View view) {
                AVChatKit.event("23", "微信好友");
                Log.d("debug", "onWechaShare: " + acctId);
                // Both share paths send the same link, title, description and icon and differ only
                // in the fifth argument, 0 here and 1 below.
                wxSdk.shareWebPage(MyQRcodeActivity.this,
                        "http://share.example/static/ardownload.html?acctId=" + acctId + "&acctCd=" + acctCd,
                        getString(R.string.wechat_title),
                        getString(R.string.wechat_desc),
                        0, SHARE_TRANSACTION_TIME_LINE, R.drawable.wechat_share);
            }

            @Override
            public void onMessageShare(View view) {
                AVChatKit.event("24", "微信朋友圈");
                wxSdk.shareWebPage(MyQRcodeActivity.this,
                        "http://share.example/static/ardownload.html?acctId=" + acctId + "&acctCd=" + acctCd,
                        getString(R.string.wechat_title),
                        getString(R.string.wechat_desc),
                        1,
                        SHARE_TRANSACTION_TIME_LINE,
                        R.drawable.wechat_share);
            }
        }).show(tvTitle);
    }

    public static final String SHARE_TRANSACTION_TIME_LINE = "share_transaction_time_line";

    private void sendMessage() {
        try {
            // ACTION_SENDTO with an smsto: URI hands the message to an SMS app, with sms_body as
            // the prefilled text.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:" + "1"));
            intent.putExtra("sms_body", "AR远程协助\n" +
                    "点击链接下载APP，与好友共同开启远程协助之旅，让帮助近在咫尺！" +
                    "http://share.example/static/ardownload.html");
            startActivity(intent);
            // Recorded only after startActivity returns, so a failed launch logs no share event.
            EventUploaderAnalysisUtil.event("8", "短信分享");
        } catch (Exception ex) {
            FoundEnvironment.getLogManager().e(TAG + "sendMessage: ", "e: " + ex.getMessage());
            showToastShort("分享失败，请稍后重试！");
        }
    }

    @Override
    public void onSuccess(String action, Object data) {

    }

    /**
     * Static nested class, so the task holds no implicit reference to the activity; the
     * WeakReference lets the activity be collected while encoding runs.
     */
    static class MyTask extends AsyncTask<String, Void, Bitmap> {
        private WeakReference<MyQRcodeActivity> weakAty;

        private MyTask(MyQRcodeActivity activity) {
            weakAty = new WeakReference<>(activity);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Returns null when the activity is gone, and onPostExecute then shows nothing.
            if (weakAty.get() == null) {
                return null;
            }
            // Encodes params[0] into a square bitmap whose side is 200 dp in pixels, e.g. 600 px
            // at density 3.
            return QRCodeEncoder.syncEncodeQRCode(params[0], BGAQRCodeUtil.dp2px(weakAty.get(), 200));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Checks the reference again because the activity may have been collected while
            // encoding ran.
            if (weakAty.get() != null && bitmap != null) {
                weakAty.get().showQrcode(bitmap);
            }
        }
    }

}
