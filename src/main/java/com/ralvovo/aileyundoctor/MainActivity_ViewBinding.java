/*
 * Binds MainActivity's view fields and click handling to the layout, and releases them again. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it, and
 * gives the three tab buttons a debouncing listener that forwards to MainActivity.onClick. unbind
 * clears those fields and listeners, and a second call throws.
 */
package com.ralvovo.aileyundoctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.ui.nav.NavigationButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewHome;

  private View viewMsg;

  private View viewMe;

  /**
   * Uses the window's decor view as the root for looking up all the ids.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView and castView fail for a missing id or a wrong view type, and the
   * description string names the field in that failure.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_item_home, "field 'mNavHome' and method 'onClick'");
    target.mNavHome = Utils.castView(view, R.id.nav_item_home, "field 'mNavHome'", NavigationButton.class);
    viewHome = view;
    // The debouncing listener passes the clicked view on to target.onClick, so all three tabs
    // share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_msg, "field 'mNavMsg' and method 'onClick'");
    target.mNavMsg = Utils.castView(view, R.id.index_msg, "field 'mNavMsg'", NavigationButton.class);
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_me, "field 'mNavMe' and method 'onClick'");
    target.mNavMe = Utils.castView(view, R.id.nav_item_me, "field 'mNavMe'", NavigationButton.class);
    viewMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMainUi = Utils.findRequiredViewAsType(source, R.id.activity_main_ui, "field 'mMainUi'", LinearLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind has already run once, so a second call throws
    // IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavHome = null;
    target.mNavMsg = null;
    target.mNavMe = null;
    target.mMainUi = null;
    target.mainContainer = null;

    viewHome.setOnClickListener(null);
    viewHome = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewMe.setOnClickListener(null);
    viewMe = null;
  }
}
