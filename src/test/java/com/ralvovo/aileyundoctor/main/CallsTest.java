/*
 * Checks the call flow. After sign-in MainActivity starts CallService, which the test runs by
 * hand, and the service signs in to the shared TRTCCallingImpl. The test then plays the far side
 * with remoteInvite, remoteCancel and remoteHangup. Invitations must start TRTCVideoCallActivity
 * or TRTCAudioCallActivity with the caller's details from the server, and every ended call must be
 * recorded on the server. startWithCallService lets the home tab's first requests finish and
 * drains earlier activity starts, so later waits only see what the call produced.
 */
package com.ralvovo.aileyundoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.service.CallService;
import com.ralvovo.aileyundoctor.ui.nav.TRTCVideoCallActivity;
import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate;
import com.tencent.liteav.trtccalling.model.impl.TRTCCallingImpl;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Calls: the call service signs in with the stand-in's signature; invitations open the call screens; a cancel ends the call. */
public class CallsTest extends AppTestCase {
    private TRTCCallingImpl calling;

    @Before
    public void noCallInProgress() {
        // The call stand-in is one per JVM: drop the services and the call state earlier tests left there.
        calling = TRTCCallingImpl.sharedInstance(RuntimeEnvironment.getApplication());
        for (TRTCCallingDelegate d : calling.getDelegates()) calling.removeDelegate(d);
        calling.logout(null);
    }

    /** Signs in, opens the main screen and runs the call service it starts, as the system would. */
    private MainActivity startWithCallService() {
        signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service start is posted, so the main looper has to run before it is queued.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CallService.class.getName(), service.getComponent().getClassName());
        // Flags 0 and start id 1, as for the first start of a service.
        Robolectric.buildService(CallService.class, service).create().startCommand(0, 1);
        // The home tab's first loads end here, not in the next test (after its reset they would sign it out).
        waitUntil(() -> requestsTo("messageCenter/unRead") >= 1 && requestsTo("userServerStatistics") >= 1);
        settle(300);
        // Drops activity starts from the home tab, so nextScreen only meets those an invitation
        // causes.
        nextStartedActivity();
        return a;
    }

    private static Intent nextScreen(Class<?> screen) {
        // A one-element array, because the lambda can only assign through an effectively final
        // reference.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next = nextStartedActivity();
            // Screens of other classes are drained and discarded while waiting.
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void afterLoginTheCallServiceSignsInWithTheStandInSignature() {
        startWithCallService();
        assertEquals("1001", calling.getUserId());
        assertTrue(CallService.userSign.startsWith("stub-sig-1001-"));
    }

    @Test
    public void aVideoInvitationOpensTheVideoScreenAndCancellingSendsEndPhone() {
        startWithCallService();
        // Call type 2 here leads to the video screen, and type 1 in the audio test leads to the
        // audio screen.
        assertTrue(calling.remoteInvite("5001", Collections.singletonList("1001"), false, 2));
        Intent screen = nextScreen(TRTCVideoCallActivity.class);
        TRTCVideoCallActivity.UserInfo self = (TRTCVideoCallActivity.UserInfo) screen.getSerializableExtra("self");
        TRTCVideoCallActivity.UserInfo other = (TRTCVideoCallActivity.UserInfo) screen.getSerializableExtra("other");
        assertEquals("1001", self.userId);
        assertEquals("王建华", self.userName);
        assertEquals("5001", other.userId);
        assertEquals("刘芳", other.userName);
        assertEquals("https://app.example/hc-files/files/member-5001.png", other.userAvatar);

        // The doctor hangs up before answering.
        TRTCVideoCallActivity call = Robolectric.buildActivity(TRTCVideoCallActivity.class, screen).setup().get();
        call.findViewById(R.id.btn_hangup).performClick();
        // The array appears in the server's data only once the app has reported the end of a call.
        waitUntil(() -> server.data().getJSONArray("calls") != null && !server.data().getJSONArray("calls").isEmpty());
        JSONObject ended = server.data().getJSONArray("calls").getJSONObject(0);
        assertEquals(1001L, ended.getLongValue("userId"));
        assertEquals(5001L, ended.getLongValue("memberId"));
        assertEquals(TRTCCallingImpl.State.IDLE, calling.getState());
        assertTrue(call.isFinishing());
    }

    private int endedCalls() {
        return server.data().getJSONArray("calls") == null ? 0 : server.data().getJSONArray("calls").size();
    }

    @Test
    public void theVideoScreenClosesWhenThePatientCancelsOrHangsUp() {
        startWithCallService();
        // Each ended call refreshes the unread count, so the count taken before the calls is the
        // baseline for the final wait.
        long refreshes = requestsTo("messageCenter/unRead");
        // The patient cancels before the doctor answers.
        assertTrue(calling.remoteInvite("5001", Collections.singletonList("1001"), false, 2));
        TRTCVideoCallActivity call = Robolectric.buildActivity(TRTCVideoCallActivity.class, nextScreen(TRTCVideoCallActivity.class)).setup().get();
        calling.remoteCancel();
        // remoteCancel finishes the screen at once, with no looper run in between.
        assertTrue(call.isFinishing());
        waitUntil(() -> endedCalls() == 1);

        // The doctor answers, then the patient hangs up.
        assertTrue(calling.remoteInvite("5001", Collections.singletonList("1001"), false, 2));
        call = Robolectric.buildActivity(TRTCVideoCallActivity.class, nextScreen(TRTCVideoCallActivity.class)).setup().get();
        // Accepting moves the call to IN_CALL before the patient hangs up, so the second end comes
        // from a running call.
        call.findViewById(R.id.btn_accept).performClick();
        assertEquals(TRTCCallingImpl.State.IN_CALL, calling.getState());
        calling.remoteHangup();
        assertTrue(call.isFinishing());
        waitUntil(() -> endedCalls() == 2 && requestsTo("messageCenter/unRead") >= refreshes + 2); // each end refreshes the home tab
        // After settling, the count is checked again so that a repeated report would show up as a
        // third entry.
        settle(300);
        assertEquals(2, endedCalls());
    }

    @Test
    public void anAudioInvitationOpensTheAudioScreen() {
        startWithCallService();
        assertTrue(calling.remoteInvite("5002", Collections.singletonList("1001"), false, 1));
        Intent screen = nextScreen(TRTCAudioCallActivity.class);
        TRTCAudioCallActivity.UserInfo sponsor = (TRTCAudioCallActivity.UserInfo) screen.getSerializableExtra(TRTCAudioCallActivity.EXTRA_SPONSOR);
        TRTCAudioCallActivity.UserInfo self = (TRTCAudioCallActivity.UserInfo) screen.getSerializableExtra(TRTCAudioCallActivity.EXTRA_SELF);
        assertEquals("5002", sponsor.userId);
        assertEquals("赵敏", sponsor.userName);
        assertEquals("https://app.example/hc-files/files/member-5002.png", sponsor.userAvatar);
        assertEquals("王建华", self.userName);
    }

    @Test
    public void anInvitationFromAnUnknownPatientShowsTheServerWordsAndNoScreen() {
        startWithCallService();
        assertTrue(calling.remoteInvite("9999", Collections.singletonList("1001"), false, 2));
        waitUntil(() -> "患者不存在".equals(latestToast()));
        // Null here means the unknown caller started no screen with a component.
        assertNull(nextStartedActivity());
    }

    @Test
    public void aRestartWithoutItsIntentStopsTheServiceInsteadOfCrashing() {
        signIn();
        // The system restarts a killed sticky service with no intent.
        CallService service = Robolectric.buildService(CallService.class).create().get();
        // START_NOT_STICKY keeps the system from restarting the service again, and the service
        // stops itself.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
