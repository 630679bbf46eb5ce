/*
 * A static introduction page whose layout shows a single image. It is created through newInstance
 * and adds nothing to the base fragment's widget setup.
 */
package com.ralvovo.aileyundoctor.ui.introduce;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.base.BaseFragment;

public class OneFragment extends BaseFragment {

  static OneFragment newInstance() {
    return new OneFragment();
  }

  @BindView(R.id.img_intro_1)
  ImageView mImageView;

  @Override protected void initWidget(View root) {
    super.initWidget(root);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_one;
  }
}
