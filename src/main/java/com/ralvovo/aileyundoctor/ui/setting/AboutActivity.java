/*
 * Reuses activity_setting as its layout and, after super.initWidget, adds AboutOSCFragment to
 * fl_content. The title, the left icon and the icon click handler reach BackActivity through the
 * overrides below.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;

/**
 * Hosts AboutOSCFragment inside fl_content, the way SettingActivity hosts SettingFragment; this
 * activity itself handles only the title and the back icon.
 */
public class AboutActivity extends BackActivity implements View.OnClickListener {
    public static void show(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        addFragment(R.id.fl_content, new AboutOSCFragment());
    }

    @Override
    public void onClick(View v) {
        // Only the left icon is handled, and finish returns to the previous screen; other ids have
        // no effect.
        switch (v.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
        }
    }

    @Override
    protected String getTitleRes() {
        return "关于";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        // Returns this, so icon taps land in onClick above.
        return this;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }
}
