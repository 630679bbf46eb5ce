/*
 * Connects ConsultSettingActivity to its views. The constructor looks up the setting rows, check
 * boxes, price and address inputs, queue lists and buttons, and assigns them to the activity's
 * fields. Seven of these views also get a debouncing listener that calls the activity's onClick,
 * and those seven are kept here. unbind may run once; it nulls all 23 activity fields it set and
 * then removes the seven listeners.
 */
package com.ralvovo.aileyundoctor.ui.setting;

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

/**
 * Only views that receive a listener get a field here; the others exist only as activity fields
 * because there is nothing of theirs to detach.
 */
public class ConsultSettingActivity_ViewBinding implements Unbinder {
  private ConsultSettingActivity target;

  private View view7f090438;

  private View view7f090437;

  private View view7f0904fb;

  private View view7f0900ff;

  private View view7f0903e1;

  private View view7f090252;

  private View view7f0900ef;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, and ids are found anywhere in the window.
   */
  public ConsultSettingActivity_ViewBinding(ConsultSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A single absent id, or a widget of another type, throws IllegalStateException and stops
   * binding at that point, leaving the fields assigned before it set and the rest null.
   */
  public ConsultSettingActivity_ViewBinding(final ConsultSettingActivity target, View source) {
    this.target = target;

    View view;
    target.twConfig = Utils.findRequiredViewAsType(source, R.id.tw_config, "field 'twConfig'", LinearLayout.class);
    target.jzyyConfig = Utils.findRequiredViewAsType(source, R.id.jzyy_config, "field 'jzyyConfig'", LinearLayout.class);
    // The spwz_config row is both a field and clickable, and its description names both uses so
    // that a lookup failure reports which one broke.
    view = Utils.findRequiredView(source, R.id.spwz_config, "field 'spwzConfig' and method 'onClick'");
    target.spwzConfig = Utils.castView(view, R.id.spwz_config, "field 'spwzConfig'", LinearLayout.class);
    view7f090438 = view;
    // All seven listeners pass the tapped view to the same onClick, so the activity must
    // distinguish them by id; debouncing drops a repeat tap that arrives before the listener
    // re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ycmzConfig = Utils.findRequiredViewAsType(source, R.id.ycmz_config, "field 'ycmzConfig'", LinearLayout.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.twwz_cb = Utils.findRequiredViewAsType(source, R.id.twwz_cb, "field 'twwz_cb'", CheckBox.class);
    target.twdx_cb = Utils.findRequiredViewAsType(source, R.id.twdx_cb, "field 'twdx_cb'", CheckBox.class);
    // A CheckBox toggles its checked state before its click listener runs, so onClick sees the new
    // value of spwz_cb.
    view = Utils.findRequiredView(source, R.id.spwz_cb, "field 'spwz_cb' and method 'onClick'");
    target.spwz_cb = Utils.castView(view, R.id.spwz_cb, "field 'spwz_cb'", CheckBox.class);
    view7f090437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // jzyy_cb and ycmz_cb, like twwz_cb and twdx_cb, get no listener here, so their toggles never
    // reach onClick through this class.
    target.jzyy_cb = Utils.findRequiredViewAsType(source, R.id.jzyy_cb, "field 'jzyy_cb'", CheckBox.class);
    target.ycmz_cb = Utils.findRequiredViewAsType(source, R.id.ycmz_cb, "field 'ycmz_cb'", CheckBox.class);
    target.et_tw_unit = Utils.findRequiredViewAsType(source, R.id.et_tw_unit, "field 'et_tw_unit'", EditText.class);
    target.et_tw_price = Utils.findRequiredViewAsType(source, R.id.et_tw_price, "field 'et_tw_price'", EditText.class);
    target.jzyy_et_price = Utils.findRequiredViewAsType(source, R.id.jzyy_et_price, "field 'jzyy_et_price'", EditText.class);
    target.jzyy_et_address = Utils.findRequiredViewAsType(source, R.id.jzyy_et_address, "field 'jzyy_et_address'", EditText.class);
    target.et_spwz_price = Utils.findRequiredViewAsType(source, R.id.et_spwz_price, "field 'et_spwz_price'", EditText.class);
    target.ycmz_et_price = Utils.findRequiredViewAsType(source, R.id.ycmz_et_price, "field 'ycmz_et_price'", EditText.class);
    // The time label and the consult_time_tw row both route to onClick, so either can be tapped
    // for the same setting.
    view = Utils.findRequiredView(source, R.id.tv_consult_time, "field 'tv_consult_time' and method 'onClick'");
    target.tv_consult_time = Utils.castView(view, R.id.tv_consult_time, "field 'tv_consult_time'", TextView.class);
    view7f0904fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_time_tw, "field 'consult_time_tw' and method 'onClick'");
    target.consult_time_tw = Utils.castView(view, R.id.consult_time_tw, "field 'consult_time_tw'", RelativeLayout.class);
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_queue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'rv_queue'", RecyclerView.class);
    target.rv_yy_queue = Utils.findRequiredViewAsType(source, R.id.rv_yy_queue, "field 'rv_yy_queue'", RecyclerView.class);
    target.rv_ycmz_queue = Utils.findRequiredViewAsType(source, R.id.rv_ycmz_queue, "field 'rv_ycmz_queue'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'save_btn' and method 'onClick'");
    target.save_btn = Utils.castView(view, R.id.save_btn, "field 'save_btn'", TextView.class);
    view7f0903e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomFunc = Utils.findRequiredViewAsType(source, R.id.bottom_func, "field 'bottomFunc'", LinearLayout.class);
    // left_iv_icon and close_btn are bound only for clicks and have no activity field; the fields
    // here are the only references unbind uses to detach them.
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    view7f0900ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking target and nulling it first makes a second unbind throw instead of clearing
    // everything again.
    ConsultSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read null, so any code that still runs after unbind
    // has to check them before use.
    target.twConfig = null;
    target.jzyyConfig = null;
    target.spwzConfig = null;
    target.ycmzConfig = null;
    target.rl_setting = null;
    target.twwz_cb = null;
    target.twdx_cb = null;
    target.spwz_cb = null;
    target.jzyy_cb = null;
    target.ycmz_cb = null;
    target.et_tw_unit = null;
    target.et_tw_price = null;
    target.jzyy_et_price = null;
    target.jzyy_et_address = null;
    target.et_spwz_price = null;
    target.ycmz_et_price = null;
    target.tv_consult_time = null;
    target.consult_time_tw = null;
    target.rv_queue = null;
    target.rv_yy_queue = null;
    target.rv_ycmz_queue = null;
    target.save_btn = null;
    target.bottomFunc = null;

    // Each listener captured the activity when it was created, so detaching them stops a
    // still-referenced view from holding the activity; nulling the fields then leaves this binding
    // holding no views.
    view7f090438.setOnClickListener(null);
    view7f090438 = null;
    view7f090437.setOnClickListener(null);
    view7f090437 = null;
    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f0903e1.setOnClickListener(null);
    view7f0903e1 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
  }
}
