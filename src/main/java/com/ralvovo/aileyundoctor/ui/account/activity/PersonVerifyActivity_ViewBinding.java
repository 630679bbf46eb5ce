/*
 * Attaches PersonVerifyActivity's fields to its layout. The constructor finds each required view
 * in a source view and assigns it, and for five views adds a debouncing click listener that calls
 * the activity's onClick(View). Four of those five are also stored in fields, and left_iv_icon
 * only gets the listener. The binding keeps the five listener views so unbind can detach them
 * after nulling the target's fields. unbind may run only once, and binding needs the content view
 * to be set already.
 */
package com.ralvovo.aileyundoctor.ui.account.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.indicate.IndicatorSeekBar;
import com.ralvovo.ileyunlibrary.widget.widget.PreferenceRightDetailView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonVerifyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. unbind reads and clears it first, so a repeat call
     * throws.
     */
    private PersonVerifyActivity target;

    /**
     * Listener views saved only for unbind. left_iv_icon has no activity field, so this is the
     * only reference to it held here.
     */
    private View view7f090231;
    private View view7f090360;
    private View view7f09035e;
    private View view7f09035f;
    private View view7f090252;

    /**
     * Uses the decor view, so the activity must have set its content view already; a missing view
     * makes the lookups throw.
     */
    public PersonVerifyActivity_ViewBinding(PersonVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id or a wrongly typed view throws IllegalStateException with the quoted field or
     * method name, and the fields after it stay unset. target is final because the listeners
     * capture it.
     */
    public PersonVerifyActivity_ViewBinding(final PersonVerifyActivity target, View source) {
        this.target = target;

        View view;
        target.indicatorSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'indicatorSeekBar'", IndicatorSeekBar.class);
        target.step1Rl = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1Rl'", RelativeLayout.class);
        target.step2Rl = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2Rl'", RelativeLayout.class);
        target.step3Rl = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3Rl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_user_img, "field 'circleImageView' and method 'onClick'");
        target.circleImageView = Utils.castView(view, R.id.iv_user_img, "field 'circleImageView'", CircleImageView.class);
        view7f090231 = view;
        // All five listeners call the same onClick, so the activity must branch on p0's id.
        // Debouncing drops taps that arrive before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.rg_gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
        target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
        target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
        target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
        view = Utils.findRequiredView(source, R.id.pr_unit, "field 'pr_unit' and method 'onClick'");
        target.pr_unit = Utils.castView(view, R.id.pr_unit, "field 'pr_unit'", PreferenceRightDetailView.class);
        view7f090360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pr_clinic, "field 'pr_clinic' and method 'onClick'");
        target.pr_clinic = Utils.castView(view, R.id.pr_clinic, "field 'pr_clinic'", PreferenceRightDetailView.class);
        view7f09035e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pr_title, "field 'pr_title' and method 'onClick'");
        target.pr_title = Utils.castView(view, R.id.pr_title, "field 'pr_title'", PreferenceRightDetailView.class);
        view7f09035f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
        target.pic_rv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'pic_rv'", RecyclerView.class);
        target.cert_count = Utils.findRequiredViewAsType(source, R.id.cert_count, "field 'cert_count'", TextView.class);
        target.good_at = Utils.findRequiredViewAsType(source, R.id.good_at, "field 'good_at'", PreferenceRightDetailView.class);
        target.et_brief = Utils.findRequiredViewAsType(source, R.id.et_brief, "field 'et_brief'", EditText.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
        target.cb_submit_status = Utils.findRequiredViewAsType(source, R.id.cb_submit_status, "field 'cb_submit_status'", CheckBox.class);
        target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
        // Bound for its click only; the activity never holds this view as a field.
        view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
        view7f090252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonVerifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these keeps the activity from holding views after unbinding; the views
        // themselves are not changed.
        target.indicatorSeekBar = null;
        target.step1Rl = null;
        target.step2Rl = null;
        target.step3Rl = null;
        target.circleImageView = null;
        target.et_name = null;
        target.rg_gender = null;
        target.rb_male = null;
        target.rb_female = null;
        target.et_id = null;
        target.pr_unit = null;
        target.pr_clinic = null;
        target.pr_title = null;
        target.next = null;
        target.pic_rv = null;
        target.cert_count = null;
        target.good_at = null;
        target.et_brief = null;
        target.submit = null;
        target.cb_submit_status = null;
        target.word = null;

        // Removing each listener cuts the path from the view through its anonymous listener to the
        // captured activity.
        view7f090231.setOnClickListener(null);
        view7f090231 = null;
        view7f090360.setOnClickListener(null);
        view7f090360 = null;
        view7f09035e.setOnClickListener(null);
        view7f09035e = null;
        view7f09035f.setOnClickListener(null);
        view7f09035f = null;
        view7f090252.setOnClickListener(null);
        view7f090252 = null;
    }
}
