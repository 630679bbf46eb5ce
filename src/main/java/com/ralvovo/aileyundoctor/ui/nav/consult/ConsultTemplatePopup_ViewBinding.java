/*
 * Connects the popup's close and add views, looked up in a source view, to
 * ConsultTemplatePopup.onClick through debouncing click listeners, and undoes that in unbind. The
 * one-argument constructor uses the popup itself as the source, and findRequiredView throws if
 * either view is missing.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class ConsultTemplatePopup_ViewBinding implements Unbinder {
  private ConsultTemplatePopup target;

  private View view7f0900f0;

  private View view7f0904b0;

  public ConsultTemplatePopup_ViewBinding(ConsultTemplatePopup target) {
    this(target, target);
  }

  public ConsultTemplatePopup_ViewBinding(final ConsultTemplatePopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_template, "method 'onClick'");
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_add_template, "method 'onClick'");
    view7f0904b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is nulled on the first; the listeners and view
    // references are then cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
  }
}
