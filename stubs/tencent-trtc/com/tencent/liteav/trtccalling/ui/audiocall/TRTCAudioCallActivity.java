// Stand-in for the Tencent TRTC call/meeting modules (com.tencent.liteav), written from the app's calls:
// the incoming audio call screen (built in code; the app's manifest declares it): shows the
// caller, "接听" answers through TRTCCalling.accept(), "挂断" rejects or hangs up; the screen closes
// when the call is cancelled by the caller or ends.
package com.tencent.liteav.trtccalling.ui.audiocall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate;
import com.tencent.liteav.trtccalling.model.impl.TRTCCallingImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TRTCAudioCallActivity extends Activity {
    public static final String EXTRA_SELF = "self_info";
    public static final String EXTRA_SPONSOR = "sponsor_info";
    public static final String EXTRA_OTHERS = "other_invitees";

    public static class UserInfo implements Serializable {
        public String userId;
        public String userAvatar;
        public String userName;
    }

    public static void startBeingCall(Context context, UserInfo selfInfo, UserInfo sponsorInfo, List<UserInfo> otherInvitingUsers) {
        Intent intent = new Intent(context, TRTCAudioCallActivity.class)
                .putExtra(EXTRA_SELF, selfInfo)
                .putExtra(EXTRA_SPONSOR, sponsorInfo)
                .putExtra(EXTRA_OTHERS, otherInvitingUsers == null ? new ArrayList<UserInfo>() : new ArrayList<>(otherInvitingUsers));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private TRTCCallingImpl calling;
    private TextView status;
    private boolean answered;

    private final TRTCCallingDelegate delegate = new TRTCCallingDelegate() {
        @Override public void onError(int code, String msg) { }
        @Override public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) { }
        @Override public void onGroupCallInviteeListUpdate(List<String> userIdList) { }
        @Override public void onUserEnter(String userId) { status.setText("通话中"); }
        @Override public void onUserLeave(String userId) { }
        @Override public void onReject(String userId) { finish(); }
        @Override public void onNoResp(String userId) { finish(); }
        @Override public void onLineBusy(String userId) { finish(); }
        @Override public void onCallingCancel() { finish(); }
        @Override public void onCallingTimeout() { finish(); }
        @Override public void onCallEnd() { finish(); }
        @Override public void onUserVideoAvailable(String userId, boolean available) { }
        @Override public void onUserAudioAvailable(String userId, boolean available) { }
        @Override public void onUserVoiceVolume(Map<String, Integer> volumeMap) { }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calling = TRTCCallingImpl.sharedInstance(this);
        calling.addDelegate(delegate);
        // Only the sponsor extra is read here; the self and other-invitee extras go unused. The
        // TRTC audio call screen also shows the other invitees.
        UserInfo sponsor = (UserInfo) getIntent().getSerializableExtra(EXTRA_SPONSOR);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(sponsor == null ? "" : (sponsor.userName != null ? sponsor.userName : sponsor.userId));
        name.setTextSize(22);
        status = new TextView(this);
        status.setText("邀请你进行语音通话");
        Button answer = new Button(this);
        answer.setText("接听");
        answer.setOnClickListener(v -> {
            answered = true;
            calling.accept();
            v.setEnabled(false);
        });
        Button hangup = new Button(this);
        hangup.setText("挂断");
        hangup.setOnClickListener(v -> {
            if (answered) calling.hangup();
            else calling.reject();
            finish();
        });
        root.addView(name);
        root.addView(status);
        root.addView(answer);
        root.addView(hangup);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        calling.removeDelegate(delegate);
        super.onDestroy();
    }
}
