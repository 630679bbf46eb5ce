/*
 * Shows and edits the signed-in user's profile. initWidget loads the cached UserBean from
 * AccountHelper, fills the avatar, unit, department, title, name, skills and brief views and
 * registers on EventBus. When a navigation bar exists, it also adjusts the root layout's bottom
 * padding as the keyboard opens and closes. Tapping the avatar offers camera or gallery; the
 * picture is uploaded at once and its server path is kept in remote_path, which is only sent on
 * Save. Save sends remote_path or the cached head path, the edited text and the remaining cached
 * fields; success refreshes the cache, posts a home-page update event and closes the screen.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.aileyundoctor.ui.setting.ServiceSettingActivity;
import com.ralvovo.aileyundoctor.util.GlideEngine;
import com.ralvovo.aileyundoctor.util.WebUiHelp;
import com.ralvovo.ileyunlibrary.bean.CityCode;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.bean.old.FileEntity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.Keyboard;
import com.ralvovo.ileyunlibrary.util.UiUtil;
import com.ralvovo.ileyunlibrary.widget.AvatarView;
import com.ralvovo.ileyunlibrary.widget.widget.PreferenceRightDetailView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInforActivity extends BackActivity implements View.OnClickListener, Keyboard.OnKeyboardPopupListener {
    public static final int BINDHOS=1001;
    public static final int IDCARD=1002;
    public static final int MEDCARD=1003;
    public static final int REALNAME=1004;
    public static final int HEADIMG=1005;
    public static final int NICKNAME=1006;
    public static final int GENDER=1007;
    public static final int BIRTHDAY=1008;
    public static final int PHONE=1009;
    public static final int LOCATION=1010;
    /**
     * The cached user read in initWidget; replaced by the server's copy after a successful save.
     */
    private UserBean userBean;
    private CityCode cityCode;
    private View dialogContentView;
    private String headPath;
    private File mCacheFile;
    private boolean mIsUploadIcon;
    private int mSex;
    /**
     * Server path of the latest successful avatar upload; null until one succeeds, so save falls
     * back to the cached head path.
     */
    private String remote_path;
    private Dialog setSexDialog;
    private RadioGroup sexGroup;
    private String sysArea;
    @BindView(R.id.brief)
    PreferenceRightDetailView brief;
    @BindView(R.id.bandge)
    PreferenceRightDetailView bandge;
    @BindView(R.id.tv_user_img)
    AvatarView tvUserImg;
    @BindView(R.id.tv_hos)
    PreferenceRightDetailView tvHos;
    @BindView(R.id.tv_qr)
    PreferenceRightDetailView tvQr;
    @BindView(R.id.doc_title)
    PreferenceRightDetailView docTitle;
    @BindView(R.id.tv_clinic)
    PreferenceRightDetailView tvClinic;
    @BindView(R.id.tv_goodat)
    PreferenceRightDetailView tvGoodat;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_goodAt)
    EditText etGoodAt;
    @BindView(R.id.et_brief)
    EditText etBrief;
    @BindView(R.id.tv_cert)
    PreferenceRightDetailView tvCert;
    @BindView(R.id.save_prof)
    TextView saveProf;
    /**
     * Takes no extras; all data comes from the account cache.
     */
    public static void show(Context context){
        Intent intent=new Intent(context,UserInforActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_infor;
    }
    @Override
    protected String getTitleRes() {
        return "设置";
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
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void initWidget() {
        super.initWidget();
        setSwipeBackEnable(true);
        // Passes this activity as the popup listener, whose callback is getKeyBoardStatus.
        Keyboard.assistActivity(this, this);
        // Paired with unregister in onDestroy; without that, the bus would keep holding and
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);

        userBean= AccountHelper.getUser();
        mSex = userBean.getSex();



        // With no head path, the avatar view keeps whatever the layout defines.
        if (!TextUtils.isEmpty(userBean.getHeadPath())) {
            tvUserImg.setAvatarUrlDoc(userBean.getHeadPath(), R.mipmap.default_head_doc);
        }
        // Unit, department and title are only displayed here; save resends their cached ids, not
        // these texts.
        tvHos.setContent(userBean.getUnitName());
        tvClinic.setContent(userBean.getDepartmentName());
        docTitle.setContent(userBean.getTechnicalPost());
        etName.setText(userBean.getName());
        etGoodAt.setText(userBean.getSkilledIn());
        etBrief.setText(userBean.getBrief());
        // The global layout listener fires on every layout pass of the tree, not only on keyboard
        // changes, so the padding is recomputed each time.
        if (UiUtil.hasNavigationBar(this)) {
            etBrief.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    //判断想要计算的是整个Activity还是Activity中某个特定区域，第一种情况是计算Activity，则调用getWindow().getDecorView()；
                    //如果是第二种情况也就是想要计算Activity中某个特定区域，就去用你想要的具体布局LinearLayout等
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    //获取当前界面可视部分
                    //获取屏幕的高度
                    int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                    //此处就是用来获取键盘高度的，在键盘没有弹出的时候此高度为0，键盘弹出的时候为一个正数
                    int heightDifference = screenHeight - r.bottom;
                    Logger.d(heightDifference);
                    // Example: a root height of 2340 and a visible bottom of 1500 give 840, so the
                    // bottom padding becomes the navigation bar height; when the visible bottom
                    // reaches 2340 the difference is 0 and the padding resets.
                    if (heightDifference > 0) {
                        // 代表显示，设置对应的底部虚拟按键的高度
                        rl_user_info.setPadding(0, 0, 0, UiUtil.getNavigationBarHeight(UserInforActivity.this));
                    } else {
                        rl_user_info.setPadding(0, 0, 0, 0);
                    }
                }
            });
        }


    }

    /**
     * Root layout whose bottom padding the keyboard listener in initWidget changes.
     */
    @BindView(R.id.rl_user_info)RelativeLayout rl_user_info;
    /**
     * Sends the whole profile in one request. Only the avatar, name, skills and brief come from
     * this screen; the other values are read again from the account cache on each call.
     */
    public  void updateUserInfor(){

        HttpApi.updateUserExtInfo(
                new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer requestId, Headers headers, String response, HttpUrl url) {
                        // An empty body is ignored and the screen stays open.
                        if (!TextUtils.isEmpty(response)) {
                            try {

                            // Any exception in this block is only logged; the event and finish are
                            // skipped, so the screen stays open.
                            userBean=JSON.parseObject(response,UserBean.class);
                            AccountHelper.updateUserCache(userBean);
                            EventBus.getDefault().post(new BusMessageEvent(UserConstants.UPDATE_INDEX_PAGE_CODE,"更新主页信息",null));
                             finish();
                            }
                            catch (Exception e){
                                Logger.e(e.getMessage());
                            }

                        }
                    }
                    @Override
                    public void onFault(String response) {
                        ToastUtils.showShort(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                }, this),
                !TextUtils.isEmpty(remote_path) ? remote_path : AccountHelper.getUser().getHeadPath(),
                etName.getText().toString().trim(),
                AccountHelper.getUnitId() == null ? null : AccountHelper.getUnitId().toString(),
                AccountHelper.getUser().getDepartmentId(),
                AccountHelper.getUser().getTechnicalPostId(),
                etGoodAt.getText().toString(),
                etBrief.getText().toString(),
                AccountHelper.getUser().getSex(),
                AccountHelper.getUser().getBirthDay(),
                AccountHelper.getUser().getSynopsis(),
                sysArea

        );
    }


    @OnClick({R.id.tv_user_img, R.id.tv_hos, R.id.tv_clinic, R.id.doc_title, R.id.tv_cert, R.id.tv_qr, R.id.tv_goodat, R.id.left_iv_icon, R.id.save_prof})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv_icon:
                finish();
                break;
            case R.id.save_prof:
              // Saving is the only path that sends edits; leaving through the back icon discards
              // them, including an uploaded avatar path.
              updateUserInfor();

                break;

            case R.id.tv_cert://服务设置
                ServiceSettingActivity.show(this,"服务设置");
                break;
            case R.id.tv_user_img:
                // autoDismiss closes the list after a choice; position 0 opens the camera and
                // position 1 the gallery.
                new XPopup.Builder(this).autoDismiss(true)
                        .asBottomList("选择图片", new String[]{"拍照", "手机"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position){
                                    case 0:
                                        PictureSelector.create(UserInforActivity.this)
                                                .openCamera(PictureMimeType.ofImage())
                                                .imageEngine(GlideEngine.createGlideEngine())
                                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                    @Override
                                                    public void onResult(List<LocalMedia> result) {
                                                        // Each captured item is uploaded on its own; an
                                                        // exception for one item shows a toast and the loop
                                                        // moves on.
                                                        for (int i = 0; i < result.size(); i++) {
                                                            try {
                                                                String realPath = result.get(i).getRealPath();
                                                                // When no real path is reported, the media's plain
                                                                // path is used instead.
                                                                if (TextUtils.isEmpty(realPath)) {
                                                                    realPath = result.get(i).getPath();
                                                                }
                                                                MultipartBody.Part part = WebUiHelp.uploadPic(FileUtils.getFileByPath(realPath), result.get(i).getMimeType());
                                                                // A null part means nothing is sent for this item.
                                                                if (part != null) {

                                                                    HttpApi.uploadImage(new HttpResponseHandler(new OnHTTPResponseListener() {
                                                                        @Override
                                                                        public void onSucess(Integer requestId, Headers headers, String response, HttpUrl url) {
                                                                            // The upload only changes remote_path and the
                                                                            // preview; the profile itself changes on Save. A
                                                                            // later upload overwrites an earlier path.
                                                                            FileEntity entity = JSONObject.parseObject(response, FileEntity.class);
                                                                            remote_path=entity.getFilePath();
                                                                            tvUserImg.setAvatarUrlDoc(remote_path,R.mipmap.default_head_doc);

                                                                        }

                                                                        @Override
                                                                        public void onFault(String response) {
                                                                            // Upload failures are only logged; the previous
                                                                            // preview and remote_path stay.
                                                                            Logger.e(response);
                                                                        }

                                                                        @Override
                                                                        public void onComplete() {

                                                                        }
                                                                    }, UserInforActivity.this, true), part);
                                                                }
                                                            } catch (Exception e) {
                                                                ToastUtils.showShort(e.getMessage());
                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                        break;
                                    case 1:
                                        PictureSelector.create(UserInforActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .imageEngine(GlideEngine.createGlideEngine())
                                                .maxSelectNum(1)
                                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                    @Override
                                                    public void onResult(List<LocalMedia> result) {
                                                        for (int i = 0; i < result.size(); i++) {
                                                            try {
                                                                String realPath = result.get(i).getRealPath();
                                                                if (TextUtils.isEmpty(realPath)) {
                                                                    realPath = result.get(i).getPath();
                                                                }
                                                                MultipartBody.Part part = WebUiHelp.uploadPic(FileUtils.getFileByPath(realPath), result.get(i).getMimeType());
                                                                if (part != null) {
                                                                    HttpApi.uploadImage(new HttpResponseHandler(new OnHTTPResponseListener() {
                                                                        @Override
                                                                        public void onSucess(Integer requestId, Headers headers, String response, HttpUrl url) {
                                                                            // Same as the camera result: the latest successful
                                                                            // upload sets remote_path and the preview.
                                                                            FileEntity entity = JSONObject.parseObject(response, FileEntity.class);
                                                                            remote_path=entity.getFilePath();
                                                                            tvUserImg.setAvatarUrlDoc(remote_path,R.mipmap.default_head_doc);


                                                                        }

                                                                        @Override
                                                                        public void onFault(String response) {
                                                                            Logger.e(response);
                                                                        }

                                                                        @Override
                                                                        public void onComplete() {

                                                                        }
                                                                    }, UserInforActivity.this, true), part);
                                                                }
                                                            } catch (Exception e) {
                                                                ToastUtils.showShort(e.getMessage());
                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                        break;
                                }
                            }
                        })
                        .show();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
      // Runs on the main thread for each BusMessageEvent posted while this activity is registered;
      // code 201 is the only case checked.
      if (event.getCode().intValue() == 201) {
          event.getObject();
      }
    }
    /**
     * Unregisters after the base teardown, ending the subscription begun in initWidget.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }




    /**
     * Hides the system bars. Above API 11 and below KitKat it sets a raw system UI flag value.
     * From KitKat on it hides the navigation and status bars, and sticky immersive mode lets a
     * swipe show them briefly before they hide again. At API 11 and below nothing changes.
     */
    public void enterLightsOutMode() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }
    /**
     * Keyboard popup reports are ignored; the layout listener in initWidget handles the padding
     * instead.
     */
    @Override
    public void getKeyBoardStatus(boolean isPopup) {

    }
}
