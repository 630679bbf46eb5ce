/*
 * Attaches a debouncing click listener to btn_introduce under the source view and forwards each
 * click to TwoFragment's onClick. No fields are bound. unbind detaches the listener once and
 * throws on a second call.
 */
package com.ralvovo.aileyundoctor.ui.introduce;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class TwoFragment_ViewBinding implements Unbinder {
  private TwoFragment target;

  private View mIntroduceClickView;

  public TwoFragment_ViewBinding(final TwoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_introduce, "method 'onClick'");
    mIntroduceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // This checks the field itself rather than a local copy, so it has the same effect: the first
    // call clears target and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mIntroduceClickView.setOnClickListener(null);
    mIntroduceClickView = null;
  }
}
