/*
 * Drives the object a signed-in web screen registers under the script name "android", calling its
 * methods directly as page script would. Each test checks what the call changes: screens started
 * or finished, sign-in state, the title bar, the stored user or the device's picture library.
 * Every test starts with openPage, which signs in, starts a screen through WebCommonActivity.show,
 * builds it from the recorded intent and takes the registered bridge from the Robolectric WebView
 * shadow. Calls whose effect lands later on the main thread or over the network are followed by
 * waitUntil rather than an immediate assert.
 */
package com.ralvovo.aileyundoctor.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.MainActivity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.tencent.liteav.meeting.ui.MeetingMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** The page's JavaScript bridge, as the page calls it on an open web screen. */
public class AndroidInterfaceTest extends WebTestCase {
    /**
     * The screen from the latest openPage. Tests read its isFinishing after a bridge call, so a
     * second openPage replaces it.
     */
    private WebCommonActivity web;

    /** Signs in, opens a page and gives the object the page reaches as window.android. */
    private AndroidInterface openPage() {
        signIn();
        WebCommonActivity.show(host(), "https://app.example/doctor/#/index", "1001");
        web = openStarted();
        // The bridge is reachable only through the shadow's record of registered script
        // interfaces, under the name page script uses. The cast fails if a different type was
        // registered.
        return (AndroidInterface) shadowOf(webOf(web)).getJavascriptInterface("android");
    }

    @Test
    public void thePageOpensAnotherPageInANewWebScreen() {
        AndroidInterface bridge = openPage();
        bridge.nativeOpenURL("https://app.example/doctor/#/articleDetail?id=9", "文章详情");

        WebCommonActivity next = openStarted();
        String url = shadowOf(webOf(next)).getLastLoadedUrl();
        // The token is appended to the page's own query with &, and more parameters follow it, so
        // only this prefix is compared.
        assertTrue(url, url.startsWith("https://app.example/doctor/#/articleDetail?id=9&token=" + AccountHelper.getToken() + "&"));
        assertEquals("文章详情", titleOf(next));
    }

    @Test
    public void backClosesThePageAndBackHomeAlsoOpensTheHomeScreen() {
        AndroidInterface bridge = openPage();
        bridge.backFnApi();
        // Checked straight after the call: back must finish this screen before backFnApi returns.
        assertTrue(web.isFinishing());

        // A fresh screen is needed because the first one is already finishing.
        bridge = openPage();
        bridge.backHomeFnApi("{}");
        // nextStartedActivity takes the home screen's intent off the queue of started screens; the
        // page must also finish.
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void anInvalidLoginSignsOutToTheLoginScreen() {
        AndroidInterface bridge = openPage();
        bridge.userInvalid();

        // Checked without waiting, so the sign-out must be complete when userInvalid returns.
        assertFalse(AccountHelper.isLogin());
        // AccountHelper keeps the first test's Application, so the login screen it then starts is not
        // seen from every test: the other screens closing for it is.
        assertTrue(web.isFinishing());
    }

    @Test
    public void appInfoDescribesTheApp() {
        // appInfo returns a JSON string, and an empty argument is enough for the reply. Keys are
        // read exactly as the page reads them, app_packge included.
        JSONObject info = JSON.parseObject(openPage().appInfo(""));
        assertEquals("android", info.getString("app_type"));
        assertEquals("com.ralvovo.aileyundoctor", info.getString("app_packge"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), info.getString("app_name"));
    }

    @Test
    public void thePageHidesAndShowsTheWebBar() {
        AndroidInterface bridge = openPage();
        bridge.hideHeader(true);
        // hideHeader takes effect later, so the test waits on the back button and then expects the
        // share button to have changed with it.
        waitUntil(() -> web.findViewById(R.id.rl_back).getVisibility() == View.GONE);
        assertEquals(View.GONE, web.findViewById(R.id.rl_share).getVisibility());
        bridge.hideHeader(false);
        waitUntil(() -> web.findViewById(R.id.rl_back).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, web.findViewById(R.id.rl_share).getVisibility());
    }

    @Test
    public void userInfoRefreshesTheSignedInDoctorFromTheServer() {
        AndroidInterface bridge = openPage();
        // Building MainActivity makes it fetch the doctor's info once. The test waits for that
        // request and lets it settle, so a late reply cannot overwrite the name changed below.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> server.requests().contains("GET /hc-doctor/api/user/selectInfo"));
        settle(200);
        // The server data is edited only after the first fetch, so the new name can reach
        // AccountHelper only through getUserInfoFnApi asking again.
        server.data().getJSONArray("doctors").getJSONObject(0).put("name", "王建华主任");

        bridge.getUserInfoFnApi("");
        waitUntil(() -> "王建华主任".equals(AccountHelper.getUser().getName()));
    }

    @Test
    public void enterRoomOpensTheMeetingAndClosesThePage() {
        AndroidInterface bridge = openPage();
        // consultId should become the int room id, name the user name and mOpenCamera the camera
        // flag. Audio is absent from the JSON, yet it is expected on.
        bridge.enterRoom("{\"consultId\":7001,\"id\":\"1001\",\"name\":\"王建华\",\"headPath\":\"https://app.example/a.png\",\"mOpenCamera\":false}");
        waitUntil(web::isFinishing);

        Intent room = nextStartedActivity();
        assertEquals(MeetingMainActivity.class.getName(), room.getComponent().getClassName());
        // Each default below is the opposite of the expected value, so a missing extra fails its
        // check.
        assertEquals(7001, room.getIntExtra(MeetingMainActivity.KEY_ROOM_ID, 0));
        assertEquals("王建华", room.getStringExtra(MeetingMainActivity.KEY_USER_NAME));
        assertFalse(room.getBooleanExtra(MeetingMainActivity.KEY_OPEN_CAMERA, true));
        assertTrue(room.getBooleanExtra(MeetingMainActivity.KEY_OPEN_AUDIO, false));
    }

    @Test
    public void saveImgStoresThePicturePassedAsJsonOrAsADataUrl() {
        AndroidInterface bridge = openPage();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 on one line, as a data URL needs.
        String dataUrl = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());

        // The same data URL is passed first as a JSON string literal, wrapped in quotes, and then
        // bare. Each form must lead to exactly one insert.
        bridge.saveImg(JSON.toJSONString(dataUrl));
        waitUntil(() -> resolver.getInsertStatements().size() == 1);
        bridge.saveImg(dataUrl);
        waitUntil(() -> resolver.getInsertStatements().size() == 2);

        List<ShadowContentResolver.InsertStatement> saved = resolver.getInsertStatements();
        // Only the second, bare form is checked for the target table and the doctor_ display-name
        // prefix.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(1).getUri());
        assertTrue(saved.get(1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("doctor_"));
    }
}
