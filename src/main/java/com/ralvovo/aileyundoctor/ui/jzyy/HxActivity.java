/*
 * Shows a paged list of records fetched from the server and lets the user type or scan a code,
 * look it up and confirm it. initWidget wires the list, the pull-to-refresh layout and the event
 * bus, and initData loads page 1. onRefresh and onLoadMore set pageNum and call getHxList, which
 * rebuilds or extends hxEntities. A search click or a GET_VALIDATE_CODE event calls searchHxCode,
 * which stores hxBean and swaps the input page for the confirm page. Each later confirm_btn click
 * acts on flag: CONFIRM sends hxBean to the server, BACK returns to MainActivity and RESCAN
 * restores the input page.
 */
package com.ralvovo.aileyundoctor.ui.jzyy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.MyDividerItemDecoration;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.aileyundoctor.ui.nav.index.scan.CustomCaptureActivity;
import com.ralvovo.ileyunlibrary.bean.HxBean;
import com.ralvovo.ileyunlibrary.bean.HxEntity;
import com.ralvovo.ileyunlibrary.bean.base.SimplePageBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.Keyboard;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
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

public class HxActivity extends BackActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    /**
     * Values for flag; each one picks what the next confirm_btn click does in onClick.
     */
    private static final int CONFIRM = 0;
    private static final int BACK = 1;
    private static final int RESCAN = 2;
    /**
     * One-based page number sent by getHxList; onRefresh resets it, onLoadMore raises it and a
     * failed load-more lowers it again.
     */
    private Integer pageNum = 1;
    private Integer pageSize = 20;
    @BindView(R.id.hx_rv)
    RecyclerView hxRv;
    @BindView(R.id.sm_hx)
    SmartRefreshLayout sm_hx;
    @BindView(R.id.error_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.hx_et)
    EditText hx_et;
    @BindView(R.id.comfirm_page)
    LinearLayout comfirm_page;
    @BindView(R.id.hx_confirm)
    RelativeLayout hx_confirm;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.title_status)
    RelativeLayout title_status;
    @BindView(R.id.hx_check_img)
    ImageView hx_check_img;
    @BindView(R.id.hx_check_txt)
    TextView hx_check_txt;
    @BindView(R.id.confirm_btn)
    TextView confirm_btn;
    @BindView(R.id.hx_time)
    TextView hx_time;
    @BindView(R.id.hx_name)
    TextView hx_name;
    /**
     * Title text, taken from the launching intent by initBundle and returned by getTitleRes.
     */
    private String name;
    /**
     * Last record found by searchHxCode; the CONFIRM branch of onClick sends its id and consult
     * id.
     */
    private HxBean hxBean;

    private HxAdapter hxAdapter;
    /**
     * list holds only the most recent page as parsed; hxEntities is the list the adapter was built
     * with, so it is cleared and appended in place and never reassigned.
     */
    private List<HxBean> list = new ArrayList<>();
    private List<HxEntity> hxEntities = new ArrayList<>();
    /**
     * Starts at CONFIRM; the confirm and search callbacks move it between the three states.
     */
    private int flag = 0;

    /**
     * Puts the title under the key "name", which initBundle reads back.
     */
    public static void show(Context context, String name) {
        Intent intent = new Intent(context, HxActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // An absent or empty extra leaves name null, so the title is null too.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("name"))) {
            name = bundle.getString("name");
        }
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jzyy_hx;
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
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registration happens here and is paired with unregister in onDestroy, so onMessageEvent
        // only runs while the screen exists.
        EventBus.getDefault().register(this);
        // Input page shown, confirm page hidden: the start state that RESCAN also returns to.
        comfirm_page.setVisibility(View.VISIBLE);
        hx_confirm.setVisibility(View.GONE);
        // Rows use content_hx and section headers use head_baike, both filled by HxAdapter from
        // hxEntities.
        hxAdapter = new HxAdapter(R.layout.content_hx, R.layout.head_baike, hxEntities);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        hxRv.setLayoutManager(linearLayoutManager);
        MyDividerItemDecoration divider = new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, true);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divide_line_1));
        hxRv.addItemDecoration(divider);
        hxAdapter.setOnItemClickListener(this);
        sm_hx.setOnRefreshListener(this);
        sm_hx.setOnLoadMoreListener(this);
        // 下拉刷新是否禁止拖动内容视图
        sm_hx.setDisableContentWhenRefresh(true);
        // 加载时是否禁止拖动内容视图
        sm_hx.setDisableContentWhenLoading(true);
        hxRv.setAdapter(hxAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads page 1 with pageNum at its initial value of 1.
        getHxList();
    }


    @Override
    @OnClick({R.id.left_iv_icon, R.id.confirm_btn, R.id.search, R.id.scan})
    public void onClick(View v) {
        // Every bound click closes the soft keyboard first, whichever view was pressed.
        Keyboard.closeKeyboard(v );
        switch (v.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
            case R.id.scan:
                CustomCaptureActivity.show(this, 1);
                break;
            case R.id.search:
                // Only an empty field is rejected; a field holding only spaces is still sent.
                if (TextUtils.isEmpty(hx_et.getText().toString())) {
                    ToastUtils.showShort("请输入核销码");
                    return;
                }
                searchHxCode(hx_et.getText().toString());
                break;
            case R.id.confirm_btn:
                // The input is cleared on every confirm_btn click, whatever flag holds.
                hx_et.setText("");
                switch (flag) {
                    case CONFIRM:
                        // On success the result header replaces the record details and flag
                        // becomes BACK; on failure the server message is shown and flag becomes
                        // RESCAN, so the next click returns to the input page.
                        final HttpResponseHandler confirmHandler = new HttpResponseHandler(new OnHTTPResponseListener() {
                            @Override
                            public void onSucess(Integer statusCode, Headers headers, String response, HttpUrl httpUrl) {
                                title_status.setVisibility(View.VISIBLE);
                                constraintLayout.setVisibility(View.GONE);
                                hx_check_img.setImageResource(R.mipmap.done_check);
                                hx_check_txt.setText("核销成功");
                                confirm_btn.setText("返回首页");
                                flag = BACK;
                                // Reloads the list from its first page.
                                onRefresh(sm_hx);
                            }

                            @Override
                            public void onFault(String response) {
                                title_status.setVisibility(View.VISIBLE);
                                hx_check_img.setImageResource(R.mipmap.undone_check);
                                constraintLayout.setVisibility(View.GONE);
                                hx_check_txt.setText(response);
                                confirm_btn.setText("返回");
                                flag = RESCAN;
                            }

                            @Override
                            public void onComplete() {
                                sm_hx.finishRefresh();
                                sm_hx.finishLoadMore();
                            }
                        }, this, true);
                        // The returned instance is discarded; the request goes through the static
                        // call on the next line.
                        HttpApi.getInstance(this);
                        HttpApi.getHxConfirm(confirmHandler, hxBean.getId(), hxBean.getConsultId());

                        break;
                    case BACK:
                        // Closes the activities above MainActivity and keeps MainActivity itself
                        // open, because the second argument is false.
                        ActivityUtils.finishToActivity(MainActivity.class, false);
                        break;
                    case RESCAN:
                        // Undoes the result view: input page back, record details visible again,
                        // button text reset and flag back to CONFIRM.
                        comfirm_page.setVisibility(View.VISIBLE);
                        hx_confirm.setVisibility(View.GONE);
                        title_status.setVisibility(View.GONE);
                        constraintLayout.setVisibility(View.VISIBLE);
                        confirm_btn.setText("确认核销");
                        flag = CONFIRM;
                        break;

                }

                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; onFault in getHxList lowers it again if the
        // request fails.
        pageNum++;
        getHxList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // pageNum is reset here and page 1 clears the list once it has come back, so it rebuilds
        // the list from scratch and a failed reload keeps the old rows.
        pageNum = 1;
        getHxList();
    }

    /**
     * Requests page pageNum with pageSize rows. On success, page 1 clears hxEntities and refills
     * it or shows the empty state, while later pages append and mark the end of data. On fault the
     * page number is rolled back and the empty layout shows NODATA.
     */
    private void getHxList() {
        final HttpResponseHandler handler = new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer statusCode, Headers headers, String response, HttpUrl httpUrl) {
                SimplePageBean data = JSON.parseObject(response, SimplePageBean.class);
                // The records are written back to JSON and parsed again so that they become typed
                // HxBean objects.
                list = JSON.parseArray(JSON.toJSONString(data.getRecords()), HxBean.class);
                if (pageNum == 1) {
                    hxEntities.clear();
                    // An empty page only counts as no data when total is also 0: size 0 with total
                    // 0 shows NODATA, while size 0 with total 5 hides the empty layout and leaves
                    // the list empty.
                    if (list == null || (list.size() == 0 && data.getTotal() == 0)) {
                        emptyLayout.setNoDataContent("暂无数据");
                        // no-data state
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                        hxAdapter.notifyDataSetChanged();
                    } else {
                        // hide the empty layout
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        for (int i = 0; i < list.size(); i++) {
                            HxEntity hxEntity = new HxEntity(list.get(i));
                            hxEntities.add(hxEntity);
                        }
                        hxAdapter.notifyDataSetChanged();
                    }
                }else{
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // The end is marked once the last page has come: current 3 with pages 3 sets
                    // it.
                    if (data.getCurrent() >= data.getPages()) {
                        sm_hx.setNoMoreData(true);
                    }
                    // Each bean is wrapped in a new HxEntity and appended after the rows already
                    // shown.
                    for (int i = 0; i < list.size(); i++) {
                        HxEntity hxEntity = new HxEntity(list.get(i));
                        hxEntities.add(hxEntity);
                    }
                    hxAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFault(String response) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Any failed load, first page or later, switches the empty layout to NODATA.
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }

            @Override
            public void onComplete() {
                // Both indicators are stopped whichever one started the request, since this
                // handler serves refresh and load-more alike.
                sm_hx.finishRefresh();
                sm_hx.finishLoadMore();
            }
        }, this, false);
        HttpApi.getInstance(this);
        HttpApi.getHxList(handler, pageNum, pageSize);
    }

    /**
     * Looks up one code. On success the record is kept in hxBean and the confirm page shows its
     * name and date. On fault the result header shows the error and flag becomes RESCAN.
     */
    private void searchHxCode(String hxCode) {
        final HttpResponseHandler handler = new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer statusCode, Headers headers, String response, HttpUrl httpUrl) {
                // A body that parses to null leaves the input page as it is: there is nothing to
                // confirm.
                hxBean = JSON.parseObject(response, HxBean.class);
                if (hxBean == null) {
                    return;
                }
                // Swaps the input page for the confirm page with the record details visible and no
                // result header.
                comfirm_page.setVisibility(View.GONE);
                hx_confirm.setVisibility(View.VISIBLE);
                constraintLayout.setVisibility(View.VISIBLE);
                title_status.setVisibility(View.GONE);
                if (hxBean != null) {
                    hx_name.setText(hxBean.getMemberName());
                    // Builds the date line as date(week) plus a suffix: apm "am" in any case gives
                    // 上午, any other non-empty value gives 下午 and an empty or null apm adds
                    // nothing, so date D, week W and apm "AM" give "D(W)上午".
                    hx_time.setText(hxBean.getSubjectDate() + "(" + hxBean.getWeek() + ")" + (TextUtils.isEmpty(hxBean.getApm()) ? "" : hxBean.getApm().equalsIgnoreCase("AM") ? "上午" : "下午"));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Shows the confirm page in its result form: header visible, details hidden and
                // the button set to take the user back.
                comfirm_page.setVisibility(View.GONE);
                hx_confirm.setVisibility(View.VISIBLE);
                title_status.setVisibility(View.VISIBLE);
                hx_check_img.setVisibility(View.VISIBLE);
                hx_check_img.setImageResource(R.mipmap.undone_check);
                constraintLayout.setVisibility(View.GONE);
                hx_check_txt.setText(errorMsg);
                confirm_btn.setText("返回");
                flag = RESCAN;
            }

            @Override
            public void onComplete() {
                sm_hx.finishRefresh();
                sm_hx.finishLoadMore();
            }
        }, this, false);
        HttpApi.getInstance(this);
        HttpApi.getHxCode(handler, hxCode);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, matching the register call in initWidget.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the view changes in searchHxCode run there. Only
     * GET_VALIDATE_CODE is handled; it resets flag to CONFIRM and looks up the event object's
     * string form. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if (event != null) {
            switch (event.getCode()) {
                // scanned verification code
                case UserConstants.GET_VALIDATE_CODE:
                    flag = CONFIRM;
                    searchHxCode(event.getObject().toString());
                    break;
            }
        }
    }

}
