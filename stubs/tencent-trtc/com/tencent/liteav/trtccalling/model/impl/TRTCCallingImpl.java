// Stand-in for the Tencent TRTC call/meeting modules (com.tencent.liteav), written from the app's calls:
// there is no call server: the state (signed-in user, pending invitation, outgoing call, call in
// progress) lives here, and a run plays the other party through the remote*() methods, which
// deliver to every registered delegate, on the main thread, what the SDK would.
package com.tencent.liteav.trtccalling.model.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCCallingImpl implements TRTCCalling {
    public enum State { IDLE, INVITED, CALLING, IN_CALL }

    private static TRTCCallingImpl instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<TRTCCallingDelegate> delegates = new CopyOnWriteArrayList<>();
    private String userId;
    private State state = State.IDLE;
    private String otherParty;
    private int callType;
    private boolean micMute, handsFree = true;

    public static synchronized TRTCCallingImpl sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCallingImpl();
        return instance;
    }

    private interface Event {
        void send(TRTCCallingDelegate d);
    }

    private void emit(Event e) {
        Runnable r = () -> {
            for (TRTCCallingDelegate d : delegates) e.send(d);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    @Override
    public void addDelegate(TRTCCallingDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate)) delegates.add(delegate);
    }

    @Override
    public void removeDelegate(TRTCCallingDelegate delegate) {
        delegates.remove(delegate);
    }

    public List<TRTCCallingDelegate> getDelegates() {
        return new ArrayList<>(delegates);
    }

    @Override
    public void login(int sdkAppId, String userId, String userSig, ActionCallBack callback) {
        // Any non-empty userSig is accepted, and sdkAppId is ignored. The real module has the
        // signature checked by the TRTC service.
        if (userId == null || userId.isEmpty() || userSig == null || userSig.isEmpty()) {
            this.userId = null;
            if (callback != null) callback.onError(-1, "invalid userId or userSig");
            return;
        }
        this.userId = userId;
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void logout(ActionCallBack callback) {
        userId = null;
        state = State.IDLE;
        otherParty = null;
        if (callback != null) callback.onSuccess();
    }

    public String getUserId() {
        return userId;
    }

    public State getState() {
        return state;
    }

    public String getOtherParty() {
        return otherParty;
    }

    public int getCallType() {
        return callType;
    }

    public boolean isMicMute() {
        return micMute;
    }

    public boolean isHandsFree() {
        return handsFree;
    }

    @Override
    public void call(String userId, int type) {
        if (this.userId == null) {
            emit(d -> d.onError(-1, "not logged in"));
            return;
        }
        if (state != State.IDLE) {
            emit(d -> d.onError(-2, "already in a call"));
            return;
        }
        // Only the outgoing call is recorded. Nothing reaches userId and no event is delivered, so
        // the call stays CALLING until a run calls one of the remote*() methods; the real module
        // sends an invitation.
        state = State.CALLING;
        otherParty = userId;
        callType = type;
    }

    @Override
    public void accept() {
        if (state != State.INVITED) return;
        state = State.IN_CALL;
        final String other = otherParty;
        emit(d -> d.onUserEnter(other));
    }

    @Override
    public void reject() {
        if (state != State.INVITED) return;
        state = State.IDLE;
        otherParty = null;
    }

    @Override
    public void hangup() {
        if (state == State.INVITED) {
            reject();
            return;
        }
        if (state == State.IDLE) return;
        boolean wasInCall = state == State.IN_CALL;
        state = State.IDLE;
        otherParty = null;
        if (wasInCall) emit(TRTCCallingDelegate::onCallEnd);
    }

    @Override
    public void setMicMute(boolean isMute) {
        // Only the flag is stored, and no microphone is touched. The real module mutes the local
        // microphone.
        micMute = isMute;
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
        // Only the flag is stored, and the audio route does not change. The real module switches
        // between speaker and earpiece.
        handsFree = isHandsFree;
    }

    // ---- the other party, played by a run ----

    /** sponsor invites this user; false (and nothing delivered) when not signed in or busy. */
    public boolean remoteInvite(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
        if (userId == null) return false;
        if (state != State.IDLE) return false;
        state = State.INVITED;
        otherParty = sponsor;
        this.callType = callType;
        final List<String> list = userIdList == null ? new ArrayList<>() : new ArrayList<>(userIdList);
        emit(d -> d.onInvited(sponsor, list, isFromGroup, callType));
        return true;
    }

    /** The sponsor withdraws the pending invitation. */
    public void remoteCancel() {
        if (state != State.INVITED) return;
        state = State.IDLE;
        otherParty = null;
        emit(TRTCCallingDelegate::onCallingCancel);
    }

    /** The called user answers this user's outgoing call. */
    public void remoteAccept() {
        if (state != State.CALLING) return;
        state = State.IN_CALL;
        final String other = otherParty;
        emit(d -> d.onUserEnter(other));
    }

    /** The called user declines. */
    public void remoteReject() {
        if (state != State.CALLING) return;
        final String other = otherParty;
        state = State.IDLE;
        otherParty = null;
        emit(d -> d.onReject(other));
    }

    /** The called user is on another call. */
    public void remoteLineBusy() {
        if (state != State.CALLING) return;
        final String other = otherParty;
        state = State.IDLE;
        otherParty = null;
        emit(d -> d.onLineBusy(other));
    }

    /** Nobody answers: the outgoing call times out. */
    public void remoteNoResponse() {
        if (state != State.CALLING) return;
        final String other = otherParty;
        state = State.IDLE;
        otherParty = null;
        emit(d -> {
            d.onNoResp(other);
            d.onCallingTimeout();
        });
    }

    /** The other party leaves the call in progress. */
    public void remoteHangup() {
        if (state != State.IN_CALL) return;
        final String other = otherParty;
        state = State.IDLE;
        otherParty = null;
        emit(d -> {
            d.onUserLeave(other);
            d.onCallEnd();
        });
    }
}
