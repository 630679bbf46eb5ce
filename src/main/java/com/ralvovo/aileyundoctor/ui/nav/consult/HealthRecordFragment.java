/*
 * Shows a patient's health archive as a collapsible header above a list of cycle records, and
 * opens each tapped record in a web page. newInstance stores the member and consultation ids as
 * arguments. initWidget builds the adapter on an empty list with a placeholder header, and
 * initData then sends two independent requests keyed by those ids. The archive answer rebuilds the
 * header through getHeaderView, which also points the header widget fields at the new views; the
 * cycle answer replaces the list. onClick, wired to the header rows, reads those fields to show or
 * hide panels and to flag every cycle record as shown or hidden.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.CycleBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.user.activities.HealthRecordAdapter;
import com.ralvovo.aileyundoctor.ui.web.WebCommonActivity;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class HealthRecordFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Only memberId and consultId go into the arguments, and initData reads both back, so the
     * fragment has to be created here: without arguments, getArguments() returns null and initData
     * fails with a NullPointerException.
     */
    public static HealthRecordFragment newInstance(String memberId, String consultId, String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        bundle.putString("consultId", consultId);
        HealthRecordFragment myFragment = new HealthRecordFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_record;
    }

    /**
     * The header widgets live in fields because every getHeaderView call rebinds them to the
     * newest header, and onClick must toggle whichever header is currently shown.
     */
    private TextView tv_czh;
    private TextView tv_yjl;
    private TextView tv_sftj;
    private TextView tv_jqts;
    private TextView tv_yjzq;
    private TextView tv_hyqk;
    private TextView tv_wbywy;
    private TextView tv_sfhy;
    private TextView tv_rglc;
    private TextView tv_gwy;
    private TextView tv_hight;
    private TextView tv_weight;
    private TextView tv_name;
    @BindView(R.id.cycle_rv)
    RecyclerView recyclerView;
    private RelativeLayout yujin_history;
    private RelativeLayout marrage_his;
    private RelativeLayout base_info_male;
    private LinearLayout marry_pannel;
    private LinearLayout yuejing_pannel;
    private LinearLayout base_pannel_male;
    private CheckBox yuejin_female;
    private CheckBox marrage_female;
    private CheckBox cb_base_info_male;
    private LinearLayout ll_health_profile;
    private LinearLayout ll_base_info_female;
    private CheckBox cb_coll_health;
    private CheckBox cb_base_info_female;
    private CheckBox cb_coll_cycle;
    private TextView tv_xm_male;
    private TextView tv_sg_male;
    private TextView tv_weight_male;
    /**
     * The rows the adapter shows. The cycle answer replaces this list as a whole, and the cycle
     * toggle in onClick changes its items in place.
     */
    private List<CycleBean> list;
    private HealthRecordAdapter healthRecordAdapter;


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // The adapter starts on an empty list so the header and its sections can appear before any
        // request returns.
        list = new ArrayList<>();
        healthRecordAdapter = new HealthRecordAdapter(R.layout.item_cycle_record, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Opens the tapped record in the shared web page activity. The map carries the page URL,
        // the page title and two flags that turn off the share and collect buttons.
        healthRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Map<String, Object> map = new HashMap<>();
                // The whole bean is serialized (and encoded) into the query string, so the detail
                // page gets the record itself rather than an id it would have to look up.
                map.put("url", "https://web.clinic.example/doctor/#/cycleDetail?cycleItem=" + Uri.encode(JSON.toJSONString(list.get(position))));
                map.put("name", "周期信息");
                map.put("isShowShare", false);
                map.put("isShowCollect", false);
                WebCommonActivity.show(getActivity(), map);
            }
        });
        healthRecordAdapter.openLoadAnimation();
        // The placeholder header is built from an empty result, so the collapsible sections and
        // their click handling exist even if the archive request fails or returns nothing.
        healthRecordAdapter.setHeaderView(getHeaderView("", this));
        recyclerView.setAdapter(healthRecordAdapter);
    }

    @Override
    protected void initData() {
        HttpApi.getInstance(getActivity());
        // Archive request. A non-empty answer other than the server's fixed no-record message
        // builds a fresh header from the JSON, which takes the placeholder's place; the list then
        // scrolls to the top so the new header is visible. The new header starts with every
        // section in its layout default state. A failure leaves the placeholder in place.
        HttpApi.getHealthArchives(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer statusCode, Headers headers, String result, HttpUrl url) {
                if (!TextUtils.isEmpty(result) && !result.equals("没有找到咨询记录")) {
                    healthRecordAdapter.setHeaderView(getHeaderView(result, HealthRecordFragment.this));
                    recyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }, getActivity(), false), getArguments().getString("memberId"), getArguments().getString("consultId"));

        HttpApi.getInstance(getActivity());
        // Cycle request. The answer is parsed as an array of CycleBean, and a parse error is
        // caught and logged, leaving the previous rows shown. The field is reassigned before
        // setNewData, so the toggle in onClick and the item click read the same list the adapter
        // displays.
        HttpApi.getCycleList(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer statusCode, Headers headers, String result, HttpUrl url) {
                try {
                    if (!"没有找到咨询记录".equals(result) && !TextUtils.isEmpty(result)) {
                        list = JSON.parseArray(result, CycleBean.class);
                        healthRecordAdapter.setNewData(list);
                        recyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                enableLazy(false);
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }, getActivity(), false), getArguments().getString("memberId"));

    }

    /**
     * Inflates a new header and points every header field at its widgets. It then sends all row
     * clicks to onClickListener and fills the text views from the archive JSON. memberInfo gives
     * the values ending in W to the general base-info views and those ending in M to the male
     * views; menstruationHistory and maritalHistory fill their own sections. Each shown value
     * falls back to the fixed placeholder label when it is null or empty.
     */
    private View getHeaderView(String result, View.OnClickListener onClickListener) {
        // Passing the parent gives the header suitable layout params, and false leaves attaching
        // it to the adapter.
        View view = getLayoutInflater().inflate(R.layout.health_record_header, (ViewGroup) recyclerView.getParent(), false);
        RelativeLayout health_profile_rl = view.findViewById(R.id.health_profile_rl);
        RelativeLayout base_info_female = view.findViewById(R.id.base_info_female);
        yujin_history = view.findViewById(R.id.yujin_history);
        marrage_his = view.findViewById(R.id.marrage_his);
        base_info_male = view.findViewById(R.id.base_info_male);
        yuejing_pannel = view.findViewById(R.id.yuejing_pannel);
        marry_pannel = view.findViewById(R.id.marry_pannel);
        base_pannel_male = view.findViewById(R.id.base_pannel_male);
        yuejin_female = view.findViewById(R.id.yuejin_female);
        marrage_female = view.findViewById(R.id.marrage_female);
        cb_base_info_male = view.findViewById(R.id.cb_base_info_male);
        RelativeLayout rl_cycle = view.findViewById(R.id.rl_cycle);
        health_profile_rl.setOnClickListener(onClickListener);
        base_info_female.setOnClickListener(onClickListener);
        yujin_history.setOnClickListener(onClickListener);
        marrage_his.setOnClickListener(onClickListener);
        base_info_male.setOnClickListener(onClickListener);
        rl_cycle.setOnClickListener(onClickListener);
        view.setOnClickListener(onClickListener);
        ll_health_profile = view.findViewById(R.id.ll_health_profile);
        ll_base_info_female = view.findViewById(R.id.ll_base_info_female);
        cb_coll_health = view.findViewById(R.id.cb_coll_health);
        cb_base_info_female = view.findViewById(R.id.cb_base_info_female);
        cb_coll_cycle = view.findViewById(R.id.cb_coll_cycle);

        tv_name = view.findViewById(R.id.tv_name);
        tv_hight = view.findViewById(R.id.tv_hight);
        tv_weight = view.findViewById(R.id.tv_weight);
        tv_yjl = view.findViewById(R.id.tv_yjl);
        tv_sftj = view.findViewById(R.id.tv_sftj);
        tv_jqts = view.findViewById(R.id.tv_jqts);
        tv_yjzq = view.findViewById(R.id.tv_yjzq);
        tv_hyqk = view.findViewById(R.id.tv_hyqk);
        tv_czh = view.findViewById(R.id.tv_czh);
        tv_wbywy = view.findViewById(R.id.tv_wbywy);
        tv_sfhy = view.findViewById(R.id.tv_sfhy);
        tv_rglc = view.findViewById(R.id.tv_rglc);
        tv_gwy = view.findViewById(R.id.tv_gwy);
        tv_xm_male = view.findViewById(R.id.tv_xm_male);
        tv_sg_male = view.findViewById(R.id.tv_sg_male);
        tv_weight_male = view.findViewById(R.id.tv_weight_male);
        try {

            JSONObject archive = JSON.parseObject(result);
            // If a section is missing, the first getString on it throws. The catch below logs the
            // error, and the views not yet filled keep their layout text. For example, with no
            // maritalHistory, the name, height, weight and four cycle fields are set and the
            // marital and male fields are not.
            if (null != archive) {
                JSONObject menstruationHistory = archive.getJSONObject("menstruationHistory");
                JSONObject maritalHistory = archive.getJSONObject("maritalHistory");
                JSONObject memberInfo = archive.getJSONObject("memberInfo");
                archive.getJSONArray("fileRecord");
                tv_name.setText(TextUtils.isEmpty(memberInfo.getString("nameW")) ? "未填写" : memberInfo.getString("nameW"));
                tv_hight.setText(TextUtils.isEmpty(memberInfo.getString("heightW")) ? "未填写" : memberInfo.getString("heightW"));
                tv_weight.setText(TextUtils.isEmpty(memberInfo.getString("weightW")) ? "未填写" : memberInfo.getString("weightW"));
                tv_yjl.setText(TextUtils.isEmpty(menstruationHistory.getString("catCatameniaAmount")) ? "未填写" : menstruationHistory.getString("catCatameniaAmount"));
                tv_sftj.setText(TextUtils.isEmpty(menstruationHistory.getString("catDysmenorrhea")) ? "未填写" : menstruationHistory.getString("catDysmenorrhea"));
                tv_jqts.setText(TextUtils.isEmpty(menstruationHistory.getString("catMensescycleDay")) ? "未填写" : menstruationHistory.getString("catMensescycleDay"));
                tv_yjzq.setText(TextUtils.isEmpty(menstruationHistory.getString("catMensescycle")) ? "未填写" : menstruationHistory.getString("catMensescycle"));
                tv_hyqk.setText(TextUtils.isEmpty(maritalHistory.getString("marReMarriage")) ? "未填写" : maritalHistory.getString("marReMarriage"));
                tv_czh.setText(TextUtils.isEmpty(maritalHistory.getString("marReMarriageAge")) ? "未填写" : maritalHistory.getString("marReMarriageAge"));
                tv_wbywy.setText(TextUtils.isEmpty(maritalHistory.getString("contraceptionNoPregnancyNo")) ? "未填写" : maritalHistory.getString("contraceptionNoPregnancyNo"));
                tv_sfhy.setText(TextUtils.isEmpty(maritalHistory.getString("isPregnancy")) ? "未填写" : maritalHistory.getString("isPregnancy"));
                tv_rglc.setText(TextUtils.isEmpty(maritalHistory.getString("marDrugAbortion")) ? "未填写" : maritalHistory.getString("marDrugAbortion"));
                tv_gwy.setText(TextUtils.isEmpty(maritalHistory.getString("ectopicPregnancy")) ? "未填写" : maritalHistory.getString("ectopicPregnancy"));
                tv_xm_male.setText(TextUtils.isEmpty(memberInfo.getString("nameM")) ? "未填写" : memberInfo.getString("nameM"));
                tv_sg_male.setText(TextUtils.isEmpty(memberInfo.getString("heightM")) ? "未填写" : memberInfo.getString("heightM"));
                tv_weight_male.setText(TextUtils.isEmpty(memberInfo.getString("weightM")) ? "未填写" : memberInfo.getString("weightM"));
            }

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return view;
    }

    /**
     * Each header row toggles its own section. The check box records the collapsed state: a
     * checked box means the section is hidden. A click on a checked box therefore unchecks it and
     * shows the panel, and a click on an unchecked box does the reverse.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cycle records are list items, not a header panel. The toggle sets the show flag on
            // every CycleBean, and notifyDataSetChanged redraws the rows. With a checked box,
            // every item is shown and the box is cleared. A null list skips the loop but still
            // refreshes the adapter.
            case R.id.rl_cycle://周期记录
                if (list != null) {
                    if (cb_coll_cycle.isChecked()) {
                        for (CycleBean cycleBean : list) {
                            cycleBean.setShow(true);
                        }
                        cb_coll_cycle.setChecked(false);
                    } else {
                        for (CycleBean cycleBean : list) {
                            cycleBean.setShow(false);
                        }
                        cb_coll_cycle.setChecked(true);
                    }
                }
                healthRecordAdapter.notifyDataSetChanged();
                break;
            case R.id.yujin_history:
                if (yuejin_female.isChecked()) {
                    yuejin_female.setChecked(false);
                    yuejing_pannel.setVisibility(View.VISIBLE);
                } else {
                    yuejin_female.setChecked(true);
                    yuejing_pannel.setVisibility(View.GONE);
                }
                break;
            case R.id.marrage_his:
                if (marrage_female.isChecked()) {
                    marrage_female.setChecked(false);
                    marry_pannel.setVisibility(View.VISIBLE);
                } else {
                    marrage_female.setChecked(true);
                    marry_pannel.setVisibility(View.GONE);
                }
                break;
            case R.id.base_info_male:
                if (cb_base_info_male.isChecked()) {
                    cb_base_info_male.setChecked(false);
                    base_pannel_male.setVisibility(View.VISIBLE);
                } else {
                    cb_base_info_male.setChecked(true);
                    base_pannel_male.setVisibility(View.GONE);
                }
                break;
            case R.id.health_profile_rl:
                // This section also swaps the box's caption between its collapse and expand labels
                // to match the new state.
                if (cb_coll_health.isChecked()) {
                    cb_coll_health.setChecked(false);
                    cb_coll_health.setText("收起");
                    ll_health_profile.setVisibility(View.VISIBLE);
                } else {
                    cb_coll_health.setChecked(true);
                    cb_coll_health.setText("展开");
                    ll_health_profile.setVisibility(View.GONE);
                }
                break;
            case R.id.base_info_female:
                // This is the same toggle with the visibility change made before the check box
                // update. The two calls are independent, so the order does not change the result.
                if (cb_base_info_female.isChecked()) {
                    ll_base_info_female.setVisibility(View.VISIBLE);
                    cb_base_info_female.setChecked(false);
                } else {
                    ll_base_info_female.setVisibility(View.GONE);
                    cb_base_info_female.setChecked(true);
                }
                break;
        }
    }
}
