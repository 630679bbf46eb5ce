/*
 * Looks up the activity's annotated views in a root view, assigns them to its fields, and routes
 * taps on the save button and the back icon to the activity's onClick. unbind reverses this by
 * clearing those fields and click listeners, and it may run only once per binding.
 */
package com.ralvovo.aileyundoctor.ui.groupuser;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ConsultSearchgroupUserActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private ConsultSearchgroupUserActivity target;

    /**
     * This field and the next one are kept only so unbind can detach their click listeners.
     */
    private View view7f0801f2;
    private View view7f0800d9;

    @UiThread
    public ConsultSearchgroupUserActivity_ViewBinding(ConsultSearchgroupUserActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsultSearchgroupUserActivity_ViewBinding(final ConsultSearchgroupUserActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has a different type, and
        // the error message names the field.
        target.sm_refresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'sm_refresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.group_user_rv, "field 'recyclerView'", RecyclerView.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
        target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.save_prof, "field 'save_prof' and method 'onClick'");
        target.save_prof = Utils.castView(view, R.id.save_prof, "field 'save_prof'", TextView.class);
        view7f0801f2 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on save
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
        view7f0800d9 = view;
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
        ConsultSearchgroupUserActivity target = this.target;
        // A second unbind fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sm_refresh = null;
        target.recyclerView = null;
        target.empty_layout = null;
        target.search_tv = null;
        target.save_prof = null;

        view7f0801f2.setOnClickListener(null);
        view7f0801f2 = null;
        view7f0800d9.setOnClickListener(null);
        view7f0800d9 = null;
    }
}
