/*
 * Checks the consultation detail screen's title and tabs. The title is built from the patient's
 * name, note, sex and age, and paging to the third tab resumes PatientInfoFragment.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.patient.PatientInfoFragment;

import org.junit.Test;

public class ConsultDetailActivityTest extends ConsultTestCase {

    @Test
    public void detailShowsThePatientInTheTitleAndThreeTabs() {
        ConsultDetailActivity activity = openConsult(7001);

        assertTrue(shows(activity, "刘芳(备孕二胎)(女 31岁)"));
        assertTrue(shows(activity, "咨询记录"));
        assertTrue(shows(activity, "健康档案"));
        assertTrue(shows(activity, "患者信息"));
        ViewPager pager = detail(activity).getView().findViewById(R.id.id_class_content);
        pager.setCurrentItem(2);
        waitUntil(() -> detail(activity).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PatientInfoFragment && f.isResumed()));
    }

    @Test
    public void titleWithoutANoteIsTheNameAndAMaleWithoutAgeShowsOnlyTheSex() {
        // The patient at index 3 of members belongs to 7005. With no note and an empty age, the
        // title keeps only the name and the sex.
        server.data().getJSONArray("members").getJSONObject(3).put("age", "");
        ConsultDetailActivity activity = openConsult(7005);

        assertTrue(shows(activity, "周强(男)"));
    }
}
