// Stand-in for Tencent IM (com.tencent.imsdk), written from the app's calls (the real SDK is native code):
// initSDK reports onConnecting, then onConnectSuccess when the device reports an active network
// connection, else onConnectFailed(ERR_NO_NETWORK, ...). There is no IM server behind it.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class V2TIMManager {
    public static final int ERR_NO_NETWORK = 9508;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private int sdkAppId;
    private boolean connected;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        this.sdkAppId = sdkAppID;
        // All these listener callbacks run synchronously, before initSDK returns. The real SDK
        // reports connection events later, as its connection to the IM server proceeds.
        if (listener != null) listener.onConnecting();
        if (sdkAppID <= 0) {
            connected = false;
            if (listener != null) listener.onConnectFailed(ERR_INVALID_PARAMETERS, "invalid sdkAppID");
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        if (listener != null) {
            if (connected) listener.onConnectSuccess();
            else listener.onConnectFailed(ERR_NO_NETWORK, "network unavailable");
        }
        return true;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public void unInitSDK() {
        connected = false;
        sdkAppId = 0;
    }
}
