// Stand-in for JVerification one-click login (cn.jiguang.verifysdk.api), written from the app's calls:
// the login answer: 6000 + token on success, 6002 when the user backs out, other codes on failure.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
