/*
 * Only forwards the FragmentManager to the superclass constructor, so any change to paging belongs
 * in GroupUserPageAdapter.
 */
package com.ralvovo.aileyundoctor.adapter;

import androidx.fragment.app.FragmentManager;

import com.ralvovo.aileyundoctor.ui.groupuser.GroupUserPageAdapter;

/**
 * The tab pages' adapter under the name its callers use; GroupUserPageAdapter does the work.
 */
public class IndexFragmentAdapter extends GroupUserPageAdapter {
    public IndexFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
