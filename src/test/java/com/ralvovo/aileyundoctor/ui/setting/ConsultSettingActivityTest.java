/*
 * Drives the four schedule modes of ConsultSettingActivity, chosen by the name extra. Text
 * consults have hours, a price, a count and an on/off box. Video slots sit on a seven-day grid,
 * and reservations have morning and afternoon counts on a seven-day grid plus an address.
 * Remote-clinic slots come in through a cloud extra that loadCloud fetches first. Each test signs
 * in, opens the screen through open() so closeScreens can tear it down, taps rows to raise pickers
 * found by popup(), and checks the result in the server's settings under key 1001. Grid edits are
 * stored per day when the picker saves, and price and switches only by the save button.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BasePopupView;
import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.QueueAdapter;
import com.ralvovo.aileyundoctor.bean.Cloud;
import com.ralvovo.aileyundoctor.bean.PbDetailItemBean;
import com.ralvovo.aileyundoctor.bean.PbEntity;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.util.DateUtils;
import com.zyyoona7.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import okhttp3.HttpUrl;

/** The four consult schedule screens of ConsultSettingActivity, one job each, against the stand-in. */
public class ConsultSettingActivityTest extends AppTestCase {

    /**
     * Controllers of every screen opened in a test, kept so closeScreens can destroy them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    ConsultSettingActivity open(String name) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ConsultSettingActivity.class).putExtra("name", name));
    }

    ConsultSettingActivity open(Intent intent) {
        // setup() takes the screen through create, start and resume, so its first load begins
        // here.
        ActivityController<ConsultSettingActivity> c = Robolectric.buildActivity(ConsultSettingActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Screens left open would stay on the app-wide EventBus and answer the next test's schedule events. */
    @After
    public void closeScreens() {
        // Runs pause, stop and destroy in lifecycle order for each screen, including those already
        // finishing.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The popup of the given kind now shown over the screen, or null. */
    @SuppressWarnings("unchecked")
    static <T extends BasePopupView> T popup(Activity a, Class<T> kind) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Searches from the last child down, so the most recently added popup of that kind wins
        // when several are stacked.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (kind.isInstance(content.getChildAt(i))) return (T) content.getChildAt(i);
        }
        return null;
    }

    /** Taps the row of the schedule grid (laid out so its rows exist). */
    static void tapRow(RecyclerView grid, int position) {
        tap(row(grid, position));
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife's click debouncing re-arms there). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row's view, after laying the list out so that its rows exist. */
    static View row(RecyclerView grid, int position) {
        // Lays out at exactly 1080 by 4000 pixels. Rows past that height get no holder, and the
        // lookup below then throws on null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The schedule row of the grid's current adapter (each reload of the video grid installs a new one). */
    static PbDetailItemBean item(RecyclerView grid, int position) {
        // Reads the adapter's backing list rather than its views, so a wait can detect reloaded
        // data before any rows are laid out.
        return ((QueueAdapter) grid.getAdapter()).getData().get(position);
    }

    static WheelView<?> wheel(View popup, int id) {
        return popup.findViewById(id);
    }

    static String day(int offset) {
        // Formats with the yyyy-MM-dd pattern the stored subjectsDate values use, so day(0) is
        // today and day(1) tomorrow.
        return DateUtils.getDateAfterOrBefore(DateUtils.getCurrentDate(), offset, "yyyy-MM-dd");
    }

    JSONObject settings() {
        // Returns the server's live object, so changes made here alter what the next load sees,
        // and tests can poll it for saves.
        return server.data().getJSONObject("settings").getJSONObject("1001");
    }

    static JSONObject byDate(JSONArray list, String field, String date) {
        for (int i = 0; i < list.size(); i++) {
            // Returns the first entry whose field equals the date, or null when none does. Tests
            // use the null to see that a day was deleted.
            if (date.equals(list.getJSONObject(i).getString(field))) return list.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void textConsultLoadsPicksHoursSavesAndComesBack() {
        signIn();
        ConsultSettingActivity a = open("图文咨询设置");
        // Waits on the price as the sign that the load has reached the form, then reads the other
        // fields.
        waitUntil(() -> text(a, R.id.et_tw_price).equals("20"));
        assertEquals("08:00 - 20:00", text(a, R.id.tv_consult_time));
        assertEquals("24", text(a, R.id.et_tw_unit));
        assertTrue(((CheckBox) a.findViewById(R.id.twdx_cb)).isChecked());
        View save = a.findViewById(R.id.save_btn);

        tap(a.findViewById(R.id.tv_consult_time));
        TimePickPopUp1 hours = popup(a, TimePickPopUp1.class);
        // On this picker the first wheel is the start hour, and the third and fourth are the end
        // hour and minutes. Positions 9, 18 and 30 give 09:00 - 18:30.
        wheel(hours, R.id.wheelview1).setSelectedItemPosition(9);
        wheel(hours, R.id.wheelview3).setSelectedItemPosition(18);
        wheel(hours, R.id.wheelview4).setSelectedItemPosition(30);
        tap(hours.findViewById(R.id.confirm));
        waitUntil(() -> text(a, R.id.tv_consult_time).equals("09:00 - 18:30"));

        ((EditText) a.findViewById(R.id.et_tw_price)).setText("35.5");
        ((EditText) a.findViewById(R.id.et_tw_unit)).setText("12");
        ((CheckBox) a.findViewById(R.id.twdx_cb)).setChecked(false);
        // Save writes price, count, hours and the box together, and closes the screen on success.
        tap(save);
        waitUntil(a::isFinishing);

        ConsultSettingActivity again = open("图文咨询设置");
        waitUntil(() -> text(again, R.id.et_tw_price).equals("35.5"));
        assertEquals("09:00 - 18:30", text(again, R.id.tv_consult_time));
        assertEquals("12", text(again, R.id.et_tw_unit));
        assertFalse(((CheckBox) again.findViewById(R.id.twdx_cb)).isChecked());
        // The server stores the end with seconds added, so 18:30 becomes 18:30:00.
        assertEquals("18:30:00", settings().getJSONObject("ltzx").getString("endTime"));
    }

    @Test
    public void textConsultSavesHoursWithoutAStartAndStaysOpenWhenTheSaveFails() {
        signIn();
        // settings with no start hour show as from 00:00 and save
        settings().getJSONObject("ltzx").remove("startTime");
        ConsultSettingActivity a = open("图文咨询设置");
        waitUntil(() -> text(a, R.id.et_tw_price).equals("20"));
        assertEquals("00:00 - 20:00", text(a, R.id.tv_consult_time));
        tap(a.findViewById(R.id.save_btn));
        // With the start missing, an unchanged save writes the shown 00:00 back as 00:00:00.
        waitUntil(() -> "00:00:00".equals(settings().getJSONObject("ltzx").getString("startTime")));
        waitUntil(a::isFinishing);

        // no text settings on the server: the form is filled in and saved; the save fails, the screen and its edits stay
        settings().remove("ltzx");
        ConsultSettingActivity empty = open("图文咨询设置");
        // The second getOpenConsultStatus request is this screen's load, the first being the
        // earlier screen's. The settle then lets its reply reach the form before typing.
        waitUntil(() -> requestsTo("getOpenConsultStatus") == 2);
        settle(100);
        ((EditText) empty.findViewById(R.id.et_tw_price)).setText("30");
        ((EditText) empty.findViewById(R.id.et_tw_unit)).setText("10");
        tap(empty.findViewById(R.id.save_btn));
        // String.valueOf turns a missing toast into the text null, so the check fails instead of
        // throwing.
        waitUntil(() -> String.valueOf(latestToast()).startsWith("保存失败"));
        assertFalse(empty.isFinishing());
        assertEquals("30", text(empty, R.id.et_tw_price));
    }

    @Test
    public void videoScheduleAddsEditsDeletesADayAndSavesPrice() {
        signIn();
        ConsultSettingActivity a = open("视频咨询设置");
        RecyclerView grid = a.findViewById(R.id.rv_queue);
        waitUntil(() -> text(a, R.id.et_spwz_price).equals("50") && grid.getAdapter() != null);
        // Seven rows, one per day, starting today.
        assertEquals(7, grid.getAdapter().getItemCount());
        View save = a.findViewById(R.id.save_btn);

        // today has no slot: add 10:00-12:00 for 6 people
        tapRow(grid, 0);
        TimePickPopUp add = popup(a, TimePickPopUp.class);
        // Time wheels count half hours from midnight, and the count wheel starts at one. Start
        // position 20 is 10:00, end position 24 is 12:00, and count position 5 is six people.
        wheel(add, R.id.wheelview1).setSelectedItemPosition(20);
        wheel(add, R.id.wheelview2).setSelectedItemPosition(24);
        wheel(add, R.id.wheelview3).setSelectedItemPosition(5);
        tap(add.findViewById(R.id.save_btn));
        // This is the server's live list, so the polls below see slots as they are added, changed
        // and removed.
        JSONArray slots = settings().getJSONArray("videoSchedules");
        waitUntil(() -> byDate(slots, "subjectsDate", day(0)) != null);
        JSONObject today = byDate(slots, "subjectsDate", day(0));
        assertEquals("10:00:00", today.getString("startTime"));
        assertEquals("12:00:00", today.getString("endTime"));
        assertEquals(6, today.getIntValue("recevieNum"));

        // tomorrow's slot 14:00-16:00 becomes 15:00-16:00
        waitUntil(() -> item(grid, 0).getId() != null);
        tapRow(grid, 1);
        TimePickPopUp edit = popup(a, TimePickPopUp.class);
        // Only the start wheel moves, and 30 half hours is 15:00. The end and the count stay as
        // stored.
        wheel(edit, R.id.wheelview1).setSelectedItemPosition(30);
        tap(edit.findViewById(R.id.save_btn));
        waitUntil(() -> "15:00:00".equals(byDate(slots, "subjectsDate", day(1)).getString("startTime")));

        // delete today's slot again
        waitUntil(() -> "15:00:00".equals(item(grid, 1).getStartTime()));
        tapRow(grid, 0);
        // On a day that already has a slot, this button deletes it.
        tap(popup(a, TimePickPopUp.class).findViewById(R.id.close_btn));
        waitUntil(() -> byDate(slots, "subjectsDate", day(0)) == null);

        ((EditText) a.findViewById(R.id.et_spwz_price)).setText("66");
        ((CheckBox) a.findViewById(R.id.spwz_cb)).setChecked(false);
        tap(save);
        // Price and the on/off box are saved only by the screen's save button, and an unchecked
        // box is stored as isOpen 0.
        waitUntil(() -> "66".equals(settings().getJSONObject("spzx").getString("price")));
        assertEquals(0, settings().getJSONObject("spzx").getIntValue("isOpen"));
    }

    @Test
    public void reservationSetsCountsDeletesADayAndSavesAddress() {
        signIn();
        ConsultSettingActivity a = open("精准预约设置");
        RecyclerView grid = a.findViewById(R.id.rv_yy_queue);
        waitUntil(() -> text(a, R.id.jzyy_et_address).equals("门诊楼三层生殖医学科"));
        // These seven days begin tomorrow, unlike the video grid, which begins today.
        assertEquals(7, grid.getAdapter().getItemCount());
        View save = a.findViewById(R.id.save_btn);
        JSONArray days = settings().getJSONArray("reserveSchedules");

        // tomorrow (row 0) is new: 2 in the morning, 1 in the afternoon
        tapRow(grid, 0);
        ReversePickPopUp pick = popup(a, ReversePickPopUp.class);
        // Two taps on the morning plus and one on the afternoon plus set counts of 2 and 1 on a
        // new day.
        tap(pick.findViewById(R.id.add_am));
        tap(pick.findViewById(R.id.add_am));
        tap(pick.findViewById(R.id.add_pm));
        tap(pick.findViewById(R.id.save_btn));
        waitUntil(() -> byDate(days, "subjectsDate", day(1)) != null);
        assertEquals(2, byDate(days, "subjectsDate", day(1)).getIntValue("morningNum"));
        assertEquals(1, byDate(days, "subjectsDate", day(1)).getIntValue("afternoonNum"));

        // day+2 (row 1) has 10/8 with one booked: lower the afternoon to 7
        waitUntil(() -> item(grid, 0).getId() != null);
        tapRow(grid, 1);
        pick = popup(a, ReversePickPopUp.class);
        // The picker opens with the stored counts, and one minus tap on the afternoon takes 8 to
        // 7.
        assertEquals("10", ((TextView) pick.findViewById(R.id.num_am)).getText().toString());
        tap(pick.findViewById(R.id.sub_pm));
        tap(pick.findViewById(R.id.save_btn));
        waitUntil(() -> byDate(days, "subjectsDate", day(2)).getIntValue("afternoonNum") == 7);

        // day+4 (row 3) has no bookings: delete it
        waitUntil(() -> item(grid, 1).getAfternoonNum() == 7);
        tapRow(grid, 3);
        // On a day with nothing booked, the close button deletes the day.
        tap(popup(a, ReversePickPopUp.class).findViewById(R.id.close_btn));
        waitUntil(() -> byDate(days, "subjectsDate", day(4)) == null);

        ((EditText) a.findViewById(R.id.jzyy_et_price)).setText("45");
        ((EditText) a.findViewById(R.id.jzyy_et_address)).setText("二号楼五层");
        tap(save);
        waitUntil(() -> "45".equals(settings().getJSONObject("jzyy").getString("price")));
        assertEquals("二号楼五层", settings().getJSONObject("jzyy").getString("address"));
    }

    @Test
    public void reservationDaysWithOneHalfDayLeftOutShowWhatTheyHave() {
        signIn();
        // Extra days are added to the stored list before the screen opens, each one lacking a
        // count field.
        JSONArray days = settings().getJSONArray("reserveSchedules");
        // tomorrow: afternoon places only; day+3: no morning places and no afternoon count
        days.add(new JSONObject().fluentPut("id", 53).fluentPut("subjectsDate", day(1)).fluentPut("afternoonNum", 5)
                .fluentPut("morningReservedNum", 0).fluentPut("afternoonReservedNum", 0).fluentPut("status", 0));
        // This day has morning 0 and no afternoon field, and it is expected to show as having no
        // places at row 2.
        days.add(new JSONObject().fluentPut("id", 54).fluentPut("subjectsDate", day(3)).fluentPut("morningNum", 0)
                .fluentPut("morningReservedNum", 0).fluentPut("afternoonReservedNum", 0).fluentPut("status", 0));
        ConsultSettingActivity a = open("精准预约设置");
        RecyclerView grid = a.findViewById(R.id.rv_yy_queue);
        // An id on row 0 marks that the server's day has reached the adapter.
        waitUntil(() -> item(grid, 0).getId() != null);
        View tomorrow = row(grid, 0);
        assertEquals(View.GONE, tomorrow.findViewById(R.id.noqueue).getVisibility());
        // With no morning field, the row shows only the afternoon figures.
        assertEquals("下午 5-0人", ((TextView) tomorrow.findViewById(R.id.number)).getText().toString());
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.noqueue).getVisibility());
        // No toast means the missing fields were read without an error message.
        assertNull(latestToast());
    }

    @Test
    public void aTimePickerClosedWithoutSavingLeavesTheDayAsStored() {
        signIn();
        // tomorrow's video slot 14:00-16:00 for 4: scroll, close, reopen, change only the count and save
        ConsultSettingActivity video = open("视频咨询设置");
        RecyclerView grid = video.findViewById(R.id.rv_queue);
        waitUntil(() -> text(video, R.id.et_spwz_price).equals("50") && grid.getAdapter() != null);
        tapRow(grid, 1);
        TimePickPopUp slot = popup(video, TimePickPopUp.class);
        // Scrolls the start to 15:00 and the count to ten, then closes the picker; neither change
        // may be kept.
        wheel(slot, R.id.wheelview1).setSelectedItemPosition(30);
        wheel(slot, R.id.wheelview3).setSelectedItemPosition(9);
        tap(slot.findViewById(R.id.close_action));
        waitUntil(() -> popup(video, TimePickPopUp.class) == null);
        tapRow(grid, 1);
        slot = popup(video, TimePickPopUp.class);
        // Reopened, the wheels show the stored slot again: 28 half hours is 14:00, 32 is 16:00,
        // and position 3 is four people.
        assertEquals(28, wheel(slot, R.id.wheelview1).getSelectedItemPosition());
        assertEquals(32, wheel(slot, R.id.wheelview2).getSelectedItemPosition());
        assertEquals(3, wheel(slot, R.id.wheelview3).getSelectedItemPosition());
        // Only the count changes, to position 5, which is six people. Start and end must keep
        // 14:00 and 16:00.
        wheel(slot, R.id.wheelview3).setSelectedItemPosition(5);
        tap(slot.findViewById(R.id.save_btn));
        JSONObject stored = byDate(settings().getJSONArray("videoSchedules"), "subjectsDate", day(1));
        waitUntil(() -> stored.getIntValue("recevieNum") == 6);
        assertEquals("14:00:00", stored.getString("startTime"));
        assertEquals("16:00:00", stored.getString("endTime"));

        // a remote-clinic day without slots: a count scrolled and closed is not kept; a slot added and the day saved is
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConsultSettingActivity clinic = open(new Intent(host, ConsultSettingActivity.class)
                .putExtra("name", "远程门诊设置").putExtra("cloud", loadCloud(host)));
        RecyclerView days = clinic.findViewById(R.id.rv_ycmz_queue);
        tapRow(days, 1);
        ReversePickPopUpYCMZ day = popup(clinic, ReversePickPopUpYCMZ.class);
        RecyclerView slots = day.findViewById(R.id.rv_ycmz);
        // On a day with no slots, row 0 of the day's list is the one that adds a slot.
        tap(row(slots, 0).findViewById(R.id.num_schedule));
        TimePickPopUp2 add = popup(clinic, TimePickPopUp2.class);
        wheel(add, R.id.wheelview3).setSelectedItemPosition(2);
        tap(add.findViewById(R.id.close_btn));
        waitUntil(() -> popup(clinic, TimePickPopUp2.class) == null);
        tap(row(slots, 0).findViewById(R.id.num_schedule));
        add = popup(clinic, TimePickPopUp2.class);
        // The count wheel opens again at 9, not at the 2 scrolled before closing, and saved as is
        // that means ten people.
        assertEquals(9, wheel(add, R.id.wheelview3).getSelectedItemPosition());
        // This picker uses the same half-hour steps, so positions 18 and 20 are 09:00 and 10:00.
        wheel(add, R.id.wheelview1).setSelectedItemPosition(18);
        wheel(add, R.id.wheelview2).setSelectedItemPosition(20);
        tap(add.findViewById(R.id.save_btn));
        waitUntil(() -> popup(clinic, TimePickPopUp2.class) == null);
        tap(day.findViewById(R.id.save_btn));
        waitUntil(() -> popup(clinic, ReversePickPopUpYCMZ.class) == null);
        // After the day popup saves, the grid row shows the new slot as start-end and count.
        assertEquals("09:00-10:00 10人", ((TextView) row(days, 1).findViewById(R.id.schedule1)).getText().toString());
    }

    /** The doctor's remote-clinic data as the service settings screen loads it. */
    static Cloud loadCloud(Activity host) {
        // The AtomicReference carries the parsed value out of the callback to the polling wait.
        AtomicReference<Cloud> cloud = new AtomicReference<>();
        HttpApi.getInstance(host);
        HttpApi.getOpenConsults(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                // Parses the whole reply as a PbEntity and keeps only its cloud part.
                cloud.set(JSONObject.parseObject(response, PbEntity.class).getCloud());
            }

            @Override
            public void onFault(String fault) {
            }

            @Override
            public void onComplete() {
            }
        }, host, false));
        waitUntil(() -> cloud.get() != null);
        return cloud.get();
    }

    @Test
    public void remoteClinicShowsSlotsAddsDeletesAndSavesPrice() {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, ConsultSettingActivity.class)
                .putExtra("name", "远程门诊设置").putExtra("cloud", loadCloud(host));
        ConsultSettingActivity a = open(intent);
        // The price comes from the cloud extra, so it is shown without waiting for a load.
        assertEquals("40", text(a, R.id.ycmz_et_price));
        RecyclerView grid = a.findViewById(R.id.rv_ycmz_queue);
        View save = a.findViewById(R.id.save_btn);
        // Row 0 is tomorrow, with its one seeded slot of 19:00-20:00 for 5.
        assertEquals("19:00-20:00 5人", ((TextView) row(grid, 0).findViewById(R.id.schedule1)).getText().toString());
        tapRow(grid, 0);

        // tomorrow: add 08:00-09:00 for 3 next to the seeded slot, then drop the seeded one and save
        ReversePickPopUpYCMZ day = popup(a, ReversePickPopUpYCMZ.class);
        RecyclerView slots = day.findViewById(R.id.rv_ycmz);
        // Row 1 follows the single existing slot and is the add row.
        tap(row(slots, 1).findViewById(R.id.num_schedule));
        TimePickPopUp2 add = popup(a, TimePickPopUp2.class);
        // 16 and 18 half hours give 08:00 and 09:00, and count position 2 gives three people.
        wheel(add, R.id.wheelview1).setSelectedItemPosition(16);
        wheel(add, R.id.wheelview2).setSelectedItemPosition(18);
        wheel(add, R.id.wheelview3).setSelectedItemPosition(2);
        tap(add.findViewById(R.id.save_btn));
        JSONArray stored = settings().getJSONObject("cloud").getJSONArray("slots");
        // Saving the picker stores the new slot at once, before the day is saved, so the stored
        // list holds two.
        waitUntil(() -> stored.size() == 2 && popup(a, TimePickPopUp2.class) == null);
        // The list has one row more than it has slots, the add row.
        assertEquals(2, slots.getAdapter().getItemCount() - 1);

        // Removes the seeded slot from the day's list, while the server keeps it until the day is
        // saved.
        tap(row(slots, 0).findViewById(R.id.right_menu_1));
        tap(day.findViewById(R.id.save_btn));
        waitUntil(() -> popup(a, ReversePickPopUpYCMZ.class) == null);
        // Saving the day leaves only the added slot stored, with its start kept without seconds.
        assertEquals(1, stored.size());
        assertEquals("08:00", stored.getJSONObject(0).getString("startTime"));
        assertEquals(3, stored.getJSONObject(0).getIntValue("recevieNum"));
        assertEquals("08:00-09:00 3人", ((TextView) row(grid, 0).findViewById(R.id.schedule1)).getText().toString());
        // With only one slot, the row's second slot line is hidden.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.schedule2).getVisibility());

        ((EditText) a.findViewById(R.id.ycmz_et_price)).setText("55");
        ((CheckBox) a.findViewById(R.id.ycmz_cb)).setChecked(true);
        tap(save);
        waitUntil(() -> "55".equals(settings().getJSONObject("cloud").getJSONObject("consultUser").getString("price")));
        // Checking the box is saved as isOpen 1.
        assertEquals(1, settings().getJSONObject("cloud").getJSONObject("consultUser").getIntValue("isOpen"));
    }
}
