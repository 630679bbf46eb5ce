/*
 * Request body holding one mobile number, fixed at construction.
 */
package com.ralvovo.ileyunlibrary.bean.request;

public class VerifyCode {
    private String mobile;

    public VerifyCode(String mobile) {
        this.mobile = mobile;
    }
}
