// Stand-in for the Tencent TRTC call/meeting modules (com.tencent.liteav), written from the app's calls:
// what a call screen reports to the screen that opened it.
package com.tencent.liteav.trtccalling.ui;

public interface CallOnclickListener {
    void onCallAnswer(Long otherId, Long id);

    void onCallHandup(Boolean isInvitingToStart);

    void onCallCancel(Long fromId, Long toId, int callType);
}
