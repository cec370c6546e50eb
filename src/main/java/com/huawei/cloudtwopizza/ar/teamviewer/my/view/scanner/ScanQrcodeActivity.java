/*
 * Scans a friend's QR code with the camera and turns the decoded text into a contact lookup.
 * onCreate asks for camera and storage permissions and starts spotting once they are granted. Each
 * decode arrives in onScanQRCodeSuccess, which sends the synced account id and the scanned text to
 * the presenter. The presenter answers through onSuccess or onFail: a valid contact opens the
 * add-friend screen and closes this one, and any other outcome calls startSpot again so the user
 * can retry. The camera runs between onStart and onStop, and the scanner view and presenter are
 * released in onDestroy.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view.scanner;

import android.Manifest;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.SearchContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.ar.teamviewer.my.view.AddFriendActivity;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.log.FoundLog;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ScanQrcodeActivity extends FoundActivity implements QRCodeView.Delegate {

    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created in onCreate and used for the contact lookup; onDestroy null-checks it before
     * releasing it.
     */
    private MyPresenter myPresenter;
    private static final String TAG = "ScanQrcodeActivity: ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.scanner_title));
        mZXingView.setDelegate(this);
        myPresenter = new MyPresenter(this);
        RxPermissions rxPermissions = new RxPermissions(this);
        // Waits for one combined result for both permissions: a refusal closes the screen, and a
        // grant starts the camera and spotting with the scan frame drawn.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        mZXingView.startCamera();
                        mZXingView.startSpotAndShowRect();
                    } else {
                        finish();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }


    @Override
    protected void onStop() {
        // Stopped on every onStop and restarted in onStart, so the camera runs only while the
        // screen is visible.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scanner view's own resources once the activity teardown has run.
        mZXingView.onDestroy();
        if (myPresenter != null) {
            myPresenter.onDestroy();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A 200 ms pulse confirms a decode; when no vibrator service is returned, the scan
            // gets no haptic feedback.
            vibrator.vibrate(200);
        }
    }


    /**
     * The lookup only runs when a synced account exists; with no account the phone still vibrates,
     * a toast says so and spotting restarts. The scanned text is trimmed before it is used as the
     * contact id.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        try {
            AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
            if (accountEntity != null) {
                myPresenter.searchContactById(accountEntity.getAcctId(), result.trim());
            } else {
                showToastShort(getString(R.string.add_contact_getaccountinfo_error));
                mZXingView.startSpot();
            }
            vibrate();
        } catch (Exception e) {
            showToastShort("好友二维码不对哦~");
            FoundEnvironment.getLogManager().e(TAG + "onScanQRCodeSuccess: ", "e: " + e.getMessage());
            mZXingView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        FoundLog.e(TAG, "打开相机失败");
    }

    @OnClick(R.id.ll_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onFail(String method, String message) {
        // Restarts spotting after the base failure handling, so a failed lookup leaves the scanner
        // ready for another code.
        super.onFail(method, message);
        mZXingView.startSpot();
    }

    @Override
    public void onSuccess(String method, Object success) {
        // Only the search-contact reply is handled; replies for any other method name are ignored.
        if ("action_search_contact".equals(method)) {
            SearchContactEntity searchContactEntity = myPresenter.getParcel().opt(success, SearchContactEntity.class);
            // A contact counts as found only when the parsed entity exists, the result code is 200
            // and the account id is non-zero. For example, code 200 with id 0 is treated as a
            // wrong code and scanning resumes.
            if (searchContactEntity != null && searchContactEntity.getResultCode() == 200 && searchContactEntity.getAcctId() != 0) {
                AddFriendActivity.showAddContact(this, searchContactEntity);
                finish();
            } else {
                showToastShort("好友二维码不对哦~");
                mZXingView.startSpot();
            }
        }
    }
}
