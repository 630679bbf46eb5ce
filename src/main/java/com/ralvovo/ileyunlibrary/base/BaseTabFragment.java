/*
 * Base fragment that puts subclass content into a shared tab layout. It then binds the tab bar to
 * the pager from getViewpager and applies an optional right icon and click listener.
 */
package com.ralvovo.ileyunlibrary.base;

import android.view.View;
import android.view.ViewStub;

import androidx.viewpager.widget.ViewPager;

import com.ralvovo.ileyunlibrary.R;
import com.ralvovo.ileyunlibrary.widget.widget.tab.TabBar;

public abstract class BaseTabFragment extends BaseFragment{
    protected TabBar mTabBar;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_tab;
    }
    @Override
    protected void onBindViewBefore(View root) {
        super.onBindViewBefore(root);
        // The subclass layout replaces the stub here, and a stub can be inflated only once.
        ViewStub viewStub = root.findViewById(R.id.lay_content_class);
        viewStub.setLayoutResource(getContentLayoutId());
        viewStub.inflate();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTabBar = root.findViewById(R.id.class_tab_bar);
        if (mTabBar!=null){
            mTabBar.setRightIcon(getRightIconRes());
            mTabBar.setIconOnClickListener(getIconClickListener());
            // getViewpager is called once here, and the tab bar is bound to the pager it returns.
            mTabBar.bind(getViewpager());
        }
    }
    /**
     * By default each call builds a new pager from mContext that is not part of any layout.
     * Subclasses override it to return the pager from their own content.
     */
    protected ViewPager getViewpager() {
        return new ViewPager(mContext);
    }
    protected abstract int getContentLayoutId();
    protected int getRightIconRes(){return 0;}
    protected View.OnClickListener getIconClickListener(){return null;}

}
