/*
 * Binds the cycle_rv RecyclerView from a fragment's root view into
 * HealthRecordFragment.recyclerView and clears it on unbind. The lookup is required, so a root
 * without that id throws during binding.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

/**
 * Binds the cycle list from the fragment's root view. The header views are looked up by hand in
 * HealthRecordFragment, so only the list is bound here.
 */
public class HealthRecordFragment_ViewBinding implements Unbinder {
  private HealthRecordFragment target;

  @UiThread
  public HealthRecordFragment_ViewBinding(HealthRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cycle_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthRecordFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
