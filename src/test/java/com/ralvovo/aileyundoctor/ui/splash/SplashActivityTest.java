/*
 * Starts SplashActivity under each launch state and checks which screen it hands over to. A first
 * install goes to the intro, a signed-in stored user to MainActivity and everyone else to
 * LoginActivity, and a deep link reaches the same targets with its extras carried along. State is
 * set before the launch through signIn, introSeen and cacheAd; launch then waits for the splash to
 * finish and reads the intent it started. The ad tests build the screen directly, because with a
 * cached ad it stays up through a countdown instead of finishing at once.
 */
package com.ralvovo.aileyundoctor.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.activity.LoginActivity;
import com.ralvovo.aileyundoctor.ui.introduce.IntroduceActivityNew;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.bean.UserBean;
import com.ralvovo.ileyunlibrary.cache.CacheManager;
import com.ralvovo.ileyunlibrary.model.Launcher;

import org.junit.Test;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The launcher screen: where it sends a first install, a logged-in user, a signed-out one and a deep link; the cached ad. */
public class SplashActivityTest extends AppTestCase {


    /** Starts the splash screen as the launcher (or a link) does and returns the screen it went on to. */
    private static Intent launch(Intent intent) {
        // The hand-over may come after setup returns, so the wait polls until the splash is
        // finishing before the started intent is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        waitUntil(splash::isFinishing);
        return nextStartedActivity();
    }

    private static Intent launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** QYSharedPreference keeps its store for the whole JVM: each test says whether the intro was seen. */
    private static void introSeen(boolean seen) {
        // putFirstInstall marks the intro as seen, while writing first_install as true puts the
        // install back to first run.
        if (seen) QYSharedPreference.getInstance().putFirstInstall();
        else QYSharedPreference.getInstance().put("first_install", true);
    }

    @Test
    public void firstInstallOpensTheIntro() {
        introSeen(false);
        signIn();
        // The intro comes first even with a signed-in user.
        assertEquals(IntroduceActivityNew.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void loggedInUserGoesToMain() {
        introSeen(true);
        signIn();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void signedOutUserGoesToLogin() {
        introSeen(true);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void storedUserWithoutIdGoesToLogin() {
        introSeen(true);
        // A stored UserBean with no id counts as signed out.
        AccountHelper.updateUserCache(new UserBean());
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    private static Intent deepLink() {
        // A viewing intent whose query carries url and userid, addressed straight to the splash.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("aileyundoctor://open?url=https://doctor-app.example/h5&userid=1001"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    @Test
    public void deepLinkReachesMainWithItsExtras() {
        introSeen(true);
        signIn();
        Intent next = launch(deepLink());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Main gets the link's url with a route appended, the userid as userId, and a page title.
        assertEquals("https://doctor-app.example/h5/#/doctorHome", next.getStringExtra("url"));
        assertEquals("1001", next.getStringExtra("userId"));
        assertEquals("医生主页", next.getStringExtra("name"));
    }

    @Test
    public void deepLinkWhenSignedOutReachesLoginWithItsExtras() {
        introSeen(true);
        Intent next = launch(deepLink());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Signed out, the link's extras are handed to the login as well.
        assertEquals("https://doctor-app.example/h5/#/doctorHome", next.getStringExtra("url"));
        assertEquals("1001", next.getStringExtra("userId"));
    }

    private static void cacheAd(boolean expired) throws Exception {
        // Stores launcher data with the given expired flag as the cached Launcher JSON, and writes
        // a four-byte ad.png into cache/launcher for the ad tests to use.
        Launcher launcher = new Launcher();
        launcher.setExpired(expired);
        CacheManager.saveToJson(RuntimeEnvironment.getApplication(), "Launcher", launcher);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "launcher");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "ad.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
    }

    @Test
    public void cachedAdShowsItsCountdownThenTheAppGoesOn() throws Exception {
        introSeen(true);
        cacheAd(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the cached ad load and its countdown start.
        settle(300);

        assertEquals(View.VISIBLE, splash.findViewById(R.id.fl_content).getVisibility());
        CountDownView countDown = splash.findViewById(R.id.countDownView);
        // The countdown starts at 3, and nothing has been started while it runs.
        assertEquals("跳过 3", countDown.getText().toString());
        assertFalse(splash.isFinishing());
        assertNull(nextStartedActivity());

        // Four seconds run the 3-second countdown out; no user is signed in here, so the hand-over
        // goes to the login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheAdGoesOnAtOnce() throws Exception {
        introSeen(true);
        signIn();
        cacheAd(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(300);

        // A tap on the ad skips what is left of the countdown.
        splash.findViewById(R.id.iv_ad).performClick();
        waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredAdIsNotShown() throws Exception {
        introSeen(true);
        cacheAd(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Checked straight after setup: an expired ad never shows its content.
        assertEquals(View.GONE, splash.findViewById(R.id.fl_content).getVisibility());
        waitUntil(splash::isFinishing);
        assertTrue(nextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }
}
