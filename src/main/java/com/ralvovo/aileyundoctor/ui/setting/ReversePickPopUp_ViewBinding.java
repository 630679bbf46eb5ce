/*
 * Connects a ReversePickPopUp to the views in its own layout. The constructor looks up each view
 * by id and stores it in the popup's fields. Clicks on seven of those views go to the popup's
 * single onClick, and unbind undoes all of it. The popup is passed as both target and search root,
 * so it must itself be a View whose children already exist when the binding is built. Bind once
 * and unbind once, because a second unbind throws.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class ReversePickPopUp_ViewBinding implements Unbinder {
  /**
   * unbind checks this field and then sets it to null, so it also serves as the bound-or-unbound
   * flag.
   */
  private ReversePickPopUp target;

  /**
   * Each clickable view is also kept here, apart from the target's field, so unbind can still
   * detach its listener after the target's fields are cleared.
   */
  private View subAmView;

  private View addAmView;

  private View subPmView;

  private View addPmView;

  private View closeActionView;

  private View closeBtnView;

  private View saveBtnView;

  public ReversePickPopUp_ViewBinding(ReversePickPopUp target) {
    this(target, target);
  }

  public ReversePickPopUp_ViewBinding(final ReversePickPopUp target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and its message names the field
    // and method. A layout missing any of these ids therefore fails at bind time rather than on
    // first use.
    view = Utils.findRequiredView(source, R.id.sub_am, "field 'sub_am' and method 'onClick'");
    target.sub_am = Utils.castView(view, R.id.sub_am, "field 'sub_am'", ImageView.class);
    subAmView = view;
    // The debouncing listener ignores a second click that arrives before it re-arms itself, so a
    // quick double tap counts once. Every clickable view shares the popup's onClick, which
    // receives the clicked view and has to tell the views apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast in one step. findRequiredViewAsType throws if the view
    // is missing or is of another class.
    target.num_am = Utils.findRequiredViewAsType(source, R.id.num_am, "field 'num_am'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_am, "field 'add_am' and method 'onClick'");
    target.add_am = Utils.castView(view, R.id.add_am, "field 'add_am'", ImageView.class);
    addAmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_pm, "field 'sub_pm' and method 'onClick'");
    target.sub_pm = Utils.castView(view, R.id.sub_pm, "field 'sub_pm'", ImageView.class);
    subPmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.num_pm = Utils.findRequiredViewAsType(source, R.id.num_pm, "field 'num_pm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_pm, "field 'add_pm' and method 'onClick'");
    target.add_pm = Utils.castView(view, R.id.add_pm, "field 'add_pm'", ImageView.class);
    addPmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_action, "field 'close_action' and method 'onClick'");
    target.close_action = Utils.castView(view, R.id.close_action, "field 'close_action'", ImageView.class);
    closeActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.am_hint = Utils.findRequiredViewAsType(source, R.id.am_hint, "field 'am_hint'", TextView.class);
    target.pm_hint = Utils.findRequiredViewAsType(source, R.id.pm_hint, "field 'pm_hint'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The layout containers and hint texts are bound as fields only; no listener is attached to
    // them.
    target.bottom_func = Utils.findRequiredViewAsType(source, R.id.bottom_func, "field 'bottom_func'", LinearLayout.class);
    target.pannel1 = Utils.findRequiredViewAsType(source, R.id.pannel1, "field 'pannel1'", RelativeLayout.class);
    target.pannel2 = Utils.findRequiredViewAsType(source, R.id.pannel2, "field 'pannel2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onClick'");
    target.close_btn = Utils.castView(view, R.id.close_btn, "field 'close_btn'", TextView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'save_btn' and method 'onClick'");
    target.save_btn = Utils.castView(view, R.id.save_btn, "field 'save_btn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything is cleared, so a
    // repeated unbind reaches the exception instead of clearing twice.
    ReversePickPopUp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sub_am = null;
    target.num_am = null;
    target.add_am = null;
    target.sub_pm = null;
    target.num_pm = null;
    target.add_pm = null;
    target.close_action = null;
    target.am_hint = null;
    target.pm_hint = null;
    target.title_tv = null;
    target.bottom_func = null;
    target.pannel1 = null;
    target.pannel2 = null;
    target.close_btn = null;
    target.save_btn = null;

    // The anonymous listeners capture target, so they are removed here. Without this, the popup
    // would stay reachable through its own views after unbind.
    subAmView.setOnClickListener(null);
    subAmView = null;
    addAmView.setOnClickListener(null);
    addAmView = null;
    subPmView.setOnClickListener(null);
    subPmView = null;
    addPmView.setOnClickListener(null);
    addPmView = null;
    closeActionView.setOnClickListener(null);
    closeActionView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
