/*
 * Binds a TimePickPopUp to its view tree. It fills the popup's wheel, text, image and panel fields
 * by id and sends clicks from close_action, close_btn and save_btn to the popup's onClick. The
 * clickable views are kept so that unbind can detach their listeners. unbind clears all the
 * popup's bound fields and throws if it is called again.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.zyyoona7.wheel.WheelView;

public class TimePickPopUp_ViewBinding implements Unbinder {
  private TimePickPopUp target;

  /**
   * view7f0900ee, view7f0900ef and view7f0903e1 keep the close_action, close_btn and save_btn
   * views for listener removal in unbind.
   */
  private View view7f0900ee;

  private View view7f0900ef;

  private View view7f0903e1;

  public TimePickPopUp_ViewBinding(TimePickPopUp target) {
    // Uses the popup as its own source view, so ids are looked up inside it.
    this(target, target);
  }

  public TimePickPopUp_ViewBinding(final TimePickPopUp target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or has the wrong view type, which makes
    // every bound id mandatory in the layout.
    target.wheelview1 = Utils.findRequiredViewAsType(source, R.id.wheelview1, "field 'wheelview1'", WheelView.class);
    target.wheelview2 = Utils.findRequiredViewAsType(source, R.id.wheelview2, "field 'wheelview2'", WheelView.class);
    target.wheelview3 = Utils.findRequiredViewAsType(source, R.id.wheelview3, "field 'wheelview3'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.close_action, "field 'close_action' and method 'onClick'");
    target.close_action = Utils.castView(view, R.id.close_action, "field 'close_action'", ImageView.class);
    view7f0900ee = view;
    // The debouncing listener drops a click that comes too soon after the previous one before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.bottom_func = Utils.findRequiredViewAsType(source, R.id.bottom_func, "field 'bottom_func'", LinearLayout.class);
    target.pannel1 = Utils.findRequiredViewAsType(source, R.id.pannel1, "field 'pannel1'", LinearLayout.class);
    target.pannel2 = Utils.findRequiredViewAsType(source, R.id.pannel2, "field 'pannel2'", LinearLayout.class);
    target.pannel3 = Utils.findRequiredViewAsType(source, R.id.pannel3, "field 'pannel3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onClick'");
    target.close_btn = Utils.castView(view, R.id.close_btn, "field 'close_btn'", TextView.class);
    view7f0900ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'save_btn' and method 'onClick'");
    target.save_btn = Utils.castView(view, R.id.save_btn, "field 'save_btn'", TextView.class);
    view7f0903e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimePickPopUp target = this.target;
    // target is nulled on the first call, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelview1 = null;
    target.wheelview2 = null;
    target.wheelview3 = null;
    target.close_action = null;
    target.title_tv = null;
    target.bottom_func = null;
    target.pannel1 = null;
    target.pannel2 = null;
    target.pannel3 = null;
    target.close_btn = null;
    target.save_btn = null;

    // Each listener is detached before its view reference is cleared, so no later click can reach
    // the unbound popup.
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f0903e1.setOnClickListener(null);
    view7f0903e1 = null;
  }
}
