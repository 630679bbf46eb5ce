/*
 * Runs a pick-then-decode flow. initWidget makes the preview area launch a content picker.
 * onActivityResult then reads the chosen image through the content resolver, shows it, and turns
 * it into an ARGB pixel array for ZXing's MultiFormatReader. Any failure while reading or decoding
 * ends in one toast and leaves the screen open, so the user can pick again.
 */
package com.ralvovo.aileyundoctor.ui.nav.index.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.ileyunlibrary.base.BaseActivity;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;

import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * QR scan. There is no camera here: tapping the preview picks a picture, which is shown and
 * decoded; the text found goes out as bus event GET_VALIDATE_CODE and the screen closes.
 */
public class CustomCaptureActivity extends BaseActivity {
    /**
     * Request code that ties the picker's result back to onActivityResult; results with any other
     * code are ignored.
     */
    private static final int PICK_IMAGE = 1;

    @BindView(R.id.rl_preivew)
    RelativeLayout rlPrview;
    @BindView(R.id.qrcode_preivew)
    ImageView qrcodePreivew;

    public static void show(Context context, int type) {
        Intent intent = new Intent(context, CustomCaptureActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_capture;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        rlPrview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no URI, returns silently with no toast.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // If the data is not a decodable image, decodeStream returns null. The next line then
            // throws, and the catch turns that into the same toast.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            qrcodePreivew.setImageBitmap(bitmap);
            // Holds one int per pixel, row by row. The stride equals the width, so rows pack
            // without gaps; for example, a 400×300 image gives 120000 entries.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // HybridBinarizer thresholds the luminance locally. decode throws when no code is
            // found, and that exception ends in the catch below.
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
            EventBus.getDefault().post(new BusMessageEvent(UserConstants.GET_VALIDATE_CODE, "获得验证码", text));
            // finish runs only after the post succeeds, so a failed decode keeps the screen open.
            finish();
        } catch (Exception e) {
            ToastUtils.showShort("未识别到二维码");
        }
    }
}
