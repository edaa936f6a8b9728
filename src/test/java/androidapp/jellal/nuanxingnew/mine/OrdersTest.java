/*
 * Robolectric tests cover the "my orders" screens opened from the mine tab. They check the tab
 * lists and paging, the publisher's path from choosing a helper through evaluation to completion,
 * a helper's view of the orders they applied to, and which state changes the server accepts. setUp
 * places the device, creates a publisher account for the phone field and a verified helper; orders
 * come from driver.order and are moved along with direct posts, after which the screens are read.
 * myOrders() logs in as phone, or as phoneOverride when a test sets it, then opens one order row.
 * tab(), list() and refreshView() reach into the pager's fragments.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.AppDriver;
import androidapp.jellal.nuanxingnew.R;

import com.andview.refreshview.XRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static androidapp.jellal.nuanxingnew.AppDriver.expect;
import static androidapp.jellal.nuanxingnew.AppDriver.post;
import static androidapp.jellal.nuanxingnew.AppDriver.row;
import static androidapp.jellal.nuanxingnew.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders from the mine tab: the tabs, a published order through its life, an order helped on, and the state rules. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * A new driver for each test, built in setUp.
     */
    private AppDriver driver;
    /**
     * A new location for each test, set as the device's position; every order is created there.
     */
    private final double[] here = AppDriver.newPlace();
    private final String phone = AppDriver.newPhone();
    /**
     * Uids from the accounts created in setUp; publisher belongs to the phone that myOrders() logs
     * in with by default.
     */
    private String publisher, helper;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        AppDriver.locate(here[0], here[1], "中国", "昆明市");
        publisher = driver.account(phone, "secret1");
        helper = driver.account(AppDriver.newPhone(), "secret1");
        // The helper is verified before any test runs, and every test uses this helper on some
        // order.
        AppDriver.verify(helper, "赵六");
    }

    /**
     * Follows one order from the publisher's side through the states 待接单, 服务中, 待评价 and 已完成,
     * checking which buttons each state shows, then checks the helper's comment, rating and
     * wallet.
     */
    @Test
    public void publishedOrderFromChoosingTheHelperToCompletion() throws Exception {
        String orderId = driver.order(publisher, "帮我修电脑", here[0], here[1]);
        // The helper posts on the order, and the helper chooser later counts this one applicant.
        expect("10000", post("taskType", "33", "uid", helper, "token", "t", "orderId", orderId));
        Activity orders = myOrders(R.id.ll_forhelp_order);
        RecyclerView list = list(orders, 0);
        driver.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("待接单", text(row(list, 0), R.id.tv_order_states));
        list.getChildAt(0).performClick();
        Activity detail = driver.follow();
        // The detail screen loads asynchronously; until the state reads 待接单, the other fields may
        // be empty.
        driver.until(() -> driver.text(R.id.tv_order_state).equals("待接单"));
        assertEquals("订单编号：" + orderId, driver.text(R.id.tv_order_detail_num));
        assertEquals("常规救助", driver.text(R.id.tv_order_type));
        // While waiting for a helper, ll_type1 is shown and the finish button is hidden; once a
        // helper is chosen, the two swap.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_type1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.finish_order_button).getVisibility());

        driver.click(R.id.choose_order_person);
        Intent request = driver.awaitStarted(5000);
        Activity chooser = driver.show(request);
        // The chooser shows 1 applicant, the helper's post above, before the choice is confirmed.
        driver.until(() -> driver.text(R.id.tv_order_number).equals("1"));
        driver.click(R.id.tv_sure);
        driver.until(chooser::isFinishing);
        assertEquals("已确认帮助者", AppDriver.toast());
        // back() returns the chooser's result to the detail screen, which then reloads and shows
        // 服务中.
        driver.back(detail, request, chooser);
        driver.until(() -> driver.text(R.id.tv_order_state).equals("服务中"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_type1).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.finish_order_button).getVisibility());

        driver.click(R.id.finish_order_button);
        // One click moves the order to 待评价 and relabels the same button 去评价, so the next click
        // opens the evaluation.
        driver.until(() -> driver.text(R.id.tv_order_state).equals("待评价"));
        assertEquals("去评价", driver.text(R.id.finish_order_button));
        driver.click(R.id.finish_order_button);
        request = driver.awaitStarted(5000);
        Activity evaluate = driver.show(request);
        assertEquals("¥25", driver.text(R.id.tv_money));
        ((RatingBar) evaluate.findViewById(R.id.rb_star)).setRating(4);
        // The rating of 4 and this text are what the helper's profile shows at the end.
        driver.type(R.id.et_content, "很热心");
        driver.click(R.id.tv_commit);
        driver.until(evaluate::isFinishing);
        driver.back(detail, request, evaluate);
        // After evaluating, the same button reads 确认完成, and its click brings up the confirm
        // dialog.
        driver.until(() -> driver.text(R.id.finish_order_button).equals("确认完成"));

        driver.click(R.id.finish_order_button);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        driver.until(() -> driver.text(R.id.tv_order_state).equals("已完成"));
        // the evaluation is among the helper's comments, on their profile as the chooser opens it
        driver.show(new Intent(detail, PersonInfoActivity.class).putExtra("args0", helper).putExtra("args4", "2"));
        RecyclerView comments = driver.current.findViewById(R.id.rv_person);
        driver.until(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("很热心", text(row(comments, 0), R.id.tv_content));
        // A rating of 4 is shown as "4.0".
        assertEquals("4.0", driver.text(R.id.tv_starnum));
        // the reward is in the helper's wallet: it pays for an order of the same price
        expect("10000", post("taskType", "30", "uid", helper, "token", "t", "orderId", orderId + "H", "title", "回报",
                "price", "25"));
        // The order number is the id created just above; the post must return "10000" for the test
        // to pass.
        expect("10000", post("taskType", "58", "uid", helper, "token", "t", "orderNumber", orderId + "H"));
    }

    @Test
    public void tabsListTheirOwnStatesTenAPage() throws Exception {
        List<String> waiting = new ArrayList<>();
        // Eleven waiting orders, "求助0" to "求助10", all created before the serving one.
        for (int i = 0; i < 11; i++) waiting.add(driver.order(publisher, "求助" + i, here[0], here[1]));
        String serving = driver.order(publisher, "服务中的求助", here[0], here[1]);
        expect("10000", post("taskType", "33", "uid", helper, "token", "t", "orderId", serving));
        expect("10000", post("taskType", "37", "uid", publisher, "token", "t", "orderId", serving, "helpPeopleId", helper));
        // After this post, "求助0" shows as 已取消, so ten of the eleven stay waiting.
        expect("10000", post("taskType", "46", "uid", publisher, "token", "t", "orderId", waiting.get(0)));
        Activity orders = myOrders(R.id.ll_forhelp_order);
        RecyclerView all = list(orders, 0);
        // The first page holds 10 of the 12 orders, with the most recently created one first.
        driver.until(() -> all.getAdapter().getItemCount() == 10);
        assertEquals("服务中的求助", text(row(all, 0), R.id.tv_order_name));
        // Loading more brings in the last two, and the oldest order, the cancelled "求助0", comes
        // last at index 11.
        refreshView(orders, 0).notifyLoadMore();
        driver.until(() -> all.getAdapter().getItemCount() == 12);
        assertEquals("求助0", text(row(all, 11), R.id.tv_order_name));
        assertEquals("已取消", text(row(all, 11), R.id.tv_order_states));

        // tabs holds each tab's expected first row, and counts holds its size; null skips the
        // first-row check. Tab 0 was checked above, tab 1 holds the 10 still waiting, tab 2 the
        // one serving, tabs 3 and 4 are empty, and tab 5 holds the cancelled one.
        String[] tabs = {null, "求助10", "服务中的求助", null, null, "求助0"};
        int[] counts = {12, 10, 1, 0, 0, 1};
        for (int tab = 1; tab < 6; tab++) {
            ((ViewPager) orders.findViewById(R.id.viewpager_help_order)).setCurrentItem(tab);
            RecyclerView list = list(orders, tab);
            // The count is copied to a final local so the lambda can use it.
            final int count = counts[tab];
            driver.until(() -> list.getAdapter().getItemCount() == count);
            if (tabs[tab] != null) assertEquals(tabs[tab], text(row(list, 0), R.id.tv_order_name));
        }
    }

    @Test
    public void orderHelpedOnShowsItsStateToTheHelper() throws Exception {
        String helperPhone = AppDriver.newPhone();
        String me = driver.account(helperPhone, "secret1");
        AppDriver.verify(me, "孙七");
        String chosen = driver.order(publisher, "选中了我", here[0], here[1]);
        String other = driver.order(publisher, "选了别人", here[0], here[1]);
        // Both helpers post on both orders, so each order has two applicants before one is chosen.
        for (String uid : new String[]{me, helper}) {
            expect("10000", post("taskType", "33", "uid", uid, "token", "t", "orderId", chosen));
            expect("10000", post("taskType", "33", "uid", uid, "token", "t", "orderId", other));
        }
        expect("10000", post("taskType", "37", "uid", publisher, "token", "t", "orderId", chosen, "helpPeopleId", me));
        expect("10000", post("taskType", "37", "uid", publisher, "token", "t", "orderId", other, "helpPeopleId", helper));
        // Must be set before myOrders(), which logs in with it instead of the publisher's phone.
        phoneOverride = helperPhone;
        Activity orders = myOrders(R.id.ll_help_order);
        assertEquals("我的帮助", driver.text(R.id.tv_title));
        RecyclerView all = list(orders, 0);
        driver.until(() -> all.getAdapter().getItemCount() == 2);
        // Row 0 is the order where someone else was chosen and row 1 the one where this helper was
        // chosen.
        assertEquals("已失效", text(row(all, 0), R.id.tv_order_states));
        all.getChildAt(1).performClick();
        Activity detail = driver.follow();
        driver.until(() -> driver.text(R.id.tv_order_state).equals("服务中"));
        assertEquals("订单编号：" + chosen, driver.text(R.id.tv_order_detail_num));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_type1).getVisibility());
        // The helper sees neither ll_type1 nor the finish button on an order in service.
        assertEquals(View.GONE, detail.findViewById(R.id.finish_order_button).getVisibility());
    }

    @Test
    public void statesMoveOnlyAsTheServerAllows() throws Exception {
        String orderId = driver.order(publisher, "要取消的求助", here[0], here[1]);
        myOrders(R.id.ll_forhelp_order);
        RecyclerView all = list(driver.current, 0);
        driver.until(() -> all.getAdapter().getItemCount() == 1);
        all.getChildAt(0).performClick();
        driver.follow();
        driver.until(() -> driver.text(R.id.tv_order_state).equals("待接单"));
        // The second cancel of the same order must be refused with the toast awaited below, while
        // the state stays 已取消.
        for (int i = 0; i < 2; i++) {
            driver.click(R.id.cancel_order);
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            // Idling lets the first cancel's reply update the screen before the second dialog
            // opens.
            driver.idle();
        }
        driver.until(() -> "该订单已经取消,不能重复取消".equals(AppDriver.toast()));
        assertEquals("已取消", driver.text(R.id.tv_order_state));

        String other = AppDriver.newPhone();
        String uid = driver.account(other, "secret1");
        String next = driver.order(uid, "另一个求助", here[0], here[1]);
        // Before any helper has posted, the publisher's posts are refused: 20064 here and 20063
        // for choosing a helper.
        expect("20064", post("taskType", "38", "uid", uid, "token", "t", "orderId", next));
        expect("20063", post("taskType", "37", "uid", uid, "token", "t", "orderId", next, "helpPeopleId", helper));
        expect("10000", post("taskType", "33", "uid", helper, "token", "t", "orderId", next));
        expect("10000", post("taskType", "37", "uid", uid, "token", "t", "orderId", next, "helpPeopleId", helper));
        expect("20064", post("taskType", "40", "uid", uid, "token", "t", "orderId", next, "commentStar", "5"));
        expect("20064", post("taskType", "56", "uid", uid, "token", "t", "orderId", next));
        // After the helper is chosen, this post is refused with 20062, and type 38 succeeds once
        // and is refused with 20064 when repeated.
        expect("20062", post("taskType", "46", "uid", uid, "token", "t", "orderId", next));
        expect("10000", post("taskType", "38", "uid", uid, "token", "t", "orderId", next));
        expect("20064", post("taskType", "38", "uid", uid, "token", "t", "orderId", next));
    }

    /**
     * Null unless a test sets it, and JUnit builds a new instance for each test, so it never
     * carries over from one test to another.
     */
    private String phoneOverride;

    /** Home, log in from the mine tab, then one of its order rows. */
    private Activity myOrders(int row) {
        Activity home = driver.home();
        driver.loginFromHome(home, phoneOverride != null ? phoneOverride : phone, "secret1");
        driver.click(row);
        return driver.follow();
    }

    /**
     * list() and refreshView() read views from the fragment that getItem returns, and a fragment's
     * getView() is null until its view is created, so they are called after the pager has shown
     * that tab.
     */
    private static Fragment tab(Activity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.viewpager_help_order);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private static RecyclerView list(Activity orders, int tab) {
        return (RecyclerView) tab(orders, tab).getView().findViewById(R.id.rv_help_order);
    }

    private static XRefreshView refreshView(Activity orders, int tab) {
        return (XRefreshView) tab(orders, tab).getView().findViewById(R.id.xrefreshview);
    }
}
