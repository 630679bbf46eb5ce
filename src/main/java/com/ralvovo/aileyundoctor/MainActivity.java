/*
 * Hosts the doctor app's three bottom tabs and the work that runs once after login. initWidget
 * sends a user without an id to the login screen; otherwise it registers for EventBus and
 * broadcasts, sets up the tab buttons and shows the home tab. Tab switches from clicks, launch
 * intents and onNewIntent all go through doSelect and doTabChanged, which create each tab's
 * fragment the first time it is shown and afterwards only hide and show it. initData fetches
 * roles, departments, provinces, the user profile and the version, and caches what comes back.
 * onMessageEvent turns bus events into incoming-call screens, call-service start-up, device-token
 * uploads and unread badges.
 */
package com.ralvovo.aileyundoctor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.ralvovo.aileyundoctor.bean.SysDepartmentBean;
import com.ralvovo.aileyundoctor.bean.SysZpointBean;
import com.ralvovo.aileyundoctor.bean.VideoInviteBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.service.CallService;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.nav.NavigationButton;
import com.ralvovo.aileyundoctor.ui.nav.TRTCVideoCallActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultListFragment;
import com.ralvovo.aileyundoctor.ui.nav.index.IndexFragmentCoordinatorSection;
import com.ralvovo.aileyundoctor.ui.nav.patient.PatientListFragment;
import com.ralvovo.aileyundoctor.update.CheckUpdateManager;
import com.ralvovo.aileyundoctor.update.UpdateActivity;
import com.ralvovo.aileyundoctor.util.NaviUtil;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.base.BaseActivity;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.cache.CacheManager;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.location.LocaltionManagerment;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.model.Version;
import com.orhanobut.logger.Logger;
import com.tencent.liteav.trtccalling.ui.CallOnclickListener;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CallOnclickListener so it can be handed to the video call screen as the callback for
 * call events.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, CallOnclickListener {

    //主页Action
    public static final String ACTION_INDEX = "ACTION_INDEX";
    //今日接诊Action
    public static final String ACTION_CONSULT = "ACTION_CONSULT";
    //我的患者Action
    public static final String ACTION_PATIENT = "ACTION_PATIENT";
    /**
     * The bound fields below are assigned by MainActivity_ViewBinding, so they are null until that
     * binding has run.
     */
    @BindView(R.id.nav_item_home)
    NavigationButton mNavHome;

    @BindView(R.id.index_msg)
    NavigationButton mNavMsg;

    @BindView(R.id.nav_item_me)
    NavigationButton mNavMe;

    @BindView(R.id.activity_main_ui)
    LinearLayout mMainUi;
    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    /**
     * The tab selected now, or null before the first doSelect; it is what the next doSelect hides.
     */
    private NavigationButton mCurrentNavButton;
    private FragmentManager mFragmentManager;
    /**
     * The three tabs in bar order: home, consult list, patient list.
     */
    private List<NavigationButton> mNavButtons = new ArrayList<>();
    private IntentFilter intentFilter;
    private Version mVersion;
    public String province;
    public String city;
    public String cityCode;
    public String from;
    /**
     * Only read in onMessageEvent: while it is false, any event whose isSuccess() is true is
     * dropped.
     */
    public boolean popFlag;
    private DialogFragment dialogFragment;

    /**
     * Starts this screen without an action, so doNewIntent changes no tab.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts this screen with ACTION_INDEX, ACTION_CONSULT or ACTION_PATIENT to pick which tab
     * doNewIntent selects; any other action selects nothing.
     */
    public static void show(Context context, String action) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        context.startActivity(intent);

    }


    /**
     * Order matters here: bus registration, broadcast receiver, tab setup, clearing old fragments,
     * then the first selection and the permission request.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // Without a user id the later calls that read AccountHelper.getUser().getId() cannot work,
        // so the screen goes to login and sets up nothing else.
        if (AccountHelper.getUser() == null || AccountHelper.getUser().getId() == null) {
            NaviUtil.getInstance().gotoLogin(this, null);
            return;
        }
        // Registration must come before the post on the next line, because the
        // VIDEO_REGISTER_SIGN_CODE branch of onMessageEvent in this activity is what handles it.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new BusMessageEvent(UserConstants.VIDEO_REGISTER_SIGN_CODE, "获取签名", null));
        String url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("userId");
        if (url != null) {
            url.contains("/#/doctorHome");
        }
        // Reports the app start to the push SDK and sets the notification display count to 2.
        PushAgent.getInstance(MainActivity.this).onAppStart();
        PushAgent.getInstance(MainActivity.this).setDisplayNotificationNumber(2);
        //注册广播
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.qiaoyun.aileyun.update_umeng");
        intentFilter.addAction("com.qiaoyun.aileyun.receive_notification");
        intentFilter.addAction("com.qiaoyun.aileyun.clean_cache");
        intentFilter.addAction("com.qiaoyun.aileyun.refresh_unread");
        intentFilter.addAction("com.qiaoyun.aileyun.open_url");
        intentFilter.addAction("com.qiaoyun.aileyun.user_info");
        intentFilter.addAction("com.qiaoyun.aileyun.log_out");
        intentFilter.addAction("open_live_meeting_window");
        intentFilter.addAction("open_result");
        // Registers the application-wide receiver for the actions above on the local broadcast
        // manager; onDestroy unregisters it.
        localBroadcastManager.registerReceiver(IleyunDocApplication.getQyReciever(), intentFilter);

        setSwipeBackEnable(false);
        // Each button gets its icon, label, the fragment class it shows and two display flags; the
        // consult tab passes 0 for its label and false for both flags.
        mNavHome.init(R.drawable.tab_icon_home, R.string.main_tab_name_home, IndexFragmentCoordinatorSection.class, true,true);
        mNavMsg.init(R.drawable.tab_icon_record, 0, ConsultListFragment.class, false, false);
        mNavMe.init(R.drawable.tab_icon_me, R.string.main_tab_name_me, PatientListFragment.class,true, true);
        mNavButtons.add(mNavHome);
        mNavButtons.add(mNavMsg);
        mNavButtons.add(mNavMe);

        //从底层获取FragmentManager,保证所有关于Fragment的所有操作都依赖于这个FragmentManager
        mFragmentManager = getSupportFragmentManager();
        // Fragments the manager still holds, for example after the activity is recreated, are
        // removed first so doTabChanged does not add a second copy over them.
        clearOldFragment();
        //默认选择，代码模拟一次点击
        doSelect(mNavHome);
        //获取权限
        checkPermission();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tab setup happens in initWidget; doNewIntent then moves the selection if the launch
        // intent carries a tab action.
        super.onCreate(savedInstanceState);
        //设置导航到指定页
        doNewIntent(getIntent(), true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            if (!AccountHelper.isLogin()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //设置导航到指定页
        doNewIntent(intent, false);

    }


    /**
     * 设置导航到指定页
     *
     * @param intent
     */
    private void doNewIntent(Intent intent, boolean isCreate) {
        // A missing intent or action leaves the current tab unchanged. The null checks on the
        // buttons skip selection when the views have not been bound yet.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        final String action = intent.getAction();
        if (action.equals(ACTION_INDEX) && mNavHome != null) {
            doSelect(mNavHome);
        } else if (action.equals(ACTION_CONSULT) && mNavMsg != null) {
            doSelect(mNavMsg);
        } else if (action.equals(ACTION_PATIENT) && mNavMe != null) {
            doSelect(mNavMe);
        }
    }

    @Override
    protected void initData() {
        // Five independent requests run here. None of their onFault handlers does anything, so a
        // failed request leaves that cache key or value untouched by this call.
        super.initData();
        //获取角色
        HttpApi.getInstance(getApplicationContext());
        // Saves the parsed role list under the cache key "doctorroles".
        HttpApi.getSysZCode(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl requestUrl) {
                List<SysZpointBean> sysZpointBeans = JSON.parseArray(response, SysZpointBean.class);
                CacheManager.saveToJson(MainActivity.this, "doctorroles", sysZpointBeans);

            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        }, this), "doctor_role");
        //获取科室
        HttpApi.getInstance(getApplicationContext());

        // Saves the department list under the cache key "departments".
        HttpApi.getDepartsments(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl requestUrl) {
                List<SysDepartmentBean> sysDepartmentBeans = JSON.parseArray(response, SysDepartmentBean.class);
                CacheManager.saveToJson(MainActivity.this, "departments", sysDepartmentBeans);
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        }, this), 0L);
        //获取省份 (the region pickers read them from the "province" cache)
        HttpApi.getAllProvinces(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl requestUrl) {
                // The province data is cached as a raw JSON array and is not mapped to a bean.
                CacheManager.saveToJson(MainActivity.this, "province", JSON.parseArray(response));
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        }, this));

/** 获取用户信息**/
        HttpApi.getUserInfo(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl requestUrl) {

                try {
                    // Replaces the cached user with the server copy; a parse failure is shown as a
                    // short toast instead of being thrown.
                    UserBean user = JSONObject.parseObject(response, UserBean.class);
                    AccountHelper.updateUserCache(user);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        }, this, false));

        /** 获取版本信息 更新**/
        HttpApi.getInstance(this);
        // Asks for the latest version of the "androidDoc" app with this package name, and only
        // offers an update when the check below passes.
        HttpApi.getApkVersion(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl requestUrl) {
                if (!TextUtils.isEmpty(response)) {
                    final Version version = JSON.parseObject(response, Version.class);
                    Logger.d("onSucess: " + (JSON.toJSONString(version)));
                    // Dots are removed before parsing, so "1.2.3" becomes 123. A code with any
                    // other non-digit character makes Integer.valueOf throw NumberFormatException.
                    int newVersion = Integer.valueOf(version.getVersionCode().replace(".", ""));
                    // With the example above, 123 <= 100010 returns here. Greater codes still
                    // return when the user has turned off update prompts.
                    if (newVersion <= 100010 || !QYSharedPreference.getInstance().isShowUpdate()) {
                        return;
                    }

                    // CheckUpdateManager decides whether to prompt; UpdateActivity opens only
                    // through its updateApk callback, with the version parsed above.
                    final CheckUpdateManager checkUpdateManager = new CheckUpdateManager(MainActivity.this, false);
                    checkUpdateManager.checkUpdate(true, new CheckUpdateManager.UpdateApkListener() {
                        @Override
                        public void updateApk() {
                            UpdateActivity.show(MainActivity.this, version);
                        }
                    });

                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        }, this), "androidDoc", "com.ralvovo.aileyundoctor");
    }


    /**
     * Starts the location manager first, then asks for phone state, location, camera and storage
     * permissions together.
     */
    public void checkPermission() {
        LocaltionManagerment.getInstance(this).initLocation();

        XXPermissions permissions = XXPermissions.with(this)
                .permission("android.permission.READ_PHONE_STATE","android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA");
        // Above Android 10 (API 29) the all-files storage permission is requested; on API 29 and
        // below the read and write storage pair is requested instead.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q)
        {
            permissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
        }else {
            permissions.permission("android.permission.READ_EXTERNAL_STORAGE");
            permissions.permission("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        permissions.request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                // Location starts only when every requested permission is granted; a partial grant
                // just shows a toast.
                if (all) {
                    //开始定位
                    LocaltionManagerment.getInstance(MainActivity.this).startLocation();
                } else {
                    ToastUtils.showShort("获取权限成功，部分权限未正常授予");
                }

            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                // "never" means the user blocked the prompt for good, so the only way left is the
                // app's system permission settings page.
                if (never) {
                    ToastUtils.showShort("被永久拒绝授权，请手动授予存储和拍照权限");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(MainActivity.this, denied);
                } else {
                    ToastUtils.showShort("获取存储和拍照权限失败");
                }
            }

        });

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        // Undoes what initWidget started: location updates, the local broadcast receiver, the
        // EventBus registration and the call service.
        super.onDestroy();
        LocaltionManagerment.getInstance(MainActivity.this).stopLocation();
        //解注册广播
        localBroadcastManager.unregisterReceiver(IleyunDocApplication.getQyReciever());
        EventBus.getDefault().unregister(this);
        CallService.stop(this);
    }

    @Override
    public void onBackPressed() {
        // Double press to leave is on by default. Either way the task is only moved to the
        // background, and the activity is not finished.
        boolean exit = QYSharedPreference.getInstance().getBoolean("KEY_DOUBLE_CLICK_EXIT", true);
        if (exit) {
            long time = SystemClock.uptimeMillis();
            // A second press within 3000 ms of the recorded press leaves the app; otherwise this
            // press time is stored and a hint toast is shown. For example, presses at 10000 ms and
            // 12500 ms leave, while 10000 ms and 13500 ms only show the toast again.
            if (time - mBackPressedTime < 3000) {
                moveTaskToBack(true);
            } else {
                mBackPressedTime = time;
                Toast.makeText(this, R.string.tip_double_click_exit, Toast.LENGTH_LONG).show();
            }
        } else {
            moveTaskToBack(true);
        }

    }

    /**
     * All three bound ids are NavigationButtons, so every click reaches doSelect; the empty switch
     * handles nothing.
     */
    @OnClick({R.id.nav_item_home, R.id.index_msg, R.id.nav_item_me})
    @Override
    public void onClick(View v) {
        if (v instanceof NavigationButton) {
            NavigationButton nav = (NavigationButton) v;
            doSelect(nav);
        } else {
            switch (v.getId()) {

            }
        }

    }

    /**
     * Runs on the main thread, because the branches touch views and start activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BusMessageEvent eventMessage) {
        // A null event falls through every branch below without effect.
        if (eventMessage != null && eventMessage.isSuccess() && !popFlag) {
            return;
        }
        if (eventMessage!=null&&eventMessage.getCode() == UserConstants.UPDATE_UNREAD_CODE) {
            // The payload's text must parse as an int, or Integer.valueOf throws; that count
            // becomes the consult tab's red dot.
            mNavMsg.showCenterRedDot(Integer.valueOf(eventMessage.getObject().toString()));

        } else if (eventMessage!=null&&eventMessage.getCode() == UserConstants.VIDEO_INVITE_CODE) {

            // The VIDEO_INVITE_CODE payload must be a VideoInviteBean, or this cast throws
            // ClassCastException.
            final VideoInviteBean videoInviteBean = (VideoInviteBean) eventMessage.getObject();
            HttpApi.getInstance(MainActivity.this);
            // Fetches the caller's profile for this doctor and the sponsor before any call screen
            // opens; a fault only shows a toast, so no screen appears.
            HttpApi.videoUserInfo(new HttpResponseHandler(new OnHTTPResponseListener() {
                @Override
                public void onSucess(Integer code, Headers headers, String response, HttpUrl requestUrl) {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    String userName = TextUtils.isEmpty(jsonObject.getString("userName")) ? "未知" : jsonObject.getString("userName");
                    String patientName = TextUtils.isEmpty(jsonObject.getString("memberName")) ? "未知" : jsonObject.getString("memberName");
                    String userHeadPath = TextUtils.isEmpty(jsonObject.getString("userHeadPath")) ? "" : jsonObject.getString("userHeadPath");

                    String patientHeadPath = TextUtils.isEmpty(jsonObject.getString("memberHeadPath")) ? "未知" : jsonObject.getString("memberHeadPath");

                    // callType 2 opens the video screen and 1 the audio screen; any other value
                    // does nothing. In both cases this doctor is the callee and the sponsor is the
                    // caller.
                    if (videoInviteBean.getCallType() == 2) {
                        TRTCVideoCallActivity.UserInfo userInfo = new TRTCVideoCallActivity.UserInfo();
                        userInfo.userId = AccountHelper.getUser().getId().toString();
                        userInfo.userAvatar = AccountHelper.getUser().getHeadPath();
                        userInfo.userName = AccountHelper.getUser().getName();
                        TRTCVideoCallActivity.UserInfo callerInfo = new TRTCVideoCallActivity.UserInfo();
                        callerInfo.userId = videoInviteBean.getSponsor();
                        callerInfo.userAvatar = patientHeadPath;
                        callerInfo.userName = patientName;
                        // Only the video screen gets this activity as its CallOnclickListener.
                        TRTCVideoCallActivity.startBeingCall(MainActivity.this, userInfo, callerInfo, null, videoInviteBean.getSponsor(), MainActivity.this);
                    } else if (videoInviteBean.getCallType() == 1) {
                        TRTCAudioCallActivity.UserInfo userInfo = new TRTCAudioCallActivity.UserInfo();
                        userInfo.userId = AccountHelper.getUser().getId().toString();
                        userInfo.userAvatar = AccountHelper.getUser().getHeadPath();
                        userInfo.userName = AccountHelper.getUser().getName();
                        TRTCAudioCallActivity.UserInfo callerInfo = new TRTCAudioCallActivity.UserInfo();
                        callerInfo.userId = videoInviteBean.getSponsor();
                        callerInfo.userAvatar = patientHeadPath;
                        callerInfo.userName = patientName;
                        TRTCAudioCallActivity.startBeingCall(MainActivity.this, userInfo, callerInfo, null);
                    }

                }

                @Override
                public void onFault(String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                }

                @Override
                public void onComplete() {

                }
            }, getApplicationContext(), false), null, AccountHelper.getUserId().toString(), videoInviteBean.getSponsor());

        } else if (eventMessage!=null&&eventMessage.getCode() == UserConstants.VIDEO_REGISTER_SIGN_CODE) {
            HttpApi.getInstance(MainActivity.this);
            // Sent once from initWidget: requests a call signature for the current user id and
            // starts CallService only when the response is not empty.
            HttpApi.getVideoSignature(new HttpResponseHandler(new OnHTTPResponseListener() {
                @Override
                public void onSucess(Integer code, Headers headers, String response, HttpUrl requestUrl) {
                    if (!TextUtils.isEmpty(response)) {
                        CallService.start(MainActivity.this, response);
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                }

                @Override
                public void onComplete() {

                }
            }, MainActivity.this, false), AccountHelper.getUserId());
        } else if (eventMessage!=null&&eventMessage.getCode() == UserConstants.REFRESH_DEVICETOKEN) {

            // The payload must not be null, because toString() is called on it before the empty
            // check.
            if (!TextUtils.isEmpty(eventMessage.getObject().toString())) {
                HttpApi.getInstance(MainActivity.this);
                HttpApi.addUmengToken(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer code, Headers headers, String response, HttpUrl requestUrl) {
                        Logger.d("com.ralvovo.aileyun.update  deviceToken" + response);

                        // Once the server accepts the token, it is also written into the cached
                        // user, so the local profile matches what was uploaded.
                        UserBean user = AccountHelper.getUser();
                        user.setUmengDeviceToken(eventMessage.getObject().toString());
                        AccountHelper.updateUserCache(user);
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }, MainActivity.this), eventMessage.getObject().toString(), "com.ralvovo.aileyundoctor", "android");

            }

        }
    }


    /**
     * 清理工作
     */
    private void clearOldFragment() {
        // Builds one transaction that removes every non-null fragment; it is committed only when
        // at least one removal was added.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        List<Fragment> fragments = mFragmentManager.getFragments();
        boolean doCommit = false;
        if (ft == null || fragments == null || fragments.size() == 0)
            return;
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                ft.remove(fragment);
                doCommit = true;
            }
        }
        if (doCommit) {
            // commitNow applies the removals at once, so the add in the following doSelect runs
            // against an empty manager.
            ft.commitNow();
        }
    }


    /**
     * 唯一的一个处理Tab选中逻辑的地方
     *
     * @param newNavButton 将要选中的Tab
     */
    private void doSelect(NavigationButton newNavButton) {

        // Selecting the tab that is already current also works: the button is cleared and set
        // again, and its fragment is hidden and then shown in the same transaction.
        NavigationButton oldNavButton = null;
        if (mCurrentNavButton != null) {
            oldNavButton = mCurrentNavButton;
            oldNavButton.setSelected(false);
        }
        newNavButton.setSelected(true);
        // mCurrentNavButton is updated only after the transaction, because doTabChanged needs the
        // old button to hide its fragment.
        doTabChanged(oldNavButton, newNavButton);
        mCurrentNavButton = newNavButton;
    }

    /**
     * 处理具体的fragment显示隐藏
     *
     * @param oldNavButton
     * @param newNavButton
     */
    private void doTabChanged(NavigationButton oldNavButton, NavigationButton newNavButton) {
        // Hide, then add or show, all in one transaction, so only the new tab's fragment stays
        // visible.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (oldNavButton != null) {
            if (oldNavButton.getFragment() != null) {
                ft.hide(oldNavButton.getFragment());
            }
        }
        if (newNavButton != null) {
            if (newNavButton.getFragment() == null) {
                // The fragment is created from the class given in init and stored on the button,
                // so later selects reuse it instead of creating another.
                Fragment fragment = Fragment.instantiate(this, newNavButton.getClx().getName(), null);
                ft.add(R.id.main_container, fragment, newNavButton.getTag());
                newNavButton.setFragment(fragment);
            } else {
                ft.show(newNavButton.getFragment());
            }
        }
        // commit is asynchronous, so the change shows after the current main-thread work ends,
        // unlike the commitNow in clearOldFragment.
        ft.commit();
    }

    @Override
    public void onCallAnswer(Long otherId, Long id) {

    }

    @Override
    public void onCallHandup(Boolean isInvitingToStart) {


    }

    /**
     * Reports the cancelled call to the server with the arguments passed in the order toId,
     * fromId, then callType.
     */
    @Override
    public void onCallCancel(Long fromId, Long toId, int callType) {

        HttpApi.getVideoEnd(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl requestUrl) {

            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtils.showShort(errorMsg);

            }

            @Override
            public void onComplete() {
                // Runs once the request completes, asking listeners to refresh their consult
                // status.
                EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFRESH_UNREAD, "刷新接诊状态", null));
            }
        }, this, false), toId, fromId, callType);
    }
}
