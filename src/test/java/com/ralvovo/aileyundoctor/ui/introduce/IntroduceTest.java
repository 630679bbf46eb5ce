package com.ralvovo.aileyundoctor.ui.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;

/** The first-run intro (banner from the server) and the old two-page intro: both end on login, or main when logged in. */
public class IntroduceTest extends AppTestCase {

    /** ButterKnife ignores a click until the main looper runs its re-enable task, which a test ending just after a click drops. */
    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Opens the first-run intro, waits for the server's banner and swipes to its last page. */
    private static IntroduceActivityNew introAtLastPage() {
        QYSharedPreference.getInstance().put("first_install", true);
        IntroduceActivityNew intro = Robolectric.buildActivity(IntroduceActivityNew.class).setup().get();
        Banner banner = intro.findViewById(R.id.splashBanner);
        waitUntil(() -> banner.getRealCount() == 2); // the stand-in's two "firstInstall" pictures replace the three local ones
        assertFalse(QYSharedPreference.getInstance().isFirstInstall());
        assertEquals(View.GONE, intro.findViewById(R.id.go_to_index).getVisibility());

        banner.setCurrentItem(banner.getRealCount(), false);
        waitUntil(() -> intro.findViewById(R.id.go_to_index).getVisibility() == View.VISIBLE);
        return intro;
    }

    @Test
    public void firstRunIntroEndsOnLogin() {
        IntroduceActivityNew intro = introAtLastPage();
        intro.findViewById(R.id.go_to_index).performClick();

        assertTrue(intro.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunIntroEndsOnMainWhenLoggedIn() {
        signIn();
        IntroduceActivityNew intro = introAtLastPage();
        intro.findViewById(R.id.go_to_index).performClick();

        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDoesNotLeaveTheFirstRunIntro() {
        IntroduceActivityNew intro = Robolectric.buildActivity(IntroduceActivityNew.class).setup().get();
        intro.onBackPressed();
        assertFalse(intro.isFinishing());
    }

    /** Opens the old pager, goes to its second page and taps its button. */
    private static IntroduceActivity oldIntroDone() {
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        ((ViewPager) intro.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        settle(100);
        intro.findViewById(R.id.btn_introduce).performClick();
        settle(100);
        return intro;
    }

    @Test
    public void oldIntroEndsOnMainWhenLoggedIn() {
        signIn();
        IntroduceActivity intro = oldIntroDone();
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldIntroEndsOnLogin() {
        IntroduceActivity intro = oldIntroDone();
        assertTrue(intro.isFinishing());
        Intent next = nextStartedActivity(); // one-click login finds no number on the device: the login screen
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
