/*
 * Holds the signed-in user for the whole app in one static instance, keeping a memory copy backed
 * by SharedPreferencesHelper storage. getUser loads the stored user lazily, and the other getters
 * read through it. login builds a cookie string from the shared Retrofit cookie jar and saves the
 * user, retrying the save. logout clears both copies, waits until storage shows no valid user,
 * then wipes app data, broadcasts a cache-clean action and reopens the login screen. init must run
 * before updateUserCache, clearUserCache or logout, which use the instance directly.
 */
package com.ralvovo.aileyundoctor.ui.account;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.ralvovo.aileyundoctor.http.IleyunDocRetrofit;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.cache.DataCleanManager;
import com.ralvovo.ileyunlibrary.util.SharedPreferencesHelper;
import com.ralvovo.ileyunlibrary.util.Util;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.HttpUrl;

public final class AccountHelper {
    private static final String TAG = AccountHelper.class.getSimpleName();
    /**
     * Created once by init. getUser copes with it being null, but updateUserCache, clearUserCache
     * and logout do not.
     */
    private static AccountHelper instances;
    private Application application;
    /**
     * Memory copy of the stored user. Null means it has not been loaded yet, and getUser reloads
     * it from storage on the next call.
     */
    private UserBean user;


    private AccountHelper(Application application) {
        this.application = application;
    }

    /**
     * The first call creates the instance and leaves user to be loaded lazily. Later calls keep
     * the first Application and only reload the user from storage.
     */
    public static void init(Application application) {
        /*
         * 避免初始化多次
         * */
        if (instances == null) {
            instances = new AccountHelper(application);
        } else {
            instances.user = SharedPreferencesHelper.loadFormSource(instances.application, UserBean.class);
            Logger.d(TAG, "init reload:" + instances.user);
        }
    }

    /**
     * Logged in means a positive user id. getUserId gives 0 when getUser returns null, and null
     * for a stored user without an id.
     */
    public static boolean isLogin() {
        Long userId = getUserId();
        return userId != null && userId > 0;
    }

    public static String getCookie() {
        return getUser() == null ? null : getUser().getCookies();
    }

    public static Long getUserId() {
        return getUser() == null ? Long.valueOf(0L) : getUser().getId();
    }


    public static Long getUnitId() {
        return getUser() == null ? null : getUser().getUnitId();
    }

    public static String getVisitCard() {
        return getUser() == null ? null : getUser().getVisitCard();
    }

    public static String getToken() {
        return getUser() == null ? null : getUser().getToken();
    }

    /**
     * Synchronized so concurrent callers share one lazy load. Before init it returns a fresh,
     * unsaved UserBean instead of null. If the storage load yields null, null is returned and the
     * next call tries the load again.
     */
    public static synchronized UserBean getUser() {
        if (instances == null) {
            Logger.e("AccountHelper instances is null, you need call init() method.");
            return new UserBean();
        }

        if (instances.user == null) {
            instances.user = SharedPreferencesHelper.loadFormSource(instances.application, UserBean.class);
        }
        return instances.user;
    }

    /**
     * A null user is rejected without touching the cache. Otherwise the memory copy is replaced
     * before saving, so getUser returns the new user even when the save reports false.
     */
    public static boolean updateUserCache(UserBean user) {
        if (user == null) {
            return false;
        }
        instances.user = user;
        return SharedPreferencesHelper.save(instances.application, user);
    }

    /**
     * Clears memory and storage together. Because getUser reloads when the memory copy is null,
     * clearing memory alone would bring the old user back.
     */
    private static void clearUserCache() {
        instances.user = null;
        SharedPreferencesHelper.remove(instances.application, UserBean.class);
    }

    public static boolean login(UserBean user, Headers headers, HttpUrl url) {
        // Reads the cookies the shared cookie jar holds for the response URL. Two cookies a=1 and
        // b=2 become "a=1; b=2".
        List<Cookie> cookieList = IleyunDocRetrofit.getInstance().getCookieJar().loadForRequest(url);
        String cookies = null;
        if (cookieList != null) {
            StringBuilder cookiesLists = new StringBuilder();
            // 遍历cookie
            for (Cookie cookie : cookieList) {
                if (cookiesLists.length() > 0) {
                    cookiesLists.append("; ");
                }
                cookiesLists.append(cookie.name()).append("=").append(cookie.value());
            }

            cookies = cookiesLists.toString();
        }

        // With no cookies for the URL the user is not saved and login reports failure.
        if (cookieList == null || cookieList.size() == 0) {
            return false;
        }
        Logger.json(JSON.toJSONString(cookieList));
        user.setCookies(cookies);
        boolean cacheResult;
        cacheResult = updateUserCache(user);
        /*
         * 本地保存是否成功了
         * true 更新数据完成了
         * false没会
         * */
        int cacheRetry = 10;
        while (!cacheResult) {
            if (cacheRetry-- <= 0)
                break;
            /*
             * 同步反复存储
             * */
            SystemClock.sleep(100);
            cacheResult = updateUserCache(user);
        }
        if (!cacheResult)
            return false;
        return true;
    }

    /**
     * 退出
     *
     * @param view     延时Posting一个任务处理界面的关闭
     * @param runnable 逻辑退出的时候需要执行的任务
     */
    public static void logout(final View view, final Runnable runnable) {
        /*
         * 清空操作
         * */
        clearUserCache();
        /*
         * 获取最新个人空间
         * */
        final UserBean user = SharedPreferencesHelper.load(instances.application, UserBean.class);
        // With a view, the check runs on the view's message queue every 200 ms until storage no
        // longer holds a user with a positive id. Only then is data cleaned and the runnable run,
        // so runnable must be non-null.
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 清除防止多次回调的问题
                    // view.postDelayed(this)  防止多次发送
                    view.removeCallbacks(this);
                    // Each rerun reads storage again.
                    UserBean user = SharedPreferencesHelper.load(instances.application, UserBean.class);
                    // A missing user, a missing id or an id of 0 or less all count as logged out.
                    if (user == null || user.getId() == null || user.getId() <= 0) {
                        // 成功
                        clearAndPostBroadcast(instances.application);
                        runnable.run();

                    } else {
                        // 失败，继续
                        view.postDelayed(this, 200);
                    }
                }
            }, 200);
        } else {
            // Without a view there is a single check of the user read right after clearing. If
            // storage still reports a valid user, nothing is cleaned and the runnable never runs.
            if (user == null || user.getId() == null || user.getId() <= 0) {
                // 成功
                clearAndPostBroadcast(instances.application);
                runnable.run();

            }
        }
    }

    /**
     * Cleans application data through DataCleanManager and sends a local broadcast carrying the
     * clean_cache action. It restarts the UI only when activities are open.
     */
    private static void clearAndPostBroadcast(Application application) {
        //清除用户数据
        DataCleanManager.cleanApplicationData(application.getApplicationContext(), "");
        //清除本地缓存数据
        Util.sendLocationBroadcast(application.getApplicationContext(), "com.qiaoyun.aileyun.clean_cache");
        if (application != null && ActivityUtils.getActivityList() != null && ActivityUtils.getActivityList().size() > 0) {
            // Finishes every activity except LoginActivity, then shows the login screen with the
            // extra true flag. A logout with no open activity only cleans data.
            ActivityUtils.finishOtherActivities(LoginActivity.class, false);
            LoginActivity.show(application, true);
        }
    }
}
