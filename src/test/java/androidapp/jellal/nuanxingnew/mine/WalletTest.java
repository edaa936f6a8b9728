/*
 * Drives the wallet screens and the server's money calls through AppDriver, with a fresh account
 * for each test. Each test either builds a balance with server posts (an order carried to its end,
 * or a direct credit) or checks the server's refusals. It then opens the wallet through Home and
 * the mine tab's login and reads the balance, the binding label and the income and spending pages.
 * The pages sit in a ViewPager, so the helpers at the end fetch a page's fragment and its record
 * list by tab position. A test must switch the pager before it reads the second page.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static androidapp.jellal.nuanxingnew.AppDriver.expect;
import static androidapp.jellal.nuanxingnew.AppDriver.post;
import static androidapp.jellal.nuanxingnew.AppDriver.row;
import static androidapp.jellal.nuanxingnew.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The wallet from the mine tab: balance and records, binding Alipay, withdrawing, and the balance rules. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Replaced in setUp, so no driver state carries from one test to the next.
     */
    private AppDriver driver;
    /**
     * JUnit builds a new instance for each test, so each test gets its own place and phone. The
     * first two entries of the place go to every driver.order call here.
     */
    private final double[] here = AppDriver.newPlace();
    private final String phone = AppDriver.newPhone();
    private String uid;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // The uid identifies the user in every post below, and the password must match the one
        // wallet() logs in with.
        uid = driver.account(phone, "secret1");
    }

    @Test
    public void walletShowsTheRewardAsIncomeAndNoSpending() throws Exception {
        // Marks this account verified under 赵六 before it takes part in the order below.
        AppDriver.verify(uid, "赵六");
        String publisher = driver.account(AppDriver.newPhone(), "secret1");
        String orderId = driver.order(publisher, "帮我搬家", here[0], here[1]);
        // The helper's call and the publisher's four calls carry the order to its end, and each
        // must answer 10000. The wallet must then read 25.00, so the reward reaches the helper's
        // balance by the end of this chain.
        expect("10000", post("taskType", "33", "uid", uid, "token", "t", "orderId", orderId));
        expect("10000", post("taskType", "37", "uid", publisher, "token", "t", "orderId", orderId, "helpPeopleId", uid));
        expect("10000", post("taskType", "38", "uid", publisher, "token", "t", "orderId", orderId));
        expect("10000", post("taskType", "40", "uid", publisher, "token", "t", "orderId", orderId, "commentStar", "5"));
        expect("10000", post("taskType", "56", "uid", publisher, "token", "t", "orderId", orderId));
        Activity wallet = wallet();
        // The balance has two decimals, so 25 reads "25.00". until waits for the asynchronous load
        // instead of reading once.
        driver.until(() -> driver.text(R.id.tv_walley_money).equals("25.00"));
        assertEquals("未绑定支付宝，去绑定", driver.text(R.id.tv_walley_pay_type));
        // Tab 0 is the income page. Its single row names the order and shows the same 25.00 with a
        // plus sign.
        RecyclerView income = list(wallet, 0);
        driver.until(() -> income.getAdapter().getItemCount() == 1);
        assertEquals("帮助赏金：" + orderId, text(row(income, 0), R.id.tv_walley_dingdan_name));
        assertEquals("+25.00", text(row(income, 0), R.id.tv_walley_dingdan_money));

        ((ViewPager) wallet.findViewById(R.id.viewpager_walley)).setCurrentItem(1);
        // The pager is switched first so that its second page exists when it is looked up. With no
        // spending, the list is hidden and the scroll view with the empty text is shown instead.
        View spending = page(wallet, 1);
        driver.until(() -> spending.findViewById(R.id.nestScrollView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, spending.findViewById(R.id.rv_walley).getVisibility());
        assertEquals("暂无数据", ((TextView) spending.findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void bindingAlipayNeedsAccountAndName() throws Exception {
        Activity wallet = wallet();
        // A new account has no Alipay binding, so the pay row still offers binding.
        driver.until(() -> driver.text(R.id.tv_walley_pay_type).equals("未绑定支付宝，去绑定"));
        driver.click(R.id.ll_walley_zfb);
        Intent request = driver.awaitStarted(5000);
        Activity bind = driver.show(request);
        driver.click(R.id.button_tianjia_zfb);
        // An empty account is refused before the name is checked.
        assertEquals("请输入支付宝账号", AppDriver.toast());
        driver.type(R.id.et_buned_zfb, "zhao@example.com");
        // A name made only of spaces counts as missing, so blank input does not pass the check.
        driver.type(R.id.et_real_name, "  ");
        driver.click(R.id.button_tianjia_zfb);
        assertEquals("请输入真实姓名", AppDriver.toast());
        driver.type(R.id.et_real_name, "赵六");
        driver.click(R.id.button_tianjia_zfb);
        driver.until(bind::isFinishing);
        // Robolectric does not carry the finished bind screen's result back by itself. The test
        // hands its code and intent to the wallet and points the driver back at it before reading
        // its views.
        shadowOf(wallet).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        driver.current = wallet;
        driver.until(() -> driver.text(R.id.tv_walley_pay_type).equals("zhao@example.com"));
        // Once bound, the row shows the account and is disabled.
        assertFalse(wallet.findViewById(R.id.ll_walley_zfb).isEnabled());
    }

    @Test
    public void withdrawingWithinTheBalanceLowersIt() throws Exception {
        // Binds Alipay on the server directly, with both account and real name, so the withdraw
        // screen shows the account without going through the bind screen.
        expect("10000", post("taskType", "15", "uid", uid, "token", "t", "alipayAccount", "zhao@example.com", "realName", "赵六"));
        // Gives a balance of 50 without any order.
        driver.server.credit(uid, "50");
        // Keeps its own Home so the wallet can be reopened from it after the withdrawal, since
        // wallet() does not hand back its Home.
        Activity home = driver.home();
        driver.loginFromHome(home, phone, "secret1");
        driver.click(R.id.ll_walley);
        driver.follow();
        driver.click(R.id.button_walley_withdrawals);
        driver.follow();
        driver.until(() -> driver.text(R.id.tv_pay_bunde).equals("zhao@example.com"));
        assertEquals("可提现金额为50.00元", driver.text(R.id.withdrawals_money));
        // One cent over the 50.00 balance is refused: the button turns to the failure text and a
        // toast names the short balance.
        driver.type(R.id.et_withdrawals_money, "50.01");
        driver.click(R.id.button_tixian);
        driver.until(() -> driver.text(R.id.button_tixian).equals("提现失败"));
        assertEquals("钱包余额不足", AppDriver.toast());
        // 20 is within 50, so this request goes on to the success screen.
        driver.type(R.id.et_withdrawals_money, "20");
        driver.click(R.id.button_tixian);
        driver.follow();
        assertEquals("提现成功", driver.text(R.id.tv_title));

        // Reopening the wallet from Home reloads it. 50 − 20 leaves 30.00, and the spending page
        // lists the withdrawal as "-20.00", naming the bound account.
        driver.current = home;
        driver.click(R.id.ll_walley);
        Activity wallet = driver.follow();
        driver.until(() -> driver.text(R.id.tv_walley_money).equals("30.00"));
        ((ViewPager) wallet.findViewById(R.id.viewpager_walley)).setCurrentItem(1);
        RecyclerView spending = list(wallet, 1);
        driver.until(() -> spending.getAdapter().getItemCount() == 1);
        assertEquals("提现到支付宝zhao@example.com", text(row(spending, 0), R.id.tv_walley_dingdan_name));
        assertEquals("-20.00", text(row(spending, 0), R.id.tv_walley_dingdan_money));
    }

    @Test
    public void moneyMovesOnlyWithinTheBalanceAndEachMoveIsRecorded() throws Exception {
        // Before any binding, even 1 is refused, with a code different from the balance refusals
        // below.
        expect("20065", post("taskType", "19", "uid", uid, "token", "t", "amout", "1"));
        // Binding without realName is refused with 10046, the same code a negative or non-numeric
        // amount gets below.
        expect("10046", post("taskType", "15", "uid", uid, "token", "t", "alipayAccount", "zhao@example.com"));
        expect("10000", post("taskType", "15", "uid", uid, "token", "t", "alipayAccount", "zhao@example.com", "realName", "赵六"));
        // Bound but with nothing in the balance, 0.01 is refused with 20058, the code the 0.51
        // request gets later.
        expect("20058", post("taskType", "19", "uid", uid, "token", "t", "amout", "0.01"));
        expect("10046", post("taskType", "19", "uid", uid, "token", "t", "amout", "-5"));
        expect("10046", post("taskType", "19", "uid", uid, "token", "t", "amout", "abc"));

        // Both orders are placed by this account itself. Only the second is cancelled, and its
        // refund shows up as income.
        String paid = driver.order(uid, "付款的求助", here[0], here[1]);
        String cancelled = driver.order(uid, "取消的求助", here[0], here[1]);
        expect("10000", post("taskType", "46", "uid", uid, "token", "t", "orderId", cancelled));
        // 24.5 is accepted, and 0.51 is then refused because it is one cent over the 0.5 that
        // remains, as the balance read below shows.
        expect("10000", post("taskType", "19", "uid", uid, "token", "t", "amout", "24.5"));
        expect("20058", post("taskType", "19", "uid", uid, "token", "t", "amout", "0.51"));
        JSONObject balance = post("taskType", "18", "uid", uid, "token", "t").getJSONObject("body");
        assertEquals("0.5", balance.getString("balance"));
        // After binding, the first withdrawalsList entry reports the binding state as "1".
        assertEquals("1", balance.getJSONArray("withdrawalsList").getJSONObject(0).getString("alipayBindingState"));

        // There are three income records, newest first: the cancelled order's refund at index 0
        // and, at index 2, a record with no orderId.
        JSONArray income = records("16");
        assertEquals(3, income.size());
        assertEquals(cancelled, income.getJSONObject(0).getString("orderId"));
        assertEquals("订单退款：", income.getJSONObject(0).getString("description"));
        assertNull(income.getJSONObject(2).getString("orderId"));
        // There are three spending records, newest first: the 24.5 move, made last, at index 0 and
        // the first order's payment at index 2.
        JSONArray spending = records("17");
        assertEquals(3, spending.size());
        assertEquals("24.5", spending.getJSONObject(0).getString("amout"));
        assertEquals(paid, spending.getJSONObject(2).getString("orderId"));
    }

    /**
     * Returns the body's wCapitalList for the given taskType. The tests read "16" as income and
     * "17" as spending.
     */
    private JSONArray records(String taskType) throws Exception {
        return post("taskType", taskType, "uid", uid, "token", "t").getJSONObject("body").getJSONArray("wCapitalList");
    }

    /** Home, log in from the mine tab, then the wallet row. */
    private Activity wallet() {
        Activity home = driver.home();
        driver.loginFromHome(home, phone, "secret1");
        driver.click(R.id.ll_walley);
        // Returns the activity the wallet row started, which the page and list helpers take as
        // their argument.
        return driver.follow();
    }

    /**
     * Finds the page fragment by the "android:switcher:<pager id>:<position>" tag, so it finds
     * only pages already added under that name. A missing page makes findFragmentByTag return null
     * and getView throw.
     */
    private static View page(Activity wallet, int tab) {
        return ((FragmentActivity) wallet).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_walley + ":" + tab).getView();
    }

    /**
     * Both pages use the same list id, so the tab alone picks which list comes back.
     */
    private static RecyclerView list(Activity wallet, int tab) {
        return (RecyclerView) page(wallet, tab).findViewById(R.id.rv_walley);
    }
}
