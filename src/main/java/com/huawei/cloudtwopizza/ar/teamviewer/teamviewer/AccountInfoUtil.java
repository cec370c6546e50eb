package com.huawei.cloudtwopizza.ar.teamviewer.teamviewer;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.utils.Md5Util;

/**
 * NIM (call cloud) account and token of a user, derived from the user's acctCd. Both sides of a
 * call compute the same values: the account is the acctCd itself, the token its MD5.
 */
public class AccountInfoUtil {

    public static String getAccount(String acctCd) {
        return acctCd;
    }

    public static String getToken(String acctCd) {
        if (TextUtils.isEmpty(acctCd)) {
            return "";
        }
        return Md5Util.md5(acctCd);
    }
}
