/*
 * Opens ServiceSettingActivity the way its show method starts it, after changing the backend so
 * that one service reads as closed and the remote clinic as open. It then checks each entry's
 * label and the settings screen the entry starts. The reservation entry loads first and the
 * consult entries only after a delay, so the test waits on one, advances the main looper by 300
 * ms, then waits on the other. Every entry but the clinic is checked through opens, which reads
 * the name extra of the started ConsultSettingActivity.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.Cloud;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Service settings: which services are open, from the stand-in, and the settings each entry opens. */
public class ServiceSettingActivityTest extends AppTestCase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /**
     * Taps the entry, requires the started screen to be ConsultSettingActivity, and returns its
     * name extra, which picks the form that screen shows.
     */
    private static String opens(Activity a, int id) {
        ConsultSettingActivityTest.tap(a.findViewById(id));
        Intent next = nextStartedActivity();
        assertEquals(ConsultSettingActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("name");
    }

    @Test
    public void showsWhichServicesAreOpenAndEachEntryOpensItsSettings() {
        signIn();
        // Both changes are made before the screen loads, so spzx reads as closed and the clinic's
        // consultUser as open.
        server.data().getJSONObject("settings").getJSONObject("1001").getJSONObject("spzx").put("isOpen", 0);
        server.data().getJSONObject("settings").getJSONObject("1001").getJSONObject("cloud").getJSONObject("consultUser").put("open", 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceSettingActivity.show(host, "服务设置");
        // show only starts the screen; its intent is taken from the started ones and built here so
        // that every extra it put reaches the activity.
        ActivityController<ServiceSettingActivity> c = Robolectric.buildActivity(ServiceSettingActivity.class, nextStartedActivity()).setup();
        opened.add(c);
        ServiceSettingActivity a = c.get();
        waitUntil(() -> "管理".equals(ConsultSettingActivityTest.text(a, R.id.go_yy)));
        // the consult services are asked for 300 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> "管理".equals(ConsultSettingActivityTest.text(a, R.id.go_tw)));
        // spzx was closed above, so its entry offers to open the service instead of managing it.
        assertEquals("马上开通", ConsultSettingActivityTest.text(a, R.id.go_sp));
        assertEquals("管理", ConsultSettingActivityTest.text(a, R.id.go_ycmz));

        assertEquals("图文咨询设置", opens(a, R.id.go_tw));
        assertEquals("视频咨询设置", opens(a, R.id.go_sp));
        assertEquals("精准预约设置", opens(a, R.id.go_yy));

        // the remote clinic opens the native settings with the Cloud loaded here
        ConsultSettingActivityTest.tap(a.findViewById(R.id.go_ycmz));
        Intent clinic = nextStartedActivity();
        assertEquals("远程门诊设置", clinic.getStringExtra("name"));
        // The clinic entry passes a serialized Cloud whose consultUser price is 40.
        assertEquals("40", ((Cloud) clinic.getSerializableExtra("cloud")).getConsultUser().getPrice());
        ActivityController<ConsultSettingActivity> settings = Robolectric.buildActivity(ConsultSettingActivity.class, clinic).setup();
        opened.add(settings);
        // The settings screen fills its price from that extra.
        assertEquals("40", ConsultSettingActivityTest.text(settings.get(), R.id.ycmz_et_price));
    }
}
