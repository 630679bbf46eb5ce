/*
 * Shows the consult members grouped by tag as an expandable two-level list with pull-to-refresh.
 * initBundle stores the title passed to show, initWidget registers on the EventBus and wires the
 * adapter and refresh layout, and initData sends the first request. getSearchResult turns the JSON
 * array response into group rows with member children and appends them to groupList. The adapter
 * uses groupList by reference, so the screen is redrawn by clearing or adding to groupList and
 * then notifying the adapter. Bus events either rename one member in place or reload page 1, and
 * onDestroy unregisters the subscriber.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.GroupMemberBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultDetailActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.GroupEntity;
import com.ralvovo.aileyundoctor.ui.user.activities.TagsActivity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh, load-more and icon click listener, so the refresh layout and the base
 * class call back into the methods below.
 */
public class MemberManageActivity extends BackActivity implements OnRefreshListener,
        OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.member_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.member_rv)
    RecyclerView recyclerView;
    private MemberGroupAdapter mMemberGroupAdapter;

    /**
     * Flat list used by mMemberGroupAdapter; it holds group rows and, once a group is expanded,
     * that group's member rows, so a position can point at either kind.
     */
    private List<MultiItemEntity> groupList;
    /**
     * Keyword sent with each request; no method here assigns it, so it stays null.
     */
    private String searchName;
    private String name;
    /**
     * Paging state: onRefresh and the group-update event reset pageNum to 1, onLoadMore increments
     * it, and pageSize stays 20.
     */
    Integer pageNum = 1;
    Integer pageSize = 20;

    /**
     * Starts this screen; name becomes the title through initBundle and getTitleRes.
     */
    public static void show(Context ctx, String name) {
        Intent intent = new Intent(ctx, MemberManageActivity.class);
        intent.putExtra("name", name);
        ctx.startActivity(intent);
    }

    /**
     * Keeps the title extra for getTitleRes, then returns the base class result.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        name = bundle.getString("name");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setSwipeBackEnable(true);
        // Paired with the unregister call in onDestroy, which keeps events from reaching a
        // destroyed screen.
        EventBus.getDefault().register(this);
        groupList = new ArrayList<>();
        // The adapter is given groupList itself, so later edits to groupList appear after a notify
        // call.
        mMemberGroupAdapter = new MemberGroupAdapter(groupList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mMemberGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Group rows toggle open or closed, and any other row is treated as a member that
                // opens its consult detail. Example: tapping a collapsed group at position 2
                // expands it, its members are inserted from position 3, and the flag is set so
                // that the next tap collapses it.
                if (groupList.get(position).getItemType() == MemberGroupAdapter.TYPE_LEVEL_0) {
                    GroupEntity groupEntity = (GroupEntity) groupList.get(position);
                    if (groupEntity.isExpanded()) {
                        adapter.collapse(position,false);
                        groupEntity.setExpanded(false);
                        // The expanded flag already changed on this object through setExpanded;
                        // set only writes the same object back to the same index.
                        groupList.set(position,groupEntity);
                    } else {
                        adapter.expand(position,false);
                        groupEntity.setExpanded(true);
                        groupList.set(position,groupEntity);
                    }
                } else {
                    // The list position is passed on with the member, user and consult ids.
                    GroupMember groupMember = (GroupMember) groupList.get(position);
                    ConsultDetailActivity.show(MemberManageActivity.this, groupMember.getMemberId(), groupMember.getUserId(), groupMember.getConsultId(), null, position);
                }
            }
        });
        recyclerView.setAdapter(mMemberGroupAdapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Only pull-to-refresh is active; while this stays false the layout does not trigger
        // onLoadMore.
        smartRefreshLayout.setEnableLoadMore(false);
        //下拉时禁用内容区域滑动
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        // Loading blocks the list the same way refreshing does.
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    @Override
    protected String getTitleRes() {
        return name;
    }

    @Override
    protected void initData() {
        super.initData();
        // First load: page 1 with the unset keyword.
        getSearchResult(searchName, pageNum, pageSize);
    }

    /**
     * Requests one page of member groups and appends the result, so a caller that wants a fresh
     * list clears groupList first, as onRefresh does.
     */
    private void getSearchResult(String keyWord, Integer pageNum, Integer pageSize) {
        HttpApi httpApi = HttpApi.getInstance(this);
        HttpResponseHandler handler = new HttpResponseHandler(new OnHTTPResponseListener() {

            @Override
            public void onSucess(Integer responseCode, Headers responseHeaders, String response, HttpUrl url) {
                // The body is a JSON array of tag groups, each with an optional member list.
                // Example: two tags, the first with three members, give two group rows holding
                // three and zero children.
                List<GroupMemberBean> groupMemberBeans = JSON.parseArray(response, GroupMemberBean.class);
                List<GroupEntity> groupEntities = new ArrayList<>();
                for (int i = 0; i < groupMemberBeans.size(); i++) {
                    GroupEntity groupEntity = new GroupEntity(groupMemberBeans.get(i).getTagName());
                    if (groupMemberBeans.get(i).getMemberList() != null && groupMemberBeans.get(i).getMemberList().size() > 0) {
                        for (int j = 0; j < groupMemberBeans.get(i).getMemberList().size(); j++) {
                            // Sex and age become strings, or stay null when absent so that
                            // toString is never called on null.
                            GroupMember groupMember = new GroupMember(groupMemberBeans.get(i).getMemberList().get(j).getHeadPath(), groupMemberBeans.get(i).getMemberList().get(j).getMemberName()
                                    , groupMemberBeans.get(i).getMemberList().get(j).getMemberId(), groupMemberBeans.get(i).getMemberList().get(j).getUserId()
                                    , groupMemberBeans.get(i).getMemberList().get(j).getConsultId(), groupMemberBeans.get(i).getMemberList().get(j).getSex() == null ? null : groupMemberBeans.get(i).getMemberList().get(j).getSex().toString()
                                    , groupMemberBeans.get(i).getMemberList().get(j).getAge() == null ? null : groupMemberBeans.get(i).getMemberList().get(j).getAge().toString());
                            groupEntity.addSubItem(groupMember);
                        }
                    }
                    groupEntities.add(groupEntity);
                }
                // Only group rows are added here; member rows enter groupList when a group is
                // expanded.
                groupList.addAll(groupEntities);
                mMemberGroupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                // Stops the pull-to-refresh animation once the request has finished.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFault(String error) {

            }

        }, this);
        httpApi.getConsultMemberGroupList(handler, keyWord, pageNum, pageSize);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page and appends its groups to the current list.
        pageNum++;
        getSearchResult(searchName, pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 and empties the list before requesting, because getSearchResult
        // appends.
        pageNum = 1;
        groupList.clear();
        mMemberGroupAdapter.notifyDataSetChanged();
        getSearchResult(searchName, pageNum, pageSize);
    }

    /**
     * Runs on the main thread, so it can change the list and adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent busMessageEvent) {
        // REFRESH_CODE carries a map holding the new remark under "bak" and a list position under
        // "pos"; a non-empty remark replaces that member's shown name. Example: a remark with pos
        // 4 renames the member row at position 4.
        if (busMessageEvent != null && busMessageEvent.getCode() == UserConstants.REFRESH_CODE) {
            //修改备注
            HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) busMessageEvent.getObject();
            String bak = stringObjectHashMap.get("bak") == null ? "" : stringObjectHashMap.get("bak").toString();
            // pos may arrive as any object, so it is parsed from its text form.
            Integer pos = stringObjectHashMap.get("pos") == null ? null : Integer.valueOf(stringObjectHashMap.get("pos").toString());
            if (pos != null && !TextUtils.isEmpty(bak)) {
                GroupMember groupMember = (GroupMember) groupList.get(pos);
                groupMember.setMemberName(bak);
                mMemberGroupAdapter.notifyDataSetChanged();
            }

        } else if (busMessageEvent != null && busMessageEvent.getCode() == UserConstants.UPDATE_PATIENT_GROUP_CODE) {
            // A group change reloads from page 1 in the same way as onRefresh.
            pageNum = 1;
            groupList.clear();
            mMemberGroupAdapter.notifyDataSetChanged();
            getSearchResult(searchName, pageNum, pageSize);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @Override
    protected String getBackWording() {
        // Text shown beside the back arrow.
        return "分组管理";
    }

    @Override
    protected Integer getBackColor() {
        return R.color.text_black;
    }

    /**
     * The binding wires only left_iv_icon to this method, and getIconClickListener also hands this
     * listener to the base class; tv_goto opens the tag manager and the back icon closes the
     * screen.
     */
    @OnClick(R.id.left_iv_icon)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto:
                //管理标签
                TagsActivity.show(MemberManageActivity.this, null, "分组管理");
                break;
            case R.id.left_iv_icon:
                finish();
                break;
        }
    }
}
