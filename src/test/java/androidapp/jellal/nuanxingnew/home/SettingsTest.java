/*
 * Robolectric tests drive the app from its launch through sign-in to the settings screen, then
 * check notification sound, no-disturb, cache clearing, the info pages, logout, the version check
 * and the service centre. Each test gets a new AppDriver, and setUp sets the driver's server to
 * the installed version code so a version check stays silent unless a test raises it. The helpers
 * chain: settings() calls signIn(), which calls loginScreen() and then login(). loginScreen()
 * first creates the account over HTTP through account() and post(), and stores the Home activity
 * in the home field so signIn() can return to it.
 */
package androidapp.jellal.nuanxingnew.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.mine.AboutOurActivity;
import androidapp.jellal.nuanxingnew.mine.ContractUsActivity;
import androidapp.jellal.nuanxingnew.mine.ServiceCenterActivity;
import androidapp.jellal.nuanxingnew.mine.UserRulerActivity;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.version.DownLoadAPKActivity;
import androidapp.jellal.nuanxingnew.version.InstallAPKActivity;
import androidapp.jellal.nuanxingnew.version.VersionUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.IntegerCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, the version check and the service centre from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * One driver per test, built fresh in setUp; its current activity is what click, text and
     * follow act on, so tests reassign it when they return to an earlier screen.
     */
    private AppDriver driver;
    /**
     * Set by loginScreen() so that signIn() can return to Home once the login screen has finished.
     */
    private Activity home;
    private SharedPreferences prefs;
    /**
     * Each test instance gets its own number: "137" plus the last eight digits of
     * System.nanoTime() / 1000, zero-padded. For example, 1234567890123 % 100000000 = 67890123,
     * which gives "13767890123".
     */
    private final String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000L);

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device, where updates are kept
        // FileProvider keeps its roots for the process; each test here has storage of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Sets the server to the installed version code with an empty description, so the check
        // run by signIn() and sameVersionIsUpToDate find nothing newer.
        driver.server.setVersion(VersionUtils.getVersionCode(AppDriver.app()), "");
        // The app's private preferences, which the assertions read after each click.
        prefs = SharedPreferencedUtils.getPrivateInstance(AppDriver.app());
    }

    /**
     * One click on the sound switch turns it off, and a second click turns it back on; both the
     * stored preference and the chat client's notification mode follow the switch.
     */
    @Test
    public void notificationSoundTurnsOffAndOn() throws Exception {
        settings();
        driver.click(R.id.iv_messge_clound);
        // After the first click the preference holds 0 and the chat client's mode is 2; the second
        // click restores 1 and 1.
        assertEquals(0, SharedPreferencedUtils.getNoTifyVoice(prefs));
        assertEquals(2, JMessageClient.getNotificationMode());
        assertEquals(R.mipmap.sz_close, driver.picture(R.id.iv_messge_clound));
        driver.click(R.id.iv_messge_clound);
        assertEquals(1, SharedPreferencedUtils.getNoTifyVoice(prefs));
        assertEquals(1, JMessageClient.getNotificationMode());
        assertEquals(R.mipmap.sz_open, driver.picture(R.id.iv_messge_clound));
    }

    /**
     * No-disturb is set through the chat client asynchronously, so the test waits for the result
     * before reading the preference and the icon.
     */
    @Test
    public void noDisturbIsSetOnTheChatService() throws Exception {
        settings();
        assertEquals(R.mipmap.sz_open, driver.picture(R.id.iv_accept_clound));
        driver.click(R.id.iv_accept_clound);
        // The switch changes only after the chat service answers, so the test waits for the toast
        // before asserting.
        driver.until(() -> "设置成功".equals(AppDriver.toast()));
        // noDisturb() asks the chat client for the global value that the first click set.
        assertEquals(1, noDisturb());
        assertTrue(SharedPreferencedUtils.getNoDisturbGlobal(prefs));
        assertEquals(R.mipmap.sz_close, driver.picture(R.id.iv_accept_clound));
        driver.click(R.id.iv_accept_clound);
        // Switching back shows no toast that the test waits on, so it polls the chat client until
        // the value reads 0.
        driver.until(() -> noDisturb() == 0);
        assertFalse(SharedPreferencedUtils.getNoDisturbGlobal(prefs));
        assertEquals(R.mipmap.sz_open, driver.picture(R.id.iv_accept_clound));
    }

    /**
     * The cache label is worked out from the cache directory before clearing; clearing removes the
     * file and the chat conversations alike.
     */
    @Test
    public void cacheSizeShownThenClearedWithConversations() throws Exception {
        File cached = new File(AppDriver.app().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 512 * 1024 = 1,572,864 bytes, which is 1.5 MiB and is shown as "(1.50M)".
            out.write(new byte[3 * 512 * 1024]);
        }
        signIn();
        // Creates one conversation so that clearing can be seen to empty the conversation list.
        JMessageClient.getSingleConversation("13900000000", null);
        driver.click(R.id.ll_setting);
        driver.follow();
        assertEquals("(1.50M)", driver.text(R.id.tv_huancun_num));
        driver.click(R.id.ll_clear_huancun);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only confirming the dialog clears; afterwards the label reads "(0M)", the file is gone
        // and no conversations remain.
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("(0M)", driver.text(R.id.tv_huancun_num));
        assertFalse(cached.exists());
        assertTrue(JMessageClient.getConversationList().isEmpty());
    }

    @Test
    public void aboutContactAndRulesOpenFromSettings() throws Exception {
        // Kept so the test can return to settings after each page opens.
        Activity settings = settings();
        assertEquals("当前版本：1.0", driver.text(R.id.tv_code));
        driver.click(R.id.ll_about_our);
        assertTrue(driver.follow() instanceof AboutOurActivity);
        assertEquals("V1.0", driver.text(R.id.tv_version_code));
        // follow() moved current to the opened page, so it is reset to settings so the next click
        // finds its row.
        driver.current = settings;
        driver.click(R.id.ll_contract_our);
        assertTrue(driver.follow() instanceof ContractUsActivity);
        assertEquals("联系我们", driver.text(R.id.tv_title));
        driver.current = settings;
        driver.click(R.id.ll_yinsi);
        assertTrue(driver.follow() instanceof UserRulerActivity);
        // The Robolectric WebView shadow records the last URL loaded, so the test checks which
        // page was loaded, not what was drawn.
        String page = shadowOf((WebView) driver.current.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/rule.html", page);
        // Opening the asset throws IOException if rule.html is not packaged, so this line fails
        // the test when the page is missing.
        AppDriver.app().getAssets().open("rule.html").close();
    }

    @Test
    public void logoutClearsUserAndChatLogin() throws Exception {
        settings();
        driver.click(R.id.button_return_login);
        assertTrue(driver.follow() instanceof SecondLoginActivity);
        // Logout empties the stored uid and certification and logs out of the chat client, whose
        // own info then reads null.
        assertEquals("", SharedPreferencedUtils.getUID(prefs));
        assertEquals("", SharedPreferencedUtils.getCertification(prefs));
        assertNull(JMessageClient.getMyInfo());
    }

    @Test
    public void newerVersionFromSettingsIsDownloadedAndHandedToInstaller() throws Exception {
        settings();
        // The server is set one version above the installed one, so the check offers a download.
        // For example, an installed code of 1 gives 2 and the text "版本号: V2.0 ...".
        int newer = VersionUtils.getVersionCode(AppDriver.app()) + 1;
        driver.server.setVersion(newer, "修复问题");
        driver.click(R.id.ll_check_version);
        // The first runService runs the version check started by the click; the second, after
        // confirming, runs the download.
        driver.runService();
        assertTrue(driver.follow() instanceof DownLoadAPKActivity);
        assertEquals("版本号: V" + newer + ".0 \r\n版本更新描述: 修复问题", driver.text(R.id.tv_content));
        driver.click(R.id.mrr_sure);
        driver.runService();
        // The download is expected at Jellal/<code>.apk on external storage, which setUp marks as
        // mounted.
        File apk = new File(Environment.getExternalStorageDirectory(), "Jellal/" + newer + ".apk");
        // Waits up to 10 s for the install intent, which is sent only after the download finishes.
        Intent install = driver.awaitStarted(10000);
        // The server sends 200 * 1024 = 204,800 bytes, and all of them must be written.
        assertEquals(200 * 1024, apk.length());
        assertInstaller(install, apk);
    }

    @Test
    public void downloadedVersionOffersInstallAfterLogin() throws Exception {
        int newer = VersionUtils.getVersionCode(AppDriver.app()) + 1;
        driver.server.setVersion(newer, "");
        File apk = new File(Environment.getExternalStorageDirectory(), "Jellal/" + newer + ".apk");
        // An empty file already at the download path makes the check after login offer install
        // instead of download.
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        loginScreen();
        driver.runService();
        assertTrue(driver.follow() instanceof InstallAPKActivity);
        // The empty description set above shows as "暂无".
        assertEquals("版本号: V" + newer + ".0 \r\n版本更新描述:暂无", driver.text(R.id.tv_content));
        driver.click(R.id.mrr_sure);
        assertInstaller(driver.awaitStarted(5000), apk);
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        settings();
        // Rules out a toast left over from signing in, so the wait below can only pass on the new
        // check.
        assertNotEquals("最新版本", AppDriver.toast());
        driver.click(R.id.ll_check_version);
        driver.runService();
        driver.until(() -> "最新版本".equals(AppDriver.toast()));
        // A null after 500 ms means no download or install screen was started.
        assertNull(driver.awaitStarted(500));
    }

    @Test
    public void serviceCentreShowsQuestionsAndAnswers() throws Exception {
        signIn();
        driver.click(R.id.ll_service);
        assertTrue(driver.follow() instanceof ServiceCenterActivity);
        ExpandableListView list = (ExpandableListView) driver.current.findViewById(R.id.ev_service);
        // The questions load asynchronously; the test waits until there are three groups.
        driver.until(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        assertTrue(driver.visibleTexts().contains("赏金什么时候结算?"));
        list.expandGroup(1);
        // Expanding only marks the group; idling lays out its two answer rows so visibleTexts can
        // see them.
        driver.idle();
        assertTrue(driver.visibleTexts().contains("求助者确认完成并评价后,赏金结算给帮助者。"));
        assertTrue(driver.visibleTexts().contains("结算后可在钱包中查看并提现。"));
    }

    /**
     * The installer intent must be ACTION_VIEW with the APK MIME type, carry a content URI under
     * the app's file provider with the "jellal" root plus the file name (2.apk becomes
     * .../jellal/2.apk), and grant read permission.
     */
    private static void assertInstaller(Intent intent, File apk) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://androidapp.jellal.nuanxingnew.fileProvider/jellal/" + apk.getName(), intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * The one-element array lets the anonymous callback store its result. -1 is returned if the
     * callback has not run by the time the main looper is idle; idling lets a callback posted
     * there run before the value is read.
     */
    private static int noDisturb() {
        int[] value = {-1};
        JMessageClient.getNoDisturbGlobal(new IntegerCallback() {
            @Override
            public void gotResult(int code, String message, Integer noDisturb) {
                value[0] = noDisturb;
            }
        });
        ShadowLooper.idleMainLooper();
        return value[0];
    }

    /** Signed in, the settings screen opened from Home's "mine" tab. */
    private Activity settings() throws IOException {
        signIn();
        driver.click(R.id.ll_setting);
        return driver.follow();
    }

    /** From the start: an account made over HTTP, the login screen's version check run (the same version: silent), logged in, Home's "mine" tab shown. */
    private void signIn() throws IOException {
        loginScreen();
        // Reaching the login screen starts a version-check service; waiting until it stops itself
        // keeps its work from overlapping the login.
        Service check = driver.runService();
        driver.until(() -> shadowOf(check).isStoppedBySelf());
        login();
        // The login screen has finished by now, so current goes back to the Home captured by
        // loginScreen(), and tab3 shows the mine tab logged in.
        driver.current = home;
        driver.click(R.id.tab3);
    }

    /** Splash, guide, Home, then the "mine" tab that asks for a login. */
    private void loginScreen() throws IOException {
        account();
        // The account must exist first, because login() signs in with this test's phone and
        // password.
        driver.launch(true);
        driver.follow();
        ((ViewPager) driver.current.findViewById(R.id.viewpager_yindao)).setCurrentItem(2);
        // The pager is set to its third page before the start button is clicked.
        driver.click(R.id.tv_start);
        home = driver.follow();
        driver.click(R.id.tab3);
        // Without a login, the mine tab leads to SecondLoginActivity.
        assertTrue(driver.follow() instanceof SecondLoginActivity);
    }

    /**
     * Picks the first country from the chooser, then types the phone and password; returns once
     * the login screen is finishing.
     */
    private void login() {
        Activity login = driver.current;
        driver.click(R.id.tv_choose_country);
        Intent request = driver.awaitStarted(5000);
        // The chooser is started for a result; Robolectric does not hand the result back by
        // itself, so receiveResult passes the chooser's result code and intent to the login
        // screen.
        Activity chooser = driver.show(request);
        RecyclerView countries = (RecyclerView) chooser.findViewById(R.id.id_recyclerview);
        // The country list fills asynchronously, so a row exists to click only after it loads.
        driver.until(() -> countries.getAdapter().getItemCount() > 0);
        countries.getChildAt(0).performClick();
        shadowOf(login).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        driver.current = login;
        driver.type(R.id.et_phone, phone);
        driver.type(R.id.et_pwd, "secret1");
        driver.click(R.id.tv_login);
        driver.until(() -> login.isFinishing());
    }

    /**
     * Three posts in a fixed order. The verification code for the second post is read with
     * lastCode after the first post; the uid from the second reply's body goes into the third,
     * which sets the password login() types.
     */
    private void account() throws IOException {
        post("taskType", "3", "phone", phone, "token", "t");
        String uid = post("taskType", "2", "phone", phone, "areaCode", "86", "country", "中国", "token", "t",
                "verificationCode", driver.server.lastCode(phone)).getJSONObject("body").getString("uid");
        post("taskType", "4", "uid", uid, "password", "secret1", "confirmPassword", "secret1", "token", "t");
    }

    /**
     * The arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException
     * at pairs[i + 1]. The form is posted synchronously to the server address, the reply body is
     * parsed as JSON, and the response is closed by try-with-resources.
     */
    private static JSONObject post(String... pairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        Request request = new Request.Builder().url(MyApplication.getServerIP()).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
