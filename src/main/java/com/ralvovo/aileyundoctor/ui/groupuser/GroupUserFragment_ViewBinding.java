/*
 * Binds the three views GroupUserFragment marks with BindView by looking each id up in the
 * inflated view. unbind clears those fields, and a second unbind call throws.
 */
package com.ralvovo.aileyundoctor.ui.groupuser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupUserFragment_ViewBinding implements Unbinder {
    private GroupUserFragment target;

    public GroupUserFragment_ViewBinding(GroupUserFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is absent or of another type, so the layout must
        // contain all three views.
        target.sm_refresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'sm_refresh'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_user_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        GroupUserFragment target = this.target;
        // Clearing target first makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sm_refresh  = null;
        target.mRecyclerView = null;
        target.empty_layout = null;
    }
}
