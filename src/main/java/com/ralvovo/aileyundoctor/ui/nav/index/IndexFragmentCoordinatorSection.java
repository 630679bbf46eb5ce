/*
 * Fills the home tab from several independent sources. The signed-in user comes from
 * AccountHelper. The banner, function grid, statistics and unread counts each come from their own
 * HttpApi call and update their views on success. initWidget wires the pull-to-refresh, banner
 * indicator, grid adapter and seek bar. initData fires all the requests, runs again on each pull,
 * and only the statistics request ends the refresh. EventBus events refresh the user card or the
 * unread counts, and the fragment posts the unanswered-consult count for other screens.
 */
package com.ralvovo.aileyundoctor.ui.nav.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.MainFuncListAdapter;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.activity.PersonVerifyActivity;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.followup.FollowTemplateActivity;
import com.ralvovo.aileyundoctor.ui.GoUtil;
import com.ralvovo.aileyundoctor.ui.jzyy.HxActivity;
import com.ralvovo.aileyundoctor.ui.nav.patient.MemberGroupsActivity;
import com.ralvovo.aileyundoctor.ui.nav.patient.MemberManageActivity;
import com.ralvovo.aileyundoctor.ui.setting.ServiceSettingActivity;
import com.ralvovo.aileyundoctor.ui.setting.SettingActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.UserInforActivity;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.bean.old.BannerEntity;
import com.ralvovo.ileyunlibrary.bean.old.FunctionItem;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.AvatarView;
import com.ralvovo.ileyunlibrary.widget.pageMenu.PageMenuLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab: the doctor's card, the banner, the server's function grid (its seek bar follows the
 * grid's sideways scroll), the service numbers and the unread counts; pull down reloads all.
 */
public class IndexFragmentCoordinatorSection extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.head_pic)
    AvatarView head_pic;
    @BindView(R.id.unread_tv)
    TextView unread_tv;
    @BindView(R.id.tv_task)
    TextView tv_task;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_main_func)
    PageMenuLayout pageMenuLayout;
    @BindView(R.id.func_seek)
    SeekBar seekBar;
    @BindView(R.id.serve_patient)
    LinearLayout serve_patient;
    @BindView(R.id.tv_consult)
    TextView tv_consult;
    @BindView(R.id.my_consult)
    LinearLayout my_consult;
    /**
     * customer_tv is bound to voucher_num and shows memberNum from the statistics response.
     */
    @BindView(R.id.voucher_num)
    TextView customer_tv;
    @BindView(R.id.service_pack_num)
    TextView goo_prise;
    @BindView(R.id.service_pack_num1)
    TextView reply_perc;

    /**
     * Starts empty, and each function-list response replaces its data wholesale.
     */
    private MainFuncListAdapter mFuncAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_coordinator_section;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // This registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull repeats every request; the spinner stops when the statistics request
                // completes, whatever the others do.
                initData();
            }
        });
        banner.setIndicator(new CircleIndicator(getContext()));
        mFuncAdapter = new MainFuncListAdapter(null);
        mFuncAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, and that item's name selects
                // the screen to open.
                openFunction(mFuncAdapter.getItem(position).getName());
            }
        });
        pageMenuLayout.setAdapter(mFuncAdapter);
        // Disabled so the user cannot drag it; it only mirrors the grid's scroll.
        seekBar.setEnabled(false);
        pageMenuLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // range is how far the content can scroll sideways. E.g. range 600, offset 150 and
                // max 100 give progress 25, while a grid that fits (range 0) pins the bar at 0
                // instead of dividing by zero.
                int range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
                seekBar.setProgress(range <= 0 ? 0 : recyclerView.computeHorizontalScrollOffset() * seekBar.getMax() / range);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showUser();
        HttpApi.getInstance(getContext());
        HttpApi.requestBannerList(new HttpResponseHandler(new Listener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                // The response body is parsed as a JSON array of banners, and the banner gets a
                // new adapter on every load.
                List<BannerEntity> list = JSON.parseArray(response, BannerEntity.class);
                banner.setAdapter(new BannerImageAdapter<BannerEntity>(list) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                        // banner1 shows while each picture loads.
                        Glide.with(holder.itemView).load(data.getPath()).placeholder(R.mipmap.banner1).into(holder.imageView);
                    }
                });
            }
        }, getContext(), false), "index");
        HttpApi.requestFunctionList(new HttpResponseHandler(new Listener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                // setNewData swaps in the whole list, so a refresh replaces the grid rather than
                // appending to it.
                mFuncAdapter.setNewData(JSON.parseArray(response, FunctionItem.class));
            }
        }, getContext(), false), "APP", "android");
        HttpApi.indexStatic(new HttpResponseHandler(new Listener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                JSONObject json = JSONObject.parseObject(response);
                // getIntValue gives 0 for a missing key, so an absent figure shows as 0.
                customer_tv.setText(String.valueOf(json.getIntValue("memberNum")));
                tv_consult.setText(String.valueOf(json.getIntValue("consultNum")));
                tv_task.setText(String.valueOf(json.getIntValue("waitingNum")));
            }

            @Override
            public void onComplete() {
                // The views may already be cleared when a late response completes, hence the null
                // check before stopping the spinner.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        }, getContext(), false));
        // The unread requests run independently of the three above, so their results can arrive in
        // any order.
        loadUnread();
    }

    private void showUser() {
        // Makes no request of its own, so the card is filled before any response arrives;
        // UPDATE_INDEX_PAGE_CODE calls it again.
        UserBean user = AccountHelper.getUser();
        name.setText(user.getName());
        head_pic.setAvatarUrlDoc(user.getHeadPath(), R.mipmap.default_head_doc);
    }

    /** Message-centre unread count on the card; unanswered consults go to the consult tab's badge. */
    private void loadUnread() {
        HttpApi.getInstance(getContext());
        HttpApi.getMsgUnread(new HttpResponseHandler(new Listener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                // The body is the bare count as text. A count of 0 hides the badge, and a
                // non-numeric body makes parseInt throw.
                unread_tv.setText(response);
                unread_tv.setVisibility(Integer.parseInt(response) > 0 ? View.VISIBLE : View.GONE);
            }
        }, getContext(), false));
        HttpApi.getUnReadNum(new HttpResponseHandler(new Listener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                // The raw body is forwarded under UPDATE_UNREAD_CODE for the subscriber that draws
                // the consult tab's badge.
                EventBus.getDefault().post(new BusMessageEvent(UserConstants.UPDATE_UNREAD_CODE, "未回复数", response));
            }
        }, getContext(), false));
    }

    /** The server's functions are known by the name each screen also takes as its title. */
    private void openFunction(String funcName) {
        // A null name throws in a String switch; unknown names fall to default and open nothing.
        switch (funcName) {
            case "我的咨询":
                MainActivity.show(getActivity(), MainActivity.ACTION_CONSULT);
                break;
            case "患者管理":
                MemberManageActivity.show(getActivity(), funcName);
                break;
            case "服务设置":
                ServiceSettingActivity.show(getActivity(), funcName);
                break;
            case "屏蔽患者":
                MemberGroupsActivity.show(getActivity(), funcName);
                break;
            case "随访模板":
                FollowTemplateActivity.show(getActivity(), funcName, 0, null);
                break;
            case "我的团队":
                GoUtil.showTeamMainActivity(getActivity());
                break;
            case "核销":
                HxActivity.show(getActivity(), funcName);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.head_pic, R.id.serve_patient, R.id.my_consult, R.id.qr_code, R.id.fl_setting, R.id.fl_bl,
            R.id.good_feedback, R.id.reply_percent, R.id.doctor_info})
    @Override
    public void onClick(View v) {
        // The avatar and the info area open the same profile screen, and the three consult figures
        // all open the consult tab through MainActivity.
        switch (v.getId()) {
            case R.id.head_pic:
            case R.id.doctor_info:
                UserInforActivity.show(getActivity());
                break;
            case R.id.serve_patient:
                MemberManageActivity.show(getActivity(), "患者管理");
                break;
            case R.id.my_consult:
            case R.id.good_feedback:
            case R.id.reply_percent:
                MainActivity.show(getActivity(), MainActivity.ACTION_CONSULT);
                break;
            case R.id.qr_code:
                // qr_code opens the same screen as the grid's 核销 entry, with that name as its
                // title.
                HxActivity.show(getActivity(), "核销");
                break;
            case R.id.fl_setting:
                SettingActivity.show(getActivity());
                break;
            case R.id.fl_bl:
                PersonVerifyActivity.show(getActivity());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Only two codes are acted on; UPDATE_UNREAD_CODE, which this fragment posts itself, is
        // also delivered here and ignored.
        if (event.getCode() == UserConstants.UPDATE_INDEX_PAGE_CODE) {
            showUser();
        } else if (event.getCode() == UserConstants.REFRESH_UNREAD) {
            loadUnread();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Failures leave the home tab as it was. */
    private abstract static class Listener implements OnHTTPResponseListener {
        @Override
        public void onFault(String errorMsg) {
        }

        @Override
        public void onComplete() {
        }
    }
}
