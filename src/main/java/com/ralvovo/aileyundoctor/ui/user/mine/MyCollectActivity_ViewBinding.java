/*
 * Binds MyCollectActivity's title bar and its left icon. The one-argument constructor searches the
 * window's decor view. The left icon gets a debouncing click listener that forwards to the
 * activity's onClick. unbind clears the title bar, detaches that listener and drops the target,
 * and a second unbind throws IllegalStateException.
 */
package com.ralvovo.aileyundoctor.ui.user.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.TitleBar;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewLeftIvIcon;

  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.back_title_bar, "field 'mTitleBar'", TitleBar.class);
    // The view is looked up only to attach the click handler; no field receives it.
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    viewLeftIvIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;

    viewLeftIvIcon.setOnClickListener(null);
    viewLeftIvIcon = null;
  }
}
