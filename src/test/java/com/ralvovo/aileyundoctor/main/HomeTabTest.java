/*
 * Runs the main screen's home tab under Robolectric against the test server's data and checks what
 * the tab shows and where its taps lead. startHome signs in, builds MainActivity, waits for the
 * separately loaded menu, consult count and banner, then empties the started-activity queue so
 * each test sees only the intents it causes itself. count reads the same consults array the server
 * answers from, so expected figures follow whatever a test adds to it. The last two tests build
 * WrapContentHeightViewPager and IndexSearchAdapter on their own, in a view tree the test measures
 * and lays out by hand.
 */
package com.ralvovo.aileyundoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.IndexSearchAdapter;
import com.ralvovo.aileyundoctor.bean.SectionNormalMultipleEntity;
import com.ralvovo.aileyundoctor.ui.account.activity.PersonVerifyActivity;
import com.ralvovo.aileyundoctor.ui.jzyy.HxActivity;
import com.ralvovo.aileyundoctor.ui.nav.index.ViewPagerBehavior;
import com.ralvovo.aileyundoctor.ui.nav.index.WrapContentHeightViewPager;
import com.ralvovo.aileyundoctor.ui.nav.patient.MemberManageActivity;
import com.ralvovo.aileyundoctor.ui.setting.SettingActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.UserInforActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Home tab: the doctor's card, counts, banner and function menu from the stand-in; its click targets; its pager and search list. */
public class HomeTabTest extends AppTestCase {

    /**
     * The three conditions come from separate loads, so waiting on only one could let a test read
     * a view that is still empty. The final nextStartedActivity call throws away anything startup
     * opened, so the click tests pop only their own intents.
     */
    private MainActivity startHome() {
        signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.rv_main_func)).getAdapter().getItemCount() > 0
                && String.valueOf(count(false)).equals(text(a, R.id.tv_consult)) && ((Banner) a.findViewById(R.id.banner)).getAdapter() != null);
        nextStartedActivity();
        return a;
    }

    /** Pulls the list down as a finger would: the refresh layout animates, then asks its listener. */
    private static void pullToRefresh(MainActivity a) {
        ((SmartRefreshLayout) a.findViewById(R.id.sm_refresh)).autoRefresh();
        // The refresh header animates on the main looper's clock, and the listener fires only once
        // that animation has run. Advancing two seconds lets autoRefresh reach the listener, which
        // then issues the reload.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the live array held by the server, so anything added to it here shows up in the next
     * response.
     */
    private JSONArray consults() {
        return server.data().getJSONArray("consults");
    }

    /**
     * Counts the consults of userId 1001; with waitingOnly set it keeps only those with status 10.
     * With false the result is the figure expected in tv_consult, with true the one expected in
     * tv_task.
     */
    private long count(boolean waitingOnly) {
        return consults().stream().map(o -> (JSONObject) o)
                .filter(c -> c.getLongValue("userId") == 1001 && (!waitingOnly || c.getIntValue("status") == 10)).count();
    }

    @Test
    public void theHomeTabShowsTheStandInsDataAndPullToRefreshReloadsIt() {
        MainActivity a = startHome();
        assertEquals("王建华", text(a, R.id.name));
        assertEquals(String.valueOf(count(false)), text(a, R.id.tv_consult));
        assertEquals(String.valueOf(count(true)), text(a, R.id.tv_task));
        // The server's data is expected to hold one banner entry and four menu functions.
        assertEquals(1, ((Banner) a.findViewById(R.id.banner)).getRealCount());
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rv_main_func)).getAdapter().getItemCount());

        // The test clones an existing status-10 consult of the same user rather than building one,
        // so every other field stays valid. Giving the clone a new id makes it a separate row, and
        // the original stays untouched. get() throws if the data holds no such consult.
        JSONObject waiting = (JSONObject) consults().stream().map(o -> (JSONObject) o)
                .filter(c -> c.getLongValue("userId") == 1001 && c.getIntValue("status") == 10).findFirst().get().clone();
        waiting.put("id", 7999);
        consults().add(waiting);
        // The count is taken after the add, so one is subtracted. For example, with 2 waiting
        // consults before the add, count(true) returns 3, before is 2, and the wait expects the
        // text "3".
        long before = count(true) - 1;
        pullToRefresh(a);
        // The reload answers asynchronously, so the test polls instead of asserting straight away.
        waitUntil(() -> String.valueOf(before + 1).equals(text(a, R.id.tv_task)));
        assertEquals(String.valueOf(count(false)), text(a, R.id.tv_consult));
    }

    @Test
    public void eachClickTargetOpensItsScreen() {
        MainActivity a = startHome();
        // Each row pairs a view id with the activity that tapping it should open. Rows that expect
        // MainActivity must also carry ACTION_CONSULT.
        Object[][] targets = {
                {R.id.head_pic, UserInforActivity.class}, {R.id.doctor_info, UserInforActivity.class},
                {R.id.serve_patient, MemberManageActivity.class}, {R.id.my_consult, MainActivity.class},
                {R.id.good_feedback, MainActivity.class}, {R.id.reply_percent, MainActivity.class},
                {R.id.qr_code, HxActivity.class}, {R.id.fl_setting, SettingActivity.class},
                {R.id.fl_bl, PersonVerifyActivity.class}};
        for (Object[] t : targets) {
            a.findViewById((Integer) t[0]).performClick();
            // Runs any work the click posted, so that its started intent is queued before it is
            // read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = nextStartedActivity();
            // The resource entry name serves as the failure message, which names the view that
            // misbehaved.
            assertNotNull(a.getResources().getResourceEntryName((Integer) t[0]), next);
            assertEquals(a.getResources().getResourceEntryName((Integer) t[0]), ((Class<?>) t[1]).getName(), next.getComponent().getClassName());
            if (t[1] == MainActivity.class) assertEquals(MainActivity.ACTION_CONSULT, next.getAction());
        }
    }

    @Test
    public void aFunctionOfTheMenuOpensTheScreenOfItsName() {
        MainActivity a = startHome();
        RecyclerView menu = a.findViewById(R.id.rv_main_func);
        // A RecyclerView creates no view holders until it is measured and laid out. An exact 320
        // by 400 gives it room for the first rows, so positions 0 and 1 return non-null holders.
        menu.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 320, 400);
        // Position 1 is expected to open MemberManageActivity with its name extra. Position 0 is
        // expected to route back to MainActivity with ACTION_CONSULT.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStartedActivity();
        assertEquals(MemberManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("患者管理", next.getStringExtra("name"));
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MainActivity.ACTION_CONSULT, nextStartedActivity().getAction());
    }

    @Test
    public void theUnreadMessageCountShowsOnTheCardOnlyWhenAboveZero() {
        MainActivity a = startHome();
        TextView unread = a.findViewById(R.id.unread_tv);
        // The unread count arrives after startup's initial wait, so the badge is polled until it
        // becomes visible.
        waitUntil(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("2", unread.getText().toString());
        // Marking every message read and refreshing should bring the count to zero, and at zero
        // the badge must be hidden rather than showing 0.
        for (Object m : server.data().getJSONArray("messages")) ((JSONObject) m).put("read", true);
        pullToRefresh(a);
        waitUntil(() -> unread.getVisibility() == View.GONE);
    }

    @Test
    public void theWrappingPagerTakesItsTallestPagesHeightAndKeepsItsPlace() {
        Context c = RuntimeEnvironment.getApplication();
        // The root gives the coordinator 300 by 400 at a left margin of 50. The pager's left is
        // relative to the coordinator, so 0 means the behaviour did not shift it sideways.
        FrameLayout root = new FrameLayout(c);
        CoordinatorLayout coordinator = new CoordinatorLayout(c);
        FrameLayout.LayoutParams beside = new FrameLayout.LayoutParams(300, 400);
        beside.leftMargin = 50;
        root.addView(coordinator, beside);
        WrapContentHeightViewPager pager = new WrapContentHeightViewPager(c);
        View page = new View(c);
        page.setMinimumHeight(120);
        pager.addView(page);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The behaviour is set through the layout params, so the coordinator consults it when it
        // lays out the pager.
        lp.setBehavior(new ViewPagerBehavior(c, null));
        coordinator.addView(pager, lp);
        // The page's only height comes from its minimum of 120. A pager height of 120 rather than
        // the 400 that MATCH_PARENT would give shows that it wraps its page.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 500);
        assertEquals(0, pager.getLeft());
        assertEquals(300, pager.getWidth());
        assertEquals(120, pager.getHeight());
    }

    @Test
    public void searchSectionHeadersShowTheirTitleAndMoreRowsTheirLink() {
        Context c = RuntimeEnvironment.getApplication();
        // Two entities are built: one expected to render as a titled header, the other as a row
        // that shows only its link text.
        IndexSearchAdapter adapter = new IndexSearchAdapter(R.layout.item_class_layout, new ArrayList<>(Arrays.asList(
                new SectionNormalMultipleEntity(true, "课程", false, null),
                new SectionNormalMultipleEntity(true, null, true, "查看更多课程"))));
        RecyclerView list = new RecyclerView(c);
        list.setLayoutManager(new LinearLayoutManager(c));
        list.setAdapter(adapter);
        // The list is measured and laid out so that both positions get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 1000);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_header);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("课程", title.getText().toString());
        View more = list.findViewHolderForAdapterPosition(1).itemView;
        // On the link row the header title must be GONE, so that row shows only its link text.
        assertEquals(View.GONE, more.findViewById(R.id.title_header).getVisibility());
        assertEquals("查看更多课程", ((TextView) more.findViewById(R.id.class_more)).getText().toString());
    }
}
