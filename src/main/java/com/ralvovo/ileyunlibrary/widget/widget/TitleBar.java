/*
 * A FrameLayout title bar inflated from a layout resource that holds a left icon, a title, a right
 * icon, a checkbox, a right text button and an unread badge. init runs from every constructor: it
 * looks up these views and pushes the content below the status bar with extra top padding. Each
 * setter fills one view, and an input of 0, empty or "0" makes that view GONE. One shared click
 * listener serves all the tappable views, and callers tell them apart by view id.
 */
package com.ralvovo.ileyunlibrary.widget.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovo.ileyunlibrary.R;
import com.ralvovo.ileyunlibrary.util.UiUtil;

/**
 * Screen title bar below the status bar: left icon (left_iv_icon), centred title, and on the
 * right an icon (right_iv_icon), a checkbox (cb_collect), a text button (tv_goto) and an unread
 * badge. Setters given 0 or empty text hide their view.
 */
public class TitleBar extends FrameLayout {
    private ImageView mLeftIcon;
    private TextView mTitle;
    private ImageView mRightIcon;
    private CheckBox mCheckBox;
    private TextView mRightText;
    private TextView mUnRead;

    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.lay_title_bar, this, true);
        mLeftIcon = findViewById(R.id.left_iv_icon);
        mTitle = findViewById(R.id.title_bar_title);
        mRightIcon = findViewById(R.id.right_iv_icon);
        mCheckBox = findViewById(R.id.cb_collect);
        mRightText = findViewById(R.id.tv_goto);
        mUnRead = findViewById(R.id.title_bar_unread);
        // Adds the status-bar height on top of any padding from XML, so the bar's content starts
        // below the status bar when it is drawn beneath it.
        setPadding(getPaddingLeft(), getPaddingTop() + UiUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLeftIcon(int resId) {
        setIcon(mLeftIcon, resId);
    }

    public void setRightIcon(int resId) {
        setIcon(mRightIcon, resId);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon takes up no space in the bar.
     */
    private static void setIcon(ImageView view, int resId) {
        if (resId == 0) {
            view.setVisibility(GONE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(VISIBLE);
        }
    }

    /** One listener for the left icon, right icon, checkbox and right text; tell them apart by id. */
    public void setIconOnClickListener(OnClickListener listener) {
        // The badge and the title get no listener; only these four views pass clicks on.
        mLeftIcon.setOnClickListener(listener);
        mRightIcon.setOnClickListener(listener);
        mCheckBox.setOnClickListener(listener);
        mRightText.setOnClickListener(listener);
    }

    /**
     * Shows the checkbox with the drawable as its look when there is a drawable and no wording
     * (with wording the drawable goes to the right text, see setRightTextView).
     */
    public void setCbBackground(int drawableRes, String wording) {
        // The checkbox shows only when there is a drawable and the wording is empty.
        // setCbBackground(R.drawable.x, "Save") hides it.
        if (drawableRes == 0 || !TextUtils.isEmpty(wording)) {
            mCheckBox.setVisibility(GONE);
        } else {
            mCheckBox.setButtonDrawable(drawableRes);
            mCheckBox.setVisibility(VISIBLE);
        }
    }

    /**
     * Right text button with a background drawable (0 for none) and a text colour resource (null
     * or 0 keeps the default); empty text hides it.
     */
    @SuppressWarnings("deprecation")
    public void setRightTextView(int drawableRes, String text, Integer colorRes) {
        if (TextUtils.isEmpty(text)) {
            mRightText.setVisibility(GONE);
            return;
        }
        mRightText.setText(text);
        // A 0 drawable leaves whatever background the text already had.
        if (drawableRes != 0) {
            mRightText.setBackgroundResource(drawableRes);
        }
        // The null check comes first because comparing a null Integer with 0 would throw when it
        // is unboxed.
        if (colorRes != null && colorRes != 0) {
            mRightText.setTextColor(getResources().getColor(colorRes));
        }
        mRightText.setVisibility(VISIBLE);
    }

    /** Right text with a colour value (null keeps the default); empty text hides it. */
    public void setRightTextView(String text, Integer color) {
        if (TextUtils.isEmpty(text)) {
            mRightText.setVisibility(GONE);
            return;
        }
        mRightText.setText(text);
        if (color != null) {
            // Unlike the other overload, this takes a colour value, not a resource id.
            mRightText.setTextColor(color);
        }
        mRightText.setVisibility(VISIBLE);
    }

    public TextView getRightText() {
        // Hands out the view itself, so callers can change it beyond what these setters cover.
        return mRightText;
    }

    /** Unread badge; empty or "0" hides it. */
    public void setunReadNum(String unReadNum) {
        // Only the exact string "0" hides the badge; "00" or " 0" would still show it.
        if (TextUtils.isEmpty(unReadNum) || "0".equals(unReadNum)) {
            mUnRead.setVisibility(GONE);
            return;
        }
        mUnRead.setText(unReadNum);
        mUnRead.setVisibility(VISIBLE);
    }
}
