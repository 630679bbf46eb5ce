/*
 * Drives ConsultSettingActivity through its time pickers, price and address fields, booking-count
 * sheets and delete buttons, and checks that every refused input shows its message and is never
 * written to the backend. Each test signs in, opens one or more settings screens through open, and
 * waits until the loaded values appear. It then acts through the shared helpers of
 * ConsultSettingActivityTest and lets pending work run with settle before reading the stored
 * settings back through settings(). Screens opened in a test are recorded in opened and torn down
 * after it, newest first.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.ralvovo.aileyundoctor.ui.setting.ConsultSettingActivityTest.byDate;
import static com.ralvovo.aileyundoctor.ui.setting.ConsultSettingActivityTest.day;
import static com.ralvovo.aileyundoctor.ui.setting.ConsultSettingActivityTest.popup;
import static com.ralvovo.aileyundoctor.ui.setting.ConsultSettingActivityTest.row;
import static com.ralvovo.aileyundoctor.ui.setting.ConsultSettingActivityTest.tap;
import static com.ralvovo.aileyundoctor.ui.setting.ConsultSettingActivityTest.tapRow;
import static com.ralvovo.aileyundoctor.ui.setting.ConsultSettingActivityTest.text;
import static com.ralvovo.aileyundoctor.ui.setting.ConsultSettingActivityTest.wheel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The rules the schedule screens rest on: time order, the price rule, booked counts and refused deletes. */
public class ScheduleRulesTest extends AppTestCase {

    /**
     * Controllers in the order their screens were opened; closeScreens walks the list backwards so
     * the newest screen goes down before the ones beneath it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // setup() left each screen resumed, so the teardown runs pause, stop and destroy in that
        // order.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /**
     * Runs create, start and resume on a ConsultSettingActivity for the given intent and records
     * its controller so the teardown reaches it.
     */
    private ConsultSettingActivity open(Intent intent) {
        ActivityController<ConsultSettingActivity> c = Robolectric.buildActivity(ConsultSettingActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * The name extra picks which settings form the screen shows; the tests below read different
     * field ids for each name.
     */
    private ConsultSettingActivity open(String name) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ConsultSettingActivity.class).putExtra("name", name));
    }

    /**
     * Reads the backend's stored settings under key 1001, so the asserts check what was saved
     * rather than what the screen shows.
     */
    private JSONObject settings() {
        return server.data().getJSONObject("settings").getJSONObject("1001");
    }

    /**
     * Depth-first search of a view tree for a TextView whose whole text equals the given one.
     * Views that are neither a TextView nor a ViewGroup count as no match, so a popup's message
     * can be found without knowing its view id.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void anEndBeforeTheStartIsRefusedByEveryTimePicker() {
        signIn();
        // text consult hours: 18:00 - 09:00
        ConsultSettingActivity text = open("图文咨询设置");
        // The price reaching 20 shows that the stored settings have loaded; tapping earlier would
        // act on the defaults.
        waitUntil(() -> text(text, R.id.et_tw_price).equals("20"));
        tap(text.findViewById(R.id.tv_consult_time));
        TimePickPopUp1 hours = popup(text, TimePickPopUp1.class);
        // Start wheel on 18 and end wheel on 9, the 18:00 and 09:00 of the comment above, so the
        // end comes before the start.
        wheel(hours, R.id.wheelview1).setSelectedItemPosition(18);
        wheel(hours, R.id.wheelview3).setSelectedItemPosition(9);
        tap(hours.findViewById(R.id.confirm));
        assertEquals("结束时间必须大于起始时间", latestToast());
        // The label keeps its loaded range, so the refused pick changed nothing.
        assertEquals("08:00 - 20:00", text(text, R.id.tv_consult_time));

        // a video slot today 15:00-10:00
        ConsultSettingActivity video = open("视频咨询设置");
        RecyclerView grid = video.findViewById(R.id.rv_queue);
        // Waits for both the price and the grid's adapter, because tapRow needs bound rows.
        waitUntil(() -> text(video, R.id.et_spwz_price).equals("50") && grid.getAdapter() != null);
        tapRow(grid, 0);
        TimePickPopUp slot = popup(video, TimePickPopUp.class);
        // These wheels step in half hours, so 30 and 20 are the 15:00 and 10:00 named above; 40
        // and 16 below are likewise 20:00 and 08:00.
        wheel(slot, R.id.wheelview1).setSelectedItemPosition(30);
        wheel(slot, R.id.wheelview2).setSelectedItemPosition(20);
        tap(slot.findViewById(R.id.save_btn));
        assertEquals("结束时间必须大于起始时间", latestToast());
        // Lets any save the refused pick might have queued reach the backend, so a missing entry
        // for today means nothing was written.
        settle(200);
        assertNull(byDate(settings().getJSONArray("videoSchedules"), "subjectsDate", day(0)));

        // a remote-clinic slot tomorrow 20:00-08:00: a notice, and the picker stays
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConsultSettingActivity clinic = open(new Intent(host, ConsultSettingActivity.class)
                .putExtra("name", "远程门诊设置").putExtra("cloud", ConsultSettingActivityTest.loadCloud(host)));
        tapRow(clinic.findViewById(R.id.rv_ycmz_queue), 0);
        RecyclerView slots = popup(clinic, ReversePickPopUpYCMZ.class).findViewById(R.id.rv_ycmz);
        // Tapping the count button on row 1 of the slot list opens the add-slot picker.
        tap(row(slots, 1).findViewById(R.id.num_schedule));
        TimePickPopUp2 add = popup(clinic, TimePickPopUp2.class);
        wheel(add, R.id.wheelview1).setSelectedItemPosition(40);
        wheel(add, R.id.wheelview2).setSelectedItemPosition(16);
        tap(add.findViewById(R.id.save_btn));
        ConfirmPopupView notice = popup(clinic, ConfirmPopupView.class);
        // Here the refusal comes as a confirm popup, not a toast, so its text is searched for
        // among the popup's views.
        assertTrue(shows(notice, "结束时间必须大于起始时间"));
        assertNotNull(popup(clinic, TimePickPopUp2.class));
        settle(200);
        // The stored clinic still holds its one slot.
        assertEquals(1, settings().getJSONObject("cloud").getJSONArray("slots").size());
    }

    @Test
    public void aBadPriceOrEmptyRoundsOrAddressIsRefused() {
        signIn();
        ConsultSettingActivity text = open("图文咨询设置");
        waitUntil(() -> text(text, R.id.et_tw_price).equals("20"));
        ((EditText) text.findViewById(R.id.et_tw_price)).setText("1.2.3");
        // A price with two decimal points is refused with the price message.
        tap(text.findViewById(R.id.save_btn));
        assertEquals("请输入正确的价格", latestToast());
        ((EditText) text.findViewById(R.id.et_tw_price)).setText("12");
        ((EditText) text.findViewById(R.id.et_tw_unit)).setText("");
        tap(text.findViewById(R.id.save_btn));
        assertEquals("请输入正确的回合数", latestToast());
        // A refused save leaves the screen open.
        assertFalse(text.isFinishing());

        ConsultSettingActivity reserve = open("精准预约设置");
        // The loaded address is the sign that this form has its data.
        waitUntil(() -> text(reserve, R.id.jzyy_et_address).equals("门诊楼三层生殖医学科"));
        ((EditText) reserve.findViewById(R.id.jzyy_et_price)).setText("45");
        ((EditText) reserve.findViewById(R.id.jzyy_et_address)).setText("");
        tap(reserve.findViewById(R.id.save_btn));
        assertEquals("请输入正确地址", latestToast());

        settle(200);
        // Neither 12 nor 45 was stored: the backend still holds the loaded prices.
        assertEquals("20", settings().getJSONObject("ltzx").getString("price"));
        assertEquals("30", settings().getJSONObject("jzyy").getString("price"));
    }

    @Test
    public void bookedCountsLimitChanges() {
        signIn();
        // day+3's video slot has bookings: no picker
        ConsultSettingActivity video = open("视频咨询设置");
        RecyclerView grid = video.findViewById(R.id.rv_queue);
        waitUntil(() -> text(video, R.id.et_spwz_price).equals("50") && grid.getAdapter() != null);
        // Row 3 is day+3, whose slot has bookings, so a tap shows a toast and opens no picker.
        tapRow(grid, 3);
        assertEquals("当前排班已存在预约，无法修改", latestToast());
        assertNull(popup(video, TimePickPopUp.class));

        ConsultSettingActivity reserve = open("精准预约设置");
        RecyclerView days = reserve.findViewById(R.id.rv_yy_queue);
        waitUntil(() -> text(reserve, R.id.jzyy_et_address).equals("门诊楼三层生殖医学科"));
        JSONArray stored = settings().getJSONArray("reserveSchedules");

        // day+2 has one morning booking: a morning of 0 is refused, the sheet stays open
        tapRow(days, 1);
        ReversePickPopUp pick = popup(reserve, ReversePickPopUp.class);
        // Ten taps on the morning minus bring the stored morning count of 10 down to 0.
        for (int i = 0; i < 10; i++) tap(pick.findViewById(R.id.sub_am));
        tap(pick.findViewById(R.id.save_btn));
        TextView hint = pick.findViewById(R.id.am_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("当前已预约1人，接诊人数必须大于已预约人数", hint.getText().toString());
        // The same sheet is still showing, so a refused save keeps the user's input.
        assertSame(pick, popup(reserve, ReversePickPopUp.class));
        // close_action dismisses the sheet so the next row can open its own.
        tap(pick.findViewById(R.id.close_action));

        // tomorrow is new: 0/0 is refused
        tapRow(days, 0);
        // Saving a new day with both counts at zero is refused by toast.
        tap(popup(reserve, ReversePickPopUp.class).findViewById(R.id.save_btn));
        assertEquals("请选择预约人数", latestToast());

        settle(200);
        // Day+2 keeps its 10 mornings and tomorrow gets no entry, so neither refused save was
        // written.
        assertEquals(10, byDate(stored, "subjectsDate", day(2)).getIntValue("morningNum"));
        assertNull(byDate(stored, "subjectsDate", day(1)));
    }

    @Test
    public void aDayWithBookingsOrWithoutScheduleIsNotDeleted() {
        signIn();
        ConsultSettingActivity reserve = open("精准预约设置");
        RecyclerView days = reserve.findViewById(R.id.rv_yy_queue);
        waitUntil(() -> text(reserve, R.id.jzyy_et_address).equals("门诊楼三层生殖医学科"));

        // Row 1 is day+2 with one morning booking; close_btn asks to delete its schedule.
        tapRow(days, 1);
        ReversePickPopUp pick = popup(reserve, ReversePickPopUp.class);
        tap(pick.findViewById(R.id.close_btn));
        // The refusal goes to the sheet's morning hint, not to a toast.
        assertEquals("当前已预约1人，无法删除排班！", ((TextView) pick.findViewById(R.id.am_hint)).getText().toString());
        assertSame(pick, popup(reserve, ReversePickPopUp.class));
        tap(pick.findViewById(R.id.close_action));

        // Row 0, tomorrow, has no schedule, so there is nothing to delete.
        tapRow(days, 0);
        tap(popup(reserve, ReversePickPopUp.class).findViewById(R.id.close_btn));
        assertEquals("该日期暂无排班", latestToast());

        settle(200);
        // Both stored reserve days are still there.
        assertEquals(2, settings().getJSONArray("reserveSchedules").size());
    }
}
