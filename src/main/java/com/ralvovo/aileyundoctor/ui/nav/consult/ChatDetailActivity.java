/*
 * Shows one consultation's chat thread to the doctor and lets them reply with text, a recorded
 * voice clip, a picked image or a template. initData loads the question tags and the consultation
 * detail, builds two header views (status and case) and turns each chat entry into a
 * ConsultMultItem row in list, which the adapter shares. Replies go through sendConsult, which
 * appends the server's echoed item with localSendMsg and then posts a refresh event on EventBus.
 * This activity receives that event itself in onMessageEvent and updates the status header, the
 * input bar and the list. Registration on the bus happens in initWidget and is undone in
 * onDestroy, so events only arrive while the page is alive.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.bean.TemplateBean;
import com.ralvovo.aileyundoctor.bean.ChatDetailBean;
import com.ralvovo.aileyundoctor.bean.ConsultListItem;
import com.ralvovo.aileyundoctor.bean.OpenQuestionTypeBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.image.ImageGalleryActivity;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.adapter.ConsultItemAdapter;
import com.ralvovo.aileyundoctor.ui.nav.consult.adapter.PictureGridAdapter;
import com.ralvovo.aileyundoctor.ui.user.activities.HealthRecordActivity;
import com.ralvovo.aileyundoctor.ui.web.ConsultSelectPopup;
import com.ralvovo.ileyunlibrary.bean.old.FileEntity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.CollectionUtil;
import com.ralvovo.ileyunlibrary.util.DateUtils;
import com.ralvovo.ileyunlibrary.util.EditTextUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.orhanobut.logger.Logger;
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
 * Acts as its own click listener (for ButterKnife-bound views and the case header's detail link),
 * as the text watcher that swaps send and more buttons, and as the picture-row click listener.
 */
public class ChatDetailActivity extends BackActivity implements View.OnClickListener, TextWatcher, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.start_ll)
    LinearLayout llStart;
    @BindView(R.id.ll_con)
    LinearLayout llCon;

    /**
     * Only ever set to false, in the audio button case, where it is used to uncheck the
     * more-functions box.
     */
    private boolean isShow;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.more_func_btn)
    CheckBox moreFunc;
    @BindView(R.id.audio_btn)
    CheckBox audioImg;
    @BindView(R.id.consult_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.mp3_control_display)
    MP3RecordView mp3RecordView;
    @BindView(R.id.tv_con)
    TextView tvCon;
    @BindView(R.id.et_con)
    EditText etCon;
    @BindView(R.id.not_accept_tv)
    TextView not_accept_tv;
    @BindView(R.id.accept_tv)
    TextView accept_tv;
    @BindView(R.id.open_show_tv)
    TextView openShowTv;
    /**
     * Chat rows without the two header views. The same instance is handed to ConsultItemAdapter,
     * so changes here show after the adapter is notified.
     */
    private List<ConsultMultItem> list;
    private ConsultItemAdapter consultItemAdapter;
    /**
     * Starts as the intent value and is overwritten from the detail response once it arrives.
     */
    private String consultId;
    private String memberId;
    private String memberName;
    private String memberHeadPath;
    /**
     * Avatar of the replying side, taken from the last non-member chat entry while loading and
     * stamped on locally appended replies; null if no such entry exists yet.
     */
    public String headPath;
    private Integer pageNum = 1;
    private Integer pageSize = 20;
    private DelaySender mDelaySender;
    public String recoderPath;
    private long recoderTime;
    /**
     * Filled from the detail response and passed to AcceptBottomPopup.
     */
    public String orderSn;
    /**
     * Null until the detail request succeeds. The refresh event handler reads its main info, so an
     * earlier refresh event fails inside that handler's try block and shows a toast.
     */
    public ChatDetailBean chatDetailBean;
    private Integer code;
    /**
     * Stays null until questionTag succeeds, and its failure is ignored, so OpenShowPopup can
     * receive null.
     */
    private List<OpenQuestionTypeBean> tagTypes;

    /**
     * Packs the four strings into extras under the keys that initBundle reads back.
     */
    public static void show(Context context, String consultId, String memberId, String memberName, String memberHeadPath) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("consultId", consultId);
        bundle.putString("memberId", memberId);
        bundle.putString("memberName", memberName);
        bundle.putString("memberHeadPath", memberHeadPath);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Missing keys give null fields; the result of the base class decides whether the screen
        // proceeds.
        consultId = bundle.getString("consultId");
        memberId = bundle.getString("memberId");
        memberName = bundle.getString("memberName");
        memberHeadPath = bundle.getString("memberHeadPath");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    protected void initWidget() {
        // Must stay paired with the unregister in onDestroy; without it the refresh event posted
        // by sendConsult would never reach onMessageEvent and sent replies would not appear.
        EventBus.getDefault().register(this);
        mp3RecordView.setRootView(tvCon);
        mp3RecordView.setMaxtime(60);
        mp3RecordView.setOnRecordCompleteListener(new MP3RecordView.OnRecordCompleteListener() {
            @Override
            public void onComplete(String mp3, int duration) {
                // The duration is divided by 1000 with integer division, so 4500 becomes 4
                // seconds. The file goes up as the multipart field "file" typed audio/mp3, and the
                // returned file path is sent as a content type 3 reply with that second count as
                // timeLen.
                recoderPath = mp3;
                // An empty path means no recording, so nothing is uploaded.
                if (!TextUtils.isEmpty(recoderPath)) {
                    int seconds = duration / 1000;
                    File file = new File(recoderPath);
                    final RequestBody requestBody = RequestBody.create(MediaType.parse("audio/mp3"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    HttpApi.getInstance(ChatDetailActivity.this);
                    HttpApi.uploadFile(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer integer, Headers headers, String body, HttpUrl httpUrl) {
                            Logger.d(body);
                            FileEntity fileEntity = JSONObject.parseObject(body, FileEntity.class);
                            String path = fileEntity.getFilePath();
                            sendConsult(consultId, null, path, seconds + "", 3);
                        }

                        @Override
                        public void onFault(String s) {
                            ToastUtils.showShort(s);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, ChatDetailActivity.this, true), part);
                }

            }
        });
        etCon.addTextChangedListener(this);
        etCon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard; either way the list is scrolled toward its end.
                if (!hasFocus) {
                    EditTextUtil.hideKeyboard(ChatDetailActivity.this, etCon);
                }
                mRecyclerView.scrollToPosition(list.size());
            }
        });
        audioImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the hold-to-record area (the root view of mp3RecordView) in place
                // of the text box; unchecked swaps back.
                if (isChecked) {
                    tvCon.setVisibility(View.VISIBLE);
                    etCon.setVisibility(View.GONE);
                } else {
                    tvCon.setVisibility(View.GONE);
                    etCon.setVisibility(View.VISIBLE);
                }
            }
        });
        // Created before the adapter because the adapter is built on this same list.
        list = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        consultItemAdapter = new ConsultItemAdapter(list, false);
        consultItemAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                new XPopup.Builder(ChatDetailActivity.this)
                        .asBottomList("是否撤回该消息？", new String[]{"确定", "取消"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int i, String msg) {
                                        if (i == 0) {
                                            HttpApi.withdrawReply(new HttpResponseHandler(new OnHTTPResponseListener() {
                                                @Override
                                                public void onSucess(Integer integer, Headers headers, String body, HttpUrl httpUrl) {
                                                    list.remove(position);
                                                    consultItemAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onFault(String s) {
                                                    ToastUtils.showShort(s);
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            }, ChatDetailActivity.this), consultId, list.get(position).getConsultListItem().getId().toString());
                                        }
                                    }
                                })
                        .show();


                return false;
            }
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        consultItemAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(consultItemAdapter);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An image row keeps its path in content, so that single path is opened at index 0.
        switch (view.getId()) {
            case R.id.pic:
                // 只展示被点击的这一张图片
                ImageGalleryActivity.show(this, new String[]{((ConsultMultItem) adapter.getData().get(position)).getConsultListItem().getContent()}, 0);


                break;


            default:


                break;

        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Tag loading runs independently of the detail request; no ordering between the two is
        // enforced.
        HttpApi.getInstance(this).questionTag(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer integer, Headers headers, String body, HttpUrl httpUrl) {
                tagTypes = JSON.parseArray(body, OpenQuestionTypeBean.class);

            }


            @Override
            public void onComplete() {

            }

            @Override
            public void onFault(String s) {

            }
        }, this, false));


        HttpApi.getInstance(this);
        // Uses the consultId from the intent; after success the server value replaces it.
        HttpApi.openQuestionDetail(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer integer, Headers headers, String body, HttpUrl httpUrl) {
                chatDetailBean = JSON.parseObject(body, ChatDetailBean.class);
                // Header 0 is the status header and header 1 is the case header. The REFRESH_CONSULT_DETAIL_CODE handler
                // later replaces index 0 with a fresh status header, so the order matters.
                consultItemAdapter.addHeaderView(getHeaderView1(chatDetailBean.getMainInfo()), 0);

                consultItemAdapter.addHeaderView(getHeaderView2(chatDetailBean.getMainInfo(), ChatDetailActivity.this), 1);
                // Title reads as name(sex age): sex 0 with age 30 gives "Name(女 30)", while any
                // other sex value is printed as its number.
                getmTitleBar().setTitle(chatDetailBean.getMemberInfo().getMemberName() + "(" + (chatDetailBean.getMemberInfo().getSex() == 0 ? "女" : chatDetailBean.getMemberInfo().getSex()) + " " + chatDetailBean.getMemberInfo().getAge() + ")");
                // Status picks the bottom area: 9 shows the input bar, 10 the accept/decline
                // panel, 8 the open-show link; any other status hides all three.
                if (chatDetailBean.getMainInfo().getStatus() == 9) {
                    llCon.setVisibility(View.VISIBLE);
                } else {
                    llCon.setVisibility(View.GONE);
                }
                if (chatDetailBean.getMainInfo().getStatus() == 10) {
                    llStart.setVisibility(View.VISIBLE);
                } else {
                    llStart.setVisibility(View.GONE);
                }
                if (chatDetailBean.getMainInfo().getStatus() == 8) {
                    openShowTv.setVisibility(View.VISIBLE);
                } else {
                    openShowTv.setVisibility(View.GONE);

                }
                orderSn = chatDetailBean.getMainInfo().getOrderSn();
                consultId = chatDetailBean.getMainInfo().getConsultId().toString();

                // Member entries become ASK rows with the member avatar; all others become ANSWER
                // rows with the user avatar and also update headPath, so after the loop it holds
                // the last such avatar. Content types 0 and 1 both map to text, 2 to image, 3 to
                // voice; any other value adds no row.
                for (int i = 0; i < chatDetailBean.getChatList().size(); i++) {
                    ChatDetailBean.ChatItem item = chatDetailBean.getChatList().get(i);
                    ConsultListItem consultListItem = new ConsultListItem();
                    consultListItem.setContent(item.getContent());
                    consultListItem.setCreateDate(item.getCreateDate());
                    consultListItem.setId(item.getReplyId());
                    consultListItem.setTimeLen(item.getTimeLen());
                    if (item.getUserType().equals("member")) {
                        consultListItem.setMemberHeadPath(item.getHeadPath());

                        int contentType=item.getContentType();
                        switch (contentType){
                            case 0:
                                list.add(new ConsultMultItem(ConsultItemAdapter.ASK_TEXT, consultListItem));
                                break;
                            case 1:
                                list.add(new ConsultMultItem(ConsultItemAdapter.ASK_TEXT, consultListItem));
                                break;
                            case 2:
                                list.add(new ConsultMultItem(ConsultItemAdapter.ASK_IMG, consultListItem));
                                break;
                            case 3:
                                list.add(new ConsultMultItem(ConsultItemAdapter.ASK_VOICE, consultListItem));
                                break;
                        }
                    } else {
                        consultListItem.setUserHeadPath(item.getHeadPath());
                        headPath = item.getHeadPath();
                        int contentType=item.getContentType();
                        switch (contentType){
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

                }

                // One notify after the whole loop rather than per row.
                consultItemAdapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(list.size());

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFault(String s) {
                ToastUtils.showShort(s);
            }
        }, this, false), consultId);
    }

    /**
     * Builds the status header. The wait time is the difference between now and createDate parsed
     * as "yyyy-MM-dd HH:mm" and is computed for every status. Statuses 0, 7 and 8 clear the time
     * line; 10 shows the wait time in bold amber; 9 shows the round limit, e.g. unit 3 gives "将在
     * 3回合/24小时 后结束". Other statuses keep the layout's default text.
     */
    private View getHeaderView1(ChatDetailBean.MainInfo mainInfo) {
        View headerView = getLayoutInflater().inflate(R.layout.chat_detail_header1, null);
        TextView status = headerView.findViewById(R.id.consult_status);
        TextView questionTime = headerView.findViewById(R.id.question_time);
        String waitTime = DateUtils.getDatePoor(new Date(), DateUtils.parseDate(mainInfo.getCreateDate(), "yyyy-MM-dd HH:mm"));
        Logger.d(waitTime);
        String message = mainInfo.getUnit() + "回合/24小时";

        switch (mainInfo.getStatus()) {

            case 0:
                questionTime.setText("");
                status.setText("待支付");
                break;

            case 7:
                questionTime.setText("");
                status.setText("已取消");
                break;

            case 8:
                questionTime.setText("");
                status.setText("已完成");
                break;
            case 10:

                String content2 = "已等待 <font color='#FFB300' size='16'><b>" + waitTime + " </b></font>";
                // On API 24 and later the flag overload of Html.fromHtml is used, since the
                // one-argument form is deprecated there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    questionTime.setText(Html.fromHtml(content2, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    questionTime.setText(Html.fromHtml(content2));
                }

                status.setText("待接诊");
                break;
            case 9:

                String content = "将在 <font color='#FFB300' size='16'><b>" + message + " </b></font>后结束";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    questionTime.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    questionTime.setText(Html.fromHtml(content));
                }
                status.setText("咨询中");
                break;

        }
        return headerView;


    }

    /**
     * Builds the case header: the detail link is wired to the given listener (this activity, which
     * opens the health record), the case text is shown, and the case pictures fill a four-column
     * grid. Tapping a picture opens the gallery with all case pictures, starting at the tapped
     * one.
     */
    private View getHeaderView2(ChatDetailBean.MainInfo mainInfo, View.OnClickListener listener) {
        View headerView = getLayoutInflater().inflate(R.layout.chat_detail_header2, null);
        headerView.findViewById(R.id.check_detail_tv).setOnClickListener(listener);
        TextView caseTextTv = headerView.findViewById(R.id.case_tv);
        RecyclerView caseRecyclerView = headerView.findViewById(R.id.case_rv);
        caseTextTv.setText(mainInfo.getContent());
        List<String> pics = mainInfo.getFileList();
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(R.layout.item_pic_grid, pics);

        pictureGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImageGalleryActivity.show(ChatDetailActivity.this, CollectionUtil.toArray(pics, String.class), position);

            }
        });
        caseRecyclerView.setLayoutManager(manager);
        caseRecyclerView.setHasFixedSize(true);
        caseRecyclerView.setAdapter(pictureGridAdapter);
        return headerView;


    }

    /**
     * The left icon is also routed here through getIconClickListener, so both paths finish the
     * page.
     */
    @OnClick({R.id.left_iv_icon, R.id.tv_send, R.id.more_func_btn, R.id.check_detail_tv, R.id.audio_btn,R.id.not_accept_tv,R.id.accept_tv,R.id.open_show_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv_icon:
                finish();

                break;
            case R.id.not_accept_tv:
                // Decline opens AcceptBottomPopup with the consultation and order numbers; this
                // code makes no request itself.
                new XPopup.Builder(this)

                        .asCustom(new AcceptBottomPopup(this,consultId,orderSn))
                        .show();
                break;
            case R.id.accept_tv:
                // Accepting only swaps the panels locally; no request is made here.
                llCon.setVisibility(View.VISIBLE);
                llStart.setVisibility(View.GONE);

                break;
            case R.id.open_show_tv:
                new XPopup.Builder(this)

                        .asCustom(new OpenShowPopup(this,consultId,tagTypes))
                        .show();
                break;
            case R.id.audio_btn:
                // Tapping the voice toggle closes the more-functions state by unchecking that box.
                isShow = false;
                moreFunc.setChecked(isShow);
                break;

            case R.id.tv_send:
                // Non-empty text goes out as content type 1; empty text only shows a toast.
                if (!TextUtils.isEmpty(etCon.getText().toString())) {
                    sendConsult(consultId, etCon.getText().toString(), null, null, 1);
                } else {
                    ToastUtils.showShort("请输入回复内容");
                }
                break;
            case R.id.more_func_btn:
                // While the selection popup is open the input bar is hidden, and it is restored on
                // dismiss; both callbacks scroll the list toward its end.
                new XPopup.Builder(this).moveUpToKeyboard(false)//弹窗不随软键盘上移
                        .autoDismiss(false)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .hasBlurBg(false)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onDismiss(BasePopupView pop) {
                                llCon.setVisibility(View.VISIBLE);
                                mRecyclerView.scrollToPosition(list.size());


                            }

                            @Override
                            public void onShow(BasePopupView pop) {
                                llCon.setVisibility(View.GONE);
                                mRecyclerView.scrollToPosition(list.size());

                            }
                        }).asCustom(new ConsultSelectPopup(this, memberId, memberName, memberHeadPath, consultId, 2))
                        .show();
                break;
            case R.id.check_detail_tv:
                // 健康档案
                HealthRecordActivity.show(this, "健康档案", memberId);


                break;


        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 消息倒计时
     */
    private void startCountTime(Long recordTime) {
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
        mDelaySender = new DelaySender(recordTime, 1000);
        mDelaySender.start();
    }

    private void stopCountTime() {
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(etCon.getText().toString())) {
            tvSend.setVisibility(View.VISIBLE);
            moreFunc.setVisibility(View.GONE);
        } else {
            tvSend.setVisibility(View.GONE);
            moreFunc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On finish it calls stopCountTime, which cancels the timer and clears mDelaySender.
     */
    private class DelaySender extends CountDownTimer {

        public DelaySender(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            DecimalFormat df = new DecimalFormat("##.##");

        }

        @Override
        public void onFinish() {
            stopCountTime();

        }
    }

    @Override
    protected String getTitleRes() {
        // The intent's member name is the title until the detail response sets the full title.
        return memberName;
    }

    @Override
    protected int getContentView() {
        return R.layout.chat_detail_popup;
    }

    /**
     * Posts a reply and appends it locally once the server returns a non-empty body. contentType 1
     * is text, 2 is an image path and 3 is an audio path with timeLen. The input box is cleared
     * only when a text reply has been delivered.
     */
    private void sendConsult(String consultId, String content, String path, String timeLen, int contentType) {
        HttpApi.replyConsult(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer integer, Headers headers, String body, HttpUrl httpUrl) {
                // Runs on any successful response for a text reply, before the body is checked.
                if (contentType == 1) etCon.setText("");
                if (!TextUtils.isEmpty(body)) {


                    // localSendMsg only adds to list. This activity is registered on the bus, so
                    // it also receives the REFRESH_CONSULT_DETAIL_CODE event posted next, and that handler calls
                    // notifyItemInserted to show the new row.
                    localSendMsg(body, timeLen, contentType);
                    // Only reached when the body is non-empty; an empty body leaves list and
                    // header unchanged.
                    Map<String, Object> map = new HashMap<>();
                    map.put("consultId", consultId);
                    // Status 9 is the value that makes the REFRESH_CONSULT_DETAIL_CODE handler show the input bar and
                    // redraw the status header as "咨询中".
                    map.put("status", 9);
                    EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFRESH_CONSULT_DETAIL_CODE, "刷新咨询详情列表", map));
                }


            }

            @Override
            public void onFault(String s) {
                ToastUtils.showShort(s);
            }

            @Override
            public void onComplete() {
                // Called after the request ends, whatever its outcome.
                EditTextUtil.hideKeyboard(ChatDetailActivity.this, etCon);

            }
        }, this), content, path, timeLen, consultId);
    }

    /**
     * Parses the server's echoed reply, stamps it with the current time and headPath, and for
     * image or voice replies copies filePaths into content so the row renders the stored file.
     * Content types 0 and 1 both add a text row; any other type adds nothing.
     */
    private void localSendMsg(String body, String timeLen, int contentType) {
        ConsultListItem consultListItem = JSON.parseObject(body, ConsultListItem.class);

        consultListItem.setCreateDate(DateUtils.getCurrentDateAsString());
        consultListItem.setUserHeadPath(headPath);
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
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        // 返回按钮的点击由本页的 onClick 处理
        return this;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no bus event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent message) {
        // An event with code 266 tagged "chatDetail" carries a TemplateBean whose content is sent
        // as a text reply; empty content is ignored.
        if (message != null && message.getCode() == 266 && message.getMsg().equals("chatDetail")) {
            String msg = ((TemplateBean) message.getObject()).getContent();
            if (!TextUtils.isEmpty(msg)) {
                sendConsult(consultId, msg, null, null, 1);
            }


        } else if (message != null && message.getCode() == UserConstants.WITHDRAW_REPLY_CODE) {


            try {
                // The map must hold consultId and replyId as strings and consultPos and replyPos
                // as integers; a missing key or wrong type throws here and is shown as a toast. On
                // success the row at replyPos is removed.
                Map<String, Object> params = (Map<String, Object>) message.getObject();
                String consultId = (String) params.get("consultId");
                String replyId = (String) params.get("replyId");
                int consultPos = (int) params.get("consultPos");
                int replyPos = (int) params.get("replyPos");
                HttpApi.withdrawReply(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer integer, Headers headers, String body, HttpUrl httpUrl) {
                        list.remove(replyPos);
                        consultItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(String s) {
                        ToastUtils.showShort(s);
                    }

                    @Override
                    public void onComplete() {

                    }
                }, this), consultId, replyId);
            } catch (Exception e) {
                ToastUtils.showShort(e.getMessage());
            }


        } else if (message != null && message.getCode() == UserConstants.REFRESH_CONSULT_DETAIL_CODE) {


            try {
                // The accept/decline panel is always hidden on refresh. Status is parsed from its
                // string form, so both 9 and "9" show the input bar; the status header at index 0
                // is then rebuilt from the updated main info.
                llStart.setVisibility(View.GONE);
                Map<String, Object> params = (Map<String, Object>) message.getObject();
                ChatDetailBean.MainInfo mainInfo=chatDetailBean.getMainInfo();
                mainInfo.setStatus(Integer.valueOf(params.get("status").toString()));
                if (Integer.valueOf(params.get("status").toString())==9){
                    llCon.setVisibility(View.VISIBLE);

                }else{
                    llCon.setVisibility(View.GONE);
                }
                consultItemAdapter.setHeaderView(getHeaderView1(mainInfo), 0);
                consultItemAdapter.notifyItemInserted(list.size());
                mRecyclerView.scrollToPosition(list.size());
            } catch (Exception e) {
                ToastUtils.showShort(e.getMessage());
            }


        }else if (message != null && message.getCode() ==UserConstants.PIC_SELECT_CODE) {


            try {
                // The event object's string form is used as the image path and sent as a content
                // type 2 reply.
                sendConsult(consultId,null,message.getObject().toString(),null,2);
            } catch (Exception e) {
                ToastUtils.showShort(e.getMessage());
            }


        }

    }
}
