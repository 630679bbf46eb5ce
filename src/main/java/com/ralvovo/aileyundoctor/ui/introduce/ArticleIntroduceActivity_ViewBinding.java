/*
 * Connects an ArticleIntroduceActivity's view fields to views found by id under a source view,
 * which is the window's decor view when only the activity is given. Clicks on three of those views
 * are passed to the activity's onClick through debouncing listeners. The constructor has to run
 * after the activity's layout is in place, because each lookup throws if an id is missing or has
 * the wrong type. unbind undoes all of this once by clearing every bound field and detaching the
 * three listeners. A second call to unbind throws IllegalStateException.
 */
package com.ralvovo.aileyundoctor.ui.introduce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovo.aileyundoctor.R;

public class ArticleIntroduceActivity_ViewBinding implements Unbinder {
  private ArticleIntroduceActivity target;

  /**
   * The three click views are kept so that unbind can remove the listeners it attached.
   */
  private View mNextEnglishClickView;

  private View mNextClickView;

  private View mSureClickView;

  public ArticleIntroduceActivity_ViewBinding(ArticleIntroduceActivity target) {
    // Binding against the decor view lets the lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleIntroduceActivity_ViewBinding(final ArticleIntroduceActivity target,
      View source) {
    this.target = target;

    target.mTextEnglish = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'mTextEnglish'", TextView.class);
    View view;
    // A single lookup serves both the field and the click listener, so a missing view is reported
    // once, with both uses named in the message.
    view = Utils.findRequiredView(source, R.id.tv_next_english, "field 'mTextNextEnglish' and method 'onClick'");
    target.mTextNextEnglish = Utils.castView(view, R.id.tv_next_english, "field 'mTextNextEnglish'", TextView.class);
    mNextEnglishClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewUpEnglish = Utils.findRequiredView(source, R.id.arrow_up_english, "field 'mViewUpEnglish'");
    target.mLinearPopEnglish = Utils.findRequiredViewAsType(source, R.id.ll_pop_english, "field 'mLinearPopEnglish'", LinearLayout.class);
    target.mTextRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTextRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTextNext' and method 'onClick'");
    target.mTextNext = Utils.castView(view, R.id.tv_next, "field 'mTextNext'", TextView.class);
    mNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTextSure' and method 'onClick'");
    target.mTextSure = Utils.castView(view, R.id.tv_sure, "field 'mTextSure'", TextView.class);
    mSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewUp = Utils.findRequiredView(source, R.id.arrow_up, "field 'mViewUp'");
    target.mLinearPop = Utils.findRequiredViewAsType(source, R.id.ll_pop, "field 'mLinearPop'", LinearLayout.class);
    target.mLinearTweetTip = Utils.findRequiredViewAsType(source, R.id.ll_tweet_tip, "field 'mLinearTweetTip'", LinearLayout.class);
    target.mLinearTweetArrow = Utils.findRequiredViewAsType(source, R.id.ll_tweet_arrow, "field 'mLinearTweetArrow'", LinearLayout.class);
    target.mTextTweetTip = Utils.findRequiredViewAsType(source, R.id.tv_tip_tweet, "field 'mTextTweetTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleIntroduceActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextEnglish = null;
    target.mTextNextEnglish = null;
    target.mViewUpEnglish = null;
    target.mLinearPopEnglish = null;
    target.mTextRecommend = null;
    target.mTextNext = null;
    target.mTextSure = null;
    target.mViewUp = null;
    target.mLinearPop = null;
    target.mLinearTweetTip = null;
    target.mLinearTweetArrow = null;
    target.mTextTweetTip = null;

    // The listeners capture target, so detaching them stops a view that outlives the activity from
    // keeping it alive.
    mNextEnglishClickView.setOnClickListener(null);
    mNextEnglishClickView = null;
    mNextClickView.setOnClickListener(null);
    mNextClickView = null;
    mSureClickView.setOnClickListener(null);
    mSureClickView = null;
  }
}
