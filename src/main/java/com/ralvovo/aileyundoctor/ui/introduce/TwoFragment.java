/*
 * An introduction page whose btn_introduce button sends a logged-in user to the main screen and
 * anyone else to login. It then finishes the host activity, so the introduction is not shown again
 * on back.
 */
package com.ralvovo.aileyundoctor.ui.introduce;

import android.view.View;

import butterknife.OnClick;

import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.util.NaviUtil;
import com.ralvovo.ileyunlibrary.base.BaseFragment;

public class TwoFragment extends BaseFragment {

  static TwoFragment newInstance() {
    return new TwoFragment();
  }

  @OnClick({ R.id.btn_introduce }) public void onClick(View view) {
    if (AccountHelper.isLogin()) {
      MainActivity.show(getActivity());
    }else{
      NaviUtil.getInstance().gotoLogin(getActivity(), null);
    }

    // getActivity returns null once the fragment is detached, so this relies on the click arriving
    // while the fragment is still attached.
    getActivity().finish();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_two;
  }
}
