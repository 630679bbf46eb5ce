package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.followup.FocusCollectFragment;
import com.ralvovo.aileyundoctor.ui.followup.FollowTemplateActivity;
import com.ralvovo.aileyundoctor.ui.user.mine.MyCollectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FollowUpAndCollectTest extends PatientTestCase {

    private static FollowTemplateActivity template(int type) {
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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plan).commitNow();
        settle(100);

        ViewPager pager = plan.getView().findViewById(R.id.id_followup_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("随访模板", pager.getAdapter().getPageTitle(0));
        assertEquals("随访记录", pager.getAdapter().getPageTitle(1));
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
}
