// Stand-in for the Tencent TRTC call/meeting modules (com.tencent.liteav), written from the app's calls:
// the meeting room screen (built in code; the app's manifest declares it): enterRoom opens it,
// it enters the room through TRTCMeeting, shows the room and this user's camera/mic state, and
// "离开" leaves the room and closes it.
package com.tencent.liteav.meeting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.meeting.model.TRTCMeeting;

public class MeetingMainActivity extends Activity {
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_AVATAR = "user_avatar";
    public static final String KEY_OPEN_CAMERA = "open_camera";
    public static final String KEY_OPEN_AUDIO = "open_audio";
    public static final String KEY_VIDEO_QUALITY = "video_quality";

    public static void enterRoom(Context context, int roomId, String userId, String userName, String userAvatar,
                                 boolean openCamera, boolean openAudio, int videoQuality) {
        Intent intent = new Intent(context, MeetingMainActivity.class)
                .putExtra(KEY_ROOM_ID, roomId)
                .putExtra(KEY_USER_ID, userId)
                .putExtra(KEY_USER_NAME, userName)
                .putExtra(KEY_USER_AVATAR, userAvatar)
                .putExtra(KEY_OPEN_CAMERA, openCamera)
                .putExtra(KEY_OPEN_AUDIO, openAudio)
                .putExtra(KEY_VIDEO_QUALITY, videoQuality);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        // Only the room id, the user name and the camera/mic flags are read. The user id, avatar
        // and video quality travel in the intent unused, and no camera, microphone or video is
        // opened, unlike the TRTC meeting screen, which streams them.
        int roomId = in.getIntExtra(KEY_ROOM_ID, -1);
        final TRTCMeeting meeting = TRTCMeeting.sharedInstance(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView room = new TextView(this);
        TextView self = new TextView(this);
        self.setText(in.getStringExtra(KEY_USER_NAME) + "  摄像头:" + (in.getBooleanExtra(KEY_OPEN_CAMERA, false) ? "开" : "关")
                + "  麦克风:" + (in.getBooleanExtra(KEY_OPEN_AUDIO, false) ? "开" : "关"));
        meeting.enterMeeting(roomId, (code, msg) -> room.setText("会议号 " + roomId + (code == 0 ? "" : "（" + msg + "）")));
        Button leave = new Button(this);
        leave.setText("离开");
        leave.setOnClickListener(v -> finish());
        root.addView(room);
        root.addView(self);
        root.addView(leave);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        TRTCMeeting.sharedInstance(this).leaveMeeting(null);
        super.onDestroy();
    }
}
