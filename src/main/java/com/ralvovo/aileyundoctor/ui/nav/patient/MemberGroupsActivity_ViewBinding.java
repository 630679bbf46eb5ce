/*
 * Binds the refresh layout, the recycler view and the empty layout of MemberGroupsActivity from a
 * root view into its fields. It also sends clicks on the left icon to the activity's onClick.
 * unbind clears those three fields, detaches the listener and drops the kept view. A second unbind
 * throws IllegalStateException. Any required id that is missing from the layout makes the
 * constructor throw.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MemberGroupsActivity_ViewBinding implements Unbinder {
  private MemberGroupsActivity target;

  /**
   * Keeps the left icon view only so unbind can remove its click listener, since the activity has
   * no field for it.
   */
  private View view2131296850;

  public MemberGroupsActivity_ViewBinding(MemberGroupsActivity target) {
    // The decor view is the search root, so the content layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MemberGroupsActivity_ViewBinding(final MemberGroupsActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sm_member, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    view2131296850 = view;
    // The debouncing listener drops a second click that comes too soon, so a fast double tap
    // cannot call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberGroupsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;

    // Removing the listener breaks the link from the view back to the activity through the
    // anonymous class.
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
  }
}
