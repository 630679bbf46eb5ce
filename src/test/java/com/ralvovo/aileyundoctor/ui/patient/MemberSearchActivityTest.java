package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultDetailActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.MemberSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MemberSearchActivityTest extends PatientTestCase {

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
        assertEquals(ConsultDetailActivity.class.getName(), startedClass());
    }

    @Test
    public void aSearchWithoutMatchesEmptiesTheList() {
        open();
        type("无此患者");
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
        activity.onRefresh(null);
        waitUntil(() -> searches() == 3 && rv.getAdapter().getItemCount() >= 1);
        settle(300);
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
