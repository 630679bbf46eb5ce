/*
 * Base fragment that wraps subclass content in a shared title layout. It sets up the title bar
 * from hooks: a required title and content layout, optional left and right icons, right text with
 * its color, and one click listener.
 */
package com.ralvovo.ileyunlibrary.base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;

import com.ralvovo.ileyunlibrary.R;
import com.ralvovo.ileyunlibrary.widget.widget.TitleBar;

public abstract class BaseTitleFragment extends BaseFragment {
    protected TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_title;
    }


    @Override
    protected void onBindViewBefore(View root) {
        super.onBindViewBefore(root);
        // Unlike the search and tab bases, this stub is found by lay_content, not
        // lay_content_class.
        ViewStub viewStub = root.findViewById(R.id.lay_content);
        viewStub.setLayoutResource(getContentLayoutId());
        viewStub.inflate();
    }




    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTitleBar = root.findViewById(R.id.base_title_bar);
        // If the inflated tree has no bar with this id, all title bar setup is skipped.
        if (mTitleBar!=null){
            mTitleBar.setTitle(getTitleRes());
            mTitleBar.setRightIcon(getRightIconRes());
            mTitleBar.setLeftIcon(getLeftIconRes());
            mTitleBar.setRightTextView(getRightTextRes(),getRightTextColor());
            mTitleBar.setIconOnClickListener(getIconClickListener());
        }
    }

    protected abstract String getTitleRes();
    protected abstract int getContentLayoutId();
    protected int getLeftIconRes(){return 0;}
    protected int getRightIconRes(){return 0;}
    /**
     * Defaults are empty right text and an opaque near-black color parsed from a hex string.
     * Override both to show a visible label.
     */
    protected String getRightTextRes(){return "";}
    protected Integer getRightTextColor(){return Color.parseColor("#0C0C0C");}
    protected View.OnClickListener getIconClickListener(){return null;}

}
