/*
 * Drives a consultation's chat screen in Robolectric against the test server's data. Each test
 * opens a consultation, finds views inside the chat fragment with inChat, acts by clicks, touches
 * or pulls, and then waits for the rows or the stored server data to change. Rows are compared as
 * "itemType:content" strings: "0:" is the patient's text, "4:" the doctor's text, and "101:" a
 * status notice. The static helpers at the end (flag, sendText, touch and rowChild) are shared
 * with the other consultation tests. sendText and rowChild idle the main looper because a click or
 * a row view only takes effect after a frame.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.consult.adapter.ConsultItemAdapter;
import com.ralvovo.aileyundoctor.ui.user.activities.HealthRecordActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.view.MP3RecordView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The chat of a consultation: what it shows per status, older history, the case card, accepting, declining, replies and withdrawing. */
public class ConsultChatTest extends ConsultTestCase {

    /**
     * The first pull loads the earlier consultation and puts it above the current one. The second
     * pull finds no older history, so the layout turns its refresh off and the rows stay as they
     * were.
     */
    @Test
    public void chatShowsTheConversationAndPullDownPrependsTheEarlierConsultation() {
        ConsultDetailActivity activity = openConsult(7001);
        assertEquals("待接诊", ((TextView) inChat(activity, R.id.consult_status)).getText().toString());
        List<String> rows = rowTexts(activity);
        assertEquals("0:医生您好，我月经推迟了十天，验孕是阴性，需要做什么检查？", rows.get(2));
        assertEquals("1:https://app.example/hc-files/files/chat-image-1.png", rows.get(3));

        SmartRefreshLayout refresh = inChat(activity, R.id.chat_sm_rv);
        pullDown(refresh);
        // The earlier history arrives asynchronously after the pull, so the test polls instead of
        // asserting at once.
        waitUntil(() -> rowTexts(activity).contains("0:上次的激素六项结果怎么看？"));
        rows = rowTexts(activity);
        assertEquals("4:FSH略高，其余正常，下个周期第三天复查。", rows.get(rows.indexOf("0:上次的激素六项结果怎么看？") + 1));
        // The earlier consultation, ending with its closing notice, must sit wholly before the
        // current question.
        assertTrue(rows.indexOf("101:咨询结束") < rows.indexOf("0:医生您好，我月经推迟了十天，验孕是阴性，需要做什么检查？"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the refresh ends
        pullDown(refresh);
        // When no older history remains, the second pull switches mEnableRefresh off, which is
        // read by reflection through flag.
        waitUntil(() -> !flag(refresh, "mEnableRefresh"));
        // rows was captured after the first load, so equality shows that nothing was prepended a
        // second time.
        assertEquals(rows, rowTexts(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The state returns to None, so the layout is not left stuck in refreshing.
        assertEquals(RefreshState.None, refresh.getState());

        // With no older history left, the accepted chat's more panel still opens.
        inChat(activity, R.id.accept_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        inChat(activity, R.id.more_func_btn).performClick();
        waitUntil(() -> activity.findViewById(R.id.ll_pic) != null);
    }

    /**
     * Consultation 7999 is absent from the server data, so the detail answers with the not-found
     * toast. A pull must then finish on its own and send no history request.
     */
    @Test
    public void pullWhileTheChatHasNoDetailEndsAndAsksForNothing() {
        signIn();
        // A consultation the stand-in no longer has: its detail answers with a fault.
        ConsultDetailActivity.show(Robolectric.buildActivity(Activity.class).setup().get(), 5001L, 1001L, 7999L, null, 0);
        // show starts the detail from a throwaway host, and nextStartedActivity returns that
        // intent so the activity can be built with its extras.
        ConsultDetailActivity activity = Robolectric.buildActivity(ConsultDetailActivity.class, nextStartedActivity()).setup().get();
        waitFor(activity, () -> chat(activity) != null && chat(activity).getView() != null && "没有找到咨询记录".equals(latestToast()));

        SmartRefreshLayout refresh = inChat(activity, R.id.chat_sm_rv);
        pullDown(refresh);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(0, requestsTo("chatHistoryDetail"));
    }

    /** Pulls the chat down as a finger would: the refresh layout animates, then asks its listener. */
    private static void pullDown(SmartRefreshLayout refresh) {
        // autoRefresh returns whether the refresh began, so a pull that never starts fails here
        // rather than later.
        assertTrue(refresh.autoRefresh());
        // Two seconds of idle covers the pull animation and the listener's call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theCaseCardsHealthRecordLinkOpensThePatientsRecord() {
        ConsultDetailActivity activity = openConsult(7001);
        int card = 0;
        while (rows(activity).get(card).getItemType() != ConsultItemAdapter.CASE_DETAIL) card++;
        rowChild(activity, card, R.id.check_detail_tv).performClick();
        Intent next = nextStartedActivity();
        assertEquals(HealthRecordActivity.class.getName(), next.getComponent().getClassName());
        // The record link passes the consultation's memberId on as a string extra.
        assertEquals(consult(7001).getString("memberId"), next.getStringExtra("memberId"));
    }

    @Test
    public void eachStatusShowsItsBars() {
        // The server data is changed before any opening, because each open reads the current data.
        // With status 7 and a withdraw reason, 7002 becomes a cancelled consultation.
        consult(7002).put("status", 7);
        consult(7002).put("withDrawReason", "医生繁忙，暂时无法接诊");
        // Each entry is an id, its expected status text, and which bar shows: "accept" for
        // start_ll, "publish" for open_show_tv, or "none" for neither. The input bar ll_con stays
        // hidden for all four.
        String[][] expected = {
                {"7001", "待接诊", "accept"}, {"7002", "已取消", "none"}, {"7003", "已完成", "publish"},
                {"7005", "待支付", "none"}};
        for (String[] e : expected) {
            ConsultDetailActivity activity = openConsult(Long.parseLong(e[0]));
            assertEquals(e[0], e[1], ((TextView) inChat(activity, R.id.consult_status)).getText().toString());
            assertEquals(e[0], "accept".equals(e[2]), inChat(activity, R.id.start_ll).getVisibility() == View.VISIBLE);
            assertFalse(e[0], inChat(activity, R.id.ll_con).getVisibility() == View.VISIBLE);
            assertEquals(e[0], "publish".equals(e[2]), inChat(activity, R.id.open_show_tv).getVisibility() == View.VISIBLE);
        }
        // The cancelled chat ends with its withdraw reason as a notice, and the finished chat ends
        // with the end notice.
        assertTrue(rowTexts(openConsult(7002)).contains("101:医生繁忙，暂时无法接诊"));
        assertTrue(rowTexts(openConsult(7003)).contains("101:咨询结束"));

        // Status 9 is in progress. The status text changes, the question time shows the 24 rounds
        // / 48 hours allowance, and only the input bar shows.
        consult(7002).put("status", 9);
        ConsultDetailActivity inProgress = openConsult(7002);
        assertEquals("咨询中", ((TextView) inChat(inProgress, R.id.consult_status)).getText().toString());
        assertTrue(((TextView) inChat(inProgress, R.id.question_time)).getText().toString().contains("24回合/48小时"));
        assertEquals(View.VISIBLE, inChat(inProgress, R.id.ll_con).getVisibility());
        assertEquals(View.GONE, inChat(inProgress, R.id.start_ll).getVisibility());
    }

    @Test
    public void acceptShowsTheInputBarAndTheFirstReplyStartsTheConsultation() {
        ConsultDetailActivity activity = openConsult(7001);
        // Accepting switches the bars at once. The server status of 9 is checked only after the
        // first reply.
        inChat(activity, R.id.accept_tv).performClick();
        assertEquals(View.VISIBLE, inChat(activity, R.id.ll_con).getVisibility());
        assertEquals(View.GONE, inChat(activity, R.id.start_ll).getVisibility());

        sendText(activity, "建议月经第二天来院查性激素六项。");

        waitFor(activity, () -> rowTexts(activity).contains("4:建议月经第二天来院查性激素六项。"));
        assertEquals(9, consult(7001).getIntValue("status"));
        assertEquals("咨询中", ((TextView) inChat(activity, R.id.consult_status)).getText().toString());
    }

    @Test
    public void declineWithTheSecondReasonCancelsTheConsultation() {
        ConsultDetailActivity activity = openConsult(7001);
        inChat(activity, R.id.not_accept_tv).performClick();
        // The reason dialog appears asynchronously, so the test waits for reason_2 before picking
        // it.
        waitUntil(() -> activity.findViewById(R.id.reason_2) != null);
        activity.findViewById(R.id.reason_2).performClick();
        activity.findViewById(R.id.confirm).performClick();

        waitUntil(() -> rowTexts(activity).contains("101:病情不适合线上咨询，建议线下就诊"));
        // Declining stores status 7 and the chosen reason's text as withDrawReason. The chat then
        // shows that reason as a notice and hides the accept bar.
        assertEquals(7, consult(7001).getIntValue("status"));
        assertEquals("病情不适合线上咨询，建议线下就诊", consult(7001).getString("withDrawReason"));
        assertEquals("已取消", ((TextView) inChat(activity, R.id.consult_status)).getText().toString());
        assertEquals(View.GONE, inChat(activity, R.id.start_ll).getVisibility());
    }

    @Test
    public void textReplyIsStoredAndShownAndEmptyTextIsRefused() {
        ConsultDetailActivity activity = openConsult(7002);
        // Sending with an empty input is refused with a toast.
        inChat(activity, R.id.tv_send).performClick();
        waitFor(activity, () -> "请输入回复内容".equals(latestToast()));

        sendText(activity, "需要空腹。");

        waitUntil(() -> rowTexts(activity).contains("4:需要空腹。"));
        // The newest server message holds the text with userType "user", and the input is cleared
        // after sending.
        JSONObject last = messages(7002).getJSONObject(messages(7002).size() - 1);
        assertEquals("需要空腹。", last.getString("content"));
        assertEquals("user", last.getString("userType"));
        assertEquals("", ((EditText) inChat(activity, R.id.et_con)).getText().toString());
    }

    @Test
    public void replyToAFinishedConsultationShowsTheNotice() {
        consult(7002).put("status", 9);
        ConsultDetailActivity activity = openConsult(7002);
        // The chat was opened as in progress, and then the server status is set to 8. The send
        // therefore meets a consultation that has already ended.
        consult(7002).put("status", 8);

        sendText(activity, "还在吗？");

        waitFor(activity, () -> shows(activity, "订单已取消，无法发送消息") && "咨询已结束，无法发送消息".equals(latestToast()));
        // The server still has its three messages, so the refused reply was not stored.
        assertEquals(3, messages(7002).size());
    }

    @Test
    public void heldVoiceRecordingIsUploadedAndSentWithItsSeconds() throws Exception {
        // The permission is granted first, so that holding the bar is allowed to record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ConsultDetailActivity activity = openConsult(7002);
        inChat(activity, R.id.audio_btn).performClick();
        assertEquals(View.VISIBLE, inChat(activity, R.id.tv_con).getVisibility());

        MP3RecordView recorder = inChat(activity, R.id.mp3_control_display);
        touch(inChat(activity, R.id.tv_con), MotionEvent.ACTION_DOWN); // holds the bar
        // MP3RecordView's private file is where the recording is written. Putting a few bytes
        // there gives the upload a non-empty file.
        Field f = MP3RecordView.class.getDeclaredField("file");
        f.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((File) f.get(recorder))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Holding for 3.5 seconds yields a timeLen of "3", so the length is sent in whole seconds
        // with the half second dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        touch(inChat(activity, R.id.tv_con), MotionEvent.ACTION_UP);

        // Type 6 is the row that the sent voice message becomes.
        waitUntil(() -> rows(activity).stream().anyMatch(r -> r.getItemType() == 6));
        JSONObject last = messages(7002).getJSONObject(messages(7002).size() - 1);
        // contentType 3 marks a voice message, and content is the uploaded file's address under
        // the server's files path.
        assertEquals(3, last.getIntValue("contentType"));
        assertEquals("3", last.getString("timeLen"));
        assertTrue(last.getString("content").startsWith("https://app.example/hc-files/files/"));
    }

    @Test
    public void ownTextReplyIsWithdrawnByLongPressWithinTwoMinutes() {
        ConsultDetailActivity activity = openConsult(7002);
        sendText(activity, "稍后回复您。");
        waitUntil(() -> rowTexts(activity).contains("4:稍后回复您。"));

        // A long press on the reply's own text bubble offers the withdraw dialog. Confirming
        // removes the message from both the server and the rows.
        rowChild(activity, rowTexts(activity).indexOf("4:稍后回复您。"), R.id.content_right_text).performLongClick();
        waitUntil(() -> shows(activity, "是否撤回该消息？"));
        viewWithText(activity, "确定").performClick();

        waitUntil(() -> !rowTexts(activity).contains("4:稍后回复您。"));
        assertFalse(messages(7002).toJSONString().contains("稍后回复您。"));
    }

    @Test
    public void replyOlderThanTwoMinutesOffersNoWithdraw() {
        ConsultDetailActivity activity = openConsult(7002);
        // This seeded reply is older than the withdraw window, so a long press must offer nothing.
        int pos = rowTexts(activity).indexOf("4:明天再监测一次，长到20mm左右再安排。");

        rowChild(activity, pos, R.id.content_right_text).performLongClick();
        // settle gives any dialog 300 ms to appear before its absence is asserted.
        settle(300);

        assertFalse(shows(activity, "是否撤回该消息？"));
    }

    /** A SmartRefreshLayout switch (it has no getter for them). */
    static boolean flag(SmartRefreshLayout layout, String name) {
        // A missing field or a failed access becomes an AssertionError, so a renamed field fails
        // the test with its cause.
        try {
            Field f = SmartRefreshLayout.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the text, lets one frame pass, and then clicks send. The result arrives asynchronously,
     * so callers wait for it.
     */
    static void sendText(ConsultDetailActivity activity, String text) {
        ((EditText) inChat(activity, R.id.et_con)).setText(text);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        inChat(activity, R.id.tv_send).performClick();
    }

    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (1,1) whose down time and event time are both now. recycle
        // returns the event to the pool after dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, 1, 1, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A view inside a chat row, the row scrolled into view first. */
    static View rowChild(ConsultDetailActivity activity, int position, int id) {
        RecyclerView rv = chatList(activity);
        // Scrolling and then idling for 100 ms lets the list lay out the row. Without this,
        // findViewHolderForAdapterPosition returns null for an off-screen row and itemView throws.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(id);
    }
}
