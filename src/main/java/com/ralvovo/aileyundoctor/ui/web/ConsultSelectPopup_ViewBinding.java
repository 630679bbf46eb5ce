/*
 * Connects ConsultSelectPopup to its layout. The constructor looks up the required views, stores
 * three of them in the popup's fields, and gives five views a click listener that forwards to the
 * popup's onClick. unbind undoes this by nulling those fields and detaching each listener. A
 * second unbind throws, because target has already been cleared.
 */
package com.ralvovo.aileyundoctor.ui.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class ConsultSelectPopup_ViewBinding implements Unbinder {
  private ConsultSelectPopup target;

  /**
   * Every clickable view is kept here, including those with no popup field, so that unbind can
   * remove its listener.
   */
  private View viewLlPic;
  private View viewLlVchat;

  private View viewLlCamera;

  private View viewCancelAction;
  private View viewLlTemplateBtn;

  public ConsultSelectPopup_ViewBinding(ConsultSelectPopup target) {
    // The popup is itself a View, so it serves as the root searched for every id.
    this(target, target);
  }

  public ConsultSelectPopup_ViewBinding(final ConsultSelectPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the inflated layout, and the quoted text
    // names the field or method in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_action, "field 'cancel_action' and method 'onClick'");
    target.cancel_action = Utils.castView(view, R.id.cancel_action, "field 'cancel_action'", TextView.class);
    viewCancelAction = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which hands the
    // clicked view to onClick so that its id picks the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vchat, "field 'll_vchat' and method 'onClick'");
    target.ll_vchat = Utils.castView(view, R.id.ll_vchat, "field 'll_vchat'", LinearLayout.class);
    viewLlVchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pic, "method 'onClick'");
    viewLlPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_camera, "method 'onClick'");
    viewLlCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_template_btn, "method 'onClick'");
    viewLlTemplateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsultSelectPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cancel_action = null;
    target.ll_vchat = null;

    viewCancelAction.setOnClickListener(null);
    viewCancelAction = null;
    viewLlVchat.setOnClickListener(null);
    viewLlVchat = null;
    viewLlPic.setOnClickListener(null);
    viewLlPic = null;
    viewLlCamera.setOnClickListener(null);
    viewLlCamera = null;
    viewLlTemplateBtn.setOnClickListener(null);
    viewLlTemplateBtn = null;
  }
}
