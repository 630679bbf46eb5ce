/*
 * Wires a BindMobileActivity's view fields to views found by id under a source view, and sends
 * clicks on three of those views to the activity's onClick through debouncing listeners. The
 * constructor does every lookup and sets every listener. unbind reverses this by nulling the
 * activity's fields and detaching the listeners. The three view fields keep the clicked views so
 * that unbind can still reach them after the activity's own references are cleared, and a second
 * call to unbind throws.
 */
package com.ralvovo.aileyundoctor.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.VerificationCodeInput;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View view7f090536;

  private View view7f090252;

  private View view7f090558;

  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", EditText.class);
    target.agree_cb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agree_cb'", CheckBox.class);
    // One lookup serves two roles here: the view is stored as the Button field and also gets a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_request_code, "field 'tv_request_code' and method 'onClick'");
    target.tv_request_code = Utils.castView(view, R.id.tv_request_code, "field 'tv_request_code'", Button.class);
    view7f090536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_login_username = Utils.findRequiredViewAsType(source, R.id.ll_login_username, "field 'll_login_username'", LinearLayout.class);
    target.ll_verify_code = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'll_verify_code'", LinearLayout.class);
    target.login_pannel = Utils.findRequiredViewAsType(source, R.id.login_pannel, "field 'login_pannel'", LinearLayout.class);
    target.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verify_code_imput, "field 'verificationCodeInput'", VerificationCodeInput.class);
    view = Utils.findRequiredView(source, R.id.tv_time_span, "field 'tvTimeSpan' and method 'onClick'");
    target.tvTimeSpan = Utils.castView(view, R.id.tv_time_span, "field 'tvTimeSpan'", TextView.class);
    view7f090558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.under_wording_tv = Utils.findRequiredViewAsType(source, R.id.under_wording_tv, "field 'under_wording_tv'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
    // left_iv_icon gets only a listener and no activity field, so view7f090252 is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // target doubles as the bound flag, and clearing it before anything else makes a repeat call
    // fail here rather than act on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_phone = null;
    target.agree_cb = null;
    target.tv_request_code = null;
    target.ll_login_username = null;
    target.ll_verify_code = null;
    target.login_pannel = null;
    target.verificationCodeInput = null;
    target.tvTimeSpan = null;
    target.under_wording_tv = null;
    target.empty_layout = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, each of which
    // references the activity.
    view7f090536.setOnClickListener(null);
    view7f090536 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090558.setOnClickListener(null);
    view7f090558 = null;
  }
}
