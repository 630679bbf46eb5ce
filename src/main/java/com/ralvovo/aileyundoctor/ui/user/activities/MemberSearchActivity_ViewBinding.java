/*
 * Fills MemberSearchActivity's refresh layout, recycler view, search field and empty layout from
 * the view tree. It sends clicks on left_iv_icon to the activity's onClick through a debouncing
 * listener. unbind clears those four fields and detaches the listener, and it may run only once.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MemberSearchActivity_ViewBinding implements Unbinder {
  private MemberSearchActivity target;

  private View view7f090252;

  @UiThread
  public MemberSearchActivity_ViewBinding(MemberSearchActivity target) {
    // The activity window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberSearchActivity_ViewBinding(final MemberSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view has another
    // type, so the layout must contain all four views.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.member_sm, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'recyclerView'", RecyclerView.class);
    target.etMemberSearch = Utils.findRequiredViewAsType(source, R.id.member_search_et, "field 'etMemberSearch'", EditText.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    // The icon has no field in the activity, so it is kept here only so unbind can remove its
    // listener.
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
  @CallSuper
  public void unbind() {
    MemberSearchActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.etMemberSearch = null;
    target.emptyLayout = null;

    view7f090252.setOnClickListener(null);
    view7f090252 = null;
  }
}
