/*
 * Shows one follow-up list page inside a SmartRefreshLayout, chosen by the name given to
 * newInstance. initWidget reads the name, wires the RecyclerView to a FollowUpAdapter over the
 * shared data list, and registers this fragment for refresh and load-more. initData fills data
 * with items built in place for "随访模板" or "随访记录". It then shows the empty layout or hides it and
 * notifies the adapter. Pull and load-more only move the pageNum counter.
 */
package com.ralvovo.aileyundoctor.ui.followup;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.MyDividerItemDecoration;
import com.ralvovo.aileyundoctor.bean.FollowUpBean;
import com.ralvovo.aileyundoctor.bean.FollowUpRecordBean;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FocusCollectSubFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * The argument key under which newInstance stores the page name and initWidget reads it back.
     */
    private static final String NAME = "NAME";
    @BindView(R.id.error_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.base_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    private FollowUpAdapter followUpAdapter;
    /**
     * Holds the beans built in initData before they are wrapped into MyFollowUpItem entries in
     * data.
     */
    List<FollowUpBean> followUpBeans = new ArrayList<>();
    List<FollowUpRecordBean> followUpRecordBeans = new ArrayList<>();
    /**
     * The page counter begins at 1, which is also the value onRefresh restores.
     */
    private Integer pageNum = 1;
    private Integer pageSize = 20;
    private boolean searchFlag = false;
    /**
     * The same list object is given to the adapter in initWidget, so adding to it and calling
     * notifyDataSetChanged updates the screen.
     */
    List<MyFollowUpItem> data = new ArrayList<>();
    private String name;

    public static FocusCollectSubFragment newInstance(String name) {
        Bundle arguments = new Bundle();
        arguments.putString(NAME, name);
        FocusCollectSubFragment fragment = new FocusCollectSubFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts over at the first page; no loading is started from this method.
        pageNum = 1;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Each load-more moves one page on, e.g. 1 to 2. Nothing here resets the counter except
        // onRefresh.
        pageNum += 1;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        emptyLayout.setErrorType(EmptyLayout.NODATA);
        // The fragment must come from newInstance; without arguments getArguments() is null and
        // this line throws.
        name = getArguments().getString(NAME);
        followUpAdapter = new FollowUpAdapter(data);
        followUpAdapter.openLoadAnimation();
        followUpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }
        });
        //设置RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        //设置分割线
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getActivity(), RecyclerView.VERTICAL,false);
        myDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divide_line));
        mRecyclerView.addItemDecoration(myDividerItemDecoration);

        mRecyclerView.setAdapter(followUpAdapter);
        // The refresh layout is looked up again by id, then given this fragment as listener for
        // both pull-to-refresh and load-more.
        mSmartRefreshLayout = findView(R.id.sm_refresh);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
    }

    @Override
    protected void initData() {
        // name comes from initWidget, so that must run first. A name other than the two cases adds
        // nothing and leaves the empty view showing.
        switch (name) {
            case "随访模板":
                // Ten template beans are built, all with id 1, titles "0" to "9" and content
                // "24343" followed by the index. Each is wrapped with the FOLLOW_TEMPLATE view
                // type.
                for (int i = 0; i < 10; i++) {
                    FollowUpBean followUpBean = new FollowUpBean();
                    followUpBean.setId(1L);
                    followUpBean.setTitle(i + "");
                    followUpBean.setContent("24343" + i);
                    followUpBeans.add(followUpBean);
                }
                for (FollowUpBean followUpBean : followUpBeans) {
                    data.add(new MyFollowUpItem(FollowUpAdapter.FOLLOW_TEMPLATE, followUpBean));
                }
                break;
            case "随访记录":
                // Ten record beans are built the same way, with count set to the index, e.g. item
                // 3 has title "3" and count 3. Each is wrapped with the FOLLOW_RECORD view type.
                for (int i = 0; i < 10; i++) {
                    FollowUpRecordBean followUpRecordBean = new FollowUpRecordBean();
                    followUpRecordBean.setId(1L);
                    followUpRecordBean.setTitle(i + "");
                    followUpRecordBean.setContent("24343" + i);
                    followUpRecordBean.setCount(i);
                    followUpRecordBean.setCreateDate("2020-10-1" + i);
                    followUpRecordBeans.add(followUpRecordBean);
                }
                for (FollowUpRecordBean followUpRecordBean : followUpRecordBeans) {
                    data.add(new MyFollowUpItem(FollowUpAdapter.FOLLOW_RECORD, followUpRecordBean));
                }
                break;

        }
        enableLazy(false);
        // The empty layout hides only when at least one item was added; ten items hide it, none
        // keeps NODATA.
        emptyLayout.setErrorType(data.isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        followUpAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_sub_collect;
    }
}
