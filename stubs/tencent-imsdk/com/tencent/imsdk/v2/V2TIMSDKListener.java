// Stand-in for Tencent IM (com.tencent.imsdk), written from the app's calls (the real SDK is native code):
// connection events; override what you need.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}
