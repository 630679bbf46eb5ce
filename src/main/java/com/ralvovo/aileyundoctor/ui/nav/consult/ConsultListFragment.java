/*
 * Shows a paged list of consultations loaded from the server. It has pull-to-refresh, load-more, a
 * sort checkbox and a search entry. initData sends the current pageNum, pageSize, sort and
 * replyStatus. Its callback parses the page, replaces the list on page 1 or appends on later
 * pages, and sets the no-more-data and empty-layout states. Refresh, the sort toggle, a tap on the
 * empty layout and a REFRESH_CONSULT_LIST_CODE event all go back to page 1 before reloading, while
 * load-more moves forward one page. The EventBus registration in initWidget is paired with
 * unregistering in onDestroy.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.adapter.DoctorConsultAdapter;
import com.ralvovo.aileyundoctor.bean.ConsultBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.user.activities.MemberSearchActivity;
import com.ralvovo.ileyunlibrary.base.BaseTitleFragment;
import com.ralvovo.ileyunlibrary.bean.base.SimplePageBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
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

public class ConsultListFragment extends BaseTitleFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.patient_list)
    RecyclerView recyclerView;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout smRefresh;
    @BindView(R.id.sort_time_tv)
    CheckBox sortTimeCb;
    @BindView(R.id.search_tv)
    TextView searchEt;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;

    /**
     * The adapter is built on this same list object, so the list is only changed in place, with
     * clear, addAll and setMemberName, and never reassigned after initWidget.
     */
    private List<ConsultBean> list;
    private DoctorConsultAdapter doctorConsultAdapter;
    /**
     * pageNum is the page the next initData asks for, starting at 1, and pageSize stays 20. sort
     * is 1 while the checkbox is checked, 0 when it is unchecked, and 1 after refresh or an
     * empty-layout tap. Nothing in this class assigns replyStatus, so each request passes null for
     * it.
     */
    private Integer pageNum = 1, pageSize = 20, sort = 1, replyStatus;

    public static ConsultListFragment newInstance() {
        return new ConsultListFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.rv_patient_search;
    }

    @Override
    protected String getTitleRes() {
        return "消息";
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // Paired with unregister in onDestroy. EventBus rejects registering the same subscriber
        // twice, so initWidget has to run only once per instance.
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        doctorConsultAdapter = new DoctorConsultAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        doctorConsultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter, which reads this same list. The size check only
                // keeps an empty list from being indexed.
                if (list.size() > 0) {
                    ConsultBean consultBean = list.get(position);
                    if (consultBean != null) {
                        ConsultDetailActivity.show(getActivity(), consultBean.getMemberId(), consultBean.getUserId(), consultBean.getId(), null, position);
                    }
                }

            }
        });
        sortTimeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox state becomes sort, 1 or 0. The list is then cleared and reloaded
                // from page 1 in the new order.
                if (isChecked) {
                    sort = 1;
                } else {
                    sort = 0;
                }
                pageNum = 1;
                list.clear();
                initData();
            }
        });
        recyclerView.setAdapter(doctorConsultAdapter);
        smRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        smRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        smRefresh.setOnRefreshListener(this);
        smRefresh.setOnLoadMoreListener(this);
        // While a refresh or load-more is running, the list content ignores touches.
        smRefresh.setDisableContentWhenRefresh(true);
        smRefresh.setDisableContentWhenLoading(true);
        empty_layout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty layout reloads from page 1 and resets sort to 1, whatever the
                // checkbox shows.
                pageNum = 1;
                sort = 1;
                list.clear();
                initData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initData() {
        super.initData();
        // pageNum, pageSize, sort and replyStatus are read when this call is made, so callers set
        // pageNum or sort first to choose what is fetched.
        HttpApi.getInstance(getActivity()).getConsultList(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer requestId, Headers headers, String message, HttpUrl url) {
                // An empty message body leaves the list, the empty layout and the no-more-data
                // flag as they were.
                if (!TextUtils.isEmpty(message)) {
                    SimplePageBean simplePageBean = JSON.parseObject(message, SimplePageBean.class);
                    // A null page or a total of 0 shows the clickable no-data state, whatever page
                    // was asked for.
                    if (simplePageBean != null && simplePageBean.getTotal() != 0) {
                        // The generic records are written back to JSON and parsed again to get
                        // typed ConsultBean objects.
                        List<ConsultBean> beanList = JSON.parseArray(JSON.toJSONString(simplePageBean.getRecords()), ConsultBean.class);
                        // An empty page after page 1 does not show the empty layout. It goes on,
                        // adds no rows and only updates the no-more-data flag.
                        if (beanList == null || (beanList.size() == 0 && pageNum == 1)) {
                            empty_layout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
                            return;
                        }
                        // Example: current 3 with pages 3 sets no more data, so the footer stops
                        // loading more. Current 2 with pages 3 clears the flag.
                        if (simplePageBean.getCurrent() >= simplePageBean.getPages()) {
                            smRefresh.setNoMoreData(true);
                        } else {
                            smRefresh.setNoMoreData(false);
                        }
                        empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        // The answer for page 1 replaces the list: two reloads in a row (event REFRESH_CONSULT_LIST_CODE) each answer it.
                        if (simplePageBean.getCurrent() == 1) {
                            list.clear();
                        }
                        // On pages after the first, new rows are appended below those from earlier
                        // pages.
                        list.addAll(beanList);
                        doctorConsultAdapter.notifyDataSetChanged();
                    } else {
                        empty_layout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
                    }
                }
            }

            // Example: a load-more moves pageNum from 2 to 3. If that request fails, it drops back
            // to 2, so the next load-more asks for page 3 again. A failed page 1 leaves pageNum at
            // 1.
            @Override
            public void onFault(String message) {
                empty_layout.setErrorType(EmptyLayout.NODATA);
                // The page that failed is asked for again by the next load-more. A network error
                // ends without onComplete, so the spinners are stopped here too.
                if (pageNum > 1) pageNum--;
                smRefresh.finishRefresh();
                smRefresh.finishLoadMore();
            }

            @Override
            public void onComplete() {
                // This runs after every answer, a fault included, so both spinners stop whichever
                // action started the request.
                smRefresh.finishRefresh();
                smRefresh.finishLoadMore();
                enableLazy(false);
            }
        }, getActivity(), true), pageNum, pageSize, sort, replyStatus);
    }

    /**
     * The annotation binds only search_tv to this method. This listener is also handed out as the
     * title icon listener, and any view id not listed here does nothing.
     */
    @OnClick({R.id.search_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                MemberSearchActivity.show(getActivity());
                break;
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum goes up before the request is sent. Example: once page 1 is shown, it becomes 2,
        // and page 2 is appended on success.
        pageNum++;
        initData();
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 and sets sort back to 1 without changing the
        // checkbox.
        pageNum = 1;
        sort = 1;
        list.clear();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Code REFRESH_CODE carries a HashMap whose "bak" value becomes the member name of the row at
        // "pos". If bak is missing or empty, or pos is missing, the list is unchanged.
        if (event != null && event.getCode() == UserConstants.REFRESH_CODE) {
            try {
                // A null or non-HashMap object, a pos that is not a number, or a pos outside the
                // list throws, and the catch logs it, leaving the list as it was. Example: bak "A"
                // with pos "2" renames the third row.
                HashMap newMap = (HashMap) event.getObject();
                String bak = newMap.get("bak") == null ? "" : newMap.get("bak").toString();
                Integer pos = newMap.get("pos") == null ? null : Integer.valueOf(newMap.get("pos").toString());
                if (pos != null && !TextUtils.isEmpty(bak)) {
                    list.get(pos).setMemberName(bak);
                    doctorConsultAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        } else if (event != null && event.getCode() == UserConstants.REFRESH_CONSULT_LIST_CODE) {
            // This reload keeps the current sort value, unlike pull-to-refresh, which resets sort
            // to 1.
            list.clear();
            pageNum = 1;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass teardown, matching the register in initWidget, so
        // events stop reaching this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
