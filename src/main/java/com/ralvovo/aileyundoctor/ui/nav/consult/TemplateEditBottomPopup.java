/*
 * Shows a bottom sheet for creating or editing a reply template that has a title, body text and a
 * grid of pictures. Views are looked up and wired in onShow. Images picked from the gallery are
 * uploaded one at a time, and each returned server path is appended to the shared pics list that
 * backs the grid. The save button turns pics into a JSON array of url objects. It calls
 * addTemplate when id is null and editTemplate otherwise, then posts the parsed TemplateBean on
 * the EventBus and dismisses.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.bean.TemplateBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.activity.PicGridAdapter;
import com.ralvovo.aileyundoctor.ui.image.ImageGalleryActivity;
import com.ralvovo.aileyundoctor.util.GlideEngine;
import com.ralvovo.aileyundoctor.util.WebUiHelp;
import com.ralvovo.ileyunlibrary.bean.old.FileEntity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.Keyboard;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改编辑模板popup
 */
public class TemplateEditBottomPopup extends BottomPopupView {
    /**
     * Body text field. getContent and setContent dereference it, so they only work after onShow
     * has bound it.
     */
    private EditText contentEt;
    private EditText title_et;
    private RecyclerView template_rv;
    private PicGridAdapter picGridAdapter;
    /**
     * Null sends save down the create path. A non-null value is passed to editTemplate as the
     * template being changed.
     */
    private Long id;
    private Context context;
    private String title;
    /**
     * Server paths of the template's pictures. The same list instance is handed to PicGridAdapter,
     * so paths added after an upload appear once notifyDataSetChanged runs.
     */
    private List<String> pics;

    /**
     * Only stores the arguments; views are not bound until onShow.
     */
    public TemplateEditBottomPopup(Context context, Long id, String title, List<String> pics) {
        super(context);
        this.id = id;
        this.context = context;
        this.title = title;
        this.pics = pics;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onShow() {
        super.onShow();

        // Views are bound here rather than in onCreate, so these fields stay null until the popup
        // is first shown.
        contentEt = findViewById(R.id.et_template);
        title_et = findViewById(R.id.title_et);
        template_rv = findViewById(R.id.template_rv);
        findViewById(R.id.close_template).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only the title is prefilled; the body stays empty unless setContent is called after
        // showing.
        title_et.setText(title);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        // A null list from the caller is replaced, so the adapter, the uploads and the save loop
        // all share one non-null list.
        if (pics == null) {
            pics = new ArrayList<>();
        }
        picGridAdapter = new PicGridAdapter(R.layout.item_img_pic, pics);
        // The add-picture footer is attached only when fewer than five pictures exist at the
        // moment onShow runs. For example, 3 pictures gives a footer and 5 gives none. The count
        // is checked once per onShow.
        if (pics.size() < 5) {
            picGridAdapter.addFooterView(getFooterView(R.layout.item_add_pic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the popup to have been built with an Activity context.
                    PictureSelector.create((Activity) context)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // Each picked image is handled on its own, so one failure does
                                    // not stop the others.
                                    for (int i = 0; i < result.size(); i++) {
                                        try {
                                            // Prefers the real file path and falls back to getPath
                                            // when it is empty.
                                            String fileName = result.get(i).getRealPath();
                                            if (TextUtils.isEmpty(fileName)) fileName = result.get(i).getPath();
                                            File file = FileUtils.getFileByPath(fileName);
                                            // When uploadPic returns null, that file is skipped
                                            // without an upload or a message.
                                            MultipartBody.Part body = WebUiHelp.uploadPic(file, result.get(i).getMimeType());
                                            if (body != null) {
                                                //上传图片
                                                HttpApi.getInstance(getContext()).uploadImage(new HttpResponseHandler(new OnHTTPResponseListener() {
                                                    @Override
                                                    public void onSucess(Integer integer, Headers headers, String s, HttpUrl httpUrl) {
                                                        // Each successful upload appends its returned
                                                        // filePath. The order in pics therefore follows the
                                                        // order of the responses, not the order of
                                                        // selection.
                                                        FileEntity fileEntity = JSONObject.parseObject(s, FileEntity.class);
                                                        pics.add(fileEntity.getFilePath());
                                                        picGridAdapter.notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }

                                                    @Override
                                                    public void onFault(String s) {
                                                        // Upload errors are only toasted; pics is left
                                                        // unchanged.
                                                        ToastUtils.showShort(s);
                                                    }
                                                }, context, false), body);

                                            }
                                        } catch (Exception e) {
                                            // An exception for one file is logged, and the loop
                                            // moves on to the next file.
                                            Logger.e(e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                }
            }));
        }
        picGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the gallery on the single path at the tapped position in pics.
                ImageGalleryActivity.show(context, pics.get(position));
            }
        });
        template_rv.setAdapter(picGridAdapter);
        template_rv.setLayoutManager(gridLayoutManager);

        // Save reads the current title and body fields and the current pics list at tap time, so
        // uploads finished before the tap are included.
        findViewById(R.id.add_template).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder sb = new StringBuilder();
                // Each path becomes an object with a url key. For example, pics [a, b] is sent as
                // [{"url":"a"},{"url":"b"}], and an empty list is sent as [].
                JSONArray jsonArray = new JSONArray();
                if (pics != null) {
                    for (int i = 0; i < pics.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", pics.get(i));
                        jsonArray.add(jsonObject);
                        if (i < pics.size() - 1) {
                            sb.append(pics.get(i));
                            sb.append(",");
                        } else {
                            sb.append(pics.get(i));
                        }
                    }
                }

                // Create path: the new template's content, title and picture JSON are sent without
                // an id.
                if (id == null) {
                    HttpApi.getInstance(getContext()).addTemplate(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer integer, Headers headers, String s, HttpUrl httpUrl) {
                            TemplateBean t = JSON.parseObject(s, TemplateBean.class);
                            // Event code REFFRESH_TEMPLATE_CODE carries the saved template, so listeners can
                            // update their template list.
                            EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFFRESH_TEMPLATE_CODE,"刷新模板列表",t));
                            // Closes the popup only after the refresh event has been posted, so
                            // listeners receive the saved template.
                            dismiss();

                        }

                        @Override
                        public void onFault(String s) {
                            // The failure message is toasted for the user.
                            ToastUtils.showShort(s);
                        }

                        @Override
                        public void onComplete() {
                            dismiss();
                        }
                    }, context), contentEt.getText().toString(),title_et.getText().toString(),jsonArray.toJSONString());
                } else {
                    // Edit path: id is sent first, followed by content, title and picture JSON. On
                    // success it posts the same refresh event as the create path.
                    HttpApi.getInstance(getContext()).editTemplate(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer integer, Headers headers, String s, HttpUrl httpUrl) {
                            TemplateBean t = JSON.parseObject(s, TemplateBean.class);
                            EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFFRESH_TEMPLATE_CODE,"刷新模板列表",t));
                            dismiss();
                        }

                        @Override
                        public void onFault(String s) {
                            ToastUtils.showShort(s);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, context), id, contentEt.getText().toString(),title_et.getText().toString(), jsonArray.toJSONString());
                }
            }
        });


    }

    /**
     * Inflates the footer layout without a parent and attaches the listener only to its img_add
     * child, so taps elsewhere on the footer do nothing.
     */
    private View getFooterView(int footerResId, View.OnClickListener listener) {
        View footerView = LayoutInflater.from(context).inflate(footerResId, null);
        View addImg = footerView.findViewById(R.id.img_add);
        addImg.setOnClickListener(listener);
        return footerView;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Hides the soft keyboard that either text field may have opened.
        Keyboard.closeKeyboard(this);

    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain every id that onShow looks up.
        return R.layout.template_update_bottom_popup;
    }


    /**
     * Returns the body text as currently typed; this needs onShow to have bound contentEt.
     */
    public String getContent() {
        return contentEt.getText().toString();
    }

    /**
     * Overwrites the body field; call it only after the popup is shown.
     */
    public void setContent(String content) {
        contentEt.setText(content);
    }
}
