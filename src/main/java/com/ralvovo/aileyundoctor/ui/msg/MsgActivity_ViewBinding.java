/*
 * Binds MsgActivity's three @BindView fields to the views with matching ids and clears them again
 * in unbind. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.ralvovo.aileyundoctor.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MsgActivity_ViewBinding implements Unbinder {
    private MsgActivity target;

    public MsgActivity_ViewBinding(MsgActivity target) {
        // Uses the activity window's decor view as the root that is searched for the views.
        this(target, target.getWindow().getDecorView());
    }

    public MsgActivity_ViewBinding(MsgActivity target, View source) {
        this.target = target;

        target.msgRv = Utils.findRequiredViewAsType(source, R.id.msg_rv, "field 'msgRv'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.sm_msg = Utils.findRequiredViewAsType(source, R.id.sm_msg, "field 'sm_msg'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MsgActivity target = this.target;
        // Bindings can be undone only once: target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgRv = null;
        target.emptyLayout = null;
        target.sm_msg = null;
    }
}
