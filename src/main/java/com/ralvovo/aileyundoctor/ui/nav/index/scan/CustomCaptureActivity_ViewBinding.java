/*
 * Binds two preview views of CustomCaptureActivity, found by id, into its fields, and unbind
 * clears them again. A missing id or a wrong view type makes the constructor throw. A second
 * unbind throws IllegalStateException.
 */
package com.ralvovo.aileyundoctor.ui.nav.index.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class CustomCaptureActivity_ViewBinding implements Unbinder {
  private CustomCaptureActivity target;

  /**
   * This uses the window's decor view as the search root. The activity's content must already be
   * set, or the required lookups fail.
   */
  public CustomCaptureActivity_ViewBinding(CustomCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomCaptureActivity_ViewBinding(CustomCaptureActivity target, View source) {
    this.target = target;

    // The field and id spellings, rlPrview and rl_preivew, must stay exactly as they are written
    // in the activity and the layout.
    target.rlPrview = Utils.findRequiredViewAsType(source, R.id.rl_preivew, "field 'rlPrview'", RelativeLayout.class);
    target.qrcodePreivew = Utils.findRequiredViewAsType(source, R.id.qrcode_preivew, "field 'qrcodePreivew'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomCaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPrview = null;
    target.qrcodePreivew = null;
  }
}
