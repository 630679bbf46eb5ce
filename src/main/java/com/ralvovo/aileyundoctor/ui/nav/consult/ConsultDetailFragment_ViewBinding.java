/*
 * Generated view binding that assigns ConsultDetailFragment's ViewPager and tab strip from a root
 * view the caller supplies. unbind nulls both fields.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.tablayout.SlidingTabLayout;

public class ConsultDetailFragment_ViewBinding implements Unbinder {
  private ConsultDetailFragment target;

  /**
   * A fragment is not a View, so the only constructor needs the caller to pass the inflated root
   * view.
   */
  @UiThread
  public ConsultDetailFragment_ViewBinding(ConsultDetailFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_class_content, "field 'viewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.consult_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultDetailFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slidingTabLayout = null;
  }
}
