/*
 * Shows a web page inside a back-navigable activity by hosting a SuperWebX5Fragment. The static
 * show overloads pack the caller's data into Intent extras. initWidget reads those extras and
 * builds two URLs: mUrl, which is loaded and carries the token, user info and a timestamp, and
 * mUrlOrigin, a shareable copy without them. It then adds the fragment. EventBus messages from the
 * page set the share title, toggle the back and share buttons, or reload the page with a user id.
 * The back key, the back button and the header icon first let the web view step back through its
 * own history before finishing.
 */
package com.ralvovo.aileyundoctor.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.share.ShareDialog;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.location.LocaltionManagerment;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebCommonActivity extends BackActivity implements View.OnClickListener {
    private FragmentManager mFragmentManager;
    private SuperWebX5Fragment mSuperWebX5Fragment;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.tv_close)
    TextView tvClose;
    private RelativeLayout mFrameLayout;
    /**
     * Set only when the unitId extra is greater than 0, so it stays null otherwise.
     */
    private Long unitId;
    public static final String TYPE_KEY = "type_key";
    public static final String TYPE_URL = "urlstr";
    private Integer count;
    private Integer collectNum;
    private boolean hasCollected;
    private Uri uri;
    private String mUrl;
    private String mUrlOrigin, type;
    private String name;
    /**
     * Does nothing when map is null. Each missing key falls back to a default: "underdev" for url,
     * "" for the strings and 0 for the ids. Numeric ids are parsed from toString(), so a Long, an
     * Integer or a numeric String all work, but non-numeric text throws NumberFormatException.
     */
    public static void show(Context context, Map map) {
        if (map != null) {
            String url = map.get("url") != null ? map.get("url").toString() : "underdev";
            String name = map.get("name") != null ? map.get("name").toString() : "";
            String imgUrl = map.get("imgUrl") != null ? map.get("imgUrl").toString() : "";
            long unitId = map.get("unitId") != null ? Long.valueOf(map.get("unitId").toString()) : 0L;
            String userId = map.get("userId") != null ? map.get("userId").toString() : "";
            long id = map.get("id") != null ? Long.valueOf(map.get("id").toString()) : 0L;
            long articleId = map.get("articleId") != null ? Long.valueOf(map.get("articleId").toString()) : 0L;
            // When present, these flags must be Boolean objects, since the cast throws for any
            // other type.
            boolean isShowShare = map.get("isShowShare") != null && (boolean) map.get("isShowShare") ? true : false;
            boolean isShowCollect = map.get("isShowCollect") != null && (boolean) map.get("isShowCollect") ? true : false;
            // Only decides whether FLAG_ACTIVITY_NEW_TASK is set, which lets a non-Activity
            // context start this screen.
            int isNewFlag = map.get("isNewFlag") != null && (boolean) map.get("isNewFlag") ? 1 : 0;
            Intent intent = new Intent(context, WebCommonActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("name", name);
            intent.putExtra("unitId", unitId);
            intent.putExtra("userId", userId);
            intent.putExtra("id", id);
            intent.putExtra("articleId", articleId);
            intent.putExtra("isShowShare", isShowShare);
            intent.putExtra("isShowCollect", isShowCollect);
            intent.putExtra("imgUrl", imgUrl);
            intent.putExtra("consultId", map.get("consultId")==null?"":map.get("consultId").toString());
            if (isNewFlag != 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    /**
     * A null or empty url returns silently without starting anything. This holds for every
     * String-url overload below.
     */
    public static void show(Context context, String url, boolean isShowAd) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowAd", isShowAd);
        context.startActivity(intent);
    }

    public static void show(Context context, String url, Long unitId, String code, String title, String brief) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("unitId", unitId);
        // For doctorHome pages the code argument is stored as "userId", so initWidget appends it
        // as &userId=. Other pages keep it under "code".
        if (url.contains("doctorHome")) {
            intent.putExtra("userId", code);
        } else {
            intent.putExtra("code", code);
        }
        intent.putExtra("title", title);
        intent.putExtra("brief", brief);
        context.startActivity(intent);
    }

    public static void show(Context context, String url, String userId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
    /**
     * 传入csId，打开doctorHome页面时会追加到地址中
     * @param context
     * @param url
     * @param unitId
     * @param csId
     * @param userId
     */
    public static void show(Context context, String url, Long unitId,String userId, String csId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("unitId", unitId);
        intent.putExtra("userId", userId);
        intent.putExtra("csId", csId);
        // The flag is always added here, so a non-Activity context can be passed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Requires context to be an Activity, because the cast below throws otherwise. The result
     * comes back to the caller's onActivityResult with requestCode.
     */
    public static void show(Context context, String url, Long unitId, String code, String title, String brief, Integer requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("unitId", unitId);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        intent.putExtra("brief", brief);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * imgUrl feeds the share dialog, and a non-zero articleId makes initData look up the collect
     * status.
     */
    public static void show(Context context, String url, Long unitId, String code, String title, String brief, String imgUrl, Long articleId, int pos) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("unitId", unitId);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        intent.putExtra("brief", brief);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("articleId", articleId);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    public static void show(Context context, String url, Long unitId, String code, String title, String brief, String imgUrl, Long articleId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("unitId", unitId);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        intent.putExtra("brief", brief);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("articleId", articleId);
        context.startActivity(intent);
    }

    private String mTitle;
    private Long articleId;
    protected ShareDialog mShareDialog;

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setSwipeBackEnable(true);
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        count = getIntent().getIntExtra("count", 0);
        mFrameLayout = findViewById(R.id.container_framelayout);
        mShareDialog = new ShareDialog(this);
        mUrl = getIntent().getStringExtra("url");
        mUrlOrigin = getIntent().getStringExtra("url");
        if (mUrl != null) {
            if (!mUrl.contains("https://portal.example/cms/agreement.html")) {
                if (mUrl.indexOf("?") > 0) {
                    if (mUrl.indexOf("token=") > 0) {
                        mUrl += AccountHelper.getToken();
                    } else {
                        mUrl += "&token=" + AccountHelper.getToken();
                    }
                } else {
                    mUrl += "?token=" + AccountHelper.getToken();
                }
            }
            // The user JSON is URL-encoded so its quotes and braces stay inside one parameter. The
            // share URL gets share=1 instead, joined with '&' or '?' depending on whether a query
            // already exists. Bill pages get neither.
            if (!mUrl.contains("reproduction/view/bill.html")) {
                mUrl += "&userInfo=" + Uri.encode(JSON.toJSONString(AccountHelper.getUser()));
                mUrlOrigin += (mUrlOrigin.indexOf("?") > 0 ? "&" : "?") + "share=1";
            }
            // A null Long passed by a caller reads back as the default 0 and is skipped.
            if (getIntent().getLongExtra("unitId", 0) > 0) {
                unitId = getIntent().getLongExtra("unitId", 0);
                mUrl += "&unitId=" + unitId;
                mUrlOrigin += "&unitId=" + unitId;
            }
            // Location is appended only for OnlineAuther pages, and only when both latitude and
            // longitude are known.
            if (mUrl.contains("OnlineAuther") && LocaltionManagerment.getInstance(this).getLat() != null && LocaltionManagerment.getInstance(this).getLng() != null)
            {
                mUrl += "&lat=" + LocaltionManagerment.getInstance(this).getLat() + "&lng=" + LocaltionManagerment.getInstance(this).getLng();
                mUrlOrigin += "&lat=" + LocaltionManagerment.getInstance(this).getLat() + "&lng=" + LocaltionManagerment.getInstance(this).getLng();
            }
            // No emptiness check here, so a missing userId extra appends the text "null".
            if (mUrl.contains("questionList")) {
                mUrl += "&doctorId=" + getIntent().getStringExtra("userId");
                mUrlOrigin += "&doctorId=" + getIntent().getStringExtra("userId");
            }
            if (mUrl.contains("doctorHome") && !TextUtils.isEmpty(getIntent().getStringExtra("userId"))) {
                mUrl += "&userId=" + getIntent().getStringExtra("userId");
                mUrlOrigin += "&userId=" + getIntent().getStringExtra("userId");
            }
            if (mUrl.contains("personalloan") && !TextUtils.isEmpty(getIntent().getStringExtra("userId"))) {
                mUrl += "&userId=" + getIntent().getStringExtra("userId");
                mUrlOrigin += "&userId=" + getIntent().getStringExtra("userId");
            }
            // csId is used only for doctorHome pages, via the overload that always passes a csId
            // extra.
            if (mUrl.contains("doctorHome") && !TextUtils.isEmpty(getIntent().getStringExtra("csId"))) {
                mUrl += "&csId=" + getIntent().getStringExtra("csId");
                mUrlOrigin += "&csId=" + getIntent().getStringExtra("csId");
            }

            if (mUrl.contains("consultationResults") && !TextUtils.isEmpty(getIntent().getStringExtra("consultId"))) {

                mUrl += "&consultId=" + getIntent().getStringExtra("consultId");
                mUrlOrigin += "&consultId=" + getIntent().getStringExtra("consultId");
            }
            if (AccountHelper.getUser() != null && !TextUtils.isEmpty(AccountHelper.getUser().getUnitType())) {

                mUrl += "&unitType=" + AccountHelper.getUser().getUnitType();
                mUrlOrigin += "&unitType=" + AccountHelper.getUser().getUnitType();
            }
            // The timestamp goes only on the loaded URL, so that URL differs on every open while
            // mUrlOrigin stays stable for sharing.
            mUrl += "&t=" + new Date().getTime();
            Logger.d("access url is:" + mUrl);
            mFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            // The fragment is tagged with its class name, and "url_key" is put into the bundle
            // before commit.
            transaction.add(R.id.container_framelayout, mSuperWebX5Fragment = SuperWebX5Fragment.getInstance(bundle), SuperWebX5Fragment.class.getName());
            bundle.putString("url_key", mUrl);
            transaction.commit();
        } else {
            // No fragment is added in this case, so mSuperWebX5Fragment stays null, and the key
            // and back handlers check for that.
            ToastUtils.showShort("没有地址参数");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra reads as 0, which skips the network lookup.
        articleId = getIntent().getLongExtra("articleId", 0);
        if (articleId != 0) {
            getCollectStatus(articleId);
        }
    }

    @Override
    protected String getTitleRes() {
        // Uses the "name" extra, which is null for overloads that don't set it. A later success
        // event replaces the title with the page's own.
        return getIntent().getStringExtra("name");
    }


    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen returns to the foreground, and EventBus throws if the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // A success event carries the page title in msg. That title becomes the header text and
        // the share title, and the share dialog is prepared with mUrlOrigin.
        if ((event != null) && (event.isSuccess())) {
            String title = event.getMsg();
            if (isDestroyed())
                return;
            mShareDialog.setTitle(title);
            mTitle = title;
            String imgUrl = getIntent().getStringExtra("imgUrl");
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = "";
            } else if (!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("https://")) {
                imgUrl = "";
            }
            mShareDialog.init(this, title, getIntent().getStringExtra("brief"), mUrlOrigin, imgUrl);
            mTitleBar.setTitle(title);
        } else if ((event != null) && (event.getCode() == 201)) {
            rlBack.setVisibility(View.GONE);
            rlShare.setVisibility(View.GONE);
        } else if ((event != null) && (event.getCode() == 202)) {
            rlBack.setVisibility(View.VISIBLE);
            rlShare.setVisibility(View.VISIBLE);
        }
        else if((event != null) && (event.getCode() == 211)){
            mSuperWebX5Fragment.getWebLayout().getWeb().loadUrl("about:blank");
            mSuperWebX5Fragment.getWebLayout().getWeb().loadUrl(mUrl + "&userId=" + event.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        if (uri != null) {
            MainActivity.show(this);
        }
        super.onDestroy();
        // For patient index pages, this notifies local receivers registered for this action.
        if (mUrl != null && mUrl.contains("/patient/#/index?")) {
            Intent intent = new Intent();
            intent.setAction("com.qiaoyun.aileyun.user_info");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Posted while still registered, and unregistered afterwards.
        EventBus.getDefault().post(new BusMessageEvent(207, null, null));
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first; the activity's default handling runs only when the
        // fragment returns false.
        if (mSuperWebX5Fragment != null)
            return mSuperWebX5Fragment.onFragmentKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
        else return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The empty branch means the web view went back in its history, so the activity stays
        // open.
        if (mSuperWebX5Fragment != null && mSuperWebX5Fragment.mSuperWebX5.back()) {

        } else {
            finish();
        }
    }

    /**
     * The header icons are wired both through these bindings and through getIconClickListener
     * returning this. Any id without a case is ignored.
     */
    @OnClick({R.id.left_iv_icon, R.id.rl_share, R.id.cb_collect, R.id.tv_close, R.id.right_iv_icon, R.id.rl_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_collect:
                storeArticle();
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.rl_back:
            case R.id.left_iv_icon:
                if (mSuperWebX5Fragment != null && mSuperWebX5Fragment.mSuperWebX5.back()) {
                } else {
                    finish();
                }
                break;
            case R.id.rl_share:
                shareUrl();
                break;
        }
    }

    /**
     * 分享地址
     */
    private void shareUrl() {
        // Nothing happens until a success event has set mTitle, so tapping share before the page
        // reports its title is ignored.
        if (!TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mUrlOrigin)) {
            String imgUrl = getIntent().getStringExtra("imgUrl");
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = "";
            } else if (!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("https://")) {
                imgUrl = "";
            }
            mShareDialog.init(this, mTitle, getIntent().getStringExtra("brief"), mUrlOrigin, imgUrl);
            mShareDialog.show();
        }
    }

    private void storeArticle() {
    }

    private void getCollectStatus(Long articleId) {
        HttpApi.getCollectStatus(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String body, HttpUrl url) {
                // A missing "store" gives 0 and a missing "status" gives false. The casts expect
                // an integer and a boolean in the JSON body.
                JSONObject obj = JSON.parseObject(body);
                collectNum = obj.get("store") == null ? 0 : (int) obj.get("store");
                hasCollected = obj.get("status") == null ? false : (boolean) obj.get("status");
            }

            @Override
            public void onFault(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onComplete() {
            }
        }, this, false), articleId);
    }
}
