/*
 * Wires LoginActivity to its layout. The constructor looks up each required view in a source view
 * and stores it in the matching activity field. For nine views it also installs a debouncing click
 * listener that forwards to the activity's single onClick(View). Five of those nine views are also
 * stored in fields, and the other four only get the listener. The binding keeps its own references
 * to the nine listener views so unbind can detach them, and it holds the target until unbind
 * clears it. Binding must happen after the activity's content view exists, and unbind may run only
 * once.
 */
package com.ralvovo.aileyundoctor.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.VerificationCodeInput;
import com.ralvovo.ileyunlibrary.widget.tablayout.CommonTabLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, so a null here means the bindings were
     * already cleared.
     */
    private LoginActivity target;

    /**
     * These views got click listeners and are kept only so unbind can remove those listeners. The
     * four with no activity field are reachable only through these references.
     */
    private View view7f090413;
    private View view7f090536;
    private View view7f09009a;
    private View view7f090558;
    private View view7f0905a9;
    private View view7f09007e;
    private View view7f090249;
    private View view7f09006b;
    private View view7f090321;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set;
     * otherwise the first lookup finds nothing and throws.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required. If an id is absent from source, or the view is not of the
     * requested class, ButterKnife's Utils throws IllegalStateException naming the field or method
     * from the description string, and the fields after it stay unbound. target is final because
     * each anonymous listener captures it.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast into its field when it has one, saved
        // for unbind, then given a listener.
        View view;
        target.pannel_input = Utils.findRequiredViewAsType(source, R.id.pannel_input, "field 'pannel_input'", FrameLayout.class);
        target.login_title = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'login_title'", TextView.class);
        target.under_wording_tv = Utils.findRequiredViewAsType(source, R.id.under_wording_tv, "field 'under_wording_tv'", TextView.class);
        target.third_party_login = Utils.findRequiredViewAsType(source, R.id.third_party_login, "field 'third_party_login'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.set_psw_confirm, "field 'set_psw_confirm' and method 'onClick'");
        // castView checks the found view against TextView and throws IllegalStateException on a
        // mismatch, so no listener is attached to a wrongly typed view.
        target.set_psw_confirm = Utils.castView(view, R.id.set_psw_confirm, "field 'set_psw_confirm'", TextView.class);
        view7f090413 = view;
        // DebouncingOnClickListener drops taps that arrive before the previous one has been
        // handled, so a quick double tap calls onClick once. All nine listeners route to the same
        // onClick, which must tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlLoginUsername = Utils.findRequiredViewAsType(source, R.id.ll_login_username, "field 'mLlLoginUsername'", LinearLayout.class);
        target.mEtLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtLoginPhone'", EditText.class);
        target.llLoginPassword = Utils.findRequiredViewAsType(source, R.id.ll_login_password, "field 'llLoginPassword'", LinearLayout.class);
        target.ll_verify_code = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'll_verify_code'", LinearLayout.class);
        target.input_pannel = Utils.findRequiredViewAsType(source, R.id.input_pannel, "field 'input_pannel'", LinearLayout.class);
        target.login_pannel = Utils.findRequiredViewAsType(source, R.id.login_pannel, "field 'login_pannel'", LinearLayout.class);
        target.top_nav = Utils.findRequiredViewAsType(source, R.id.top_nav, "field 'top_nav'", RelativeLayout.class);
        target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_request_code, "field 'mBtCode' and method 'onClick'");
        target.mBtCode = Utils.castView(view, R.id.tv_request_code, "field 'mBtCode'", TextView.class);
        view7f090536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_login_submit, "field 'mBtLoginSubmit' and method 'onClick'");
        target.mBtLoginSubmit = Utils.castView(view, R.id.bt_login_submit, "field 'mBtLoginSubmit'", Button.class);
        view7f09009a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.agreementCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreementCb'", CheckBox.class);
        target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.login_sel_tab, "field 'commonTabLayout'", CommonTabLayout.class);
        target.hintLabel = Utils.findRequiredViewAsType(source, R.id.hint_label, "field 'hintLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_time_span, "field 'tv_time_span' and method 'onClick'");
        target.tv_time_span = Utils.castView(view, R.id.tv_time_span, "field 'tv_time_span'", TextView.class);
        view7f090558 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verify_code_imput, "field 'verificationCodeInput'", VerificationCodeInput.class);
        target.input_pannel_psw = Utils.findRequiredViewAsType(source, R.id.input_pannel_psw, "field 'input_pannel_psw'", LinearLayout.class);
        target.et_login_psw = Utils.findRequiredViewAsType(source, R.id.et_login_psw, "field 'et_login_psw'", EditText.class);
        target.et_login_psw_confirm = Utils.findRequiredViewAsType(source, R.id.et_login_psw_confirm, "field 'et_login_psw_confirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.wechat_login_new, "field 'wechat_login_new' and method 'onClick'");
        target.wechat_login_new = Utils.castView(view, R.id.wechat_login_new, "field 'wechat_login_new'", ImageView.class);
        view7f0905a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, views are looked up only to receive a listener. Nothing stores them on the
        // activity, and the description names only the method.
        view = Utils.findRequiredView(source, R.id.back_to_input, "method 'onClick'");
        view7f09007e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_login_container, "method 'onClick'");
        view7f090249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement_pannel, "method 'onClick'");
        view7f09006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_click, "method 'onClick'");
        view7f090321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads and clears target before anything else, so a second call finds null and throws
        // instead of nulling fields twice.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the activity from holding views after it unbinds; the
        // views themselves are not changed.
        target.pannel_input = null;
        target.login_title = null;
        target.under_wording_tv = null;
        target.third_party_login = null;
        target.set_psw_confirm = null;
        target.mLlLoginUsername = null;
        target.mEtLoginPhone = null;
        target.llLoginPassword = null;
        target.ll_verify_code = null;
        target.input_pannel = null;
        target.login_pannel = null;
        target.top_nav = null;
        target.etLoginPassword = null;
        target.mBtCode = null;
        target.mBtLoginSubmit = null;
        target.agreementCb = null;
        target.commonTabLayout = null;
        target.hintLabel = null;
        target.tv_time_span = null;
        target.verificationCodeInput = null;
        target.input_pannel_psw = null;
        target.et_login_psw = null;
        target.et_login_psw_confirm = null;
        target.wechat_login_new = null;

        // Removing each listener breaks the link from the view to the anonymous listener and,
        // through its captured target, to the activity. The saved references are then nulled as
        // well.
        view7f090413.setOnClickListener(null);
        view7f090413 = null;
        view7f090536.setOnClickListener(null);
        view7f090536 = null;
        view7f09009a.setOnClickListener(null);
        view7f09009a = null;
        view7f090558.setOnClickListener(null);
        view7f090558 = null;
        view7f0905a9.setOnClickListener(null);
        view7f0905a9 = null;
        view7f09007e.setOnClickListener(null);
        view7f09007e = null;
        view7f090249.setOnClickListener(null);
        view7f090249 = null;
        view7f09006b.setOnClickListener(null);
        view7f09006b = null;
        view7f090321.setOnClickListener(null);
        view7f090321 = null;
    }
}
