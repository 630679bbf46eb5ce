// Stand-in for JVerification one-click login (cn.jiguang.verifysdk.api), written from the app's calls:
// auth page events: 1 = page opened, 2 = page closed, 6 = privacy box checked, 7 = unchecked,
// 8 = login button tapped.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
