/*
 * Robolectric tests start from the app's launch and cover another user's profile opened from an
 * order, editing one's own profile with a reload, real-name verification needed before helping,
 * the checks the verification screen makes, its behaviour offline, and the authentication screens.
 * DeviceImageDecoder is set as a shadow for every test. Accounts and orders are set up through
 * driver.account and direct posts: publish() creates an order and credits its price, and upload()
 * sends album photos. The screens are then reached with loginFromMineTab() and driven with
 * choose() and driver.pickImage.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.DeviceImageDecoder;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.authentication.AuthenticationActivity;
import androidapp.jellal.nuanxingnew.authentication.AuthenticationResultActivity;
import androidapp.jellal.nuanxingnew.chatting.ChatActivity;
import androidapp.jellal.nuanxingnew.home.OrderDetailActivity;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;
import androidapp.jellal.nuanxingnew.view.CircleImageView;
import androidapp.jellal.nuanxingnew.view.NumberPickerView;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.UnknownHostException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static androidapp.jellal.nuanxingnew.AppDriver.code;
import static androidapp.jellal.nuanxingnew.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles, editing one's own, and real-name verification, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceImageDecoder.class)
public class ProfileTest {
    /**
     * A new driver for each test, built in setUp.
     */
    private AppDriver driver;
    /**
     * A new location for each test, set as the device's position in setUp; publish() puts orders
     * at this longitude and at a given latitude.
     */
    private final double[] here = AppDriver.newPlace();

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        AppDriver.locate(here[0], here[1], "中国", "昆明市");
    }

    @Test
    public void anotherUsersProfileFromAnOrder() throws Exception {
        String phone = AppDriver.newPhone();
        String publisher = driver.account(phone, "secret1");
        // The name, gender and real name set here are what the profile shows: 老王, the boy icon and
        // the wd_ysm icon.
        assertEquals("10000", code(post("taskType", "11", "uid", publisher, "token", "t", "username", "老王", "gender", "男")));
        assertEquals("10000", code(post("taskType", "9", "uid", publisher, "token", "t", "realname", "王五",
                "identificationNumber", "11010519491231002X")));
        // Three album photos in order; the browser's paths are later expected to end with
        // "-p0.jpg", "-p1.jpg" and "-p2.jpg" in that order.
        for (String name : new String[]{"p0.jpg", "p1.jpg", "p2.jpg"}) upload(publisher, name);
        // The order is placed at this location, so the viewer's home list holds this order alone.
        publish(publisher, here[0]);
        String viewer = AppDriver.newPhone();
        driver.account(viewer, "secret1");
        loginFromMineTab(viewer);
        driver.click(R.id.tab1);
        RecyclerView list = (RecyclerView) driver.current.findViewById(R.id.recyclerview);
        driver.until(() -> list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).performClick();
        driver.follow();
        driver.until(() -> driver.text(R.id.tv_order_title).equals("帮我搬家"));
        driver.click(R.id.iv_head);
        Activity profile = driver.follow();
        driver.until(() -> driver.text(R.id.tv_nick).equals("老王"));
        // The publisher has one order and has helped on none.
        assertEquals("1", driver.text(R.id.tv_forhelpnum));
        assertEquals("0", driver.text(R.id.tv_helpnum));
        assertEquals(R.mipmap.grzx_boy, driver.picture(R.id.iv_sex));
        assertEquals(R.mipmap.wd_ysm, driver.picture(R.id.iv_rule_icon));
        // set_info is hidden on another user's profile and shown on one's own, as the next test
        // uses.
        assertEquals(View.GONE, profile.findViewById(R.id.set_info).getVisibility());

        ((RecyclerView) profile.findViewById(R.id.recyclerview_xc)).getChildAt(1).performClick();
        // Opened by a click on the second album photo, the browser starts at index 1, and its
        // pager shows page 1.
        Intent browse = driver.awaitStarted(5000);
        assertEquals(1, browse.getIntExtra("index", 0));
        List<String> paths = browse.getStringArrayListExtra("path");
        for (int i = 0; i < 3; i++) assertTrue(paths.get(i), paths.get(i).endsWith("-p" + i + ".jpg"));
        driver.show(browse);
        assertEquals(1, ((ViewPager) driver.current.findViewById(R.id.img_browser_viewpager)).getCurrentItem());
        // current is reset because the browser screen was shown over the profile.
        driver.current = profile;

        driver.click(R.id.ll_call);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The call dialog shows the publisher's phone, and confirming it starts ACTION_DIAL with
        // "tel:" plus that number.
        assertEquals(phone, ((TextView) dialog.findViewById(R.id.tv_deilphone)).getText().toString());
        dialog.findViewById(R.id.mrr_sure).performClick();
        Intent dial = driver.awaitStarted(5000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());

        driver.click(R.id.ll_talk);
        Intent talk = driver.awaitStarted(5000);
        assertEquals(ChatActivity.class.getName(), talk.getComponent().getClassName());
        // The chat target is the publisher's phone number, and the chat screen's title is their
        // name.
        assertEquals(phone, talk.getStringExtra(MyApplication.TARGET_ID));
        driver.show(talk);
        assertEquals("老王", driver.text(R.id.tv_title));
    }

    @Test
    public void editOwnProfileAndSeeItAfterAReload() throws Exception {
        String phone = AppDriver.newPhone();
        driver.account(phone, "secret1");
        // Provides the image that pickImage returns for the avatar and the album photo.
        AppDriver.galleryImage("me.png");
        loginFromMineTab(phone);
        driver.click(R.id.ll_info);
        Activity profile = driver.follow();
        assertEquals(View.GONE, profile.findViewById(R.id.ll_type).getVisibility());
        driver.click(R.id.set_info);
        Activity settings = driver.follow();
        // A new account has no nickname and shows this placeholder until the screen has loaded.
        driver.until(() -> driver.text(R.id.tv_nick_name).equals("未设置请先设置"));

        driver.click(R.id.button_real_nick);
        Intent request = driver.awaitStarted(5000);
        Activity nick = driver.show(request);
        driver.type(R.id.et_name, "小明");
        driver.click(R.id.tv_save);
        // The nickname screen's result is passed to settings by hand, as Robolectric does not
        // deliver it.
        shadowOf(settings).receiveResult(request, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        driver.current = settings;
        // Wheel entry 29 comes back as age "30", and sex entry 1 comes back as "女".
        choose(R.id.button_real_old, 29);
        choose(R.id.button_real_sex, 1);
        assertEquals("小明", driver.text(R.id.tv_nick_name));
        driver.click(R.id.button_sure_real);
        // The save button's own text changes to 修改成功 once the server accepts.
        driver.until(() -> driver.text(R.id.button_sure_real).equals("修改成功"));

        driver.pickImage(settings.findViewById(R.id.button_real_icon));
        driver.until(() -> "头像修改成功!".equals(AppDriver.toast()));
        // Changing the avatar also sets the chat client's avatar file.
        assertNotNull(JMessageClient.getMyInfo().getAvatarFile());
        driver.pickImage(album().getChildAt(0));
        driver.until(() -> "图片上传成功!".equals(AppDriver.toast()));

        // Going back and opening set_info again builds a new settings screen, so the values below
        // come from a reload.
        driver.click(R.id.iv_back);
        driver.current = profile;
        driver.click(R.id.set_info);
        driver.follow();
        driver.until(() -> driver.text(R.id.tv_nick_name).equals("小明"));
        assertEquals("30", driver.text(R.id.tv_years_old));
        assertEquals("女", driver.text(R.id.tv_sex));
        driver.until(() -> ((CircleImageView) driver.current.findViewById(R.id.cv_cicle)).getDrawable() != null);
        // Only the first album cell, the one picked, shows its image; the second stays hidden.
        driver.until(() -> album().getChildAt(0).findViewById(R.id.iv_image_bg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, album().getChildAt(1).findViewById(R.id.iv_image_bg).getVisibility());
    }

    @Test
    public void realNameVerificationBeforeHelping() throws Exception {
        publish(driver.account(AppDriver.newPhone(), "secret1"), here[0]);
        String phone = AppDriver.newPhone();
        String uid = driver.account(phone, "secret1");
        assertEquals("10000", code(post("taskType", "11", "uid", uid, "token", "t", "username", "小李")));
        // The user's own order is 3 degrees of latitude away, so the home list holds only the
        // other account's order.
        String own = publish(uid, here[0] + 3);
        AppDriver.galleryImage("id.png");
        Activity home = loginFromMineTab(phone);
        // The mine tab shows the unverified state before verification.
        driver.until(() -> mineState(home).equals("未实名认证"));
        driver.click(R.id.tab1);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerview);
        driver.until(() -> list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).performClick();
        Activity detail = driver.follow();
        driver.until(() -> driver.text(R.id.tv_order_title).equals("帮我搬家"));
        driver.click(R.id.tv_help);
        // Confirming the dialog opened by the help button opens the verification screen, prefilled
        // with the nickname set above.
        ShadowDialog.getLatestDialog().findViewById(R.id.mrr_sure).performClick();
        Activity verify = driver.follow();
        driver.until(() -> driver.text(R.id.tv_nick_name).equals("小李"));

        driver.pickImage(verify.findViewById(R.id.button_real_icon));
        driver.until(() -> "头像修改成功!".equals(AppDriver.toast()));
        // Entry 0 of the card wheel is paired with the name and ID number typed next.
        choose(R.id.button_real_card, 0);
        driver.type(R.id.et_name, "李明");
        driver.type(R.id.et_id_card, "11010519491231002X");
        driver.click(R.id.button_sure_real);
        driver.follow();
        assertEquals("认证成功", driver.text(R.id.tv_title));
        driver.click(R.id.button_real_result);
        // The result screen's button finishes it, which returns to the order detail.
        assertTrue(driver.current.isFinishing());

        driver.current = detail;
        driver.click(R.id.tv_help);
        driver.until(() -> "申请成功,请等待求助者确认".equals(AppDriver.toast()));
        driver.current = home;
        driver.click(R.id.tab3);
        driver.until(() -> mineState(home).equals("已实名认证"));
        // The user's own order, opened directly, shows the owner as verified.
        driver.show(new Intent(home, OrderDetailActivity.class).putExtra("args0", own).putExtra("args1", "normal"));
        driver.until(() -> driver.text(R.id.tv_rz).equals("已实名认证"));
    }

    @Test
    public void wrongNamesAndIdNumbersAreRefusedOnTheScreen() throws Exception {
        String phone = AppDriver.newPhone();
        String uid = driver.account(phone, "secret1");
        assertEquals("10000", code(post("taskType", "11", "uid", uid, "token", "t", "username", "小赵")));
        Activity home = loginFromMineTab(phone);
        driver.show(new Intent(home, RealNameAcitivity.class));
        driver.until(() -> driver.text(R.id.tv_nick_name).equals("小赵"));
        driver.click(R.id.button_sure_real);
        // Submitting with nothing filled in is refused with this toast before any other check
        // runs.
        assertEquals("没有要修改写信息", AppDriver.toast());
        choose(R.id.button_real_card, 0);
        // Each row holds a name, an ID number and the toast expected for it; every row is refused.
        String[][] refused = {{"Zhao", "11010519491231002X", "真实姓名必须是汉字"},
                {"赵钱孙李周", "11010519491231002X", "真实姓名长度最多4个汉字"},
                {"赵六", "11010519491231002", "身份证号码长度应该为15位或18位"},
                {"赵六", "1101051949123100AX", "身份证15位号码都应为数字;18位号码除最后一位外,都应为数字"},
                {"赵六", "110105194913310027", "身份证校验错误"},
                {"赵六", "990105194912310021", "身份证地区编码错误"},
                {"赵六", "110105194912310021", "身份证无效,不是合法的身份证号码"}};
        for (String[] entry : refused) {
            driver.type(R.id.et_name, entry[0]);
            driver.type(R.id.et_id_card, entry[1]);
            driver.click(R.id.button_sure_real);
            assertEquals(entry[2], AppDriver.toast());
        }
        // Entry 1 of the card wheel is checked with its own rule and refused with the passport
        // toast.
        choose(R.id.button_real_card, 1);
        driver.click(R.id.button_sure_real);
        assertEquals("护照号码不正确!", AppDriver.toast());
        // A null after 500 ms means none of the submits opened a result screen.
        assertNull(driver.awaitStarted(500));
    }

    @Test
    public void verificationScreenOpenedOfflineShowsNoResult() throws Exception {
        String phone = AppDriver.newPhone();
        driver.account(phone, "secret1");
        Activity home = loginFromMineTab(phone);
        // the device loses its network: no server name resolves
        OkHttpUtils.initClient(new OkHttpClient.Builder().dns(host -> {
            throw new UnknownHostException(host);
        }).build());
        driver.show(new Intent(home, RealNameAcitivity.class));
        // No screen is started within 1 s, and the button keeps its initial text.
        assertNull(driver.awaitStarted(1000));
        assertEquals("提交", driver.text(R.id.button_sure_real));
    }

    @Test
    public void authenticationScreensLeadToLogin() {
        driver.show(new Intent(AppDriver.app(), AuthenticationActivity.class));
        assertEquals("实名认证", driver.text(R.id.tv_title));
        driver.click(R.id.tv_skip);
        assertEquals(SecondLoginActivity.class.getName(), driver.awaitStarted(5000).getComponent().getClassName());
        driver.click(R.id.tv_commit);
        driver.follow();
        assertTrue(driver.current instanceof AuthenticationResultActivity);
        driver.click(R.id.tv_sure);
        assertEquals(SecondLoginActivity.class.getName(), driver.awaitStarted(5000).getComponent().getClassName());
    }

    /** Home, then the mine tab's login; back on Home logged in, on the mine tab. */
    private Activity loginFromMineTab(String phone) {
        return driver.loginFromHome(driver.home(), phone, "secret1");
    }

    /** Opens the screen's wheel dialog with the button and confirms the given entry. */
    private void choose(int button, int entry) {
        driver.click(button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPickerView) dialog.findViewById(R.id.pikcer)).setValue(entry);
        dialog.findViewById(R.id.sure).performClick();
    }

    /** The verification state the mine tab shows. */
    private static String mineState(Activity home) {
        return ((TextView) home.findViewById(R.id.ll_info).findViewById(R.id.tv_rz)).getText().toString();
    }

    /**
     * Reads from the current screen, so current must be a screen that has recyclerview_xc.
     */
    private RecyclerView album() {
        return (RecyclerView) driver.current.findViewById(R.id.recyclerview_xc);
    }

    /** An album photo of the user's, sent from another device. */
    private static void upload(String uid, String name) throws Exception {
        // The uid and file name go in the query string, and three bytes are sent as JPEG; the
        // reply must carry code "10000".
        Request request = new Request.Builder().url(MyApplication.getPersonalImageUploadUrl() + "?token=t&type=picture&uid=" + uid + "&fileName=" + name)
                .post(RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals("10000", code(JSON.parseObject(response.body().string())));
        }
    }

    /** A paid order of the user's at the given latitude; returns its id. */
    private String publish(String uid, double latitude) throws Exception {
        // A time-based id; the same string is used as the order number in the post below.
        String orderId = "P" + System.nanoTime();
        assertEquals("10000", code(post("taskType", "30", "uid", uid, "token", "t", "orderId", orderId, "title", "帮我搬家",
                "price", "25", "latitude", String.valueOf(latitude), "longitude", String.valueOf(here[1]))));
        // The credit of 25 equals the order's price and comes before the post that names the
        // order, which must then return "10000".
        driver.server.credit(uid, "25");
        assertEquals("10000", code(post("taskType", "58", "uid", uid, "token", "t", "orderNumber", orderId)));
        return orderId;
    }
}
