// Stand-in for the maker's in-house WeChat login module (com.qiaoyun.open), written only from the
// app's calls: OpenBuilder.with(activity).useWechat(appId).login(callback). There is no WeChat:
// a run supplies the user's answer with OpenBuilder.setWechatAnswer(code) (a test hook; null, the
// default, means the user cancelled). With an answer, the auth code is delivered the way WeChat
// delivers it, to the app's "<package>.wxapi.WXEntryActivity" with extra "code" (which passes it to
// BindMobileActivity.show(context, code)), and callback.onSuccess() runs; with none, an empty app
// id, or no such activity, callback.onFailed() runs.
package com.qiaoyun.open.factory;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public class OpenBuilder {
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_STATE = "state";
    private static volatile String wechatAnswer;

    public interface Callback {
        void onSuccess();

        void onFailed();
    }

    /** Test hook: the auth code WeChat returns for the user's consent; null = cancelled. */
    public static void setWechatAnswer(String code) {
        wechatAnswer = code;
    }

    private final Activity activity;
    private String appId;

    private OpenBuilder(Activity activity) {
        this.activity = activity;
    }

    public static OpenBuilder with(Activity activity) {
        return new OpenBuilder(activity);
    }

    public OpenBuilder useWechat(String appId) {
        this.appId = appId;
        return this;
    }

    public void login(Callback callback) {
        String code = wechatAnswer;
        if (activity == null || appId == null || appId.isEmpty() || code == null || code.isEmpty()) {
            if (callback != null) callback.onFailed();
            return;
        }
        Intent intent = new Intent()
                .setComponent(new ComponentName(activity.getPackageName(), activity.getPackageName() + ".wxapi.WXEntryActivity"))
                .putExtra(EXTRA_CODE, code)
                .putExtra(EXTRA_STATE, appId);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) callback.onFailed();
            return;
        }
        activity.startActivity(intent);
        if (callback != null) callback.onSuccess();
    }
}
