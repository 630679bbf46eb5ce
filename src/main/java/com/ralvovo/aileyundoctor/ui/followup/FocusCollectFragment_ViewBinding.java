/*
 * Connects FocusCollectFragment's pager and tab layout to their views by id. The constructor looks
 * up each required view and stores it in the target's fields. unbind clears those fields and drops
 * the target.
 */
package com.ralvovo.aileyundoctor.ui.followup;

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

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_followup_vp, "field 'mViewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.id_followup_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    FocusCollectFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.slidingTabLayout = null;
  }
}
