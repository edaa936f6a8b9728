/*
 * Application entry point that sets up shared services once per process. It builds the OkHttp
 * client with 10-second timeouts, request logging and a cookie jar persisted in shared
 * preferences. It then initialises the JMessage and JPush SDKs, the location service, the
 * vibrator, the map SDK and analytics, and hands the bundled area database to the city helper. It
 * also holds the two server base addresses and a static flag that picks between them; the URL
 * getters read that flag on each call. Static keys and request/result codes are shared across
 * screens for intents and activity results.
 */
package androidapp.jellal.nuanxingnew.app;

import android.app.Service;
import android.content.SharedPreferences;
import android.os.Vibrator;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.receiver.NotificationClickEventReceiver;
import androidapp.jellal.nuanxingnew.utils.CityDataHelper;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;
import com.baidu.mapapi.SDKInitializer;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication
        extends Application {
    /**
     * Public and mutable; setPicturePath replaces it with a per-appKey directory.
     */
    public static String PICTURE_DIR = "sdcard/NX/pictures/";
    public static String FILE_DIR = "sdcard/NX/recvFiles/";
    public static String IMGHEAD = "http://server-a.example:8081";
    public static String IMGHEAD2 = "http://server-b.example:8081";

    /**
     * Static initialisers run in textual order, and serverIPFlag still has its default false here.
     * So both URLs resolve against IMGHEAD and do not follow later setServerIPFlag calls, unlike
     * the matching getters below.
     */
    public static String AVARLURL = (getServerIPFlag() ? IMGHEAD2 : IMGHEAD) + "/uploadPersonageImgae.action";
    public static String ORDER_URL = (getServerIPFlag() ? IMGHEAD2 : IMGHEAD) + "/uploadOrderImage.action";

    private UserInfo myInfo;
    /**
     * Assigned in onCreate; setPicturePath reads it, so it must not be called earlier.
     */
    private static SharedPreferences sharedPreferences;
    private static final String JCHAT_CONFIGS = "JChat_configs";
    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Intent caller
     */
    public static final String POSITION = "position";
    public static final String CONV_TITLE = "convTitle";
    public static final String GROUP_ID = "groupId";
    public static final String GROUP_NAME = "groupName";
    public static final String MEMBERS_COUNT = "membersCount";
    public static final String DRAFT = "draft";

    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final String MsgIDs = "msgIDs";
    public static final String DELETE_MODE = "deleteMode";
    public static final String NOTENAME = "notename";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR = "avatar";
    public static final String SIGNATURE = "signature";
    public static final String GENDER = "gender";
    public static final String REGION = "region";
    public static final String NAME = "name";
    public static final String STATUS = "status";

    /**
     * Message Event
     */
    public static final int ON_GROUP_EVENT = 3004;
    /**
     * Activity requestCode, resultCode
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 4;
    /**
     * Each request code pairs with the result code a target screen returns, so values within each
     * kind must stay distinct for onActivityResult to tell them apart.
     */
    public static final int REQUEST_CODE_SELECT_PICTURE = 6;
    public static final int RESULT_CODE_SELECT_PICTURE = 8;
    public static final int REQUEST_CODE_SELECT_ALBUM = 10;
    public static final int RESULT_CODE_SELECT_ALBUM = 11;
    public static final int REQUEST_CODE_BROWSER_PICTURE = 12;
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;
    public static final int REQUEST_CODE_CHAT_DETAIL = 14;
    public static final int RESULT_CODE_CHAT_DETAIL = 15;
    public static final int REQUEST_CODE_FRIEND_INFO = 16;
    public static final int RESULT_CODE_FRIEND_INFO = 17;
    public static final int REQUEST_CODE_CROP_PICTURE = 18;
    public static final int REQUEST_CODE_ME_INFO = 19;
    public static final int RESULT_CODE_ME_INFO = 20;
    public static final int REQUEST_CODE_ALL_MEMBER = 21;
    public static final int RESULT_CODE_ALL_MEMBER = 22;
    public static final int RESULT_CODE_SELECT_FRIEND = 23;
    public static final int REQUEST_CODE_SEND_LOCATION = 24;
    public static final int RESULT_CODE_SEND_LOCATION = 25;
    public static final int REQUEST_CODE_SEND_FILE = 26;
    public static final int RESULT_CODE_SEND_FILE = 27;
    public static final int REQUEST_CODE_EDIT_NOTENAME = 28;
    public static final int RESULT_CODE_EDIT_NOTENAME = 29;
    private CityDataHelper dataHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loaded first so the static helpers that read it work as soon as onCreate has run.
        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(this);
        // Cookies are kept in memory and persisted to shared preferences, so sessions survive
        // process restarts.
        ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(getApplicationContext()));
        // Each limit is 10000 ms, i.e. 10 seconds, for connecting, reading and writing.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .cookieJar(cookieJar)
                .build();
        // Must run before any OkHttpUtils request so they all use this client and cookie jar.
        OkHttpUtils.initClient(okHttpClient);
        JMessageClient.init(getApplicationContext());
        // 1: 默认通知模式, 2: 另一种通知模式
        if (SharedPreferencedUtils.getNoTifyVoice(SharedPreferencedUtils.getPrivateInstance(getApplicationContext())) == 1) {
            JMessageClient.setNotificationMode(1);
        } else {
            JMessageClient.setNotificationMode(2);
        }
        new NotificationClickEventReceiver(getApplicationContext());
        // JPush debug logging is turned off before the SDK is initialised.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        locationService = new LocationService(this.getApplicationContext());
        mVibrator = (Vibrator) this.getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
        // Initialised with the application context so the map SDK never holds a reference to an
        // activity.
        SDKInitializer.initialize(this.getApplicationContext());
        dataHelper = CityDataHelper.getInstance(this);
        // Opens the bundled raw area data and passes the stream to the helper together with the
        // database name and directory.
        InputStream in = getResources().openRawResource(R.raw.sh_area);
        dataHelper.copyFile(in, CityDataHelper.DATABASE_NAME, CityDataHelper.DATABASES_DIR);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static void setPicturePath(
            String appKey) {
        // Writes the app key only when it changed; the cached value must not be null or equals
        // throws. For example, appKey "abc" gives "sdcard/NX/pictures/abc/".
        if (!SharedPreferencedUtils.getCachedAppKey(sharedPreferences).equals(appKey)) {
            SharedPreferencedUtils.setCachedAppKey(sharedPreferences, appKey);
        }
        PICTURE_DIR = "sdcard/NX/pictures/" + appKey + "/";
    }

    public static androidapp.jellal.nuanxingnew.bean.UserInfo getUserEntry() {
        // Requires a logged-in messaging user, because getMyInfo() is dereferenced directly.
        return androidapp.jellal.nuanxingnew.bean.UserInfo.getUser(JMessageClient.getMyInfo()
                .getUserName(), JMessageClient.getMyInfo()
                .getAppKey());
    }

    /**
     * Public and writable directly as well as through setServerIPFlag; the URL getters read it at
     * call time.
     */
    public static boolean serverIPFlag = false;

    // true 时使用 IMGHEAD2, 否则使用 IMGHEAD
    public static boolean getServerIPFlag() {
        return serverIPFlag;
    }

    //重新配置环境 ip
    public static void setServerIPFlag(boolean isFlag) {
        serverIPFlag = isFlag;
    }

    /**
     * <p>Title: getServerIP</p>
     * <p>Description: 得到服务器ip地址</p>
     *
     * @return
     */
    public static String getServerIP() {
        // With the flag false this yields IMGHEAD + "/ssbchannel.action"; with it true, IMGHEAD2
        // is used.
        return (getServerIPFlag() ? IMGHEAD2 : IMGHEAD) + "/ssbchannel.action";
    }

    /**
     * <p>Title: getPersonalImageUploadUrl</p>
     * <p>Description: 得到上传头像的地址</p>
     *
     * @return
     */
    public static String getPersonalImageUploadUrl() {
        return (getServerIPFlag() ? IMGHEAD2 : IMGHEAD) + "/uploadPersonageImgae.action";
    }

    /**
     * <p>Title: getOrderImageUploadUrl</p>
     * <p>Description: 得到上传订单图片的地址</p>
     *
     * @return
     */
    public static String getOrderImageUploadUrl() {
        return (getServerIPFlag() ? IMGHEAD2 : IMGHEAD) + "/uploadOrderImage.action";
    }

    /**
     * <p>Title: getServerRoot</p>
     * <p>Description: 得到服务器根地址</p>
     *
     * @return
     */
    public static String getServerRoot() {
        return (getServerIPFlag() ? IMGHEAD2 : IMGHEAD);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // The platform does not call onTerminate on real devices, so this disposal cannot be
        // relied on there.
        ActiveAndroid.dispose();
    }
}
