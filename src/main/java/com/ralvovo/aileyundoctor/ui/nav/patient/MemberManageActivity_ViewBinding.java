/*
 * Connects MemberManageActivity's annotated fields and click method to views in its layout, and
 * releases them on unbind. The constructor finds member_sm and member_rv, stores them in the
 * activity, and sends clicks on left_iv_icon through a debouncing listener to onClick. unbind
 * clears all three and may run only once.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MemberManageActivity_ViewBinding implements Unbinder {
  private MemberManageActivity target;

  private View leftIconView;

  public MemberManageActivity_ViewBinding(MemberManageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MemberManageActivity_ViewBinding(final MemberManageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the view is missing or of another type, and the message names
    // the field.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.member_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MemberManageActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
