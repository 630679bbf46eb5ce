/*
 * Keeps a foreground service alive that connects the signed-in user to the Tencent IM, TRTC
 * calling and TRTC meeting SDKs. onCreate first posts the foreground notification and, in the main
 * process only, initializes the IM SDK. Each start command then reads a user signature from the
 * intent and logs both the calling and the meeting component in with it and the current user id.
 * Incoming call invitations reach the delegate, which repackages them as a VideoInviteBean and
 * posts them on the default EventBus for the UI. start launches the service only when it is not
 * already running, and onDestroy detaches the delegate.
 */
package com.ralvovo.aileyundoctor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ServiceUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.VideoInviteBean;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.liteav.meeting.model.TRTCMeeting;
import com.tencent.liteav.meeting.model.TRTCMeetingCallback;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate;
import com.tencent.liteav.trtccalling.model.impl.TRTCCallingImpl;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CallService extends Service {
    // Tencent Cloud SDKAppID
    public static final int SDKAPPID = 0;
    /**
     * Overwritten on every start command with the signature from the intent, so it holds whatever
     * the most recent start delivered, including null if the extra was absent.
     */
    public static String userSign = "";
    /**
     * Identifies the single notification passed to startForeground.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Stays null until the first start command reaches initTRTCCallingData, which is why onDestroy
     * checks it before removing the delegate.
     */
    private TRTCCalling mTRTCCalling;
    /**
     * One delegate instance is kept in a field so that removeDelegate in onDestroy detaches the
     * same object that addDelegate registered.
     */
    private TRTCCallingDelegate mTRTCCallingDelegate = new TRTCCallingDelegate() {
        @Override
        public void onError(int errCode, String errMsg) {
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
            VideoInviteBean videoInviteBean = new VideoInviteBean();
            videoInviteBean.setSponsor(sponsor);
            videoInviteBean.setUserIdList(userIdList);
            videoInviteBean.setFromGroup(isFromGroup);
            videoInviteBean.setCallType(callType);
            EventBus.getDefault().post(new BusMessageEvent(UserConstants.VIDEO_INVITE_CODE, "打开邀请页面", videoInviteBean));
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            Logger.d("callservice onGroupCallInviteeListUpdate");
        }

        @Override
        public void onUserEnter(String userId) {
        }

        @Override
        public void onUserLeave(String userId) {
            Logger.d("callservice onUserLeave");
        }

        @Override
        public void onReject(String userId) {
            Logger.d("callservice onReject");
        }

        @Override
        public void onNoResp(String userId) {
            Logger.d("callservice onNoResp");
        }

        @Override
        public void onLineBusy(String userId) {
            Logger.d("callservice onLineBusy");
        }

        @Override
        public void onCallingCancel() {
            Logger.d("callservice onCallingCancel");
        }

        @Override
        public void onCallingTimeout() {
            Logger.d("callservice onCallingTimeout");
        }

        @Override
        public void onCallEnd() {
            Logger.d("callservice onCallEnd");
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            Logger.d("callservice onUserVideoAvailable");
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            Logger.d("callservice onUserAudioAvailable");
        }
    };


    public CallService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed brings no intent and so no signature: the
        // service stops until MainActivity starts it again with a fresh one.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        userSign = intent.getStringExtra("userSign");
        // Both components are logged in with the same signature and with the current user id
        // converted to a string.
        initTRTCCallingData(userSign, AccountHelper.getUserId().toString());
        initMeetingData(userSign, AccountHelper.getUserId().toString());
        // The base Service implementation returns START_STICKY for current target SDKs, so the
        // system may recreate the service after its process dies and call this method with a null
        // intent, the case handled at the top.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Because of the early return, a call made while the service runs does not deliver the new
     * signature; the service has to be stopped first for a different signature to reach the
     * logins.
     */
    public static void start(Context context, String userSign) {
        //start之前先判断服务是否在运行
        if (ServiceUtils.isServiceRunning(CallService.class)) {
            return;
        }
        //启动服务
        Intent starter = new Intent(context, CallService.class);
        starter.putExtra("userSign", userSign);
        //android 8.0以后要像前台服务请求startForegroundService，需要在服务中调用startForeground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service launched this way must call startForeground soon after it starts, which
            // onCreate does before anything else.
            context.startForegroundService(starter);
        } else {
            context.startService(starter);
        }
    }

    /**
     * stopService ends the service if it is running, which leads to onDestroy removing the calling
     * delegate.
     */
    public static void stop(Context context) {
        Intent stopIntent = new Intent(context, CallService.class);
        context.stopService(stopIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Posted before the IM SDK setup so that the foreground requirement of
        // startForegroundService is met first.
        startForeground(NOTIFICATION_ID, createForegroundNotification());
        // Only the app's main process initializes the IM SDK; in any other process the service
        // still runs in the foreground but skips this step.
        if (SessionWrapper.isMainProcess(this)) {
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG);
            // The listener only logs connection progress; a failure reports its code and message
            // but neither stops the service nor retries.
            V2TIMManager.getInstance().initSDK(this, SDKAPPID, config, new V2TIMSDKListener() {
                @Override
                public void onConnecting() {
                    Logger.d("onConnecting");
                }

                @Override
                public void onConnectSuccess() {
                    Logger.d("onConnectSuccess");
                }

                @Override
                public void onConnectFailed(int code, String msg) {
                    Logger.d("onConnectFailed" + msg + "----code is: " + code);
                }
            });
        }
    }

    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "notification_channel_id_01";
        String channelName = "TRTC Foreground Service Notification";
        // Channels exist from Android 8.0, where the notification must name an existing channel,
        // so the channel is created before the builder uses its id. Creating it again with the
        // same id does not reset its importance. On older versions the channel id is ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("爱乐孕医生版视频通道");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle("爱乐孕医生服务");
        notificationBuilder.setContentText(getString(R.string.working));
        notificationBuilder.setWhen(System.currentTimeMillis());
        return notificationBuilder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTRTCCalling is null when no start command ever ran, for example when the service
        // stopped itself at once for lack of an intent.
        if (mTRTCCalling != null) {
            mTRTCCalling.removeDelegate(mTRTCCallingDelegate);
        }
    }

    private void initLiveRoom() {
    }

    private void initVoiceRoom() {
    }

    private void initTRTCCallingData(String userSign, String userId) {
        mTRTCCalling = TRTCCallingImpl.sharedInstance(this);
        mTRTCCalling.addDelegate(mTRTCCallingDelegate);
        // No login callback is passed, so the outcome of the calling login is not observed here.
        mTRTCCalling.login(SDKAPPID, userId, userSign, null);
    }

    private void initMeetingData(String userSign, String userId) {
        TRTCMeeting trtcMeeting = TRTCMeeting.sharedInstance(this);
        // The meeting login result is only logged and its code is ignored, so a failed login
        // leaves the service running as before.
        trtcMeeting.login(SDKAPPID, userId, userSign, new TRTCMeetingCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                Logger.d(msg);
            }
        });
    }
}
