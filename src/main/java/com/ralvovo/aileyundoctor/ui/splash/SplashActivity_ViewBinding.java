/*
 * Finds SplashActivity's splash ConstraintLayout and content FrameLayout in a given root and
 * stores them in its fields. unbind clears both fields and throws if it is called a second time.
 */
package com.ralvovo.aileyundoctor.ui.splash;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // This form searches the window's whole decor view, so the layout must already be set when it
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mFlameSplash = Utils.findRequiredViewAsType(source, R.id.frameSplash, "field 'mFlameSplash'", ConstraintLayout.class);
    target.mFlameContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlameContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlameSplash = null;
    target.mFlameContent = null;
  }
}
