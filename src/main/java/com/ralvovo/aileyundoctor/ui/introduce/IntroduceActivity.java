/*
 * Presents two fixed introduction pages in a ViewPager, OneFragment at position 0 and TwoFragment
 * at 1; show starts it from any context.
 */
package com.ralvovo.aileyundoctor.ui.introduce;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.base.BaseActivity;

/**
 * The older two-page introduction: a picture page and a page whose button goes on.
 */
public class IntroduceActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    public static void show(Context context) {
        context.startActivity(new Intent(context, IntroduceActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed and its
        // neighbour stays started, so per-page resume work runs only for the page being shown.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls getItem only when the fragment manager holds no fragment for
                // that position, so a swipe back does not create a new instance.
                return position == 0 ? OneFragment.newInstance() : TwoFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }
}
