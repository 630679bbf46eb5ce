/*
 * Holds shared values for the app library: preference file and key names, storage paths, request
 * codes for permission and activity results, network and login result codes, action codes and
 * broadcast action strings. Every member is static, so other classes read them directly with no
 * setup. The path fields are computed once, when the class is first loaded, from the external
 * storage directory at that moment. Most fields are final, but INTERVAL_TIME, verifyUrl and
 * consistUrl are plain statics that any caller can reassign for the whole process.
 */
package com.ralvovo.ileyunlibrary.constant;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static final String PREF_NAME = "qiaoyun.pref";
    public static final String ROOT_DIR = "aileyun";
    /**
     * Ends with a separator, so child folders can be appended by plain concatenation: ROOT_PATH +
     * "logs" + File.separator gives <storage>/aileyun/logs/.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + File.separator + ROOT_DIR + File.separator;

    public static final String APP_CONFIG = "config";
    public static final String UPDATE_CODE = "update_code";
    public static final String UPDATE_SHOW = "update_show";
    public static final String HOLD_USERNAME_KEY = "holdUsernameKey";

    public static final String PAY_REFER_DOMAIN = "https://pay.example";

    /**
     * Not final, so a new value set at runtime is seen by every later reader in the process.
     */
    public static long INTERVAL_TIME = 30000;
    //自己服务器获取手机号码的API接口地址
    public static String verifyUrl = "此处填写您自己服务端实现的获取手机号码API接口地址";

    //自己服务器验证获取手机号一致性的API接口地址
    public static String consistUrl = "此处填写您自己服务端实现的手机号验证API接口地址";

    /**
     * Built from the same parts as ROOT_PATH rather than from ROOT_PATH itself, so it yields the
     * same prefix; the img and download folders are siblings of the single-letter folders below.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + ROOT_DIR + File.separator + "img" + File.separator;
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + ROOT_DIR + File.separator + "download" + File.separator;

    public static final String OPEN_CRASH_FLAG = "open_crash_flag";


    public static final String FIRST_INSTALL = "first_install";

    public static final String KEY_NUM = "num";

    public static final String KEY_BASE_CYCLE_INFO = "baseCycleInfo";
    public static final String KEY_TOKEN = "token";

    public static final String KEY_APP_UNIQUE_ID = "appUniqueID";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_LOCATION_PERMISSION = "locationPermission";
    public static final String KEY_LOCATION_APP_CODE = "locationAppCode";

    public static final String KEY_USER_BEAN = "KEY_USER_BEAN";

    public static final String ROOT_LOG_PATH = ROOT_PATH + "logs" + File.separator;
    /**
     * Uses a literal "/" instead of File.separator; on Android both are "/", so the path comes out
     * the same.
     */
    public static final String CRASH_LOG_PATH = ROOT_LOG_PATH + "crash/";
    /**
     * Each media, settings and cache folder is named by a single letter directly under ROOT_PATH,
     * e.g. ROOT_PATH + "i" + separator for images.
     */
    public static final String ROOT_IMAGE_PATH = ROOT_PATH + "i" + File.separator;
    public static final String ROOT_AUDIO_PATH = ROOT_PATH + "a" + File.separator;
    public static final String ROOT_VIDEO_PATH = ROOT_PATH + "v" + File.separator;
    public static final String ROOT_SETTINGS_PATH = ROOT_PATH + "s" + File.separator;
    public static final String ROOT_CACHE_PATH = ROOT_PATH + "c" + File.separator;
    public static final String DEVICE_UUID = "device_uuid";
    public static final String KEY_CHECK_UPDATE = "KEY_CHECK_UPDATE";
    public static final String KEY_DOUBLE_CLICK_EXIT = "KEY_DOUBLE_CLICK_EXIT";
    public static final String KEY_LOAD_IMAGE = "KEY_LOAD_IMAGE";
    public static final String KEY_SOFT_KEYBOARD_HEIGHT = "softKeyboardHeight";
    public static final String KEY_NOTIFICATION_DISABLE_WHEN_EXIT = "KEY_NOTIFICATION_DISABLE_WHEN_EXIT";
    /**
     * Request codes for permission and activity results; callers compare them against the code
     * returned in the result callback.
     */
    public static final int RC_CAMERA = 0x001;  //first camera
    public static final int RC_READ_PHOTO = 0x002;  //choose image from phone
    public static final int FETCH_TOKEN_SUCCESS = 2000;
    /**
     * Result codes compared against values returned by the token and consistency-check steps.
     */
    public static final int VERIFY_CONSISTENT = 9000;//一致
    public static final int HTTP_TIME_OUT = 15000;
    /**
     * Network failure codes (2998, 3001, 3003, 3004) used to tell apart backend errors, timeouts,
     * unknown hosts and malformed responses.
     */
    public static final int NET_ERROR_CODE = 2998;//后台返回网络错误
    public static final int NET_TIMEOUT_CODE = 3001;   //网络超时
    public static final int NET_UNKNOW_HOST = 3003;
    public static final int NET_MALTFORMED_ERROR = 3004;
    public static final int RC_EXTERNAL_STORAGE = 0x004;
    public static final int RC_AUDIO = 0x008;
    public static final int PHONE_STATUS = 0x006;
    /**
     * Key names for passing an error code, an error message and an action code together.
     */
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERORRO_MSG = "error_msg";
    public static final String KEY_ACTION = "action";
    /**
     * Action codes run consecutively from 0 to 10 and pair with KEY_ACTION.
     */
    public static final int ACTION_LOGIN = 0;
    public static final int ACTION_REGISTER = 1;
    public static final int ACTION_PAY_SUCCESS = 2;
    public static final int ACTION_VERIFY_SUCCESS = 3;
    public static final int ACTION_REGISTER_SUCCESS = 4;
    public static final int ACTION_LOGIN_SUCCESS = 5;
    public static final int ACTION_LOGIN_FAILED = 6;
    public static final int ACTION_NATIVE_VERIFY_SUCCESS = 7;
    public static final int ACTION_VERIFY_FAILED = 8;
    public static final int ACTION_THIRD_AUTHORIZED_SUCCESS = 9;
    public static final int ACTION_THIRD_AUTHORIZED_FAILED = 10;
    public static final String PACKAGE_YINGYONGBAO_ILEYUN_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyun";
    public static final String PACKAGE_YINGYONGBAO_ILEYUN_DOC_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyundoctor";
    public static final String KEY_SEVER_URL = "serverUrl";
    public static final String KEY_SYSTEM_CONFIG_TIMESTAMP = "systemConfigTimeStamp";
    public static final String KEY_LOCATION_INFO = "locationInfo";
    public static final int CAMERA_PERM = 0x005;
    public static final int CALL_PHONE = 7;
    public static final int BLUE_PREOVA = 8;
    /**
     * Broadcast action strings; the first and third have no package-style prefix, unlike the rest.
     */
    public static final String BROARDCAST_CONSTANT_OPEN_WINDOW_MEETING = "open_live_meeting_window";
    public static final String BROARDCAST_CONSTANT_OPEN_URL = "com.qiaoyun.aileyun.open_url";
    public static final String BROARDCAST_CONSTANT_OPEN_RESULT = "open_result";
    public static final String BROARDCAST_CONSTANT_LOGOUT = "com.qiaoyun.aileyun.log_out";
    public static final String BROARDCAST_CONSTANT_CLEAN_CACHE = "com.qiaoyun.aileyun.clean_cache";
    public static final String BROARDCAST_CONSTANT_UPDATE_UMENG = "com.qiaoyun.aileyun.update_umeng";
    public static final String BROARDCAST_CONSTANT_REFRESH_UNREAD = "com.qiaoyun.aileyun.refresh_unread";
    public static final String BROARDCAST_CONSTANT_NOTIFICATION_RECEIVE = "com.qiaoyun.aileyun.receive_notification";

    public static final String BROARDCAST_CONSTANT_UPDATE_USER_INFO = "com.qiaoyun.aileyun.user_info";
    /**
     * Login outcome codes: 6000 for success, 6001 for failure, 6002 for cancel.
     */
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;
    public static final int CODE_LOGIN_CANCELD = 6002;
    /**
     * Boxed Integer rather than int, so these are not compile-time constants and cannot be used as
     * switch case labels.
     */
    public static final Integer REQUEST_CAMERA_CODE = 0x1234;
    public static final Integer REQUEST_LIST_CODE = 0x1235;
    public static final int LOCATION_PERMISSION = 0x100;
    /**
     * Nine consecutive codes from 0x3E9 to 0x3F1 (1001 to 1009 decimal), one for each editable
     * profile item.
     */
    public static final int BINDHOS = 0x3E9;
    public static final int IDCARD = 0x3EA;
    public static final int MEDCARD = 0x3EB;    //就医卡
    public static final int REALNAME = 0x3EC;
    public static final int HEADIMG = 0x3ED;
    public static final int NICKNAME = 0x3EE;
    public static final int GENDER = 0x3EF;
    public static final int BIRTHDAY = 0x3F0;
    public static final int SIGN = 0x3F1;


}
