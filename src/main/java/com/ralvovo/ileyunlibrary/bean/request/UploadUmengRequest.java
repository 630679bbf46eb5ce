/*
 * Request body pairing a device token with the app's package and type strings. They are set once
 * by the constructor and never change.
 */
package com.ralvovo.ileyunlibrary.bean.request;

public class UploadUmengRequest {
    private String deviceToken;
    private String appPackage;
    private String appType;

    public UploadUmengRequest(String deviceToken, String appPackage, String appType) {
        this.deviceToken = deviceToken;
        this.appPackage = appPackage;
        this.appType = appType;
    }
}
