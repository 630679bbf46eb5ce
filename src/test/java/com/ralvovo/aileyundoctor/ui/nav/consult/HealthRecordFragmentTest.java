/*
 * Opens a seeded consultation, switches its detail pager to the health record page and checks the
 * archive fields. It then taps the second treatment cycle and checks that a WebCommonActivity is
 * started for the cycle detail. record finds the HealthRecordFragment among the detail fragment's
 * child fragments and gives null until the pager has created it, which is why the first wait
 * checks the fragment and its view before reading the name.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.web.WebCommonActivity;

import org.junit.Test;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The health record tab of a consultation: the archive and the treatment cycles. */
public class HealthRecordFragmentTest extends ConsultTestCase {

    @Test
    public void archiveAndCyclesShowAndACycleOpensItsDetailPage() {
        ConsultDetailActivity activity = openConsult(7001);
        ((ViewPager) detail(activity).getView().findViewById(R.id.id_class_content)).setCurrentItem(1);
        waitFor(activity, () -> record(activity) != null && record(activity).getView() != null
                && "刘芳".equals(((TextView) record(activity).getView().findViewById(R.id.tv_name)).getText().toString()));
        // The height is read after the wait on the name, so it is checked on the filled archive
        // rather than on an empty layout.
        assertEquals("162", ((TextView) record(activity).getView().findViewById(R.id.tv_hight)).getText().toString());

        RecyclerView cycles = record(activity).getView().findViewById(R.id.cycle_rv);
        // Waits for both cycle rows. Scrolling to position 1 and idling 100 ms gets its holder
        // bound before the click.
        waitUntil(() -> cycles.getAdapter().getItemCount() == 2);
        cycles.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cycles.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = nextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), next.getComponent().getClassName());
        // toUri(0) flattens the whole intent, extras included, so the check finds cycleDetail
        // wherever the intent carries it; the same string serves as the failure message.
        assertTrue(next.toUri(0), next.toUri(0).contains("cycleDetail"));
    }

    private static HealthRecordFragment record(ConsultDetailActivity a) {
        for (Fragment f : detail(a).getChildFragmentManager().getFragments()) if (f instanceof HealthRecordFragment) return (HealthRecordFragment) f;
        return null;
    }
}
