/*
 * Stand-in for NetEase NIM's LoginInfo (NIM SDK, not served by any registry): an IM account and
 * its token; a plain bean that Gson can round-trip.
 */
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    private String account;
    private String token;

    private LoginInfo() {
    }

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginInfo{account=" + account + "}";
    }
}
