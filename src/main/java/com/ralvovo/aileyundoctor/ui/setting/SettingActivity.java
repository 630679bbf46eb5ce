/*
 * Shows the settings screen: initWidget places a new SettingFragment in fl_content, the title is
 * fixed as "设置", and a tap on left_iv_icon finishes the activity.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;

public class SettingActivity extends BackActivity implements View.OnClickListener {
    public static void show(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The base setup runs first, and then the fragment goes into the fl_content container of
        // activity_setting.
        addFragment(R.id.fl_content, SettingFragment.newInstance());
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled here; any other view id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
        }

    }

    @Override
    protected String getTitleRes() {
        return "设置";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }
}
