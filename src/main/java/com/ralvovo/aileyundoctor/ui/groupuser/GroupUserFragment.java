/*
 * Shows a paged, pull-to-refresh list of group users in one of two modes chosen by the pos
 * argument: 0 loads the members of the user's own group through getGroupeeData, and any other
 * value loads the teams the user has joined. Pull-down refresh and the bus reload set pageNum back
 * to 1, while pull-up load-more increments it. Both then go through initData or getGroupeeData,
 * whose success handlers append a page to the shared data list, or replace it when the server
 * reports page 1. A row's delete button removes that user and reloads the member list. The
 * fragment registers with EventBus while its widgets are set up and unregisters in onDestroy.
 */
package com.ralvovo.aileyundoctor.ui.groupuser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.MyDividerItemDecoration;
import com.ralvovo.aileyundoctor.bean.DoctorGroupUser;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.bean.base.SimplePageBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupUserFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Of these argument keys, only POS is written and read in this class.
     */
    private static final String TYPE = "type";
    private static final String POS = "pos";
    private static final String SEARCH_FLAG = "search_flag";
    private static final String REFRESH_SUPPORT = "refresh_support";
    private static final String IS_INDEX = "is_index";

    @BindView(R.id.sm_refresh)
    SmartRefreshLayout sm_refresh;
    @BindView(R.id.group_user_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;
    //咨询组成员适配器
    private ConsultGroupUserAdapter consultGroupUserAdapter;
    //集合
    List<DoctorGroupUser> data = new ArrayList<>();
    /**
     * Holds 0 for member mode and anything else for joined-team mode. It is read in initData and
     * onMessageEvent.
     */
    private Integer pos;

    private Integer pageNum = 1;
    private Integer pageSize = 10;
    /**
     * Starts equal to pageSize (10) and grows by the size each successful page reports. The delete
     * handler uses it as the row count to reload.
     */
    private Integer tempPageSize = pageSize;

    /**
     * The position is stored in the arguments Bundle so it survives fragment recreation.
     * initBundle reads it back into pos.
     */
    public static GroupUserFragment newInstance(Integer pos) {
        Bundle bundle = new Bundle();
        bundle.putInt(POS, pos);
        GroupUserFragment fragment = new GroupUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        pos = bundle.getInt(POS);
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // Pairs with the unregister in onDestroy. Events arrive in onMessageEvent.
        EventBus.getDefault().register(this);

        sm_refresh.setOnRefreshListener(this);
        sm_refresh.setOnLoadMoreListener(this);
        sm_refresh.setEnableLoadMore(true);
        sm_refresh.setDisableContentWhenRefresh(true);  //是否在刷新的时候禁止列表的操作
        sm_refresh.setDisableContentWhenLoading(true);  //是否在加载的时候禁止列表的操作

        // The adapter is built over the shared data list before any request is sent, because every
        // success handler notifies it.
        consultGroupUserAdapter = new ConsultGroupUserAdapter(R.layout.item_consult_group_user,data);
        consultGroupUserAdapter.openLoadAnimation();

        consultGroupUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Only the delete button of a row triggers a request. On success the list is
                    // reloaded from page 1 with tempPageSize, so rows already paged in stay
                    // visible, and load-more goes on after the pages that reload covers.
                    if(view.getId()==R.id.right_menu_2){
                        HttpApi.delUserGroup(new HttpResponseHandler(new OnHTTPResponseListener() {
                            @Override
                            public void onSucess(Integer tag, Headers headers, String result, HttpUrl requestUrl) {
                                // Worked example: after two pages of 10, tempPageSize is 30, so
                                // pageNum becomes 30 / 10 = 3. The next load-more then asks for
                                // page 4.
                                pageNum = tempPageSize / pageSize;
                                getGroupeeData(1,tempPageSize);
                            }

                            @Override
                            public void onFault(String error) {

                            }

                            @Override
                            public void onComplete() {
                                enableLazy(false);
                            }
                        },getActivity(),false),data.get(position).getUserId());
                    }
                }catch (Exception e){
                    // Errors thrown while building the request, such as a position outside data,
                    // are only logged. No request is sent.
                    Logger.e(e.getMessage());
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        MyDividerItemDecoration dividerItemDecoration = new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, false);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divide_line_1dp));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(consultGroupUserAdapter);
    }

    @Override
    public void initData() {
        // Member mode sends the current pageNum and pageSize. Joined-team mode sends the same two
        // fields to myInGroup.
        if(pos == 0){
            getGroupeeData(pageNum,pageSize);
        }else{
            //我加入的团队
            HttpApi.myInGroup(new HttpResponseHandler(new OnHTTPResponseListener() {
                @Override
                public void onSucess(Integer tag, Headers headers, String result, HttpUrl requestUrl) {
                    if (!TextUtils.isEmpty(result)) {
                        SimplePageBean jsonData = JSON.parseObject(result, SimplePageBean.class);
                        // A total of 0 shows the "no other teams" text. Unlike member mode, it
                        // leaves data untouched.
                        if (jsonData.getTotal() != 0) {
                            // A current page past the last page means a load-more went beyond the
                            // end. The else branch turns load-more off.
                            if(jsonData.getCurrent()<=jsonData.getPages()){
                                List<DoctorGroupUser> temp = JSON.parseArray(JSON.toJSONString(jsonData.getRecords()), DoctorGroupUser.class);
                                if (temp != null && temp.size() > 0) {
                                    empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                    for(int i =0; i<temp.size();i++){
                                        // Joined-team rows are tagged with type 1, while rows
                                        // loaded by getGroupeeData get type 0.
                                        temp.get(i).setType(1);
                                    }
                                    tempPageSize += jsonData.getSize();
                                    // Page 1 replaces the list, so a refresh or reload does not
                                    // duplicate rows. Later pages are appended.
                                    if(jsonData.getCurrent() == 1) {
                                        data.clear();
                                        data.addAll(temp);
                                        consultGroupUserAdapter.setNewData(data);
                                    }else{
                                        data.addAll(temp);
                                        consultGroupUserAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty page marks the end of the data and disables
                                    // pull-up, the same as a page past the end.
                                    sm_refresh.setNoMoreData(true);
                                    sm_refresh.setEnableLoadMore(false);
                                }
                            }else{
                                sm_refresh.setNoMoreData(true);
                                sm_refresh.setEnableLoadMore(false);
                            }
                        } else {
                            empty_layout.setNoDataContent("暂未加入其他团队");
                            empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                        }
                    }else{
                        empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                    }

                }

                @Override
                public void onFault(String error) {
                    // The null check comes first, so a fault with no message takes the generic
                    // no-data branch.
                    if(error!=null&&error.equals("暂无权限")){
                        empty_layout.setNoDataContent("暂无权限");
                        empty_layout.setErrorImag(R.mipmap.cannot_add_pic);
                        empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                    }else{
                        empty_layout.setNoDataContent("暂无数据");
                        empty_layout.setErrorImag(R.mipmap.add_mem_pic);
                        empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                    }
                }

                @Override
                public void onComplete() {
                    // Runs in both modes and stops whichever indicator, refresh or load-more,
                    // started the request.
                    enableLazy(false);
                    sm_refresh.finishLoadMore();
                    sm_refresh.finishRefresh();
                }
            },getActivity(),false),pageNum,pageSize);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_user;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //上拉加载
        pageNum++;
        // pageNum is incremented before the call, so the request asks for the next page in either
        // mode.
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        data.clear();
        // Clearing and notifying before the request removes stale rows at once. The page-1
        // response then repopulates the list.
        consultGroupUserAdapter.notifyDataSetChanged();
        pageNum = 1;
        // Re-enables the load-more that reaching the last page had switched off.
        sm_refresh.setEnableLoadMore(true);
        //重新获取数据
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no bus event reaches the fragment after this
        // point.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the empty layout and adapter
     * updates need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if (event != null) {
            // Only member mode reloads on 300123. Like a refresh, it starts again at page 1 with
            // load-more on.
            if(event.getCode() == UserConstants.REFFRESH_GROUPEE_CODE){
                if(pos == 0){
                    //重新获取数据
                    data.clear();
                    consultGroupUserAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    // Clears the no-more-data state, so the footer can load again after the
                    // reload.
                    sm_refresh.setNoMoreData(false);
                    sm_refresh.setEnableLoadMore(true);
                    getGroupeeData(1,pageSize);
                }
            }
        }
    }

    /**
     * The parameters shadow the fields. Load-more passes the field values, while the delete
     * handler passes page 1 with tempPageSize to fetch every loaded row in one request.
     */
    private void getGroupeeData( Integer pageNum,  Integer pageSize) {
        //组内成员
        HttpApi.myGroupee(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer tag, Headers headers, String result, HttpUrl requestUrl) {
                // SHOW_BUTTON is posted on every successful response, before parsing, even when
                // the list comes back empty.
                EventBus.getDefault().post(new BusMessageEvent(UserConstants.SHOW_BUTTON, "", null));

                if (!TextUtils.isEmpty(result)) {
                    SimplePageBean jsonData = JSON.parseObject(result, SimplePageBean.class);
                    if (jsonData.getTotal() != 0) {
                        if(jsonData.getCurrent()<=jsonData.getPages()){
                            List<DoctorGroupUser> temp = JSON.parseArray(JSON.toJSONString(jsonData.getRecords()), DoctorGroupUser.class);
                            if (temp != null && temp.size() > 0) {
                                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                for(int i =0; i<temp.size();i++){
                                    temp.get(i).setType(0);
                                }
                                // Grows exactly as in joined-team mode, by the size the server
                                // reports for each non-empty page.
                                tempPageSize += jsonData.getSize();
                                if(jsonData.getCurrent() == 1) {
                                    data.clear();
                                    data.addAll(temp);
                                    consultGroupUserAdapter.setNewData(data);
                                }else{
                                    data.addAll(temp);
                                    consultGroupUserAdapter.notifyDataSetChanged();
                                }
                            } else {
                                sm_refresh.setNoMoreData(true);
                                sm_refresh.setEnableLoadMore(false);
                            }
                        }else{
                            sm_refresh.setNoMoreData(true);
                            sm_refresh.setEnableLoadMore(false);
                        }
                    } else{
                        // A total of 0 clears data as well as showing the add-members prompt, so
                        // deleting the last member leaves no stale row behind.
                        data.clear();
                        consultGroupUserAdapter.notifyDataSetChanged();
                        empty_layout.setNoDataContent("暂无成员，请立即添加");
                        empty_layout.setErrorImag(R.mipmap.add_mem_pic);
                        empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                    }
                }else{
                    empty_layout.setNoDataContent("暂无成员，请立即添加");
                    empty_layout.setErrorImag(R.mipmap.add_mem_pic);
                    empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                }
            }

            @Override
            public void onFault(String error) {
                // Fault handling matches joined-team mode: the permission text gets its own image,
                // and everything else falls back to generic no-data.
                if(error!=null&&error.equals("暂无权限")){
                    empty_layout.setNoDataContent("暂无权限");
                    empty_layout.setErrorImag(R.mipmap.cannot_add_pic);
                    empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                }else{
                    empty_layout.setNoDataContent("暂无数据");
                    empty_layout.setErrorImag(R.mipmap.add_mem_pic);
                    empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                }
            }

            @Override
            public void onComplete() {
                enableLazy(false);
                sm_refresh.finishLoadMore();
                sm_refresh.finishRefresh();
            }
        },getActivity(),false),pageNum,pageSize);
    }

}
