/*
 * Binds OneFragment's mImageView by id under the fragment's root view. A missing view or one of
 * the wrong type throws, and unbind clears the field exactly once.
 */
package com.ralvovo.aileyundoctor.ui.introduce;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class OneFragment_ViewBinding implements Unbinder {
  private OneFragment target;

  public OneFragment_ViewBinding(OneFragment target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_intro_1, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    OneFragment target = this.target;
    // A second unbind throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
