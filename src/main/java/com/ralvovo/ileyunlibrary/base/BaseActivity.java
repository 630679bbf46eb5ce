/*
 * Base for the app's activities: onCreate runs a fixed setup order, and subclasses fill in hooks
 * for the intent extras, layout, views and data after the status bar is made translucent. It also
 * switches fragments in one container and keeps text from scaling with the system font size. It
 * records on stop whether the app is in the foreground and hands out a Glide loader tied to the
 * activity. Back on the MainActivity screen sends the task to the background, and asks for a
 * second press within three seconds when the double-click setting is on.
 */
package com.ralvovo.ileyunlibrary.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.R;
import com.ralvovo.ileyunlibrary.base.swipe.SwipeBackActivity;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.statusbar.StatusBarUtil;

import java.util.List;

public abstract class BaseActivity extends SwipeBackActivity  {
    /**
     * Static and shared by every activity; onStop overwrites it with the result of isOnForeground.
     */
    public static boolean IS_ACTIVE = true; // 标识界面是否切到后台
    public LocalBroadcastManager localBroadcastManager;
    protected RequestManager mImageLoader;
    /**
     * Each call overwrites the one static event field, so that field holds only the last event
     * built.
     */
    public static BusMessageEvent getBusevent(Integer code, String message, Object object) {
        event = new BusMessageEvent(code, message,object);
        return event;
    }private static BusMessageEvent event;
public static LocalBroadcastManager getLocalBroadcastManager( Context context) {
    return LocalBroadcastManager.getInstance( context);
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A false return from initBundle finishes the activity before any layout is set or any
        // other hook runs.
        if (!initBundle(getIntent().getExtras())) {
            finish();
            return;
        }
        localBroadcastManager = getLocalBroadcastManager(this);
        setContentView(getContentView());
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        initWindow();
        initWidget();
        initData();
    }
    /**
     * The fragment that addFragment last showed; it is hidden when the next one is shown.
     */
    private Fragment mFragment;
    /**
     * Added fragments stay in the manager, hidden rather than removed, so switching back to one
     * shows it again with its state.
     */
    protected void addFragment(int containerViewId ,Fragment fragment){
        if (fragment == null ) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if ( fragment.isAdded() ) {
            if ( mFragment != null ) {
                ft.hide(mFragment).show(fragment);
            } else {
                ft.show(fragment);
            }
        } else {
            if ( mFragment != null ){
                ft.hide(mFragment).add(containerViewId, fragment);
            } else {
                ft.add( containerViewId, fragment);
            }
        }
        mFragment = fragment;
        ft.commit();
    }
    protected void replaceFragment(int containerViewId ,Fragment fragment){
        if (fragment == null ) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace( containerViewId, fragment);
        ft.commit();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        IS_ACTIVE = isOnForeground();
    }

    /**
     * 初始化Activity透明状态栏
     */
    protected void initWindow() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        //所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }


    protected abstract int getContentView();

    protected boolean initBundle(Bundle bundle) {
        return true;
    }

    protected void initWidget() {
    }

    protected void initData() {

    }
    protected boolean isOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = AppUtils.getAppPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list counts as not being in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * 不解析资源文件中的字体大小，已content中的精准dp/sp为准
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale triggers getResources, which resets the scale before the
        // superclass handles the change.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Resetting the configuration to defaults brings fontScale back to 1, so sp sizes ignore
        // the system font setting.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    protected SpannableStringBuilder addColor(CharSequence sequence, int color) {
        SpannableStringBuilder ss = new SpannableStringBuilder(sequence);
        // A color of 0 returns the text without any span.
        if (color != 0) {
            ss.setSpan(new ForegroundColorSpan(color), 0, sequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    protected long mBackPressedTime;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // If the top activity is not MainActivity, the key goes to the default handling.
            // Otherwise the key is consumed, and this also happens when the activity list is
            // empty.
            for(int i=0;i<ActivityUtils.getActivityList().size();i++){
                if (!ActivityUtils.getTopActivity().getClass().getSimpleName().equals("MainActivity")) {
                    return super.onKeyDown(keyCode, event);
                }

                if (QYSharedPreference.getInstance().getBoolean("KEY_DOUBLE_CLICK_EXIT", true)) {
                    // uptimeMillis measures the gap between presses. A press at 10000 after one at
                    // 8000 is 2000 apart, under 3000, so it moves the task to the back. A press
                    // 3000 or more after the last one restarts the wait and shows the tip.
                    long nowTime = SystemClock.uptimeMillis();
                    if (nowTime - mBackPressedTime < 3000)
                        moveTaskToBack(true);
                    else {
                        mBackPressedTime = nowTime;
                        Toast.makeText(this, R.string.tip_double_click_exit, Toast.LENGTH_LONG).show();
                    }
                } else
                    moveTaskToBack(true);
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private boolean mIsDestroy;
    /**
     * Made on the first call and reused after; synchronized so concurrent first calls get the same
     * loader.
     */
    public synchronized RequestManager getImageLoader() {
        if (this.mImageLoader == null) {
            this.mImageLoader = Glide.with(this);
        }
        return this.mImageLoader;
    }

    @Override
    protected void onDestroy() {
        // Set before the superclass teardown so isDestroy already reports true while that teardown
        // runs.
        this.mIsDestroy=true;
        super.onDestroy();
    }

    public boolean isDestroy(){
        return mIsDestroy;
    }
}
