/*
 * Robolectric tests that drive PersonVerifyActivity through AppTestCase's sign-in, server and
 * started-activity queue. Every test enters through open(), which consumes the launch the screen
 * makes on setup, so each later nextStartedActivity call returns only what the test's own clicks
 * started. The upload test hands a file to the picture selector's static result listener and waits
 * for the grid's adapter data to gain one server URL. It then lays out the grid and taps that cell
 * to check the gallery intent. The picker tests click the hospital, department and title rows. One
 * of them runs PopUpSelectActivity by hand and reads the chosen text back from the form rows.
 */
package com.ralvovo.aileyundoctor.ui.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.activity.PersonVerifyActivity;
import com.ralvovo.aileyundoctor.ui.hospital.HospitalListActivity;
import com.ralvovo.aileyundoctor.ui.hospital.PopUpSelectActivity;
import com.ralvovo.aileyundoctor.ui.image.ImageGalleryActivity;
import com.ralvovo.ileyunlibrary.cache.CacheManager;
import com.zhengsr.tablib.view.flow.TabFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;


/** Person verification: a certificate picture picked, uploaded and shown, its preview, the hospital/department/title pickers. */
public class PersonVerifyActivityTest extends AppTestCase {


    /**
     * Signs in before building the activity and lets 100 ms of queued work settle. It then takes
     * one started intent off the queue and ignores it, so the caller starts with an empty queue.
     */
    private PersonVerifyActivity open() {
        signIn();
        PersonVerifyActivity activity = Robolectric.buildActivity(PersonVerifyActivity.class).setup().get();
        settle(100);
        nextStartedActivity();
        return activity;
    }

    /**
     * Reads pic_rv's adapter data. The unchecked cast holds only while that adapter is a
     * BaseQuickAdapter of String URLs. Each call reads the data again, so waitUntil polling sees
     * items as they arrive.
     */
    @SuppressWarnings("unchecked")
    private static List<String> pictures(PersonVerifyActivity activity) {
        return ((BaseQuickAdapter<String, ?>) ((RecyclerView) activity.findViewById(R.id.pic_rv)).getAdapter()).getData();
    }

    @Test
    public void pickedCertificateIsUploadedAndShownInTheGrid() throws Exception {
        PersonVerifyActivity activity = open();
        // The count is taken before the pick, so the test works whatever pictures the form already
        // holds; the new URL is expected at index before.
        int before = pictures(activity).size();

        activity.findViewById(R.id.img_add).performClick();
        Intent picker = nextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());

        // The picker hands back the chosen picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cert.png");
        // Writes a small real file into the app cache directory so the picked media's path and
        // real path point at existing content to upload.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        media.setMimeType("image/png");
        // Calls the selector's static result listener directly, as the picker screen would when
        // the user confirms. It is called only after the img_add click above has opened the
        // selector.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        // Polls until the upload has finished and the adapter holds exactly one more entry.
        waitUntil(() -> pictures(activity).size() == before + 1);
        String url = pictures(activity).get(before);
        // Only the prefix and the .png suffix are fixed; the middle of the URL comes from the
        // server. The URL is the failure message, so a mismatch shows it.
        assertTrue(url, url.startsWith("https://app.example/hc-files/files/") && url.endsWith(".png"));
        assertTrue(server.requests().contains("POST /hc-files/api/upload/imgSingle"));

        RecyclerView grid = activity.findViewById(R.id.pic_rv);
        // Measuring and laying out into a 1000 by 1000 box makes the RecyclerView bind its view
        // holders. Without it, findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(before).itemView.performClick();
        Intent gallery = nextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery must receive exactly the one uploaded URL in its "images" array extra.
        assertArrayEquals(new String[]{url}, gallery.getStringArrayExtra("images"));
    }

    @Test
    public void pickersOpenForHospitalDepartmentAndTitle() {
        PersonVerifyActivity activity = open();

        activity.findViewById(R.id.pr_unit).performClick();
        Intent hospital = nextStartedActivity();
        assertEquals(HospitalListActivity.class.getName(), hospital.getComponent().getClassName());
        assertEquals("选择医院", hospital.getStringExtra("name"));
        // Settling between rows lets the previous launch finish before the next click.
        settle(50);

        activity.findViewById(R.id.pr_clinic).performClick();
        Intent clinic = nextStartedActivity();
        assertEquals(PopUpSelectActivity.class.getName(), clinic.getComponent().getClassName());
        assertEquals("选择科室", clinic.getStringExtra("name"));
        settle(50);

        activity.findViewById(R.id.pr_title).performClick();
        Intent title = nextStartedActivity();
        assertEquals(PopUpSelectActivity.class.getName(), title.getComponent().getClassName());
        assertEquals("职业", title.getStringExtra("name"));
    }

    @Test
    public void theDepartmentAndTitlePickedComeBackToTheForm() throws Exception {
        // Caches the server's provinces under "province" before opening the form, so the region
        // picker has provinces to show.
        CacheManager.saveToJson(RuntimeEnvironment.getApplication(), "province", server.data().getJSONArray("provinces"));
        PersonVerifyActivity activity = open();
        activity.findViewById(R.id.pr_clinic).performClick();
        pickFirstCity(nextStartedActivity());
        // The department row counts as filled once its prd_content text is no longer empty.
        waitUntil(() -> !"".equals(content(activity, R.id.pr_clinic)));

        enableClicks();
        activity.findViewById(R.id.pr_title).performClick();
        pickFirstCity(nextStartedActivity());
        // The title picker is given the same first province and city, so both rows are expected to
        // end with the same text.
        waitUntil(() -> content(activity, R.id.pr_clinic).equals(content(activity, R.id.pr_title)));
    }

    /** In the picker: taps the first province, then the first of its cities. */
    private static void pickFirstCity(Intent picker) throws Exception {
        // Builds the popup from the very intent the form started, so it gets the form's extras.
        PopUpSelectActivity popup = Robolectric.buildActivity(PopUpSelectActivity.class, picker).setup().get();
        ((TabFlowLayout) popup.findViewById(R.id.hos_tf)).getChildAt(0).performClick();
        RecyclerView cities = popup.findViewById(R.id.city_list);
        // Waits for both a non-empty city list and a bound first holder, because the cities load
        // only after the province tap.
        waitUntil(() -> cities.getAdapter().getItemCount() > 0 && cities.findViewHolderForAdapterPosition(0) != null);
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Finishes the popup after the tap, so control returns to the form.
        popup.finish();
    }

    /**
     * Each form row is a ViewGroup whose inner prd_content TextView holds the picked value.
     */
    private static String content(PersonVerifyActivity activity, int id) {
        return ((TextView) ((ViewGroup) activity.findViewById(id)).findViewById(R.id.prd_content)).getText().toString();
    }
}
