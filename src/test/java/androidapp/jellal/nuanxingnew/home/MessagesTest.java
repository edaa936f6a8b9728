/*
 * Builds order events on the server with raw post calls from several accounts, then logs the fixed
 * account me into the app and opens the messages screen through home's iv_back. The tests check
 * the three pages of the pager: page 0 fills from posts that other users make on me's order, page
 * 1 from what others do with orders me posted on, and page 2 from me's own taskType 46 post. Each
 * page's list and refresh view are fetched through the pager's FragmentStatePagerAdapter.
 * awaitRead polls the server until the app's read receipt has landed, and only then refreshes.
 */
package androidapp.jellal.nuanxingnew.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity2;
import androidapp.jellal.nuanxingnew.mine.PersonInfoActivity;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;

import com.andview.refreshview.XRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static androidapp.jellal.nuanxingnew.AppDriver.expect;
import static androidapp.jellal.nuanxingnew.AppDriver.post;
import static androidapp.jellal.nuanxingnew.AppDriver.row;
import static androidapp.jellal.nuanxingnew.AppDriver.text;
import static org.junit.Assert.assertEquals;

/** The messages screen from Home: help-request, help and system messages made by what happens to orders. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private AppDriver driver;
    private final double[] here = AppDriver.newPlace();
    /**
     * Fixed per test instance, so setUp creates the account and the test logs in with the same
     * phone.
     */
    private final String phone = AppDriver.newPhone();
    private String me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        AppDriver.locate(here[0], here[1], "中国", "昆明市");
        me = driver.account(phone, "secret1");
        AppDriver.verify(me, "周八");
    }

    @Test
    public void messagesOfEachKindOpenTheirScreenAndAreMarkedRead() throws Exception {
        String mine = driver.order(me, "帮我看店", here[0], here[1]);
        String helper = null;
        // Eleven verified helpers each post on mine, which is one more message than a page of 10
        // holds. When the loop ends, helper holds the last one, 帮手10, whose message is the newest.
        for (int i = 0; i < 11; i++) {
            helper = driver.account(AppDriver.newPhone(), "secret1");
            AppDriver.verify(helper, "帮手" + i);
            expect("10000", post("taskType", "33", "uid", helper, "token", "t", "orderId", mine));
        }
        String other = driver.account(AppDriver.newPhone(), "secret1");
        AppDriver.verify(other, "吴九");
        String theirs = driver.order(other, "帮我喂猫", here[0], here[1]);
        // me's post on theirs, followed by other's taskType 37 post naming me, gives page 1 its
        // only message. me's taskType 46 post on a freshly published order gives page 2 its only
        // message.
        expect("10000", post("taskType", "33", "uid", me, "token", "t", "orderId", theirs));
        expect("10000", post("taskType", "37", "uid", other, "token", "t", "orderId", theirs, "helpPeopleId", me));
        expect("10000", post("taskType", "46", "uid", me, "token", "t", "orderId", driver.order(me, "不用了", here[0], here[1])));

        Activity home = driver.home();
        driver.loginFromHome(home, phone, "secret1");
        driver.click(R.id.tab1);
        driver.click(R.id.iv_back);
        Activity messages = driver.follow();
        RecyclerView requests = list(messages, 0);
        driver.until(() -> requests.getAdapter().getItemCount() == 10);
        refreshView(messages, 0).notifyLoadMore();
        // Load more brings in the 11th request message.
        driver.until(() -> requests.getAdapter().getItemCount() == 11);
        TextView newest = row(requests, 0).findViewById(R.id.tv_message_content);
        // The newest message comes first, so row 0 belongs to 帮手10, the last helper.
        assertEquals("帮手10 申请帮助您的求助，点击查看详情", newest.getText().toString());
        // The first clickable span opens the helper's profile, with the helper's uid as args0.
        span(newest, 0).onClick(newest);
        Intent profile = driver.awaitStarted(5000);
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(helper, profile.getStringExtra("args0"));
        // The refresh must wait for the receipt. Otherwise row 0 could still come back unread.
        awaitRead("21", "orderList");
        refreshView(messages, 0).startRefresh();
        // After the refresh, the list is back to 10 rows. Only the opened message changes to the
        // read icon xx_qiuzhu_hui, and row 1 keeps xx_qzxx.
        driver.until(() -> requests.getAdapter().getItemCount() == 10
                && icon(row(requests, 0)) == R.mipmap.xx_qiuzhu_hui && icon(row(requests, 1)) == R.mipmap.xx_qzxx);

        pager(messages).setCurrentItem(1);
        RecyclerView helps = list(messages, 1);
        driver.until(() -> helps.getAdapter().getItemCount() == 1);
        TextView agreed = row(helps, 0).findViewById(R.id.tv_message_content);
        assertEquals("恭喜您！吴九同意了您的帮助申请，查看订单详情", agreed.getText().toString());
        // The second clickable span, not the first, opens the order detail for theirs.
        span(agreed, 1).onClick(agreed);
        Intent order = driver.awaitStarted(5000);
        assertEquals(HelpOrderDetailActivity2.class.getName(), order.getComponent().getClassName());
        assertEquals(theirs, order.getStringExtra("args0"));

        pager(messages).setCurrentItem(2);
        RecyclerView system = list(messages, 2);
        driver.until(() -> system.getAdapter().getItemCount() == 1);
        View refund = system.getChildAt(0);
        assertEquals("订单已取消", ((TextView) refund.findViewById(R.id.tv_message_content)).getText().toString());
        refund.performClick();
        driver.follow();
        // Tapping the system row opens a detail whose text names the cancelled order and its ¥25
        // refund.
        assertEquals("您的求助“不用了”已取消,赏金¥25已退回钱包", driver.text(R.id.tv_message_content));
        awaitRead("23", "messageList");
        refreshView(messages, 2).startRefresh();
        // Once the server has the read state, the system row's icon becomes sy_xx.
        driver.until(() -> icon(row(system, 0)) == R.mipmap.sy_xx);
    }

    @Test
    public void helpMessagesTellChosenRefusedCancelledAndLaterSteps() throws Exception {
        String other = driver.account(AppDriver.newPhone(), "secret1");
        AppDriver.verify(other, "吴九");
        String rival = driver.account(AppDriver.newPhone(), "secret1");
        AppDriver.verify(rival, "钱二");
        String refused = driver.order(other, "选了别人", here[0], here[1]);
        String cancelled = driver.order(other, "取消了", here[0], here[1]);
        String chosen = driver.order(other, "选了我", here[0], here[1]);
        for (String orderId : new String[]{refused, cancelled, chosen}) {
            expect("10000", post("taskType", "33", "uid", me, "token", "t", "orderId", orderId));
        }
        // The rival also posts on refused, and other's taskType 37 post names the rival rather
        // than me.
        expect("10000", post("taskType", "33", "uid", rival, "token", "t", "orderId", refused));
        expect("10000", post("taskType", "37", "uid", other, "token", "t", "orderId", refused, "helpPeopleId", rival));
        expect("10000", post("taskType", "46", "uid", other, "token", "t", "orderId", cancelled));
        expect("10000", post("taskType", "37", "uid", other, "token", "t", "orderId", chosen, "helpPeopleId", me));
        expect("10000", post("taskType", "38", "uid", other, "token", "t", "orderId", chosen));
        // me's newest message id is read from the taskType 22 list, the same body shape that
        // awaitRead reads.
        String latest = post("taskType", "22", "uid", me, "token", "t", "page", "1", "rows", "10")
                .getJSONObject("body").getJSONArray("orderList").getJSONObject(0).getString("messageId");
        // The post is made by other, not me, using me's message id, and the test expects code
        // 20055.
        expect("20055", post("taskType", "61", "uid", other, "token", "t", "messageId", latest));

        Activity home = driver.home();
        driver.loginFromHome(home, phone, "secret1");
        driver.click(R.id.tab1);
        driver.click(R.id.iv_back);
        Activity messages = driver.follow();
        pager(messages).setCurrentItem(1);
        RecyclerView helps = list(messages, 1);
        // Four help messages appear, newest first, so texts runs in the reverse order of the posts
        // to chosen (38, then 37), cancelled and refused.
        driver.until(() -> helps.getAdapter().getItemCount() == 4);
        String[] texts = {"您帮助的订单有了新进展，查看订单详情", "恭喜您！吴九同意了您的帮助申请，查看订单详情",
                "求助者取消了您帮助的订单，查看订单详情", "抱歉， 吴九 拒绝了您的帮助申请，去看看其他求助"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) row(helps, i).findViewById(R.id.tv_message_content)).getText().toString());
        }
        // The newest help message still shows xx_bzxx after other's rejected post on its id.
        assertEquals(R.mipmap.xx_bzxx, icon(row(helps, 0)));
    }

    /** The app sends its read receipt without waiting for it: until the server has it, the newest message of the list stays unread. */
    private void awaitRead(String taskType, String list) {
        // The token here comes from TelephonyManagerutils.getTelId instead of the literal t used
        // in the other posts.
        driver.until(() -> "Yes".equals(post("taskType", taskType, "uid", me, "token", TelephonyManagerutils.getTelId(AppDriver.app()),
                "page", "1", "rows", "10").getJSONObject("body").getJSONArray(list).getJSONObject(0).getString("readingState")));
    }

    private static ViewPager pager(Activity messages) {
        return messages.findViewById(R.id.viewpager_alert);
    }

    private static View page(Activity messages, int tab) {
        // A page's view is taken from the fragment that the adapter returns for that tab.
        return ((FragmentStatePagerAdapter) pager(messages).getAdapter()).getItem(tab).getView();
    }

    private static RecyclerView list(Activity messages, int tab) {
        return page(messages, tab).findViewById(R.id.rv_message);
    }

    private static XRefreshView refreshView(Activity messages, int tab) {
        return page(messages, tab).findViewById(R.id.xrefreshview);
    }

    private static ClickableSpan span(TextView text, int i) {
        Spanned spanned = (Spanned) text.getText();
        // Spans are picked by their index in the array that getSpans returns.
        return spanned.getSpans(0, spanned.length(), ClickableSpan.class)[i];
    }

    private static int icon(View row) {
        return AppDriver.picture(row.findViewById(R.id.iv_icon));
    }
}
