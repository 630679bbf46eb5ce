/*
 * onCreate must run before getInstance or reInit are useful, because both read the instance it
 * stores. Push tokens and unread broadcasts leave this class only as EventBus posts, so their
 * handling lives with whoever subscribes. The properties store keeps no cache: every read parses
 * the file again, and every removal rewrites it whole.
 */
package com.ralvovo.aileyundoctor;

import com.blankj.utilcode.util.Utils;
import android.content.BroadcastReceiver;
import android.os.Build;

import com.ralvovo.aileyundoctor.receiver.QyReceiver;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.ileyunlibrary.AppContext;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.constant.Constant;
import com.ralvovo.ileyunlibrary.interfaces.UpdateUnreadInterface;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's start: preferences, the account cache, the one local receiver, push registration and a
 * small properties store.
 */
public class IleyunDocApplication extends AppContext {
    private static IleyunDocApplication instance;
    private static QyReceiver qyReceiver;
    /**
     * One thread, so tasks given to runOnThread run one at a time in submission order, and a slow
     * task delays every later one.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so getInstance already returns this object while they
        // run.
        instance = this;
        // utilcode's own provider does this on a device; library manifests are not merged here.
        Utils.init(this);
        QYSharedPreference.init(this, Constant.PREF_NAME);
        AccountHelper.init(this);
        // The callback runs whenever registration finishes. Its post is not sticky, so a token
        // posted while nothing is subscribed is not kept.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // MainActivity sends the token to the server when it is alive.
                EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFRESH_DEVICETOKEN, "刷新设备token", deviceToken));
            }

            // A failure posts nothing, so subscribers cannot tell it apart from a registration
            // that is still pending.
            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * Null until onCreate has run.
     */
    public static IleyunDocApplication getInstance() {
        return instance;
    }

    /**
     * The same receiver each time, so MainActivity can unregister what it registered. A
     * "refresh_unread" broadcast becomes the bus event the home tab refreshes its counts on.
     */
    public static synchronized BroadcastReceiver getQyReciever() {
        // Checked under the class lock, so concurrent first calls still build only one receiver.
        if (qyReceiver == null) {
            qyReceiver = new QyReceiver(new UpdateUnreadInterface() {
                @Override
                public void updateUnread() {
                    EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFRESH_UNREAD, "刷新未读消息", null));
                }
            });
        }
        return qyReceiver;
    }

    /**
     * Returns nothing, so an exception thrown by the task never reaches the caller.
     */
    public static void runOnThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Reloads the cached user, e.g. after its cookies were changed.
     */
    public static void reInit() {
        // Passes the stored instance, which is null if this runs before onCreate.
        AccountHelper.init(instance);
    }

    public String getProperty(String key) {
        // Reparses the file on each call. Returns null when the key is absent, including when the
        // file does not exist or failed to load.
        return loadProperties().getProperty(key);
    }

    public void removeProperty(String key) {
        Properties props = loadProperties();
        props.remove(key);
        // Opening truncates the file and the whole remaining set is written back, so removing a
        // key that is not there still rewrites the file, and creates it if it was missing.
        try (FileOutputStream out = new FileOutputStream(getConfigFile())) {
            props.store(out, null);
        } catch (IOException e) {
            // Errors go to the stack trace only; the caller is not told.
            e.printStackTrace();
        }
    }

    private File getConfigFile() {
        // getDir creates the private directory if needed; the same constant names both the
        // directory and the file inside it.
        return new File(getDir(Constant.APP_CONFIG, MODE_PRIVATE), Constant.APP_CONFIG);
    }

    private Properties loadProperties() {
        // A missing file gives an empty set, never null.
        Properties props = new Properties();
        File file = getConfigFile();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }
}
