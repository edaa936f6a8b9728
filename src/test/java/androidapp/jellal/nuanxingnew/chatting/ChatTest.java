/*
 * Robolectric tests that drive the app through AppDriver against the server replacement, each with
 * a fresh driver, its own point from newPlace and two new accounts. setUp makes the publisher
 * verified and gives them a paid order at that point over HTTP. chatWithPublisher then walks Home,
 * login, the order list, the order's page, the publisher's profile and the talk button, and send
 * types into the chat box and taps send. The checks compare the message list with the chat
 * client's own conversation, read the toast when the publisher has no chat account, and test
 * TimeFormat's wording for old dates on its own.
 */
package androidapp.jellal.nuanxingnew.chatting;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.chatting.utils.TimeFormat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Chat with an order's publisher from their profile, through the chat service. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private AppDriver driver;
    /**
     * Each test gets its own point, so the nearby list holds only this test's order; the wait for
     * exactly one row in chatWithPublisher relies on that.
     */
    private final double[] here = AppDriver.newPlace();
    private final String phone = AppDriver.newPhone();
    private final String publisherPhone = AppDriver.newPhone();

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        AppDriver.locate(here[0], here[1], "中国", "昆明市");
        driver.account(phone, "secret1");
        String publisher = driver.account(publisherPhone, "secret1");
        AppDriver.verify(publisher, "郑十");
        driver.order(publisher, "帮我浇花", here[0], here[1]);
    }

    @Test
    public void sentMessagesShowInOrderWithTheirTimes() throws Exception {
        // Only this test logs the publisher into the chat client;
        // sendingToSomeoneWithoutChatAccountFails leaves this out and expects 对方用户不存在.
        JMessageClient.login(publisherPhone, "secret1", null); // the publisher has used chat on their own phone
        Activity chat = chatWithPublisher();
        assertEquals("郑十", driver.text(R.id.tv_title));
        send("你好");
        send("我在楼下");
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("你好", text(list, 0, R.id.tv_content));
        assertEquals("我在楼下", text(list, 1, R.id.tv_content));
        // Message 1 is the second one sent, 我在楼下; its create time, formatted by TimeFormat, must
        // equal the time that row shows.
        long sent = JMessageClient.getSingleConversation(publisherPhone, null).getAllMessage().get(1).getCreateTime();
        assertEquals(new TimeFormat(chat, sent).getDetailTime(), text(list, 1, R.id.tv_time));
        assertEquals(publisherPhone, ((UserInfo) JMessageClient.getConversationList().get(0).getTargetInfo()).getUserName());
    }

    @Test
    public void sendingToSomeoneWithoutChatAccountFails() throws Exception {
        chatWithPublisher();
        send("你好");
        driver.until(() -> "对方用户不存在".equals(AppDriver.toast()));
    }

    @Test
    public void olderMessagesKeepTheirDate() {
        Context app = AppDriver.app();
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        long then = yearAgo.getTimeInMillis();
        assertEquals(format(app, R.string.jmui_time_format_accuracy, then), new TimeFormat(app, then).getTime());
        assertTrue(new TimeFormat(app, then).getDetailTime().startsWith(format(app, R.string.jmui_time_format_year_month_day, then) + " "));
        // 15 days back is 15 × 24 × 3600 × 1000 = 1,296,000,000 ms, more than a week, so the label
        // must not be one of the seven weekday names.
        String weeksAgo = new TimeFormat(app, System.currentTimeMillis() - 15 * 24 * 3600 * 1000L).getTime();
        for (int day : new int[]{R.string.jmui_monday, R.string.jmui_tuesday, R.string.jmui_wednesday, R.string.jmui_thursday,
                R.string.jmui_friday, R.string.jmui_saturday, R.string.jmui_sunday}) {
            assertNotEquals(app.getString(day), weeksAgo);
        }
    }

    private static String format(Context app, int pattern, long time) {
        return new SimpleDateFormat(app.getString(pattern), Locale.CHINA).format(time);
    }

    /** Logs in from Home, opens the nearby order, its publisher's profile and the talk button. */
    private Activity chatWithPublisher() {
        Activity home = driver.home();
        driver.loginFromHome(home, phone, "secret1");
        driver.click(R.id.tab1);
        RecyclerView orders = home.findViewById(R.id.recyclerview);
        // The list fills from the server's reply on another thread, so the looper runs until the
        // one order arrives.
        driver.until(() -> orders.getAdapter().getItemCount() == 1);
        // The laid-out child is tapped here, not a row bound by AppDriver.row, so the adapter's
        // own click handler runs.
        orders.getChildAt(0).performClick();
        driver.follow();
        driver.until(() -> driver.text(R.id.tv_order_title).equals("帮我浇花"));
        driver.click(R.id.iv_head);
        driver.follow();
        driver.until(() -> "郑十".equals(driver.text(R.id.tv_nick)));
        driver.click(R.id.ll_talk);
        return driver.follow();
    }

    private void send(String text) {
        driver.type(R.id.et_chat, text);
        driver.click(R.id.tv_send);
    }

    /**
     * Binds a new holder through the list's adapter, so any position can be read, even one not
     * laid out on screen.
     */
    private static String text(RecyclerView list, int i, int id) {
        return AppDriver.text(AppDriver.row(list, i), id);
    }
}
