/*
 * Shows a member's consultation records in a list and lets the doctor reply to one of them with
 * text, a template, a voice recording or a picture. initData loads the records for the "memberId"
 * argument into the shared list field, which the adapter displays. Tapping a row's reply control
 * stores that row's id and adapter position in consultId and pos, and each send path ends in
 * sendConsult, which reads those fields. Audio and images are uploaded first, and the returned
 * server path is passed on as the reply's file. EventBus messages, registered in initWidget and
 * unregistered in onDestroy, trigger template sends, reply withdrawal and status refreshes on rows
 * matched by id or position.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.ralvovo.aileyundoctor.adapter.MyDividerItemDecoration;
import com.ralvovo.aileyundoctor.bean.TemplateBean;
import com.ralvovo.aileyundoctor.bean.ConsultDetailItem;
import com.ralvovo.aileyundoctor.bean.ConsultListItem;
import com.ralvovo.aileyundoctor.bean.ConsultReplyBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.nav.consult.adapter.ConsultRecordAdapter;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.bean.base.SimplePageBean;
import com.ralvovo.ileyunlibrary.bean.old.FileEntity;
import com.ralvovo.ileyunlibrary.constant.Constant;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.EditTextUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.logger.Logger;
import com.view.MP3RecordView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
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

public class ConsultFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    @BindView(R.id.consult_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_con)
    LinearLayout llCon;
    @BindView(R.id.tv_con)
    TextView tvCon;
    @BindView(R.id.et_con)
    EditText etCon;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_more_function)
    LinearLayout moreFuncPanel;
    @BindView(R.id.audio_btn)
    CheckBox audioImg;
    @BindView(R.id.more_func_btn)
    CheckBox moreFunc;
    @BindView(R.id.mp3_control_display)
    MP3RecordView mp3RecordView;

    @BindView(R.id.select_pic)
    ImageView imageView;
    @BindView(R.id.template_btn)
    ImageView templateBtn;
    /**
     * Handles row child clicks. Its data is the same list object as the field below once initData
     * has called setNewData.
     */
    private ConsultRecordAdapter consultRecordAdapter;
    /**
     * The records shown in the list. The adapter is built while this is still null and is given
     * the parsed list later, so the handlers that index it depend on data having loaded.
     */
    private List<ConsultDetailItem> list;
    /**
     * Whether the reply bar llCon is meant to be open. The row child click handler sets it back to
     * false before it looks at which control was tapped.
     */
    private boolean showInputll;
    /**
     * The current reply target: the id of the row whose reply control was last tapped. Every send
     * reads it, and a missing id blocks the send.
     */
    private String consultId;
    /**
     * pos is the adapter position that goes with consultId. Both are set together in the row click
     * handler, and both are cleared together after a type "0" reply succeeds or when any other row
     * control is tapped.
     */
    private Integer pos, code;

    /**
     * Only one page is requested: page 1 with 20 records. Nothing in this class changes these
     * values.
     */
    private Integer pageNum = 1, pageSize = 20;

    /**
     * Packs the three ids into the argument bundle. Of these, only "memberId" is read in this
     * class, by initData.
     */
    public static ConsultFragment newInstance(String memberId, String consultId, String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        bundle.putString("consultId", consultId);
        bundle.putString("unitId", unitId);
        ConsultFragment consultFragment = new ConsultFragment();
        consultFragment.setArguments(bundle);
        return consultFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Starts with the more-functions panel hidden and its toggle unchecked, which matches
        // isShow's default of false.
        moreFuncPanel.setVisibility(View.GONE);
        moreFunc.setChecked(false);
        EventBus.getDefault().register(this);
        etCon.addTextChangedListener(this);
        // A checked audio toggle shows tvCon in place of the text field. tvCon is also the view
        // handed to the recorder below. Unchecking restores the text field.
        audioImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

        mp3RecordView.setRootView(tvCon);

        mp3RecordView.setOnRecordCompleteListener(new MP3RecordView.OnRecordCompleteListener() {
            @Override
            public void onComplete(String filePath, int duration) {
                // A recording is uploaded only when a reply target is set. Otherwise a toast
                // reports the empty consult id and the file is not sent.
                if(!TextUtils.isEmpty(consultId)) {
                    recoderPath=filePath;
                    // Integer division truncates: a duration of 4500 becomes 4, which is later
                    // sent as the string "4" in sendConsult's bak argument.
                    int seconds = duration / 1000;
                    File file = new File(filePath);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("audio/mp3"), file);
                    // The upload is a multipart form part named "file" that carries the file's own
                    // name. The two image upload paths use the same form.
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    HttpApi.getInstance(getActivity());
                    HttpApi.uploadFile(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl httpUrl) {
                            Logger.d(responseString);
                            // The upload response is parsed as a FileEntity. Its filePath is the
                            // server path, passed as the reply's file together with the seconds.
                            String url = JSONObject.parseObject(responseString, FileEntity.class).getFilePath();
                            sendConsult(consultId, null, url, seconds + "");
                        }

                        @Override
                        public void onFault(String message) {
                            ToastUtils.showShort(message);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, getActivity()), filePart);
                }else{
                    ToastUtils.showShort("咨询id为空");
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        consultRecordAdapter = new ConsultRecordAdapter(R.layout.item_consult_detail, list);
        consultRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any row child tap first clears the reply target, hides the reply bar and hides
                // the keyboard. Only the two reply cases below then set a new target.
                consultId = null;
                pos = null;
                showInputll = false;
                llCon.setVisibility(View.GONE);
                EditTextUtil.hideKeyboard(getActivity(), etCon);

                switch (view.getId()) {
                    case R.id.tv_preview:
                        // Preview opens the chat detail screen with the row's id, member id,
                        // member name and head path.
                        ChatDetailActivity.show(getActivity(), list.get(position).getId(),
                                list.get(position).getMemberId(), list.get(position).getMemberName(),
                                list.get(position).getHeadPath());
                        break;
                    case R.id.tv_reply:     //回复
                        // Only rows of type "0" are replied to inline through the bar. For other
                        // types the reply control opens the chat screen, just like preview.
                        if (list.get(position).getType().equals("0")) {
                            if (!showInputll) {
                                showInputll = true;
                                llCon.setVisibility(View.VISIBLE);
                            } else {
                                showInputll = false;
                                llCon.setVisibility(View.GONE);
                            }
                            consultId = list.get(position).getId();
                            pos = position;
                        } else {
                            ChatDetailActivity.show(getActivity(), list.get(position).getId(),
                                    list.get(position).getMemberId(), list.get(position).getMemberName(),
                                    list.get(position).getHeadPath());
                        }
                        break;
                    // A second-round reply sets the target whatever the row's type, so its sent
                    // reply is appended locally only if that row is of type "0".
                    case R.id.re_reply_tv:  //回复二次回复框
                        if (!showInputll) {
                            showInputll = true;
                            llCon.setVisibility(View.VISIBLE);
                        } else {
                            showInputll = false;
                            llCon.setVisibility(View.GONE);
                        }
                        consultId = list.get(position).getId();
                        pos = position;
                        break;
                    case R.id.re_ask_tv:    //提问
                        // Re-ask sends the row id to UpdateReconsultStatus and shows the raw
                        // response string as a toast on success.
                        HttpApi.getInstance(getActivity());
                        HttpApi.UpdateReconsultStatus(new HttpResponseHandler(new OnHTTPResponseListener() {
                            @Override
                            public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl httpUrl) {
                                ToastUtils.showShort(responseString);
                            }

                            @Override
                            public void onFault(String message) {
                                ToastUtils.showShort(message);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }, getActivity()), list.get(position).getId());
                        break;
                    case R.id.consult_withdraw_tv:
                        // Withdraw opens a bottom popup with the row's id and code. The popup's
                        // outcome is not handled in this method.
                        new XPopup.Builder(getActivity())
                                .asCustom(new AcceptBottomPopup(getActivity(), list.get(position).getId(), list.get(position).getCode()))
                                .show();
                        break;
                }
            }
        });
        //recycler的分隔线
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, false);
        myDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divide_line));
        mRecyclerView.addItemDecoration(myDividerItemDecoration);
        // The decoration is added before the adapter is attached, so dividers appear from the
        // first layout.
        mRecyclerView.setAdapter(consultRecordAdapter);
    }

    @Override
    protected void initData() {
        HttpApi.getInstance(getActivity());
        HttpApi.getConsultDetail(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl httpUrl) {
                SimplePageBean simplePageBean = JSON.parseObject(responseString, SimplePageBean.class);
                // getRecords is serialised back to JSON and parsed again, so that each record
                // becomes a ConsultDetailItem.
                list = JSON.parseArray(JSON.toJSONString(simplePageBean.getRecords()), ConsultDetailItem.class);
                // The adapter is handed this same list object, so later in-place edits in this
                // class followed by notify calls appear on screen.
                consultRecordAdapter.setNewData(list);

                // The first record's member details are cached in preferences. Age is stored with
                // a suffix, so "35" becomes "35岁", while an empty age or "0" becomes "未填写". Empty
                // bak and tag become "", and a null black flag becomes false.
                if (list != null && list.size() > 0) {
                    QYSharedPreference.getInstance().put("age",
                            TextUtils.isEmpty(list.get(0).getAge()) || list.get(0).getAge().equals("0") ? "未填写" : list.get(0).getAge() + "岁");
                    QYSharedPreference.getInstance().put("bak",
                            TextUtils.isEmpty(list.get(0).getBak()) ? "" : list.get(0).getBak());
                    QYSharedPreference.getInstance().put("tag",
                            TextUtils.isEmpty(list.get(0).getTagName()) ? "" : list.get(0).getTagName());
                    QYSharedPreference.getInstance().put("black",
                            list.get(0).getBlack() == null ? false : list.get(0).getBlack()
                    );
                }
            }

            @Override
            public void onFault(String message) {

            }

            @Override
            public void onComplete() {

            }
        }, getActivity(), true), pageNum, pageSize, getArguments().getString("memberId"), null, null);
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }


    /**
     * Every tap first hides the more-functions panel and the keyboard. The more-functions case may
     * then reopen the panel. Most other cases also reset isShow and uncheck the toggle, so the
     * panel state stays consistent.
     */
    @OnClick({R.id.tv_send, R.id.select_pic, R.id.audio_btn, R.id.et_con, R.id.more_func_btn,R.id.template_btn, R.id.consult_rv})
    @Override
    public void onClick(View v) {
        moreFuncPanel.setVisibility(View.GONE);
        EditTextUtil.hideKeyboard(getActivity(), etCon);
        switch (v.getId()) {
            case R.id.select_pic:
                isShow = false;
                moreFunc.setChecked(false);
                // In the picker, index 0 opens the camera with a 1:1 crop at 200 by 200, and index
                // 1 opens the album for a single uncropped pick. "取消" is index 2; it falls to the
                // default case and does nothing. The results come back in onActivityResult under
                // the two request codes.
                new XPopup.Builder(getContext())
                        .asBottomList("",
                                new String[]{"拍照", "从手机相册选择", "取消"},
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (position) {
                                            case 0:
                                                ISCameraConfig config = new ISCameraConfig.Builder().needCrop(true).cropSize(1, 1, 200, 200)
                                                        .build();
                                                ISNav.getInstance().toCameraActivity(ConsultFragment.this, config, Constant.REQUEST_CAMERA_CODE);
                                                break;
                                            case 1:
                                                ISListConfig listConfig = new ISListConfig.Builder()
                                                        .multiSelect(false)   // 是否多选
                                                        .rememberSelected(false)  // 重新加载时是否记住已选择的图片
                                                        .btnBgColor(Color.WHITE)  // 完成按钮背景色
                                                        .btnTextColor(Color.parseColor("#353535"))   // 完成按钮文本颜色
                                                        .statusBarColor(Color.WHITE)  // 状态栏颜色
                                                        .backResId(R.mipmap.button_back_black) // 返回按钮图标
                                                        .title("图片")   // 标题
                                                        .titleColor(Color.parseColor("#353535"))   // 标题文字颜色
                                                        .titleBgColor(Color.WHITE)   // 标题栏背景色
                                                        .statusBarColor(Color.WHITE)  // 状态栏颜色
                                                        .needCrop(false)   // 是否裁剪
                                                        .needCamera(false)// 第一个是否显示相机
                                                        .maxNum(1)   // 最大选择图片数
                                                        .build();
                                                ISNav.getInstance().toListActivity(ConsultFragment.this, listConfig, Constant.REQUEST_LIST_CODE);
                                                break;
                                            default:
                                        }
                                    }
                                }
                        )
                        .show();
                break;
            case R.id.template_btn:
                isShow = false;
                // The popup gets the current consultId and the "chatList" tag. The tag is what
                // onMessageEvent matches when the picked template comes back.
                new XPopup.Builder(getContext()).autoDismiss(true).moveUpToKeyboard(false).asCustom(new ConsultTemplatePopup(getContext(),consultId,"chatList")).show();
                break;
            case R.id.tv_send:
                isShow = false;
                moreFunc.setChecked(false);
                // Only non-empty text is sent. The field is emptied in sendConsult's success
                // callback, not here, so a failed send keeps the typed text.
                if (etCon.getText() != null && !TextUtils.isEmpty(etCon.getText())) {
                    sendConsult(consultId, etCon.getText().toString(), null, null);
                }
                break;
            case R.id.audio_btn:
                isShow = false;
                moreFunc.setChecked(false);
                break;
            case R.id.et_con:
                isShow = false;
                moreFunc.setChecked(false);
                break;
            case R.id.more_func_btn:
                // A CheckBox flips its checked state before the click reaches this method. A tap
                // that checks it while the panel is closed opens the panel. A second tap unchecks
                // it and falls to the else branch, which hides the panel.
                if (moreFunc.isChecked() && !isShow) {
                    isShow = true;
                    moreFuncPanel.setVisibility(View.VISIBLE);
                } else {
                    isShow = false;
                    moreFuncPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.consult_rv:
                // Tapping the list hides the keyboard for whatever view has focus and closes the
                // reply bar.
                if (getActivity().getCurrentFocus() != null) {
                    hideKeyBoard(getActivity().getCurrentFocus().getWindowToken());
                }
                llCon.setVisibility(View.GONE);
                break;
        }
    }

    //调用接口
    private void sendConsult(String consultId, String message, String filePath, String bak) {
        if(!TextUtils.isEmpty(consultId)) {
            // The row is taken now, with consultId: another send may clear the field before this
            // one answers.
            Integer pos = this.pos;
            // The reply API takes message, filePath, bak and consultId in that order. The id is
            // sent as it was passed in, not re-read from the field.
            HttpApi.replyConsult(new HttpResponseHandler(new OnHTTPResponseListener() {
                @Override
                public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl httpUrl) {
                    // Only a delivered text reply empties the input field, whatever the row's type.
                    if (!TextUtils.isEmpty(message)) etCon.setText("");
                    // Only type "0" rows get the reply appended locally, other types are left for
                    // the chat screen.
                    if (list.get(pos).getType().equals("0")) {
                        //回复的数据
                        ConsultReplyBean consultReplyBean = JSON.parseObject(responseString, ConsultReplyBean.class);
                        List<ConsultListItem> consultList = list.get(pos).getConsultList();
                        ConsultListItem listItem = new ConsultListItem();
                        listItem.setCreateDate(consultReplyBean.getCreateDate());
                        // The head path comes from the logged-in user rather than from the
                        // response.
                        listItem.setUserHeadPath(AccountHelper.getUser().getHeadPath());
                        listItem.setUserId(consultReplyBean.getUserId());
                        listItem.setUserName(consultReplyBean.getUserName());
                        listItem.setId(consultReplyBean.getId());
                        // The row is marked as replied ("1") before the new entry is added, so the
                        // redraw shows both changes together.
                        list.get(pos).setReplyStatus("1");
                        listItem.setUserType("user");
                        // The local copy takes its content in this order: text first, then the
                        // file path as a one-element file list, then bak written onto the row. An
                        // audio reply sets both filePath and bak, so only the file list is filled
                        // and the row's bak stays unchanged.
                        if (!TextUtils.isEmpty(message)) {
                            listItem.setContent(message);

                        } else if (!TextUtils.isEmpty(filePath)) {
                            List<String> strings = new ArrayList<>();
                            strings.add(filePath);
                            listItem.setFileList(strings);
                        } else if(!TextUtils.isEmpty(bak)){
                            list.get(pos).setBak(bak);
                        }

                        // The extended reply list is set back on the row, and only that row is
                        // redrawn.
                        consultList.add(listItem);
                        list.get(pos).setConsultList(consultList);
                        consultRecordAdapter.notifyItemChanged(pos);
                        // Closes the bar and clears the target, so the next send needs a fresh tap
                        // on a reply control.
                        llCon.setVisibility(View.GONE);
                        ConsultFragment.this.pos = null;
                        ConsultFragment.this.consultId = null;
                    }
                }

                @Override
                public void onFault(String message) {
                    ToastUtils.showShort(message);
                }

                @Override
                public void onComplete() {
                    // onComplete runs after success or fault alike, so the keyboard is hidden
                    // either way.
                    EditTextUtil.hideKeyboard(getActivity(), etCon);
                }
            }, getActivity(), true), message, filePath, bak, consultId);
        }else{
            ToastUtils.showShort("咨询id为空");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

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
     * Mirrors whether the more-functions panel is open. Only the more-functions click sets it to
     * true.
     */
    private boolean isShow;
    /**
     * Path of the last recording, set in the recorder callback before that recording is uploaded.
     */
    public String recoderPath;

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in initWidget and is done before the base
        // class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //单张图片
        if (requestCode == Constant.REQUEST_CAMERA_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The camera returns one path in the "result" string extra. It is uploaded as
            // image/jpeg, and a non-empty server path is sent as a picture reply to the current
            // target.
            String picPath = data.getStringExtra("result");
            File file = new File(picPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            HttpApi.getInstance(getActivity());
            HttpApi.uploadImage(new HttpResponseHandler(new OnHTTPResponseListener() {
                @Override
                public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl httpUrl) {
                    Logger.d(responseString);
                    String url = JSONObject.parseObject(responseString, FileEntity.class).getFilePath();
                    if (!TextUtils.isEmpty(url)) {
                        sendConsult(consultId, null, url, null);
                    } else {
                        ToastUtils.showShort("上传图片地址为空");
                    }
                }

                @Override
                public void onFault(String message) {
                    ToastUtils.showShort(message);
                }

                @Override
                public void onComplete() {

                }
            }, getActivity()), filePart);
            //相册图片
        } else if (requestCode == Constant.REQUEST_LIST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The album returns a list in "result". With multiSelect off and maxNum set to 1 it
            // holds one path, and only the first entry is used.
            List<String> pathList = data.getStringArrayListExtra("result");
            File file = new File(pathList.get(0));
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            HttpApi.getInstance(getActivity());
            HttpApi.uploadImage(new HttpResponseHandler(new OnHTTPResponseListener() {
                @Override
                public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl httpUrl) {
                    Logger.d(responseString);
                    String url = JSONObject.parseObject(responseString, FileEntity.class).getFilePath();
                    if (!TextUtils.isEmpty(url)) {
                        sendConsult(consultId, null, url, null);
                    } else {
                        ToastUtils.showShort("上传图片地址为空");
                    }
                }

                @Override
                public void onFault(String message) {
                    ToastUtils.showShort(message);
                }

                @Override
                public void onComplete() {

                }
            }, getActivity(),true), filePart);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent messageBusEvent) {
        // Code 266 tagged "chatList" carries the TemplateBean picked from this screen's popup; it is
        // sent to the current reply target.
        if (messageBusEvent != null && messageBusEvent.getCode() == 266 && messageBusEvent.getMsg().equals("chatList")) {
            // The template's text is sent as a text reply to the current consultId. Empty content
            // is ignored.
            String content = ((TemplateBean) messageBusEvent.getObject()).getContent();
            if (!TextUtils.isEmpty(content)) {
                sendConsult(consultId, content, null, null);
            }
        } else if (messageBusEvent != null && messageBusEvent.getCode() == UserConstants.WITHDRAW_REPLY_CODE) {
            try {
                // The payload must be a map with the keys consultId, replyId, consultPos and
                // replyPos. A missing key or a wrong type throws while it is unpacked, and the
                // catch shows the exception message as a toast.
                Map map = (Map) messageBusEvent.getObject();
                String consultId = (String) map.get("consultId");
                String replyId = (String) map.get("replyId");
                int consultPos = (int) map.get("consultPos");
                int replyPos = (int) map.get("replyPos");

                HttpApi.withdrawReply(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer statusCode, Headers headers, String responseString, HttpUrl httpUrl) {
                        // Removes the reply at replyPos from the row at consultPos, so both
                        // positions must still refer to the same items when the server answers.
                        list.get(consultPos).getConsultList().remove(replyPos);
                        consultRecordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onComplete() {

                    }
                }, getActivity()), consultId, replyId);
            } catch (Exception e) {
                ToastUtils.showShort(e.getMessage());
            }
        } else if (messageBusEvent != null && messageBusEvent.getCode() == 256) {

            // The payload is a consult id. The first row with that id is marked replied ("1"), and
            // if no row matches, nothing changes.
            if (messageBusEvent.getObject() == null) return;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(messageBusEvent.getObject().toString())) {
                    list.get(i).setReplyStatus("1");
                    consultRecordAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (messageBusEvent != null && messageBusEvent.getCode() == UserConstants.REFRESH_CONSULT_DETAIL_CODE) {
            try {
                Map map = (Map) messageBusEvent.getObject();
                // A missing consultId throws and is shown as a toast. A missing status or wording
                // becomes "", and both values are written to the first row whose id matches.
                String consultId = map.get("consultId").toString();
                String status;
                if (map.get("status") == null) {
                    status = "";
                } else
                    status = map.get("status").toString();
                String wording = "";
                if (map.get("wording") != null) wording = map.get("wording").toString();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId().equals(consultId)) {
                        list.get(i).setReplyStatus(status);
                        list.get(i).setWithDrawReason(wording);
                        consultRecordAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } catch (Exception e) {
                ToastUtils.showShort(e.getMessage());
            }
        }
    }


}
