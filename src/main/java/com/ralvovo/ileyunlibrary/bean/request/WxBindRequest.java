/*
 * Binding request that combines a mobile number and SMS code with an openId, unionId, nickname and
 * head image URL. All six are stored as passed and cannot change afterwards.
 */
package com.ralvovo.ileyunlibrary.bean.request;

public class WxBindRequest {
    private String mobile;
    private String smsCode;
    private String openId;
    private String unionId;
    private String nickname;
    private String headImgUrl;

    public WxBindRequest(String mobile, String smsCode, String openId, String unionId, String nickname, String headImgUrl) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.openId = openId;
        this.unionId = unionId;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
    }
}
