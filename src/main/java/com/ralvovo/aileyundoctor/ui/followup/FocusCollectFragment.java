/*
 * Builds a tabbed pager of follow-up lists whose tab titles depend on a "name" argument.
 * initBundle stores the name. initWidget turns it into a titles array and attaches an empty
 * IndexFragmentAdapter to the ViewPager. initData then creates one FocusCollectSubFragment per
 * title and hands the fragments and titles to both the adapter and the SlidingTabLayout. Titles,
 * adapter and fragments are shared fields, so the steps must run in that order.
 */
package com.ralvovo.aileyundoctor.ui.followup;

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
    @BindView(R.id.id_followup_vp)
    protected ViewPager mViewPager;
    @BindView(R.id.id_followup_tab)
    protected SlidingTabLayout slidingTabLayout;
    private IndexFragmentAdapter mIndexFragmentAdapter;
    private String[] titles;
    private ArrayList<Fragment> fragments;
    private String name;

    /**
     * A null bundle leaves the fragment without arguments, so nothing is stored under "name".
     */
    public static FocusCollectFragment getInstance(Bundle bundle) {
        FocusCollectFragment fragment = new FocusCollectFragment();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;

    }

    @Override
    protected void initData() {
        super.initData();
        fragments = new ArrayList<>();
        // Each title becomes the name argument of its sub fragment, and that name picks which list
        // the page fills. An empty titles array adds no pages.
        for (int i = 0; i < titles.length; i++) {
            FocusCollectSubFragment subFragment = FocusCollectSubFragment.newInstance(titles[i]);
            fragments.add(subFragment);
        }
        // Fragments and titles are both reset into the adapter before the change is announced. The
        // tab layout is then bound again with the full lists, so tabs and pages line up index for
        // index.
        mIndexFragmentAdapter.reset(fragments);
        mIndexFragmentAdapter.reset(titles);
        mIndexFragmentAdapter.notifyDataSetChanged();
        slidingTabLayout.setViewPager(mViewPager, titles, getActivity(), fragments);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        this.name = bundle.getString("name");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // name must be set by initBundle before this runs, because a switch on a null String
        // throws NullPointerException. Only "随访计划" loads the tab_followup array; any other name
        // gives no tabs.
        switch (name) {
            case "随访计划":
                titles = getActivity().getResources().getStringArray(R.array.tab_followup);
                break;
            default:
                titles = new String[0];
                break;

        }
        // The adapter is made empty here and filled in initData. getChildFragmentManager keeps the
        // pages owned by this fragment.
        mIndexFragmentAdapter = new IndexFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mIndexFragmentAdapter);
        slidingTabLayout.setViewPager(mViewPager);

        // Both callbacks are empty, so choosing or re-choosing a tab does nothing beyond what the
        // tab layout does by itself.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_followup;
    }

}
