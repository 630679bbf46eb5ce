// Stand-in for the yuyh image selector (com.yuyh.library.imgsel), written from the app's calls:
// asks the system camera for a picture (MediaStore.ACTION_IMAGE_CAPTURE), centre-crops it to the
// config's output size when needCrop, saves it as a JPEG in the app cache and returns its path as
// extra "result". Cancelled or failed: RESULT_CANCELED.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yuyh.library.imgsel.config.ISCameraConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ISCameraActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // No EXTRA_OUTPUT is given, so the camera returns only a small thumbnail in extra
            // "data"; the library has the camera write a full-size file.
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                startActivityForResult(capture, REQUEST_CAPTURE);
            } catch (android.content.ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ISCameraConfig config = (ISCameraConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // The crop here is a fixed centre crop with no step for the user, unlike the library's
        // crop screen.
        if (config != null && config.needCrop) bitmap = centerCrop(bitmap, config.outputX, config.outputY);
        try {
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("result", file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    static Bitmap centerCrop(Bitmap src, int outW, int outH) {
        if (outW <= 0 || outH <= 0) return src;
        float scale = Math.max(outW / (float) src.getWidth(), outH / (float) src.getHeight());
        int w = Math.round(outW / scale), h = Math.round(outH / scale);
        int x = Math.max(0, (src.getWidth() - w) / 2), y = Math.max(0, (src.getHeight() - h) / 2);
        Bitmap part = Bitmap.createBitmap(src, x, y, Math.min(w, src.getWidth()), Math.min(h, src.getHeight()));
        return Bitmap.createScaledBitmap(part, outW, outH, true);
    }
}
