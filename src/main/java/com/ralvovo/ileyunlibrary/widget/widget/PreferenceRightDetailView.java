/*
 * A clickable settings row inflated from a layout resource. Its title comes from the title
 * attribute, and its right-hand content text is set later through setContent.
 */
package com.ralvovo.ileyunlibrary.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvovo.ileyunlibrary.R;

/**
 * A settings row: title on the left (attribute title), content and an arrow on the right.
 */
public class PreferenceRightDetailView extends FrameLayout {
    private TextView mTitle;
    private TextView mContent;

    public PreferenceRightDetailView(Context context) {
        this(context, null);
    }

    public PreferenceRightDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this frame, so the findViewById calls below search the inflated
        // views.
        LayoutInflater.from(context).inflate(R.layout.lay_preference_right_detail, this, true);
        mTitle = findViewById(R.id.prd_title);
        mContent = findViewById(R.id.prd_content);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceRightDetailView);
            // getString returns null when the attribute is missing, which leaves the title empty.
            mTitle.setText(a.getString(R.styleable.PreferenceRightDetailView_title));
            a.recycle();
        }
        // Makes the row take taps and show a pressed state even without a click listener.
        setClickable(true);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }
}
