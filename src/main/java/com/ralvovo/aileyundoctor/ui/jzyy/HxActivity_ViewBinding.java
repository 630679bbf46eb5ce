/*
 * Connects the activity's @BindView fields to views found under a source view and routes clicks on
 * confirm_btn, left_iv_icon, search and scan to HxActivity.onClick. The one-argument constructor
 * uses the window's decor view as the source, so the layout must already be set. The four view
 * fields keep the clicked views so that unbind can detach their listeners. unbind nulls every
 * bound field and may run only once.
 */
package com.ralvovo.aileyundoctor.ui.jzyy;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HxActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private HxActivity target;

    private View view7f0900f6;
    private View view7f090252;
    private View view7f0903e9;
    private View view7f0903f5;

    @UiThread
    public HxActivity_ViewBinding(HxActivity target) {
        // Searches the whole window, so setContentView must have run before this binding is
        // created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HxActivity_ViewBinding(final HxActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field when the id is missing or the
        // view has a different type, rather than leaving the field null.
        target.hxRv = Utils.findRequiredViewAsType(source, R.id.hx_rv, "field 'hxRv'", RecyclerView.class);
        target.sm_hx = Utils.findRequiredViewAsType(source, R.id.sm_hx, "field 'sm_hx'", SmartRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.hx_et = Utils.findRequiredViewAsType(source, R.id.hx_et, "field 'hx_et'", EditText.class);
        target.comfirm_page = Utils.findRequiredViewAsType(source, R.id.comfirm_page, "field 'comfirm_page'", LinearLayout.class);
        target.hx_confirm = Utils.findRequiredViewAsType(source, R.id.hx_confirm, "field 'hx_confirm'", RelativeLayout.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.title_status = Utils.findRequiredViewAsType(source, R.id.title_status, "field 'title_status'", RelativeLayout.class);
        target.hx_check_img = Utils.findRequiredViewAsType(source, R.id.hx_check_img, "field 'hx_check_img'", ImageView.class);
        target.hx_check_txt = Utils.findRequiredViewAsType(source, R.id.hx_check_txt, "field 'hx_check_txt'", TextView.class);
        // confirm_btn is both a field and a click target, so the same view is cast into the field
        // and also given the listener.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onClick'");
        target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", TextView.class);
        view7f0900f6 = view;
        // ButterKnife's debouncing listener drops a click that comes straight after another, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.hx_time = Utils.findRequiredViewAsType(source, R.id.hx_time, "field 'hx_time'", TextView.class);
        target.hx_name = Utils.findRequiredViewAsType(source, R.id.hx_name, "field 'hx_name'", TextView.class);
        // left_iv_icon, search and scan only get listeners and no field, matching the @OnClick
        // list on HxActivity.onClick.
        view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
        view7f090252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
        view7f0903f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan, "method 'onClick'");
        view7f0903e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HxActivity target = this.target;
        // A second call throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the activity must not touch its views after unbind.
        target.hxRv = null;
        target.sm_hx = null;
        target.emptyLayout = null;
        target.hx_et = null;
        target.comfirm_page = null;
        target.hx_confirm = null;
        target.constraintLayout = null;
        target.title_status = null;
        target.hx_check_img = null;
        target.hx_check_txt = null;
        target.confirm_btn = null;
        target.hx_time = null;
        target.hx_name = null;

        // Listeners are removed so the views no longer point back at the activity through the
        // click callbacks.
        view7f0900f6.setOnClickListener(null);
        view7f0900f6 = null;
        view7f090252.setOnClickListener(null);
        view7f090252 = null;
        view7f0903f5.setOnClickListener(null);
        view7f0903f5 = null;
        view7f0903e9.setOnClickListener(null);
        view7f0903e9 = null;
    }
}
