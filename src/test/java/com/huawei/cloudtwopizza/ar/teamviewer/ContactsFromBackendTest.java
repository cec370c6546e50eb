package com.huawei.cloudtwopizza.ar.teamviewer;

import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetContactsResultEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ReplyContactRequestEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactsFromBackendTest {

    @Test
    public void signedInAccountGetsTheFriendWhoseRequestItAccepted() throws Exception {
        BackendServer server = TestSupport.backend();
        BackendServer.Account me = TestSupport.signedIn("open-li", "Li Lei");
        BackendServer.Account friend = server.signUp("open-han", "韩梅梅");
        server.requestFriend(friend.acctId, me.acctId, false);
        TestSupport.RecordingView view = new TestSupport.RecordingView();
        MyPresenter presenter = new MyPresenter(view);

        presenter.replyAddContact(friend.acctId, ReplyContactRequestEntity.REPLY_ACCEPT);
        assertEquals(200, view.result(MyPresenter.ACTION_CALLBACK_ADD_CONTACT, HttpBaseResult.class).getResultCode());
        presenter.getContactList();
        GetContactsResultEntity contacts = view.result(MyPresenter.ACTION_GET_CONTACT_LIST, GetContactsResultEntity.class);

        assertEquals(200, contacts.getResultCode());
        assertEquals(1, contacts.getData().size());
        ContactEntity contact = contacts.getData().get(0);
        assertEquals(friend.acctId, contact.getId());
        assertEquals(friend.acctCd, contact.getAcctCd());
        assertEquals("韩梅梅", contact.getNickName());
        assertEquals(ContactEntity.ONLINE_STATE_ONLINE, contact.getOnlineStatus());
    }
}
