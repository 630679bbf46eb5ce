// Stand-in for Umeng push (com.umeng.message), written from the app's calls:
// the answer to register: the device token, or why there is none.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
