/*
 * Static navigation helpers that send a Context to app screens. The intro, main, login and team
 * screens open through each activity's own show method. showBannerDetail and showActiveRedirect
 * choose a target from a numeric type or catalog. They then call the detail helpers in this class
 * or pass a URL to UIHelper.showUrlRedirect.
 */
package com.ralvovo.aileyundoctor.ui;

import android.content.Context;
import android.os.Bundle;

import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.aileyundoctor.ui.groupuser.TeamMainActivity;
import com.ralvovo.aileyundoctor.ui.introduce.IntroduceActivity;
import com.ralvovo.ileyunlibrary.bean.Active;
import com.ralvovo.ileyunlibrary.bean.Banner;
import com.ralvovo.ileyunlibrary.util.StringUtils;
import com.ralvovo.ileyunlibrary.util.UIHelper;

public class GoUtil {


    public static void showSplashActivity(Context context) {
    }

    public static void showIntroduceActivity(Context context) {
        IntroduceActivity.show(context);
    }

    public static void showMainActivity(Context context) {
        MainActivity.show(context);
    }


    public static void showLoginActivity(Context context) {
        LoginActivity.show(context);
    }

    public static void showPostListByTag(Context context, String tag) {
        Bundle bundle = new Bundle();
    }

    public static void showEventDetail(Context context, long eventId) {
    }

    public static void showMyAddressActivity(Context context) {
    }

    public static void showUpdateAddressActivity(Context context, Bundle bundle) {
    }

    public static void showMyCollectionActivity(Context context) {
    }

    public static void showSoftwareDetailById(Context context, int softwareId) {
    }

    public static void showSettingActivity(Context context) {
    }

    public static void showTeamMainActivity(Context context) {
        TeamMainActivity.show(context);
    }

    /**
     * Dispatches on banner type. Types 0 (news), 1 (software), 2 (post) and 3 (blog) use the
     * banner id. Type 5 does nothing, and every other value, such as 4, opens the banner's href.
     * Cases 0 and 1 narrow the long id with Integer.parseInt, so an id above Integer.MAX_VALUE,
     * e.g. 3000000000, throws NumberFormatException.
     */
    public static void showBannerDetail(Context context, Banner banner) {
        long objectId = banner.getId();
        switch (banner.getType()) {
            case 0:
                showNewsDetail(context, Integer.parseInt(String.valueOf(objectId)), 0);
                break;
            case 1:
                showSoftwareDetailById(context, Integer.parseInt(String.valueOf(objectId)));
                break;
            case 2:
                // Types 2 and 3 convert the id through StringUtils instead of Integer.parseInt.
                showPostDetail(context, StringUtils.toInt(String.valueOf(objectId)), 0);
                break;
            case 3:
                showBlogDetail(context, StringUtils.toLong(String.valueOf(objectId)));
                break;
            case 5:
                break;
            default:
                UIHelper.showUrlRedirect(context, banner.getHref());
        }
    }

    public static void showActiveRedirect(Context context, Active active) {


        // A non-empty URL takes precedence over the catalog. The object id is routed only when the
        // URL is empty.
        String url = active.getUrl();
        if (StringUtils.isEmpty(url)) {
            int id = active.getObjectId();
            // Catalog 1 opens news and catalog 2 opens a post, both passing the active's comment
            // count. Catalog 4 opens a blog, and any other catalog, such as 3, does nothing.
            switch (active.getCatalog()) {
                case 1:
                    showNewsDetail(context, id, active.getCommentCount());
                    break;
                case 2:
                    showPostDetail(context, id, active.getCommentCount());
                    break;
                case 4:
                    showBlogDetail(context, id);
                    break;
                default:
                    break;
            }
        } else {
            UIHelper.showUrlRedirect(context, url);
        }
    }





    public static void showNewsDetail(Context context, long newsId, int commentCount) {

    }

    public static void showDetail(Context context, int catalog, long sourceId, String type) {

    }

    public static void showPostDetail(Context context, long sourceId, int answerCount) {



    }

    public static void showBlogDetail(Context context, long id) {
    }

    public static void showCycleActivity(Context context) {

    }

    public static void showWxBindActivity(Context context, String key, String access_token) {


    }

    public static void showSearchActivity(Context context) {
    }
}
