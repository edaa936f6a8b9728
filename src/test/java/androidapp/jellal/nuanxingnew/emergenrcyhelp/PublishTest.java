/*
 * Robolectric tests for publishing help requests, with DeviceImageDecoder in place so picked
 * photos can be shown. setUp gives each test a fresh driver, a device located at its own point
 * named 中国昆明市, an account made over HTTP and one gallery picture. The tests open a publish screen
 * through open, which logs in on the way. They fill it with the helpers photo, chooseCountry,
 * category and time, then check the outcome on the server with nearby. nearby reads the order list
 * that another user sees at a point. The last test uses only HTTP requests.
 */
package androidapp.jellal.nuanxingnew.emergenrcyhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.support.v7.widget.RecyclerView;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.DeviceImageDecoder;
import androidapp.jellal.nuanxingnew.DeviceGeocoder;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.mine.RealNameAcitivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static androidapp.jellal.nuanxingnew.AppDriver.code;
import static androidapp.jellal.nuanxingnew.AppDriver.post;
import static androidapp.jellal.nuanxingnew.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a help request from the publish menu: place, category, photo, reward, then paying for it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceImageDecoder.class)
public class PublishTest {
    private AppDriver driver;
    private final double[] here = AppDriver.newPlace();
    private final String phone = AppDriver.newPhone();
    private String uid;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        AppDriver.locate(here[0], here[1], "中国", "昆明市");
        uid = driver.account(phone, "secret1");
        AppDriver.galleryImage("photo.png");
    }

    @Test
    public void emergencyHelpAtAPlaceFoundOnTheMapPaidFromTheWallet() throws Exception {
        verify();
        // With 10 credited and a reward of 12 typed below, the first send is 2 short; crediting 2
        // more before the second send brings the credited total to 12.
        driver.server.credit(uid, "10");
        double[] there = AppDriver.newPlace();
        // The phone suffix keeps the address distinct, because DeviceGeocoder's named places are
        // static and matched by contained text, so another test's place could match a shared name.
        DeviceGeocoder.name("云南省", "翠湖公园" + phone, there[0], there[1]);
        open(R.id.em_help);
        driver.until(() -> driver.text(R.id.show_adress).equals("中国昆明市"));

        photo(driver.current.findViewById(R.id.rl_add_pic));
        Activity help = driver.current;
        Intent request = chooseCountry(0);
        Activity map = driver.show(request);
        driver.type(R.id.et_jiansuo, "翠湖公园" + phone);
        driver.click(R.id.tv_chaxun);
        ListView places = map.findViewById(R.id.lv_place);
        // The search lists two entries for one named place; the one at position 1 is the geocoded
        // place, as the address shown after returning confirms.
        assertEquals(2, places.getAdapter().getCount());
        places.performItemClick(null, 1, 1);
        driver.back(help, request, map);
        assertEquals("翠湖公园" + phone, driver.text(R.id.show_adress));
        category();
        assertEquals("代买代送", driver.text(R.id.et_type));
        assertEquals("10", driver.text(R.id.et_price));
        driver.type(R.id.et_title, "帮我买药");
        driver.type(R.id.et_price, "12");

        driver.click(R.id.tv_send);
        driver.until(() -> "钱包余额不足".equals(AppDriver.toast()));
        // A failed payment must leave the send button clickable, or the retry below could not be
        // made.
        assertTrue(driver.current.findViewById(R.id.tv_send).isClickable());
        driver.server.credit(uid, "2");
        driver.click(R.id.tv_send);
        driver.until(() -> driver.current.isFinishing());
        assertEquals("订单发布成功", AppDriver.toast());

        // The order is looked up at the geocoded point, not at the device's own position.
        JSONObject order = nearby(there, "帮我买药");
        assertEquals("12", order.getString("price"));
        assertEquals("0", order.getString("seekStatus"));
        assertNotNull(order.getString("orderPhoto"));
        // and among the publisher's own orders, waiting for a helper
        driver.current = home;
        driver.click(R.id.tab3);
        driver.click(R.id.ll_forhelp_order);
        RecyclerView mine = driver.follow().findViewById(R.id.rv_help_order);
        driver.until(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals("帮我买药", AppDriver.text(AppDriver.row(mine, 0), R.id.tv_order_name));
        assertEquals("待接单", AppDriver.text(AppDriver.row(mine, 0), R.id.tv_order_states));
        assertFalse(AppDriver.text(AppDriver.row(mine, 0), R.id.tv_order_city).contains("null"));
    }

    @Test
    public void commonRewardInAThaiPlaceFromTheCitySearch() throws Exception {
        verify();
        driver.server.credit(uid, "50");
        open(R.id.cu_help);
        driver.until(() -> driver.text(R.id.tv_address).equals("中国昆明市"));
        // Before any choice, the wallet row shows the selected mark and the other payment rows
        // show the unselected one.
        assertEquals(R.mipmap.fb_xz, mark(R.id.rl_qianbao));
        assertEquals(R.mipmap.fb_wsz, mark(R.id.zfb_pay));
        assertEquals(R.mipmap.fb_wsz, mark(R.id.weixin_pay));
        photo(row(R.id.recyclerview_xc, 0));
        Activity help = driver.current;
        Intent request = chooseCountry(1);
        Activity cities = driver.show(request);
        // The country's city list has four entries; row 0 opens a search screen titled 曼谷.
        driver.until(() -> count(R.id.rv_city) == 4);
        row(R.id.rv_city, 0).performClick();
        Intent request2 = driver.awaitStarted(5000);
        Activity search = driver.show(request2);
        assertEquals("曼谷", driver.text(R.id.tv_title));
        driver.type(R.id.et_city, "暹罗");
        driver.click(R.id.tv_serch);
        driver.until(() -> count(R.id.rv_city) == 1);
        row(R.id.rv_city, 0).performClick();
        driver.type(R.id.et_city, "素坤");
        driver.click(R.id.tv_serch);
        driver.until(() -> text(row(R.id.rv_city, 0), R.id.tv_name).equals("曼谷素坤逸"));
        // A row was picked from the 暹罗 results, but a new search ran since then, so finish must
        // leave the screen open until a row of the new results is picked.
        driver.click(R.id.tv_finish);
        assertFalse(search.isFinishing());
        row(R.id.rv_city, 0).performClick();
        driver.click(R.id.tv_finish);
        // Results go back in the reverse order the screens opened: from the search to the city
        // list, then from the city list to the publish screen.
        driver.back(cities, request2, search);
        driver.back(help, request, cities);
        assertEquals("曼谷素坤逸", driver.text(R.id.tv_address));
        category();
        assertEquals("15", driver.text(R.id.et_price));
        driver.type(R.id.et_title, "帮我翻译菜单");
        driver.type(R.id.et_des, "在餐厅看不懂泰文菜单");
        driver.type(R.id.et_price, "20");
        driver.type(R.id.et_phone, phone);
        // Only the end time is set; the start keeps 立即开始.
        time(R.id.rl_shichang2, 1);
        driver.click(R.id.weixin_pay);
        driver.click(R.id.rl_qianbao);
        assertEquals(R.mipmap.fb_xz, mark(R.id.rl_qianbao));
        assertEquals(R.mipmap.fb_wsz, mark(R.id.weixin_pay));

        driver.click(R.id.tv_send);
        driver.until(() -> driver.current.isFinishing());
        assertEquals("订单发布成功", AppDriver.toast());
        // The order carries the chosen Bangkok place, so it is looked up at that point and not at
        // the device's position.
        JSONObject order = nearby(new double[]{13.7380, 100.5600}, "帮我翻译菜单");
        assertEquals("20", order.getString("price"));
        assertEquals("1", order.getString("seekStatus"));
    }

    @Test
    public void aHotCityOrderUnpaidByAlipayAndWeChatIsPaidFromTheWallet() throws Exception {
        verify();
        driver.server.credit(uid, "50");
        open(R.id.em_help);
        driver.until(() -> driver.text(R.id.show_adress).equals("中国昆明市"));
        assertEquals(R.mipmap.fb_xz, mark(R.id.rl_qianbao));
        assertEquals(R.mipmap.fb_wsz, mark(R.id.rl_zfb));
        assertEquals(R.mipmap.fb_wsz, mark(R.id.rl_weixin));
        photo(driver.current.findViewById(R.id.rl_add_pic));
        Activity help = driver.current;
        Intent request = chooseCountry(1);
        Activity cities = driver.show(request);
        driver.until(() -> count(R.id.rv_city) == 4);
        row(R.id.rv_city, 1).performClick();
        Intent request2 = driver.awaitStarted(5000);
        Activity hot = driver.show(request2);
        driver.until(() -> count(R.id.rv_hot_city) == 2);
        row(R.id.rv_hot_city, 0).findViewById(R.id.rl_biaoqian).performClick();
        driver.back(cities, request2, hot);
        driver.back(help, request, cities);
        assertEquals("古城", driver.text(R.id.show_adress));
        category();
        driver.type(R.id.et_title, "帮我找酒店");
        double[] oldTown = {18.7900, 98.9880};

        driver.click(R.id.rl_zfb);
        assertEquals(R.mipmap.fb_xz, mark(R.id.rl_zfb));
        assertEquals(R.mipmap.fb_wsz, mark(R.id.rl_qianbao));
        driver.click(R.id.tv_send);
        // An Alipay attempt ends in 支付失败, and the order must not reach the public list.
        driver.until(() -> "支付失败".equals(AppDriver.toast()));
        assertNull(nearby(oldTown, "帮我找酒店"));
        driver.click(R.id.rl_weixin);
        assertEquals(R.mipmap.fb_xz, mark(R.id.rl_weixin));
        assertEquals(R.mipmap.fb_wsz, mark(R.id.rl_zfb));
        driver.click(R.id.tv_send);
        // For WeChat the test waits only until the button is clickable again; no screen opens
        // within half a second, and the order stays unlisted.
        driver.until(() -> driver.current.findViewById(R.id.tv_send).isClickable());
        assertNull(driver.awaitStarted(500));
        assertFalse(driver.current.isFinishing());
        assertNull(nearby(oldTown, "帮我找酒店"));

        driver.click(R.id.rl_qianbao);
        assertEquals(R.mipmap.fb_xz, mark(R.id.rl_qianbao));
        assertEquals(R.mipmap.fb_wsz, mark(R.id.rl_weixin));
        driver.click(R.id.tv_send);
        driver.until(() -> driver.current.isFinishing());
        // No price was typed, so the order keeps the 15 that the category filled in.
        assertEquals("15", nearby(oldTown, "帮我找酒店").getString("price"));
    }

    @Test
    public void emergencyChecksAndAPlacePickedAbroad() throws Exception {
        // The device is in Thailand here, unlike setUp's location, and the named beach is the
        // place picked later.
        AppDriver.locate(12.95, 100.90, "泰国", "春武里");
        DeviceGeocoder.name("春武里", "芭提雅海滩" + phone, 12.9236, 100.8825);
        verify();
        driver.server.credit(uid, "50");
        open(R.id.em_help);
        driver.click(R.id.rl_fenlei);
        // Tapped right after opening, before the address arrives, the category row only shows this
        // toast.
        assertEquals("正在获取您当前位置", AppDriver.toast());
        driver.click(R.id.tv_send);
        // The checks come in a fixed order: title, then picture, then category, each toast naming
        // the first thing missing.
        assertEquals("请输入求助标题", AppDriver.toast());
        driver.type(R.id.et_title, "帮我修车");
        driver.click(R.id.tv_send);
        assertEquals("请上传求助图片", AppDriver.toast());
        photo(driver.current.findViewById(R.id.rl_add_pic));
        driver.click(R.id.tv_send);
        assertEquals("请选择求助分类", AppDriver.toast());

        Activity help = driver.current;
        Intent request = chooseCountry(1);
        Activity map = driver.show(request);
        driver.type(R.id.et_jiansuo, "芭提雅海滩" + phone);
        driver.click(R.id.tv_chaxun);
        ((ListView) map.findViewById(R.id.lv_place)).performItemClick(null, 1, 1);
        driver.back(help, request, map);
        category();
        // An empty price and a lone "." both give 请输入赏金, 5 is below the category's minimum, and 16
        // is accepted.
        driver.type(R.id.et_price, "");
        driver.click(R.id.tv_send);
        assertEquals("请输入赏金", AppDriver.toast());
        driver.type(R.id.et_price, "5");
        driver.click(R.id.tv_send);
        assertEquals("赏金不能低于该分类的最低赏金", AppDriver.toast());
        driver.type(R.id.et_price, ".");
        driver.click(R.id.tv_send);
        assertEquals("请输入赏金", AppDriver.toast());
        driver.type(R.id.et_price, "16");
        driver.click(R.id.tv_send);
        driver.until(() -> driver.current.isFinishing());
        assertEquals("16", nearby(new double[]{12.9236, 100.8825}, "帮我修车").getString("price"));
    }

    @Test
    public void commonRewardChecks() throws Exception {
        verify();
        open(R.id.cu_help);
        driver.until(() -> driver.text(R.id.tv_address).equals("中国昆明市"));
        driver.click(R.id.tv_send);
        assertEquals("请输入求助标题", AppDriver.toast());
        driver.type(R.id.et_title, "帮我排队");
        driver.click(R.id.tv_send);
        assertEquals("请输入求助描述", AppDriver.toast());
        driver.type(R.id.et_des, "医院挂号");
        driver.click(R.id.tv_send);
        assertEquals("请上传求助图片", AppDriver.toast());
        photo(row(R.id.recyclerview_xc, 0));
        // Deleting the only picture must bring back the missing-picture check.
        row(R.id.recyclerview_xc, 0).findViewById(R.id.iv_delecte).performClick();
        driver.click(R.id.tv_send);
        assertEquals("请上传求助图片", AppDriver.toast());
        photo(row(R.id.recyclerview_xc, 0));
        driver.click(R.id.tv_send);
        assertEquals("请选择求助分类", AppDriver.toast());
        category();
        driver.type(R.id.et_price, ".");
        driver.click(R.id.tv_send);
        assertEquals("请输入赏金", AppDriver.toast());
        driver.type(R.id.et_price, "10");
        driver.click(R.id.tv_send);
        assertEquals("请选择开始时间和结束时间", AppDriver.toast());
        time(R.id.rl_shichang2, 1);
        driver.click(R.id.tv_send);
        assertEquals("请输入联系电话", AppDriver.toast());
        driver.type(R.id.et_phone, phone);
        // Start 2 days on and end 1 day on puts the end before the start.
        time(R.id.rl_shichang, 2);
        driver.click(R.id.tv_send);
        assertEquals("结束时间不能小于开始时间", AppDriver.toast());
        driver.click(R.id.rl_shichang);
        // Cancelling the start dialog resets the start to 立即开始, and cancelling the end dialog
        // empties the end.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("立即开始", driver.text(R.id.tv_time));
        driver.click(R.id.rl_shichang2);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("", driver.text(R.id.tv_time2));
    }

    @Test
    public void anUnverifiedUserIsSentToVerification() {
        open(R.id.em_help);
        driver.click(R.id.tv_send);
        // An unverified user gets a dialog on send, and its confirm button opens
        // RealNameAcitivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mrr_sure).performClick();
        assertEquals(RealNameAcitivity.class.getName(), driver.awaitStarted(5000).getComponent().getClassName());
    }

    @Test
    public void payOrderInfoOnlyForTheAskersUnpaidOrder() throws Exception {
        String orderId = "T" + System.nanoTime();
        // An unpaid order of 30 made directly with taskType 28; nothing is credited yet.
        assertEquals("10000", code(post("taskType", "28", "uid", uid, "token", "t", "orderId", orderId, "title", "帮我开锁",
                "price", "30", "latitude", String.valueOf(here[0]), "longitude", String.valueOf(here[1]))));
        String other = driver.account(AppDriver.newPhone(), "secret1");
        // taskType 42 answers 20057 to another user and returns a body holding the order id to the
        // asker.
        assertEquals("20057", code(post("taskType", "42", "uid", other, "token", "t", "orderId", orderId)));
        assertTrue(post("taskType", "42", "uid", uid, "token", "t", "orderId", orderId).getString("body").contains(orderId));
        // taskType 41 answers 10000 while the order is unpaid; after the credit of 30 and payment
        // through taskType 58 it answers 20057.
        assertEquals("10000", code(post("taskType", "41", "uid", uid, "token", "t", "orderId", orderId)));
        driver.server.credit(uid, "30");
        assertEquals("10000", code(post("taskType", "58", "uid", uid, "token", "t", "orderNumber", orderId)));
        assertEquals("20057", code(post("taskType", "41", "uid", uid, "token", "t", "orderId", orderId)));
    }

    private void verify() throws Exception {
        AppDriver.verify(uid, "张三");
    }

    /** From Home, opens a publish screen through the login it asks for. */
    private Activity open(int button) {
        // Stores Home in the field, because the first test returns to it after publishing.
        home = driver.home();
        driver.click(button);
        Intent request = driver.awaitStarted(5000);
        Activity login = driver.show(request);
        driver.login(phone, "secret1");
        // The login's result goes back to Home, which then starts the publish screen that follow
        // shows.
        driver.back(home, request, login);
        return driver.follow();
    }

    /** Picks the country at this place of the place row's list (0 中国, 1 泰国); returns the screen it opens. */
    private Intent chooseCountry(int index) {
        driver.click(R.id.rl_weizhi);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.pikcer)).setValue(index);
        dialog.findViewById(R.id.sure).performClick();
        return driver.awaitStarted(5000);
    }

    /** Sets a time row's day to this many days on and takes it. */
    private void time(int row, int days) {
        driver.click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) dialog.findViewById(R.id.dateTimerPickerView)).getChildAt(0)).setValue(days);
        dialog.findViewById(R.id.sure).performClick();
    }

    private int count(int list) {
        return ((RecyclerView) driver.current.findViewById(list)).getAdapter().getItemCount();
    }

    private View row(int list, int i) {
        return AppDriver.row((RecyclerView) driver.current.findViewById(list), i);
    }

    /** Picks the device's image for the given slot; waits until it is uploaded. */
    private void photo(View slot) {
        driver.pickImage(slot);
        // The upload answers from the server's thread, so the looper runs until its success toast
        // appears.
        driver.until(() -> "图片上传成功".equals(AppDriver.toast()));
    }

    /** Opens the categories and takes the first one. */
    private void category() {
        Activity help = driver.current;
        driver.click(R.id.rl_fenlei);
        Intent request = driver.awaitStarted(5000);
        Activity list = driver.show(request);
        ExpandableListView groups = list.findViewById(R.id.elv_fenlei);
        driver.until(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        // Takes the first child of the first group, then the return button closes the list with
        // that choice.
        groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).performClick();
        driver.click(R.id.button_return_login);
        driver.back(help, request, list);
    }

    /** The order with this title in the home list another user sees at the given point. */
    private static JSONObject nearby(double[] point, String title) throws Exception {
        // Only page 1 with 10 rows is read, so an order beyond the first ten near the point would
        // read as absent; the orders' title field is named titel.
        JSONArray list = post("taskType", "31", "latitude", String.valueOf(point[0]), "longitude", String.valueOf(point[1]),
                "page", "1", "rows", "10", "token", "t").getJSONObject("body").getJSONArray("orderList");
        for (int i = 0; i < list.size(); i++) {
            if (title.equals(list.getJSONObject(i).getString("titel"))) return list.getJSONObject(i);
        }
        return null;
    }

    /** The mark at the end of a payment row, as its image shows. */
    private int mark(int row) {
        ViewGroup group = driver.current.findViewById(row);
        // The mark is the row's last child, an image whose source resource tells selected from
        // unselected.
        return AppDriver.picture(group.getChildAt(group.getChildCount() - 1));
    }
}
