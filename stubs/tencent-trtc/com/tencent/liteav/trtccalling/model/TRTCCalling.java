// Stand-in for the Tencent TRTC call/meeting modules (com.tencent.liteav), written from the app's calls:
// the one-to-one call service: sign in, keep the app's delegates, place/answer/end calls.
package com.tencent.liteav.trtccalling.model;

public interface TRTCCalling {
    int TYPE_AUDIO_CALL = 1;
    int TYPE_VIDEO_CALL = 2;

    interface ActionCallBack {
        void onError(int code, String msg);

        void onSuccess();
    }

    void addDelegate(TRTCCallingDelegate delegate);

    void removeDelegate(TRTCCallingDelegate delegate);

    void login(int sdkAppId, String userId, String userSig, ActionCallBack callback);

    void logout(ActionCallBack callback);

    /** Calls userId (TYPE_AUDIO_CALL or TYPE_VIDEO_CALL). */
    void call(String userId, int type);

    /** Answers the pending invitation. */
    void accept();

    /** Declines the pending invitation. */
    void reject();

    /** Cancels the outgoing call or leaves the current one. */
    void hangup();

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);
}
