/*
 * Shows a paged list of messages. getMsgList asks HttpApi.getMyMsg for page pageNum of size
 * pageSize, wraps each returned MsgBean in a MsgEntity and stores it in msgEntities, which is the
 * list MsgAdapter renders. initData loads the first page, pull-to-refresh resets pageNum to 1 and
 * load-more advances it. The shared response callback replaces the rows for page 1 and appends
 * them for later pages, then ends both the refresh and load-more animations. Tapping a row whose
 * code is notification_type4 opens ConsultDetailActivity for that message.
 */
package com.ralvovo.aileyundoctor.ui.msg;

import android.content.Context;
import android.content.Intent;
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
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultDetailActivity;
import com.ralvovo.ileyunlibrary.bean.MsgBean;
import com.ralvovo.ileyunlibrary.bean.MsgEntity;
import com.ralvovo.ileyunlibrary.bean.base.SimplePageBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

/**
 * 类描述：消息界面
 */
public class MsgActivity extends BackActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.msg_rv)
    RecyclerView msgRv;
    @BindView(R.id.error_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.sm_msg)
    SmartRefreshLayout sm_msg;
    /**
     * Title text from the name extra; it stays null when the extra is absent or empty, and
     * getTitleRes passes that null on to the title bar.
     */
    private String name;
    private MsgAdapter msgAdapter;
    /**
     * Page to request, starting at 1. onRefresh resets it and onLoadMore raises it before the
     * request, while onFault lowers it again. The response callback reads it to choose between
     * replacing and appending rows.
     */
    private Integer pageNum = 1;
    private Integer pageSize = 20;
    /**
     * Holds only the beans parsed from the latest response; each success reassigns it, and it is
     * never shown directly.
     */
    private List<MsgBean> list = new ArrayList<>();
    /**
     * Rows backing msgAdapter, which is built on this same instance. The list must be cleared and
     * filled in place, not reassigned, so that notifyDataSetChanged shows the change.
     */
    private List<MsgEntity> msgEntities = new ArrayList<>();
    public static void show(Context context,String name) {
        Intent intent = new Intent(context, MsgActivity.class);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Only a non-empty name replaces the field; otherwise the earlier value, null at first, is
        // kept.
        if (bundle!=null&&!TextUtils.isEmpty(bundle.getString("name"))){
            name = bundle.getString("name");
        }
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_msg_list;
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

    @Override
    protected void initData() {
        super.initData();
        getMsgList();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // content_msg is the row layout and head_baike the section header layout, and both render
        // entries of msgEntities.
        msgAdapter=new MsgAdapter(R.layout.content_msg,R.layout.head_baike,msgEntities);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        msgRv.setLayoutManager(linearLayoutManager);
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(this, MyDividerItemDecoration.VERTICAL, true);
        myDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divide_line_5));
        msgRv.addItemDecoration(myDividerItemDecoration);
        msgAdapter.setOnItemClickListener(this);
        msgAdapter.setOnItemClickListener(this);
        sm_msg.setOnRefreshListener(this);
        sm_msg.setOnLoadMoreListener(this);
        // Content is disabled while refreshing or loading, so taps do not reach onItemClick
        // while the rows are about to change.
        sm_msg.setDisableContentWhenRefresh(true);
        sm_msg.setDisableContentWhenLoading(true);
        msgRv.setAdapter(msgAdapter);
    }

    @Override
    public void onClick(View v) {
        // getIconClickListener routes title bar icon clicks here, and only the left icon is
        // handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes msgEntities directly, and t is the MsgBean that the entity wraps.
        MsgBean msg = msgEntities.get(position).t;
        if (msg.getCode().equals("notification_type4")) {
            ConsultDetailActivity.show(MsgActivity.this,
                    Long.valueOf(msg.getMemberId()),
                    Long.valueOf(msg.getUserId()),
                    msg.getConsultId(),
                    null,position);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request so that getMsgList sends it: with pageNum 2 the
        // request asks for page 3, and a failure sets it back to 2.
        pageNum=pageNum+1;
        getMsgList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The page is reset here and the list is cleared by the first-page branch once the page
        // has come back, so a failed refresh keeps the old rows.
        pageNum=1;
        getMsgList();
    }

    private void getMsgList() {
        HttpApi.getInstance(MsgActivity.this);
        // One handler serves the first load, refresh and load-more, so its callbacks act on
        // whatever pageNum holds when the answer arrives. pageNum and pageSize are passed as the
        // request's paging arguments.
        HttpApi.getMyMsg(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer requestCode, Headers heads, String json, HttpUrl httpUrl) {
                SimplePageBean simplePageBean = JSON.parseObject(json, SimplePageBean.class);
                // The records are turned into typed MsgBean objects by writing them back to JSON
                // text and parsing that text as an array of MsgBean.
                list = JSON.parseArray(JSON.toJSONString(simplePageBean.getRecords()), MsgBean.class);
                // Only the first page decides the empty state. NODATA is set when the list is
                // null, or when it is empty and total is 0; otherwise HIDE_LAYOUT is set. An empty
                // list with total above 0 sets HIDE_LAYOUT and adds nothing.
                if (pageNum==1){
                    msgEntities.clear();
                    if (list==null||(list.size()==0&&simplePageBean.getTotal()==0)){
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                        msgAdapter.notifyDataSetChanged();
                    }else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        for (int i = 0; i < list.size(); i++) {
                            MsgEntity msgEntity=new MsgEntity(list.get(i));
                            msgEntities.add(msgEntity);
                        }
                        msgAdapter.notifyDataSetChanged();
                    }
                }else {
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // No-more-data is set once the last page has come: with pages 3, current 3
                    // stops further loads.
                    if (simplePageBean.getCurrent()>=simplePageBean.getPages()){
                        sm_msg.setNoMoreData(true);
                    }
                    // Each bean of a later page is appended after the rows already shown; with
                    // pageSize 20, page 2 adds up to 20 rows after the first 20.
                    for (int i = 0; i < list.size(); i++) {
                        MsgEntity msgEntity=new MsgEntity(list.get(i));
                        msgEntities.add(msgEntity);
                    }
                    msgAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String result) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageNum>1){
                    pageNum=pageNum-1;
                }
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }

            @Override
            public void onComplete() {
                // Both animations are finished whichever one started the request, because the
                // callback does not know which one did.
                sm_msg.finishRefresh();
                sm_msg.finishLoadMore();
            }
        }, MsgActivity.this,true),pageNum,pageSize);
    }
}
