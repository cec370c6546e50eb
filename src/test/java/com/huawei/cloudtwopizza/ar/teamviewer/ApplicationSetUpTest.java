package com.huawei.cloudtwopizza.ar.teamviewer;

import com.huawei.cloudtwopizza.ar.teamviewer.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.PfcGlobal;
import com.huawei.cloudtwopizza.ar.teamviewer.event_uploader.entity.CustomEvent;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.netease.nim.avchatkit.AVChatKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSetUpTest {

    @Test
    public void callKitEventIsStoredThroughTheHookTheApplicationRegistered() {
        PfcGlobal pfc = GlobalHandle.getInstance().getPfcGlobal();
        pfc.saveLoginInfo(new SignInHuaweiId("open-1", "open-1", "Li Lei", ""));
        AccountEntity account = new AccountEntity();
        account.setAcctId("7");
        account.setAcctCd("100007");
        pfc.saveSyncAccount(account);

        AVChatKit.event("18", "跳过");

        List<CustomEvent> rows = LitePal.where("eventType = ?", "18").find(CustomEvent.class);
        assertEquals(1, rows.size());
        assertEquals("7", rows.get(0).getAcctId());
        assertEquals("跳过", rows.get(0).getEventName());
    }
}
