/*
 * Connects FocusCollectSubFragment's empty layout, RecyclerView and refresh layout to their views
 * by id. The constructor stores each required view in the target's fields. unbind sets those
 * fields to null and drops the target, so the fragment no longer holds its views.
 */
package com.ralvovo.aileyundoctor.ui.followup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FocusCollectSubFragment_ViewBinding implements Unbinder {
  private FocusCollectSubFragment target;

  public FocusCollectSubFragment_ViewBinding(FocusCollectSubFragment target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FocusCollectSubFragment target = this.target;
    // After the first unbind the target is null, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
