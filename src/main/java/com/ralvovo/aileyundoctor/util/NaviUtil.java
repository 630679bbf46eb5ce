/*
 * Runs the one-click phone-number login through JVerificationInterface and routes its result.
 * gotoLogin clears the pre-login cache, installs the portrait page built by
 * getFullScreenPortraitConfig together with an all-default landscape page, and starts loginAuth.
 * Its result comes back on the UI thread and goes either to toSuccessActivity, which exchanges the
 * returned content for a user through HttpApi, or to toFailedActivigy, which shows a hint and
 * opens LoginActivity. The success and failure paths both close the authorization page with
 * dismissLoginAuthActivity. The custom page adds a title block, an icon row for phone or
 * OpenBuilder useWechat login, and a divider row, all sized through dp2Pix.
 */
package com.ralvovo.aileyundoctor.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.ileyunlibrary.AppContext;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.util.UIHelper;
import com.qiaoyun.open.factory.OpenBuilder;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class NaviUtil extends UIHelper {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static NaviUtil mInstance;

    public static NaviUtil getInstance() {
        if (mInstance == null) {
            mInstance = new NaviUtil();
        }
        return mInstance;
    }


    /**
     * context must be an Activity, because the result callback casts it to post onto the UI
     * thread. action is carried through to MainActivity.show after a successful login.
     */
    public void gotoLogin(final Context context, final String action) {
        //清除缓存
        JVerificationInterface.clearPreLoginCache();
        //设置授权界面
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig(context, action), getFullScreenLandscapeConfig());
        // dismissLoginAuthActivity closes the authorization page later, either in
        // toSuccessActivity's onComplete or in toFailedActivigy.
        JVerificationInterface.loginAuth(context, false, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, String operator) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //code 是获取成功的状态码, 这里为 6000.
                        if (code == 6000) {
                            // For code 6000 the content string is passed on as the argument of
                            // getUserInfoByClick. Code 6002 does nothing, and any other code goes
                            // to the failure path, which uses the code to pick its hint.
                            toSuccessActivity(context, action, content);
                        } else if (code == 6002) {

                        } else {
                            toFailedActivigy(context, code, content, action);
                        }
                    }
                });

            }
        }, new AuthPageEventListener() {
            // Page events are received but ignored.
            @Override
            public void onEvent(int cmd, String msg) {

            }
        });
    }

    /**
     * Builds the portrait page: a custom title and slogan block at the top, the SDK's number
     * field, login button and privacy text at fixed offsets, and two custom rows anchored to the
     * bottom. Every custom view is added with a click callback that does nothing.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig(final Context context, String action) {
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();

        int mWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        // mHeight is WRAP_CONTENT and is reused for both dimensions of most children below, so
        // those views size to their content.
        int mHeight = LinearLayout.LayoutParams.WRAP_CONTENT;


        //---------------------原生控件-------------------------
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(mWidth, mHeight);
        // The 96dp top margin places the title block; at density 3, dp2Pix gives (int)(96 * 3 +
        // 0.5) = 288 pixels.
        layoutParam.setMargins(0, dp2Pix(context, 96), 0, 0);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(layoutParam);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //---------------文字标题---------------
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(mHeight, mHeight);
        textLp.gravity = Gravity.CENTER_HORIZONTAL;
        TextView titleText = new TextView(context);
        titleText.setText("登录爱乐孕医生");
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(32);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setLayoutParams(textLp);
        linearLayout.addView(titleText);


        //---------------文字slogan---------------
        LinearLayout.LayoutParams sloganLp = new LinearLayout.LayoutParams(mHeight, mHeight);
        // The slogan row sits 5dp below the title and has a 20dp right margin.
        sloganLp.setMargins(0, dp2Pix(context, 5.0f), dp2Pix(context, 20.0f), 0);
        sloganLp.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout.LayoutParams sloganImg = new LinearLayout.LayoutParams(mHeight, mHeight);
        sloganImg.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout sloganLinearLayout = new LinearLayout(context);
        sloganLinearLayout.setLayoutParams(sloganLp);
        sloganLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView sloganText = new TextView(context);
        sloganText.setText("为爱孕育生命");
        sloganText.setTextColor(Color.BLACK);
        sloganText.setTextSize(14);
        sloganText.setLayoutParams(sloganImg);

        ImageView smileImage = new ImageView(context);
        smileImage.setImageResource(R.mipmap.smile_face);
        // The smile icon follows the slogan text in the same horizontal row and shares its
        // wrap-content params.
        smileImage.setLayoutParams(sloganImg);
        sloganLinearLayout.addView(sloganText);
        sloganLinearLayout.addView(smileImage);

        linearLayout.addView(sloganLinearLayout);

        uiConfigBuilder.addCustomView(linearLayout, false, new JVerifyUIClickCallback() {

            @Override
            public void onClicked(Context context, View view) {
            }
        });

        uiConfigBuilder.setSloganTextColor(0xFFD0D0D9);

        uiConfigBuilder.setLogoOffsetY(103);
        uiConfigBuilder.setNumFieldOffsetY(190);
//        图片类控件：
//        添加logo图片，图片命名需准确
        uiConfigBuilder.setLogoImgPath("ic_launcher");
        uiConfigBuilder.setLogoHidden(true);
        uiConfigBuilder.setNavTransparent(true);
//
//        自定义返回按钮图片
        uiConfigBuilder.setNavReturnImgPath("back_arrow");
//
//        自定义checkbox图片，图片命名需准确
        uiConfigBuilder.setCheckedImgPath("agreenment_sel");

//        设置号码字体颜色
        uiConfigBuilder.setNumberColor(0xff000000);
        uiConfigBuilder.setNumberSize(24);

        //---------------------登录按钮-------------------------
        uiConfigBuilder.setLogBtnImgPath("bg_login_submit");
        uiConfigBuilder.setLogBtnTextColor(0xffffffff);
        uiConfigBuilder.setLogBtnText("一键登录");
        uiConfigBuilder.setLogBtnTextSize(18);
        uiConfigBuilder.setLogBtnOffsetY(255);
        uiConfigBuilder.setLogBtnWidth(295);
        uiConfigBuilder.setLogBtnHeight(48);

//        设置协议内容字体颜色,包括运营商
        uiConfigBuilder.setAppPrivacyColor(0xFF9A9A9A, 0xFF3981F7);
        uiConfigBuilder.setPrivacyTopOffsetY(320);
//        设置用户协议所需显示内容
//        |前部分|协议名称|与|协议名称|后半部分
        uiConfigBuilder.setPrivacyText("登录即同意《", "", "", "》并授权爱乐孕医生获取本机号码");

        // The agreement checkbox is hidden and preset to checked, so the privacy line shows only
        // text and the two linked documents.
        uiConfigBuilder.setPrivacyCheckboxHidden(true);
        uiConfigBuilder.setPrivacyState(true);
        uiConfigBuilder.setPrivacyTextCenterGravity(false);
        uiConfigBuilder.setPrivacyTextSize(12);
        uiConfigBuilder.setAppPrivacyOne(" 爱乐孕医生用户服务协议", "https://app.example/cms/0-1072.html");
        uiConfigBuilder.setAppPrivacyTwo(" 隐私政策", "https://app.example/cms/0-1073.html");
        uiConfigBuilder.setPrivacyOffsetX(52);
        uiConfigBuilder.setPrivacyTextWidth(268);
        uiConfigBuilder.setPrivacyCheckboxSize(18);
        uiConfigBuilder.setCheckedImgPath("login_agreement_select");
        uiConfigBuilder.setUncheckedImgPath("login_agreement_unselect");

        LinearLayout loginLayout = new LinearLayout(context);
        // Bottom icon row: centred and held 42.5dp above the bottom edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mHeight, mHeight);
        lp.setMargins(0, 0, 0, dp2Pix(context, 42.5f));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Forces left-to-right resolution of these params whatever the locale's direction.
        lp.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        loginLayout.setLayoutParams(lp);

        ImageView otherLogin = new ImageView(context);
        ImageView wxLogin = new ImageView(context);
        otherLogin.setImageResource(R.mipmap.phone_login);
        wxLogin.setImageResource(R.mipmap.login_button_wechat);

        otherLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activities above LoginActivity in the stack and keeps LoginActivity
                // itself, which returns the user to the ordinary login screen.
                ActivityUtils.finishToActivity(LoginActivity.class, false);
            }
        });
        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login starts from the current top activity and is skipped when there is
                // none. Success does nothing here; only a failure shows the login_hint toast.
                if (ActivityUtils.getTopActivity() != null) {
                    OpenBuilder.with(ActivityUtils.getTopActivity()).useWechat("YOUR_WECHAT_APP_ID").login(new OpenBuilder.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailed() {
                            AppContext.showToast(R.string.login_hint);
                        }
                    });
                }
            }
        });

        // Both 50dp icons share one params object with 45dp side margins, so they keep the same
        // size and spacing.
        LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(dp2Pix(context, 50), dp2Pix(context, 50));
        logoLp.setMargins(dp2Pix(context, 45), 0, dp2Pix(context, 45), 0);
        loginLayout.addView(otherLogin, logoLp);
        loginLayout.addView(wxLogin, logoLp);

        uiConfigBuilder.addCustomView(loginLayout, false, new JVerifyUIClickCallback() {

            @Override
            public void onClicked(Context context, View view) {
            }
        });

        //---------------第三方登录-------------------------
        LinearLayout otherLoginLayout = new LinearLayout(context);
        // The divider row sits 110dp above the bottom, higher than the icon row at 42.5dp, and is
        // 40dp tall.
        lp = new RelativeLayout.LayoutParams(mHeight, dp2Pix(context, 40));
        lp.setMargins(0, 0, 0, dp2Pix(context, 110));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        otherLoginLayout.setLayoutParams(lp);
        otherLoginLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Each divider is 85dp wide and 0.5dp tall. dp2Pix turns 0.5dp into (int)(1.0 + 0.5) = 1
        // pixel at density 2 and (int)(1.5 + 0.5) = 2 pixels at density 3.
        LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(dp2Pix(context, 85),
                dp2Pix(context, 0.5f));
        lp_view.gravity = Gravity.CENTER_VERTICAL;
        View view1 = new View(context);
        view1.setBackgroundColor(0xFFE2E2E2);
        view1.setLayoutParams(lp_view);
        otherLoginLayout.addView(view1);

        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(mHeight, mHeight);
        lp_tv.setMargins(dp2Pix(context, 20), 0, dp2Pix(context, 20), 0);
        lp_tv.gravity = Gravity.CENTER;

        TextView tvLoginHint = new TextView(context);
        tvLoginHint.setText("其他方式登录");
        tvLoginHint.setTextColor(0xff2b2b2b);
        tvLoginHint.setTextSize(14);
        tvLoginHint.setLayoutParams(lp_tv);

        otherLoginLayout.addView(tvLoginHint);

        // The right-hand line needs its own View instance, since one View can be added to a layout
        // only once. It reuses lp_view so both lines match.
        View view2 = new View(context);
        view2.setBackgroundColor(0xFFE2E2E2);
        view2.setLayoutParams(lp_view);
        otherLoginLayout.addView(view2);



        uiConfigBuilder.addCustomView(otherLoginLayout, false, new JVerifyUIClickCallback() {

            @Override
            public void onClicked(Context context, View view) {
            }
        });


        return uiConfigBuilder.build();
    }

    private JVerifyUIConfig getFullScreenLandscapeConfig() {
        // Every landscape setting is left at the builder default.
        return new JVerifyUIConfig.Builder().build();
    }

    private void toSuccessActivity(final Context context, final String action, final String content) {
        HttpApi.getInstance(context);
        // The content from loginAuth is the request argument. On success the body is parsed as a
        // UserBean and passed, with the response headers and URL, to AccountHelper.login. Its
        // boolean result decides between opening MainActivity and showing a failure toast.
        HttpApi.getUserInfoByClick(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer what, Headers headers, String s, HttpUrl httpUrl) {
                try {
                    UserBean userBean = JSON.parseObject(s, UserBean.class);
                    if (AccountHelper.login(userBean, headers, httpUrl)) {
                        MainActivity.show(context, action);
                        // After MainActivity is shown with action, every other activity is
                        // finished, including any LoginActivity.
                        ActivityUtils.finishOtherActivities(MainActivity.class);
                        if (AccountHelper.getUser() != null) {
                            AccountHelper.getUser().getId();
                        }
                    } else {
                        ToastUtils.showShort("登录失敗");
                    }
                } catch (Exception e) {
                    // A parse or login exception is shown as a toast with its message instead of
                    // propagating.
                    ToastUtils.showShort("登录异常:" + e.getMessage());
                }
            }

            @Override
            public void onFault(String s) {
                ToastUtils.showShort(s);
            }

            @Override
            public void onComplete() {
                // The authorization page is closed here, in one place for this request, rather
                // than separately in onSucess and onFault.
                JVerificationInterface.dismissLoginAuthActivity();
            }
        }, context, false), content);
    }

    private void toFailedActivigy(Context context, int code, String content, String action) {
        // Starts from a general fallback hint. Codes 2003 and 2010 replace it with the network
        // message and the phone-state permission message; any other code keeps the general hint.
        String hintMsg = "一键登录获取失败，请使用其他方式登录";
        if (code == 2003) {
            hintMsg = "网络连接不通";
        } else if (code == 2010) {
            hintMsg = "未开启读取手机状态权限";
        }
        ToastUtils.showShort(hintMsg);

        // Only when no LoginActivity is open yet, or a second LoginActivity is opened.
        if (!ActivityUtils.isActivityExistsInStack(LoginActivity.class)) {
            LoginActivity.show(context);
        }
        // The authorization page is closed on every failure code, after the toast and any fallback
        // screen.
        JVerificationInterface.dismissLoginAuthActivity();
    }

    /**
     * Converts dp to pixels with rounding to the nearest pixel: 42.5dp at density 2 gives (int)(85
     * + 0.5) = 85. If reading the display metrics throws, the dp value is used unchanged as
     * pixels.
     */
    private int dp2Pix(Context context, float dp) {

        int pix = 0;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            pix = (int) (dp * density + 0.5f);
        } catch (Exception e) {
            pix = (int) dp;
        }

        return pix;


    }

    /**
     * Inverse of dp2Pix with the same rounding: 85 pixels at density 2 gives (int)(42.5 + 0.5) =
     * 43.
     */
    private int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


}
