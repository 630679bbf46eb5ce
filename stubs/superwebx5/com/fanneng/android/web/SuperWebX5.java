// Stand-in for SuperWebX5 (com.fanneng.android.web), written from the app's calls, over
// android.webkit.WebView: SuperWebX5.with(fragment).setSuperWebParent(parent, lp)
// [.useDefaultIndicator() .setReceivedTitleCallback(cb)].createSuperWeb().ready() builds a
// JavaScript-enabled WebView inside parent (under a progress bar with useDefaultIndicator); go(url) loads url;
// getJsInterfaceHolder().addJavaObject(name, object) reaches WebView.addJavascriptInterface;
// getWebCreator().get() is the WebView; handleKeyEvent/back() step back in its history;
// getWebLifeCycle() forwards onResume/onPause/onDestroy to it.
package com.fanneng.android.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fanneng.android.web.client.ChromeClientCallbackManager;

/**
 * Builds a FrameLayout that holds one JavaScript-enabled android.webkit.WebView with DOM storage
 * and adds it to the given parent, using match-parent size when no layout params are passed;
 * createSuperWeb throws IllegalStateException if setSuperWebParent was not called. With
 * useDefaultIndicator, a horizontal progress bar three density-scaled pixels tall sits over the
 * top of the page and is hidden once progress reaches 100. ready() adds nothing. The holder,
 * creator and lifecycle objects all act on that same WebView. handleKeyEvent consumes Back only
 * while there is history to go back to. onDestroy first detaches the WebView and its frame from
 * their parents and then destroys it.
 */
public class SuperWebX5 {
    /** The frame holding the WebView. */
    private static class WebLayout extends FrameLayout {
        private final WebView web;

        WebLayout(android.content.Context context) {
            super(context);
            web = new WebView(context);
            addView(web, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public WebView getWeb() {
            return web;
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSuperWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Shows a thin progress bar above the page while it loads. */
        public Builder useDefaultIndicator() {
            this.indicator = true;
            return this;
        }

        public Builder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        public SuperWebX5 createSuperWeb() {
            if (parent == null) throw new IllegalStateException("setSuperWebParent(...) first");
            return new SuperWebX5(activity, parent, layoutParams, indicator, titleCallback);
        }
    }

    public static Builder with(androidx.fragment.app.Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    private final WebLayout webLayout;

    @SuppressLint("SetJavaScriptEnabled")
    private SuperWebX5(Activity activity, ViewGroup parent, ViewGroup.LayoutParams lp, boolean indicator,
                       final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback) {
        webLayout = new WebLayout(activity);
        final WebView web = webLayout.getWeb();
        final ProgressBar progress = indicator
                ? new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal) : null;
        if (progress != null) {
            progress.setMax(100);
            webLayout.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (3 * activity.getResources().getDisplayMetrics().density)));
        }
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress != null) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress >= 100 ? android.view.View.GONE : android.view.View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleCallback != null) titleCallback.onReceivedTitle(view, title);
            }
        });
        parent.addView(webLayout, lp != null ? lp : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Holds the Java objects the page's JavaScript can call. */
    public class JsInterfaceHolder {
        /** Makes object reachable from the page's JavaScript as window.name. */
        @SuppressLint("JavascriptInterface")
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            getWebView().addJavascriptInterface(object, name);
            return this;
        }
    }

    /** Gives the WebView. */
    public class WebCreator {
        public WebView get() {
            return getWebView();
        }
    }

    /** Forwards the host's lifecycle to the WebView. */
    public class WebLifeCycle {
        public void onResume() {
            getWebView().onResume();
            getWebView().resumeTimers();
        }

        public void onPause() {
            getWebView().onPause();
            getWebView().pauseTimers();
        }

        public void onDestroy() {
            destroy();
        }
    }

    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private final WebCreator webCreator = new WebCreator();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Kept for the builder chain: the WebView is ready once createSuperWeb returns. */
    public SuperWebX5 ready() {
        return this;
    }

    private WebView getWebView() {
        return webLayout.getWeb();
    }


    public SuperWebX5 go(String url) {
        getWebView().loadUrl(url);
        return this;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        WebView web = getWebView();
        if (web.canGoBack()) {
            web.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    private void destroy() {
        WebView web = getWebView();
        if (web.getParent() instanceof ViewGroup) ((ViewGroup) web.getParent()).removeView(web);
        if (webLayout.getParent() instanceof ViewGroup) ((ViewGroup) webLayout.getParent()).removeView(webLayout);
        web.destroy();
    }
}
