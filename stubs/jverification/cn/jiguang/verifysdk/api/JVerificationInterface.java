// Stand-in for JVerification one-click login (cn.jiguang.verifysdk.api), written from the app's
// calls. There is no carrier gateway: loginAuth reads the phone number the device itself reports
// (TelephonyManager.getLine1Number()). With none (no SIM, no number, or no permission to read it)
// it answers 6001 at once. With one it opens the auth page (a full-screen dialog over the
// activity, built in code from the JVerifyUIConfig: masked number, login button, privacy line,
// custom views); the login button answers 6000 with token "jv:" + that number (while the privacy
// box is shown and unchecked it answers nothing and the page stays), back answers 6002.
// A run can press the page's login button with performLoginClick().
package cn.jiguang.verifysdk.api;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class JVerificationInterface {
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;
    public static final int CODE_LOGIN_CANCELLED = 6002;

    private static JVerifyUIConfig portraitConfig;
    private static JVerifyUIConfig landscapeConfig;
    private static Dialog authPage;
    private static Button loginButton;

    private JVerificationInterface() {
    }

    /**
     * Here this only closes the auth page, since the stub keeps no pre-login result; in the
     * JVerification SDK, clearPreLoginCache drops the cached pre-login (pre-fetched number)
     * result.
     */
    public static void clearPreLoginCache() {
        dismissLoginAuthActivity();
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    /** The number this device reports for its SIM, or null. */
    @SuppressWarnings({"MissingPermission", "HardwareIds"})
    static String deviceNumber(Context context) {
        boolean canRead = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission("android.permission.READ_PHONE_NUMBERS") == PackageManager.PERMISSION_GRANTED;
        if (!canRead) return null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return null;
        try {
            String number = tm.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The stub passes the network's display name, or "" when it is unknown, as the operator to
     * VerifyListener, whereas the SDK reports a short operator code such as CM, CU or CT.
     */
    static String operatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void loginAuth(final Context context, final boolean autoFinish, final VerifyListener listener,
                                 final AuthPageEventListener eventListener) {
        final String number = deviceNumber(context);
        final String operator = operatorName(context);
        Activity activity = findActivity(context);
        if (number == null) {
            if (listener != null) listener.onResult(CODE_LOGIN_FAILED, "no SIM card or phone number on this device", operator);
            return;
        }
        if (activity == null) {
            if (listener != null) listener.onResult(CODE_LOGIN_FAILED, "the auth page needs an Activity", operator);
            return;
        }
        dismissLoginAuthActivity();
        // The landscape config from setCustomUIWithConfig is stored but never read: the page is
        // always built from the portrait config, or from an empty one when none was set, in any
        // orientation, whereas the SDK uses the landscape config in landscape.
        JVerifyUIConfig config = portraitConfig != null ? portraitConfig : new JVerifyUIConfig.Builder().build();
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setBackgroundColor(Color.WHITE);
        for (final JVerifyUIConfig.CustomView custom : config.getCustomViews()) {
            if (custom.view.getParent() instanceof ViewGroup) ((ViewGroup) custom.view.getParent()).removeView(custom.view);
            page.addView(custom.view);
            if (custom.callback != null && !custom.view.hasOnClickListeners()) {
                custom.view.setOnClickListener(v -> {
                    custom.callback.onClicked(v.getContext(), v);
                    if (custom.finishFlag) dismissLoginAuthActivity();
                });
            }
        }
        TextView numberView = new TextView(activity);
        numberView.setText(mask(number));
        numberView.setGravity(Gravity.CENTER);
        Object color = config.getSetting("numberColor");
        if (color instanceof Integer) numberView.setTextColor((Integer) color);
        Object size = config.getSetting("numberSize");
        if (size instanceof Number) numberView.setTextSize(((Number) size).floatValue());
        page.addView(numberView);
        final CheckBox privacy = new CheckBox(activity);
        privacy.setText(privacyText(config));
        privacy.setChecked(Boolean.TRUE.equals(config.getSetting("privacyState")));
        privacy.setVisibility(Boolean.TRUE.equals(config.getSetting("privacyCheckboxHidden")) ? View.GONE : View.VISIBLE);
        privacy.setOnCheckedChangeListener((b, checked) -> {
            if (eventListener != null) eventListener.onEvent(checked ? 6 : 7, checked ? "checkbox checked" : "checkbox unchecked");
        });
        final Button login = new Button(activity);
        Object text = config.getSetting("logBtnText");
        login.setText(text instanceof String ? (String) text : "本机号码一键登录");
        Object btnColor = config.getSetting("logBtnTextColor");
        if (btnColor instanceof Integer) login.setTextColor((Integer) btnColor);
        Object btnSize = config.getSetting("logBtnTextSize");
        if (btnSize instanceof Integer) login.setTextSize((Integer) btnSize);
        login.setOnClickListener(v -> {
            if (eventListener != null) eventListener.onEvent(8, "login button clicked");
            if (privacy.getVisibility() == View.VISIBLE && !privacy.isChecked()) {
                return; // the real page refuses until the privacy terms are accepted
            }
            if (listener != null) listener.onResult(CODE_LOGIN_SUCCESS, "jv:" + number, operator);
            if (autoFinish) dismissLoginAuthActivity();
        });
        page.addView(login);
        page.addView(privacy);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(page);
        dialog.setContentView(scroll);
        dialog.setOnCancelListener(d -> {
            if (listener != null) listener.onResult(CODE_LOGIN_CANCELLED, "user cancelled", operator);
        });
        dialog.setOnDismissListener(d -> {
            if (eventListener != null) eventListener.onEvent(2, "auth page closed");
            if (authPage == dialog) {
                authPage = null;
                loginButton = null;
            }
        });
        authPage = dialog;
        loginButton = login;
        dialog.show();
        if (eventListener != null) eventListener.onEvent(1, "auth page opened");
    }

    private static String mask(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() < 7) return digits;
        return digits.substring(0, 3) + "****" + digits.substring(digits.length() - 4);
    }

    private static String privacyText(JVerifyUIConfig config) {
        String[] parts = (String[]) config.getSetting("privacyText");
        String[] one = (String[]) config.getSetting("privacyOne");
        String[] two = (String[]) config.getSetting("privacyTwo");
        StringBuilder sb = new StringBuilder();
        if (parts != null && parts[0] != null) sb.append(parts[0]);
        // The carrier terms named here are always China Mobile's, whatever operator the device is
        // on; the SDK names the terms of the carrier that actually serves the login.
        sb.append("《中国移动认证服务条款》");
        if (one != null) sb.append(parts != null && parts[1] != null ? parts[1] : "、").append("《").append(one[0]).append("》");
        if (two != null) sb.append(parts != null && parts[2] != null ? parts[2] : "、").append("《").append(two[0]).append("》");
        if (parts != null && parts[3] != null) sb.append(parts[3]);
        return sb.toString();
    }

    /** Closes the auth page if it is open. */
    public static void dismissLoginAuthActivity() {
        Dialog page = authPage;
        authPage = null;
        loginButton = null;
        if (page != null && page.isShowing()) page.dismiss();
    }

    /** Test hook: presses the open auth page's login button; false when no page is open. */
    public static boolean performLoginClick() {
        Button button = loginButton;
        return button != null && button.performClick();
    }

    public static boolean isAuthPageShowing() {
        return authPage != null && authPage.isShowing();
    }
}
