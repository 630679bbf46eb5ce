/*
 * Connects AdFragment to its inflated views: it fills the fragment's countdown and ad-image fields
 * and sends taps on the ad image and the logo to the fragment's onClick through debouncing
 * listeners. unbind may run only once after construction. It clears the fields and detaches both
 * listeners, and a second call throws.
 */
package com.ralvovo.aileyundoctor.ui.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class AdFragment_ViewBinding implements Unbinder {
  private AdFragment target;

  /**
   * Kept only so unbind can detach the ad image's click listener.
   */
  private View mAdView;

  private View mLogoView;

  public AdFragment_ViewBinding(final AdFragment target, View source) {
    this.target = target;

    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'mCountDownView'", CountDownView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mImageAd' and method 'onClick'");
    target.mImageAd = Utils.castView(view, R.id.iv_ad, "field 'mImageAd'", ImageView.class);
    mAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The logo has no field on the fragment, so this reference exists only for its listener.
    view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onClick'");
    mLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before cleanup, so any later unbind call hits the check above.
    this.target = null;

    target.mCountDownView = null;
    target.mImageAd = null;

    mAdView.setOnClickListener(null);
    mAdView = null;
    mLogoView.setOnClickListener(null);
    mLogoView = null;
  }
}
