/*
 * Builds a horizontal row of one-digit numeric EditText boxes. The count comes from the box
 * attribute, or 6 by default. Each box's text watcher moves focus to the first empty box and then
 * tries to commit, while its key listener moves back on delete. checkAndCommit joins the boxes'
 * digits in order and passes them to the listener only once none are empty. Every helper casts
 * each child to EditText, so the row must hold nothing but the boxes made in init.
 */
package com.ralvovo.ileyunlibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvovo.ileyunlibrary.R;

/**
 * A row of one-digit boxes for an SMS code (6 by default, attribute box). Typing moves to the next
 * box, delete on an empty box goes back; when every box is filled the listener gets the code.
 */
public class VerificationCodeInput extends LinearLayout {

    public interface Listener {
        void onComplete(String content);
    }

    private Listener listener;
    /**
     * Must be final before init runs, because init creates exactly this many boxes.
     */
    private int boxCount = 6;

    public VerificationCodeInput(Context context) {
        super(context);
        init();
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput);
        // Read before init so the attribute decides how many boxes are built; the one-argument
        // constructor always gets 6.
        boxCount = a.getInt(R.styleable.VerificationCodeInput_box, 6);
        a.recycle();
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Each box is a 40dp square with 4dp on each side; at density 2 that is 80px boxes spaced
        // 16px apart.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < boxCount; i++) {
            final EditText box = new EditText(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // LengthFilter(1) keeps each box to a single digit, which is what lets checkAndCommit
            // treat a non-empty box as exactly one digit.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a non-empty result moves on, so the setText("") calls in backFocus and
                    // clean do not trigger focusNext or a commit.
                    if (s.length() > 0) {
                        focusNext();
                        checkAndCommit();
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on key-down, and only when this box is already empty; deleting the
                    // digit in a filled box is left to the EditText itself.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && box.getText().length() == 0) {
                        backFocus();
                    }
                    // Returns false so the key event still reaches the EditText's own handling.
                    return false;
                }
            });
            addView(box);
        }
    }

    /**
     * Focuses the first empty box from the left, not simply the next one. If boxes 0, 1 and 3 hold
     * digits, typing in 3 sends focus to 2. When every box is full, focus stays where it is.
     */
    private void focusNext() {
        for (int i = 0; i < getChildCount(); i++) {
            EditText box = (EditText) getChildAt(i);
            if (box.getText().length() == 0) {
                box.requestFocus();
                return;
            }
        }
    }

    /**
     * Scans from the right for the last filled box, clears it and focuses it. With digits in boxes
     * 0 to 2, delete on empty box 3 clears box 2.
     */
    private void backFocus() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            EditText box = (EditText) getChildAt(i);
            if (box.getText().length() == 1) {
                box.setText("");
                box.requestFocus();
                return;
            }
        }
    }

    /**
     * Stops at the first empty box, so the listener only ever gets one digit per box. For digits
     * 1, 2, 3, 4, 5, 6 it receives "123456".
     */
    private void checkAndCommit() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            String digit = ((EditText) getChildAt(i)).getText().toString();
            if (digit.isEmpty()) {
                return;
            }
            code.append(digit);
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /** Empties every box and puts the focus on the first. */
    public void clean() {
        for (int i = 0; i < getChildCount(); i++) {
            ((EditText) getChildAt(i)).setText("");
        }
        if (getChildCount() > 0) {
            getChildAt(0).requestFocus();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the enabled state on to every box, so a disabled row also stops taking input.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // Also sets focusableInTouchMode on each box, because a touched EditText only takes focus
        // when that flag is set too.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setFocusable(focusable);
            getChildAt(i).setFocusableInTouchMode(focusable);
        }
    }
}
