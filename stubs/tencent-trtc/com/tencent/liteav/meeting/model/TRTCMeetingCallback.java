// Stand-in for the Tencent TRTC call/meeting modules (com.tencent.liteav), written from the app's calls:
// the answer to a meeting action: code 0 is success.
package com.tencent.liteav.meeting.model;

public class TRTCMeetingCallback {
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }
}
