/*
 * Connects the views of the ConsultFragment layout to its fields and sends taps on seven of them
 * to one onClick(View). unbind reverses this. Each clickable view is found, cast to its field
 * type, kept in a private field and given a debouncing listener. Views that only need a field are
 * found and cast in one call. The constructor has to run first, and unbind may run only once after
 * it.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.view.MP3RecordView;

/**
 * The seven private view fields exist only so that unbind can detach the listeners set in the
 * constructor.
 */
public class ConsultFragment_ViewBinding implements Unbinder {
    private ConsultFragment target;

    private View view7f0900fc;
    private View view7f090079;
    private View view7f090146;
    private View view7f09040b;
    private View view7f0902dd;
    private View view7f090476;
    private View view7f090540;

    /**
     * Binding fails in this constructor if the layout lacks any of these ids or has a view of
     * another class there. The quoted text names the field or method in the error.
     */
    public ConsultFragment_ViewBinding(ConsultFragment target, View source) {
        this.target = target;

        View view;
        // consult_rv is bound both as the mRecyclerView field and as a click target, so onClick
        // can receive the RecyclerView itself as its view.
        view = Utils.findRequiredView(source, R.id.consult_rv, "field 'mRecyclerView' and method 'onClick'");
        target.mRecyclerView = Utils.castView(view, R.id.consult_rv, "field 'mRecyclerView'", RecyclerView.class);
        view7f0900fc = view;
        // Debounced: taps are ignored until the listener's re-enable, posted to the main thread,
        // has run, so a quick double tap yields one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this class calls this same onClick, so the fragment must
                // switch on the view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_btn, "field 'audioImg' and method 'onClick'");
        target.audioImg = Utils.castView(view, R.id.audio_btn, "field 'audioImg'", CheckBox.class);
        view7f090079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        target.llCon = Utils.findRequiredViewAsType(source, R.id.ll_con, "field 'llCon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.template_btn, "field 'templateBtn' and method 'onClick'");
        target.templateBtn = Utils.castView(view, R.id.template_btn, "field 'templateBtn'", ImageView.class);
        view7f090476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_func_btn, "field 'moreFunc' and method 'onClick'");
        target.moreFunc = Utils.castView(view, R.id.more_func_btn, "field 'moreFunc'", CheckBox.class);
        view7f0902dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // select_pic is stored in a field called imageView, and the fragment reaches it through
        // that field name.
        view = Utils.findRequiredView(source, R.id.select_pic, "field 'imageView' and method 'onClick'");
        target.imageView = Utils.castView(view, R.id.select_pic, "field 'imageView'", ImageView.class);
        view7f09040b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        view7f090540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // moreFuncPanel and mp3RecordView are bound only as fields with no listener, which is why
        // unbind detaches nothing for them.
        target.moreFuncPanel = Utils.findRequiredViewAsType(source, R.id.ll_more_function, "field 'moreFuncPanel'", LinearLayout.class);
        target.mp3RecordView = Utils.findRequiredViewAsType(source, R.id.mp3_control_display, "field 'mp3RecordView'", MP3RecordView.class);
    }

    @Override
    public void unbind() {
        ConsultFragment target = this.target;
        // The first unbind sets target to null, so calling unbind again throws instead of running
        // on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are cleared first, then each kept view loses its listener and
        // is dropped.
        target.mRecyclerView = null;
        target.audioImg = null;
        target.etCon = null;
        target.tvCon = null;
        target.llCon = null;
        target.templateBtn = null;
        target.moreFunc = null;
        target.imageView = null;
        target.tvSend = null;
        target.moreFuncPanel = null;
        target.mp3RecordView = null;

        view7f0900fc.setOnClickListener(null);
        view7f0900fc = null;
        view7f090079.setOnClickListener(null);
        view7f090079 = null;
        view7f090146.setOnClickListener(null);
        view7f090146 = null;
        view7f090476.setOnClickListener(null);
        view7f090476 = null;
        view7f0902dd.setOnClickListener(null);
        view7f0902dd = null;
        view7f09040b.setOnClickListener(null);
        view7f09040b = null;
        view7f090540.setOnClickListener(null);
        view7f090540 = null;
    }
}
