package com.ralvovo.aileyundoctor.ui.web;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the web screen tests: the started web screen, its WebView, title and toasts. */
public abstract class WebTestCase extends AppTestCase {

    /**
     * ButterKnife lets one click through until the main looper runs its re-enable post; a test that
     * ends right after a click leaves that post behind, so every test starts with clicks enabled.
     */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** waitUntil for an upload followed by a send (two requests, one over a new connection): up to 30 s. */
    static void waitLonger(BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            try {
                waitUntil(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) throw e;
            }
        }
    }

    /** A plain screen to start others from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The web screen started last, built and shown. */
    static WebCommonActivity openStarted() {
        Intent intent = nextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebCommonActivity.class, intent).setup().get();
    }

    static WebView webOf(WebCommonActivity activity) {
        SuperWebX5Fragment fragment = (SuperWebX5Fragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SuperWebX5Fragment.class.getName());
        return fragment.getWebLayout().getWeb();
    }

    static String titleOf(WebCommonActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString();
    }

    /** The text of the last toast, also when it was shown with its own view (utilcode's ToastUtils). */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        View view = toast.getView();
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
