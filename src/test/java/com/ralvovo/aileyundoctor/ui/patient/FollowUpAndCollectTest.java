/*
 * Checks screens that are asserted without waiting on the server: the follow-up plan fragment with
 * its two tabs, the follow-up template screen's hint and panel, and the collections screen with
 * its three tabs. Each test builds its activity with Robolectric and asserts visibility, tab
 * titles and adapter counts right after setup, using settle where fragments need a moment to
 * attach. The collection tests fill a tab's adapter by hand through tab, then post a
 * BusMessageEvent to see which tab loses a row.
 */
package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.followup.FocusCollectFragment;
import com.ralvovo.aileyundoctor.ui.followup.FollowTemplateActivity;
import com.ralvovo.aileyundoctor.ui.groupuser.GroupUserPageAdapter;
import com.ralvovo.aileyundoctor.ui.user.mine.MyCollectActivity;
import com.ralvovo.aileyundoctor.ui.user.mine.MyCollectAdapter;
import com.ralvovo.aileyundoctor.ui.user.mine.MyCollectItem;
import com.ralvovo.ileyunlibrary.bean.ArticleEntity;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FollowUpAndCollectTest extends PatientTestCase {

    private static FollowTemplateActivity template(int type) {
        // The type extra decides what the template screen offers: with 1 the patient picker is
        // visible, with 0 both the picker and save_template are gone.
        Intent intent = new Intent().putExtra("name", "随访模板").putExtra("type", type);
        return Robolectric.buildActivity(FollowTemplateActivity.class, intent).setup().get();
    }

    @Test
    public void followUpPlanShowsItsTwoTabsOfRows() {
        // Nothing in the app hosts the follow-up plan yet: a bare activity holds it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("name", "随访计划");
        FocusCollectFragment plan = FocusCollectFragment.getInstance(args);
        // commitNow attaches the fragment synchronously, so its view exists for the lookups after
        // the settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plan).commitNow();
        settle(100);

        ViewPager pager = plan.getView().findViewById(R.id.id_followup_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("随访模板", pager.getAdapter().getPageTitle(0));
        assertEquals("随访记录", pager.getAdapter().getPageTitle(1));
        // findViewById on the pager returns the first matching list, the first tab's, which must
        // show 10 rows with its error layout gone.
        RecyclerView rows = pager.findViewById(R.id.base_recyclerview);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, pager.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void followUpTemplateSavesBehindItsHint() {
        FollowTemplateActivity activity = template(1);
        View cover = activity.findViewById(R.id.hint_cover);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_select_patient).getVisibility());
        assertEquals(View.GONE, cover.getVisibility());

        // save_template shows hint_cover and hides template_pannel. confirm_button swaps them
        // back, and hint_close then hides hint_guide. Each change is checked directly after its
        // click.
        click(activity.findViewById(R.id.save_template));
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.template_pannel).getVisibility());
        click(activity.findViewById(R.id.confirm_button));
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.template_pannel).getVisibility());
        click(activity.findViewById(R.id.hint_close));
        assertEquals(View.GONE, activity.findViewById(R.id.hint_guide).getVisibility());
    }

    @Test
    public void theTemplateFromTheHomeTabHasNoPatientToPick() {
        FollowTemplateActivity activity = template(0);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_select_patient).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.save_template).getVisibility());
    }

    @Test
    public void myCollectionsShowTheirThreeTabs() {
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class,
                new Intent().putExtra("name", "我的评论")).setup().get();
        settle(100);
        ViewPager pager = activity.findViewById(R.id.id_collect_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("医生", pager.getAdapter().getPageTitle(0));
        assertTrue(pager.findViewById(R.id.base_recyclerview) != null);
    }

    /** The collections load nothing yet: rows are put on a tab's list as its load would. */
    private static RecyclerView tab(ViewPager pager, int pos, int type, String... titles) {
        // The collection pages come from a GroupUserPageAdapter. The tab's fragment view must
        // exist already, hence the settle before tab is called.
        RecyclerView rv = ((GroupUserPageAdapter) pager.getAdapter()).getItem(pos).getView().findViewById(R.id.base_recyclerview);
        MyCollectAdapter adapter = (MyCollectAdapter) rv.getAdapter();
        for (String title : titles) {
            ArticleEntity article = new ArticleEntity();
            article.setTitle(title);
            // Rows go straight into the adapter's data list; each is an ArticleEntity with only a
            // title, tagged with the given type.
            adapter.getData().add(new MyCollectItem(type, article));
        }
        // Needed because the data list was changed without the adapter being told, so nothing
        // would rebind otherwise.
        adapter.notifyDataSetChanged();
        return rv;
    }

    @Test
    public void collectionRowsShowAndARemovalTakesARowOfTheShownTabOnly() {
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class,
                new Intent().putExtra("name", "我的评论")).setup().get();
        settle(100);
        ViewPager pager = activity.findViewById(R.id.id_collect_vp);
        RecyclerView doctors = tab(pager, 0, MyCollectAdapter.MY_DOCTOR, "医生一", "医生二", "医生三");
        RecyclerView courses = tab(pager, 1, MyCollectAdapter.MY_CLASS, "课程一", "课程二");
        row(doctors, -1);
        // All three doctor rows are laid out, and the second course row shows its title in
        // title_zs.
        assertEquals(3, doctors.getChildCount());
        assertEquals("课程二", ((TextView) row(courses, 1).findViewById(R.id.title_zs)).getText().toString());

        // After this event the first tab, the one shown, drops from 3 rows to 2, while the course
        // tab keeps its 2. The counts are read straight after post, with no wait.
        EventBus.getDefault().post(new BusMessageEvent(2002, "", 1));
        assertEquals(2, doctors.getAdapter().getItemCount());
        assertEquals(2, courses.getAdapter().getItemCount());
    }
}
