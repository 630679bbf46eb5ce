/*
 * Connects HospitalListActivity's annotated fields and click handler to its inflated views, and
 * undoes that on unbind. The one-argument constructor searches the window's decor view, and each
 * required lookup fails with the quoted field description if its id is missing. Both clickable
 * views forward to the activity's onClick through a debouncing listener. Their references are kept
 * only so unbind can detach those listeners.
 */
package com.ralvovo.aileyundoctor.ui.hospital;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.TitleBar;

public class HospitalListActivity_ViewBinding implements Unbinder {
  private HospitalListActivity target;

  /**
   * Holds the left_iv_icon view so unbind can remove its listener.
   */
  private View view7f090252;

  /**
   * Holds the tv_all view so unbind can remove its listener.
   */
  private View view7f0904ed;

  public HospitalListActivity_ViewBinding(HospitalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HospitalListActivity_ViewBinding(final HospitalListActivity target, View source) {
    this.target = target;

    View view;
    target.hospitalRv = Utils.findRequiredViewAsType(source, R.id.hospital_rv, "field 'hospitalRv'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.back_title_bar, "field 'titleBar'", TitleBar.class);
    // tv_all is both the tvCity field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_all, "field 'tvCity'", TextView.class);
    view7f0904ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    HospitalListActivity target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hospitalRv = null;
    target.titleBar = null;
    target.tvCity = null;

    // Removing the listeners stops the views from keeping a route back to the activity.
    view7f0904ed.setOnClickListener(null);
    view7f0904ed = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
  }
}
