/*
 * Every activity extending this class listens on the default EventBus from onCreate to onDestroy,
 * so a posted KickOutBean reaches each such activity that is alive. On receipt, on the main
 * thread, it takes the dialog returned by KickOutDialog.getSingleton with this activity as
 * listener, shows it, and sets its width to three quarters of the screen width. Subclasses react
 * to the dialog by overriding onKickOut and onSuccess, which do nothing here.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.cloudtwopizza.ar.teamviewer.kick_out.KickOutBean;
import com.huawei.cloudtwopizza.ar.teamviewer.kick_out.KickOutDialog;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 所有页面的基类。需要弹出踢下线提示框的，直接在子类中复写踢下线接口即可
 */

public class BaseActivity extends FoundActivity implements KickOutDialog.OnKickOutClickListener {

    KickOutDialog kickoutDialog; // 踢下线提示弹框

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay paired with the unregister in onDestroy; without it the bus keeps a
        // reference to the destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissKickOutDialog();
    }

    /**
     * 隐藏踢下线提示框
     * */
    public void hideKickOutDialog() {
        // The field stays null until the first KickOutBean arrives, so hiding or dismissing before
        // that does nothing.
        if(kickoutDialog != null) {
            kickoutDialog.hide();
        }
    }

    /**
     * 彻底消失掉踢下线提示框
     * */
    public void dismissKickOutDialog() {
        if (kickoutDialog != null) {
            kickoutDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(KickOutBean kickOutBean) {
        kickoutDialog = KickOutDialog.getSingleton(this, this);
        kickoutDialog.hide();
        kickoutDialog.show();
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = kickoutDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Only the width changes, and the height is left as it was. For example, a 1080-pixel-wide
        // display gives (int) (1080 * 0.75) = 810.
        p.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕的0.75
        kickoutDialog.getWindow().setAttributes(p); // 设置生效
    }

    // TODO: 踢下线弹框重写这两个方法尽快分开更好
    @Override
    public void onKickOut() { }

    @Override
    public void onSuccess(String cmd, Object result) { }
}
