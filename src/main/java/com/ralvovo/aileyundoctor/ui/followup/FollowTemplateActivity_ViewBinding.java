/*
 * Looks up the follow-up template screen's views in a root view, stores them in the activity's
 * fields, and wires six views' clicks to the activity's single onClick; unbind later clears both.
 * Every lookup is required and throws, naming the field, when an id is missing or the view has
 * another type. So the layout must be set before construction. The view_* fields keep the
 * clickable views so unbind can remove their listeners, including views such as tv_goto that have
 * no field in the activity.
 */
package com.ralvovo.aileyundoctor.ui.followup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.PreferenceRightDetailView;

/**
 * Binds the follow-up template screen's panel, guide and cover views, and routes clicks on
 * tv_select_patient, save_template, hint_close, tv_goto, left_iv_icon and confirm_button to
 * onClick. Every id is required, so a layout missing any of them throws on bind.
 */
public class FollowTemplateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private FollowTemplateActivity target;

  /**
   * The clickable views are kept only for unbind, including the three that have no matching
   * activity field.
   */
  private View view_tv_select_patient;

  private View view_save_template;

  private View view_hint_close;

  private View view_tv_goto;

  private View view_left_iv_icon;

  private View view_confirm_button;

  @UiThread
  public FollowTemplateActivity_ViewBinding(FollowTemplateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowTemplateActivity_ViewBinding(final FollowTemplateActivity target, View source) {
    this.target = target;

    View view;
    // Found first as a plain View so the same instance can be cast into the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_select_patient, "field 'selectPatient' and method 'onClick'");
    target.selectPatient = Utils.castView(view, R.id.tv_select_patient, "field 'selectPatient'", PreferenceRightDetailView.class);
    view_tv_select_patient = view;
    // The debouncing listener ignores further clicks until its reset has run on the main thread,
    // so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get only a typed field and no listener.
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", CheckBox.class);
    target.status1 = Utils.findRequiredViewAsType(source, R.id.status_1, "field 'status1'", TextView.class);
    target.status2 = Utils.findRequiredViewAsType(source, R.id.status_2, "field 'status2'", TextView.class);
    target.templatePannel = Utils.findRequiredViewAsType(source, R.id.template_pannel, "field 'templatePannel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hint_close, "field 'closeHint' and method 'onClick'");
    target.closeHint = Utils.castView(view, R.id.hint_close, "field 'closeHint'", ImageView.class);
    view_hint_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hintCover = Utils.findRequiredViewAsType(source, R.id.hint_cover, "field 'hintCover'", RelativeLayout.class);
    target.hintGuide = Utils.findRequiredViewAsType(source, R.id.hint_guide, "field 'hintGuide'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.save_template, "field 'saveTemplate' and method 'onClick'");
    target.saveTemplate = Utils.castView(view, R.id.save_template, "field 'saveTemplate'", TextView.class);
    view_save_template = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_goto, left_iv_icon and confirm_button are looked up only for their clicks, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_goto, "method 'onClick'");
    view_tv_goto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    view_left_iv_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
    view_confirm_button = view;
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
    FollowTemplateActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after the bindings are
    // cleared.
    target.selectPatient = null;
    target.statusImg = null;
    target.status1 = null;
    target.status2 = null;
    target.templatePannel = null;
    target.closeHint = null;
    target.hintCover = null;
    target.hintGuide = null;
    target.saveTemplate = null;

    // Removing each listener breaks the view-to-listener-to-activity reference, so the activity
    // can be collected even if a view outlives it.
    view_tv_select_patient.setOnClickListener(null);
    view_tv_select_patient = null;
    view_save_template.setOnClickListener(null);
    view_save_template = null;
    view_hint_close.setOnClickListener(null);
    view_hint_close = null;
    view_tv_goto.setOnClickListener(null);
    view_tv_goto = null;
    view_left_iv_icon.setOnClickListener(null);
    view_left_iv_icon = null;
    view_confirm_button.setOnClickListener(null);
    view_confirm_button = null;
  }
}
