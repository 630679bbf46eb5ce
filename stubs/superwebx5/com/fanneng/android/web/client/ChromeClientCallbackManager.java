// Stand-in for SuperWebX5 (com.fanneng.android.web), written from the app's calls: callbacks the
// page's WebChromeClient passes on (the page title).
package com.fanneng.android.web.client;

import android.webkit.WebView;

public class ChromeClientCallbackManager {
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
