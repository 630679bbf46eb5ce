/*
 * Hosts the patient detail screen. show packs the member, user and consult ids, a display name and
 * a list position into the intent, and initBundle reads them back. initWidget then puts a
 * PatientInfoFragment built from those values into fl_content. The name becomes the title, and the
 * back icon closes the activity.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.util.Keyboard;

/**
 * @description 患者信息界面
 */
public class PatientInfoActitivy extends BackActivity implements View.OnClickListener {
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private String memberId;
    private String consultId;
    private String userId;
    private String name;
    private Integer pos;

    /**
     * A boxed pos is stored as a serializable extra, and a null pos leaves the extra null.
     */
    public static void show(Context context, String memberId, String name, String userId, String consultId,Integer pos) {
        Intent intent = new Intent(context, PatientInfoActitivy.class);
        intent.putExtra("name", name);
        intent.putExtra("memberId", memberId);
        intent.putExtra("userId", userId);
        intent.putExtra("consultId", consultId);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        memberId = bundle.getString("memberId");
        name = bundle.getString("name");
        userId = bundle.getString("userId");
        // getInt returns 0 when the pos extra is missing or null, so a null pos passed to show
        // arrives as 0.
        pos = bundle.getInt("pos");
        consultId = bundle.getString("consultId");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setSwipeBackEnable(true);
        Keyboard.assistActivity(this, null);
        // The fragment gets the ids and the position but not the name, which is used only for the
        // activity title.
        addFragment(R.id.fl_content, PatientInfoFragment.newInstance(memberId, consultId, userId, pos));
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_patient_info;
    }

    @Override
    protected String getTitleRes() {
        return name;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    /**
     * The only handled view is the back icon, which closes this activity.
     */
    @OnClick({R.id.left_iv_icon})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv_icon:
                PatientInfoActitivy.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
