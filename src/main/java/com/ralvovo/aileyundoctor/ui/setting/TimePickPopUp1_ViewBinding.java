/*
 * Connects a TimePickPopUp1 to its layout: the constructor looks up each annotated field by id,
 * casts it to its declared type and stores it on the popup. It also hooks the cancel and confirm
 * views so that a click calls the popup's onClick. ButterKnife.bind in the popup's onCreate
 * creates this object, and unbind undoes each of these steps, once only.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.zyyoona7.wheel.WheelView;

public class TimePickPopUp1_ViewBinding implements Unbinder {
  private TimePickPopUp1 target;

  private View cancelClickView;

  private View confirmClickView;

  /**
   * The popup is itself a View, so it serves as both the target and the root searched for ids.
   */
  public TimePickPopUp1_ViewBinding(TimePickPopUp1 target) {
    this(target, target);
  }

  public TimePickPopUp1_ViewBinding(final TimePickPopUp1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has a
    // different type, so the layout must contain every id listed here.
    target.wheelview1 = Utils.findRequiredViewAsType(source, R.id.wheelview1, "field 'wheelview1'", WheelView.class);
    target.wheelview2 = Utils.findRequiredViewAsType(source, R.id.wheelview2, "field 'wheelview2'", WheelView.class);
    target.wheelview3 = Utils.findRequiredViewAsType(source, R.id.wheelview3, "field 'wheelview3'", WheelView.class);
    target.wheelview4 = Utils.findRequiredViewAsType(source, R.id.wheelview4, "field 'wheelview4'", WheelView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.pannel1 = Utils.findRequiredViewAsType(source, R.id.pannel1, "field 'pannel1'", LinearLayout.class);
    target.pannel2 = Utils.findRequiredViewAsType(source, R.id.pannel2, "field 'pannel2'", LinearLayout.class);
    target.pannel3 = Utils.findRequiredViewAsType(source, R.id.pannel3, "field 'pannel3'", LinearLayout.class);
    target.pannel4 = Utils.findRequiredViewAsType(source, R.id.pannel4, "field 'pannel4'", LinearLayout.class);
    // The view is kept so that unbind can remove its listener, and the DebouncingOnClickListener
    // wrapper ignores clicks that arrive in very quick succession.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelClickView = view;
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
  public void unbind() {
    TimePickPopUp1 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelview1 = null;
    target.wheelview2 = null;
    target.wheelview3 = null;
    target.wheelview4 = null;
    target.title_tv = null;
    target.pannel1 = null;
    target.pannel2 = null;
    target.pannel3 = null;
    target.pannel4 = null;
    target.cancel = null;
    target.confirm = null;

    // Removing the listeners drops the reference to the popup that each view held through its
    // anonymous listener.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
