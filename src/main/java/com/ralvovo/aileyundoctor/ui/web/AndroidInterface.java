/*
 * Lets script in a WebCommonActivity's web view call native actions. Each @JavascriptInterface
 * method turns a call into a screen change, a logout, an EventBus post, a broadcast or a JSON
 * reply, and most of them take an optional params string. The stored Context must be the hosting
 * WebCommonActivity, because the close methods cast it. Calls arrive on the web view's background
 * thread, so enterRoom and saveImg post their work to the main looper, while the other methods act
 * directly on the calling thread.
 */
package com.ralvovo.aileyundoctor.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.fanneng.android.web.SuperWebX5;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.BitmapUtils;
import com.ralvovo.ileyunlibrary.util.Util;
import com.orhanobut.logger.Logger;
import com.tencent.liteav.meeting.ui.MeetingMainActivity;

import org.greenrobot.eventbus.EventBus;

public class AndroidInterface {
        private  SuperWebX5 superWeb;
        private Context context;

        /**
         * ctx is later cast to WebCommonActivity, so any other Context type makes the close
         * methods throw ClassCastException.
         */
        public AndroidInterface(SuperWebX5 superWeb, Context ctx) {
            this.superWeb = superWeb;
            this.context = ctx;
        }

        //关闭当前页面并返回主界面
        @JavascriptInterface
        public void backHomeFnApi(String params) {
            // The main screen is started before this page is finished, and params is ignored.
            MainActivity.show(context);
            ((WebCommonActivity)context).finish();
        }
    // 关闭当前页面
        @JavascriptInterface
        public void backFnApi(String params) {
            ((WebCommonActivity)context).finish();
        }
        // 关闭当前页面
        @JavascriptInterface
        public void backFnApi() {
            ((WebCommonActivity)context).finish();
        }
        //登录失效app退出登录
        @JavascriptInterface
        public void userInvalid() {
            // Both userInvalid overloads exist so script can call it with or without an argument.
            // Logout gets a null first argument and an empty callback, so nothing further runs
            // here when it completes.
            if (context != null) {
                AccountHelper.logout(null, new Runnable() {
                    @Override
                    public void run() {
                        }
                });
            }
        }
        //登录失效app退出登录
        @JavascriptInterface
        public void userInvalid(String params) {

            if (context != null) {
                AccountHelper.logout(null, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }


        // H5唤起其他界面
        @JavascriptInterface
        public void nativeOpenURL(String url,String name) {
            // Always opens a new WebCommonActivity, passing url and name through and putting an
            // empty string under qrurl.
            Intent intent = new Intent(context,WebCommonActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("name",name);
            intent.putExtra("qrurl","");
            ActivityUtils.startActivity(intent);
        }

        //H5调用APP获取APP信息接口
        @JavascriptInterface
        public String appInfo(String params) {
            // json格式，里面可以对象、数组等，根据自己项目要求来组织json字符串
            JSONObject jsonObject = new JSONObject();
            // The reply is a JSON object string in which app_version is always -1 and app_sign
            // always empty, while name and package come from the running app, for example
            // {"app_version":-1,"app_type":"android",...}.
            jsonObject.put("app_version", -1);
            jsonObject.put("app_name", AppUtils.getAppName());
            jsonObject.put("app_packge", AppUtils.getAppPackageName());
            jsonObject.put("app_sign", "");
            jsonObject.put("app_type", "android");

            return jsonObject.toString();

        }

        @JavascriptInterface
        public String getLatLng(String imei) {
            // json格式，里面可以对象、数组等，根据自己项目要求来组织json字符串
            JSONObject jsonObject = new JSONObject();
            // Returns an empty object, "{}", and never reads imei.
            return jsonObject.toString();

        }
        //隐藏app标题头
        @JavascriptInterface
        public void hideHeader(boolean isClose) {
          // Posts a BusMessageEvent with code 201 when isClose is true and 202 otherwise, both
          // with null payloads; what happens to the header is up to the subscriber.
          if(isClose){
              EventBus.getDefault().post(new BusMessageEvent(201, null, null));
          }else{
              EventBus.getDefault().post(new BusMessageEvent(202, null, null));
          }
        }
        //APP端发广播出去，H5监听这个方法
        @JavascriptInterface
        public void getUserInfoFnApi(String params) {
            // Sends a broadcast with a fixed action string through Util, and params is ignored.
            Util.sendLocationBroadcast(context,"com.qiaoyun.aileyun.user_info");
        }

        @JavascriptInterface
        public void enterRoom(final String str)
        {
            try
            {
                // A null or empty str does nothing. The JSON is parsed later on the main thread,
                // so this try only covers posting the task.
                if(!TextUtils.isEmpty(str))
                {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                           JSONObject map = JSONObject.parseObject(str);
                            // Missing keys fall back to defaults: consultId 1, camera and audio
                            // on, quality 1. For example, {"id":"9","name":"A"} enters consult 1
                            // with camera and audio open. The video quality is read from the
                            // mAudioQuality key.
                            Integer consultId = map.getInteger("consultId") == null ? 1 : map.getInteger("consultId");
                            String userId = map.getString("id");
                            String userName = map.getString("name");
                            String userAvatar = map.getString("headPath");
                            Boolean cameraOpen = map.getBoolean("mOpenCamera") == null ? Boolean.TRUE : map.getBoolean("mOpenCamera");
                            Boolean audioOpen = map.getBoolean("mOpenAudio") == null ? Boolean.TRUE : map.getBoolean("mOpenAudio");
                           Integer videoQuality = map.getInteger("mAudioQuality") == null ? 1 :   map.getInteger("mAudioQuality");
                            MeetingMainActivity.enterRoom(context, consultId, userId, userName, userAvatar, cameraOpen, audioOpen, videoQuality);
                            // Once the meeting screen is launched, every open WebCommonActivity is
                            // finished, not only the one hosting this bridge.
                            ActivityUtils.finishActivity(WebCommonActivity.class);
                      }
                    });

                }

            }catch (Exception e)
            {
                Logger.e(e.getMessage());
            }

        }

    @JavascriptInterface
    public void saveImg(final String base64Str)
    {
        try
        {
            if(!TextUtils.isEmpty(base64Str))
            {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                         // A value that starts with a double quote is parsed as a JSON string
                         // literal to remove the quotes and escapes, so "\"abc\"" becomes abc. Any
                         // other value goes to saveBitmap unchanged, under "doctor".
                         String base64Strs = base64Str.startsWith("\"") ? JSONObject.parse(base64Str).toString() : base64Str;
                        BitmapUtils.saveBitmap(context, base64Strs, "doctor");
                    }
                });

            }

        }catch (Exception e)
        {
            Logger.e(e.getMessage());
        }

    }

            @JavascriptInterface
            public void openActivity(String type, String params) {

            }

            @JavascriptInterface
            public void isApp(String isApp) {

            }

    }
