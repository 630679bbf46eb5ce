/*
 * Shows an about screen built from fragment_about. After the view is bound, initData writes a
 * fixed version string into mTvVersionName, and onClick, attached to four views through @OnClick,
 * switches on the tapped view's id. A grade tap opens an app-market page for this package in an
 * external browser, while the tv_oscsite and tv_knowmore taps open the internal browser through
 * UIHelper.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.util.UIHelper;

public class AboutOSCFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    public void initData() {
        mTvVersionName.setText("1.00.010");
    }

    @Override
    @OnClick({R.id.img_portrait, R.id.tv_grade, R.id.tv_oscsite, R.id.tv_knowmore})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_grade:// 应用评分
                //跳转到应用应用市场
                UIHelper.openExternalBrowser(getActivity(), "https://a.app.qq.com/o/simple.jsp?" +
                        "pkgname=com.ralvovo.aileyundoctor");
                break;
            case R.id.tv_oscsite:
                UIHelper.openInternalBrowser(getActivity(), "", null, "", "", "");
                break;
            case R.id.tv_knowmore:
                UIHelper.openInternalBrowser(getActivity(), "", null, "", "", "");
                break;
        }
    }
}
