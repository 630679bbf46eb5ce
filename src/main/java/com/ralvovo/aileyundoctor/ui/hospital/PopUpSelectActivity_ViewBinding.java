/*
 * Looks up PopUpSelectActivity's tab layout and list in its window, and routes the back icon's
 * debounced clicks to onClick. Missing ids fail with the quoted field description. unbind nulls
 * the fields and removes the listener, and a second unbind throws IllegalStateException.
 */
package com.ralvovo.aileyundoctor.ui.hospital;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.zhengsr.tablib.view.flow.TabFlowLayout;

public class PopUpSelectActivity_ViewBinding implements Unbinder {
  private PopUpSelectActivity target;

  /**
   * Holds the left_iv_icon view only so unbind can detach its listener.
   */
  private View view7f090252;

  public PopUpSelectActivity_ViewBinding(PopUpSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PopUpSelectActivity_ViewBinding(final PopUpSelectActivity target, View source) {
    this.target = target;

    View view;
    target.hosTf = Utils.findRequiredViewAsType(source, R.id.hos_tf, "field 'hosTf'", TabFlowLayout.class);
    target.cityRecycleview = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'cityRecycleview'", RecyclerView.class);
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
    PopUpSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hosTf = null;
    target.cityRecycleview = null;

    // Removing the listener stops the icon from keeping a route back to the activity.
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
  }
}
