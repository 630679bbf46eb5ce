/*
 * Opens the main screen signed in, switches to the patient tab and checks that its list shows four
 * reported patients. It then checks that a row and each header entry start their own screen. After
 * the nav click and a short settle, the tab fragment is found by type among the activity's
 * fragments. Each startedClass call reads the intent started by the click just before it.
 */
package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

public class PatientTabTest extends PatientTestCase {

    @Test
    public void patientTabListsMyPatientsAndItsEntriesOpenTheirScreens() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_item_me).performClick();
        settle(100);
        // Stays null if no PatientListFragment was added, and getView below then throws.
        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PatientListFragment) tab = f;
        }
        View root = tab.getView();
        RecyclerView rv = root.findViewById(R.id.rv_patient);
        // Waits for all four rows before reading the header count, which is checked to match them.
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("报到患者(4)", ((TextView) root.findViewById(R.id.tv_bdhz)).getText().toString());
        // Drops any intent started so far, so the first startedClass call reads the row click's.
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
