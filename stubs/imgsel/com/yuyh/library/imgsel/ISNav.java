// Stand-in for the yuyh image selector (com.yuyh.library.imgsel), written from the app's calls:
// starts the picker screens for a result. The camera screen returns extra "result" = the path of
// a JPEG it saved; the list screen returns extra "result" = ArrayList<String> of copied image
// paths. The two activities (ui.ISCameraActivity, ui.ISListActivity) must be declared in the
// app's manifest.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** source: an Activity, an androidx Fragment or an android.app.Fragment. */
    public void toCameraActivity(Object source, ISCameraConfig config, int requestCode) {
        Context context = contextOf(source);
        Intent intent = new Intent(context, ISCameraActivity.class).putExtra(ISCameraActivity.EXTRA_CONFIG, config);
        start(source, intent, requestCode);
    }

    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        Context context = contextOf(source);
        Intent intent = new Intent(context, ISListActivity.class).putExtra(ISListActivity.EXTRA_CONFIG, config);
        start(source, intent, requestCode);
    }

    private static Context contextOf(Object source) {
        if (source instanceof Activity) return (Activity) source;
        if (source instanceof androidx.fragment.app.Fragment) return ((androidx.fragment.app.Fragment) source).requireContext();
        if (source instanceof android.app.Fragment) return ((android.app.Fragment) source).getActivity();
        throw new IllegalArgumentException("source must be an Activity or a Fragment");
    }

    @SuppressWarnings("deprecation")
    private static void start(Object source, Intent intent, int requestCode) {
        if (source instanceof Activity) ((Activity) source).startActivityForResult(intent, requestCode);
        else if (source instanceof androidx.fragment.app.Fragment) ((androidx.fragment.app.Fragment) source).startActivityForResult(intent, requestCode);
        else ((android.app.Fragment) source).startActivityForResult(intent, requestCode);
    }
}
