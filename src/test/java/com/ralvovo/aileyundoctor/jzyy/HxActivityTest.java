/*
 * Drives HxActivity, the verification-code screen, against the BackendServer. A code is typed or
 * scanned, looked up, shown with the member's details and confirmed, and the history list grows by
 * exactly one entry. open signs in first so the screen's requests carry the user, then waits for
 * the seeded history to load. Every check after a click goes through waitUntil, because the reply
 * is handled on the main looper only once it arrives. Other cases cover the server's error
 * messages, the scan path through CustomCaptureActivity and a reload that fails.
 */
package com.ralvovo.aileyundoctor.jzyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.jzyy.HxActivity;
import com.ralvovo.aileyundoctor.ui.nav.index.scan.CustomCaptureActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Verification codes: look one up (typed or scanned), confirm it, see it in the history once. */
public class HxActivityTest extends AppTestCase {

    private HxActivity open() {
        signIn();
        HxActivity a = Robolectric.buildActivity(HxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HxActivity.class).putExtra("name", "核销")).setup().get();
        // The seeded history holds one entry, so one row marks the first load as done.
        waitUntil(() -> rows(a) == 1);
        return a;
    }

    private static int rows(HxActivity a) {
        // This is the adapter's count, not the laid-out children, so it holds without a layout
        // pass.
        return ((RecyclerView) a.findViewById(R.id.hx_rv)).getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<String> historyNames(HxActivity a) {
        RecyclerView rv = a.findViewById(R.id.hx_rv);
        // Nothing lays the list out in the test, so it is measured and laid out here at 320 by
        // 2000 px. That makes it create a row view for each entry before the names are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 2000);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rv.getChildCount(); i++) names.add(((TextView) rv.getChildAt(i).findViewById(R.id.memberName)).getText().toString());
        return names;
    }

    @Test
    public void aTypedCodeIsLookedUpConfirmedAndListedOnce() {
        HxActivity a = open();
        click(a, R.id.search);
        // With the field empty, the search click only shows a toast and sends no request.
        assertEquals("请输入核销码", latestToast());

        ((EditText) a.findViewById(R.id.hx_et)).setText("884211");
        click(a, R.id.search);
        waitUntil(() -> a.findViewById(R.id.hx_confirm).getVisibility() == View.VISIBLE);
        assertEquals("周强", text(a, R.id.hx_name));
        assertTrue(text(a, R.id.hx_time).endsWith("上午"));

        click(a, R.id.confirm_btn);
        // Success needs both the result text and the new history row. The settle and the second
        // count then catch a late duplicate entry, and the name set confirms the two rows hold
        // different members.
        waitUntil(() -> "核销成功".equals(text(a, R.id.hx_check_txt)) && rows(a) == 2);
        settle(200);
        assertEquals(2, rows(a));
        assertEquals(Set.of("周强", "孙丽娜"), historyNames(a));
        assertEquals("返回首页", text(a, R.id.confirm_btn));
    }

    @Test
    public void anUnknownOrUsedCodeShowsTheServersWordsAndReturnLeadsBackToInput() {
        HxActivity a = open();
        ((EditText) a.findViewById(R.id.hx_et)).setText("530907");
        click(a, R.id.search);
        waitUntil(() -> "该核销码已使用".equals(text(a, R.id.hx_check_txt)));
        assertEquals("返回", text(a, R.id.confirm_btn));
        // In the failed state this button leads back to the input page instead of home.
        click(a, R.id.confirm_btn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.comfirm_page).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.hx_confirm).getVisibility());

        ((EditText) a.findViewById(R.id.hx_et)).setText("000000");
        click(a, R.id.search);
        waitUntil(() -> "核销码不存在".equals(text(a, R.id.hx_check_txt)));
    }

    @Test
    public void aScannedCodeIsLookedUp() throws Exception {
        HxActivity a = open();
        click(a, R.id.scan);
        Intent scan = nextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class, scan).setup().get();
        // The preview area opens the system picker; the picked picture is handed back as a file
        // URI, as a gallery app would.
        click(capture, R.id.rl_preivew);
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPicture("884211"))));
        assertTrue(capture.isFinishing());

        // The capture screen's result reaches HxActivity through the looper, and the lookup reply
        // comes later still.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> "周强".equals(text(a, R.id.hx_name)));
        assertFalse(a.findViewById(R.id.comfirm_page).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedReloadKeepsTheHistory() {
        HxActivity a = open();
        server.data().put("hx", "unreadable"); // the stand-in answers with its internal error
        ((SmartRefreshLayout) a.findViewById(R.id.sm_hx)).autoRefresh();
        // Advancing the looper clock by two seconds lets the refresh animation reach its load
        // callback. The second request to the list route is the failing reload, since the first
        // came from open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> requestsTo("verificationList") == 2);
        settle(300);
        assertEquals(1, rows(a));
    }

    /** A photo of a QR code holding the text, as the picker hands it over. */
    private static File qrPicture(String content) throws Exception {
        // Each module becomes one black or white pixel of a 240 px picture. The PNG always goes to
        // the same cache file, replacing the previous one.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
