/*
 * Lets the user search for doctors page by page, tick some of them and add the ticked ones to a
 * group. initWidget sets up the list, pull-to-refresh and load-more, then fetches page 1 with an
 * empty search. Each text change or refresh restarts at page 1, while load-more asks for the page
 * after the last one the server reported. Row taps toggle a status on each DoctorGroupUser and
 * keep userIds in step with it. The save button sends userIds to HttpApi.addUserGroup and, on
 * success, reloads and posts a refresh event on EventBus.
 */
package com.ralvovo.aileyundoctor.ui.groupuser;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.MyDividerItemDecoration;
import com.ralvovo.aileyundoctor.bean.DoctorGroupUser;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.bean.base.SimplePageBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click, text-change and refresh/load-more listener, so the callbacks below are
 * reached through this instance.
 */
public class ConsultSearchgroupUserActivity extends BackActivity implements View.OnClickListener, TextWatcher, OnRefreshLoadMoreListener {

    @BindView(R.id.sm_refresh)
    SmartRefreshLayout sm_refresh;
    @BindView(R.id.group_user_rv)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;


    private Integer pageNum = 1;
    private Integer pageSize = 10;
    /**
     * Starts at pageSize and grows by each loaded page's reported size: 10 at start, 20 once a
     * first page of size 10 arrives. Only the reload after a successful save uses it, asking for
     * page 1 of that size.
     */
    private Integer tempPageSize = pageSize;
    private Integer currentPos = null;
    /**
     * Last page number the server reported in a non-empty reply; onLoadMore requests the one after
     * it.
     */
    private Integer currentPage = 1;
    @BindView(R.id.search_tv)
    EditText search_tv;

    private List<DoctorGroupUser> doctorGroupUsers;

    private ConsultGroupUserAdapter consultGroupUserAdapter;
    private String searchWords = "";
    @BindView(R.id.save_prof)
    TextView save_prof;


    /**
     * IDs of rows ticked for adding, kept in step with status 2 by the row-click handler; contains
     * checks keep each id in it at most once.
     */
    private List<Long> userIds = new ArrayList<>();
    /**
     * Starts this screen from any Context with no extras.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context,ConsultSearchgroupUserActivity.class));
    }
    @Override
    protected int getContentView() {
        return R.layout.consult_search_group_user;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    protected String getTitleRes() {
        return "添加组员";
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        empty_layout.setNoDataContent("暂无数据");
        empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
        // The same list instance is handed to the adapter below, so later clear and addAll calls
        // here change what the adapter shows once it is notified.
        doctorGroupUsers = new ArrayList<>();
        sm_refresh.setOnRefreshListener(this);
        sm_refresh.setOnLoadMoreListener(this);
        sm_refresh.setEnableLoadMore(true);
        // Together with the next line, this blocks touches on the list while a request is running,
        // so rows cannot be toggled mid-reload.
        sm_refresh.setDisableContentWhenRefresh(true);
        sm_refresh.setDisableContentWhenLoading(true);

        // Paired with unregister in onDestroy; registering needs the @Subscribe method further
        // down to exist.
        EventBus.getDefault().register(this);
        search_tv.addTextChangedListener(this);
        //设置消息适配器
        consultGroupUserAdapter = new ConsultGroupUserAdapter(R.layout.item_consult_search_group_user, doctorGroupUsers);
        consultGroupUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                switch (view.getId()) {
                    case R.id.check_status:
                    case R.id.doctor_name:
                    case R.id.rl_info:
                        // Status works as a selection state: null or 0 means not picked, 2 means
                        // picked, and 1 is left alone. A tap moves null or 0 to 2 and adds the
                        // userId, and moves 2 back to 0 and removes it. For example, tapping a
                        // status-0 row twice ends at 0 with its id gone.
                        if (doctorGroupUsers.get(position).getStatus() == null) {
                            if (!userIds.contains(doctorGroupUsers.get(position).getUserId())) {
                                doctorGroupUsers.get(position).setStatus(2);
                                userIds.add(doctorGroupUsers.get(position).getUserId());
                            }

                        } else if (doctorGroupUsers.get(position).getStatus() == 1) {
                            // already a member: not selectable
                        } else if (doctorGroupUsers.get(position).getStatus() == 0) {
                            doctorGroupUsers.get(position).setStatus(2);
                            if (!userIds.contains(doctorGroupUsers.get(position).getUserId())) {
                                userIds.add(doctorGroupUsers.get(position).getUserId());
                            }
                        } else if (doctorGroupUsers.get(position).getStatus() == 2) {
                            doctorGroupUsers.get(position).setStatus(0);
                            if (userIds.contains(doctorGroupUsers.get(position).getUserId())) {
                                userIds.remove(doctorGroupUsers.get(position).getUserId());
                            }
                        }
                        // Redraws every row so the changed status is shown.
                        consultGroupUserAdapter.notifyDataSetChanged();
                        break;

                }
            }

        });

        recyclerView.setAdapter(consultGroupUserAdapter);
        MyDividerItemDecoration dividerItemDecoration = new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, false);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divide_line_1dp));
        recyclerView.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        searchGroupUsers(searchWords, pageNum, pageSize);
    }

    @Override
    @OnClick({R.id.left_iv_icon, R.id.save_prof})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
            case R.id.save_prof:
                if (userIds != null && userIds.size() > 0) {
                    // Drops ids whose row is already a member (status 1), so only new members are
                    // sent.
                    for (int i = 0; i < doctorGroupUsers.size(); i++) {
                        if (doctorGroupUsers.get(i).getStatus() != null && doctorGroupUsers.get(i).getStatus() == 1 && userIds.contains(doctorGroupUsers.get(i).getUserId())) {
                            userIds.remove(doctorGroupUsers.get(i).getUserId());
                        }
                    }
                    finish();
                    //添加用户组
                    HttpApi.addUserGroup(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer responseCode, Headers headers, String response, HttpUrl url) {

                            // Reloads page 1 sized by tempPageSize, so rows already paged in are
                            // fetched again in one request with their new statuses.
                            searchGroupUsers(searchWords, 1, tempPageSize);
                            ToastUtils.showShort("添加成功");
                            userIds.clear();
                            EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFFRESH_GROUPEE_CODE, "刷新组用户", null));
                        }

                        @Override
                        public void onFault(String error) {
                            ToastUtils.showShort("添加失败：" + error);

                        }

                        @Override
                        public void onComplete() {

                        }
                    }, ConsultSearchgroupUserActivity.this, true), userIds.toArray(new Long[]{}));
                } else {
                    ToastUtils.showShort("请选择组员");
                }

                break;
        }

    }



    //获取组列表
    private void searchGroupUsers(String searchWords, Integer pageNum, Integer pageSize) {
        // Sends one search request for the given words and page. The reply either replaces the
        // list (page 1) or appends to it, and it switches paging off when the page is past the end
        // or empty. Every outcome updates the empty layout or the list, and onComplete closes the
        // refresh and load-more animations.
        HttpApi.searchGroupUser(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer responseCode, Headers headers, String response, HttpUrl url) {
                if (!TextUtils.isEmpty(response)) {
                    SimplePageBean pageBean = JSON.parseObject(response, SimplePageBean.class);
                    // A total of zero shows the empty-state view and leaves the list as it is.
                    if (pageBean.getTotal() == 0) {
                        empty_layout.setNoDataContent("暂无数据");
                        empty_layout.setErrorImag(R.mipmap.add_mem_pic);
                        empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                    } else {
                        // A current page beyond pages means the request went past the end, for
                        // example current 4 with pages 3, so load-more is switched off.
                        if (pageBean.getCurrent() <= pageBean.getPages()) {
                            // Records arrive as untyped objects, so they are serialized back to
                            // JSON and parsed as DoctorGroupUser.
                            List<DoctorGroupUser> pageUsers = JSON.parseArray(JSON.toJSONString(pageBean.getRecords()), DoctorGroupUser.class);
                            if (pageUsers != null && pageUsers.size() > 0) {
                                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                for (int i = 0; i < pageUsers.size(); i++) {

                                    // Every row shown on this screen is tagged type 2.
                                    pageUsers.get(i).setType(2);
                                }
                                tempPageSize += pageBean.getSize();
                                currentPage = pageBean.getCurrent();
                                // Page 1 replaces the list, so a new search or refresh starts
                                // clean; later pages are appended.
                                if (pageBean.getCurrent() == 1) {
                                    doctorGroupUsers.clear();
                                    doctorGroupUsers.addAll(pageUsers);
                                    consultGroupUserAdapter.setNewData(doctorGroupUsers);
                                } else {
                                    doctorGroupUsers.addAll(pageUsers);
                                    consultGroupUserAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page also ends paging.
                                sm_refresh.setNoMoreData(true);
                                sm_refresh.setEnableLoadMore(false);

                            }
                        } else {
                            sm_refresh.setNoMoreData(true);
                            sm_refresh.setEnableLoadMore(false);
                        }
                    }
                } else {
                    empty_layout.setNoDataContent("暂无数据");
                    empty_layout.setErrorImag(R.mipmap.add_mem_pic);
                    empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                }
            }

            @Override
            public void onFault(String error) {
                // Only an error equal to this text gets its own message and image. Any other
                // failure, including a null error, shows the usual empty state.
                if (error != null && error.equals("暂无权限")) {
                    empty_layout.setNoDataContent("暂无权限");
                    empty_layout.setErrorImag(R.mipmap.cannot_add_pic);
                    empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                } else {
                    empty_layout.setNoDataContent("暂无数据");
                    empty_layout.setErrorImag(R.mipmap.add_mem_pic);
                    empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                }
            }

            @Override
            public void onComplete() {
                // Both are closed because this one request path serves refresh and load-more
                // alike.
                sm_refresh.finishRefresh();
                sm_refresh.finishLoadMore();
            }
        }, this, true), searchWords, pageNum, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from holding a reference to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The pattern removes all whitespace, so typing "a b" searches for "ab".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(s.toString());
        searchWords = m.replaceAll("");
        // Every text change restarts at page 1 while keeping the selections in userIds, and
        // re-enables load-more, which an exhausted earlier search may have turned off.
        doctorGroupUsers.clear();
        consultGroupUserAdapter.notifyDataSetChanged();
        pageNum = 1;
        sm_refresh.setNoMoreData(false);
        sm_refresh.setEnableLoadMore(true);
        searchGroupUsers(searchWords, pageNum, pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // After page 2 has loaded, for example, this asks for page 3.
        currentPage += 1;
        searchGroupUsers(searchWords, currentPage, pageSize);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        doctorGroupUsers.clear();
        consultGroupUserAdapter.notifyDataSetChanged();
        pageNum = 1;
        // Unlike a text change, a pull-to-refresh also drops every ticked id.
        userIds.clear();
        sm_refresh.setEnableLoadMore(true);
        searchGroupUsers(searchWords, pageNum, pageSize);
    }


}
