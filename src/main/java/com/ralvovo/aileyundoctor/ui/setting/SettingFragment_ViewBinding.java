/*
 * Connects SettingFragment to its layout. The constructor looks up each required view, casts it
 * into the fragment's field and gives it a debounced click listener that forwards to
 * target.onClick. Some views, such as ll_clip and logo_version, are stored without a listener, and
 * some, such as ll_account, ll_legal, ll_privacy and ll_review, get a listener but no field. The
 * views that get a listener are also kept here, so unbind can remove each one and clear the
 * fragment's fields. unbind may run only once per binding.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.ToggleButton;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set to null by unbind, which marks the binding as cleared.
     */
    private SettingFragment target;

    /**
     * This field and the view fields below each keep a view that got a click listener, so unbind
     * can detach the listener later.
     */
    private View view7f090284;

    private View view7f09026f;

    private View view7f090170;

    private View view7f090177;

    private View view7f09016a;

    private View view7f09016d;

    private View view7f09016c;

    private View view7f090474;

    private View view7f0904ef;

    private View view7f090475;

    private View view7f09026c;

    private View view7f09027d;

    private View view7f09028a;

    private View view7f09028c;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the message names the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.ll_notification, "field 'll_notification' and method 'onClick'");
        target.ll_notification = Utils.castView(view, R.id.ll_notification, "field 'll_notification'", LinearLayout.class);
        // Kept so unbind can remove the listener set on the next line.
        view7f090284 = view;
        // The anonymous listener captures target, so it keeps the fragment reachable until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clean_cache, "field 'll_clean_cache' and method 'onClick'");
        target.ll_clean_cache = Utils.castView(view, R.id.ll_clean_cache, "field 'll_clean_cache'", LinearLayout.class);
        view7f09026f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view only fills a field; it gets no click listener and needs no saved reference.
        target.ll_clip = Utils.findRequiredViewAsType(source, R.id.ll_clip, "field 'll_clip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_feedback, "field 'fl_feedback' and method 'onClick'");
        target.fl_feedback = Utils.castView(view, R.id.fl_feedback, "field 'fl_feedback'", FrameLayout.class);
        view7f090170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_share, "field 'fl_share' and method 'onClick'");
        target.fl_share = Utils.castView(view, R.id.fl_share, "field 'fl_share'", FrameLayout.class);
        view7f090177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_about, "field 'fl_about' and method 'onClick'");
        target.fl_about = Utils.castView(view, R.id.fl_about, "field 'fl_about'", FrameLayout.class);
        view7f09016a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_check_version, "field 'fl_check_version' and method 'onClick'");
        target.fl_check_version = Utils.castView(view, R.id.fl_check_version, "field 'fl_check_version'", FrameLayout.class);
        view7f09016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_cancel, "field 'fl_cancel' and method 'onClick'");
        target.fl_cancel = Utils.castView(view, R.id.fl_cancel, "field 'fl_cancel'", FrameLayout.class);
        view7f09016c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This checkbox gets this click listener, and initWidget in the fragment also gives it a
        // checked-change listener. The click reaches onClick, which has no case for this id.
        view = Utils.findRequiredView(source, R.id.tb_auto_save, "field 'tb_auto_save' and method 'onClick'");
        target.tb_auto_save = Utils.castView(view, R.id.tb_auto_save, "field 'tb_auto_save'", CheckBox.class);
        view7f090474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize' and method 'onClick'");
        target.mTvCacheSize = Utils.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
        view7f0904ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is stored only in a field and gets no click listener.
        target.logo_version = Utils.findRequiredViewAsType(source, R.id.logo_version, "field 'logo_version'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tb_clip, "field 'mTbClip' and method 'onClick'");
        target.mTbClip = Utils.castView(view, R.id.tb_clip, "field 'mTbClip'", ToggleButton.class);
        view7f090475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views only get a click listener. No fragment field is set, so unbind only has to
        // detach each listener.
        view = Utils.findRequiredView(source, R.id.ll_account, "method 'onClick'");
        view7f09026c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_legal, "method 'onClick'");
        view7f09027d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'onClick'");
        view7f09028a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_review, "method 'onClick'");
        view7f09028c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Reverses the constructor. It clears the fragment's fields and detaches every listener it
     * set.
     */
    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other steps, so any later call fails the check above.
        this.target = null;

        // Nulling the fields keeps the fragment from holding views after unbinding.
        target.ll_notification = null;
        target.ll_clean_cache = null;
        target.ll_clip = null;
        target.fl_feedback = null;
        target.fl_share = null;
        target.fl_about = null;
        target.fl_check_version = null;
        target.fl_cancel = null;
        target.tb_auto_save = null;
        target.mTvCacheSize = null;
        target.logo_version = null;
        target.mTbClip = null;

        // Each listener is removed before its reference is dropped, so the view no longer holds
        // the listener and, through it, the fragment.
        view7f090284.setOnClickListener(null);
        view7f090284 = null;
        view7f09026f.setOnClickListener(null);
        view7f09026f = null;
        view7f090170.setOnClickListener(null);
        view7f090170 = null;
        view7f090177.setOnClickListener(null);
        view7f090177 = null;
        view7f09016a.setOnClickListener(null);
        view7f09016a = null;
        view7f09016d.setOnClickListener(null);
        view7f09016d = null;
        view7f09016c.setOnClickListener(null);
        view7f09016c = null;
        view7f090474.setOnClickListener(null);
        view7f090474 = null;
        view7f0904ef.setOnClickListener(null);
        view7f0904ef = null;
        view7f090475.setOnClickListener(null);
        view7f090475 = null;
        view7f09026c.setOnClickListener(null);
        view7f09026c = null;
        view7f09027d.setOnClickListener(null);
        view7f09027d = null;
        view7f09028a.setOnClickListener(null);
        view7f09028a = null;
        view7f09028c.setOnClickListener(null);
        view7f09028c = null;
    }
}
