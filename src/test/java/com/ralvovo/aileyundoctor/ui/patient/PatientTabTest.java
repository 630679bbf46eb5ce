package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.followup.FollowTemplateActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultDetailActivity;
import com.ralvovo.aileyundoctor.ui.nav.patient.MemberGroupsActivity;
import com.ralvovo.aileyundoctor.ui.nav.patient.MemberManageActivity;
import com.ralvovo.aileyundoctor.ui.nav.patient.PatientListFragment;
import com.ralvovo.aileyundoctor.ui.user.activities.MemberSearchActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.TagsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PatientTabTest extends AppTestCase {

    /** Lays the list out and returns its row at this adapter position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks and lets ButterKnife's one-click-per-frame guard reset. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String startedClass() {
        return nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void patientTabListsMyPatientsAndItsEntriesOpenTheirScreens() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_item_me).performClick();
        settle(100);
        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PatientListFragment) tab = f;
        }
        View root = tab.getView();
        RecyclerView rv = root.findViewById(R.id.rv_patient);
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("报到患者(4)", ((TextView) root.findViewById(R.id.tv_bdhz)).getText().toString());
        nextStartedActivity();

        row(rv, 0).performClick();
        assertEquals(ConsultDetailActivity.class.getName(), startedClass());
        click(root.findViewById(R.id.index_search_et));
        assertEquals(MemberSearchActivity.class.getName(), startedClass());
        click(root.findViewById(R.id.tv_fz));
        assertEquals(MemberManageActivity.class.getName(), startedClass());
        click(root.findViewById(R.id.tv_sf));
        assertEquals(FollowTemplateActivity.class.getName(), startedClass());
        click(root.findViewById(R.id.tv_pbhz));
        assertEquals(MemberGroupsActivity.class.getName(), startedClass());
        click(root.findViewById(R.id.tv_goto));
        assertEquals(TagsActivity.class.getName(), startedClass());
    }
}
