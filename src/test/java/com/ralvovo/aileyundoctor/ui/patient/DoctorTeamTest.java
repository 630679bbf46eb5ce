/*
 * Exercises the doctor team screens through Robolectric against the test server's doctors and
 * groups arrays: the team screen with its member and joined pages, the member search used to add
 * members, and paging of both lists. Tests either reach TeamMainActivity from the home menu or
 * build it directly, and tests of paging grow the seeded data with addDoctors before signing in.
 * Checks pair what the RecyclerViews hold with what the server stored, counting group entries with
 * groupsOf and requests with requestsTo. settle follows the last awaited request, so a late reply
 * would still show up in the counts.
 */
package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.groupuser.ConsultSearchgroupUserActivity;
import com.ralvovo.aileyundoctor.ui.groupuser.GroupUserFragment;
import com.ralvovo.aileyundoctor.ui.groupuser.GroupUserPageAdapter;
import com.ralvovo.aileyundoctor.ui.groupuser.TeamMainActivity;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

/** The doctor's team: its screen from the home tab, its two pages, removing and adding members. */
public class DoctorTeamTest extends PatientTestCase {

    /** The team screen as a user reaches it: the home tab's function 我的团队. */
    private TeamMainActivity openTeamFromHome() {
        signIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.rv_main_func);
        // The home function grid is ready once it holds four entries; the team entry is the
        // fourth, at position 3.
        waitUntil(() -> menu.getAdapter().getItemCount() == 4);
        // The result is dropped, so the call after the click reads the intent that click starts.
        nextStartedActivity();
        row(menu, 3).performClick();
        Intent next = nextStartedActivity();
        assertEquals(TeamMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TeamMainActivity.class, next).setup().get();
    }

    private static RecyclerView page(TeamMainActivity team, int pos) {
        ViewPager pager = team.findViewById(R.id.team_vp);
        // getItem gives the page's fragment from the pager adapter: 0 is the member page and 1 the
        // joined page.
        return ((GroupUserPageAdapter) pager.getAdapter()).getItem(pos).getView().findViewById(R.id.group_user_rv);
    }

    private static String doctorName(RecyclerView rv, int i) {
        return ((TextView) row(rv, i).findViewById(R.id.doctor_name)).getText().toString();
    }

    /** More doctors on the stand-in, named prefix01, prefix02, ...; those of the team join the seed doctor's. */
    private void addDoctors(String prefix, int count, boolean team) {
        for (int i = 1; i <= count; i++) {
            // The id follows the current size of doctors, so every added doctor gets a new one.
            // With 5 entries, the first added doctor is 1105, named prefix01, with mobile
            // 13900001105.
            long id = 1100 + server.data().getJSONArray("doctors").size();
            server.data().getJSONArray("doctors").add(new JSONObject().fluentPut("id", id)
                    .fluentPut("name", String.format("%s%02d", prefix, i)).fluentPut("mobile", "1390000" + id)
                    .fluentPut("unitName", "示例医院").fluentPut("departmentName", "产科"));
            // A team doctor also gets a groups entry owned by userId 1001, the owner whose groups
            // groupsOf counts in the first test.
            if (team) server.data().getJSONArray("groups").add(new JSONObject().fluentPut("userId", 1001).fluentPut("groupUserId", id));
        }
    }

    /** The team screen opened directly, with its member page's first rows shown. */
    private GroupUserFragment openMembers(int rows) {
        signIn();
        TeamMainActivity team = Robolectric.buildActivity(TeamMainActivity.class).setup().get();
        ViewPager pager = team.findViewById(R.id.team_vp);
        GroupUserFragment members = (GroupUserFragment) ((GroupUserPageAdapter) pager.getAdapter()).getItem(0);
        // Waits for exactly rows items, which is the size of the first page when more members
        // exist than fit on it.
        waitUntil(() -> members.getView() != null && rv(members).getAdapter().getItemCount() == rows);
        return members;
    }

    private static RecyclerView rv(GroupUserFragment page) {
        return page.getView().findViewById(R.id.group_user_rv);
    }

    /** Names of the rows, each once (a repeated row would make the set smaller than the list). */
    private static Set<String> names(RecyclerView rv) {
        Set<String> out = new HashSet<>();
        // Reads names from the bound row views through doctorName.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(doctorName(rv, i));
        return out;
    }

    private long groupsOf(long owner) {
        // Counts groups entries whose userId is owner; removing and adding on the team screen
        // changes this number on the server.
        return server.data().getJSONArray("groups").stream()
                .filter(g -> ((com.alibaba.fastjson.JSONObject) g).getLongValue("userId") == owner).count();
    }

    @Test
    public void theTeamScreenFromTheHomeTabListsRemovesAndAddsMembers() {
        TeamMainActivity team = openTeamFromHome();
        RecyclerView members = page(team, 0);
        RecyclerView joined = page(team, 1);
        // Each page starts with one seeded row.
        waitUntil(() -> members.getAdapter().getItemCount() == 1 && joined.getAdapter().getItemCount() == 1);
        assertEquals("李雪梅", doctorName(members, 0));
        assertEquals("陈晓", doctorName(joined, 0));

        // right_menu_2 removes the member, after which the server must hold no group owned by
        // 1001.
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
        // Typing filters the search to one doctor; check_status marks that row and save_prof
        // submits the pick.
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("张伟", doctorName(found, 0));
        click(row(found, 0).findViewById(R.id.check_status));
        click(search.findViewById(R.id.save_prof));
        // A successful save shows this toast and finishes the search screen. The member page then
        // lists the added doctor, and the server again holds one group for 1001.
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
        // The toast is read straight after the click with no wait, and the screen must stay open.
        assertEquals("请选择组员", latestToast());
        assertTrue(!search.isFinishing());
    }

    @Test
    public void searchingWithoutTeamRightsShowsNoPermission() {
        // groupAdmin is turned off on the first doctor entry before signIn.
        server.data().getJSONArray("doctors").getJSONObject(0).put("groupAdmin", false);
        signIn();
        ConsultSearchgroupUserActivity search = Robolectric.buildActivity(ConsultSearchgroupUserActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_tv)).setText("张");
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.endsWith("selectUserGroupByParam")));
        // Once the search request is logged, settle lets its reply be applied. The list stays
        // empty and empty_layout shows the no-permission text.
        settle(300);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.group_user_rv)).getAdapter().getItemCount());
        assertTrue(findText(search.findViewById(R.id.empty_layout), "暂无权限"));
    }

    private static boolean findText(android.view.View view, String text) {
        // Unlike ConsultTestCase's find, this ignores visibility and compares toString with
        // equals. Children are searched in order, and the search stops at the first match.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void loadingMoreAfterRemovingAMemberAddsNoRowTwice() {
        // The 24 added team doctors make more than two pages of 10. After removing the first row,
        // the test waits for the second page request and 20 rows, then loads one more page. With
        // 24 members left on the server, 24 rows with 24 distinct names show that no row was
        // skipped or repeated.
        addDoctors("成员", 24, true);
        GroupUserFragment members = openMembers(10);
        click(row(rv(members), 0).findViewById(R.id.right_menu_2));
        waitUntil(() -> requestsTo("selectUserGroupPage") == 2 && rv(members).getAdapter().getItemCount() == 20);
        members.onLoadMore(null);
        waitUntil(() -> requestsTo("selectUserGroupPage") == 3);
        settle(300);
        assertEquals(24, rv(members).getAdapter().getItemCount());
        assertEquals(24, names(rv(members)).size());
    }

    @Test
    public void aTeamChangeReloadsFromPageOneAndLoadingMoreGoesOnFromThere() {
        addDoctors("成员", 24, true);
        GroupUserFragment members = openMembers(10);
        members.onLoadMore(null);
        waitUntil(() -> rv(members).getAdapter().getItemCount() == 20);

        // a pull to refresh (and a team change) shows no old rows while the list reloads
        row(rv(members), -1);
        // A pull to refresh must clear the shown rows at once: no child is laid out before the
        // first page is back.
        members.onRefresh((SmartRefreshLayout) members.getView().findViewById(R.id.sm_refresh));
        row(rv(members), -1);
        assertEquals(0, rv(members).getChildCount());
        waitUntil(() -> rv(members).getAdapter().getItemCount() == 10);

        members.onLoadMore(null);
        waitUntil(() -> rv(members).getAdapter().getItemCount() == 20);
        row(rv(members), -1);
        // Posting this BusMessageEvent must clear and reload the list just as the refresh did.
        EventBus.getDefault().post(new BusMessageEvent(300123, "刷新组用户", null));
        row(rv(members), -1);
        assertEquals(0, rv(members).getChildCount());
        waitUntil(() -> rv(members).getAdapter().getItemCount() == 10);
        members.onLoadMore(null);
        // Six requests: the first page, a load-more, the refresh, a load-more, the reload after
        // the event and this load-more. Page counting restarted after the event, so the list holds
        // pages one and two: 20 rows, each name once.
        waitUntil(() -> requestsTo("selectUserGroupPage") == 6);
        settle(300);
        assertEquals(20, rv(members).getAdapter().getItemCount());
        assertEquals(20, names(rv(members)).size());
    }

    @Test
    public void aSearchWithoutMatchesEmptiesTheList() {
        signIn();
        ConsultSearchgroupUserActivity search = Robolectric.buildActivity(ConsultSearchgroupUserActivity.class).setup().get();
        RecyclerView found = search.findViewById(R.id.group_user_rv);
        waitUntil(() -> found.getAdapter().getItemCount() == 3);
        row(found, 0);
        ((EditText) search.findViewById(R.id.search_tv)).setText("无此医生");
        // Two requests, the unfiltered list and the search; after settle no row is laid out.
        waitUntil(() -> requestsTo("selectUserGroupByParam") == 2);
        settle(300);
        row(found, -1);
        assertEquals(0, found.getChildCount());
    }

    @Test
    public void aNewSearchLoadsMorePagesAfterAnEarlierOneRanOut() {
        // 30 doctors outside the team, 15 with each prefix, so the unfiltered list shows a first
        // page of 10.
        addDoctors("甲", 15, false);
        addDoctors("乙", 15, false);
        signIn();
        ConsultSearchgroupUserActivity search = Robolectric.buildActivity(ConsultSearchgroupUserActivity.class).setup().get();
        RecyclerView found = search.findViewById(R.id.group_user_rv);
        SmartRefreshLayout layout = search.findViewById(R.id.sm_refresh);
        waitUntil(() -> found.getAdapter().getItemCount() == 10);
        ((EditText) search.findViewById(R.id.search_tv)).setText("甲");
        // The search is request 2 and shows the first 10 of its 15 matches. One load-more brings
        // 15, and a second, request 4, finds no further page.
        waitUntil(() -> requestsTo("selectUserGroupByParam") == 2);
        settle(300);
        search.onLoadMore(layout);
        waitUntil(() -> found.getAdapter().getItemCount() == 15);
        search.onLoadMore(layout); // past the last page
        waitUntil(() -> requestsTo("selectUserGroupByParam") == 4);
        settle(300);

        ((EditText) search.findViewById(R.id.search_tv)).setText("乙");
        // A new search, request 5, replaces the rows with the first page of the other prefix.
        waitUntil(() -> requestsTo("selectUserGroupByParam") == 5);
        settle(300);
        assertEquals("乙01", doctorName(found, 0));
        // the layout's own check for a pull up (load-more on, not marked as out of data); it then calls onLoadMore
        assertTrue(layout.autoLoadMore());
        // Loading goes on from page two of the new search, bringing rows 11 to 15, so the last row
        // is 乙15.
        search.onLoadMore(layout);
        waitUntil(() -> found.getAdapter().getItemCount() == 15);
        assertEquals("乙15", doctorName(found, 14));
    }
}
