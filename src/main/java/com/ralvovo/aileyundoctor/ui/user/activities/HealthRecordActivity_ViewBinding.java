/*
 * Connects the back icon left_iv_icon to HealthRecordActivity.onClick through a debouncing click
 * listener, and keeps that view so unbind can detach the listener again.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class HealthRecordActivity_ViewBinding implements Unbinder {
  private HealthRecordActivity target;

  private View view7f090252;

  @UiThread
  public HealthRecordActivity_ViewBinding(HealthRecordActivity target) {
    // The activity window's decor view is the root in which the icon is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthRecordActivity_ViewBinding(final HealthRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener drops the reference to target that the anonymous listener holds.
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
  }
}
