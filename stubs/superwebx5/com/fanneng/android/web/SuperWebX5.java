// Stand-in for SuperWebX5 (com.fanneng.android.web), written from the app's calls, over
// android.webkit.WebView: SuperWebX5.with(activity or fragment).setSuperWebParent(parent, lp)
// [.setWebViewClient/.setWebChromeClient/.addJavascriptInterface(name, object)].createSuperWeb()
// builds a JavaScript-enabled WebView inside parent with those objects added through
// WebView.addJavascriptInterface; go(url) loads a page, back() steps back in its history.
package com.fanneng.android.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class SuperWebX5 {
    /** The frame holding the WebView. */
    public static class WebLayout extends FrameLayout {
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
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private final Map<String, Object> javaObjects = new LinkedHashMap<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSuperWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public Builder addJavascriptInterface(String name, Object object) {
            javaObjects.put(name, object);
            return this;
        }

        public SuperWebX5 createSuperWeb() {
            if (parent == null) throw new IllegalStateException("setSuperWebParent(...) first");
            SuperWebX5 web = new SuperWebX5(activity, parent, layoutParams, webViewClient, webChromeClient);
            for (Map.Entry<String, Object> e : javaObjects.entrySet()) {
                web.addJavascriptInterface(e.getKey(), e.getValue());
            }
            return web;
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(androidx.fragment.app.Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    private final WebLayout webLayout;

    @SuppressLint("SetJavaScriptEnabled")
    private SuperWebX5(Activity activity, ViewGroup parent, ViewGroup.LayoutParams lp,
                       WebViewClient webViewClient, WebChromeClient webChromeClient) {
        webLayout = new WebLayout(activity);
        WebView web = webLayout.getWeb();
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        web.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
        web.setWebChromeClient(webChromeClient != null ? webChromeClient : new WebChromeClient());
        parent.addView(webLayout, lp != null ? lp : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebLayout getWebLayout() {
        return webLayout;
    }

    public WebView getWebView() {
        return webLayout.getWeb();
    }

    /** Makes object reachable from the page's JavaScript as window.name. */
    @SuppressLint("JavascriptInterface")
    public SuperWebX5 addJavascriptInterface(String name, Object object) {
        getWebView().addJavascriptInterface(object, name);
        return this;
    }

    public SuperWebX5 go(String url) {
        getWebView().loadUrl(url);
        return this;
    }

    /** Calls a page function with string arguments; result (may be null) gets its JSON value. */
    public void callJs(String function, ValueCallback<String> result, String... args) {
        StringBuilder js = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) js.append(',');
            js.append('\'').append(args[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        }
        js.append(')');
        getWebView().evaluateJavascript(js.toString(), result);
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

    public void onResume() {
        getWebView().onResume();
    }

    public void onPause() {
        getWebView().onPause();
    }

    public void destroy() {
        WebView web = getWebView();
        if (web.getParent() instanceof ViewGroup) ((ViewGroup) web.getParent()).removeView(web);
        if (webLayout.getParent() instanceof ViewGroup) ((ViewGroup) webLayout.getParent()).removeView(webLayout);
        web.destroy();
    }
}
