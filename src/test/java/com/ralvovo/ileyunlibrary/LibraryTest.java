/*
 * Works several library widgets and helpers directly, outside any app screen: the search bar's
 * enable toggle, the tab bar bound to a pager, the keyboard listener, the certificate loader and
 * the bus event factory. Views are made from the application context wrapped in the library theme.
 * The keyboard test needs a real activity, and it fakes the visible window frame with Content to
 * stand for an open keyboard.
 */
package com.ralvovo.ileyunlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvovo.ileyunlibrary.base.BaseActivity;
import com.ralvovo.ileyunlibrary.http.SslUtils;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.Keyboard;
import com.ralvovo.ileyunlibrary.widget.widget.SearchBar;
import com.ralvovo.ileyunlibrary.widget.widget.tab.TabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The library's widgets and helpers as the app's screens use them (in the app tests' sandbox: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
    /**
     * Wrapping the application in AppTheme lets the widgets' themed attributes resolve against the
     * library theme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void searchFieldTakesTouchesAgainWhenReEnabled() {
        SearchBar bar = new SearchBar(context);
        // Disabled first, so re-enabling must restore touch focus rather than leave it as built.
        bar.setEtSearchEnable(false);
        bar.setEtSearchEnable(true);
        assertTrue(bar.getEtSearch().isFocusableInTouchMode());
    }

    @Test
    public void tabBarStylesTheTabOfThePageSwipedTo() {
        ViewPager pager = new ViewPager(context);
        // Three blank pages titled tab0 to tab2, enough to have a selected tab and an unselected
        // one.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "tab" + position;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        TabBar bar = new TabBar(context);
        // Bound before the page changes, so the bar reacts to the move to page 1.
        bar.bind(pager);
        pager.setCurrentItem(1);
        TabLayout tabs = bar.findViewById(R.id.tab_bar);
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title);
        TextView second = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_title);
        int theme = context.getResources().getColor(R.color.main_theme);
        // The selected tab must be bold in the theme colour. The other must differ in colour and
        // be plain, and a null typeface counts as plain.
        assertEquals(theme, second.getCurrentTextColor());
        assertTrue(second.getTypeface().isBold());
        assertNotEquals(theme, first.getCurrentTextColor());
        assertTrue(first.getTypeface() == null || !first.getTypeface().isBold());
    }

    /** Content whose visible frame ends at {@code bottom}, as when the soft keyboard covers the rest. */
    static class Content extends FrameLayout {
        /**
         * A negative value leaves the real frame unchanged.
         */
        int bottom = -1;

        Content(Context context) {
            super(context);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            super.getWindowVisibleDisplayFrame(outRect);
            if (bottom >= 0) outRect.bottom = bottom;
        }
    }

    @Test
    public void keyboardListenerHearsShownWhenTheKeyboardOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Content content = new Content(activity);
        activity.setContentView(content);
        List<Boolean> shown = new ArrayList<>();
        Keyboard.assistActivity(activity, shown::add);
        // The first layout pass, with the full frame, reports hidden. Shrinking the visible frame
        // to a third of the root height then reports shown.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        content.bottom = content.getRootView().getHeight() / 3;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // Exactly two reports in this order, so the listener also reports on the first pass.
        assertEquals(List.of(false, true), shown);
    }

    @Test
    public void aMissingCertificateFailsInsteadOfTrustingAnyServer() {
        // A certificate file missing from the assets must make the call throw; any
        // RuntimeException is accepted.
        assertThrows(RuntimeException.class,
                () -> SslUtils.getSslCotextForCertificateFile(RuntimeEnvironment.getApplication(), "no-such.cer"));
    }

    @Test
    public void eachBusEventCarriesItsOwnValues() {
        // Two events made one after the other must be separate objects, so the second cannot
        // overwrite the first's values.
        BusMessageEvent first = BaseActivity.getBusevent(1559, "a", "08:00 - 18:00");
        BusMessageEvent second = BaseActivity.getBusevent(1560, "b", "09:00 - 17:00");
        assertNotSame(first, second);
        // The code is boxed, hence the comparison with Integer.valueOf.
        assertEquals(Integer.valueOf(1560), second.getCode());
        assertEquals("09:00 - 17:00", second.getObject());
    }
}
