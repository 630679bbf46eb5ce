/*
 * Shows a follow-up template screen whose title, controls and click handling depend on the extras
 * it is started with. show packs a name, a type and an id into the Intent, and initBundle reads
 * them back. initWidget uses type to show or hide the patient picker and the save button. onClick
 * handles the screen's buttons through one switch, toggling the hint cover and the template panel
 * between two states.
 */
package com.ralvovo.aileyundoctor.ui.followup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.widget.widget.PreferenceRightDetailView;

public class FollowTemplateActivity extends BackActivity implements View.OnClickListener {

    @BindView(R.id.tv_select_patient)
    PreferenceRightDetailView selectPatient;
    @BindView(R.id.status_img)
    CheckBox statusImg;
    @BindView(R.id.status_1)
    TextView status1;
    @BindView(R.id.status_2)
    TextView status2;
    @BindView(R.id.template_pannel)
    LinearLayout templatePannel;
    @BindView(R.id.hint_close)
    ImageView closeHint;
    @BindView(R.id.hint_cover)
    RelativeLayout hintCover;
    @BindView(R.id.hint_guide)
    LinearLayout hintGuide;
    @BindView(R.id.save_template)
    TextView saveTemplate;
    /**
     * 0 hides the patient picker and the save button, 1 shows them. Any other value leaves them as
     * the layout declares.
     */
    private  int type;
    private String name;
    private boolean flag;
    private Long id;

    public static void show(Context context, String name, int type, Long id) {
        // An empty or null name starts nothing, because the name is also the screen title.
        if (TextUtils.isEmpty(name)) return;
        Intent intent = new Intent(context, FollowTemplateActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        type = bundle.getInt("type");
        name = bundle.getString("name");
        // getLong returns 0 when no id was stored under "id".
        id = bundle.getLong("id");
        return true;
    }

    @Override
    protected String getTitleRes() {
        return name;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The hint cover starts hidden and appears only after save_template is clicked.
        hintCover.setVisibility(View.GONE);
        switch (type){
            case 0:
                selectPatient.setVisibility(View.GONE);
                saveTemplate.setVisibility(View.GONE);
                break;
            case 1:
                selectPatient.setVisibility(View.VISIBLE);
                saveTemplate.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    @OnClick({R.id.tv_select_patient, R.id.save_template, R.id.hint_close, R.id.tv_goto, R.id.left_iv_icon, R.id.confirm_button})
    public void onClick(View view) {
        // save_template and confirm_button are opposites. The first shows the hint cover and hides
        // the template panel, and the second restores the panel and hides the cover. hint_close
        // hides only the guide inside the cover.
        switch (view.getId()) {
            case R.id.tv_select_patient:
                ToastUtils.showShort("tv_select_patient");
                break;
            case R.id.hint_close:
                hintGuide.setVisibility(View.GONE);
                break;
            case R.id.tv_goto:
                ToastUtils.showShort("保存");
                break;
            case R.id.left_iv_icon:
                finish();
                break;
            case R.id.save_template:
                hintCover.setVisibility(View.VISIBLE);
                templatePannel.setVisibility(View.GONE);
                break;
            case R.id.confirm_button:
                hintCover.setVisibility(View.GONE);
                templatePannel.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, the same as the left_iv_icon case in onClick.
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_layout_followup_template;
    }

    @Override
    protected String getRightTextRes() {
        return "保存";
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        // The icon listener handed to the base class is this activity, whose onClick switch
        // includes left_iv_icon.
        return this;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }
}
