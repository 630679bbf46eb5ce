/*
 * Builds the settings screen. It restores the clip-relation toggle and the push switch from
 * QYSharedPreference and shows the combined size of the app's files, cache and external cache
 * directories. Clicks bound by the binder arrive in one switch in onClick. The push switch writes
 * the "push" preference (1 on, 0 off) and enables or disables Umeng's PushAgent, toasting the
 * result. The version check fetches the server version, drops its dots and compares it as an
 * integer with a fixed local value, then opens UpdateActivity or a message dialog. Cache clearing
 * and logout send local broadcasts and clear the web view caches.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.fanneng.android.web.utils.SuperWebX5Utils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.share.ShareDialog;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.msg.MsgActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.UserInforActivity;
import com.ralvovo.aileyundoctor.ui.web.WebCommonActivity;
import com.ralvovo.aileyundoctor.update.CheckUpdateManager;
import com.ralvovo.aileyundoctor.update.UpdateActivity;
import com.ralvovo.aileyundoctor.util.NaviUtil;
import com.ralvovo.ileyunlibrary.AppContext;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.Version;
import com.ralvovo.ileyunlibrary.util.FileUtil;
import com.ralvovo.ileyunlibrary.util.MarketUtil;
import com.ralvovo.ileyunlibrary.util.MethodsCompat;
import com.ralvovo.ileyunlibrary.util.Util;
import com.ralvovo.ileyunlibrary.widget.DialogHelper;
import com.ralvovo.ileyunlibrary.widget.SystemConfigView;
import com.ralvovo.ileyunlibrary.widget.widget.ToggleButton;
import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

/**
 * 功能：设置页面
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, CheckUpdateManager.UpdateApkListener {

    private static final int RC_EXTERNAL_STORAGE = 0x0004;
    @BindView(R.id.ll_notification)
    LinearLayout ll_notification;
    @BindView(R.id.ll_clean_cache)
    LinearLayout ll_clean_cache;
    @BindView(R.id.ll_clip)
    LinearLayout ll_clip;
    @BindView(R.id.fl_feedback)
    FrameLayout fl_feedback;
    @BindView(R.id.fl_share)
    FrameLayout fl_share;
    @BindView(R.id.fl_about)
    FrameLayout fl_about;
    @BindView(R.id.fl_check_version)
    FrameLayout fl_check_version;
    @BindView(R.id.fl_cancel)
    FrameLayout fl_cancel;
    @BindView(R.id.tb_auto_save)
    CheckBox tb_auto_save;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.logo_version)
    TextView logo_version;
    @BindView(R.id.tb_clip)
    ToggleButton mTbClip;

    private Version mVersion;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Appends the fixed version string to whatever text the layout gives the label, so the
        // label keeps its own prefix.
        logo_version.setText(logo_version.getText() + " 1.00.010");

        // Every toggle change is written straight to the relate-clip preference, which initData
        // reads back to set the toggle's starting state.
        mTbClip.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                QYSharedPreference.getInstance().putRelateClip(on);
            }
        });
        // A missing "push" value reads as 1, so push starts enabled; any stored value other than 1
        // shows the box unchecked.
        if (QYSharedPreference.getInstance().getInt("push", 1) == 1) {
            tb_auto_save.setChecked(true);
        } else {
            tb_auto_save.setChecked(false);
        }
        SystemConfigView.show(root.findViewById(R.id.lay_linear));
        // This listener is attached only after setChecked above, so restoring the saved state does
        // not call PushAgent again; moving it earlier would run enable or disable on every screen
        // open.
        tb_auto_save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    QYSharedPreference.getInstance().put("push", 1);
                    // The preference is stored before the asynchronous enable finishes, so it
                    // stays at 1 even if onFailure later reports an error code and message.
                    PushAgent.getInstance(getActivity()).enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.showShort( "开启接收推送");
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            ToastUtils.showShort( "开启接收推送失败：" + code + "--" + message );

                        }
                    });
                } else {
                    // As with enabling, 0 is saved first, whatever the disable callback then
                    // reports.
                    QYSharedPreference.getInstance().put("push", 0);
                    PushAgent.getInstance(getActivity()).disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.showShort( "暂停接收推送");

                        }

                        @Override
                        public void onFailure(String code, String message) {
                            ToastUtils.showShort( "暂停接收推送失败：" + code + "--" + message );

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Sets the toggle's starting state from the value its onToggle handler saves.
        if (QYSharedPreference.getInstance().isRelateClip()) {
            mTbClip.setToggleOn();
        } else {
            mTbClip.setToggleOff();
        }
        calculateCacheSize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adds the sizes of three directories. For example, 2 MB in files, 1 MB in cache and 0
     * external gives 3 MB for FileUtil.formatFileSize. A total of zero or below shows "0KB"
     * instead.
     */
    private void calculateCacheSize() {
        final File fileDir = getActivity().getFilesDir();
        final File cacheDir = getActivity().getCacheDir();

        long size = FileUtil.getDirSize(fileDir);
        size += FileUtil.getDirSize(cacheDir);
        // 外部缓存目录也计入缓存大小
        if (AppContext.isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            File externalCacheDir = MethodsCompat.getExternalCacheDir(getActivity());
            size += FileUtil.getDirSize(externalCacheDir);
        }
        String format = "0KB";
        if (size > 0) {
            format = FileUtil.formatFileSize(size);
        }
        mTvCacheSize.setText(format);
    }

    /**
     * One handler for all the listed ids, dispatched on the view id. An id with no case, such as
     * fl_feedback, tb_auto_save, tv_cache_size or tb_clip, falls to default and does nothing.
     */
    @Override
    @OnClick({R.id.ll_notification, R.id.ll_clean_cache
            , R.id.fl_feedback, R.id.fl_share, R.id.fl_about, R.id.fl_check_version, R.id.fl_cancel, R.id.tb_auto_save, R.id.tv_cache_size, R.id.tb_clip, R.id.ll_account, R.id.ll_legal, R.id.ll_privacy, R.id.ll_review})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notification:
                // The message centre needs a user with a non-null id; otherwise the user is sent
                // to login and no screen opens.
                if (AccountHelper.getUser() == null || AccountHelper.getUser().getId() == null) {
                    NaviUtil.getInstance().gotoLogin(getActivity(), null);
                    return;
                }
                MsgActivity.show(getActivity(), "消息中心");
                break;
            case R.id.ll_clean_cache:
                onClickCleanCache();
                break;
            case R.id.fl_cancel:
                // Logout broadcasts the log_out action, then clears the web view caches and the
                // app cache. It does not wait for any receiver.
                Util.sendLocationBroadcast(getActivity(), "com.qiaoyun.aileyun.log_out");
                SuperWebX5Utils.clearWebViewAllCache(getActivity());
                AppContext.getInstance().clearAppCache();
                break;
            case R.id.fl_about:
                AboutActivity.show(mContext);
                break;
            case R.id.fl_check_version:
                onClickUpdate();
                break;
            case R.id.ll_legal: {
                // WebCommonActivity gets a page url, a title and flags that hide the share and
                // collect actions; the privacy case below builds the same map with its own url and
                // title.
                Map<String, Object> map = new HashMap<>();
                map.put("url", "https://portal.example/cms/0-1072.html");
                map.put("name", "挂号");
                map.put("isShowShare", false);
                map.put("isShowCollect", false);
                WebCommonActivity.show(getActivity(), map);
            }
            break;
            case R.id.ll_privacy: {
                Map<String, Object> map = new HashMap<>();
                map.put("url", "https://portal.example/cms/0-1073.html");
                map.put("name", "隐私声明");
                map.put("isShowShare", false);
                map.put("isShowCollect", false);
                WebCommonActivity.show(getActivity(), map);
            }
            break;
            case R.id.ll_account:
                UserInforActivity.show(getActivity());
                break;
            case R.id.ll_review:
                // Opens the app market for this package id.
                MarketUtil.getTools().startMarket(getActivity(), "com.ralvovo.aileyundoctor");
                break;
            case R.id.fl_share:
                // Sets up a share dialog with a fixed title, description, download link and image,
                // marked as sharing the app itself.
                ShareDialog shareDialog = new ShareDialog(mContext);
                shareDialog.setTitle("祝你好孕");
                shareDialog.init(getActivity(),
                        "祝你好孕",
                        "爱乐孕 App 全新上线，只关注我感兴趣的内容，点我查看详细介绍",
                        "https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyundoctor",
                        "https://portal.example/file/20210415/CE84392A040642BCA1403447E552697D.png"
                );
                shareDialog.setShareApp(true);
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 更新版本
     */
    private void onClickUpdate() {
        // The check runs through CheckUpdateManager; the server request is made only when it calls
        // back updateApk on the listener passed here.
        CheckUpdateManager checkUpdateManager = new CheckUpdateManager(getActivity(), true);
        checkUpdateManager.checkUpdate(true, new CheckUpdateManager.UpdateApkListener() {
            @Override
            public void updateApk() {
                // The instance returned here is not used. This call runs before the static
                // getApkVersion request.
                HttpApi.getInstance(getActivity());
                HttpApi.getApkVersion(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer requestCode, Headers headers, String content, HttpUrl url) {
                        // An empty body skips the compare, so the user sees no dialog; onComplete
                        // still hides the checker's dialog.
                        if (!TextUtils.isEmpty(content)) {
                            Version version = JSON.parseObject(content, Version.class);
                            Logger.d("onSucess: " + JSON.toJSONString(version));
                            // Dots are removed and the rest is parsed as a whole number. For
                            // example, "1.00.011" becomes 100011, which is greater than the local
                            // 100010, so an update is offered, while "1.00.010" gives 100010 and
                            // shows "already the newest version". Any character other than a digit
                            // or dot makes Integer.valueOf throw NumberFormatException.
                            String stringCode = version.getVersionCode().replace(".",""); //服务器版本
                            Integer versionNumberServer = Integer.valueOf(stringCode);
                            String stringCodeTrue="100010";
                            Integer versionNumberLocal = Integer.valueOf(stringCodeTrue);

                            if (versionNumberServer > versionNumberLocal) {    //服务器最新大于当前版本
                                // Even when the server is newer, UpdateActivity opens only if the
                                // show-update preference is set; otherwise nothing is shown.
                                if (QYSharedPreference.getInstance().isShowUpdate()) {
                                    UpdateActivity.show(getActivity(), version);
                                }
                            } else {
                                DialogHelper.getMessageDialog(mContext, "已经是新版本了").show();
                            }
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }

                    @Override
                    public void onComplete() {
                        // Hides the dialog that CheckUpdateManager showed for this check.
                        checkUpdateManager.hideDiaglog();
                    }
                }, getActivity(),false), "androidDoc", "com.ralvovo.aileyundoctor");


            }
        });

    }

    /**
     * 清空缓存
     */
    private void onClickCleanCache() {
        // Nothing is cleared unless the user confirms in the dialog.
        DialogHelper.getConfirmDialog(getActivity(), "是否清空缓存?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clearing is left to whatever receives the clean_cache broadcast plus the
                        // web view cache clear, so no directory is deleted here.
                        Util.sendLocationBroadcast(getActivity(), "com.qiaoyun.aileyun.clean_cache");
                        SuperWebX5Utils.clearWebViewAllCache(getActivity());
                        // The label is set to "0KB" directly rather than recomputed with
                        // calculateCacheSize, so it does not wait for the broadcast receivers to
                        // finish.
                        mTvCacheSize.setText("0KB");

                    }
                }).show();

    }

    /**
     * onClickUpdate gives CheckUpdateManager its own anonymous listener, so the update check does
     * not call this method.
     */
    @Override
    public void updateApk() {

    }
}
