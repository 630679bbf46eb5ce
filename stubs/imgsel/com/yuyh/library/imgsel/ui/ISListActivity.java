// Stand-in for the yuyh image selector (com.yuyh.library.imgsel), written from the app's calls:
// asks the system picker for images (ACTION_GET_CONTENT, image/*, several when multiSelect),
// copies at most maxNum of them into the app cache and returns their paths as extra "result"
// (ArrayList<String>). Cancelled or failed: RESULT_CANCELED.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ISListActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_PICK = 2;

    private ISListConfig config() {
        ISListConfig c = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        return c == null ? new ISListConfig() : c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The system picker stands in for the library's own image grid, so maxNum cannot limit
            // the choice on screen; extra picks are dropped when the result comes back.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config().multiSelect && config().maxNum > 1);
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (android.content.ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = config().multiSelect ? Math.max(1, config().maxNum) : 1;
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= max) break;
            String path = copyToCache(uri, paths.size());
            if (path != null) paths.add(path);
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        }
        finish();
    }

    private String copyToCache(Uri uri, int index) {
        // A file URI returns its own path without a copy, so only content URIs are copied into the
        // cache; the library returns the images' original file paths.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
