/*
 * Tests the patient member search. open signs in, builds MemberSearchActivity and waits for its
 * four unfiltered rows, and type sets the search field, which starts a search request. searches
 * counts those requests in the server log, so each test knows its replies are in before settle and
 * the row checks.
 */
package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultDetailActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.MemberSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MemberSearchActivityTest extends PatientTestCase {

    /**
     * Both fields are set by open, which every test calls first.
     */
    private MemberSearchActivity activity;
    private RecyclerView rv;

    private void open() {
        signIn();
        activity = Robolectric.buildActivity(MemberSearchActivity.class).setup().get();
        rv = activity.findViewById(R.id.member_rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
    }

    private long searches() {
        return server.requests().stream().filter(r -> r.endsWith("api/search/searchData")).count();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.member_search_et)).setText(text);
    }

    @Test
    public void typingSearchesAndARowOpensTheConsultation() {
        open();
        type("刘");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("刘芳", ((TextView) row(rv, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("来自分组：备孕", ((TextView) row(rv, 0).findViewById(R.id.group_from)).getText().toString());

        nextStartedActivity();
        row(rv, 0).performClick();
        // startedClass reads the activity started by the row click; the earlier
        // nextStartedActivity drops any intent started before it.
        assertEquals(ConsultDetailActivity.class.getName(), startedClass());
    }

    @Test
    public void aSearchWithoutMatchesEmptiesTheList() {
        open();
        type("无此患者");
        // Two searches, the initial list and this one; after settle no row is laid out.
        waitUntil(() -> searches() == 2);
        settle(300);
        row(rv, -1);
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void refreshRepeatsTheSearchWithoutDuplicates() {
        open();
        type("孙");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // onRefresh repeats the search for the current text as request 3. The settle after the
        // first row lets a late second answer arrive, and the count must still be 1.
        activity.onRefresh(null);
        waitUntil(() -> searches() == 3 && rv.getAdapter().getItemCount() >= 1);
        settle(300);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void quickTypingShowsOnlyTheRowsOfTheLatestText() {
        open();
        type("刘");
        type("孙");
        // The two texts typed back to back give requests 2 and 3. Only the rows for the later text
        // may stay, whichever answer came last.
        waitUntil(() -> searches() == 3);
        settle(300);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("孙丽娜", ((TextView) row(rv, 0).findViewById(R.id.name)).getText().toString());

        type("孙x");
        type("孙");
        // The same the other way round: the answer for the intermediate text must not replace the
        // one row of the final text.
        waitUntil(() -> searches() == 5);
        settle(300);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void aFailedSearchLeavesNoOldRows() {
        open();
        row(rv, 0);
        // 周强's record is gone on the server while his consultation stays: the search fails there
        server.data().getJSONArray("members").removeIf(m -> ((JSONObject) m).getLongValue("id") == 5004);
        type("刘");
        waitUntil(() -> "患者不存在".equals(latestToast()));
        // The error toast must appear, and then no row may be laid out, so the rows shown before
        // the failing search were cleared rather than kept.
        row(rv, -1);
        assertEquals(0, rv.getChildCount());
    }
}
