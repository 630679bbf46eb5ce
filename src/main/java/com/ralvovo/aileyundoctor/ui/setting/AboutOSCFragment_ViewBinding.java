/*
 * Connects AboutOSCFragment to its layout. The constructor binds the version TextView and gives
 * four views a debouncing listener that calls the fragment's onClick, keeping each of those views
 * here so unbind can detach them. unbind may run once; it clears the fragment's field and removes
 * the four listeners.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class AboutOSCFragment_ViewBinding implements Unbinder {
  private AboutOSCFragment target;

  private View view7f0901ea;

  private View view7f090511;

  private View view7f09052c;

  private View view7f09051a;

  public AboutOSCFragment_ViewBinding(final AboutOSCFragment target, View source) {
    this.target = target;

    View view;
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_portrait, "method 'onClick'");
    view7f0901ea = view;
    // The listener passes the tapped view itself, which lets onClick switch on its id; debouncing
    // drops a second tap that arrives before the listener re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grade, "method 'onClick'");
    view7f090511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oscsite, "method 'onClick'");
    view7f09052c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_knowmore, "method 'onClick'");
    view7f09051a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutOSCFragment target = this.target;
    // target also serves as the bound flag: it is nulled before cleanup, so a repeated unbind
    // throws rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersionName = null;

    // Each listener captured the fragment, so detaching them keeps a view that outlives the
    // fragment from holding it reachable.
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f090511.setOnClickListener(null);
    view7f090511 = null;
    view7f09052c.setOnClickListener(null);
    view7f09052c = null;
    view7f09051a.setOnClickListener(null);
    view7f09051a = null;
  }
}
