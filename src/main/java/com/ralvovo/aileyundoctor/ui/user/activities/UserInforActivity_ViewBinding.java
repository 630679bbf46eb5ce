/*
 * Connects UserInforActivity's fields to views found under a source view and forwards clicks on
 * the clickable ones to the activity's single onClick, which has to tell them apart by view id.
 * The constructor fills the fields and keeps each clicked view in a view_ field; unbind clears the
 * activity's fields, detaches those listeners and may run only once per binding. Clicks go through
 * DebouncingOnClickListener, so a second tap that arrives before the main thread has handled the
 * first is dropped.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.AvatarView;
import com.ralvovo.ileyunlibrary.widget.widget.PreferenceRightDetailView;

/**
 * Binds the profile screen's rows, inputs and avatar, and routes clicks on the avatar, the seven
 * rows, the back icon and save_prof to onClick. Every id is required, so a layout missing any of
 * them throws on bind.
 */
public class UserInforActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private UserInforActivity target;

  /**
   * Each view_ field keeps a clicked view so unbind can remove its listener even after the
   * activity's own field has been nulled.
   */
  private View view_tv_user_img;

  private View view_tv_hos;

  private View view_tv_clinic;

  private View view_doc_title;

  private View view_tv_cert;

  private View view_tv_qr;

  private View view_tv_goodat;

  /**
   * The only clicked view with no matching field in the activity, so this reference is the sole
   * way unbind reaches it.
   */
  private View view_left_iv_icon;

  private View view_save_prof;

  @UiThread
  public UserInforActivity_ViewBinding(UserInforActivity target) {
    // Searches the whole window through the decor view, so the ids may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInforActivity_ViewBinding(final UserInforActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found as a plain View first, so the same
    // reference can be cast into the field, stored and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type.
    target.brief = Utils.findRequiredViewAsType(source, R.id.brief, "field 'brief'", PreferenceRightDetailView.class);
    target.bandge = Utils.findRequiredViewAsType(source, R.id.bandge, "field 'bandge'", PreferenceRightDetailView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_img, "field 'tvUserImg' and method 'onClick'");
    target.tvUserImg = Utils.castView(view, R.id.tv_user_img, "field 'tvUserImg'", AvatarView.class);
    view_tv_user_img = view;
    // The listener captures target, so the view keeps the activity reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hos, "field 'tvHos' and method 'onClick'");
    target.tvHos = Utils.castView(view, R.id.tv_hos, "field 'tvHos'", PreferenceRightDetailView.class);
    view_tv_hos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qr, "field 'tvQr' and method 'onClick'");
    target.tvQr = Utils.castView(view, R.id.tv_qr, "field 'tvQr'", PreferenceRightDetailView.class);
    view_tv_qr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doc_title, "field 'docTitle' and method 'onClick'");
    target.docTitle = Utils.castView(view, R.id.doc_title, "field 'docTitle'", PreferenceRightDetailView.class);
    view_doc_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clinic, "field 'tvClinic' and method 'onClick'");
    target.tvClinic = Utils.castView(view, R.id.tv_clinic, "field 'tvClinic'", PreferenceRightDetailView.class);
    view_tv_clinic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goodat, "field 'tvGoodat' and method 'onClick'");
    target.tvGoodat = Utils.castView(view, R.id.tv_goodat, "field 'tvGoodat'", PreferenceRightDetailView.class);
    view_tv_goodat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain inputs with no click handling, so no view_ reference is kept for them.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etGoodAt = Utils.findRequiredViewAsType(source, R.id.et_goodAt, "field 'etGoodAt'", EditText.class);
    target.etBrief = Utils.findRequiredViewAsType(source, R.id.et_brief, "field 'etBrief'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cert, "field 'tvCert' and method 'onClick'");
    target.tvCert = Utils.castView(view, R.id.tv_cert, "field 'tvCert'", PreferenceRightDetailView.class);
    view_tv_cert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_prof, "field 'saveProf' and method 'onClick'");
    target.saveProf = Utils.castView(view, R.id.save_prof, "field 'saveProf'", TextView.class);
    view_save_prof = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
    // The description names only the method, because the back icon has no field in the activity.
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    view_left_iv_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this so the base fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInforActivity target = this.target;
    // A second unbind fails at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the binding drops its hold on the activity, while the remaining steps use
    // the local copy.
    this.target = null;

    target.brief = null;
    target.bandge = null;
    target.tvUserImg = null;
    target.tvHos = null;
    target.tvQr = null;
    target.docTitle = null;
    target.tvClinic = null;
    target.tvGoodat = null;
    target.etName = null;
    target.etGoodAt = null;
    target.etBrief = null;
    target.tvCert = null;
    target.saveProf = null;
    target.rl_user_info = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the activity reachable.
    view_tv_user_img.setOnClickListener(null);
    view_tv_user_img = null;
    view_tv_hos.setOnClickListener(null);
    view_tv_hos = null;
    view_tv_clinic.setOnClickListener(null);
    view_tv_clinic = null;
    view_doc_title.setOnClickListener(null);
    view_doc_title = null;
    view_tv_cert.setOnClickListener(null);
    view_tv_cert = null;
    view_tv_qr.setOnClickListener(null);
    view_tv_qr = null;
    view_tv_goodat.setOnClickListener(null);
    view_tv_goodat = null;
    view_left_iv_icon.setOnClickListener(null);
    view_left_iv_icon = null;
    view_save_prof.setOnClickListener(null);
    view_save_prof = null;
  }
}
