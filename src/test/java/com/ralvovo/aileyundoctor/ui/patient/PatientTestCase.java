/*
 * Holds shared helpers for the patient screen tests. It provides a sign-in that also creates the
 * HTTP client, a layout step that makes RecyclerView rows exist so they can be found by position,
 * and a click that runs the main looper afterwards.
 */
package com.ralvovo.aileyundoctor.ui.patient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.ileyunlibrary.bean.UserBean;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the patient tests: list rows, ButterKnife clicks, started screens. */
public abstract class PatientTestCase extends AppTestCase {

    /**
     * Signed in as after a login, with the HTTP client the home screen has made by the time these
     * screens open (several of them use it without making it).
     */
    @Override
    protected UserBean signIn() {
        UserBean user = super.signIn();
        // Creates the client with the application context, because screens built directly here
        // skip the home screen that would otherwise make it.
        HttpApi.getInstance(RuntimeEnvironment.getApplication());
        return user;
    }

    /** Lays the list out and returns its row at this adapter position (null for a negative one). */
    static View row(RecyclerView rv, int position) {
        // An exact 1080 by 5000 pixel pass makes the list bind every row that fits. A position
        // beyond that height has no holder, and the lookup below then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        if (position < 0) return null;
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks and lets ButterKnife's one-click-per-frame guard reset. */
    static void click(View view) {
        view.performClick();
        // Idling drains every task queued on the main looper, so any work posted by the click also
        // runs before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String startedClass() {
        return nextStartedActivity().getComponent().getClassName();
    }
}
