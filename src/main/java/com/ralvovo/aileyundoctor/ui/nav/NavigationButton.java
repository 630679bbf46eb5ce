/*
 * Bottom navigation item view that inflates layout_nav_item into itself and keeps its icon, title,
 * dot and center count views. init(iconRes, titleRes, clx, showTitle, isRed) fills those views and
 * records the target class, whose name then serves as the view's tag through getTag. setSelected
 * marks the icon, title and center count as selected and recolors the title, while showRedDot and
 * showCenterRedDot show counts. Callers can keep a Fragment on the button through setFragment and
 * getFragment.
 */
package com.ralvovo.aileyundoctor.ui.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvovo.aileyundoctor.R;

/**
 * 类描述：底部导航按钮
 */
public class NavigationButton extends FrameLayout {
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mDot;
    private TextView mCenterTitleView;
    private TextView mCenterDot;
    private Fragment mFragment = null;
    private Class<?> mClx;
    private String mTag;

    public NavigationButton(Context context) {
        super(context);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called by every constructor. Inflating with attach set to true adds the item layout as this
     * FrameLayout's child before the lookups run.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_item, this, true);
        mIconView = findViewById(R.id.nav_iv_icon);
        mTitleView = findViewById(R.id.nav_tv_title);
        mDot = findViewById(R.id.nav_tv_dot);
        mCenterTitleView = findViewById(R.id.msg_count);
        mCenterDot = findViewById(R.id.msg_dot);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIconView.setSelected(selected);
        mTitleView.setSelected(selected);
        mCenterTitleView.setSelected(selected);
        if (selected) {
            mTitleView.setTextColor(getResources().getColor(R.color.main_theme));
        } else {
            mTitleView.setTextColor(getResources().getColor(R.color.nav_gray));
        }
    }

    public void showRedDot(int messageNum) {
        // The dot shows only for counts above 0, though its text is set either way: 3 shows "3",
        // and 0 hides it.
        mDot.setVisibility(messageNum > 0 ? View.VISIBLE : View.GONE);
        mDot.setText(String.valueOf(messageNum));
    }

    public void showCenterRedDot(int messageNum) {
        // The center dot's visibility follows the count, but the number goes into the center title
        // view: 5 shows the dot and writes "5".
        mCenterDot.setVisibility(messageNum > 0 ? View.VISIBLE : View.GONE);
        mCenterTitleView.setText(messageNum+"");
    }

    public void init(int iconRes, int titleRes, Class<?> clx, boolean showTitle, boolean isRed) {
        mIconView.setImageResource(iconRes);
        mIconView.setVisibility(VISIBLE);
        // With showTitle, the title text comes from titleRes. Without it and with titleRes 0, the
        // center count starts at "0"; a nonzero titleRes sets no text.
        if (showTitle){
            mTitleView.setText(titleRes);
        }else if (titleRes==0){
            mCenterTitleView.setText("0");
        }
        // isRed hides both the center count and the dot. Otherwise the count shows and the dot
        // stays hidden until showCenterRedDot changes it.
        if (isRed) {
            mCenterTitleView.setVisibility(View.GONE);
            mCenterDot.setVisibility(View.GONE);
        } else {
            mCenterTitleView.setVisibility(VISIBLE);
            mCenterDot.setVisibility(View.GONE);
        }
        this.mClx = clx;
        // clx must not be null, because its name is read here as the tag.
        this.mTag = clx.getName();
    }

    public Class<?> getClx() {
        return mClx;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public String getTag() {
        return mTag;
    }

}
