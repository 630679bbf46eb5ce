package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.groupuser.ConsultSearchgroupUserActivity;
import com.ralvovo.aileyundoctor.ui.groupuser.GroupUserPageAdapter;
import com.ralvovo.aileyundoctor.ui.groupuser.TeamMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The doctor's team: its screen from the home tab, its two pages, removing and adding members. */
public class DoctorTeamTest extends PatientTestCase {

    /** The team screen as a user reaches it: the home tab's function 我的团队. */
    private TeamMainActivity openTeamFromHome() {
        signIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.rv_main_func);
        waitUntil(() -> menu.getAdapter().getItemCount() == 4);
        nextStartedActivity();
        row(menu, 3).performClick();
        Intent next = nextStartedActivity();
        assertEquals(TeamMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TeamMainActivity.class, next).setup().get();
    }

    private static RecyclerView page(TeamMainActivity team, int pos) {
        ViewPager pager = team.findViewById(R.id.team_vp);
        return ((GroupUserPageAdapter) pager.getAdapter()).getItem(pos).getView().findViewById(R.id.group_user_rv);
    }

    private static String doctorName(RecyclerView rv, int i) {
        return ((TextView) row(rv, i).findViewById(R.id.doctor_name)).getText().toString();
    }

    private long groupsOf(long owner) {
        return server.data().getJSONArray("groups").stream()
                .filter(g -> ((com.alibaba.fastjson.JSONObject) g).getLongValue("userId") == owner).count();
    }

    @Test
    public void theTeamScreenFromTheHomeTabListsRemovesAndAddsMembers() {
        TeamMainActivity team = openTeamFromHome();
        RecyclerView members = page(team, 0);
        RecyclerView joined = page(team, 1);
        waitUntil(() -> members.getAdapter().getItemCount() == 1 && joined.getAdapter().getItemCount() == 1);
        assertEquals("李雪梅", doctorName(members, 0));
        assertEquals("陈晓", doctorName(joined, 0));

        click(row(members, 0).findViewById(R.id.right_menu_2));
        waitUntil(() -> members.getAdapter().getItemCount() == 0);
        assertEquals(0, groupsOf(1001));

        View add = team.findViewById(R.id.add_member_tv);
        assertEquals(View.VISIBLE, add.getVisibility());
        click(add);
        Intent next = nextStartedActivity();
        assertEquals(ConsultSearchgroupUserActivity.class.getName(), next.getComponent().getClassName());
        ConsultSearchgroupUserActivity search = Robolectric.buildActivity(ConsultSearchgroupUserActivity.class, next).setup().get();
        RecyclerView found = search.findViewById(R.id.group_user_rv);
        waitUntil(() -> found.getAdapter().getItemCount() > 1); // the unfiltered list first, else it may answer after the search
        ((EditText) search.findViewById(R.id.search_tv)).setText("张");
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("张伟", doctorName(found, 0));
        click(row(found, 0).findViewById(R.id.check_status));
        click(search.findViewById(R.id.save_prof));
        waitUntil(() -> "添加成功".equals(latestToast()));
        assertTrue(search.isFinishing());
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        assertEquals("张伟", doctorName(members, 0));
        assertEquals(1, groupsOf(1001));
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
