/*
 * Walks the login, registration, password reset, country choice and sign-out screens through
 * AppDriver, against a server replacement whose sent SMS codes the tests read back with lastCode.
 * Most tests start from Home through loginScreen, which keeps Home in a field so a later step can
 * hand it a result or return to it. The account helper creates the user on the server first.
 * Because Robolectric does not deliver activity results by itself, tests pass each finished
 * screen's result to its caller and point driver.current back at it. Server state is checked by
 * posting taskType 5 with phone and password and comparing the answer code.
 */
package androidapp.jellal.nuanxingnew.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.emergenrcyhelp.CommonHelpActivity;
import androidapp.jellal.nuanxingnew.home.HomeActivity;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;

import cn.jpush.im.android.api.JMessageClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static androidapp.jellal.nuanxingnew.AppDriver.code;
import static androidapp.jellal.nuanxingnew.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private AppDriver driver;
    /**
     * Set by loginScreen or by the other-device test. It receives the login result and is the
     * screen to return to.
     */
    private Activity home;
    /**
     * JUnit makes a new instance per test, so each test gets a fresh number; registration relies
     * on that number being unregistered.
     */
    private final String phone = AppDriver.newPhone();

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @Test
    public void chooseCountryFromServerList() {
        loginScreen(R.id.tab3);
        driver.click(R.id.tv_register);
        driver.follow();
        Activity register = driver.current;
        driver.click(R.id.tv_choose);
        Intent request = driver.awaitStarted(5000);
        Activity chooser = driver.show(request);
        // The list fills from the server asynchronously, so the test waits for all 6 entries
        // before searching.
        driver.until(() -> countries().getAdapter().getItemCount() == 6);
        // Search matches pinyin as well as Chinese: "zhongguo" leaves 3 of 6, an empty query
        // restores all 6, and "泰" leaves 1.
        search("zhongguo");
        assertEquals(3, countries().getAdapter().getItemCount());
        search("");
        assertEquals(6, countries().getAdapter().getItemCount());
        search("泰");
        assertEquals(1, countries().getAdapter().getItemCount());
        // Clicking the only row sets the chooser's result, which is then handed to the register
        // screen. The label shows the name, two spaces and the dialling code.
        countries().getChildAt(0).performClick();
        shadowOf(register).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        driver.current = register;
        assertEquals("泰国  +66", driver.text(R.id.tv_choose));
    }

    @Test
    public void registerWithSmsCodeThenSetPassword() throws Exception {
        loginScreen(R.id.tab3);
        driver.click(R.id.tv_register);
        driver.follow();
        chooseChina(R.id.tv_choose);
        driver.type(R.id.et_phone, phone);
        driver.click(R.id.tv_send);
        // The server replacement sends the code, so the test waits for it and types it back.
        driver.until(() -> driver.server.lastCode(phone) != null);
        driver.type(R.id.et_num, driver.server.lastCode(phone));
        driver.click(R.id.tv_login);
        driver.follow();
        assertTrue(driver.current instanceof SetPwdActivity);
        driver.type(R.id.et_pwd, "secret1");
        // A mismatched confirmation is refused with a toast, and the screen stays open.
        driver.type(R.id.et_ensure_pwd, "secret2");
        driver.click(R.id.tv_ensure);
        assertEquals(driver.current.getString(R.string.login_pwd_wrong), AppDriver.toast());
        driver.type(R.id.et_ensure_pwd, "secret1");
        driver.click(R.id.tv_ensure);
        driver.until(() -> driver.current.isFinishing());
        // The server accepts the phone and secret1 afterwards, so the password set on screen was
        // stored.
        assertEquals("10000", code(post("taskType", "5", "username", phone, "password", "secret1", "token", "t")));
    }

    @Test
    public void loginStoresUserAndReturnsToCaller() throws Exception {
        String uid = account("secret1");
        loginScreen(R.id.cu_help);
        // The Intent that started the login screen, needed to hand its result back to Home.
        Intent request = driver.current.getIntent();
        login("secret1");
        driver.until(() -> driver.current.isFinishing());
        SharedPreferences prefs = SharedPreferencedUtils.getPrivateInstance(AppDriver.app());
        assertEquals(uid, SharedPreferencedUtils.getUID(prefs));
        assertEquals(phone, SharedPreferencedUtils.getUserName(prefs));
        assertEquals("secret1", SharedPreferencedUtils.getPassword(prefs));
        // The password is kept, but not under the plain "password" key.
        assertFalse(prefs.contains("password"));
        assertEquals("0", SharedPreferencedUtils.getCertification(prefs));
        // Logging in also signs the messaging client in under the phone number.
        assertEquals(phone, JMessageClient.getMyInfo().getUserName());
        // Given the login result, Home carries on to the screen the help button asked for.
        shadowOf(home).receiveResult(request, shadowOf(driver.current).getResultCode(), null);
        assertEquals(CommonHelpActivity.class.getName(), driver.awaitStarted(5000).getComponent().getClassName());
    }

    @Test
    public void loginAfterSigningOutOpensHome() throws Exception {
        account("secret1");
        loginScreen(R.id.tab3);
        login("secret1");
        driver.until(() -> driver.current.isFinishing());
        driver.current = home;
        driver.click(R.id.tab3);
        // Signing out from settings opens the login screen with type "2". Logging in from there
        // starts Home instead of returning a result.
        driver.click(R.id.ll_setting);
        driver.follow();
        driver.click(R.id.button_return_login);
        driver.follow();
        assertEquals("2", driver.current.getIntent().getStringExtra("type"));
        driver.click(R.id.tv_login);
        assertEquals(HomeActivity.class.getName(), driver.awaitStarted(5000).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSetsNewOne() throws Exception {
        account("oldpass1");
        loginScreen(R.id.tab3);
        driver.click(R.id.tv_forgot);
        driver.follow();
        driver.type(R.id.et_num, phone);
        driver.click(R.id.tv_send);
        driver.until(() -> driver.server.lastCode(phone) != null);
        driver.type(R.id.et_yzm, driver.server.lastCode(phone));
        driver.type(R.id.et_newpwd, "newpass1");
        driver.type(R.id.et_ensurepwd, "newpass1");
        driver.click(R.id.tv_login);
        driver.follow();
        // The reset screen opens login with the new password filled in; choosing the country and
        // typing the phone completes the login.
        assertEquals("newpass1", driver.text(R.id.et_pwd));
        chooseChina(R.id.tv_choose_country);
        driver.type(R.id.et_phone, phone);
        driver.click(R.id.tv_login);
        driver.until(() -> driver.current.isFinishing());
        // The old password no longer works after the reset.
        assertEquals("10073", code(post("taskType", "5", "username", phone, "password", "oldpass1", "token", "t")));
    }

    @Test
    public void loginOnAnotherDeviceSignsThisOneOut() throws Exception {
        account("secret1");
        home = driver.loginFromHome(driver.home(), phone, "secret1");
        // A login with another token stands for a second device. The tab clicks that follow lead
        // Home to show the sign-out dialog.
        post("taskType", "5", "username", phone, "password", "secret1", "token", "another-device");
        driver.click(R.id.tab1);
        driver.click(R.id.tab3);
        driver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.user_logout_dialog_message), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirming finishes Home and opens the login screen, and logging in again from there
        // starts a new Home.
        dialog.findViewById(R.id.mrr_sure).performClick();
        assertTrue(home.isFinishing());
        driver.follow();
        login("secret1");
        assertTrue(driver.follow() instanceof HomeActivity);
    }

    @Test
    public void registerRefusesWrongCodeAndRegisteredPhone() throws Exception {
        account("secret1");
        loginScreen(R.id.tab3);
        driver.click(R.id.tv_register);
        driver.follow();
        chooseChina(R.id.tv_choose);
        driver.type(R.id.et_phone, phone);
        // No code was sent for either phone. The registered number is refused on the button before
        // its code matters, and only the fresh number reaches the code check.
        driver.type(R.id.et_num, "123456");
        driver.click(R.id.tv_login);
        driver.until(() -> driver.text(R.id.tv_login).equals("该手机号已注册"));
        driver.type(R.id.et_phone, AppDriver.newPhone());
        driver.click(R.id.tv_login);
        driver.until(() -> driver.text(R.id.tv_login).equals("验证码错误"));
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyField() throws Exception {
        account("secret1");
        loginScreen(R.id.tab3);
        chooseChina(R.id.tv_choose_country);
        // The button's text before any request, kept to show that an empty password sends nothing.
        String idle = driver.text(R.id.tv_login);
        driver.type(R.id.et_phone, phone);
        driver.click(R.id.tv_login);
        assertEquals(driver.current.getString(R.string.login_pwd_hint), AppDriver.toast());
        assertEquals(idle, driver.text(R.id.tv_login));
        driver.type(R.id.et_pwd, "wrong12");
        driver.click(R.id.tv_login);
        driver.until(() -> "用户名或密码错误".equals(AppDriver.toast()));
        assertFalse(driver.current.isFinishing());
        // Swaps the first three digits for 199 to reach a number with no account.
        driver.type(R.id.et_phone, "199" + phone.substring(3));
        driver.click(R.id.tv_login);
        driver.until(() -> "用户不存在,请注册!".equals(AppDriver.toast()));
    }

    /** Splash, guide, Home, then the Home button that asks for a login. */
    private void loginScreen(int button) {
        home = driver.home();
        driver.click(button);
        driver.follow();
        // Every caller relies on the Home button opening SecondLoginActivity while logged out.
        assertTrue(driver.current instanceof SecondLoginActivity);
    }

    private void login(String password) {
        driver.login(phone, password);
    }

    private void chooseChina(int button) {
        driver.chooseChina(button);
    }

    private RecyclerView countries() {
        return driver.countries();
    }

    /**
     * Idles after typing so the filter has applied before the count is read.
     */
    private void search(String text) {
        driver.type(R.id.et_search, text);
        driver.idle();
    }

    /**
     * Creates the account on the server for this test's phone and returns its uid.
     */
    private String account(String password) throws IOException {
        return driver.account(phone, password);
    }
}
