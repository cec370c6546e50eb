/*
 * Shows a waiting screen for a call to the ContactEntity passed under "data_contact_key", labelled
 * as appeal or help from "action_type_key", while a connecting ring plays. If the screen is still
 * up after 55 seconds, the ring switches to a no-answer tone. Hanging up or pressing back stops
 * the sound and finishes. onDestroy clears the Handler's pending timeout so the switch can't run
 * later.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.my.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.ar.teamviewer.R;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.storm.foundation.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.netease.nim.avchatkit.controll.AVChatSoundPlayer;

import me.panpf.sketch.SketchImageView;

/**
 * 求助、诉求界面
 */
public class CallActivity extends FoundActivity {
    private static final String TAG = "CallActivity";

    @BindView(R.id.iv_avator)
    SketchImageView ivAvator;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.tv_id)
    TextView tvId;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.wu_hua_bi_tips)
    ImageView wuHuaBiTips;

    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);

        ContactEntity contactEntity = getIntent().getParcelableExtra("data_contact_key");
        String type = getIntent().getStringExtra("action_type_key");
        // Without a contact there is nothing to show, so a toast is shown and the screen closes
        // before any sound starts or the Handler is created; mHandler stays null, which onDestroy
        // checks.
        if (contactEntity == null) {
            showToastShort(getString(R.string.contact_data_empty_error));
            finish();
            return;
        }

        ImageLoader.loadCircleImage(this, contactEntity.getAvatar(), ivAvator, R.drawable.default_avatar);
        tvAccount.setText(contactEntity.getDisPLayName());
        tvId.setText(contactEntity.getAcctCdDesc());

        // Any type other than exactly "type_appeal", null included, shows the help label.
        if ("type_appeal".equals(type)) {
            tvType.setText(getString(R.string.call_type_appeal));
        } else {
            tvType.setText(getString(R.string.call_type_help));
        }

        // 播放等候响铃
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);

        mHandler = new Handler();
        // Fires after 55 * 1000 = 55000 ms. The isCreate check skips the switch if the activity is
        // no longer created, and the no-answer tone then plays until hang-up or back stops it.
        mHandler.postDelayed(() -> {
            if (isCreate()) {
                AVChatSoundPlayer.instance().stop();

                // 播放无人接听挂断铃声
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE);
            }
        }, 55 * 1000);
    }

    /**
     * This screen sends no requests, so there is no callback to handle.
     */
    @Override
    public void onSuccess(String action, Object data) {

    }

    @Override
    public void onBackPressed() {
        AVChatSoundPlayer.instance().stop();
        finish();
    }

    @OnClick(R.id.iv_hang_up)
    public void onViewClicked() {
        AVChatSoundPlayer.instance().stop();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
