/*
 * Shows a paged list of members returned by the shield-members request, titled with a name passed
 * in the launch intent. The first page loads at startup. Pulling down clears the list and reloads
 * page 1, and each response is appended to the shared list the adapter displays. Tapping a row
 * opens patient details with the row position. A later EventBus message with REFRESH_CODE can then
 * rename that row in place. The activity registers with EventBus when its widgets are set up and
 * unregisters in onDestroy.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.bean.base.SimplePageBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberGroupsActivity extends BackActivity implements OnRefreshLoadMoreListener,View.OnClickListener {
    @BindView(R.id.sm_member)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.member_rv)
    RecyclerView recyclerView;

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * The adapter and the event handler both work on this same list object. After the adapter is
     * built it must be changed in place, never reassigned.
     */
    List<ConsultDetailItem> list = new ArrayList<>();

    Long time = 0L;
    /**
     * Holds the page number to request next. Refresh resets it to 1 and load more adds 1 before
     * each request.
     */
    Integer pageNum = 1;

    Integer pageSize = 20;

    private String name;
    private PatientListAdapter mPatientListAdapter;

    /**
     * The name goes into the "name" extra, which initBundle reads back and getTitleRes shows as
     * the title.
     */
    public static void show(Context context, String name) {
        Intent intent = new Intent(context, MemberGroupsActivity.class);

        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        name = bundle.getString("name");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.member_groups_activity;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        setSwipeBackEnable(true);
        // This registration is paired with the unregister in onDestroy. onMessageEvent only gets
        // events between those two calls.
        EventBus.getDefault().register(this);
        // The list is replaced before the adapter is created, so the adapter and this field share
        // one list.
        list = new ArrayList<>();
        mPatientListAdapter = new PatientListAdapter(R.layout.item_layout_patient, list);
        mPatientListAdapter.openLoadAnimation();
        mPatientListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes straight into list because the adapter displays that same
                // list. It is passed on so a later REFRESH_CODE event can name the row to update.
                PatientInfoActitivy.show(MemberGroupsActivity.this, list.get(position).getMemberId(), "屏蔽患者",
                        list.get(position).getUserId(), list.get(position).getConsultId(), position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, false);
        myDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divide_line_1dp));
        recyclerView.addItemDecoration(myDividerItemDecoration);
        recyclerView.setAdapter(mPatientListAdapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load more is switched off, so after the first request only pull-to-refresh starts
        // further requests.
        smartRefreshLayout.setEnableLoadMore(false);
        // Content touches are blocked while a refresh runs, and refresh is exactly when the list
        // has been cleared but not yet refilled.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
    }

    @Override
    protected void initData() {
        super.initData();
        // The literal 1 and 20 match the starting values of pageNum and pageSize.
        getSearchResult(1, 20);
    }

    private void getSearchResult(Integer pageNum, Integer pageSize) {
        HttpApi.getInstance(this);
        HttpApi.getShieldMembers(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String content, HttpUrl url) {
                SimplePageBean simplePageBean = JSON.parseObject(content, SimplePageBean.class);
                // A total of 0 shows the no-data layout and leaves the list as it is. Otherwise
                // the records are turned back into JSON and parsed again so they come out typed as
                // ConsultDetailItem.
                if (simplePageBean.getTotal() == 0) {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    List<ConsultDetailItem> listTemp = JSON.parseArray(JSON.toJSONString(simplePageBean.getRecords()), ConsultDetailItem.class);
                    // Results are appended, never replaced, which is why onRefresh clears the list
                    // first. For example, 20 rows followed by a 15-record page make 35.
                    list.addAll(listTemp);
                    mPatientListAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFault(String message) {
                // Any failure shows the no-data layout, whether or not rows are already loaded.
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
            @Override
            public void onComplete() {
                // Both indicators are finished because this handler serves both refresh and load
                // more.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        },this, true), pageNum, pageSize);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request, so from page 1 this asks for page 2.
        pageNum += 1;
        getSearchResult(pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // The rows are cleared before the response arrives, so the list stays empty until the new
        // page lands.
        list.clear();
        getSearchResult(pageNum, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == UserConstants.REFRESH_CODE) {
            //更新列表中对应位置的备注名称
            try {
                // The payload must be a HashMap with "bak" and "pos". For example, bak "new" with
                // pos "3" renames row 3. An empty or missing bak, or a missing pos, changes
                // nothing. A wrong type, a bad number or an out-of-range pos throws, and the catch
                // only logs the message.
                Map map = (HashMap) event.getObject();
                String bak = map.get("bak") == null ? "" : map.get("bak").toString();
                Integer pos = map.get("pos") == null ? null : Integer.valueOf(map.get("pos").toString());
                if (pos != null && !TextUtils.isEmpty(bak)) {
                    list.get(pos).setMemberName(bak);
                    mPatientListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getTitleRes() {
        return name;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    @OnClick({R.id.left_iv_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
            default:
                break;
        }
    }
}
