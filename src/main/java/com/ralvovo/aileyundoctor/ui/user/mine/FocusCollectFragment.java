/*
 * Shows a tab strip over a ViewPager in which each tab is a FocusCollectSubFragment. getInstance
 * stores the caller's bundle as arguments, initBundle reads "name" from it, initWidget picks the
 * tab titles and per-tab type strings from that name, and initData builds one child page per title
 * and wires the pager, tab strip and adapter together. Because initData reads titles, types and
 * fragments, it relies on initWidget having run first. Only "我的评论" yields tabs; any other name
 * gives an empty title array, so no pages are created.
 */
package com.ralvovo.aileyundoctor.ui.user.mine;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.IndexFragmentAdapter;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.widget.tablayout.SlidingTabLayout;
import com.ralvovo.ileyunlibrary.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class FocusCollectFragment extends BaseFragment {

    @BindView(R.id.id_class_tab)
    protected SlidingTabLayout slidingTabLayout;
    @BindView(R.id.id_collect_vp)
    protected ViewPager mViewPager;
    /**
     * Pager adapter that is handed the child pages and tab titles at the end of initData.
     */
    private IndexFragmentAdapter mIndexFragmentAdapter;
    /**
     * Screen name from the arguments; it chooses the tab set and is passed to every child page.
     */
    private String name;
    private String[] titles;
    /**
     * One type string per tab, in tab order; each is given to the child page at the same index.
     */
    private String[] types;

    private ArrayList<Fragment> fragments;

    /**
     * A null bundle leaves the arguments unset.
     */
    public static FocusCollectFragment getInstance(Bundle bundle) {
        FocusCollectFragment instance = new FocusCollectFragment();
        if (bundle != null) {
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    protected void initData() {
        super.initData();
        // The loop length comes from titles, but it indexes types[i], so types needs an entry for
        // every title. With the default empty titles the loop runs zero times and types is never
        // read.
        for (int i = 0; i < titles.length; i++) {
            FocusCollectSubFragment focusCollectSubFragment = FocusCollectSubFragment.newInstance(name, types[i]);
            fragments.add(focusCollectSubFragment);
        }
        // Uses the child fragment manager so the pages are nested in this fragment rather than in
        // the activity.
        mIndexFragmentAdapter = new IndexFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mIndexFragmentAdapter);
        slidingTabLayout.setViewPager(mViewPager, titles,getActivity(),fragments);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The adapter gets both the page list and the titles before notifyDataSetChanged, so the
        // ViewPager recounts its pages after both are in place.
        mIndexFragmentAdapter.reset(fragments);
        mIndexFragmentAdapter.reset(titles);
        mIndexFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect;
    }


    @Override
    protected void initBundle(Bundle bundle) {
        name = bundle.getString("name");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        fragments = new ArrayList<>();
        // A switch on a String calls equals on it, so name must be non-null here or a
        // NullPointerException is thrown.
        switch (name){
            case "我的评论":
                titles = getActivity().getResources().getStringArray(R.array.tab_feedback);
                // Index 0 pairs with the first title, 1 with the second, 2 with the third.
                types = new String[]{"doctor","course","information"};
                break;
            default:
                titles = new String[]{};
        }

    }

}
