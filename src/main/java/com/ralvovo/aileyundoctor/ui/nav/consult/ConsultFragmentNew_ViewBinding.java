/*
 * Connects the views of a ConsultFragmentNew layout to the fragment's fields and sends taps on
 * seven of those views to the fragment's single onClick(View). unbind reverses the work. For each
 * clickable view, the constructor finds the view in the given root and casts it to the field's
 * type. It then keeps the view in a private field and attaches a debouncing listener. Views that
 * only need a field are found and cast in one call. unbind may only follow the constructor, and
 * only once: it clears the fragment's fields, then detaches and drops each kept listener.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.view.MP3RecordView;

/**
 * Holds the fragment until unbind. The seven view fields exist so that unbind can remove the
 * listeners set by the constructor.
 */
public class ConsultFragmentNew_ViewBinding implements Unbinder {
    private ConsultFragmentNew target;

    /**
     * Each of these keeps the exact view object that got a listener, so unbind can call
     * setOnClickListener(null) on that same object.
     */
    private View view7f090079;
    private View view7f090146;
    private View view7f0902dd;
    private View view7f090540;
    private View view7f090324;
    private View view7f090310;
    private View view7f09002c;

    /**
     * Every lookup goes through Utils.findRequiredView or findRequiredViewAsType. If the layout
     * lacks one of these ids, or holds a view of another class, binding fails here with the quoted
     * field or method text in the error, rather than leaving a null field.
     */
    public ConsultFragmentNew_ViewBinding(ConsultFragmentNew target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_sm_rv, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.consult_rv, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // For a view that is both a field and a click target, the raw view is found first and then
        // cast. That one object serves as the field and as the listener holder.
        view = Utils.findRequiredView(source, R.id.audio_btn, "field 'audioImg' and method 'onClick'");
        target.audioImg = Utils.castView(view, R.id.audio_btn, "field 'audioImg'", CheckBox.class);
        view7f090079 = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
        // thread, has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same target.onClick, so the fragment has to tell
                // them apart by the id of p0.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_con, "field 'etCon' and method 'onClick'");
        target.etCon = Utils.castView(view, R.id.et_con, "field 'etCon'", EditText.class);
        view7f090146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCon = Utils.findRequiredViewAsType(source, R.id.tv_con, "field 'tvCon'", TextView.class);
        target.llCon = Utils.findRequiredViewAsType(source, R.id.ll_con, "field 'llCon'", RelativeLayout.class);
        target.llStart = Utils.findRequiredViewAsType(source, R.id.start_ll, "field 'llStart'", LinearLayout.class);
        target.rl_consult = Utils.findRequiredViewAsType(source, R.id.rl_consult, "field 'rl_consult'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.more_func_btn, "field 'moreFunc' and method 'onClick'");
        target.moreFunc = Utils.castView(view, R.id.more_func_btn, "field 'moreFunc'", CheckBox.class);
        view7f0902dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mp3RecordView = Utils.findRequiredViewAsType(source, R.id.mp3_control_display, "field 'mp3RecordView'", MP3RecordView.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        view7f090540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_show_tv, "field 'openShowTv' and method 'onClick'");
        target.openShowTv = Utils.castView(view, R.id.open_show_tv, "field 'openShowTv'", TextView.class);
        view7f090324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.consultStatus = Utils.findRequiredViewAsType(source, R.id.consult_status, "field 'consultStatus'", TextView.class);
        target.consultTime = Utils.findRequiredViewAsType(source, R.id.question_time, "field 'consultTime'", TextView.class);
        target.rl_chat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rl_chat'", RelativeLayout.class);
        // not_accept_tv and accept_tv get a listener but no fragment field. The fragment sees them
        // only as the View passed to onClick.
        view = Utils.findRequiredView(source, R.id.not_accept_tv, "method 'onClick'");
        view7f090310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.accept_tv, "method 'onClick'");
        view7f09002c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is set to null before anything else, so a second unbind throws
        // IllegalStateException instead of working on fields already cleared.
        ConsultFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the fragment from holding the old view hierarchy after
        // unbind.
        target.smartRefreshLayout = null;
        target.mRecyclerView = null;
        target.audioImg = null;
        target.etCon = null;
        target.tvCon = null;
        target.llCon = null;
        target.llStart = null;
        target.rl_consult = null;
        target.moreFunc = null;
        target.mp3RecordView = null;
        target.tvSend = null;
        target.openShowTv = null;
        target.consultStatus = null;
        target.consultTime = null;
        target.rl_chat = null;

        // Each kept view loses its listener, so a tap on a view that is still attached can no
        // longer call into the fragment.
        view7f090079.setOnClickListener(null);
        view7f090079 = null;
        view7f090146.setOnClickListener(null);
        view7f090146 = null;
        view7f0902dd.setOnClickListener(null);
        view7f0902dd = null;
        view7f090540.setOnClickListener(null);
        view7f090540 = null;
        view7f090324.setOnClickListener(null);
        view7f090324 = null;
        view7f090310.setOnClickListener(null);
        view7f090310 = null;
        view7f09002c.setOnClickListener(null);
        view7f09002c = null;
    }
}
