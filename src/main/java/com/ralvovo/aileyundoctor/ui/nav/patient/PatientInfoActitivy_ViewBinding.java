/*
 * Binds PatientInfoActitivy's fl_content field and routes left_iv_icon clicks, debounced, to its
 * onClick. The one-argument constructor uses the window's decor view as the lookup root. unbind
 * clears the field, detaches the click listener and throws if it is called twice.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class PatientInfoActitivy_ViewBinding implements Unbinder {
  private PatientInfoActitivy target;

  private View leftIconView;

  public PatientInfoActitivy_ViewBinding(PatientInfoActitivy target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientInfoActitivy_ViewBinding(final PatientInfoActitivy target, View source) {
    this.target = target;

    View view;
    // Throws when fl_content is missing or is not a FrameLayout.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PatientInfoActitivy target = this.target;
    // The first call set target to null, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
