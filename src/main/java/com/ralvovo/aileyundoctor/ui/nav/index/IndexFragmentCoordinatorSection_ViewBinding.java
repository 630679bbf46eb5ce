/*
 * Binds the views of an IndexFragmentCoordinatorSection from a root view into fields on that
 * object, and sends clicks on nine of those views to its onClick method. The constructor does all
 * the lookups and listener setup at once. Each Butter Knife lookup throws if the id is missing
 * from the layout or has the wrong type, so the layout and this class must change together. unbind
 * reverses the work: it clears the target's fields and detaches every listener. It can run only
 * once per binding.
 */
package com.ralvovo.aileyundoctor.ui.nav.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.AvatarView;
import com.ralvovo.ileyunlibrary.widget.pageMenu.PageMenuLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * There is no constructor that takes only the target, so the caller must always pass the root view
 * to search, such as the fragment's inflated view.
 */
public class IndexFragmentCoordinatorSection_ViewBinding implements Unbinder {
  /**
   * This stays non-null while the binding is live. unbind sets it to null, and unbind uses that
   * null to reject a second call.
   */
  private IndexFragmentCoordinatorSection target;

  /**
   * Each of these fields holds a clicked view so unbind can remove its listener.
   */
  private View viewHeadPic;

  private View viewServePatient;

  private View viewMyConsult;

  private View viewQrCode;

  private View viewFlSetting;

  private View viewFlBl;

  private View viewGoodFeedback;

  private View viewReplyPercent;

  private View viewDoctorInfo;

  /**
   * Each view id is looked up under source. The string passed with each lookup only labels the
   * error message when a view is missing or has the wrong type.
   */
  public IndexFragmentCoordinatorSection_ViewBinding(
      final IndexFragmentCoordinatorSection target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // head_pic is both a field and a click target. So the view is found once, then cast to
    // AvatarView for the field, and the same View reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.head_pic, "field 'head_pic' and method 'onClick'");
    target.head_pic = Utils.castView(view, R.id.head_pic, "field 'head_pic'", AvatarView.class);
    viewHeadPic = view;
    // Butter Knife's debouncing listener drops a click that follows another too closely, so a
    // double tap does not run onClick twice. Every click here goes to the one target.onClick,
    // which has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.unread_tv = Utils.findRequiredViewAsType(source, R.id.unread_tv, "field 'unread_tv'", TextView.class);
    target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.pageMenuLayout = Utils.findRequiredViewAsType(source, R.id.rv_main_func, "field 'pageMenuLayout'", PageMenuLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.func_seek, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.serve_patient, "field 'serve_patient' and method 'onClick'");
    target.serve_patient = Utils.castView(view, R.id.serve_patient, "field 'serve_patient'", LinearLayout.class);
    viewServePatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_consult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tv_consult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_consult, "field 'my_consult' and method 'onClick'");
    target.my_consult = Utils.castView(view, R.id.my_consult, "field 'my_consult'", LinearLayout.class);
    viewMyConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three field names do not match their ids: customer_tv is voucher_num, goo_prise is
    // service_pack_num and reply_perc is service_pack_num1. Renaming an id in the layout means
    // changing the matching line here.
    target.customer_tv = Utils.findRequiredViewAsType(source, R.id.voucher_num, "field 'customer_tv'", TextView.class);
    target.goo_prise = Utils.findRequiredViewAsType(source, R.id.service_pack_num, "field 'goo_prise'", TextView.class);
    target.reply_perc = Utils.findRequiredViewAsType(source, R.id.service_pack_num1, "field 'reply_perc'", TextView.class);
    // From here on the views only get click listeners and are not assigned to any field on the
    // target. The private field is the only reference kept, and unbind needs it to clear the
    // listener.
    view = Utils.findRequiredView(source, R.id.qr_code, "method 'onClick'");
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_setting, "method 'onClick'");
    viewFlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bl, "method 'onClick'");
    viewFlBl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_feedback, "method 'onClick'");
    viewGoodFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_percent, "method 'onClick'");
    viewReplyPercent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_info, "method 'onClick'");
    viewDoctorInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work. A second
    // unbind then fails at the null check instead of touching the views again.
    IndexFragmentCoordinatorSection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views of a layout that has been torn
    // down.
    target.smartRefreshLayout = null;
    target.head_pic = null;
    target.unread_tv = null;
    target.tv_task = null;
    target.name = null;
    target.banner = null;
    target.pageMenuLayout = null;
    target.seekBar = null;
    target.serve_patient = null;
    target.tv_consult = null;
    target.my_consult = null;
    target.customer_tv = null;
    target.goo_prise = null;
    target.reply_perc = null;

    // Each listener's anonymous class holds the target, so removing it breaks the link from the
    // view back to the fragment. The stored view reference is then dropped as well.
    viewHeadPic.setOnClickListener(null);
    viewHeadPic = null;
    viewServePatient.setOnClickListener(null);
    viewServePatient = null;
    viewMyConsult.setOnClickListener(null);
    viewMyConsult = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewFlSetting.setOnClickListener(null);
    viewFlSetting = null;
    viewFlBl.setOnClickListener(null);
    viewFlBl = null;
    viewGoodFeedback.setOnClickListener(null);
    viewGoodFeedback = null;
    viewReplyPercent.setOnClickListener(null);
    viewReplyPercent = null;
    viewDoctorInfo.setOnClickListener(null);
    viewDoctorInfo = null;
  }
}
