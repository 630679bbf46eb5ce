// Stand-in for Umeng push (com.umeng.message), written from the app's calls:
// the answer to enable/disable.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
