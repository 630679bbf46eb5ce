/*
 * Generated view binding that fills AcceptBottomPopup's view fields from its layout. It routes
 * clicks on cancel and confirm to the popup's onClick. It keeps both clickable views so that
 * unbind can detach their listeners. Unbind also nulls every bound field.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class AcceptBottomPopup_ViewBinding implements Unbinder {
  private AcceptBottomPopup target;

  private View cancelClickView;

  private View confirmClickView;

  @UiThread
  public AcceptBottomPopup_ViewBinding(AcceptBottomPopup target) {
    // The popup is itself a View, so it also serves as the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public AcceptBottomPopup_ViewBinding(AcceptBottomPopup target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception when an id is missing from the layout or has a
    // different view type.
    target.reason_rg = Utils.findRequiredViewAsType(source, R.id.reason_rg, "field 'reason_rg'", RadioGroup.class);
    target.reason_1 = Utils.findRequiredViewAsType(source, R.id.reason_1, "field 'reason_1'", RadioButton.class);
    target.reason_2 = Utils.findRequiredViewAsType(source, R.id.reason_2, "field 'reason_2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    // Kept only so unbind can remove the listener later.
    cancelClickView = view;
    // The debouncing listener ignores clicks that come right after one another, so a double tap
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmClickView = view;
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
    AcceptBottomPopup target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reason_rg = null;
    target.reason_1 = null;
    target.reason_2 = null;
    target.cancel = null;
    target.confirm = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
