/*
 * Connects WebCommonActivity's header views to its fields and click handler. The constructor looks
 * up each required view in the given root, fills the rlBack, rlShare and tvClose fields, and
 * routes clicks on all six views to target.onClick through debouncing listeners. unbind undoes all
 * of this and may be called only once.
 */
package com.ralvovo.aileyundoctor.ui.web;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class WebCommonActivity_ViewBinding implements Unbinder {
  private WebCommonActivity target;

  private View rlBackView;

  private View rlShareView;

  private View tvCloseView;

  private View leftIvIconView;

  private View cbCollectView;

  private View rightIvIconView;

  public WebCommonActivity_ViewBinding(WebCommonActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public WebCommonActivity_ViewBinding(final WebCommonActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent, and the description text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a second click that arrives right after the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views have click routing only and no activity field.
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    leftIvIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_collect, "method 'onClick'");
    cbCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_iv_icon, "method 'onClick'");
    rightIvIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WebCommonActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rlShare = null;
    target.tvClose = null;

    // Clearing each listener removes the anonymous classes' reference to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    leftIvIconView.setOnClickListener(null);
    leftIvIconView = null;
    cbCollectView.setOnClickListener(null);
    cbCollectView = null;
    rightIvIconView.setOnClickListener(null);
    rightIvIconView = null;
  }
}
