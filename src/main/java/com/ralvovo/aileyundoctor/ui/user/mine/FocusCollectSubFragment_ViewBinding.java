/*
 * Connects FocusCollectSubFragment's RecyclerView and SmartRefreshLayout fields to views found by
 * id under the given root. Both lookups are required, so a missing view or wrong type fails at
 * construction. unbind nulls both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.ralvovo.aileyundoctor.ui.user.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FocusCollectSubFragment_ViewBinding implements Unbinder {
  private FocusCollectSubFragment target;

  public FocusCollectSubFragment_ViewBinding(FocusCollectSubFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FocusCollectSubFragment target = this.target;
    // The target is cleared on the first call, which is what makes a repeat call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
