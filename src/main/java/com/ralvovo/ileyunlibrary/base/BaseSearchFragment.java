/*
 * Base fragment that uses a shared search layout and puts the subclass content into its ViewStub.
 * It then sets up the search bar from overridable hooks. Subclasses must supply the content layout
 * id. Icons, right text and color, click handling and the query TextWatcher default to 0 or null,
 * and the edit field defaults to enabled.
 */
package com.ralvovo.ileyunlibrary.base;

import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;

import com.ralvovo.ileyunlibrary.R;
import com.ralvovo.ileyunlibrary.widget.widget.SearchBar;

public abstract class BaseSearchFragment extends BaseFragment {
    protected SearchBar mSearchBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_search;
    }

    @Override
    protected void onBindViewBefore(View root) {
        super.onBindViewBefore(root);
        // Inflating replaces the stub with the subclass layout. A ViewStub can be inflated only
        // once, so this must not run twice on the same root.
        ViewStub viewStub = root.findViewById(R.id.lay_content_class);
        viewStub.setLayoutResource(getContentLayoutId());
        viewStub.inflate();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Null if the inflated tree has no bar with this id; then none of the hooks below are
        // applied.
        mSearchBar = root.findViewById(R.id.class_search_bar);
        if (mSearchBar!=null){
            mSearchBar.setRightIcon(getRightIconRes());
            mSearchBar.setLeftIcon(getLeftIconRes());
            mSearchBar.setRightTextView(getRightTextRes(),getRightTextColor());
            mSearchBar.setIconOnClickListener(getIconClickListener());
            mSearchBar.setEtSearchEnable(getEtStatus());
            mSearchBar.setOnQueryTextListener(getTextQueryListener());
        }
    }
    public void setUnreadNum(String num) {
        mSearchBar.setunReadNum(num);
    }
    /**
     * Passed to setEtSearchEnable. It returns true unless a subclass overrides it to return false.
     */
    protected boolean getEtStatus(){return  true;}
    protected abstract int getContentLayoutId();
    protected int getLeftIconRes(){return 0;}
    protected int getRightIconRes(){return 0;}
    protected String getRightTextRes(){return null;}
    protected Integer getRightTextColor(){return null;}
    protected View.OnClickListener getIconClickListener(){return null;}
    protected TextWatcher getTextQueryListener(){return null;}
    protected View.OnFocusChangeListener getFocusChangeListener(){return null;}

}
