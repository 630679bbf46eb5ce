/*
 * Walks the user through three overlay tips, each an arrow plus a pop-up, with exactly one pair
 * visible at a time. initWidget shows the first pair, each tip's next button moves on by one, and
 * the sure button closes the activity. Every step change goes through show, which sets all six
 * views' visibility together.
 */
package com.ralvovo.aileyundoctor.ui.introduce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.base.BaseActivity;

/**
 * A three-step guide over the article screen: the English tip, then the recommend tip, then the
 * tweet tip; each "next" hides one step and shows the following one, "sure" closes the guide.
 */
public class ArticleIntroduceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife binding, which must have happened before initWidget
     * reads them.
     */
    @BindView(R.id.tv_english)
    TextView mTextEnglish;
    @BindView(R.id.tv_next_english)
    TextView mTextNextEnglish;
    @BindView(R.id.arrow_up_english)
    View mViewUpEnglish;
    @BindView(R.id.ll_pop_english)
    LinearLayout mLinearPopEnglish;
    @BindView(R.id.tv_recommend)
    TextView mTextRecommend;
    @BindView(R.id.tv_next)
    TextView mTextNext;
    @BindView(R.id.tv_sure)
    TextView mTextSure;
    @BindView(R.id.arrow_up)
    View mViewUp;
    @BindView(R.id.ll_pop)
    LinearLayout mLinearPop;
    @BindView(R.id.ll_tweet_tip)
    LinearLayout mLinearTweetTip;
    @BindView(R.id.ll_tweet_arrow)
    LinearLayout mLinearTweetArrow;
    @BindView(R.id.tv_tip_tweet)
    TextView mTextTweetTip;

    @Override
    protected int getContentView() {
        return R.layout.activity_article_introduce;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        show(mViewUpEnglish, mLinearPopEnglish);
    }

    /** Shows only the given step's arrow and pop-up. */
    private void show(View arrow, View pop) {
        // A new step's arrow and pop-up must be added to this array; otherwise they keep whatever
        // visibility the layout gives them.
        View[] all = {mViewUpEnglish, mLinearPopEnglish, mViewUp, mLinearPop, mLinearTweetArrow, mLinearTweetTip};
        for (View v : all) {
            // Every view not passed in is set to GONE, so earlier and later steps collapse and
            // take no space.
            v.setVisibility(v == arrow || v == pop ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only these three ids are bound to onClick, and tv_sure is the only way this screen finishes
     * itself.
     */
    @OnClick({R.id.tv_next_english, R.id.tv_next, R.id.tv_sure})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next_english) {
            show(mViewUp, mLinearPop);
        } else if (id == R.id.tv_next) {
            show(mLinearTweetArrow, mLinearTweetTip);
        } else if (id == R.id.tv_sure) {
            finish();
        }
    }
}
