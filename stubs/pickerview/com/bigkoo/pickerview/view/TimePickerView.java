// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls: the app
// only declares a TimePickerView field. This keeps the type, as a date picker that shows a
// DatePickerDialog and reports the date and the view that opened it.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date = Calendar.getInstance();
    private DatePickerDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public void show(final View v) {
        dialog = new DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // The time of day is always reset to midnight, so this stub only ever picks a date;
            // the library's TimePickerView can also be set up to pick hours, minutes and seconds.
            picked.set(year, month, day, 0, 0, 0);
            picked.set(Calendar.MILLISECOND, 0);
            date = picked;
            if (listener != null) listener.onTimeSelect(picked.getTime(), v);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
