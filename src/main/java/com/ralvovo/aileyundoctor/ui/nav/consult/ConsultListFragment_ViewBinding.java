/*
 * Connects the five views of ConsultListFragment's layout to its fields and sends debounced taps
 * on search_tv to the fragment's onClick. unbind clears the fields and that one listener, and may
 * run only once after the constructor.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ConsultListFragment_ViewBinding implements Unbinder {
    private ConsultListFragment target;

    private View view7f090403;

    /**
     * If the layout lacks any of these ids, or holds a view of another class, binding fails here
     * with the quoted field text in the error.
     */
    public ConsultListFragment_ViewBinding(final ConsultListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.patient_list, "field 'recyclerView'", RecyclerView.class);
        target.smRefresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'smRefresh'", SmartRefreshLayout.class);
        target.sortTimeCb = Utils.findRequiredViewAsType(source, R.id.sort_time_tv, "field 'sortTimeCb'", CheckBox.class);
        View view;
        // search_tv is both the TextView field searchEt and the only click target in this binding.
        view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchEt' and method 'onClick'");
        target.searchEt = Utils.castView(view, R.id.search_tv, "field 'searchEt'", TextView.class);
        view7f090403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        ConsultListFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of working on fields already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smRefresh = null;
        target.sortTimeCb = null;
        target.searchEt = null;
        target.empty_layout = null;

        view7f090403.setOnClickListener(null);
        view7f090403 = null;
    }
}
