/*
 * Base activity whose whole layout comes from the subclass. After the parent's widget setup it
 * finds the search bar in that layout and, if found, applies the subclass's right icon and click
 * listener.
 */
package com.ralvovo.ileyunlibrary.base;

import android.view.View;

import com.ralvovo.ileyunlibrary.R;
import com.ralvovo.ileyunlibrary.widget.widget.SearchBar;

public abstract class BaseSearchActivity extends BaseActivity {
    private SearchBar mSearchBar;

    @Override
    protected int getContentView() {
        return getContentLayoutId();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Null when the subclass layout has no view with this id; then no bar setup runs and
        // getmSearchBar returns null.
        mSearchBar = findViewById(R.id.class_search_bar);
        if (mSearchBar!=null){
            mSearchBar.setRightIcon(getRightIconRes());
            mSearchBar.setIconOnClickListener(getIconClickListener());
        }
    }
    public SearchBar getmSearchBar() {
        return mSearchBar;
    }

    protected abstract int getContentLayoutId();
    protected int getRightIconRes(){return 0;}
    protected View.OnClickListener getIconClickListener(){return null;}
}
