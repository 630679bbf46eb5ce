/*
 * Binds a phone number to a WeChat sign-in and logs the doctor in. The launching Intent carries a
 * code, which initData exchanges through HttpApi.getOpenId for an access token and openId. If the
 * cached user already has an account, the phone field is prefilled and locked with type
 * "withdrawal". Otherwise, with type "wxAppId", getWechatInfo either logs in directly or, on a
 * 403, reveals the phone form. The user accepts the agreement, enters an 11-digit phone and
 * requests an SMS code, which starts a 120-second resend countdown. A completed code input calls
 * bindMobile, and success saves the user through AccountHelper, opens MainActivity and finishes
 * the other activities.
 */
package com.ralvovo.aileyundoctor.ui.account.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.AppContext;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.bean.WechatOpenIdBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.util.EditTextUtil;
import com.ralvovo.ileyunlibrary.util.StringUtil;
import com.ralvovo.ileyunlibrary.util.TDevice;
import com.ralvovo.ileyunlibrary.util.UiUtil;
import com.ralvovo.ileyunlibrary.widget.DialogHelper;
import com.ralvovo.ileyunlibrary.widget.VerificationCodeInput;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.orhanobut.logger.Logger;

import okhttp3.Headers;
import okhttp3.HttpUrl;

/**
 * 绑定手机号
 */

public class BindMobileActivity extends BackActivity implements TextWatcher, View.OnClickListener {

    /**
     * Puts the code under the "code" key, which initBundle reads back.
     */
    public static void show(Context context, String code) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @BindView(R.id.verify_code_imput)
    VerificationCodeInput verificationCodeInput;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;

    private ProgressDialog mDialog;

    @BindView(R.id.et_login_phone)
    EditText et_login_phone;
    @BindView(R.id.tv_request_code)
    Button tv_request_code;
    @BindView(R.id.ll_login_username)
    LinearLayout ll_login_username;
    @BindView(R.id.ll_verify_code)
    LinearLayout ll_verify_code;

    @BindView(R.id.login_pannel)
    LinearLayout login_pannel;
    @BindView(R.id.tv_time_span)
    TextView tvTimeSpan;
    /**
     * Updated on every edit of the phone field. codeRequest reads the field directly rather than
     * this value.
     */
    private String phone;

    /**
     * The running resend countdown. startCountTime cancels any earlier one, so at most one runs.
     */
    private DelaySender mDelaySender;
    /**
     * Code from the launching Intent, exchanged in initData for an access token and openId.
     */
    private String code;
    private String accessToken;
    /**
     * Set by the WeChat exchange. It is null until that succeeds and is sent with bindMobile and
     * attached to the logged-in user.
     */
    private String openId;
    /**
     * "withdrawal" when the cached user has an account, "wxAppId" otherwise. It is sent to
     * bindMobile as is.
     */
    private String type;
    @BindView(R.id.under_wording_tv)
    TextView under_wording_tv;
    @BindView(R.id.agree_cb)
    CheckBox agree_cb;


    @Override
    protected String getTitleRes() {
        return "";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        code = bundle.getString("code");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        UiUtil.privsetLeagalWording(under_wording_tv, "阅读并勾选以下协议《爱乐孕用户服务协议》《隐私政策》", "《", "》", "https://ileyun.example/cms/0-1072.html", "https://ileyun.example/cms/0-1073.html");

        // The activity is its own TextWatcher, so afterTextChanged decides whether the
        // request-code button is enabled.
        et_login_phone.addTextChangedListener(this);

        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) {
                try {
                    // Disabled until the request ends so a second completion cannot resubmit the
                    // same code.
                    verificationCodeInput.setEnabled(false);
                    EditTextUtil.hideKeyboard(BindMobileActivity.this, verificationCodeInput);

                    HttpApi.getInstance(BindMobileActivity.this);
                    HttpApi.bindMobile(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer status, Headers headers, String responseBody, HttpUrl url) {
                            Logger.d(responseBody);
                            if (!TextUtils.isEmpty(responseBody)) {
                                // Attaches the openId from the WeChat exchange before the user is
                                // saved, so the stored user carries it.
                                UserBean userBean = JSONObject.parseObject(responseBody, UserBean.class);
                                userBean.setOpenId(openId);
                                // login saves the user with its cookies, and updateUserCache saves
                                // it once more. Then MainActivity opens and every other activity,
                                // this one included, is finished.
                                if (AccountHelper.login(userBean, headers, url)) {
                                    AccountHelper.updateUserCache(userBean);
                                    MainActivity.show(BindMobileActivity.this);
                                    ActivityUtils.finishOtherActivities(MainActivity.class);
                                } else {
                                    ToastUtils.showShort("登录异常");
                                }
                            } else {
                                // An empty reply ends this screen without logging in.
                                finish();
                            }
                        }

                        @Override
                        public void onFault(String msg) {
                            ToastUtils.showShort(msg);
                            verificationCodeInput.setEnabled(true);
                        }

                        @Override
                        public void onComplete() {
                            // Runs after a reply; a failed request re-enables the code input in
                            // onFault.
                            verificationCodeInput.setEnabled(true);
                        }
                    }, BindMobileActivity.this, true), et_login_phone.getText().toString(), code, openId, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        phone = s.toString().trim();
        // Enables the request only for exactly 11 characters after trimming the ends. For example,
        // "138 0013 8000" keeps its inner spaces, has length 13 and leaves the button disabled.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            tv_request_code.setEnabled(true);
        } else {
            tv_request_code.setEnabled(false);
        }
    }


    @OnClick({R.id.tv_request_code, R.id.left_iv_icon, R.id.tv_time_span})
    @Override
    public void onClick(View v) {
        // Also receives title-bar icon clicks through getIconClickListener, where left_iv_icon
        // finishes the activity.
        switch (v.getId()) {
            case R.id.tv_request_code:
                codeRequest();
                break;
            case R.id.left_iv_icon:
                finish();
                break;
            case R.id.tv_time_span:
                // Resend works only when the label shows the finished resend text, set by
                // onFinish. While the countdown runs, the label holds the remaining seconds and
                // taps are ignored.
                if (getString(R.string.re_send_valify_code).equals(tvTimeSpan.getText().toString())) {
                    requestCode(et_login_phone.getText().toString());
                    verificationCodeInput.clean();
                    verificationCodeInput.setEnabled(true);
                }
                break;
        }
    }

    /**
     * 验证码请求
     */
    private void codeRequest() {
        String phone = et_login_phone.getText().toString().trim();
        // The agreement check comes first. The panels switch to the code entry as soon as it
        // passes, before the phone and network checks.
        if (!agree_cb.isChecked()) {
            ToastUtils.showShort("请先确认您已阅读《用户协议》");
            return;
        }
        ll_login_username.setVisibility(View.GONE);
        ll_verify_code.setVisibility(View.VISIBLE);
        login_pannel.setVisibility(View.GONE);

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.phone_hint);
            return;
        }
        if (TDevice.hasInternet(BindMobileActivity.this)) {
            EditTextUtil.hideKeyboard(BindMobileActivity.this, verificationCodeInput);
            requestCode(phone);
        } else
            ToastUtils.showShort(R.string.network_error_hint);
    }

    private void requestCode(final String phone) {
        HttpApi.getInstance(this);
        HttpApi.requestCode(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer status, Headers headers, String responseBody, HttpUrl url) {
                // The countdown starts only after the server accepts the request.
                startCountTime();
                ToastUtils.showShort(getString(R.string.send_code_success, phone));
                // Shows the back icon and title bar so the user can leave the code screen.
                getmTitleBar().setLeftIcon(R.mipmap.button_back);
                verificationCodeInput.setFocusable(true);
                mTitleBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFault(String msg) {
                ToastUtils.showShort(msg);
                Logger.d("error: " + msg);
                // Cancelling the countdown means onFinish does not run, so the label keeps its
                // last countdown text.
                stopCountTime();
            }

            @Override
            public void onComplete() {

            }
        }, this), phone);
    }

    private void startCountTime() {
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
        // 120000 ms in 1000 ms ticks. onTick shows whole seconds by integer division, so 119500 ms
        // left shows 119.
        mDelaySender = new DelaySender(120000, 1000);
        mDelaySender.start();
    }

    private void stopCountTime() {
        if (mDelaySender != null) {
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
            // Shows the remaining seconds in the resend label.
            tvTimeSpan.setText(getString(R.string.re_send_valify_code_delay, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // The finished text is what onClick compares against to allow a resend.
            tvTimeSpan.setText(getString(R.string.re_send_valify_code));
            tvTimeSpan.setTextColor(TDevice.getColor(getResources(), R.color.title_bg));
        }
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        // Routes title-bar icon clicks to this activity's onClick.
        return this;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    /**
     * 显示加载进度对话框
     *
     * @return
     */
    protected ProgressDialog showWaitDialog() {
        String message = getResources().getString(
                R.string.progress_submit);
        // Reuses the same dialog until hideWaitDialog clears the field.
        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(this, message);
        }
        mDialog.show();

        return mDialog;
    }

    /**
     * 隐藏加载进度对话框
     */
    protected void hideWaitDialog() {
        ProgressDialog dialog = mDialog;
        if (dialog != null) {
            // The field is cleared before cancelling so the next showWaitDialog builds a new
            // dialog. Exceptions from cancel are only printed.
            mDialog = null;
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the code exchange with the code read in initBundle.
        getAccessTokenAndOpenId(code);
    }


    /**
     * The wait dialog is hidden without a network, in onComplete of each request, including the
     * nested getWechatInfo call, and when getOpenId fails.
     */
    private void getAccessTokenAndOpenId(String code) {
        showWaitDialog();
        // hasInternet has already shown the network toast, so the method just stops here.
        if (!hasInternet()) {
            hideWaitDialog();
            return;
        }
        // Covers the form with a loading state until a branch below hides it.
        empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
        HttpApi.getInstance(this);
        HttpApi.getOpenId(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer status, Headers headers, String responseBody, HttpUrl url) {
                WechatOpenIdBean wechatBean = JSON.parseObject(responseBody, WechatOpenIdBean.class);
                // A reply with errcode set shows the WeChat error message and closes the screen.
                // An unparsable reply, giving a null bean, only toasts and leaves the loading
                // layout in place.
                if (wechatBean == null || wechatBean.getErrcode() != null) {
                    if (null != wechatBean && wechatBean.getErrcode() != null) {
                        ToastUtils.showShort(wechatBean.getErrmsg());
                        finish();
                    } else {
                        ToastUtils.showShort("接口数据异常");
                    }
                } else {
                    try {
                        accessToken = wechatBean.getAccess_token();
                        openId = wechatBean.getOpenid();
                        // Also stores the openId in QYSharedPreference under "openId".
                        QYSharedPreference.getInstance().put("openId", openId);
                        if (AccountHelper.getUser() != null && StringUtil.isNotEmpty(AccountHelper.getUser().getAccount(), true)) {
                            // Prefills and locks the phone with the cached account. The wait
                            // dialog is hidden by the outer onComplete.
                            type = "withdrawal";
                            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            et_login_phone.setText(AccountHelper.getUser().getAccount());
                            et_login_phone.setEnabled(false);
                            et_login_phone.setTextColor(Color.parseColor("#999999"));
                        } else {
                            type = "wxAppId";
                            HttpApi.getInstance(BindMobileActivity.this);
                            // Asks the server for the account linked to this openId. This nested
                            // request hides the wait dialog again in its own onComplete.
                            HttpApi.getWechatInfo(new HttpResponseHandler(new OnHTTPResponseListener() {
                                @Override
                                public void onSucess(Integer status, Headers headers, String responseBody, HttpUrl url) {
                                    // A 403 reveals the phone form. Any other status with a body
                                    // is parsed as a user and logged in directly.
                                    if (status == 403) {
                                        empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                    } else {
                                        if (!TextUtils.isEmpty(responseBody)) {
                                            UserBean user = JSON.parseObject(responseBody, UserBean.class);
                                            if (AccountHelper.login(user, headers, url)) {
                                                AccountHelper.updateUserCache(user);
                                                MainActivity.show(BindMobileActivity.this);
                                                ActivityUtils.finishOtherActivities(MainActivity.class);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFault(String msg) {
                                    ToastUtils.showShort(msg);
                                    // A failed lookup closes the screen.
                                    finish();
                                }

                                @Override
                                public void onComplete() {
                                    hideWaitDialog();
                                }
                            }, BindMobileActivity.this, true), openId);
                        }

                    } catch (Exception e) {
                        // Any exception while reading the bean or starting the nested request only
                        // shows a toast.
                        ToastUtils.showShort("接口数据异常");
                    }
                }
            }

            @Override
            public void onFault(String msg) {
                ToastUtils.showShort(msg);
                hideWaitDialog();
            }

            @Override
            public void onComplete() {
                hideWaitDialog();
            }
        }, this, true), "doctorIleyunApp", code);
    }

    private boolean hasInternet() {
        if (!TDevice.hasInternet(this)) {
            // Shows the network error toast before reporting no connection.
            AppContext.showToast(R.string.tip_network_error, 0);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
