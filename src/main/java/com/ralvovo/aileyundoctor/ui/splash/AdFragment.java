/*
 * Loads an image from the cache folder into mImageAd and starts a three-second CountDownView.
 * Either the timer ending or a tap on the ad or the logo makes SplashActivity redirect.
 * BaseFragment binds the views before initWidget runs.
 */
package com.ralvovo.aileyundoctor.ui.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvovo.aileyundoctor.IleyunDocApplication;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.model.Launcher;

import java.io.File;

/**
 * Shows the cached launch ad from the cache folder "launcher" with a 3-second skip count-down;
 * when it runs out or the ad is tapped, the splash screen is left.
 */
public class AdFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.countDownView)
    CountDownView mCountDownView;
    @BindView(R.id.iv_ad)
    ImageView mImageAd;

    public static AdFragment newInstance(Launcher launcher) {
        // The ad's files are already in the cache folder; the launcher only said they are valid.
        return new AdFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ad;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // listFiles returns null when the folder does not exist, hence the null check; the listing
        // has no fixed order, so with several files any one of them may be shown.
        File[] files = new File(IleyunDocApplication.getInstance().getCacheDir() + "/launcher").listFiles();
        if (files != null && files.length > 0) {
            Glide.with(this).load(files[0]).into(mImageAd);
        }
        mCountDownView.start(3, new Runnable() {
            @Override
            public void run() {
                leave();
            }
        });
    }

    @OnClick({R.id.iv_ad, R.id.iv_logo})
    @Override
    public void onClick(View v) {
        // Cancelled first so the timer cannot reach leave a second time after this tap.
        mCountDownView.stop();
        leave();
    }

    /**
     * The cast requires SplashActivity as host; the guard skips the redirect once the fragment is
     * detached or the activity is finishing.
     */
    private void leave() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((SplashActivity) getActivity()).redirectTo();
        }
    }

    @Override
    public void onDestroyView() {
        // Must come before super, which unbinds ButterKnife and nulls mCountDownView; stopping
        // also keeps a pending finish from calling leave after the view is gone.
        mCountDownView.stop();
        super.onDestroyView();
    }
}
