/*
 * Reads system bar sizes from the platform's own dimension resources and converts dp to whole
 * pixels. It also turns marked parts of a text into blue links that open the app's web screen. The
 * link method finds up to two open/close pairs from left to right and matches them, in order, with
 * the two urls.
 */
package com.ralvovo.ileyunlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 * Screen measure helpers and the legal-wording link text.
 */
public final class UiUtil {
    private UiUtil() {
    }

    /** Status bar height in pixels, 0 when the system does not tell. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the framework has no dimension of that name.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * True when the screen's real height exceeds the window's display height, i.e. a navigation bar
     * takes part of it.
     */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics shown = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(shown);
        // getRealMetrics includes the space of system decorations and getMetrics leaves it out.
        // Any difference in height, or in width when the bar sits at the side in landscape, means
        // a bar takes space.
        return real.heightPixels - shown.heightPixels > 0 || real.widthPixels - shown.widthPixels > 0;
    }

    /** Navigation bar height in pixels, 0 when the system does not tell. */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The value comes from resources whether or not a bar is shown; hasNavigationBar tells
        // whether one is.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Adding 0.5 rounds to the nearest pixel. For example, 10.3dp at density 3 is 30.9, then
        // 31.4, which truncates to 31.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the text with each part between open and close (e.g. 《…》) as a link: the first opens
     * url1, the second url2, in the app's web screen.
     */
    public static void privsetLeagalWording(TextView textView, String text, String open, String close, String url1, String url2) {
        SpannableString span = new SpannableString(text);
        String[] urls = {url1, url2};
        int from = 0;
        for (int i = 0; i < urls.length; i++) {
            int start = text.indexOf(open, from);
            if (start < 0) {
                // Missing markers end the loop early, leaving later urls unused. A text with no
                // pair at all shows as plain text.
                break;
            }
            // The close marker is searched only after its open marker, and each pass resumes at
            // the previous end. With "<" and ">", "see <A> and <B>" links "<A>" to url1 and "<B>"
            // to url2, markers included.
            int end = text.indexOf(close, start + open.length());
            if (end < 0) {
                break;
            }
            end += close.length();
            final String url = urls[i];
            // The title leaves out the markers and becomes the web screen's title.
            final String title = text.substring(start + open.length(), end - close.length());
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UIHelper.openInternalBrowser(widget.getContext(), url, null, null, title, null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#3F8CFF"));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        textView.setText(span);
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight hides the
        // press colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
