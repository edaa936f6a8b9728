/*
 * Drives the home screen under Robolectric against the backend that AppDriver talks to. Each test
 * first builds server state with driver.account, publish and raw post calls, then opens home, taps
 * views by id and waits with driver.until before asserting. setUp places the device at here before
 * every test, and orders are published at latitude offsets from that point, so distances and list
 * order are known in advance. The helpers at the end look views up in driver.current on every
 * call, so they follow whichever activity was last shown or followed.
 */
package androidapp.jellal.nuanxingnew.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.mine.HelpOrderActivity;
import androidapp.jellal.nuanxingnew.mine.PersonInfoActivity;
import androidapp.jellal.nuanxingnew.mine.RealNameAcitivity;
import androidapp.jellal.nuanxingnew.mine.ServiceCenterActivity;
import androidapp.jellal.nuanxingnew.mine.WalleyActivity;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;

import com.andview.refreshview.XRefreshView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import static androidapp.jellal.nuanxingnew.AppDriver.code;
import static androidapp.jellal.nuanxingnew.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen from the app's start: nearby orders, an order's detail and offering help, the tabs, the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private AppDriver driver;
    /**
     * Latitude and longitude pair. Only index 0 is varied when orders are published, and publish
     * always reuses index 1 as the longitude.
     */
    private final double[] here = AppDriver.newPlace();

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // Runs before every test so that each order's distance is measured from here.
        AppDriver.locate(here[0], here[1], "中国", "昆明市");
    }

    @Test
    public void nearbyOrdersNearestFirstTenAPage() throws Exception {
        String publisher = driver.account(AppDriver.newPhone(), "secret1");
        // Orders are published from 求助11 down to 求助0, 0.01 degrees of latitude apart, so the
        // nearest order is the newest. The first page starting at 求助0 therefore shows that the
        // list is sorted by distance, not by publish time.
        for (int i = 11; i >= 0; i--) publish(publisher, "求助" + i, here[0] + i * 0.01);
        // Three degrees away. It never shows up: the list stops at 12 rows even after a further
        // load more.
        publish(publisher, "远处的求助", here[0] + 3);
        driver.home();
        // The first page holds 10 of the 12 nearby orders.
        driver.until(() -> list().getAdapter().getItemCount() == 10);
        assertEquals(titles(0, 10), titles());
        // 求助0 was published exactly at here[0], so its distance reads 0.0km.
        assertEquals("距离0.0km", ((TextView) row(0).findViewById(R.id.tv_distance)).getText().toString());

        // Load more appends the last two orders, 求助10 and 求助11, which gives 12 rows in order.
        refreshView().notifyLoadMore();
        driver.until(() -> list().getAdapter().getItemCount() == 12);
        assertEquals(titles(0, 12), titles());
        refreshView().notifyLoadMore();
        // Nothing is left to load, so the test idles instead of waiting for a change and then
        // checks that the count stays 12.
        driver.idle();
        assertEquals(12, list().getAdapter().getItemCount());

        // A refresh drops back to the first page of 10 rather than keeping the 12 rows already
        // loaded.
        refreshView().startRefresh();
        driver.until(() -> list().getAdapter().getItemCount() == 10);
        assertEquals(titles(0, 10), titles());
    }

    @Test
    public void failedUnreadCheckLeavesTheNextPageAlone() throws Exception {
        String publisher = driver.account(AppDriver.newPhone(), "secret1");
        for (int i = 11; i >= 0; i--) publish(publisher, "求助" + i, here[0] + i * 0.01);
        String phone = AppDriver.newPhone();
        driver.account(phone, "secret1");
        Activity home = driver.home();
        driver.loginFromHome(home, phone, "secret1");
        // the device loses the unread check, and only it, from here on
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            // Any request whose URL carries taskType=62 fails with an IOException, and every other
            // request passes through. initClient swaps the client, so this applies only to calls
            // made from here on.
            if (chain.request().url().toString().contains("taskType=62")) throw new IOException("offline");
            return chain.proceed(chain.request());
        }).build());
        driver.click(R.id.tab1);
        driver.until(() -> list().getAdapter().getItemCount() == 10);
        refreshView().notifyLoadMore();
        driver.until(() -> list().getAdapter().getItemCount() == 12);
        // Leaving tab1 and coming back brings up a check that now fails. The next load more must
        // still end with exactly 求助0 to 求助11, with no rows repeated or lost.
        driver.click(R.id.tab3);
        driver.click(R.id.tab1);
        driver.idle();
        refreshView().notifyLoadMore();
        driver.idle();
        assertEquals(titles(0, 12), titles());
    }

    @Test
    public void emptyViewWithoutNearbyOrdersOrLocationPermission() {
        Activity home = driver.home();
        // With no unread state, iv_back shows sy_xx. Compare sy_tixing in the publisher test.
        assertEquals(R.mipmap.sy_xx, AppDriver.picture(home.findViewById(R.id.iv_back)));
        driver.until(() -> "暂无数据".equals(emptyText()));
        assertEquals(0, list().getAdapter().getItemCount());

        // With both location permissions denied, the same refresh ends with the location-failure
        // text and a toast instead of the no-data text.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        refreshView().startRefresh();
        driver.idle();
        assertEquals("定位失败", emptyText());
        assertEquals("请允许应用获取定位权限", AppDriver.toast());
    }

    @Test
    public void offerHelpFromTheListOnceAfterLoggingIn() throws Exception {
        String publisher = driver.account(AppDriver.newPhone(), "secret1");
        String orderId = publish(publisher, "帮我搬家", here[0]);
        String phone = AppDriver.newPhone();
        // The helper is verified under a name. unverifiedUserIsSentToVerification shows that
        // without this, tapping help opens a dialog instead.
        verify(driver.account(phone, "secret1"), "李四");
        driver.home();
        driver.until(() -> list().getAdapter().getItemCount() == 1);
        list().getChildAt(0).performClick();
        Activity detail = driver.follow();
        driver.until(() -> driver.text(R.id.tv_order_title).equals("帮我搬家"));
        assertEquals("¥25", driver.text(R.id.tv_order_price));

        // The user is not logged in yet, so this tap starts a login screen. The test shows it,
        // logs in, and driver.back returns to detail before the tap is repeated.
        driver.click(R.id.tv_help);
        Intent request = driver.awaitStarted(5000);
        driver.show(request);
        driver.login(phone, "secret1");
        driver.back(detail, request, driver.current);
        driver.click(R.id.tv_help);
        driver.until(() -> driver.text(R.id.tv_help).equals("已申请帮助"));
        assertEquals("申请成功,请等待求助者确认", AppDriver.toast());
        // A third tap on an order already applied for gives the already-applied toast rather than
        // a second application.
        driver.click(R.id.tv_help);
        driver.until(() -> "您已申请过帮助".equals(AppDriver.toast()));
        // The publisher's taskType 62 request, the same one the interceptor cuts off in
        // failedUnreadCheckLeavesTheNextPageAlone, now reports messageDisplay Yes.
        assertEquals("Yes", post("taskType", "62", "uid", publisher, "token", "t").getJSONObject("body").getString("messageDisplay"));
    }

    @Test
    public void offerOnAnOrderClosedMeanwhileSaysWhyAndCanBeTriedAgain() throws Exception {
        String publisher = driver.account(AppDriver.newPhone(), "secret1");
        String orderId = publish(publisher, "帮我挂号", here[0]);
        String phone = AppDriver.newPhone();
        verify(driver.account(phone, "secret1"), "周八");
        Activity home = driver.home();
        driver.loginFromHome(home, phone, "secret1");
        driver.click(R.id.tab1);
        driver.until(() -> list().getAdapter().getItemCount() == 1);
        list().getChildAt(0).performClick();
        driver.follow();
        driver.until(() -> driver.text(R.id.tv_order_title).equals("帮我挂号"));
        // The publisher's taskType 46 post is sent while the detail screen is already open, so the
        // screen still shows the order when help is tapped.
        assertEquals("10000", code(post("taskType", "46", "uid", publisher, "token", "t", "orderId", orderId)));
        driver.click(R.id.tv_help);
        driver.until(() -> "该订单已不能申请帮助".equals(AppDriver.toast()));
        // After the refusal toast, the help button stays clickable, so the user can try again.
        assertTrue(driver.current.findViewById(R.id.tv_help).isClickable());
    }

    @Test
    public void publisherSeesUnreadMarkAndNoHelpButtonOnOwnOrder() throws Exception {
        String phone = AppDriver.newPhone();
        String publisher = driver.account(phone, "secret1");
        String orderId = publish(publisher, "帮我取快递", here[0]);
        String helper = driver.account(AppDriver.newPhone(), "secret1");
        verify(helper, "王五");
        // The helper's post on the order is made before the publisher opens home, so the unread
        // mark is already waiting at login.
        assertEquals("10000", code(post("taskType", "33", "uid", helper, "token", "t", "orderId", orderId)));
        Activity home = driver.home();
        driver.loginFromHome(home, phone, "secret1");
        driver.click(R.id.tab1);
        // iv_back switches from sy_xx to sy_tixing once there is something unread.
        driver.until(() -> AppDriver.picture(home.findViewById(R.id.iv_back)) == R.mipmap.sy_tixing);
        refreshView().startRefresh();
        driver.until(() -> "暂无数据".equals(emptyText()));

        // The detail is opened straight from an intent, with args0 set to the order id and args1
        // set to normal, because the refreshed list shows the empty view.
        driver.show(new Intent(home, OrderDetailActivity.class).putExtra("args0", orderId).putExtra("args1", "normal"));
        driver.until(() -> driver.text(R.id.tv_order_title).equals("帮我取快递"));
        assertEquals(View.GONE, driver.current.findViewById(R.id.tv_help).getVisibility());
    }

    @Test
    public void unverifiedUserIsSentToVerification() throws Exception {
        publish(driver.account(AppDriver.newPhone(), "secret1"), "帮我遛狗", here[0]);
        String phone = AppDriver.newPhone();
        driver.account(phone, "secret1");
        Activity home = driver.home();
        driver.loginFromHome(home, phone, "secret1");
        driver.click(R.id.tab1);
        driver.until(() -> list().getAdapter().getItemCount() == 1);
        list().getChildAt(0).performClick();
        driver.follow();
        driver.until(() -> driver.text(R.id.tv_order_title).equals("帮我遛狗"));
        driver.click(R.id.tv_help);
        // The unverified user gets a dialog, and confirming it with mrr_sure starts the
        // verification screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mrr_sure).performClick();
        assertEquals(RealNameAcitivity.class.getName(), driver.awaitStarted(5000).getComponent().getClassName());
    }

    @Test
    public void tabsAndPublishMenu() throws Exception {
        String phone = AppDriver.newPhone();
        driver.account(phone, "secret1");
        Activity home = driver.home();
        ViewPager pager = home.findViewById(R.id.viewpager);
        View send = home.findViewById(R.id.iv_send);
        driver.click(R.id.iv_send);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Rotation is read right after the click, before the main looper has run, so it is still
        // 0.
        assertEquals(0f, send.getRotation(), 0);
        ShadowDialog.getLatestDialog().dismiss();
        driver.click(R.id.iv_send);
        // Idling the main looper for one second lets the rotation reach 45. The next tap and idle
        // turn it back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(45f, send.getRotation(), 0);
        driver.click(R.id.iv_send);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, send.getRotation(), 0);

        // Logged out, tab3 starts SecondLoginActivity and the pager stays on page 0. The pager
        // moves to page 1 only after the login is done and the test comes back.
        driver.click(R.id.tab3);
        Intent request = driver.awaitStarted(5000);
        assertEquals(SecondLoginActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        driver.show(request);
        driver.login(phone, "secret1");
        driver.back(home, request, driver.current);
        assertEquals(1, pager.getCurrentItem());
        driver.click(R.id.tab1);
        assertEquals(0, pager.getCurrentItem());
        driver.click(R.id.tab3);
        assertEquals(1, pager.getCurrentItem());
        // Once logged in, tab3 starts nothing within 500 ms, and awaitStarted returns null.
        assertNull(driver.awaitStarted(500));
    }

    @Test
    public void mineTabShowsProfileAndOpensItsScreens() throws Exception {
        String phone = AppDriver.newPhone();
        verify(driver.account(phone, "secret1"), "张三");
        Activity home = driver.home();
        driver.loginFromHome(home, phone, "secret1");
        driver.until(() -> driver.text(R.id.tv_name).equals("张三"));
        assertEquals("已实名认证", driver.text(R.id.tv_rz));

        // rows and screens line up by index: a click on rows[i] must start screens[i].
        int[] rows = {R.id.ll_info, R.id.ll_forhelp_order, R.id.ll_help_order, R.id.ll_walley, R.id.ll_service, R.id.ll_setting};
        Class<?>[] screens = {PersonInfoActivity.class, HelpOrderActivity.class, HelpOrderActivity.class, WalleyActivity.class,
                ServiceCenterActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            driver.click(rows[i]);
            Intent next = driver.awaitStarted(5000);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only ll_help_order passes an args0 extra. ll_forhelp_order opens the same
            // HelpOrderActivity without one.
            assertEquals(rows[i] == R.id.ll_help_order, next.getStringExtra("args0") != null);
        }
    }

    private String publish(String uid, String title, double latitude) throws Exception {
        // The longitude is always here[1], so orders differ only in latitude.
        return driver.order(uid, title, latitude, here[1]);
    }

    private static void verify(String uid, String name) throws Exception {
        AppDriver.verify(uid, name);
    }

    private RecyclerView list() {
        // Looked up in driver.current each time, so after follow or show it finds the list of the
        // activity now in front.
        return (RecyclerView) driver.current.findViewById(R.id.recyclerview);
    }

    private XRefreshView refreshView() {
        return (XRefreshView) driver.current.findViewById(R.id.xrefreshview);
    }

    private String emptyText() {
        View empty = refreshView().getEmptyView();
        // Returns null while the empty view is hidden. That way a wait on the empty text keeps
        // polling instead of matching text left over in a hidden view.
        return empty.getVisibility() == View.VISIBLE ? ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString() : null;
    }

    private View row(int i) {
        return AppDriver.row(list(), i);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.tv_item_content)).getText().toString());
        }
        return titles;
    }

    private static List<String> titles(int from, int to) {
        List<String> titles = new ArrayList<>();
        // Builds 求助from up to 求助(to-1), which matches how the tests name the orders they publish.
        // For example, titles(0, 10) gives 求助0 to 求助9.
        for (int i = from; i < to; i++) titles.add("求助" + i);
        return titles;
    }
}
