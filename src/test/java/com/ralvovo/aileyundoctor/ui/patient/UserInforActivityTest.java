/*
 * Checks the doctor's profile screen. A new head picture and name must be uploaded, saved and
 * written to the cached user, and the certificate entry must open service settings. The picture
 * step taps through the chooser to the phone option. It then hands a hand-built media item
 * straight to the picture selector's static result listener instead of running a picker.
 * Afterwards the cached user is compared with the one returned at sign-in and with the server's
 * stored doctor.
 */
package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.setting.ServiceSettingActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.UserInforActivity;
import com.ralvovo.ileyunlibrary.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class UserInforActivityTest extends PatientTestCase {

    /**
     * Searches the view tree depth first for the first TextView, subclasses included, whose text
     * equals the given one. Returns null if none matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aNewHeadPictureAndNameAreSavedAndCached() throws Exception {
        UserBean before = signIn();
        UserInforActivity activity = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("王建华", name.getText().toString());

        click(activity.findViewById(R.id.tv_user_img));
        click(findByText(activity.getWindow().getDecorView(), "手机"));
        File picture = File.createTempFile("head", ".png");
        // Writes a small file whose path the media item then carries to the listener.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setRealPath(picture.getAbsolutePath());
        media.setMimeType("image/png");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The upload runs in the background, and the settle lets its result reach the screen
        // before the name is edited and saved.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.endsWith("imgSingle")));
        settle(300);

        // Spaces around the name are expected to be trimmed before it is cached.
        name.setText(" 王建国 ");
        click(activity.findViewById(R.id.save_prof));
        waitUntil(activity::isFinishing);

        UserBean cached = AccountHelper.getUser();
        assertEquals("王建国", cached.getName());
        // The token must survive the profile save, while the head path must change to the one the
        // server stored.
        assertEquals(before.getToken(), cached.getToken());
        assertNotEquals(before.getHeadPath(), cached.getHeadPath());
        assertEquals(cached.getHeadPath(), server.data().getJSONArray("doctors").getJSONObject(0).getString("headPath"));
    }

    @Test
    public void serviceSettingsOpenFromTheProfile() {
        signIn();
        UserInforActivity activity = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        // Drains earlier intents so startedClass reads the intent from the tap.
        nextStartedActivity();
        click(activity.findViewById(R.id.tv_cert));
        assertEquals(ServiceSettingActivity.class.getName(), startedClass());
    }
}
