/*
 * Checks the local broadcasts that MainActivity registers for, and the upload of a push device
 * token. Before each test the LocalBroadcastManager singleton is cleared, so the screen and send
 * share a manager on the current Application. After each test the static device token is cleared.
 * startMain signs in, starts the screen and drops any startup intent. send broadcasts and then
 * settles so the receivers run before the assertions.
 */
package com.ralvovo.aileyundoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.aileyundoctor.ui.web.WebCommonActivity;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.tencent.liteav.meeting.ui.MeetingMainActivity;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/** The local broadcasts the main screen listens to, and the push token it sends to the server. */
public class QyReceiverTest extends AppTestCase {

    @Before
    public void newLocalBroadcastManager() throws Exception {
        // LocalBroadcastManager keeps the first Application of this JVM and hands it to its receivers.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Once the field is cleared, the next getInstance creates a manager for this test's
        // Application. Both the activity and send therefore reach the same instance.
        instance.set(null, null);
    }

    @After
    public void noDeviceToken() {
        // The token is static, so leaving it set would let one test's token trigger an upload in a
        // later test.
        PushAgent.setDeviceToken(null);
    }

    private MainActivity startMain() {
        signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        // Throws away whatever startup opened, so each test reads only the intent its broadcast
        // causes.
        nextStartedActivity();
        return a;
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // LocalBroadcastManager delivers through a handler on the main looper, so the receivers
        // run only when the looper is settled.
        settle(50);
    }

    @Test
    public void cleanCacheEmptiesTheAppCache() throws IOException {
        startMain();
        // A file placed in the cache directory gives the clean-cache broadcast something to
        // delete, and its absence afterwards is the proof.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.tmp");
        assertTrue(cached.createNewFile());
        send(new Intent("com.qiaoyun.aileyun.clean_cache"));
        assertFalse(cached.exists());
    }

    @Test
    public void refreshUnreadReloadsTheHomeUnreadCount() {
        MainActivity a = startMain();
        TextView unread = a.findViewById(R.id.unread_tv);
        waitUntil(() -> unread.getVisibility() == View.VISIBLE && "2".equals(unread.getText().toString()));
        // Once every message is read the refresh should bring the count to zero, which hides the
        // badge.
        for (Object m : server.data().getJSONArray("messages")) ((JSONObject) m).put("read", true);
        send(new Intent("com.qiaoyun.aileyun.refresh_unread"));
        waitUntil(() -> unread.getVisibility() == View.GONE);
    }

    @Test
    public void openMeetingEntersTheRoomGiven() {
        startMain();
        // Only the camera flag and audioQuality are sent as options. The launched meeting is
        // expected to carry audioQuality as its video quality and to have audio off, though no
        // audio extra is given.
        send(new Intent("open_live_meeting_window").putExtra("roomId", 8801).putExtra("userId", "1001")
                .putExtra("userName", "王建华").putExtra("userAvater", "https://app.example/a.png")
                .putExtra("openCamera", true).putExtra("audioQuality", 2));
        Intent meeting = nextStartedActivity();
        assertEquals(MeetingMainActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(8801, meeting.getIntExtra(MeetingMainActivity.KEY_ROOM_ID, 0));
        assertEquals("1001", meeting.getStringExtra(MeetingMainActivity.KEY_USER_ID));
        assertEquals("王建华", meeting.getStringExtra(MeetingMainActivity.KEY_USER_NAME));
        assertEquals("https://app.example/a.png", meeting.getStringExtra(MeetingMainActivity.KEY_USER_AVATAR));
        assertTrue(meeting.getBooleanExtra(MeetingMainActivity.KEY_OPEN_CAMERA, false));
        assertFalse(meeting.getBooleanExtra(MeetingMainActivity.KEY_OPEN_AUDIO, true));
        assertEquals(2, meeting.getIntExtra(MeetingMainActivity.KEY_VIDEO_QUALITY, 0));
    }

    @Test
    public void openResultShowsTheResultsPageOnlyToUnitTypeOne() {
        startMain();
        send(new Intent("open_result").putExtra("consultId", 7001));
        Intent page = nextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), page.getComponent().getClassName());
        // The page's URL, title and consult id are all expected as string extras, with the consult
        // id converted from the int that was sent.
        assertEquals("https://app.example/doctor/#/consultationResults?status=9", page.getStringExtra("url"));
        assertEquals("视频会议结果", page.getStringExtra("name"));
        assertEquals("7001", page.getStringExtra("consultId"));

        UserBean user = AccountHelper.getUser();
        // The changed unit type is written through updateUserCache so that the receiver, reading
        // the cached user, sees unit type 2. It must then start nothing.
        user.setUnitType("2");
        AccountHelper.updateUserCache(user);
        send(new Intent("open_result").putExtra("consultId", 7001));
        assertNull(nextStartedActivity());
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() {
        startMain();
        send(new Intent("com.qiaoyun.aileyun.log_out"));
        assertFalse(AccountHelper.isLogin());
        assertEquals("退出成功", latestToast());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushTokenIsSentToTheServerAndKeptWithTheUser() {
        startMain();
        // The token is set after startup. The test waits until the cached user holds it, then
        // checks that the server's doctor record received the same value.
        PushAgent.setDeviceToken("umeng-token-1");
        waitUntil(() -> "umeng-token-1".equals(AccountHelper.getUser().getUmengDeviceToken()));
        assertEquals("umeng-token-1", server.data().getJSONArray("doctors").getJSONObject(0).getString("umengDeviceToken"));
    }
}
