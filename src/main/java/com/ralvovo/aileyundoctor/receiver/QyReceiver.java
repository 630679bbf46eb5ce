/*
 * Dispatches app broadcasts by their action string. It can refresh the unread count through a
 * callback supplied by the caller, clear the local cache, refetch the user profile into the
 * account cache, or log out with a toast. It can also open a video meeting room from the intent's
 * extras, or open a web page of consultation results for users of one unit type. An instance is
 * either built with its callback or taken from the lazily created shared instance, which has no
 * callback until setUpdateUnreadInterface is called, and that call must come before a refresh
 * broadcast reaches it.
 */
package com.ralvovo.aileyundoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.web.WebCommonActivity;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.interfaces.UpdateUnreadInterface;
import com.ralvovo.ileyunlibrary.util.UIHelper;
import com.tencent.liteav.meeting.ui.MeetingMainActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class QyReceiver extends BroadcastReceiver {
    /**
     * Only the refresh_unread action uses this callback; it is read when the broadcast is
     * delivered, so a later setUpdateUnreadInterface call takes effect from the next broadcast on.
     */
    private UpdateUnreadInterface updateUnreadInterface;

    private static QyReceiver mInstance = null;

    public QyReceiver() {
    }

    public QyReceiver(UpdateUnreadInterface updateUnreadInterface) {
        this.updateUnreadInterface = updateUnreadInterface;
    }

    /**
     * Creates the shared receiver on the first call through the no-argument constructor, so it
     * starts without an unread callback; every later call returns that same object.
     */
    public static QyReceiver getInstance() {
        if (mInstance == null) {
            mInstance = new QyReceiver();
        }
        return mInstance;
    }

    public void setUpdateUnreadInterface(UpdateUnreadInterface updateUnreadInterface) {
        this.updateUnreadInterface = updateUnreadInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // isEmpty also covers a null action, which the switch on a String below would otherwise
        // reject with a NullPointerException.
        if (!TextUtils.isEmpty(action)) {
            // There is no default branch, so any other action is received and dropped without
            // effect.
            switch (action) {
                case "com.qiaoyun.aileyun.refresh_unread":
                    updateUnreadInterface.updateUnread();
                    break;
                case "com.qiaoyun.aileyun.clean_cache":
                    // 清除App本地缓存
                    UIHelper.clearAppCache(false);
                    break;
                case "com.qiaoyun.aileyun.update_umeng":
                    intent.getStringExtra("deviceToken");
                    break;
                case "com.qiaoyun.aileyun.user_info":
                    // 刷新本地的用户信息
                    HttpApi.getInstance(context);
                    // The request is answered asynchronously; only a successful response replaces
                    // the cached user, while the fault and completion handlers do nothing, leaving
                    // the previously cached user in place.
                    HttpApi.getUserInfo(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer code, Headers headers, String response, HttpUrl requestUrl) {
                            AccountHelper.updateUserCache(JSON.parseObject(response, UserBean.class));
                        }

                        @Override
                        public void onFault(String errorMsg) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    }, context, false));
                    break;
                case "com.qiaoyun.aileyun.log_out":
                    // 退出登录
                    AccountHelper.logout(null, new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("退出成功");
                        }
                    });
                    break;
                case "open_live_meeting_window":
                    // Missing extras fall back to the defaults given here: room 0, camera and
                    // audio off, audio quality 0, and null for each string extra.
                    MeetingMainActivity.enterRoom(context,
                            intent.getIntExtra("roomId", 0),
                            intent.getStringExtra("userId"),
                            intent.getStringExtra("userName"),
                            intent.getStringExtra("userAvater"),
                            intent.getBooleanExtra("openCamera", false),
                            intent.getBooleanExtra("openAudio", false),
                            intent.getIntExtra("audioQuality", 0));
                    break;
                case "open_result"://处置结果
                    // The empty check keeps the equals call from running on a null unit type; any
                    // value other than "1" opens nothing.
                    if (!TextUtils.isEmpty(AccountHelper.getUser().getUnitType()) && AccountHelper.getUser().getUnitType().equals("1")) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("url", "https://app.example/doctor/#/consultationResults?status=9");
                                map.put("name", "视频会议结果");
                                map.put("isShowShare", false);
                                map.put("isShowCollect", false);
                                // A broadcast without a consultId extra passes 0 to the page.
                                map.put("consultId",intent.getIntExtra("consultId", 0));
                                map.put("isNewFlag",true);
                                WebCommonActivity.show(context, map);
                    }
                    break;
            }
        }
    }
}
