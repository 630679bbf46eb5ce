/*
 * Shows one consultation's chat to the doctor and lets them reply. A detail request fills the
 * status header and builds rows through generateList, and ConsultItemAdapter draws them from the
 * shared list field; pull-to-refresh puts older pages in front through the same method. Text,
 * image, template and recorded audio replies all go through sendConsult, which posts an EventBus
 * refresh event that this fragment handles itself by reloading the detail and rebuilding the list.
 * Withdrawing a reply removes its row locally once the server call succeeds. The EventBus
 * registration made in initWidget is released in onDestroy.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.bean.ChatDetailBean;
import com.ralvovo.aileyundoctor.bean.ConsultListItem;
import com.ralvovo.aileyundoctor.bean.OpenQuestionTypeBean;
import com.ralvovo.aileyundoctor.bean.TemplateBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.image.ImageGalleryActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.adapter.ConsultItemAdapter;
import com.ralvovo.aileyundoctor.ui.user.activities.HealthRecordActivity;
import com.ralvovo.aileyundoctor.ui.web.ConsultSelectPopup;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.bean.old.FileEntity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.DateUtils;
import com.ralvovo.ileyunlibrary.util.EditTextUtil;
import com.ralvovo.ileyunlibrary.util.Keyboard;
import com.ralvovo.ileyunlibrary.util.UiUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.view.MP3RecordView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click, text-watcher, adapter child-click, pull-to-refresh and keyboard
 * listener, so these callbacks all share the fields below. Build it through newInstance so that
 * initBundle finds its arguments.
 */
public class ConsultFragmentNew extends BaseFragment implements View.OnClickListener, TextWatcher, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, Keyboard.OnKeyboardPopupListener{
    /**
     * Holds the most recent parsed response, whether from the detail call or from a page of older
     * history. generateList always reads from here. An empty paging response sets it to null, and
     * generateList then does nothing.
     */
    public ChatDetailBean chatDetailBean;
    /**
     * Holds at most one running countdown: startCountTime cancels the old one before creating a
     * new one, and stopCountTime clears the field.
     */
    private DelaySender mDelaySender;
    private String consultId;
    private String memberId;
    private String userId;
    private String memberName;
    private String memberHeadPath;
    private Integer pageNum = 1;
    private Integer pageSize = 20;
    public String recoderPath;
    private long recoderTime;
    private ConsultItemAdapter consultItemAdapter;
    private boolean isShow;
    public String headPath;
    public String orderSn;
    private Integer code;
    /**
     * Starts at 0, so the first pull asks for page 1. The reload in onMessageEvent leaves it
     * unchanged, so a later pull continues from the last page requested.
     */
    private Integer count = 0;
    /**
     * Stays null until the questionTag response arrives, and stays null if that call fails; it is
     * passed as is to OpenShowPopup.
     */
    private List<OpenQuestionTypeBean> tagTypes;
    @BindView(R.id.rl_consult)
    RelativeLayout rl_consult;
    @BindView(R.id.rl_chat)
    RelativeLayout rl_chat;
    @BindView(R.id.et_con)
    EditText etCon;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.more_func_btn)
    CheckBox moreFunc;
    @BindView(R.id.audio_btn)
    CheckBox audioImg;
    @BindView(R.id.consult_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_sm_rv)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mp3_control_display)
    MP3RecordView mp3RecordView;
    @BindView(R.id.tv_con)
    TextView tvCon;
    @BindView(R.id.consult_status)
    TextView consultStatus;
    @BindView(R.id.question_time)
    TextView consultTime;
    @BindView(R.id.ll_con)
    RelativeLayout llCon;
    @BindView(R.id.start_ll)
    LinearLayout llStart;
    @BindView(R.id.open_show_tv)
    TextView openShowTv;
    private Long timeSpan = 0L;
    /**
     * This is the same list object given to ConsultItemAdapter, so the adapter's positions are
     * this list's indexes. Every change here must be followed by notifyDataSetChanged, and the
     * withdraw handlers remove rows by those positions.
     */
    private List<ConsultMultItem> list;
    public ConsultFragmentNew() {
    }

    /**
     * The argument keys must match the ones read in initBundle. unitId is stored in the bundle,
     * but initBundle does not read it back.
     */
    public static ConsultFragmentNew newInstance(String memberId, String consultId, String unitId, String userId, String memberName, String memberHeadPath) {
        Bundle args = new Bundle();
        args.putString("memberId", memberId);
        args.putString("userId", userId);
        args.putString("consultId", consultId);
        args.putString("unitId", unitId);
        args.putString("memberName", memberName);
        args.putString("memberHeadPath", memberHeadPath);
        ConsultFragmentNew fragment = new ConsultFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.check_detail_tv:
                onClick(view);
                break;
            case R.id.pic:
                String url =((ConsultMultItem) adapter.getData().get(position)).getConsultListItem().getContent();
                ImageGalleryActivity.show(getActivity(), new String[]{url}, 0);
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        consultId = bundle.getString("consultId");
        memberId = bundle.getString("memberId");
        userId = bundle.getString("userId");
        memberName = bundle.getString("memberName");
        memberHeadPath = bundle.getString("memberHeadPath");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_detail_popup_new;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        Keyboard.assistActivity(getActivity(), this);
        EventBus.getDefault().register(this);
        chatDetailBean =new ChatDetailBean();
        mp3RecordView.setRootView(tvCon);
        mp3RecordView.setMaxtime(60);
        mp3RecordView.setOnRecordCompleteListener(new MP3RecordView.OnRecordCompleteListener() {
            @Override
            public void onComplete(String path, int time) {
                // The path is kept on the field, but the upload uses it right away. An empty path
                // means nothing was recorded, so no upload and no reply take place.
                recoderPath = path;
                if (!TextUtils.isEmpty(recoderPath)) {
                    File file = new File(recoderPath);
                    // The file is uploaded as a multipart part named "file" with an audio/mp3
                    // type, and the server returns the stored path.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mp3"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    HttpApi.getInstance(getActivity());
                    HttpApi.uploadFile(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl requestUrl) {
                            Logger.d(responseString);
                            // The stored file path, not the local recording, becomes the reply's
                            // content, along with the duration the recorder reported.
                            FileEntity fileEntity = JSONObject.parseObject(responseString, FileEntity.class);
                            String filePath = fileEntity.getFilePath();
                            // time / 1000 uses integer division, so 5999 is sent as "5". Content
                            // type 3 is audio, matching view type 6 for the doctor's own audio
                            // rows.
                            sendConsult(consultId,null, filePath, time / 1000 + "", 3);
                        }

                        @Override
                        public void onFault(String msg) {
                            // If the upload fails, only a toast is shown and no reply is sent, so
                            // the recording is not retried.
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, getActivity(), true), body);
                }
            }
        });
        etCon.addTextChangedListener(this);
        etCon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // When the box loses focus the keyboard is hidden. On any focus change the list
            // scrolls to its last row so the newest message stays in view.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) EditTextUtil.hideKeyboard(getActivity(), etCon);
                mRecyclerView.scrollToPosition(consultItemAdapter.getItemCount() - 1);
            }
        });
        audioImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // When checked, the text box is swapped for tvCon, the view that mp3RecordView was
            // given as its root. When unchecked, the text box comes back.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvCon.setVisibility(View.VISIBLE);
                    etCon.setVisibility(View.GONE);
                } else {
                    tvCon.setVisibility(View.GONE);
                    etCon.setVisibility(View.VISIBLE);
                }
            }
        });
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        consultItemAdapter = new ConsultItemAdapter(list, false);
        consultItemAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            // Only the doctor's own reply rows qualify, and the two-minute limit is checked on the
            // device clock. For example, a reply created at 10:00:00 gets a limit of 10:02:00. Any
            // exception, such as a date that fails to parse, is logged and the press is ignored.
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    int compare = DateUtils.compareDate(DateUtils.getCurrentDateAsString(),DateUtils.format(DateUtils.addMinutes(DateUtils.parseDate(list.get(position).getConsultListItem().getCreateDate(),"yyyy-MM-dd HH:mm:ss"),2),"yyyy-MM-dd HH:mm:ss"));
                    // only the doctor's own text, image and audio replies can be withdrawn, within two minutes
                    if ((list.get(position).getItemType()==ConsultItemAdapter.ANSWER_TEXT||list.get(position).getItemType()==ConsultItemAdapter.ANSWER_IMG||list.get(position).getItemType()==ConsultItemAdapter.ANSWER_VOICE) && compare <= 0) {
                        new XPopup.Builder(getActivity()).asBottomList("是否撤回该消息？", new String[]{"确定", "取消"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int choice, String text) {
                                        if (choice == 0) {
                                            HttpApi.withdrawReply(new HttpResponseHandler(new OnHTTPResponseListener() {
                                                @Override
                                                public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl requestUrl) {
                                                    // The row is removed locally at the position
                                                    // captured at press time, with no reload. The rest
                                                    // of the list keeps its order.
                                                    list.remove(position);
                                                    consultItemAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onFault(String msg) {
                                                    ToastUtils.showShort(msg);
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            },getActivity()),consultId,list.get(position).getConsultListItem().getId().toString());
                                        }
                                    }
                                }).show();
                    }
                }catch (Exception e){
                    Logger.e(e.getMessage());
                }
                return false;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        consultItemAdapter.setOnItemChildClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // While a page of older history loads, the list ignores touches. Loading more at the
        // bottom is switched off because older history only comes from pulling down.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setAdapter(consultItemAdapter);
        try {
            // Bottom padding as tall as the navigation bar keeps the input bar above it. Any
            // exception from the height lookup is swallowed and the padding stays as it was.
            if (UiUtil.hasNavigationBar(getActivity())) {
                rl_consult.setPadding(0, 0, 0, UiUtil.getNavigationBarHeight(getActivity()));
            } else {
                rl_consult.setPadding(0, 0, 0, 0);
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The tag list is fetched separately from the detail. A failure is silent and leaves
        // tagTypes null.
        HttpApi.getInstance(getActivity()).questionTag(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl requestUrl) {
                tagTypes = JSON.parseArray(responseString, OpenQuestionTypeBean.class);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFault(String msg) {

            }
        }, getActivity(), false));
        HttpApi.getInstance(getActivity());
        HttpApi.openQuestionDetail(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl requestUrl) {
                chatDetailBean = JSON.parseObject(responseString, ChatDetailBean.class);
                if(chatDetailBean!=null) {
                    // Setting type is what lets onRefresh start paging, and the same value is
                    // passed to ConsultSelectPopup.
                    type=chatDetailBean.getMainInfo().getConsultType();
                    if(chatDetailBean.getMemberInfo()!=null){
                        EventBus.getDefault().post(new BusMessageEvent(UserConstants.UPDATE_PATIENT_INFO_CODE, "更新患者信息",chatDetailBean.getMemberInfo()));
                    }
                    // Status decides what is shown: 9 shows the input bar, 10 shows the accept or
                    // decline row, and any status other than 8 hides openShowTv. Nothing here
                    // makes openShowTv visible, so for status 8 its layout default applies.
                    bindStatusHeader(chatDetailBean.getMainInfo());
                    if(chatDetailBean.getMainInfo().getStatus() == 9){
                        llCon.setVisibility(View.VISIBLE);
                    }else{
                        llCon.setVisibility(View.GONE);
                    }
                    if(chatDetailBean.getMainInfo().getStatus() == 10){
                        llStart.setVisibility(View.VISIBLE);
                    }else{
                        llStart.setVisibility(View.GONE);
                    }
                    if(chatDetailBean.getMainInfo().getStatus() != 8){
                        openShowTv.setVisibility(View.GONE);
                    }
                    orderSn = chatDetailBean.getMainInfo().getOrderSn();
                    // On the first load the list is empty, so generateList takes its first-load
                    // branch and fills the list from the top.
                    generateList();
                }
            }

            @Override
            public void onComplete() {
                enableLazy(false);
            }

            @Override
            public void onFault(String msg) {
                ToastUtils.showShort(msg);
            }
        }, getActivity(), true), consultId);
    }
    /**
     * Rows are built in this order: a create-date stamp, the case detail, a start-date stamp for
     * status 9 or 8, then one row per chat item. Items whose userType is "member" become ASK rows
     * and all other items become ANSWER rows. Content types 0 and 1 both map to text, 2 to image
     * and 3 to voice, and any other type is dropped. For example, status 9 with a member text and
     * a doctor image gives: stamp, detail, stamp, ASK_TEXT, ANSWER_IMG.
     */
    private void generateList() {
        if (null != chatDetailBean) {
            List<ConsultMultItem> pageRows = new ArrayList<>();
            pageRows.add(new ConsultMultItem(ConsultItemAdapter.WORDINMG, chatDetailBean.getMainInfo().getCreateDate()));
            pageRows.add(new ConsultMultItem(ConsultItemAdapter.CASE_DETAIL, chatDetailBean.getMainInfo()));
            if(chatDetailBean.getMainInfo().getStatus()==9 || chatDetailBean.getMainInfo().getStatus()==8){
                pageRows.add(new ConsultMultItem(ConsultItemAdapter.WORDINMG, chatDetailBean.getMainInfo().getStartDate()));
            }
            for (int i = 0; i < chatDetailBean.getChatList().size(); i++) {
                ChatDetailBean.ChatItem chatItem = chatDetailBean.getChatList().get(i);
                ConsultListItem listItem = new ConsultListItem();
                listItem.setContent(chatItem.getContent());
                listItem.setCreateDate(chatItem.getCreateDate());
                // The reply id is stored as the row id, and the long-press withdraw later sends it
                // back as a string.
                listItem.setId(chatItem.getReplyId());
                listItem.setTimeLen(chatItem.getTimeLen());
                listItem.setUserName(chatItem.getName());
                if (chatItem.getUserType().equals("member")) {
                    listItem.setMemberHeadPath(chatItem.getHeadPath());
                    switch (chatItem.getContentType()) {
                        case 0:
                            pageRows.add(new ConsultMultItem(ConsultItemAdapter.ASK_TEXT, listItem));
                            break;
                        case 1:
                            pageRows.add(new ConsultMultItem(ConsultItemAdapter.ASK_TEXT, listItem));
                            break;
                        case 2:
                            pageRows.add(new ConsultMultItem(ConsultItemAdapter.ASK_IMG, listItem));
                            break;
                        case 3:
                            pageRows.add(new ConsultMultItem(ConsultItemAdapter.ASK_VOICE, listItem));
                            break;
                    }
                } else {
                    listItem.setUserHeadPath(chatItem.getHeadPath());
                    // headPath ends up holding the head path of the last non-member item in this
                    // response.
                    headPath = chatItem.getHeadPath();
                    switch (chatItem.getContentType()) {
                        case 0:
                            pageRows.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_TEXT, listItem));
                            break;
                        case 1:
                            pageRows.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_TEXT, listItem));
                            break;
                        case 2:
                            pageRows.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_IMG, listItem));
                            break;
                        case 3:
                            pageRows.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_VOICE, listItem));
                            break;
                    }
                }
            }
            // An empty list means a first load, or a reload after event REFRESH_CONSULT_DETAIL_CODE cleared it. A
            // non-empty list means a page of older history from pull-to-refresh, which is put in
            // front so the messages already shown stay below it.
            if(this.list.size()==0){
                this.list.addAll(pageRows);
                if (chatDetailBean.getMainInfo().getStatus()==7){
                    this.list.add(new ConsultMultItem(ConsultItemAdapter.BOTTOM_WORDINMG, chatDetailBean.getMainInfo().getWithDrawReason()));
                }
                if (chatDetailBean.getMainInfo().getStatus()==8){
                    this.list.add(new ConsultMultItem(ConsultItemAdapter.WORDINMG, chatDetailBean.getMainInfo().getEndDate()));
                    this.list.add(new ConsultMultItem(ConsultItemAdapter.BOTTOM_WORDINMG, "咨询结束"));
                }
            }else{
                // In the paging branch the withdraw-reason or finished rows go into pageRows, so they
                // end up inside the block placed in front, ahead of the messages already shown.
                List<ConsultMultItem> merged=new ArrayList<>();
                if (chatDetailBean.getMainInfo().getStatus()==7){
                    // Because pageRows starts with its own date stamp and case detail, each older
                    // page brings a repeated header block along with its messages.
                    pageRows.add(new ConsultMultItem(ConsultItemAdapter.BOTTOM_WORDINMG, chatDetailBean.getMainInfo().getWithDrawReason()));
                }
                if (chatDetailBean.getMainInfo().getStatus()==8){
                    pageRows.add(new ConsultMultItem(ConsultItemAdapter.WORDINMG, chatDetailBean.getMainInfo().getEndDate()));
                    pageRows.add(new ConsultMultItem(ConsultItemAdapter.BOTTOM_WORDINMG, "咨询结束"));
                }
                merged.addAll(pageRows);
                merged.addAll(this.list);
                this.list.clear();
                this.list.addAll(merged);
            }
            // The list scrolls to the last row after both first loads and paging, so the view
            // jumps to the bottom after a pull as well.
            consultItemAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(consultItemAdapter.getItemCount() - 1);
        }
    }

    /**
     * For status 10 the wait time is the gap between now and the create date, parsed with a
     * pattern that has minutes but no seconds. Status 9 shows the unit value followed by a fixed
     * suffix. Html.fromHtml renders the bold coloured span; the FROM_HTML_MODE_LEGACY form is used
     * from API 24 up and the one-argument form below that. A status outside 0, 7, 8, 9 and 10
     * leaves both header texts as they were.
     */
    private void bindStatusHeader(ChatDetailBean.MainInfo mainInfo) {
        String waitTime = DateUtils.getDatePoor(new Date(), DateUtils.parseDate(mainInfo.getCreateDate(), "yyyy-MM-dd HH:mm"));
        String timeStr = "";
        Logger.d(waitTime);
        timeStr = mainInfo.getUnit() + "回合/48小时";

        String timeText = "";
        String showText = "";
        switch (mainInfo.getStatus()) {
            case 0:
                timeText = "待支付";
                consultTime.setText("");
                consultStatus.setText(timeText);
                break;
            case 7:
                timeText = "已取消";
                consultTime.setText("");
                consultStatus.setText(timeText);
                break;
            case 8:
                timeText = "已完成";
                consultTime.setText("");
                consultStatus.setText(timeText);
                break;
            case 9:
                showText = "将在 <font color='#FFB300' size='16'><b>" + timeStr + " </b></font>后结束";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    consultTime.setText(Html.fromHtml(showText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    consultTime.setText(Html.fromHtml(showText));
                }
                timeText = "咨询中";
                consultStatus.setText(timeText);
                break;
            case 10:
                showText = "已等待 <font color='#FFB300' size='16'><b>" + waitTime + " </b></font>";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    consultTime.setText(Html.fromHtml(showText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    consultTime.setText(Html.fromHtml(showText));
                }
                timeText = "待接诊";
                consultStatus.setText(timeText);
                break;
        }
    }

    /**
     * Holds the consult type from the last detail response, or null before one arrives. onRefresh
     * will not page while it is null.
     */
    private Integer type;

    @Override
    @OnClick({R.id.more_func_btn, R.id.tv_send, R.id.accept_tv, R.id.not_accept_tv, R.id.audio_btn, R.id.open_show_tv, R.id.check_detail_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accept_tv:
                llCon.setVisibility(View.VISIBLE);
                llStart.setVisibility(View.GONE);
                break;
            case R.id.not_accept_tv:
                    new XPopup.Builder(getActivity()).asCustom(new AcceptBottomPopup(getActivity(),consultId,orderSn)).show();
                break;
            case R.id.open_show_tv:
                new XPopup.Builder(getActivity()).asCustom(new OpenShowPopup(getActivity(),consultId,tagTypes)).show();
                break;
            case R.id.audio_btn:
                isShow = false;
                moreFunc.setChecked(false);
                break;
            case R.id.more_func_btn:
                new XPopup.Builder(getActivity())
                        .moveUpToKeyboard(false)
                        .autoDismiss(false)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .hasBlurBg(false)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {
                                mRecyclerView.scrollToPosition(consultItemAdapter.getItemCount() - 1);
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                llCon.setVisibility(View.VISIBLE);
                                mRecyclerView.scrollToPosition(consultItemAdapter.getItemCount() - 1);
                            }
                        }).asCustom(new ConsultSelectPopup(getActivity(), memberId, memberName, memberHeadPath, consultId,type)).show();
                break;
            case R.id.tv_send:
                if (!TextUtils.isEmpty(etCon.getText().toString())) {
                    sendConsult(consultId,etCon.getText().toString(), null, null, 1);
                } else {
                    ToastUtils.showShort("请输入回复内容");
                }
                break;

            case R.id.check_detail_tv:
                HealthRecordActivity.show(getActivity(),"健康档案",memberId);
                break;
        }
    }

    private void startCountTime(Long chatTime) {
        // Any running timer is cancelled first, so two countdowns never tick at once; each tick is
        // one second apart.
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
        mDelaySender = new DelaySender(chatTime, 1000);
        mDelaySender.start();
    }

    private void stopCountTime() {
        // Does nothing if no timer is running, so calling it twice is harmless.
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(etCon.getText().toString())){
            tvSend.setVisibility(View.VISIBLE);
            moreFunc.setVisibility(View.GONE);
        }else{
            tvSend.setVisibility(View.GONE);
            moreFunc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * count is the page index of older history and grows by one on every pull that asks for a
     * page, so the first request asks for page 1. Nothing is requested until type has been set
     * from a detail response; until then a pull ends at once. memberId and userId must be numeric
     * strings, since Long.valueOf throws otherwise.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (null != type) {
            count++;
            HttpApi.loadPrevConsult(new HttpResponseHandler(new OnHTTPResponseListener() {
                @Override
                public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl requestUrl) {
                    // An empty body means there is no older history. Pulling is then switched off,
                    // and generateList returns without change because chatDetailBean is null. A
                    // non-empty page goes through generateList's branch that puts it in front of
                    // the list.
                    if (!TextUtils.isEmpty(responseString)) {
                        chatDetailBean = JSON.parseObject(responseString, ChatDetailBean.class);
                    } else {
                        chatDetailBean =null;
                        smartRefreshLayout.setEnableRefresh(false);
                    }
                    generateList();
                }

                @Override
                public void onComplete() {
                    // The refresh indicator closes after a 500 ms delay.
                    smartRefreshLayout.finishRefresh(500);
                }

                @Override
                public void onFault(String msg) {
                    // The next pull asks for this page again. A network error ends without
                    // onComplete, so the refresh is ended here too.
                    count--;
                    smartRefreshLayout.finishRefresh();
                }
            }, getActivity(), false), Long.valueOf(memberId), Long.valueOf(userId), count, type);
        } else {
            // Before type is known, the pull ends at once and count is left as it was.
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getKeyBoardStatus(boolean shown) {
        if (shown) {
            mRecyclerView.scrollToPosition(consultItemAdapter.getItemCount() - 1);
        }
    }

    /**
     * On finish it calls stopCountTime, which clears mDelaySender so the next startCountTime
     * begins fresh.
     */
    private class DelaySender extends CountDownTimer {

        public DelaySender(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            new DecimalFormat("##.##");
        }

        @Override
        public void onFinish() {
            stopCountTime();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("onHiddenChanged");
    }
    @Override
    public void onResume(){
        super.onResume();
        Logger.d("onResume");
    }
    /**
     * Replies are not added to the list here. On a non-empty response this posts event REFRESH_CONSULT_DETAIL_CODE,
     * which this same fragment handles by reloading the whole detail and rebuilding the list. A
     * sent reply therefore shows up only after that reload.
     */
    private void sendConsult(String consultId, String content, String filePath, String timeLen, int contentType) {
        HttpApi.replyConsult(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl requestUrl) {
                // Only a delivered text reply empties the input box.
                if (contentType == 1) etCon.setText("");
                if (!TextUtils.isEmpty(responseString)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("consultId", consultId);
                    map.put("status", 9);
                    EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFRESH_CONSULT_DETAIL_CODE, "刷新咨询详情", map));
                    EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFRESH_CONSULT_LIST_CODE, "刷新咨询列表", null));
                }
            }

            @Override
            public void onFault(String msg) {
                // On any fault the same fixed confirm dialog appears, whatever the cause, and the
                // server's own message is shown in a toast beside it.
                new XPopup.Builder(getActivity()).asConfirm("提示", "订单已取消，无法发送消息", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }).show();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onComplete() {
                // onComplete runs after every answer of the server, a fault included, so the
                // keyboard is hidden whichever way the server answers.
                EditTextUtil.hideKeyboard(getActivity(), etCon);
            }
        },getActivity()),content,filePath,timeLen,consultId);
    }

    /**
     * Parses the reply JSON into a row, stamps it with the current time, and uses filePaths as the
     * content when present. It then appends a row chosen by contentType with the same mapping
     * generateList uses. It does not notify the adapter, so the caller must do that.
     */
    private void localSendMsg(String content, String timeLen, int contentType) {
        ConsultListItem consultListItem = JSON.parseObject(content, ConsultListItem.class);
        consultListItem.setCreateDate(DateUtils.getCurrentDateAsString());
        if (!TextUtils.isEmpty(consultListItem.getFilePaths())) {
            consultListItem.setContent(consultListItem.getFilePaths());
        }
        switch (contentType) {
            case 0:
                list.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_TEXT, consultListItem));
                break;
            case 1:
                list.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_TEXT, consultListItem));
                break;
            case 2:
                list.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_IMG, consultListItem));
                break;
            case 3:
                list.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_VOICE, consultListItem));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops later events from reaching a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if (null == event) return;
        //消息选择模板消息后回调
        if (event.getCode() == 266 && event.getMsg().equals("chatDetail")) {
            // Template text goes out as a text reply. Each object in the path JSON array goes out
            // as its own image reply, taken from its "url" key. For example, two URLs and some
            // text make three replyConsult calls, and each successful one posts its own detail
            // refresh.
            TemplateBean templateBean = (TemplateBean) event.getObject();
            String text = templateBean.getContent();
            String path = templateBean.getPath();
            if (!TextUtils.isEmpty(text)) {
                sendConsult(consultId,text,null, null, 1);
            }
            if (!TextUtils.isEmpty(path)) {
                JSONArray pathJsonArray = JSON.parseArray(path);
                for (int i = 0; i < pathJsonArray.size(); i++) {
                    String imgUrl = ((JSONObject) pathJsonArray.get(i)).getString("url");
                    sendConsult(consultId,null,imgUrl, null,2);
                }
            }
        }else if (event.getCode() == UserConstants.WITHDRAW_REPLY_CODE){
            try {
                // The event supplies its own consultId, which shadows the field and is what gets
                // sent. A missing key or a wrong type throws, and the exception message is shown
                // in a toast. On success only the row at replyPos is removed from this fragment's
                // list.
                Map<String, Object> resultMap = (Map<String, Object>) event.getObject();
                String consultId = (String) resultMap.get("consultId");
                String replyId = (String) resultMap.get("replyId");
                int consultPos = (int) resultMap.get("consultPos");
                int replyPos = (int) resultMap.get("replyPos");
                HttpApi.withdrawReply(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl requestUrl) {
                        list.remove(replyPos);
                        consultItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                },getActivity()),consultId,replyId);
            }catch (Exception e){
                ToastUtils.showShort(e.getMessage());
            }
        } else if (event.getCode() == UserConstants.REFRESH_CONSULT_DETAIL_CODE) {
            // The event's payload is not read; the fragment always reloads its own consultId.
            // Unlike initData, this path also posts a list refresh when member info is present. It
            // clears the list before generateList so the whole list is rebuilt through the
            // first-load branch.
            try {
                HttpApi.getInstance(getActivity());
                HttpApi.openQuestionDetail(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl requestUrl) {
                        chatDetailBean = JSON.parseObject(responseString, ChatDetailBean.class);
                        if (chatDetailBean != null) {
                            type=chatDetailBean.getMainInfo().getConsultType();
                            if(chatDetailBean.getMemberInfo()!=null){
                                EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFRESH_CONSULT_LIST_CODE, "刷新咨询列表", null));
                                EventBus.getDefault().post(new BusMessageEvent(UserConstants.UPDATE_PATIENT_INFO_CODE, "更新患者信息",chatDetailBean.getMemberInfo()));
                            }
                            bindStatusHeader(chatDetailBean.getMainInfo());
                            if(chatDetailBean.getMainInfo().getStatus() == 9){
                                llCon.setVisibility(View.VISIBLE);
                            }else{
                                llCon.setVisibility(View.GONE);
                            }
                            if(chatDetailBean.getMainInfo().getStatus() == 10){
                                llStart.setVisibility(View.VISIBLE);
                            }else{
                                llStart.setVisibility(View.GONE);
                            }
                            if(chatDetailBean.getMainInfo().getStatus() != 8){
                                openShowTv.setVisibility(View.GONE);
                            }
                            orderSn = chatDetailBean.getMainInfo().getOrderSn();
                            list.clear();
                            generateList();
                        }
                    }

                    @Override
                    public void onFault(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onComplete() {
                        enableLazy(false);
                    }
                }, getActivity(), false), consultId);
            } catch (Exception e) {
                ToastUtils.showShort(e.getMessage());
            }
        }else if (event.getCode() == UserConstants.PIC_SELECT_CODE){
            try {
                // The event object's string form is sent as an image path with content type 2. A
                // null object throws, and the exception is caught and its message shown in a
                // toast.
                sendConsult(consultId,null, event.getObject().toString(), null, 2);
            }catch (Exception e){
                ToastUtils.showShort(e.getMessage());
            }
        }
    }
}
