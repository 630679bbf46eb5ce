/*
 * Loads the patient records from getConsultMemberList into list, which the adapter shares, then
 * updates the 报到患者 count and the rows. The same load runs on start, when the count is tapped, and
 * on bus events 222 and 245, and each run replaces the whole list. All other taps only open
 * screens; nothing else here writes to list.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.MyDividerItemDecoration;
import com.ralvovo.aileyundoctor.bean.ConsultDetailItem;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.followup.FollowTemplateActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultDetailActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.MemberSearchActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.TagsActivity;
import com.ralvovo.ileyunlibrary.base.BaseSearchFragment;
import com.ralvovo.ileyunlibrary.bean.base.SimplePageBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者 tab: a search bar that opens MemberSearchActivity, four entries (报到患者, 分组, 随访,
 * 屏蔽患者), 分组管理, and the doctor's patients from getConsultMemberList. A row opens the
 * patient's consultation detail.
 */
public class PatientListFragment extends BaseSearchFragment implements View.OnClickListener {
    @BindView(R.id.rv_patient)
    RecyclerView rvPatient;
    @BindView(R.id.tv_bdhz)
    TextView tv_bdhz;
    @BindView(R.id.tv_fz)
    TextView tv_fz;
    @BindView(R.id.tv_sf)
    TextView tv_sf;
    @BindView(R.id.tv_pbhz)
    TextView tv_pbhz;

    /**
     * Cleared and refilled on each load, always followed by notifyDataSetChanged so the rows and
     * click positions stay in step.
     */
    private List<ConsultDetailItem> list = new ArrayList<>();
    private PatientListAdapter mPatientListAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_patient_list;
    }

    /**
     * The search field only opens the search screen, so it takes no typing here.
     */
    @Override
    protected boolean getEtStatus() {
        return false;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mPatientListAdapter = new PatientListAdapter(R.layout.item_layout_patient, list);
        mPatientListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes list directly and is also passed on to the detail
                // screen.
                ConsultDetailItem item = list.get(position);
                // Empty ids become null instead of failing in Long.valueOf.
                ConsultDetailActivity.show(getActivity(), toLong(item.getMemberId()), toLong(item.getUserId()),
                        toLong(item.getConsultId()), null, position);
            }
        });
        rvPatient.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Draws a 1dp line between rows.
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, false);
        myDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divide_line_1dp));
        rvPatient.addItemDecoration(myDividerItemDecoration);
        rvPatient.setAdapter(mPatientListAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        HttpApi.getInstance(getActivity());
        HttpApi.getConsultMemberList(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String content, HttpUrl url) {
                // Cleared before parsing, so an empty body empties the list and the count shows 0.
                list.clear();
                if (!TextUtils.isEmpty(content)) {
                    SimplePageBean simplePageBean = JSON.parseObject(content, SimplePageBean.class);
                    // The generic records are serialized and parsed again to turn them into typed
                    // ConsultDetailItem objects.
                    List<ConsultDetailItem> temp = JSON.parseArray(JSON.toJSONString(simplePageBean.getRecords()), ConsultDetailItem.class);
                    if (temp != null) {
                        list.addAll(temp);
                    }
                }
                // Counts only the records this response returned; for example, 37 records show
                // 报到患者(37).
                tv_bdhz.setText("报到患者(" + list.size() + ")");
                mPatientListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String message) {
                // A failure is only logged; the list and the count keep their previous contents.
                Logger.e(message);
            }

            @Override
            public void onComplete() {
            }
        }, getActivity(), false), null, 1, 100);
    }

    /**
     * Code 222 (a patient changed tag) and 245 (a remark name changed) reload the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Any other code is ignored. After 245 the reload brings the new remark name from the
        // server.
        if (event != null && event.getCode() != null && (event.getCode() == UserConstants.UPDATE_PATIENT_GROUP_CODE || event.getCode() == UserConstants.REFRESH_CODE)) {
            initData();
        }
    }

    /**
     * ButterKnife wires these ids to this method, so no setOnClickListener calls are needed here.
     */
    @OnClick({R.id.tv_bdhz, R.id.tv_fz, R.id.tv_sf, R.id.tv_pbhz, R.id.tv_goto, R.id.index_search_et})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.index_search_et:
                MemberSearchActivity.show(getActivity());
                break;
            case R.id.tv_bdhz:
                // Tapping the count reloads the list.
                initData();
                break;
            case R.id.tv_fz:
                MemberManageActivity.show(getActivity(), "患者分组");
                break;
            case R.id.tv_sf:
                FollowTemplateActivity.show(getActivity(), "随访模板", 1, null);
                break;
            case R.id.tv_pbhz:
                MemberGroupsActivity.show(getActivity(), "屏蔽患者");
                break;
            case R.id.tv_goto:
                // Passes no member id, unlike the patient info screen, together with the title
                // 分组管理.
                TagsActivity.show(getActivity(), null, "分组管理");
                break;
            default:
                break;
        }
    }

    private static Long toLong(String s) {
        // Null or empty gives null; a non-numeric string still throws NumberFormatException.
        return TextUtils.isEmpty(s) ? null : Long.valueOf(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initWidget.
        EventBus.getDefault().unregister(this);
    }
}
