package com.ralvovo.aileyundoctor.ui.patient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovo.aileyundoctor.AppTestCase;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the patient tests: list rows, ButterKnife clicks, started screens, utilcode toasts. */
public abstract class PatientTestCase extends AppTestCase {

    /** Lays the list out and returns its row at this adapter position (null for a negative one). */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        if (position < 0) return null;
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

    /** The text of the latest toast: utilcode's ToastUtils shows it in a view of its own. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (latestToast() != null) return latestToast();
        return toast.getView() == null ? null : findText(toast.getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
