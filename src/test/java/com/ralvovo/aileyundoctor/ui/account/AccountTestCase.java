package com.ralvovo.aileyundoctor.ui.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovo.aileyundoctor.AppTestCase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The account tests' base: each test starts signed out, as a freshly installed app does. */
public abstract class AccountTestCase extends AppTestCase {

    /** AccountHelper keeps its first Application for the whole JVM: start from this test's one. */
    @Before
    public void freshAccount() throws Exception {
        Field instances = AccountHelper.class.getDeclaredField("instances");
        instances.setAccessible(true);
        instances.set(null, null);
        AccountHelper.init(RuntimeEnvironment.getApplication());
    }

    /** The text of the latest toast: utilcode's ToastUtils shows it in a view of its own. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (latestToast() != null) return latestToast();
        return toast.getView() == null ? null : findText(toast.getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

}
