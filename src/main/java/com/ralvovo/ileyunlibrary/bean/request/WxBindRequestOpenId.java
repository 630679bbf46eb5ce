/*
 * Binding request holding an openId, a mobile number and a code, each set once by the constructor.
 */
package com.ralvovo.ileyunlibrary.bean.request;

public class WxBindRequestOpenId {
    private String openId;
    private String mobile;
    private String code;

    public WxBindRequestOpenId(String openId, String mobile, String code) {
        this.openId = openId;
        this.mobile = mobile;
        this.code = code;
    }
}
