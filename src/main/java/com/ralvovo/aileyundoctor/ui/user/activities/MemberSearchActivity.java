/*
 * Searches members by name and lists them. initWidget builds the adapter over the shared list and
 * wires up the text watcher and the refresh layout, and initData sends a first search. Each text
 * edit and each pull-to-refresh clears the rows and sends a new search. getSearchResult then fills
 * list in place and notifies the adapter. Tapping a row opens ConsultDetailActivity with that
 * row's member, user and consult ids.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.TagMember;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultDetailActivity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

/*查找用户*/
public class MemberSearchActivity extends BackActivity implements TextWatcher, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    public static void show(Context context) {
        Intent intent = new Intent(context, MemberSearchActivity.class);
        context.startActivity(intent);
    }

    Long time=0L;
    /**
     * Page counter, starting at 1. onRefresh resets it and onLoadMore increments it.
     */
    Integer pageNum = 1;
    Integer pageSize = 20;
    /**
     * The same instance is handed to the adapter, so it is only changed in place with clear and
     * addAll, and each change is followed by notifyDataSetChanged.
     */
    private List<TagMember> list;
    private MemberSearchAdapter mMemberSearchAdapter;
    @BindView(R.id.member_rv)
    RecyclerView recyclerView;
    @BindView(R.id.member_search_et)
    EditText etMemberSearch;
    /**
     * Current search text. It stays null until the first edit and is compared with each request's
     * text to drop outdated replies.
     */
    private String searchName;
    @BindView(R.id.member_sm)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_search;
    }

    @Override
    protected String getTitleRes() {
        return "查找用户";
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The list has to exist before the adapter is built around it.
        list=new ArrayList<>();
        mMemberSearchAdapter=new MemberSearchAdapter(R.layout.item_member_search,list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mMemberSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, which matches the adapter's rows because both
                // share one list.
                ConsultDetailActivity.show(MemberSearchActivity.this, list.get(position).getMemberId(), list.get(position).getUserId(), list.get(position).getConsultId(),null,position);
            }
        });
        recyclerView.setAdapter(mMemberSearchAdapter);
        etMemberSearch.addTextChangedListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Pull-up loading is turned off, so the layout offers only pull-down refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        // Content is blocked from touches while refreshing or loading, so rows cannot be tapped
        // while list is being replaced.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        ClassicsHeader classicsHeader=new ClassicsHeader(this);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
    }
    @Override
    protected void initData() {
        super.initData();

        // searchName is still null here, so the first request carries no typed text.
        getSearchResult(searchName, pageNum, pageSize);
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
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Every edit clears the rows and starts a new search; only the reply to the latest text is
     * shown.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().equals("")) {
            searchName = null;
        }
        searchName = editable.toString();
        // Rows are cleared at once so results for the earlier text do not stay on screen while the
        // new request is out.
        list.clear();
        mMemberSearchAdapter.notifyDataSetChanged();
        getSearchResult(searchName, pageNum, pageSize);
    }

    /**
     * Replaces list with the results, unless the text has changed since this request (its reply is
     * then dropped). The empty layout gets type 4 when rows exist, and type 3 when the body is
     * empty or list stays empty.
     */
    private void getSearchResult(String searchName, Integer pageNum, Integer pageSize) {
        HttpApi.getInstance(this);
        HttpApi.searchMember(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String body, HttpUrl url) {
                // The parameter shadows the field, so the request's own text is compared with the
                // current field. Typing "a" then "ab" makes the reply for "a" arrive while the
                // field holds "ab", so that reply is dropped. TextUtils.equals also treats two
                // nulls as equal, so the reply to the first search is kept.
                if (!TextUtils.equals(searchName, MemberSearchActivity.this.searchName)) return;
                if (!TextUtils.isEmpty(body)){
                    JSONObject searchMemberObj= JSONObject.parseObject(body);
                    // Members are read from the array under the key memberLsit, exactly as
                    // written, and parsed into TagMember objects.
                    List<TagMember> moreList= JSON.parseArray(searchMemberObj.getJSONArray("memberLsit").toString(),TagMember.class);
                    // Clearing again before addAll makes the reply replace the rows rather than
                    // append to them.
                    list.clear();
                    list.addAll(moreList);
                    if (list != null && list.size() >= 1) {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                }else {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
                // Every reply that is not dropped ends by notifying the adapter, including the
                // empty-body case.
                mMemberSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String message) {
                // A failure only shows a toast; the list stays as cleared for the request and the
                // empty layout as it was.
                ToastUtils.showShort(message);
            }

            @Override
            public void onComplete() {
                // Ends the pull-down refresh state once the request finishes.
                smartRefreshLayout.finishRefresh();
            }
        }, this),searchName);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page and repeats the search with the current text.
        pageNum = pageNum + 1;
        getSearchResult(searchName, pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page 1 and clears the rows before searching again with the current
        // text.
        pageNum = 1;
        list.clear();
        mMemberSearchAdapter.notifyDataSetChanged();
        getSearchResult(searchName, pageNum, pageSize);
    }

    @OnClick({R.id.left_iv_icon})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv_icon) {
            finish();
        }
    }
}
