// Stand-in for JVerification one-click login (cn.jiguang.verifysdk.api), written from the app's calls:
// a tap on a custom view added to the auth page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
