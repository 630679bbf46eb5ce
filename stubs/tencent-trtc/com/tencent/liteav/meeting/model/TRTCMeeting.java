// Stand-in for the Tencent TRTC call/meeting modules (com.tencent.liteav), written from the app's calls:
// there is no meeting server: sign-in checks its arguments, and the meeting room this user is in
// (entered through MeetingMainActivity) is kept here.
package com.tencent.liteav.meeting.model;

import android.content.Context;

public class TRTCMeeting {
    private static TRTCMeeting instance;
    private String userId;
    private int roomId = -1;

    public static synchronized TRTCMeeting sharedInstance(Context context) {
        if (instance == null) instance = new TRTCMeeting();
        return instance;
    }

    public void login(int sdkAppId, String userId, String userSig, TRTCMeetingCallback.ActionCallback callback) {
        if (userId == null || userId.isEmpty() || userSig == null || userSig.isEmpty()) {
            this.userId = null;
            if (callback != null) callback.onCallback(-1, "login fail: invalid userId or userSig");
            return;
        }
        this.userId = userId;
        if (callback != null) callback.onCallback(0, "login success");
    }

    public void logout(TRTCMeetingCallback.ActionCallback callback) {
        userId = null;
        roomId = -1;
        if (callback != null) callback.onCallback(0, "logout success");
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Records any roomId and always reports code 0, even when nobody is signed in. The real module
     * joins the room through the TRTC service and can report a failure.
     */
    public void enterMeeting(int roomId, TRTCMeetingCallback.ActionCallback callback) {
        this.roomId = roomId;
        if (callback != null) callback.onCallback(0, "enter room success");
    }

    public void leaveMeeting(TRTCMeetingCallback.ActionCallback callback) {
        roomId = -1;
        if (callback != null) callback.onCallback(0, "exit room success");
    }

    /** The room this user is in, or -1. */
    public int getRoomId() {
        return roomId;
    }
}
