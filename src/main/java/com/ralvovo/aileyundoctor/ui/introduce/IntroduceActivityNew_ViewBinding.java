/*
 * Binds IntroduceActivityNew's banner and go_to_index fields by id under a source view, which is
 * the window's decor view by default. Taps on go_to_index are sent to the activity's onClick
 * through a debouncing listener. unbind clears both fields and the listener, and it throws if it
 * is called a second time.
 */
package com.ralvovo.aileyundoctor.ui.introduce;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.youth.banner.Banner;

public class IntroduceActivityNew_ViewBinding implements Unbinder {
  private IntroduceActivityNew target;

  private View mGoToIndexClickView;

  public IntroduceActivityNew_ViewBinding(IntroduceActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroduceActivityNew_ViewBinding(final IntroduceActivityNew target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.splashBanner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.go_to_index, "field 'go_to_index' and method 'onClick'");
    target.go_to_index = Utils.castView(view, R.id.go_to_index, "field 'go_to_index'", TextView.class);
    mGoToIndexClickView = view;
    // The debouncing listener ignores repeated taps until it resets, so a double tap calls
    // onClick, and therefore finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IntroduceActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.go_to_index = null;

    mGoToIndexClickView.setOnClickListener(null);
    mGoToIndexClickView = null;
  }
}
