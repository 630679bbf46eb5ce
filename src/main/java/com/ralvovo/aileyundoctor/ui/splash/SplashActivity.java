/*
 * Splash screen that chooses whether to show a cached launcher ad and then routes the user onward.
 * initData reads the cached Launcher. If the ad is unexpired and its cache folder exists, initData
 * hides the splash layout, shows an AdFragment in its place and sets isShowAd. doMerge then runs
 * through runOnThread. On a new version it moves a saved cookie into the cached user, and it calls
 * redirectTo only when no ad is showing. redirectTo picks the intro, main or login screen and
 * finishes the activity.
 */
package com.ralvovo.aileyundoctor.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ralvovo.aileyundoctor.IleyunDocApplication;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.GoUtil;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.aileyundoctor.ui.introduce.IntroduceActivityNew;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.Setting;
import com.ralvovo.ileyunlibrary.base.BaseActivity;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.cache.CacheManager;
import com.ralvovo.ileyunlibrary.model.Launcher;

import java.io.File;

public class SplashActivity extends BaseActivity {
    /**
     * Set only in initData, before doMerge is queued. When it is true, doMerge skips redirectTo.
     */
    private boolean isShowAd;

    public static void show(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();

    }

    @BindView(R.id.frameSplash)
    ConstraintLayout mFlameSplash;

    @BindView(R.id.fl_content)
    FrameLayout mFlameContent;

    @Override
    protected void initData() {
        super.initData();

        Launcher launcher = CacheManager.readJson(IleyunDocApplication.getInstance(), "Launcher", Launcher.class);
        // A missing launcher folder under the cache dir means no ad is shown, even when the cached
        // JSON is valid and unexpired.
        String launcherDir = IleyunDocApplication.getInstance().getCacheDir() + "/launcher";
        File launcherFolder = new File(launcherDir);
        // Show the cached ad only when it is still valid and its files are present
        if (null != launcher && !launcher.isExpired() && launcherFolder.exists()) {
            isShowAd = true;
            mFlameSplash.setVisibility(View.GONE);
            mFlameContent.setVisibility(View.VISIBLE);

            addFragment(R.id.fl_content, AdFragment.newInstance(launcher));
        }

        // doMerge reads isShowAd, so the flag has to be set before this call.
        IleyunDocApplication.runOnThread(new Runnable() {
            @Override
            public void run() {
                doMerge();
            }
        });

    }

    private void doMerge() {
        // Only on a new version is a cookie kept as an app property moved onto the cached user.
        // The property is removed first, and the app is reinitialised after the user cache is
        // updated.
        if (Setting.checkIsNewVersion(this)) {
            String cookie = IleyunDocApplication.getInstance().getProperty("cookie");
            if (!TextUtils.isEmpty(cookie)) {
                IleyunDocApplication.getInstance().removeProperty("cookie");
                UserBean user = AccountHelper.getUser();
                user.setCookies(cookie);
                AccountHelper.updateUserCache(user);
                IleyunDocApplication.reInit();
            }
        }

        // With the ad showing, AdFragment goes on when its countdown ends or it is tapped.
        if (!isShowAd) {
            redirectTo();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    void redirectTo() {
        // A first install always goes to the intro, even when a launch URI is present.
        if (QYSharedPreference.getInstance().isFirstInstall()) {
            // 如果是第一次，则跳到引导页
            IntroduceActivityNew.show(this);
        } else {
            // 获取desturi
            Uri data = getIntent().getData();
            if (data!=null){
                //拉起App
                String doctorHomeUrl = data.getQueryParameter("url") + "/#/doctorHome";
                String userId =data.getQueryParameter("userid");
                if (AccountHelper.getUser() != null && AccountHelper.isLogin()) {
                    // The incoming intent is reused, so its data URI goes with it. Only the target
                    // class changes, and three extras are added.
                    getIntent().setClass(SplashActivity.this,MainActivity.class);
                } else {
                    getIntent().setClass(SplashActivity.this, LoginActivity.class);
                }
                getIntent().putExtra("url", doctorHomeUrl);
                getIntent().putExtra("userId", userId);
                getIntent().putExtra("name","医生主页");
                startActivity(getIntent());
            }else {
                if (AccountHelper.getUser() != null && AccountHelper.isLogin()) {
                    GoUtil.showMainActivity(this);
                } else {
                    GoUtil.showLoginActivity(this);
                }
            }
        }

        // Runs on every path, so the splash closes once the next screen has been started.
        finish();
    }

}
