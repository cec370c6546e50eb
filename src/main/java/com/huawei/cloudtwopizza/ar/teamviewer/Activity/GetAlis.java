/*
 * Answers the chat kit's getAlisById from the stored contact list: the contact's alias, else its
 * nickname; null for an account that is no contact.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.Activity;

import com.huawei.cloudtwopizza.ar.teamviewer.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.ContactEntity;
import com.huawei.cloudtwopizza.ar.teamviewer.my.entity.GetContactsResultEntity;
import com.netease.nim.avchatkit.IGetAlis;

public class GetAlis implements IGetAlis {
    @Override
    public String getAlisById(int accountId) {
        GetContactsResultEntity contacts = GlobalHandle.getInstance().getPfcGlobal().getContacts();
        if (contacts != null) {
            for (ContactEntity contact : contacts.getData()) {
                if (contact.getId() == accountId) {
                    return contact.getDisPLayName();
                }
            }
        }
        return null;
    }
}
