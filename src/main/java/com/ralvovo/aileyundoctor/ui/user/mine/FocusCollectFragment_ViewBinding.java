/*
 * Connects FocusCollectFragment's pager and tab strip fields to views found by id in the given
 * root view. The lookups are required, so a missing view or wrong type fails at construction.
 * unbind nulls both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.ralvovo.aileyundoctor.ui.user.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.tablayout.SlidingTabLayout;

public class FocusCollectFragment_ViewBinding implements Unbinder {
  private FocusCollectFragment target;

  public FocusCollectFragment_ViewBinding(FocusCollectFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_collect_vp, "field 'mViewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.id_class_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    FocusCollectFragment target = this.target;
    // The target is cleared on the first unbind, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.slidingTabLayout = null;
  }
}
