/*
 * Shows one member's health record. show() puts the name and memberId into the Intent extras, and
 * initBundle reads them back. initWidget then adds a HealthRecordFragment for that memberId into
 * container_framelayout, so it depends on initBundle having already filled memberId. The name
 * becomes the screen title, and the left back icon finishes the screen.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.HealthRecordFragment;

/**
 * 健康档案
 */
public class HealthRecordActivity extends BackActivity implements View.OnClickListener {

    private String memberId;
    private String name;

    public static void show(Context context, String name, String memberId) {
        Intent intent = new Intent(context, HealthRecordActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        name = bundle.getString("name");
        memberId = bundle.getString("memberId");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_health_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        addFragment(R.id.container_framelayout, HealthRecordFragment.newInstance(memberId, null,null));
    }


    @Override
    protected String getTitleRes() {
        return name;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @OnClick(R.id.left_iv_icon)
    @Override
    public void onClick(View view) {
        // onClick is reached both as the title bar's icon listener and through the view binding,
        // so this id check keeps any other view from closing the screen.
        if (view.getId() == R.id.left_iv_icon) {
            finish();
        }
    }

}
