/*
 * Connects OpenShowPopup's annotated fields and its click method to the views in its layout. The
 * constructor looks up each view by id, failing with the given description if one is absent, and
 * stores it in the target. Clicks on cancel and confirm go to target.onClick through debouncing
 * listeners. The constructor keeps those two views so unbind can detach their listeners and clear
 * every reference.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

public class OpenShowPopup_ViewBinding implements Unbinder {
  private OpenShowPopup target;

  private View view2131296439;

  private View view2131296501;

  public OpenShowPopup_ViewBinding(OpenShowPopup target) {
    // The popup itself is the view tree that is searched.
    this(target, target);
  }

  public OpenShowPopup_ViewBinding(final OpenShowPopup target, View source) {
    this.target = target;

    View view;
    target.labelFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_type, "field 'labelFlowLayout'", LabelFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296439 = view;
    // The debouncing listener lets only one of two taps that land before the main thread's next
    // pass reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenShowPopup target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelFlowLayout = null;
    target.cancel = null;
    target.confirm = null;

    // Detaching the listeners drops their hold on the popup.
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
