/*
 * A search bar that inflates a layout holding a text field, left and right icons, a right-side
 * label and an unread badge. Its setters show each part, or hide it with GONE when given a zero id
 * or empty text. Every constructor runs init, which reads the optional sIcon attribute for the
 * right icon and adds the status bar height to the top padding. onMeasure then fixes the total
 * height to 40dp plus that same status bar height, so the 40dp row sits below the status bar area.
 * getExtPaddingTop is a separate static helper that caches a status bar height found by
 * reflection.
 */
package com.ralvovo.ileyunlibrary.widget.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovo.ileyunlibrary.R;
import com.ralvovo.ileyunlibrary.util.TDevice;
import com.ralvovo.ileyunlibrary.util.UiUtil;

import java.lang.reflect.Field;

/**
 * 搜索框
 */
public class SearchBar extends FrameLayout {
    private TextView mUnRead;

    private ImageView mLeftIcon;

    private ImageView mRightIcon;

    private TextView mRightTextView;

    protected EditText etSearch;
    /**
     * Cache for getExtPaddingTop; 0 means not found yet, and it stays 0 when the reflective lookup
     * fails.
     */
    private static int EXT_PADDING_TOP = 0;

    public SearchBar(Context context) {
        super(context);
        init(null, 0,0);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0,0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr,0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr,defStyleRes);
    }


    /**
     * Check上面通知栏的高度
     */
    public static int getExtPaddingTop(Context context, Resources resources) {
        if (EXT_PADDING_TOP > 0) {
            return EXT_PADDING_TOP;
        }

        try {
            // Reads the platform's internal status_bar_height dimen id by reflection. Any failure
            // falls through to the 25dp default, which is returned without being cached, so each
            // later call tries the lookup again.
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object obj = cls.newInstance();
            Field field = cls.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            EXT_PADDING_TOP = resources.getDimensionPixelSize(x);
            return EXT_PADDING_TOP;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int)TDevice.dp2px(context, 25);

    }



    private void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.lay_search_bar, this, true);
        etSearch = findViewById(R.id.index_search_et);
        mLeftIcon = findViewById(R.id.left_img);
        mRightIcon = findViewById(R.id.right_img);
        mRightTextView = findViewById(R.id.right_text);
        mUnRead = findViewById(R.id.searcg_red_dot);
        // Without attributes, as with a bar built in code, the right icon is hidden. With
        // attributes it shows sIcon; a missing sIcon gives a null drawable, which leaves the icon
        // empty at its layout visibility.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchBar,
                    defStyle, defStyleRes);
            try {
                Drawable ico = a.getDrawable(R.styleable.SearchBar_sIcon);
                a.recycle();
                mRightIcon.setImageDrawable(ico);
            } catch (Exception er) {

            }

        } else {
            mRightIcon.setVisibility(GONE);
        }
        setBackgroundColor(getResources().getColor(R.color.white));
        // Top padding grows by the status bar height on top of any XML padding, matching the extra
        // height that onMeasure adds.
        setPadding(getPaddingLeft(), getPaddingTop() +UiUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
    }
    /*
     * 设置左边Icon
     */
    public void setLeftIcon(int resId) {
        // Resource id 0 hides the icon; any other id sets the image and makes it visible.
        if (resId == 0) {
            mLeftIcon.setVisibility(GONE);
        } else {
            mLeftIcon.setImageResource(resId);
            mLeftIcon.setVisibility(VISIBLE);
        }
    }

    /*
     * 设置背景颜色
     */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    /*
     * 设置右边Icon
     */
    public void setRightIcon(int resId) {
        // Same rule as setLeftIcon: 0 hides, any other id shows.
        if (resId == 0) {
            mRightIcon.setVisibility(GONE);
        } else {
            mRightIcon.setImageResource(resId);
            mRightIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右边文字
     *
     * @param text
     */
    public void setRightTextView(String text) {
        setRightTextView(text, null);
    }

    /**
     * 设置右边文字带颜色
     *
     * @param text
     * @param color
     */
    public void setRightTextView(String text, Integer color) {
        if (TextUtils.isEmpty(text)) {
            mRightTextView.setVisibility(GONE);
        } else {
            mRightTextView.setText(text);
            // A null color keeps the label's current text color.
            if (color != null){
                mRightTextView.setTextColor(color);
            }
            mRightTextView.setVisibility(VISIBLE);
        }
    }

    /*
     * 设置左右图标和右边文字的点击监听
     */
    public void setIconOnClickListener(OnClickListener listener) {
        // One listener serves all three views, so it must tell them apart by the clicked view.
        mLeftIcon.setOnClickListener(listener);
        mRightIcon.setOnClickListener(listener);
        mRightTextView.setOnClickListener(listener);
    }

    /*
     * 输入框监听
     */
    public void setOnQueryTextListener(TextWatcher watcher) {
        // Watchers are added, not replaced, so each call stacks another one; null is ignored.
        if (watcher != null) {
            etSearch.addTextChangedListener(watcher);
        }
    }

    /*
     * 隐藏右边文字按钮和图片
     */
    public void setRightTextViewImgGone(){
        mRightTextView.setVisibility(GONE);
        mRightIcon.setVisibility(GONE);
    }

    public void setEtSearchEnable(boolean flag) {
        // false blocks focus from both keys and touch, so the field cannot be typed into.
        etSearch.setFocusable(flag);
        etSearch.setFocusableInTouchMode(flag);
    }

    public EditText getEtSearch() {
        if (etSearch != null)
            return etSearch;
        else
            return null;
    }

    public void setunReadNum(String unReadNum) {
        // Only an empty value or exactly "0" hides the badge; any other string, such as "12", is
        // shown as it is.
        if (TextUtils.isEmpty(unReadNum) || unReadNum.equals("0")) {
            mUnRead.setVisibility(View.GONE);
            return;
        }
        mUnRead.setText(unReadNum);
        mUnRead.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // fixed height: 40dp plus the status bar
        float density = getResources().getDisplayMetrics().density;
        // Example: density 3 and a 72px status bar give 120 + 72 = 192px. EXACTLY makes the
        // parent's height spec irrelevant.
        int height = (int) (40 * density+ UiUtil.getStatusBarHeight(getContext()));
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



}
