/*
 * Looks up input_et and rl_close_btn into InforInputActivity's fields, and sends clicks on
 * rl_close_btn, left_iv_icon and tv_goto to its onClick through debouncing listeners. The three
 * clickable views are kept only so unbind can detach their listeners. unbind also clears the
 * target's two view fields, and it may run only once.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class InforInputActivity_ViewBinding implements Unbinder {
  private InforInputActivity target;

  private View view7f0903af;

  private View view7f090252;

  private View view7f090510;

  @UiThread
  public InforInputActivity_ViewBinding(InforInputActivity target) {
    // The activity window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InforInputActivity_ViewBinding(final InforInputActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if input_et is absent from the layout or is not an EditText.
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_close_btn, "field 'rlCloseBtn' and method 'onClick'");
    // The same found view serves both as the rlCloseBtn field, cast to RelativeLayout, and as a
    // click source.
    target.rlCloseBtn = Utils.castView(view, R.id.rl_close_btn, "field 'rlCloseBtn'", RelativeLayout.class);
    view7f0903af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto, "method 'onClick'");
    view7f090510 = view;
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
    // A local copy lets this.target be cleared first while the target's view fields are still
    // reachable for nulling.
    InforInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEt = null;
    target.rlCloseBtn = null;

    view7f0903af.setOnClickListener(null);
    view7f0903af = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090510.setOnClickListener(null);
    view7f090510 = null;
  }
}
