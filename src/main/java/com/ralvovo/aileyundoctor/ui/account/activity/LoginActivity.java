/*
 * Runs a phone-number login screen with two modes picked by a tab: a verification-code login on
 * tab 0 and a password login on any other tab. Text watchers enable the request-code and submit
 * buttons only for an 11-character phone (and, for submit, a non-empty password); requesting a
 * code swaps the input panels for a code-entry panel and starts a 120-second resend countdown. A
 * complete code or a submit tap goes through loginRequest to one of two HTTP calls whose success
 * hands the parsed user to AccountHelper and then opens MainActivity. The codePanelShown flag ties
 * the panel swap to the back button, and an EventBus subscription registered in initWidget and
 * dropped in onDestroy opens web pages on request.
 */
package com.ralvovo.aileyundoctor.ui.account.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.base.AccountBaseActivity;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.web.WebCommonActivity;
import com.ralvovo.aileyundoctor.util.NaviUtil;
import com.ralvovo.ileyunlibrary.AppContext;
import com.ralvovo.ileyunlibrary.Setting;
import com.ralvovo.ileyunlibrary.bean.TabEntity;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.location.LocaltionManagerment;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.Keyboard;
import com.ralvovo.ileyunlibrary.util.TDevice;
import com.ralvovo.ileyunlibrary.util.UiUtil;
import com.ralvovo.ileyunlibrary.widget.VerificationCodeInput;
import com.ralvovo.ileyunlibrary.widget.tablayout.CommonTabLayout;
import com.ralvovo.ileyunlibrary.widget.tablayout.listener.CustomTabEntity;
import com.ralvovo.ileyunlibrary.widget.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.qiaoyun.open.factory.OpenBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AccountBaseActivity implements View.OnClickListener {

    /**
     * 权限申请
     */
    private String[] perms = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Holds at most one running resend countdown: startCountTime cancels and replaces it,
     * stopCountTime cancels and clears it.
     */
    private DelaySender mDelaySender;
    // 请输入11位手机号
    @BindView(R.id.et_login_phone)
    EditText mEtLoginPhone;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPassword;
    //验证码输入框
    @BindView(R.id.verify_code_imput)
    VerificationCodeInput verificationCodeInput;
    @BindView(R.id.bt_login_submit)
    Button mBtLoginSubmit;
    @BindView(R.id.tv_request_code)
    TextView mBtCode;
    @BindView(R.id.ll_login_username)
    LinearLayout mLlLoginUsername;
    @BindView(R.id.ll_login_password)
    LinearLayout llLoginPassword;
    @BindView(R.id.ll_verify_code)
    LinearLayout ll_verify_code;//验证码输入区域


    //倒计时
    @BindView(R.id.tv_time_span)
    TextView tv_time_span;

    @BindView(R.id.pannel_input)
    FrameLayout pannel_input;
    @BindView(R.id.input_pannel)
    LinearLayout input_pannel;
    @BindView(R.id.hint_label)
    TextView hintLabel;
    @BindView(R.id.login_pannel)
    LinearLayout login_pannel;
    @BindView(R.id.input_pannel_psw)
    LinearLayout input_pannel_psw;
    @BindView(R.id.et_login_psw)
    EditText et_login_psw;
    @BindView(R.id.et_login_psw_confirm)
    EditText et_login_psw_confirm;
    @BindView(R.id.set_psw_confirm)
    TextView set_psw_confirm;
    @BindView(R.id.under_wording_tv)
    TextView under_wording_tv;
    @BindView(R.id.agree_cb)
    CheckBox agreementCb;
    @BindView(R.id.top_nav)
    RelativeLayout top_nav;
    /**
     * True only while the code-entry panel is shown after a successful code request; back_to_input
     * and onBackPressed clear it, and onBackPressed reads it to decide between restoring the
     * panels and closing.
     */
    private boolean codePanelShown = false;

    //其他登陆方式
    @BindView(R.id.third_party_login)
    RelativeLayout third_party_login;

    @BindView(R.id.login_title)
    TextView login_title;

    //微信登陆
    @BindView(R.id.wechat_login_new)
    ImageView wechat_login_new;


    //切换登陆类型
    @BindView(R.id.login_sel_tab)
    CommonTabLayout commonTabLayout;

    /**
     * Filled once in initWidget from R.array.login_sel_tab; index 0 is the code-login tab that
     * loginRequest and the tab listener test for, and every other index means password login.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    public LoginActivity() {
    }

    /**
     * 启动登录界面
     *
     * @param context
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 启动登录界面
     *
     * @param context
     */
    public static void show(Context context, Boolean isAgainLogin) {
        // isAgainLogin is unboxed by the if, so it must be non-null; FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context, such as the application, start this screen.
        Intent intent = new Intent(context, LoginActivity.class);
        if (isAgainLogin) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动登录界面
     *
     * @param activity
     * @param RequestCode 请求码
     */
    public static void show(Activity activity, int RequestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The caller's onActivityResult receives RESULT_OK when login succeeds, because logSucceed
        // sets it before finishing.
        activity.startActivityForResult(intent, RequestCode);
    }

    /**
     * 启动登录界面
     *
     * @param fragment
     * @param RequestCode 请求码
     */
    public static void show(Fragment fragment, int RequestCode) {
        // The intent is built from the host activity but started through the fragment, so the
        // result goes to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, RequestCode);
    }

    /**
     * Shared success path for both login modes: hides the keyboard, reports RESULT_OK, remembers
     * the phone, notifies local receivers, and opens MainActivity before closing this screen.
     */
    private void logSucceed() {
        // 隐藏软键盘
        View localView = getCurrentFocus();
        if (localView != null) {
            hideKeyBoard(localView.getWindowToken());
        }
        setResult(RESULT_OK);
        holdAccount();
        sendLocalReceiver();
        // Reuses the intent that opened this screen and only changes its target, so any extras
        // passed to the login screen carry over to MainActivity.
        getIntent().setClass(this, MainActivity.class);
        startActivity(getIntent());
        finish();
    }

    private void holdAccount() {
        // The trimmed phone is saved only when non-empty; initWidget reads it back to prefill the
        // field on the next visit.
        String account = mEtLoginPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(account))
            Setting.saveAccount(this, account);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Location setup and the permission request start before any other widget setup.
        checkPermission();
        String saveAccount = Setting.getSavedAccount(this);
        if (!TextUtils.isEmpty(saveAccount)) {
            // The number is set before the phone TextWatcher is attached below, so that watcher
            // does not run for it; the code button is therefore enabled here by hand.
            mEtLoginPhone.setText(saveAccount);
            mBtCode.setEnabled(true);//设置获取验证码按钮处理
            mBtCode.setTextColor(Color.WHITE);
        }

        //注册订阅者
        EventBus.getDefault().register(this);

        // The screen starts on the phone-input state: the code panel and the top navigation bar
        // stay hidden until a code is sent.
        ll_verify_code.setVisibility(View.GONE);
        top_nav.setVisibility(View.GONE);

        NaviUtil.getInstance().gotoLogin(this, null);

        //选项卡
        String[] mTitles = getResources().getStringArray(R.array.login_sel_tab);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        // Tab 0 means code login; loginRequest reads getCurrentTab again on every attempt, so the
        // tab selection decides which request is sent.
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setCurrentTab(0);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    // INVISIBLE rather than GONE keeps the password row's space, so switching tabs
                    // does not shift the layout; the submit button hides because code login
                    // submits from the code input itself.
                    llLoginPassword.setVisibility(View.INVISIBLE);
                    mBtLoginSubmit.setVisibility(View.GONE);
                    mBtCode.setVisibility(View.VISIBLE);
                    hintLabel.setVisibility(View.VISIBLE);
                } else {
                    llLoginPassword.setVisibility(View.VISIBLE);
                    mBtLoginSubmit.setVisibility(View.VISIBLE);
                    mBtCode.setVisibility(View.GONE);
                    hintLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //手机号监听
        mEtLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String mobileNum = s.toString().trim();
                String pwd = etLoginPassword.getText().toString().trim();
                // The code button needs exactly 11 characters after trimming: a 10-character entry
                // leaves it disabled and grey, and entering an 11th enables it and turns it white.
                if (TextUtils.isEmpty(mobileNum) || (mobileNum.length() != 11)) {
                    mBtCode.setEnabled(false);//设置获取验证码按钮处理
                    mBtCode.setTextColor(Color.parseColor("#BFBFBF"));

                } else {
                    mBtCode.setEnabled(true);//设置获取验证码按钮处理
                    mBtCode.setTextColor(getResources().getColor(R.color.white));
                }

                // Submit is enabled only when the phone has 11 characters and the password is
                // non-empty; the password watcher below applies the same rule, so editing either
                // field keeps the button in step.
                if (TextUtils.isEmpty(mobileNum) || (mobileNum.length() != 11) || TextUtils.isEmpty(pwd)) {
                    mBtLoginSubmit.setEnabled(false);//设置登录按钮
                    mBtLoginSubmit.setTextColor(Color.parseColor("#BFBFBF"));
                } else {
                    mBtLoginSubmit.setEnabled(true);//设置登录按钮
                    mBtLoginSubmit.setTextColor(getResources().getColor(R.color.white));
                }

            }
        });
        //密码监听
        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both values are read from the fields rather than from s, so the rule matches the
                // one in the phone watcher.
                String mobileNum = mEtLoginPhone.getText().toString().trim();
                String pwd = etLoginPassword.getText().toString().trim();
                if (TextUtils.isEmpty(mobileNum) || (mobileNum.length() != 11) || TextUtils.isEmpty(pwd)) {
                    mBtLoginSubmit.setEnabled(false);//设置登录按钮
                    mBtLoginSubmit.setTextColor(Color.parseColor("#BFBFBF"));
                } else {
                    mBtLoginSubmit.setEnabled(true);//设置登录按钮
                    mBtLoginSubmit.setTextColor(getResources().getColor(R.color.white));
                }

            }
        });

        //添加监听器
        verificationCodeInput.clean();
        // Fires once every code box is filled and passes the whole code to loginRequest, so code
        // login needs no button press; the agreement check already happened before the code was
        // requested.
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                verificationCodeInput.setEnabled(true);
                //获取 登录
                loginRequest(content);
            }
        });

        //尾注相关
        UiUtil.privsetLeagalWording(under_wording_tv, "阅读并勾选以下协议《爱乐孕用户服务协议》《隐私政策》", "《", "》",
                "https://legal.example/cms/0-1072.html", "https://legal.example/cms/0-1073.html");
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_main_login;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @OnClick({R.id.lay_login_container, R.id.bt_login_submit, R.id.tv_request_code, R.id.agreement_pannel, R.id.back_to_input,
            R.id.tv_time_span, R.id.one_click, R.id.wechat_login_new, R.id.set_psw_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_span:
                // Resending works only while the label text equals this exact literal; the
                // countdown overwrites the label each second, and onFinish sets it from
                // R.string.re_send_valify_code, so that resource must equal this literal for the
                // resend tap to work.
                if ("重新发送".equals(tv_time_span.getText().toString())) {
                    verificationCodeInput.clean();
                    codeRequest();
                }
                break;
            case R.id.agreement_pannel:
                // Tapping anywhere on the agreement panel flips the checkbox, so the panel acts as
                // one large toggle.
                if (agreementCb.isChecked()) {
                    agreementCb.setChecked(false);
                } else {
                    agreementCb.setChecked(true);
                }
                break;

            case R.id.back_to_input:
                // Returns to the phone-input state and clears the flag, as onBackPressed does, and
                // also restores the third-party login row and the title.
                verificationCodeInput.clean();
                input_pannel_psw.setVisibility(View.GONE);
                ll_verify_code.setVisibility(View.GONE);
                login_pannel.setVisibility(View.VISIBLE);
                input_pannel.setVisibility(View.VISIBLE);
                pannel_input.setVisibility(View.VISIBLE);
                top_nav.setVisibility(View.GONE);
                top_nav.setVisibility(View.GONE);

                third_party_login.setVisibility(View.VISIBLE);
                login_title.setText("登录");
                codePanelShown = false;
                break;

            case R.id.bt_login_submit: //登录按钮
                Keyboard.closeKeyboard(mBtLoginSubmit);
                //检查用户协议
                if (!agreementCb.isChecked()) {
                    ToastUtils.showShort("请先确认您已阅读《用户协议》");
                    return;
                }

                loginRequest(null);
                break;
            case R.id.lay_login_container://隐藏输入法
                // The try block absorbs the case where no view has focus and getCurrentFocus
                // returns null.
                try {
                    hideKeyBoard(getCurrentFocus().getWindowToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.one_click:
                NaviUtil.getInstance().gotoLogin(this, null);
                break;

            case R.id.set_psw_confirm:

                // Like logSucceed, opens MainActivity with the incoming intent and notifies local
                // receivers.
                getIntent().setClass(this, MainActivity.class);
                startActivity(getIntent());
                sendLocalReceiver();
                break;
            case R.id.tv_request_code://获取验证码按钮
                Keyboard.closeKeyboard(mBtCode);
                //检查用户协议
                if (!agreementCb.isChecked()) {
                    ToastUtils.showShort("请先确认您已阅读《用户协议》");
                    return;
                }
                codeRequest();
                break;

            case R.id.wechat_login_new:

                // Closes the keyboard before handing off to the third-party login flow.
                Keyboard.closeKeyboard(wechat_login_new);
                wechatLogin();
                break;

            default:


        }
    }

    private void wechatLogin() {
        // Only a failed login shows a toast here; onSuccess does nothing in this class.
        OpenBuilder.with(this)
                .useWechat("YOUR_WECHAT_APP_ID")
                .login(new OpenBuilder.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed() {
                        AppContext.showToast(R.string.login_hint);
                    }
                });
    }

    /**
     * Chooses the request from the current tab. For either tab an empty phone is reported before
     * the code or password, and no request is sent without a network connection.
     */
    private void loginRequest(String verifyCode) {
        int tabIndex = commonTabLayout.getCurrentTab();
        if (tabIndex == 0) { //验证码登录
            String phone = mEtLoginPhone.getText().toString().trim();
            // A submit tap passes null here, so on tab 0 only the code input's onComplete can
            // reach requestLogin.
            if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(phone)) {
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.phone_enter_hint);
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShort(R.string.verify_code_error_hint);
                }

                return;
            }

            //验证登录
            if (TDevice.hasInternet(this)) {
                requestLogin(phone, verifyCode);
            } else {
                ToastUtils.showShort(R.string.network_error_hint);
            }

        } else {

            String phone = mEtLoginPhone.getText().toString().trim();
            String pwd = etLoginPassword.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.phone_enter_hint);
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShort(R.string.psw_error_hint);
                }
                return;
            }
            //验证登录
            if (TDevice.hasInternet(this)) {
                requestPswLogin(phone, pwd);
            } else {
                ToastUtils.showShort(R.string.network_error_hint);
            }
        }

    }

    /**
     * Checks only that the phone is non-empty; the 11-character rule is enforced earlier by
     * disabling the code button.
     */
    private void codeRequest() {
        String phone = mEtLoginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.phone_hint);
            return;
        }
        if (TDevice.hasInternet(this)) {//检查网络
            View view = this.getCurrentFocus();
            // The keyboard is hidden before the request so the code panel shown on success is not
            // covered.
            if (view != null) hideKeyBoard(view.getWindowToken());
            requestCode(phone);
        } else {
            ToastUtils.showShort(R.string.network_error_hint);
        }
    }

    /**
     * 验证登录
     */
    private void requestLogin(String phone, String smsCode) {
        // Every request method here calls getInstance with this activity before the static request
        // call.
        HttpApi.getInstance(LoginActivity.this);
        HttpApi.requestLogin(new HttpResponseHandler(new OnHTTPResponseListener() {

            @Override
            public void onSucess(Integer code, Headers headers, String result, HttpUrl url) {
                try {
                    // The response body is parsed into a UserBean, and AccountHelper.login decides
                    // success from it together with the response headers and URL; only true leads
                    // to logSucceed.
                    if (AccountHelper.login(JSON.parseObject(result, UserBean.class), headers, url)) {
                        logSucceed();
                    } else {
                        ToastUtils.showShort("登录失敗");
                    }
                } catch (Exception e) {
                    // A parse or login exception only re-enables the code input so the user can
                    // try again.
                    verificationCodeInput.setEnabled(true);
                }
            }

            @Override
            public void onFault(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onComplete() {
                // Runs after success or failure, so the code input is usable again whatever the
                // outcome.
                verificationCodeInput.setEnabled(true);
            }

        }, this), phone, smsCode);
    }

    /**
     * 验证登录
     */
    private void requestPswLogin(String phone, String psw) {
        HttpApi.getInstance(LoginActivity.this);
        HttpApi.requestPswLogin(new HttpResponseHandler(new OnHTTPResponseListener() {

            @Override
            public void onSucess(Integer code, Headers headers, String result, HttpUrl url) {
                try {
                    // Same success handling as requestLogin; this path does not touch the code
                    // input.
                    if (AccountHelper.login(JSON.parseObject(result, UserBean.class), headers, url)) {
                        logSucceed();
                    } else {
                        ToastUtils.showShort("登录失敗");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFault(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onComplete() {
            }

        }, this), phone, psw);
    }

    private void requestCode(String phone) {
        HttpApi.getInstance(LoginActivity.this);
        HttpApi.requestCode(new HttpResponseHandler(new OnHTTPResponseListener() {

            @Override
            public void onSucess(Integer code, Headers headers, String result, HttpUrl url) {

                // On success the resend countdown starts first, then the flag is set and the
                // panels swap to the code-entry view.
                startCountTime();
                codePanelShown = true;

                ll_verify_code.setVisibility(View.VISIBLE);
                top_nav.setVisibility(View.VISIBLE);


                pannel_input.setVisibility(View.GONE);
                set_psw_confirm.setVisibility(View.GONE);
                login_pannel.setVisibility(View.GONE);
                third_party_login.setVisibility(View.GONE);

                ToastUtils.showShort("发送成功");
            }

            @Override
            public void onFault(String msg) {
                ToastUtils.showShort(msg);
                Logger.d("error: " + msg);
                // On failure the resend label becomes tappable again and any running countdown
                // stops, so the user can retry at once.
                tv_time_span.setEnabled(true);
                stopCountTime();
            }

            @Override
            public void onComplete() {

            }

        }, this), phone);
    }

    /**
     * 开始倒计时
     */
    private void startCountTime() {
        // Cancelling the old timer first keeps two timers from writing to the same label.
        if (null != mDelaySender) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
        // 120 * 1000 ms with 1000 ms ticks gives a two-minute countdown updated once a second.
        mDelaySender = new DelaySender(120 * 1000, 1000);
        mDelaySender.start();
        // The label stays disabled until onFinish or a failed request re-enables it.
        tv_time_span.setEnabled(false);
    }

    /**
     * 关闭倒计时
     */
    private void stopCountTime() {

        if (null != mDelaySender) {  // 取消倒计时
            mDelaySender.cancel();
            mDelaySender = null;
        }
    }

    private class DelaySender extends CountDownTimer {
        public DelaySender(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are shown by integer division: 119500 ms left displays as 119.
            tv_time_span.setText(getString(R.string.re_send_valify_code_delay, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the resend text and makes the label tappable again, which the tv_time_span
            // click case depends on.
            tv_time_span.setText(getString(R.string.re_send_valify_code));
            tv_time_span.setTextColor(TDevice.getColor(getResources(), R.color.edittext_hint_color));
            tv_time_span.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销对象
        try {
            // Undoes the EventBus registration from initWidget; it shares the try block with the
            // keyboard hiding.
            EventBus.getDefault().unregister(this);
            if (null != getCurrentFocus()) {
                hideKeyBoard(getCurrentFocus().getWindowToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        // The first back press from the code panel restores the input panels and clears the
        // entered code. Only a press with codePanelShown false closes the screen.
        if (codePanelShown) {
            codePanelShown = false;
            verificationCodeInput.clean();
            pannel_input.setVisibility(View.VISIBLE);
            input_pannel.setVisibility(View.VISIBLE);


            ll_verify_code.setVisibility(View.GONE);
            login_pannel.setVisibility(View.VISIBLE);

            // Unlike back_to_input, this path leaves the title, the third-party login row and the
            // password panel as they are.
            top_nav.setVisibility(View.GONE);
            return;
        }
        finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {

        if (event != null) {
            switch (event.getCode()) {
                case UserConstants.OPEN_WEB_URL:
                    // The event's object is turned into a string and passed with the event's
                    // message to WebCommonActivity; only OPEN_WEB_URL is handled.
                    WebCommonActivity.show(this, event.getObject().toString(), event.getMsg());
                    break;

            }
        }
    }


    public void checkPermission() {
        // Location is initialised before the request, but started only once every requested
        // permission is granted.
        LocaltionManagerment.getInstance(this).initLocation();

        // SDK_INT above Q means Android 11 or later, where this branch asks for
        // MANAGE_EXTERNAL_STORAGE; older versions ask for the read and write storage permissions
        // instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {//11及以上
            //申请读取存储权限、读取手机信息、读取位置
            XXPermissions.with(this)
                    .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // isAll is true only when every requested permission was granted; a
                            // partial grant shows a toast and skips location.
                            if (isAll) {
                                //权限都就绪 启动定位
                                LocaltionManagerment.getInstance(LoginActivity.this).startLocation();
                            } else {
                                ToastUtils.showShort("获取权限成功，部分权限未正常授予");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // quick marks a permanent denial, so the system settings page for the
                            // denied permissions is opened, because the app can no longer prompt
                            // for them.
                            if (quick) {
                                ToastUtils.showShort("被永久拒绝授权，请手动授予存储和拍照权限");
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(LoginActivity.this, denied);
                            } else {
                                ToastUtils.showShort("获取存储和拍照权限失败");
                            }
                        }
                    });

        } else {
            XXPermissions.with(this)
                    .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Same handling as the branch above: location starts only on a full
                            // grant.
                            if (isAll) {
                                //权限都就绪 启动定位
                                LocaltionManagerment.getInstance(LoginActivity.this).startLocation();
                            } else {
                                ToastUtils.showShort("获取权限成功，部分权限未正常授予");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // Same permanent-denial handling as the branch above.
                            if (quick) {
                                ToastUtils.showShort("被永久拒绝授权，请手动授予存储和拍照权限");
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(LoginActivity.this, denied);
                            } else {
                                ToastUtils.showShort("获取存储和拍照权限失败");
                            }
                        }
                    });
        }
    }
}
