/*
 * Loads one patient record after the widgets are bound and keeps it in patient. After every load
 * or save, show redraws all widgets from that record. Every edit goes through save, which resends
 * the remark name, note and shield flag together; each value comes from the cached record unless
 * it is the field being changed. The fragment is registered on EventBus from initWidget until
 * onDestroy, so results from the input and tag screens arrive while it exists.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.ConsultPatientBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.user.activities.InforInputActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.TagsActivity;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者信息: the patient as this doctor sees them (getBlackStatus), with the doctor's remark name
 * (InforInputActivity, bus 223), tag (TagsActivity, bus 222), note and shield switch, all saved
 * through updateBlackStatus. A saved remark name is posted as bus 245 {bak, pos} so the list the
 * patient was opened from renames row pos.
 */
public class PatientInfoFragment extends BaseFragment implements View.OnClickListener {
    private String memberId;
    private String consultId;
    private String userId;
    /**
     * Boxed so it may be null; it is only echoed back inside bus event 245.
     */
    private Integer pos;

    private ImageView headPic;
    private TextView tvName;
    private TextView tvSexAge;
    private TextView tvBak;
    private TextView tvTag;
    private EditText etNote;
    private CheckBox cbBlack;

    /**
     * The last record from the server. It stays null until getBlackStatus succeeds, and every
     * click and bus handler does nothing while it is null.
     */
    private ConsultPatientBean patient;

    public static PatientInfoFragment newInstance(String memberId, String consultId, String userId, Integer pos) {
        PatientInfoFragment fragment = new PatientInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        bundle.putString("consultId", consultId);
        bundle.putString("userId", userId);
        bundle.putSerializable("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_info;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        memberId = bundle.getString("memberId");
        consultId = bundle.getString("consultId");
        userId = bundle.getString("userId");
        pos = (Integer) bundle.getSerializable("pos");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Registered here and unregistered in onDestroy, not in a view-level callback.
        EventBus.getDefault().register(this);
        headPic = root.findViewById(R.id.head_pic);
        tvName = root.findViewById(R.id.tv_name);
        tvSexAge = root.findViewById(R.id.tv_sex_age);
        tvBak = root.findViewById(R.id.tv_bak);
        tvTag = root.findViewById(R.id.tv_tag);
        etNote = root.findViewById(R.id.et_note);
        cbBlack = root.findViewById(R.id.cb_black);
        tvBak.setOnClickListener(this);
        tvTag.setOnClickListener(this);
        cbBlack.setOnClickListener(this);
        root.findViewById(R.id.tv_save_note).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        HttpApi.getInstance(getActivity());
        HttpApi.getBlackStatus(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String content, HttpUrl url) {
                // An empty body keeps the previous record and widgets as they were.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                patient = JSON.parseObject(content, ConsultPatientBean.class);
                show(patient);
            }

            @Override
            public void onFault(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onComplete() {
            }
        }, getActivity(), false), userId, memberId);
    }

    private void show(ConsultPatientBean bean) {
        // Guards against a response that arrives after the fragment has left its activity, when
        // Glide.with(this) and the views can no longer be used.
        if (getActivity() == null || bean == null) {
            return;
        }
        // Relative head paths are resolved against the app host. CircleCrop makes the avatar
        // round, and head_default shows while the image loads.
        Glide.with(this)
                .load(URLUtils.getAbsolutePath("https://app.example/", bean.getHeadPath()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.head_default).into(headPic);
        tvName.setText(bean.getMemberName());
        // Sex "1" shows 男; anything else, including null, shows 女. A null age leaves only the sex.
        // For example, sex "2" with age "35" gives "女  35".
        tvSexAge.setText(("1".equals(bean.getSex()) ? "男" : "女") + "  " + (bean.getAge() == null ? "" : bean.getAge()));
        tvBak.setText(TextUtils.isEmpty(bean.getBak()) ? "未设置" : bean.getBak());
        tvTag.setText(TextUtils.isEmpty(bean.getTagName()) ? "未分组" : bean.getTagName());
        etNote.setText(bean.getNote());
        // A null black flag shows as unchecked.
        cbBlack.setChecked(bean.getBlack() != null && bean.getBlack());
    }

    /**
     * Sends the remark name, note and shield state together; the server keeps what it is sent.
     */
    private void save(final String bak, String note, Boolean black) {
        HttpApi.updateBlackStatus(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String content, HttpUrl url) {
                ToastUtils.showShort("保存成功");
                if (!TextUtils.isEmpty(content)) {
                    // Read before patient is replaced, so the comparison below sees the remark
                    // name as it was before this save.
                    String oldBak = patient == null ? null : patient.getBak();
                    patient = JSON.parseObject(content, ConsultPatientBean.class);
                    show(patient);
                    // Bus 245 goes out only when the remark name changed to a non-empty value;
                    // saves that change only the note or only the shield send nothing. For
                    // example, old name "A" with bak "B" posts {bak: "B", pos}, while bak "A"
                    // again posts nothing.
                    if (!TextUtils.equals(oldBak, bak) && !TextUtils.isEmpty(bak)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("bak", bak);
                        map.put("pos", pos);
                        EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFRESH_CODE, "更新备注", map));
                    }
                }
            }

            @Override
            public void onFault(String message) {
                ToastUtils.showShort(message);
                // On failure the widgets revert to the cached record, so a shield box tapped
                // before a failed save flips back.
                show(patient);
            }

            @Override
            public void onComplete() {
            }
        }, getActivity(), true), userId, memberId, black, bak, null, note);
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first successful load are ignored.
        if (patient == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_bak:
                InforInputActivity.show(getActivity(), patient.getBak());
                break;
            case R.id.tv_tag:
                // memberId must be a numeric string here, because Long.valueOf throws on null or
                // non-digits.
                TagsActivity.show(getActivity(), Long.valueOf(memberId), "选择分组");
                break;
            case R.id.tv_save_note:
                // The note comes from the edit box; the remark name and shield flag come from the
                // cached record.
                save(patient.getBak(), etNote.getText().toString(), patient.getBlack());
                break;
            case R.id.cb_black:
                // Uses the box's state after the tap, with the cached note, so unsaved text in the
                // edit box is not sent.
                save(patient.getBak(), patient.getNote(), cbBlack.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * 223 carries a new remark name from InforInputActivity; 222 carries the tag chosen in
     * TagsActivity ("" when a tag was deleted there), so the info is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if (event == null || event.getCode() == null || patient == null) {
            return;
        }
        if (event.getCode() == UserConstants.UPDATE_ALAIS_CODE && event.getObject() != null) {
            // The new name replaces only the remark; note and shield keep their cached values.
            save(event.getObject().toString(), patient.getNote(), patient.getBlack());
        } else if (event.getCode() == UserConstants.UPDATE_PATIENT_GROUP_CODE) {
            // Reloads instead of patching the record, so the tag name shown comes from the server.
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initWidget.
        EventBus.getDefault().unregister(this);
    }
}
