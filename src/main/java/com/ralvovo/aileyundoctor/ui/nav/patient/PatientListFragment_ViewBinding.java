/*
 * Connects PatientListFragment to its inflated layout. The constructor stores the patient
 * RecyclerView and four TextViews in the fragment's fields, and gives six views a debouncing
 * listener that forwards each tap to the fragment's onClick. Those six views are also kept in this
 * object so unbind can detach their listeners later. unbind may run once: it nulls the fragment's
 * view fields and removes every listener, and a second call throws.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

/**
 * Only views that get a listener have a field here; rvPatient carries no listener, so nothing of
 * it needs to be kept for unbind.
 */
public class PatientListFragment_ViewBinding implements Unbinder {
  private PatientListFragment target;

  private View view7f0904ee;

  private View view7f09050c;

  private View view7f090541;

  private View view7f09052e;

  private View view7f090510;

  private View view7f0901f4;

  /**
   * source must be the root of the fragment's layout. Every id below has to exist in it, or Utils
   * throws IllegalStateException with the quoted description, so removing a view from the layout
   * breaks construction.
   */
  public PatientListFragment_ViewBinding(final PatientListFragment target, View source) {
    this.target = target;

    View view;
    target.rvPatient = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'rvPatient'", RecyclerView.class);
    // The view is found and then cast separately because the same view is both assigned to a
    // fragment field and given a listener; castView throws if the widget in the layout is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_bdhz, "field 'tv_bdhz' and method 'onClick'");
    target.tv_bdhz = Utils.castView(view, R.id.tv_bdhz, "field 'tv_bdhz'", TextView.class);
    view7f0904ee = view;
    // ButterKnife's debouncing listener drops further clicks until its posted re-enable runs, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick with the tapped view, so the fragment must tell
        // them apart by p0.getId().
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fz, "field 'tv_fz' and method 'onClick'");
    target.tv_fz = Utils.castView(view, R.id.tv_fz, "field 'tv_fz'", TextView.class);
    view7f09050c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sf, "field 'tv_sf' and method 'onClick'");
    target.tv_sf = Utils.castView(view, R.id.tv_sf, "field 'tv_sf'", TextView.class);
    view7f090541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pbhz, "field 'tv_pbhz' and method 'onClick'");
    target.tv_pbhz = Utils.castView(view, R.id.tv_pbhz, "field 'tv_pbhz'", TextView.class);
    view7f09052e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_goto and index_search_et are bound only for clicks and have no fragment field; the field
    // set here is the only reference unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_goto, "method 'onClick'");
    view7f090510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_search_et, "method 'onClick'");
    view7f0901f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and nulling target first makes a repeated unbind fail fast instead of clearing the
    // views twice.
    PatientListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields read null, so fragment code that runs after unbind
    // must not touch them.
    target.rvPatient = null;
    target.tv_bdhz = null;
    target.tv_fz = null;
    target.tv_sf = null;
    target.tv_pbhz = null;

    // Each anonymous listener captured target, so removing the listeners stops a view that is
    // still referenced from keeping the fragment reachable.
    view7f0904ee.setOnClickListener(null);
    view7f0904ee = null;
    view7f09050c.setOnClickListener(null);
    view7f09050c = null;
    view7f090541.setOnClickListener(null);
    view7f090541 = null;
    view7f09052e.setOnClickListener(null);
    view7f09052e = null;
    view7f090510.setOnClickListener(null);
    view7f090510 = null;
    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
  }
}
