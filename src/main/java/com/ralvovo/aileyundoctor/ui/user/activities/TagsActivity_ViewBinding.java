/*
 * Wires TagsActivity to its layout. The constructor finds three required views by id, casts them
 * to their field types and stores them on the activity, then routes clicks on the back icon
 * through a debouncing listener to the activity's onClick. unbind undoes this by clearing those
 * fields and the listener.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.widget.widget.flowlayout.TagFlowLayout;

public class TagsActivity_ViewBinding implements Unbinder {
  private TagsActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View view7f090252;

  public TagsActivity_ViewBinding(TagsActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public TagsActivity_ViewBinding(final TagsActivity target, View source) {
    this.target = target;

    View view;
    target.etAddTag = Utils.findRequiredViewAsType(source, R.id.tag_add_et, "field 'etAddTag'", EditText.class);
    target.tvTagAdd = Utils.findRequiredViewAsType(source, R.id.tv_tag_add, "field 'tvTagAdd'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_member, "field 'tagFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.left_iv_icon, "method 'onClick'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TagsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddTag = null;
    target.tvTagAdd = null;
    target.tagFlowLayout = null;

    view7f090252.setOnClickListener(null);
    view7f090252 = null;
  }
}
