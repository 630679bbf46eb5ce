/*
 * Generated view binding for ChatDetailActivity that assigns twelve view fields from the
 * activity's window. It installs a debounced click listener on eight views, and every one of them
 * calls the activity's single onClick. That method therefore has to tell the views apart by id.
 * Each clickable view is also kept in a private field, so unbind can detach its listener after
 * nulling the activity's fields.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.view.MP3RecordView;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  private ChatDetailActivity target;

  /**
   * Each ...ClickView field holds a view with an installed listener, for removal in unbind.
   */
  private View not_accept_tvClickView;

  private View accept_tvClickView;

  private View audioImgClickView;

  private View etConClickView;

  private View moreFuncClickView;

  private View tvSendClickView;

  private View openShowTvClickView;

  private View leftIconClickView;

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    // Searches the window's decor view, so the content view must already be set; otherwise every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once as a plain View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.not_accept_tv, "field 'not_accept_tv' and method 'onClick'");
    target.not_accept_tv = Utils.castView(view, R.id.not_accept_tv, "field 'not_accept_tv'", TextView.class);
    not_accept_tvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_tv, "field 'accept_tv' and method 'onClick'");
    target.accept_tv = Utils.castView(view, R.id.accept_tv, "field 'accept_tv'", TextView.class);
    accept_tvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field names do not always match layout ids (consult_rv becomes mRecyclerView), so a renamed
    // id has to be changed here too.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.consult_rv, "field 'mRecyclerView'", RecyclerView.class);
    // audio_btn must be a CheckBox in the layout or castView fails, even though it is used here
    // only as a click target.
    view = Utils.findRequiredView(source, R.id.audio_btn, "field 'audioImg' and method 'onClick'");
    target.audioImg = Utils.castView(view, R.id.audio_btn, "field 'audioImg'", CheckBox.class);
    audioImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text field also gets a click handler, so a tap on the input reaches the same onClick as
    // the buttons.
    view = Utils.findRequiredView(source, R.id.et_con, "field 'etCon' and method 'onClick'");
    target.etCon = Utils.castView(view, R.id.et_con, "field 'etCon'", EditText.class);
    etConClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCon = Utils.findRequiredViewAsType(source, R.id.tv_con, "field 'tvCon'", TextView.class);
    target.llCon = Utils.findRequiredViewAsType(source, R.id.ll_con, "field 'llCon'", LinearLayout.class);
    target.llStart = Utils.findRequiredViewAsType(source, R.id.start_ll, "field 'llStart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_func_btn, "field 'moreFunc' and method 'onClick'");
    target.moreFunc = Utils.castView(view, R.id.more_func_btn, "field 'moreFunc'", CheckBox.class);
    moreFuncClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must declare this custom MP3RecordView type for the typed lookup to succeed.
    target.mp3RecordView = Utils.findRequiredViewAsType(source, R.id.mp3_control_display, "field 'mp3RecordView'", MP3RecordView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_show_tv, "field 'openShowTv' and method 'onClick'");
    target.openShowTv = Utils.castView(view, R.id.open_show_tv, "field 'openShowTv'", TextView.class);
    openShowTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_iv_icon gets only a listener and no field, so unbind removes its listener but has no
    // activity field to clear.
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    leftIconClickView = view;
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
    ChatDetailActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that runs after unbind finds these fields null.
    target.not_accept_tv = null;
    target.accept_tv = null;
    target.mRecyclerView = null;
    target.audioImg = null;
    target.etCon = null;
    target.tvCon = null;
    target.llCon = null;
    target.llStart = null;
    target.moreFunc = null;
    target.mp3RecordView = null;
    target.tvSend = null;
    target.openShowTv = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // stop holding it.
    not_accept_tvClickView.setOnClickListener(null);
    not_accept_tvClickView = null;
    accept_tvClickView.setOnClickListener(null);
    accept_tvClickView = null;
    audioImgClickView.setOnClickListener(null);
    audioImgClickView = null;
    etConClickView.setOnClickListener(null);
    etConClickView = null;
    moreFuncClickView.setOnClickListener(null);
    moreFuncClickView = null;
    tvSendClickView.setOnClickListener(null);
    tvSendClickView = null;
    openShowTvClickView.setOnClickListener(null);
    openShowTvClickView = null;
    leftIconClickView.setOnClickListener(null);
    leftIconClickView = null;
  }
}
