/*
 * Connects ReversePickPopUpYCMZ's annotated fields to views in its layout and routes taps on the
 * save and close buttons to its onClick. The one-argument constructor uses the popup itself as the
 * view root. findRequiredView fails on a missing id, so that layout must contain rv_ycmz,
 * title_tv, bottom_func, close_btn and save_btn. Both button listeners extend
 * DebouncingOnClickListener, which drops rapid repeat taps.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class ReversePickPopUpYCMZ_ViewBinding implements Unbinder {
  private ReversePickPopUpYCMZ target;

  private View closeBtnView;

  private View saveBtnView;

  public ReversePickPopUpYCMZ_ViewBinding(ReversePickPopUpYCMZ target) {
    this(target, target);
  }

  public ReversePickPopUpYCMZ_ViewBinding(final ReversePickPopUpYCMZ target, View source) {
    this.target = target;

    View view;
    target.rv_ycmz = Utils.findRequiredViewAsType(source, R.id.rv_ycmz, "field 'rv_ycmz'", RecyclerView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.bottom_func = Utils.findRequiredViewAsType(source, R.id.bottom_func, "field 'bottom_func'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onClick'");
    target.close_btn = Utils.castView(view, R.id.close_btn, "field 'close_btn'", TextView.class);
    // Kept so that unbind can detach its listener later.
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
    ReversePickPopUpYCMZ target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ycmz = null;
    target.title_tv = null;
    target.bottom_func = null;
    target.close_btn = null;
    target.save_btn = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
