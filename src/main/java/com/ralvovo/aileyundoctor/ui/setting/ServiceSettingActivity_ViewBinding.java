/*
 * Binds ServiceSettingActivity's four service labels and its left header icon, and routes clicks
 * on all five to the activity's onClick. unbind reverses both the fields and the listeners.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class ServiceSettingActivity_ViewBinding implements Unbinder {
  private ServiceSettingActivity target;

  private View goTwView;

  private View goSpView;

  private View goYyView;

  private View goCloudView;

  private View leftIconView;

  public ServiceSettingActivity_ViewBinding(ServiceSettingActivity target) {
    // The search runs in the window's decor view, so this must run after the content view is set;
    // otherwise findRequiredView throws at the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceSettingActivity_ViewBinding(final ServiceSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_tw, "field 'goTw' and method 'onClick'");
    target.goTw = Utils.castView(view, R.id.go_tw, "field 'goTw'", TextView.class);
    goTwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_sp, "field 'goSp' and method 'onClick'");
    target.goSp = Utils.castView(view, R.id.go_sp, "field 'goSp'", TextView.class);
    goSpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_yy, "field 'goYy' and method 'onClick'");
    target.goYy = Utils.castView(view, R.id.go_yy, "field 'goYy'", TextView.class);
    goYyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_ycmz, "field 'goCloud' and method 'onClick'");
    target.goCloud = Utils.castView(view, R.id.go_ycmz, "field 'goCloud'", TextView.class);
    goCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_iv_icon gets a listener but no field, so unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    leftIconView = view;
    // The debouncing listener ignores a second click that comes before it re-arms, so a double tap
    // on a label starts the settings screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceSettingActivity target = this.target;
    // target is nulled before anything is cleared, so a second unbind throws rather than repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goTw = null;
    target.goSp = null;
    target.goYy = null;
    target.goCloud = null;

    // The listeners capture the activity, so removing them stops the views from retaining it after
    // unbind.
    goTwView.setOnClickListener(null);
    goTwView = null;
    goSpView.setOnClickListener(null);
    goSpView = null;
    goYyView.setOnClickListener(null);
    goYyView = null;
    goCloudView.setOnClickListener(null);
    goCloudView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
