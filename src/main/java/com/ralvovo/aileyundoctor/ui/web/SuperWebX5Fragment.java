/*
 * Builds a SuperWebX5 page inside this fragment's layout once the view exists, then loads the url
 * taken from the arguments. Page titles leave through a callback to the event bus, key presses
 * arrive from the activity through onFragmentKeyDown, and the fragment's resume, pause and view
 * destruction are passed on to the web view's lifecycle. mSuperWebX5 is null until onViewCreated,
 * which is why every forwarding method checks it.
 */
package com.ralvovo.aileyundoctor.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fanneng.android.web.SuperWebX5;
import com.fanneng.android.web.client.ChromeClientCallbackManager;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the SuperWebX5 page of WebCommonActivity. The page address comes from the "url_key"
 * argument; the page's JS reaches the app through AndroidInterface, registered as "android"; each
 * page title received is posted on the bus as code 200 (UserConstants.UPDATE_WEB_TITLE_CODE) so
 * the activity shows it and prepares sharing.
 */
public class SuperWebX5Fragment extends Fragment implements FragmentKeyDown {
    /**
     * Argument key read by getUrl; callers put the page address under it.
     */
    public static final String URL_KEY = "url_key";

    /**
     * WebCommonActivity calls back() on it for the back icon and the back key.
     */
    public SuperWebX5 mSuperWebX5;

    /**
     * The caller may still put the url into the bundle after this returns: it is read in
     * onViewCreated.
     */
    public static SuperWebX5Fragment getInstance(Bundle bundle) {
        SuperWebX5Fragment fragment = new SuperWebX5Fragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a LinearLayout, because onViewCreated casts it to one to host
        // the web view.
        return inflater.inflate(R.layout.fragment_super_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builder chain: the web view fills the root, shows the default progress indicator and
        // reports titles to mTitleCallback; ready() yields the instance used for every later call.
        mSuperWebX5 = SuperWebX5.with(this)
                .setSuperWebParent((LinearLayout) view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setReceivedTitleCallback(mTitleCallback)
                .createSuperWeb()
                .ready();
        // registered before the page loads, so the first page already sees window.android
        mSuperWebX5.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mSuperWebX5, getActivity()));
        mSuperWebX5.go(getUrl());
    }

    private String getUrl() {
        // Null when no bundle was passed or when it lacks url_key.
        return getArguments() == null ? null : getArguments().getString(URL_KEY);
    }

    private final ChromeClientCallbackManager.ReceivedTitleCallback mTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Skipping empty titles means the activity's title is never replaced by an empty one.
            if (!TextUtils.isEmpty(title)) {
                EventBus.getDefault().post(new BusMessageEvent(UserConstants.UPDATE_WEB_TITLE_CODE, title, null));
            }
        }
    };

    /**
     * The layout around the page's WebView; WebCommonActivity loads urls into getWeb().
     */
    public WebLayout getWebLayout() {
        // Returns a new wrapper on each call; getWeb reads mSuperWebX5 only when it is called, so
        // it works only after onViewCreated has built the web view.
        return new WebLayout() {
            @Override
            public WebView getWeb() {
                return mSuperWebX5.getWebCreator().get();
            }
        };
    }

    public interface WebLayout {
        WebView getWeb();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Returns false before the web view exists, which leaves the key to the activity;
        // otherwise SuperWebX5 decides whether it consumed the key.
        return mSuperWebX5 != null && mSuperWebX5.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }
}
