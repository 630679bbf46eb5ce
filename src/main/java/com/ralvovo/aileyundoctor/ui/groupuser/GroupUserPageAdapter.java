/*
 * Supplies a ViewPager with fragments and titles taken from two separately set lists. It also
 * records whichever fragment the pager last made primary, for callers to read through
 * getCurFragment.
 */
package com.ralvovo.aileyundoctor.ui.groupuser;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupUserPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragment = new ArrayList<>();
    private String[] mTitles;
    private Fragment mCurFragment;

    public GroupUserPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void reset(String[] titles){
        this.mTitles = titles;
    }

    /**
     * Replaces the fragment list in place. Neither reset method notifies the pager.
     */
    public void reset(List<Fragment> fragments) {
        mFragment.clear();
        mFragment.addAll(fragments);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            // Updated on each setPrimaryItem call. It stays null until the pager first shows a
            // page.
            mCurFragment = (Fragment) object;
        }
    }

    public Fragment getCurFragment() {
        return mCurFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance for the position rather than creating a new one.
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes mTitles by page position, so the titles array needs at least as many entries as
        // the fragment list.
        return mTitles[position];
    }
}
