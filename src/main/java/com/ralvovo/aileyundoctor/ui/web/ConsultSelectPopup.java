/*
 * Bottom popup, opened from a consult chat, that gathers images and sends each one to the server.
 * It shows up to 20 gallery photos in a horizontal strip where the user can tick at most 9. It
 * also offers the camera, the full gallery picker, a reply-template popup and, for video consults,
 * a video call. Each image goes through uploadPic as its own multipart request, and a successful
 * reply posts the server's file path on EventBus under PIC_SELECT_CODE. Every click handled by
 * onClick dismisses the popup, but picker and upload callbacks keep running after that.
 */
package com.ralvovo.aileyundoctor.ui.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.ImageSelAdapter;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.nav.TRTCVideoCallActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultTemplatePopup;
import com.ralvovo.aileyundoctor.util.GalleryUtil;
import com.ralvovo.aileyundoctor.util.GlideEngine;
import com.ralvovo.ileyunlibrary.bean.old.FileEntity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.orhanobut.logger.Logger;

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

/**
 * 咨询上传图片选择
 *
 */
public class ConsultSelectPopup extends BottomPopupView implements View.OnClickListener {
    @BindView(R.id.ll_vchat)
    LinearLayout ll_vchat;
    @BindView(R.id.pic_rv)
    RecyclerView recyclerView;
    @BindView(R.id.cancel_action)
    TextView cancel_action;
    /**
     * Set to true when the first photo is ticked and to false when the last one is unticked; it
     * decides whether cancel_action sends the photos or only closes the popup.
     */
    private boolean sendFlag = false;
    private ImageSelAdapter mImageSelAdapter;
    /**
     * selectedList holds the same FileEntity objects as fileEntities, so unticking removes an
     * entry by object. fileEntities backs the adapter, and each entry's checked flag drives its
     * tick mark.
     */
    private List<FileEntity> selectedList = new ArrayList<>();
    private List<FileEntity> fileEntities = new ArrayList<>();
    private Context context;
    private String consultId;
    private String memberId,memberName,memberHeadPath;
    private Integer consultType;//问诊类型，2 为视频

    /**
     * This constructor leaves consultType null, which keeps the video-call entry hidden, so its
     * null member fields are never read.
     */
    public ConsultSelectPopup(Context context, String consultId) {
        super(context);
        this.context = context;
        this.consultId = consultId;
    }

    public ConsultSelectPopup(Context context, String memberId, String memberName, String memberHeadPath, String consultId,Integer consultType) {
        super(context);
        this.context = context;
        this.memberId = memberId;
        this.memberName = memberName;
        this.memberHeadPath = memberHeadPath;
        this.consultId = consultId;
        this.consultType = consultType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to happen before any view field is used. It fills ll_vchat, recyclerView and
        // cancel_action and routes clicks to onClick.
        ButterKnife.bind(this);
        // Only consultType 2 shows the video-call entry; null or any other value hides it.
        if(consultType != null && consultType==2){
            ll_vchat.setVisibility(View.VISIBLE);
        }else{
            ll_vchat.setVisibility(View.GONE);
        }

        // Each gallery row is a map, and a missing path, title or mimeType key becomes an empty
        // string below. At most 20 rows are loaded: 35 photos give 20 entries, and 6 photos give
        // 6.
        List<Map<String, Object>> localFileList = GalleryUtil.getInstance(context).getGalleryPhotos();
        //加载要显示的图片的数量
        int loadSize = 20;
        if (localFileList != null && localFileList.size() >= loadSize) {
            loadSize = loadSize;
        } else {
            loadSize = localFileList.size();
        }
        for (int i = 0; i < loadSize; i++) {
            FileEntity fileEntity = new FileEntity();
            fileEntity.setPath(localFileList.get(i).get("path") == null ? "" : localFileList.get(i).get("path").toString());
            fileEntity.setTitle(localFileList.get(i).get("title") == null ? "" : localFileList.get(i).get("title").toString());
            fileEntity.setMimeType(localFileList.get(i).get("mimeType") == null ? "" : localFileList.get(i).get("mimeType").toString());
            fileEntity.setChecked(false);
            fileEntities.add(fileEntity);
        }

        mImageSelAdapter = new ImageSelAdapter(R.layout.item_img_list, fileEntities);
        mImageSelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap toggles the photo. Once 9 are selected, a further tick is refused with a
                // toast. The first tick changes the button label to send and unticking the last
                // changes it back to cancel, so ticking two and unticking one leaves one selected
                // with the label still on send.
                if (!fileEntities.get(position).isChecked()) {
                    if (selectedList.size() == 9) {//最多只能选择9个
                        ToastUtils.showShort("最多只能选择9张图片");
                        fileEntities.get(position).setChecked(false);
                    } else {
                        selectedList.add(fileEntities.get(position));
                        fileEntities.get(position).setChecked(true);
                        if (selectedList.size() > 0) {
                            cancel_action.setText("发送");
                            sendFlag = true;
                        }
                    }
                } else {
                    selectedList.remove(fileEntities.get(position));
                    fileEntities.get(position).setChecked(false);
                    if (selectedList.size() == 0) {
                        cancel_action.setText("取消");
                        sendFlag = false;
                    }

                }

                // Only the tapped row is redrawn, because only its checked flag changed.
                mImageSelAdapter.notifyItemChanged(position);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mImageSelAdapter);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        selectedList.clear();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_up_func_pannel;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at half the window height, for example 960 px on a 1920 px window; the
        // float result is truncated to int.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.5f);
    }


    @Override
    @OnClick({R.id.ll_camera, R.id.ll_pic, R.id.cancel_action,R.id.ll_template_btn,R.id.ll_vchat})
    public void onClick(View v) {
        switch (v.getId()) {
            //拍摄
            case R.id.ll_camera:
                // For each camera result the real path is used first and the plain path when the
                // real path is empty, and that file is uploaded. A failure on one item is logged
                // and the loop goes on to the next.
                PictureSelector.create((Activity) context)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                for (int k = 0; k < result.size(); k++) {
                                    try {
                                        if(!TextUtils.isEmpty(result.get(k).getRealPath())){
                                            uploadPic(FileUtils.getFileByPath(result.get(k).getRealPath()), result.get(k).getMimeType());
                                        }else{
                                            uploadPic(FileUtils.getFileByPath(result.get(k).getPath()), result.get(k).getMimeType());
                                        }
                                    } catch (Exception e) {
                                        Logger.e(e.getMessage());
                                    }
                                }

                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            //图片
            case R.id.ll_pic:

                // The gallery allows up to 9 images, each uploaded in its own request, with the
                // same real-path fallback as the camera.
                PictureSelector.create((Activity) context)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(9)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                for (int k = 0; k < result.size(); k++) {
                                    try {
                                        String pathStr = result.get(k).getRealPath();
                                        if (TextUtils.isEmpty(pathStr)) {
                                            pathStr = result.get(k).getPath();
                                        }
                                        uploadPic(FileUtils.getFileByPath(pathStr), result.get(k).getMimeType());
                                    } catch (Exception e) {
                                        Logger.e(e.getMessage());
                                    }
                                }


                            }

                            @Override
                            public void onCancel() {
                                // 取消
                            }
                        });

                break;
            case R.id.cancel_action://取消或发送
                if (sendFlag) {
                    for (int k = 0; k < selectedList.size(); k++) {
                        try {
                            uploadPic(FileUtils.getFileByPath(selectedList.get(k).getPath().replace("file://", "")), selectedList.get(k).getMimeType());
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    }
                }

                break;
            case R.id.ll_template_btn:
                // Opens the template popup with this consultId and the fixed string chatDetail. It
                // shows no shadow background and does not move up with the keyboard.
                new XPopup.Builder(context)
                        .moveUpToKeyboard(false)
                        .hasShadowBg(false)
                        .asCustom(new ConsultTemplatePopup(context, consultId, "chatDetail")).show();
                break;
            case R.id.ll_vchat:
                // The caller is the logged-in account, and the only callee is the consult member
                // passed to the constructor.
                TRTCVideoCallActivity.UserInfo caller = new TRTCVideoCallActivity.UserInfo();
                caller.userId = AccountHelper.getUser().getId().toString();
                caller.userAvatar = AccountHelper.getUser().getHeadPath();
                caller.userName = AccountHelper.getUser().getName();

                List<TRTCVideoCallActivity.UserInfo> answers = new ArrayList<>();
                TRTCVideoCallActivity.UserInfo callee = new TRTCVideoCallActivity.UserInfo();
                callee.userId = memberId;
                callee.userAvatar = memberHeadPath;
                callee.userName = memberName;

                answers.add(callee);

                HttpApi.getInstance(context);
                // The server is told about the call first. Only on success does the call screen
                // open with this consultId; a failure shows the server's message. memberId must be
                // numeric, because Long.valueOf throws on null or other text.
                HttpApi.getVideoStart(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSucess(Integer responseCode, Headers headers, String json, HttpUrl httpUrl) {
                        TRTCVideoCallActivity.startCallSomeone(context, caller, answers, consultId);
                    }

                    @Override
                    public void onFault(String errormsg) {
                        ToastUtils.showShort(errormsg);
                    }
                }, context, false), AccountHelper.getUserId(), Long.valueOf(memberId));
                break;
        }
        // This runs after every case, so the popup closes as soon as any action starts; the
        // callbacks still hold context and run later.
        dismiss();
    }

    private void uploadPic(File image, String mimType) {
        // A null, missing or zero-length file is rejected with a toast and no request is made.
        if (image == null || !image.exists() || image.length() == 0) {
            ToastUtils.showShort("没有找到文件");
            return;
        }
        // The mime type from the picker labels the part, and the part is sent under the form field
        // file with the file's own name.
        RequestBody fileBody = RequestBody.create(MediaType.parse(mimType), image);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", image.getName(), fileBody);
        //上传图片（单张上传）
        HttpResponseHandler handler = new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer responseCode, Headers headers, String json, HttpUrl httpUrl) {
                // The reply is parsed into a FileEntity and its filePath is posted. Each image
                // succeeds on its own, so nine uploads post nine separate events.
                FileEntity fileEntity = JSONObject.parseObject(json, FileEntity.class);
                String realFile = fileEntity.getFilePath();
                EventBus.getDefault().post(new BusMessageEvent(UserConstants.PIC_SELECT_CODE, "图片选择", realFile));
                dismiss();

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFault(String errormsg) {

            }
        }, context, true);

        HttpApi.uploadImage(handler, part);

    }
}
