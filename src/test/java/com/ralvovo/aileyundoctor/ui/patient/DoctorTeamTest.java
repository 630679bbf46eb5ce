package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.groupuser.ConsultSearchgroupUserActivity;
import com.ralvovo.aileyundoctor.ui.groupuser.GroupUserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DoctorTeamTest extends PatientTestCase {

    /** Nothing in the app hosts the team pages yet: a bare activity holds one. */
    private RecyclerView page(int pos) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupUserFragment fragment = GroupUserFragment.newInstance(pos);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.group_user_rv);
    }

    private static String doctorName(RecyclerView rv, int i) {
        return ((TextView) row(rv, i).findViewById(R.id.doctor_name)).getText().toString();
    }

    private long groupsOf(long owner) {
        return server.data().getJSONArray("groups").stream()
                .filter(g -> ((com.alibaba.fastjson.JSONObject) g).getLongValue("userId") == owner).count();
    }

    @Test
    public void myMembersAndTheTeamsIJoinedAndRemovingAMember() {
        signIn();
        RecyclerView members = page(0);
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        assertEquals("李雪梅", doctorName(members, 0));
        RecyclerView joined = page(1);
        waitUntil(() -> joined.getAdapter().getItemCount() == 1);
        assertEquals("陈晓", doctorName(joined, 0));

        click(row(members, 0).findViewById(R.id.right_menu_2));
        waitUntil(() -> members.getAdapter().getItemCount() == 0);
        assertEquals(0, groupsOf(1001));
    }

    @Test
    public void membersFoundBySearchAreAdded() {
        signIn();
        RecyclerView members = page(0);
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        ConsultSearchgroupUserActivity search = Robolectric.buildActivity(ConsultSearchgroupUserActivity.class).setup().get();
        RecyclerView found = search.findViewById(R.id.group_user_rv);
        ((EditText) search.findViewById(R.id.search_tv)).setText("张");
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("张伟", doctorName(found, 0));

        click(row(found, 0).findViewById(R.id.check_status));
        click(search.findViewById(R.id.save_prof));
        waitUntil(() -> "添加成功".equals(latestToast()));
        assertTrue(search.isFinishing());
        assertEquals(2, groupsOf(1001));
        waitUntil(() -> members.getAdapter().getItemCount() == 2);
    }

    @Test
    public void savingWithNobodyPickedAsksForMembers() {
        signIn();
        ConsultSearchgroupUserActivity search = Robolectric.buildActivity(ConsultSearchgroupUserActivity.class).setup().get();
        click(search.findViewById(R.id.save_prof));
        assertEquals("请选择组员", latestToast());
        assertTrue(!search.isFinishing());
    }

    @Test
    public void searchingWithoutTeamRightsShowsNoPermission() {
        server.data().getJSONArray("doctors").getJSONObject(0).put("groupAdmin", false);
        signIn();
        ConsultSearchgroupUserActivity search = Robolectric.buildActivity(ConsultSearchgroupUserActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_tv)).setText("张");
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.endsWith("selectUserGroupByParam")));
        settle(300);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.group_user_rv)).getAdapter().getItemCount());
        assertTrue(findText(search.findViewById(R.id.empty_layout), "暂无权限"));
    }

    private static boolean findText(android.view.View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
