/*
 * Exercises the record cards that a ConsultFragment shows for patient 5001, hosted in a bare
 * FragmentActivity. openRecords signs in, adds the fragment and waits until the adapter holds
 * every server consultation of that patient whose userId is 1001. record adds more consultations
 * as copies of 7004 with a new id, order number, type and status, and it must run before
 * openRecords loads the list. bind rebinds one reused holder to a chosen record, so anything left
 * over from the previous record shows up. The reply test sends a typed reply and, while it is in
 * flight, posts a template event; both texts must end up in the record's list.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.ConsultDetailItem;
import com.ralvovo.aileyundoctor.bean.ConsultListItem;
import com.ralvovo.aileyundoctor.bean.TemplateBean;
import com.ralvovo.aileyundoctor.ui.nav.consult.adapter.ConsultRecordAdapter;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** A patient's consultation record cards: their buttons and status per record, and inline replies. */
public class ConsultFragmentTest extends ConsultTestCase {

    @Test
    public void aRecycledRecordRowShowsOnlyItsOwnButtonsAndStatus() {
        consult(7001).put("consultType", 0); // unanswered single question: re-ask offered
        consult(7004).put("status", 10); // unanswered text consultation
        record(7010, 1, 7); // cancelled: preview offered
        record(7011, 2, 8); // finished video consultation
        record(7012, 1, 0); // unpaid: no status of the list
        ConsultFragment records = openRecords();
        RecyclerView rv = records.getView().findViewById(R.id.consult_rv);
        ConsultRecordAdapter adapter = (ConsultRecordAdapter) rv.getAdapter();
        // One holder of the first row's view type is made by hand and rebound to each record
        // below. A visibility set for one record must therefore be undone for the next one.
        BaseViewHolder row = adapter.createViewHolder(rv, adapter.getItemViewType(0));

        bind(records, row, 7001);
        assertEquals(View.VISIBLE, row.getView(R.id.re_ask_tv).getVisibility());
        bind(records, row, 7004);
        // The text consultation in status 10 must hide the re-ask button that 7001 just showed.
        assertEquals(View.GONE, row.getView(R.id.re_ask_tv).getVisibility());

        bind(records, row, 7010);
        assertEquals(View.VISIBLE, row.getView(R.id.tv_preview).getVisibility());
        bind(records, row, 7011);
        // The finished video record must hide the preview that the cancelled record showed.
        assertEquals(View.GONE, row.getView(R.id.tv_preview).getVisibility());
        assertEquals("已完结", ((TextView) row.getView(R.id.consult_status)).getText().toString());

        bind(records, row, 7012);
        // The unpaid record (status 0) gets an empty status text rather than the previous record's
        // text.
        assertEquals("", ((TextView) row.getView(R.id.consult_status)).getText().toString());
    }

    @Test
    public void twoRepliesInFlightAreBothAddedToTheRecord() {
        consult(7001).put("consultType", 0);
        ConsultFragment records = openRecords();
        RecyclerView rv = records.getView().findViewById(R.id.consult_rv);
        int pos = position(records, 7001);
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The row is scrolled and laid out before its reply button is clicked. The click opens the
        // inline input et_con.
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_reply).performClick();
        ((EditText) records.getView().findViewById(R.id.et_con)).setText("请先查血HCG。");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame

        records.getView().findViewById(R.id.tv_send).performClick();
        TemplateBean template = new TemplateBean(); // a template picked while the reply is on its way
        template.setContent("检查前请携带既往检查报告。");
        // The template is posted over EventBus before the first reply's answer has returned.
        EventBus.getDefault().post(new BusMessageEvent(266, "chatList", template));

        // A size of four means both replies reached the server.
        waitUntil(() -> messages(7001).size() == 4);
        settle(300);
        // The record's own list must hold both texts, so the second answer must not replace the
        // first.
        List<String> shown = records(records).get(pos).getConsultList().stream().map(ConsultListItem::getContent).collect(Collectors.toList());
        assertTrue(shown.toString(), shown.contains("请先查血HCG。") && shown.contains("检查前请携带既往检查报告。"));
    }

    /** Patient 5001's consultations, as the record screen shows them. */
    private ConsultFragment openRecords() {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConsultFragment records = ConsultFragment.newInstance("5001", null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        // Waiting for the full count makes later lookups by position complete.
        waitUntil(() -> records.getView() != null && records(records).size() == consults(5001));
        return records;
    }

    private int consults(long memberId) {
        // Counts the consultations of memberId whose userId is 1001, which is the number of cards
        // the list should show.
        return (int) server.data().getJSONArray("consults").stream()
                .filter(c -> ((JSONObject) c).getLongValue("memberId") == memberId && ((JSONObject) c).getLongValue("userId") == 1001).count();
    }

    /** One more consultation of patient 5001, a copy of 7004 with this type and status. */
    private void record(long id, int type, int status) {
        // The copy is made by a JSON round trip, so changing it leaves 7004 untouched.
        JSONObject c = JSONObject.parseObject(consult(7004).toJSONString());
        c.put("id", id);
        // Each copy gets its own order number, "ZX" followed by the id; for example, id 7010 gives
        // ZX7010.
        c.put("orderSn", "ZX" + id);
        c.put("consultType", type);
        c.put("status", status);
        server.data().getJSONArray("consults").add(c);
    }

    private static List<ConsultDetailItem> records(ConsultFragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.consult_rv);
        return ((ConsultRecordAdapter) rv.getAdapter()).getData();
    }

    private static int position(ConsultFragment f, long id) {
        List<ConsultDetailItem> all = records(f);
        // Record ids are compared as strings, so the long is turned into its decimal text first.
        for (int i = 0; i < all.size(); i++) if (String.valueOf(id).equals(all.get(i).getId())) return i;
        throw new AssertionError("no record " + id);
    }

    /** Binds the row to this record, as the list does when it recycles the row for it. */
    private static void bind(ConsultFragment f, BaseViewHolder row, long id) {
        ((ConsultRecordAdapter) ((RecyclerView) f.getView().findViewById(R.id.consult_rv)).getAdapter()).bindViewHolder(row, position(f, id));
    }
}
