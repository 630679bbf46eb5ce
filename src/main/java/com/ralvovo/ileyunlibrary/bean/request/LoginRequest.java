/*
 * Login body holding a mobile number and SMS code plus an account and password. All four are
 * stored as given, so the unused pair may be null.
 */
package com.ralvovo.ileyunlibrary.bean.request;

public class LoginRequest {
    private String mobile;
    private String smsCode;
    private String account;
    private String password;

    public LoginRequest(String mobile, String smsCode, String account, String password) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.account = account;
        this.password = password;
    }
}
