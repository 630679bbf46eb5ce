package com.ralvovo.aileyundoctor.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.nav.TRTCVideoCallActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultDetailActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultFragmentNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The chat's attach popup: the photo strip, album, camera, templates and the video call. */
public class ConsultSelectPopupTest extends WebTestCase {

    /** The device's photo library as MediaStore answers it: the files listed here. */
    public static class Gallery extends ContentProvider {
        static final List<File> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.TITLE, MediaStore.Images.Media.MIME_TYPE});
            for (int i = photos.size() - 1; i >= 0; i--) {
                c.addRow(new Object[]{i + 1, photos.get(i).getAbsolutePath(), photos.get(i).getName(), "image/png"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts count pictures into the photo library. */
    private static void photos(int count) throws IOException {
        Gallery.photos.clear();
        for (int i = 0; i < count; i++) Gallery.photos.add(picture("photo" + i + ".png"));
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The seed doctor signed in and the consultation's chat opened as its list row opens it. */
    private ConsultDetailActivity openChat(long consultId) {
        signIn();
        HttpApi.getInstance(RuntimeEnvironment.getApplication()); // as the home screen does before any chat opens
        JSONObject c = consult(consultId);
        ConsultDetailActivity.show(host(), c.getLong("memberId"), c.getLong("userId"), consultId, null, 0);
        ConsultDetailActivity activity = Robolectric.buildActivity(ConsultDetailActivity.class, nextStartedActivity()).setup().get();
        waitUntil(() -> chat(activity) != null && chat(activity).getView() != null
                && chat(activity).getView().findViewById(R.id.ll_con).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static ConsultFragmentNew chat(FragmentActivity activity) {
        return find(activity.getSupportFragmentManager());
    }

    private static ConsultFragmentNew find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ConsultFragmentNew) return (ConsultFragmentNew) f;
            if (f.isAdded()) {
                ConsultFragmentNew inner = find(f.getChildFragmentManager());
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** Taps the chat's "+" and waits for the popup. */
    private static void openPopup(ConsultDetailActivity activity) throws Exception {
        new WebTestCase() { }.enableClicks();
        chat(activity).getView().findViewById(R.id.more_func_btn).performClick();
        waitUntil(() -> activity.findViewById(R.id.pic_rv) != null && activity.findViewById(R.id.pic_rv).isShown());
    }

    private static void tap(Activity activity, int id) throws Exception {
        new WebTestCase() { }.enableClicks();
        activity.findViewById(id).performClick();
    }

    private android.content.Intent lastStarted;

    /** Waits for the next screen started and gives its class name. */
    private String started() {
        waitUntil(() -> (lastStarted = nextStartedActivity()) != null);
        return lastStarted.getComponent().getClassName();
    }

    private JSONObject consult(long id) {
        JSONArray all = server.data().getJSONArray("consults");
        for (int i = 0; i < all.size(); i++) if (all.getJSONObject(i).getLongValue("id") == id) return all.getJSONObject(i);
        throw new AssertionError("no consult " + id);
    }

    /** The picture replies of the consultation as the stand-in keeps them. */
    private List<String> sentPictures(long consultId) {
        List<String> out = new ArrayList<>();
        JSONArray messages = consult(consultId).getJSONArray("messages");
        for (int i = 0; i < messages.size(); i++) {
            JSONObject m = messages.getJSONObject(i);
            if ("user".equals(m.getString("userType")) && m.getIntValue("contentType") == 2) out.add(m.getString("content"));
        }
        return out;
    }

    private static LocalMedia media(File file) {
        LocalMedia m = new LocalMedia();
        m.setPath(file.getAbsolutePath());
        m.setRealPath(file.getAbsolutePath());
        m.setMimeType("image/png");
        return m;
    }

    @Test
    public void aPhotoPickedInTheStripIsUploadedAndSentInTheChat() throws Exception {
        photos(2);
        ConsultDetailActivity activity = openChat(7002);
        openPopup(activity);
        RecyclerView strip = activity.findViewById(R.id.pic_rv);
        waitUntil(() -> strip.getChildCount() == 2);
        TextView action = activity.findViewById(R.id.cancel_action);
        assertEquals("取消", action.getText().toString());

        strip.getChildAt(1).performClick();
        assertEquals("发送", action.getText().toString());
        tap(activity, R.id.cancel_action);
        waitLonger(() -> sentPictures(7002).size() == 1);
        assertTrue(sentPictures(7002).get(0), sentPictures(7002).get(0).startsWith("https://app.example/hc-files/files/"));
        assertTrue(server.requests().contains("POST /hc-files/api/upload/imgSingle"));
    }

    @Test
    public void albumAndCameraPicturesAreUploadedAndSent() throws Exception {
        photos(0);
        ConsultDetailActivity activity = openChat(7002);
        openPopup(activity);
        tap(activity, R.id.ll_pic);
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", started());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media(picture("album.png"))));
        waitLonger(() -> sentPictures(7002).size() == 1);

        openPopup(activity);
        tap(activity, R.id.ll_camera);
        assertEquals("com.luck.picture.lib.PictureSelectorCameraEmptyActivity", started());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media(picture("camera.png"))));
        waitLonger(() -> sentPictures(7002).size() == 2);
    }

    @Test
    public void templatesOpenTheDoctorsTemplateList() throws Exception {
        photos(0);
        ConsultDetailActivity activity = openChat(7002);
        openPopup(activity);
        tap(activity, R.id.ll_template_btn);

        waitUntil(() -> activity.findViewById(R.id.template_rv) != null && activity.findViewById(R.id.template_rv).isShown());
        RecyclerView templates = activity.findViewById(R.id.template_rv);
        waitUntil(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aVideoConsultationStartsTheCallAndOtherKindsOfferNone() throws Exception {
        photos(0);
        ConsultDetailActivity activity = openChat(7002);
        openPopup(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_vchat).getVisibility());

        consult(7002).put("consultType", 2);
        ConsultDetailActivity video = openChat(7002);
        openPopup(video);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_vchat).getVisibility());
        tap(video, R.id.ll_vchat);

        waitLonger(() -> server.data().getJSONArray("calls") != null && !server.data().getJSONArray("calls").isEmpty());
        assertEquals(5002L, server.data().getJSONArray("calls").getJSONObject(0).getLongValue("memberId"));
        assertEquals(TRTCVideoCallActivity.class.getName(), started());
        assertEquals("5002", ((TRTCVideoCallActivity.UserInfo) lastStarted.getSerializableExtra("other")).userId);
    }

    @Test
    public void theStripTakesAtMostNinePhotosAndEmptyingItCancelsAgain() throws Exception {
        photos(10);
        ConsultDetailActivity activity = openChat(7002);
        openPopup(activity);
        RecyclerView strip = activity.findViewById(R.id.pic_rv);
        waitUntil(() -> strip.getAdapter().getItemCount() == 10);
        TextView action = activity.findViewById(R.id.cancel_action);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) strip.getAdapter();
        for (int i = 0; i < 10; i++) adapter.getOnItemClickListener().onItemClick(adapter, null, i);
        waitUntil(() -> "最多只能选择9张图片".equals(toastText()));
        assertEquals("发送", action.getText().toString());

        for (int i = 0; i < 9; i++) adapter.getOnItemClickListener().onItemClick(adapter, null, i);
        assertEquals("取消", action.getText().toString());
    }

    @Test
    public void aPictureThatIsGoneIsNotSent() throws Exception {
        photos(0);
        ConsultDetailActivity activity = openChat(7002);
        openPopup(activity);
        tap(activity, R.id.ll_pic);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media(new File("/nowhere/gone.png"))));

        waitUntil(() -> "没有找到文件".equals(toastText()));
        assertEquals(0, sentPictures(7002).size());
    }
}
