/*
 * Runs one side of a one-to-one video call on the shared TRTCCalling instance. startBeingCall and
 * startCallSomeone pack the mode and both users into the intent. initWidget shows the other user,
 * registers the delegate and, when calling, places the call. Clicks accept or end the call, and
 * the delegate sends every remote end into the same onCallOver path that closes the screen. The
 * incoming-call listener lives in a static field, set before launch and cleared in onDestroy.
 */
package com.ralvovo.aileyundoctor.ui.nav;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.base.BaseActivity;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate;
import com.tencent.liteav.trtccalling.model.impl.TRTCCallingImpl;
import com.tencent.liteav.trtccalling.ui.CallOnclickListener;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Video call screen. Called: the caller is shown with accept and hang-up; hanging up (before or
 * after answering) ends the call and tells the listener. Calling: the callee is invited and shown
 * with hang-up only. The screen follows the call: when the other side cancels, hangs up, rejects, is
 * busy or does not answer, or the call times out, it ends as a hang-up does.
 */
public class TRTCVideoCallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode values carried in the type extra; a missing extra is read as TYPE_CALL.
     */
    private static final int TYPE_BEING_CALLED = 1;
    private static final int TYPE_CALL = 2;

    /** Set by startBeingCall; an activity-owned listener cannot travel in the intent. */
    private static CallOnclickListener sListener;

    private int mType;
    private UserInfo mSelf;
    private UserInfo mOther;
    /**
     * Set once the callee accepts; it decides whether hang-up rejects the call or hangs it up.
     */
    private boolean mAnswered;
    private TextView mTextStatus;
    private View mAccept;

    /**
     * Only the outcomes that end the call are acted on; every other callback is ignored by this
     * screen.
     */
    private final TRTCCallingDelegate mDelegate = new TRTCCallingDelegate() {
        @Override public void onError(int code, String msg) { }
        @Override public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) { }
        @Override public void onGroupCallInviteeListUpdate(List<String> userIdList) { }
        @Override public void onUserEnter(String userId) { }
        @Override public void onUserLeave(String userId) { }
        @Override public void onReject(String userId) { onCallOver(); }
        @Override public void onNoResp(String userId) { onCallOver(); }
        @Override public void onLineBusy(String userId) { onCallOver(); }
        @Override public void onCallingCancel() { onCallOver(); }
        @Override public void onCallingTimeout() { onCallOver(); }
        @Override public void onCallEnd() { onCallOver(); }
        @Override public void onUserVideoAvailable(String userId, boolean available) { }
        @Override public void onUserAudioAvailable(String userId, boolean available) { }
        @Override public void onUserVoiceVolume(Map<String, Integer> volumeMap) { }
    };

    public static class UserInfo implements Serializable {
        public String userId;
        public String userAvatar;
        public String userName;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service or the
     * application, start the screen.
     */
    public static void startBeingCall(Context context, UserInfo selfInfo, UserInfo callerInfo, List<UserInfo> otherInfo,
                                      String sponsorId, CallOnclickListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra("type", TYPE_BEING_CALLED);
        intent.putExtra("self", selfInfo);
        intent.putExtra("other", callerInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only the first user in the list is shown and called, so the list must not be empty.
     */
    public static void startCallSomeone(Context context, UserInfo selfInfo, List<UserInfo> callUserInfoList, String consultId) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra("type", TYPE_CALL);
        intent.putExtra("self", selfInfo);
        intent.putExtra("other", callUserInfoList.get(0));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_trtc_video_call;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A missing mode defaults to calling, which places an outgoing call below.
        mType = getIntent().getIntExtra("type", TYPE_CALL);
        mSelf = (UserInfo) getIntent().getSerializableExtra("self");
        mOther = (UserInfo) getIntent().getSerializableExtra("other");
        mTextStatus = findViewById(R.id.tv_call_status);
        mAccept = findViewById(R.id.btn_accept);
        ((TextView) findViewById(R.id.tv_call_name)).setText(mOther.userName);
        Glide.with(this).load(mOther.userAvatar).placeholder(R.mipmap.ic_launcher)
                .into((ImageView) findViewById(R.id.iv_call_avatar));
        mAccept.setOnClickListener(this);
        findViewById(R.id.btn_hangup).setOnClickListener(this);
        // Added before call() so that an immediate reject or busy reply reaches this screen.
        TRTCCallingImpl.sharedInstance(this).addDelegate(mDelegate);
        if (mType == TYPE_BEING_CALLED) {
            mTextStatus.setText(R.string.call_invite_video);
        } else {
            mAccept.setVisibility(View.GONE);
            mTextStatus.setText(R.string.call_waiting);
            // Nothing here updates the status when the callee joins; only an ending outcome
            // changes the screen.
            TRTCCallingImpl.sharedInstance(this).call(mOther.userId, TRTCCalling.TYPE_VIDEO_CALL);
        }
    }

    @Override
    public void onClick(View v) {
        TRTCCalling calling = TRTCCallingImpl.sharedInstance(this);
        if (v.getId() == R.id.btn_accept) {
            // The button is hidden so it cannot be pressed twice, and mAnswered is set so a later
            // hang-up ends the call instead of rejecting it.
            calling.accept();
            mAnswered = true;
            mAccept.setVisibility(View.GONE);
            mTextStatus.setText(R.string.call_in_progress);
            if (sListener != null) {
                // Both ids are sent as numbers, so each userId must be a decimal string; otherwise
                // Long.valueOf throws NumberFormatException.
                sListener.onCallAnswer(Long.valueOf(mOther.userId), Long.valueOf(mSelf.userId));
            }
        } else if (v.getId() == R.id.btn_hangup) {
            // The delegate is removed first so the end event caused by this side's own reject or
            // hangup does not come back through it.
            calling.removeDelegate(mDelegate);
            // A callee who has not answered rejects; a caller, or a callee already in the call,
            // hangs up.
            if (mType == TYPE_BEING_CALLED && !mAnswered) {
                calling.reject();
            } else {
                calling.hangup();
            }
            onCallOver();
        }
    }

    /** The call is over, on either side: tells the listener (once) and closes. */
    private void onCallOver() {
        // finish() marks the activity as finishing, so a second end event, e.g. onCallEnd right
        // after onReject, returns here and the listener is told only once.
        if (isFinishing()) {
            return;
        }
        // Only the called side reports a cancel, with the same caller-then-self argument order as
        // onCallAnswer.
        if (mType == TYPE_BEING_CALLED && sListener != null) {
            sListener.onCallCancel(Long.valueOf(mOther.userId), Long.valueOf(mSelf.userId), TRTCCalling.TYPE_VIDEO_CALL);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Also covers closes that did not go through the hang-up button, such as a remote end or
        // the back key.
        TRTCCallingImpl.sharedInstance(this).removeDelegate(mDelegate);
        // Clearing the static field stops the caller's listener from being kept, or called, after
        // this screen is gone.
        sListener = null;
        super.onDestroy();
    }
}
