/*
 * Parsed reply holding an error code and message next to an access token and an openid.
 */
package com.ralvovo.ileyunlibrary.bean;

public class WechatOpenIdBean {
    /**
     * errcode is a boxed Integer, so a reply without the key leaves it null rather than zero.
     */
    private Integer errcode;
    private String errmsg;
    /**
     * The underscored name and its getAccess_token/setAccess_token accessors keep the property
     * name exactly access_token.
     */
    private String access_token;
    private String openid;

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
