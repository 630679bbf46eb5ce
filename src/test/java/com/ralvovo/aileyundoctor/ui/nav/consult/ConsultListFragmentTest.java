/*
 * Drives the consultation tab of MainActivity. openTab signs in, builds the main screen, taps
 * index_msg and waits for the ConsultListFragment to have a view. It then takes the intent started
 * on the way in, so each test sees only the intents that it causes. Rows are read from the list's
 * BaseQuickAdapter. The tests cover paging by twenty with the no-more-data flag, the time sort
 * toggle, the empty view with its search button, and duplicate reload events that must not double
 * the rows.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.ConsultBean;
import com.ralvovo.aileyundoctor.ui.user.activities.MemberSearchActivity;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The consultation tab of the main screen. */
public class ConsultListFragmentTest extends ConsultTestCase {

    @Test
    public void listPagesByTwentyUntilTheLastPageAndARowOpensTheConsultation() {
        JSONArray consults = server.data().getJSONArray("consults");
        // Twenty copies of the third consultation plus the five seeded ones make 25. Page one
        // therefore holds 20 rows and page two the last 5.
        for (int i = 0; i < 20; i++) {
            JSONObject c = JSONObject.parseObject(consults.getJSONObject(2).toJSONString());
            c.put("id", 7100 + i);
            c.put("orderSn", "ZX" + (7100 + i));
            consults.add(c);
        }
        ConsultListFragment list = openTab();
        waitUntil(() -> rows(list).size() == 20);
        SmartRefreshLayout refresh = list.getView().findViewById(R.id.sm_refresh);
        // After a full first page, the footer still allows loading more.
        assertFalse(ConsultChatTest.flag(refresh, "mFooterNoMoreData"));

        list.onLoadMore(refresh);
        waitUntil(() -> rows(list).size() == 25);
        // A second page shorter than twenty (5 rows) sets no-more-data.
        assertTrue(ConsultChatTest.flag(refresh, "mFooterNoMoreData"));

        // Refreshing reloads page one alone, replacing the 25 rows with 20.
        list.onRefresh(refresh);
        waitUntil(() -> rows(list).size() == 20);

        RecyclerView rv = list.getView().findViewById(R.id.patient_list);
        // Idling for 100 ms lays out the rows, so the holder at position 0 exists.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its id to the detail as a string extra named "id".
        assertEquals(String.valueOf(rows(list).get(0).getId()), next.getStringExtra("id"));
    }

    @Test
    public void timeSortOffListsTheOldestFirst() {
        ConsultListFragment list = openTab();
        waitUntil(() -> rows(list).size() == 5);
        // With sort_time_tv checked, 7002 comes first. Unchecking it reloads the list with 7004,
        // the oldest, first.
        assertEquals(Long.valueOf(7002), rows(list).get(0).getId());

        assertTrue(((CheckBox) list.getView().findViewById(R.id.sort_time_tv)).isChecked());
        list.getView().findViewById(R.id.sort_time_tv).performClick();

        waitUntil(() -> rows(list).size() == 5 && rows(list).get(0).getId() == 7004L);
    }

    @Test
    public void doctorWithoutConsultationsSeesTheEmptyViewAndSearchOpensPatientSearch() {
        server.data().getJSONArray("consults").clear();
        ConsultListFragment list = openTab();
        EmptyLayout empty = list.getView().findViewById(R.id.empty_layout);
        // With no consultations, the empty layout is set to error type 5.
        waitUntil(() -> empty.getErrorType() == 5);

        list.getView().findViewById(R.id.search_tv).performClick();
        assertEquals(MemberSearchActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyReloadingTheListTwiceShowsEachConsultationOnce() {
        ConsultListFragment list = openTab();
        waitUntil(() -> rows(list).size() == 5);
        // A reply in the chat posts this twice (after the reply, after the detail reloads): two page-1 answers in flight.
        EventBus.getDefault().post(new BusMessageEvent(243, "刷新咨询列表", null));
        EventBus.getDefault().post(new BusMessageEvent(243, "刷新咨询列表", null));
        // Three requests are the first load plus one for each event. settle then lets both late
        // answers arrive.
        waitUntil(() -> requestsTo("getConsultListWx") == 3);
        settle(500);
        assertEquals(5, rows(list).size());
        // Each page-one answer must replace the rows rather than append to them, so five distinct
        // ids remain.
        assertEquals(5, rows(list).stream().map(ConsultBean::getId).distinct().count());
    }

    private ConsultListFragment openTab() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.index_msg).performClick();
        waitUntil(() -> find(main) != null && find(main).getView() != null);
        nextStartedActivity();
        return find(main);
    }

    private static ConsultListFragment find(MainActivity main) {
        // Returns the first ConsultListFragment among the activity's fragments, or null while the
        // tab has not added it yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ConsultListFragment) return (ConsultListFragment) f;
        return null;
    }

    private static List<ConsultBean> rows(ConsultListFragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.patient_list);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<ConsultBean, ?>) rv.getAdapter()).getData();
    }
}
