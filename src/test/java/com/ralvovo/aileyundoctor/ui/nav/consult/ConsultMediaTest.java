/*
 * Covers pictures and voice in the consultation chat, and publishing a finished consultation. A
 * photo reply goes through the picture selector; the test answers the selector's result listener
 * directly with a PNG it wrote to the cache dir. It then follows the upload to the server's newest
 * message and to the gallery intent that the row opens. Other tests open a patient picture in
 * ImageGalleryActivity, rebind a recycled patient text row by hand, play a voice row through
 * ShadowMediaPlayer before and after its view is detached, and publish 7003 with two tags.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.ConsultListItem;
import com.ralvovo.aileyundoctor.ui.image.ImageGalleryActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.adapter.ConsultItemAdapter;
import com.ralvovo.ileyunlibrary.widget.AudioPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Photo replies, pictures opening in the gallery, voice rows playing, publishing as Q&A. */
public class ConsultMediaTest extends ConsultTestCase {

    @Test
    public void albumPhotoIsUploadedSentAndOpensInTheGalleryAtItself() throws Exception {
        ConsultDetailActivity activity = openConsult(7002);
        inChat(activity, R.id.more_func_btn).performClick();
        waitUntil(() -> activity.findViewById(R.id.ll_pic) != null);
        activity.findViewById(R.id.ll_pic).performClick();
        // Only the selector's start is checked. Its screen never runs, so the result is handed
        // straight to PictureSelectionConfig.listener.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", nextStartedActivity().getComponent().getClassName());
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo().getAbsolutePath());
        picked.setMimeType("image/png");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));

        // Type 5 is the row of the doctor's own picture, and its text is "5:" plus the uploaded
        // address.
        waitFor(activity, () -> rows(activity).stream().anyMatch(r -> r.getItemType() == 5));
        JSONObject last = messages(7002).getJSONObject(messages(7002).size() - 1);
        // contentType 2 marks a picture message.
        assertEquals(2, last.getIntValue("contentType"));
        int pos = rowTexts(activity).indexOf("5:" + last.getString("content"));

        View pic = ConsultChatTest.rowChild(activity, pos, R.id.pic);
        // Asserting the listener separately gives a clear message, rather than a click that
        // silently does nothing.
        assertTrue("pic has no click listener", pic.hasOnClickListeners());
        pic.performClick();
        Intent gallery = nextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives a one-element array holding the picture and starts at position 0.
        assertArrayEquals(new String[]{last.getString("content")}, gallery.getStringArrayExtra("images"));
        assertEquals(0, gallery.getIntExtra("position", -1));
    }

    @Test
    public void patientPictureOpensInTheGallery() {
        ConsultDetailActivity activity = openConsult(7001);
        int pos = rowTexts(activity).indexOf("1:https://app.example/hc-files/files/chat-image-1.png");
        // The picture sits in a grid nested inside the row, and the extra idle lays out the grid's
        // own items.
        RecyclerView grid = (RecyclerView) ConsultChatTest.rowChild(activity, pos, R.id.pic_consult_pic);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pic).performClick();

        Intent gallery = nextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertArrayEquals(new String[]{"https://app.example/hc-files/files/chat-image-1.png"}, gallery.getStringArrayExtra("images"));
        assertEquals(0, gallery.getIntExtra("position", -1));

        // The gallery shows the stand-in's picture (one grey), not an empty page.
        ViewPager pages = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get().findViewById(R.id.vp_image);
        // Building the gallery from the captured intent loads the picture. shownPixel reads its
        // top-left pixel, and the test polls until that pixel is the expected grey.
        waitUntil(() -> shownPixel(pages) == 0xFFC6C6C6);
    }

    @Test
    public void aRecycledPatientTextRowDropsThePicturesOfTheMessageBefore() {
        ConsultListItem withPicture = new ConsultListItem();
        withPicture.setContent("这是B超单");
        withPicture.setFileList(Collections.singletonList("https://app.example/hc-files/files/chat-image-1.png"));
        ConsultListItem textOnly = new ConsultListItem();
        textOnly.setContent("还需要复查吗？");
        // Two patient text messages, the first with one picture, are bound one after the other
        // into a single holder, as when the list reuses a row.
        ConsultItemAdapter adapter = new ConsultItemAdapter(new ArrayList<>(Arrays.asList(
                new ConsultMultItem(ConsultItemAdapter.ASK_TEXT, withPicture), new ConsultMultItem(ConsultItemAdapter.ASK_TEXT, textOnly))), true);
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);

        BaseViewHolder row = adapter.createViewHolder(list, ConsultItemAdapter.ASK_TEXT);
        adapter.bindViewHolder(row, 0);
        RecyclerView grid = row.getView(R.id.pic_consult_pic);
        assertEquals(1, grid.getAdapter().getItemCount());
        adapter.bindViewHolder(row, 1); // the row recycled for the next message
        assertEquals("还需要复查吗？", ((TextView) row.getView(R.id.content_left)).getText().toString());
        // A grid left with no adapter, or with an empty one, counts as showing no pictures.
        assertEquals(0, grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount());
    }

    private static int shownPixel(ViewPager pages) {
        // Measuring at 320x470, laying out and dispatching pre-draw makes the pager create its
        // first page. Until then it has no children.
        pages.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 320, 470);
        pages.getViewTreeObserver().dispatchOnPreDraw();
        Drawable shown = pages.getChildCount() == 0 ? null : ((ImageView) pages.getChildAt(0)).getDrawable();
        // No page, or a drawable that is not a bitmap, counts as 0.
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void patientVoiceRowShowsItsSecondsAndPlaysAlsoAfterScrollingBack() {
        String url = "https://app.example/hc-files/files/voice-1.mp3";
        // A patient voice message (contentType 3, timeLen "5") is appended before opening, so that
        // the chat loads it.
        messages(7002).add(JSONObject.parseObject("{\"replyId\":70024,\"userType\":\"member\",\"contentType\":3,\"content\":\"" + url
                + "\",\"timeLen\":\"5\",\"createDate\":\"2026-01-01 10:00:00\"}"));
        // Registering the URL with a length of 5000 ms lets ShadowMediaPlayer play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ConsultDetailActivity activity = openConsult(7002);
        int pos = rowTexts(activity).indexOf("2:" + url);

        AudioPlayerView voice = (AudioPlayerView) ConsultChatTest.rowChild(activity, pos, R.id.audio_view);
        // The seconds are shown as the number followed by two apostrophes.
        assertEquals("5''", voice.getText().toString());
        voice.performClick();
        // Selected marks that playback has started.
        assertTrue(voice.isSelected());

        // The second click stops playback. Removing and re-adding the view detaches and reattaches
        // it, and the third click must start playback again.
        voice.performClick();
        ViewGroup row = (ViewGroup) voice.getParent();
        int at = row.indexOfChild(voice);
        row.removeView(voice); // scrolled off: the player is released
        row.addView(voice, at);
        voice.performClick();
        assertTrue(voice.isSelected());
    }

    @Test
    public void finishedConsultationIsPublishedWithTheChosenTags() {
        ConsultDetailActivity activity = openConsult(7003);
        inChat(activity, R.id.open_show_tv).performClick();
        // The tag dialog appears asynchronously, and two tags are ticked before confirm.
        waitUntil(() -> shows(activity, "不孕不育"));
        viewWithText(activity, "不孕不育").performClick();
        viewWithText(activity, "试管婴儿").performClick();
        activity.findViewById(R.id.confirm).performClick();

        waitFor(activity, () -> consult(7003).getBooleanValue("opened") && !shows(activity, "不孕不育"));
        // The ticked tags are stored as ids 2 and 4 in that order. The dialog closes once opened
        // is true.
        assertEquals("[2,4]", consult(7003).getJSONArray("openTagIds").toJSONString());
    }

    private static File photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 4x4 ARGB bitmap compressed to PNG at quality 100 gives the upload a real image.
            // Each call overwrites the same file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
