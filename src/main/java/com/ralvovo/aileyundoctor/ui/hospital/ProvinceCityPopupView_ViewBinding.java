/*
 * Finds the popup's tab layout and city list inside the popup view itself, since the one-argument
 * constructor uses the target as its own source. Missing ids fail with the quoted field
 * description. No click listeners are attached. unbind nulls both fields and throws if it is
 * called twice.
 */
package com.ralvovo.aileyundoctor.ui.hospital;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.zhengsr.tablib.view.flow.TabFlowLayout;

public class ProvinceCityPopupView_ViewBinding implements Unbinder {
  private ProvinceCityPopupView target;

  public ProvinceCityPopupView_ViewBinding(ProvinceCityPopupView target) {
    this(target, target);
  }

  public ProvinceCityPopupView_ViewBinding(ProvinceCityPopupView target, View source) {
    this.target = target;

    target.hosTf = Utils.findRequiredViewAsType(source, R.id.hos_tf, "field 'hosTf'", TabFlowLayout.class);
    target.cityRecycleview = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'cityRecycleview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProvinceCityPopupView target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hosTf = null;
    target.cityRecycleview = null;
  }
}
