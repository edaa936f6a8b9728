/*
 * Shows the details of one help order from the server and draws a four-step progress timeline from
 * its status. onCreate reads the order id from the launching intent and sends request 19 with it,
 * then sets the title. When the response for id 19 arrives, onSuccess passes the first detail
 * record to setInfo. setInfo fills the text fields and maps the order's status code to a step
 * index, and setState turns that index into icons, text colors and visible time labels. The back
 * arrow closes the screen.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.HelpOrderDetailBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.MyUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 互助通订单
 */

public class HelpOrderDetailActivity2 extends BaseActivity implements HttpHelper.HttpCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_detail_name)
    TextView tvOrderDetailName;
    @BindView(R.id.tv_order_detail_content)
    TextView tvOrderDetailContent;
    @BindView(R.id.tv_order_detail_city)
    TextView tvOrderDetailCity;
    @BindView(R.id.tv_order_detail_money)
    TextView tvOrderDetailMoney;
    @BindView(R.id.tv_order_detail_state)
    TextView tvOrderDetailState;
    @BindView(R.id.tv_order_detail_num)
    TextView tvOrderDetailNum;
    @BindView(R.id.tv_order_detail_date)
    TextView tvOrderDetailDate;
    @BindView(R.id.tv_order_detail_pay)
    TextView tvOrderDetailPay;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state1_time)
    TextView tvState1Time;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tv_state2_time)
    TextView tvState2Time;
    @BindView(R.id.iv_state3)
    ImageView ivState3;
    @BindView(R.id.tv_state3)
    TextView tvState3;
    @BindView(R.id.tv_state3_time)
    TextView tvState3Time;
    @BindView(R.id.iv_state4)
    ImageView ivState4;
    @BindView(R.id.tv_state4)
    TextView tvState4;
    @BindView(R.id.tv_state4_time)
    TextView tvState4Time;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.choose_order_person)
    TextView chooseOrderPerson;
    @BindView(R.id.activity_help_order_detail)
    LinearLayout activityHelpOrderDetail;
    @BindView(R.id.ll_state2)
    LinearLayout llState2;
    @BindView(R.id.ll_state3)
    LinearLayout llState3;
    @BindView(R.id.ll_state4)
    LinearLayout llState4;
    @BindView(R.id.vv_lines)
    View vvLines;
    @BindView(R.id.tv_order_detail_date2)
    TextView tvOrderDetailDate2;
    @BindView(R.id.tv_order_detail_date3)
    TextView tvOrderDetailDate3;
    /**
     * Order id from the "args0" intent extra. It is the only request parameter that varies; it is
     * sent as "orderId" next to the fixed "orderPosition" value "help".
     */
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_help_order_detail);
        // getStringExtra returns null when the extra is absent, and that null is then put into the
        // request map unchanged.
        orderId = getIntent().getStringExtra("args0");
        getOrderInfo();
        initData();
    }

    private void getOrderInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("orderPosition", "help");
        params.put("orderId", orderId);
        // Request id 19 tags this call, and onSuccess matches on the same number, so the two must
        // change together. The response is parsed as HelpOrderDetailBean, which onSuccess casts
        // back to that type.
        HttpHelper.requestData(this, this, 19, MyApplication.getServerIP() + API.HELP_ORDER_DETAIL, params, HelpOrderDetailBean.class, this);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.order_text2));
    }

    /**
     * No loading state is shown when a request starts.
     */
    @Override
    public void onBegin(int id) {

    }

    @Override
    public void onSuccess(MyBeans bean, int id) {
        // Only id 19 is handled; results for any other id are ignored.
        switch (id) {
            case 19:
                HelpOrderDetailBean info = (HelpOrderDetailBean) bean;
                // A null bean, a missing body, or a null or empty detail list leaves the screen as
                // the layout defines it. When the list has several entries, only the first is
                // shown.
                if (info != null && info.getBody() != null && info.getBody().getOrderListDetails() != null && info.getBody().getOrderListDetails().size() > 0) {
                    setInfo(info.getBody().getOrderListDetails().get(0));
                }
                break;
        }
    }

    /**
     * Fills the text fields from one detail record and picks the timeline step from its status
     * code. ORDERSTATU_001 to 004 map to steps 0 to 3, 006 maps to step 5, and both 005
     * (cancelled) and 007 (expired) map to step 4, the two-step layout. An unrecognised code calls
     * no setState, so the icons and time labels stay as in the layout, but the fields after the
     * status chain are still filled.
     */
    private void setInfo(HelpOrderDetailBean.BodyEntity.OrderListDetailsEntity info) {
        // seekStatus "1" and "0" choose the type label; any other value, including null, leaves
        // tvOrderType unchanged.
        if (TextUtils.equals(info.getSeekStatus(),"1")) {
            tvOrderType.setText(getString(R.string.order_text41));//常规救助
        } else if (TextUtils.equals(info.getSeekStatus(),"0")) {
            tvOrderType.setText(getString(R.string.order_text4));//应急救助
        }
        tvOrderDetailName.setText(getString(R.string.order_text8) + info.getTitle());//标题
        // An empty or null description shows the label followed by a fixed "no data" placeholder
        // instead.
        if (!TextUtils.isEmpty(info.getDescription())) {
            tvOrderDetailContent.setText(getString(R.string.order_text9) + info.getDescription());//详情
        } else {
            tvOrderDetailContent.setText(getString(R.string.order_text9) + "暂无数据");
        }
        tvOrderDetailCity.setText(getString(R.string.order_text10) + info.getCity());
        // The price is appended straight after the yuan sign, with no rounding or formatting
        // applied here.
        tvOrderDetailMoney.setText("¥" + info.getPrice());
        // These are the default labels for steps 1 to 3. The cancelled and expired branches, and
        // setState(4), overwrite the step 2 label.
        tvState1.setText(getString(R.string.mine_order_tab22));
        tvState3.setText(getString(R.string.or_detail_text33));
        tvState2.setText(getString(R.string.or_detail_text22));

        // Each branch fills one time label for each step reached, matching the labels setState
        // makes visible. For example, ORDERSTATU_003 calls setState(2), which shows times 1 to 3,
        // and that branch fills those three from the payment, service-confirmation and
        // service-completion times.
        if (TextUtils.equals(info.getOrderStatus(),"ORDERSTATU_001")) {//001申请中002服务中003待评价004待确定005已取消006已完成007已失效
            tvOrderState.setText("申请中");
            tvOrderDetailState.setText(getString(R.string.mine_order_tab22));//申请中
            tvState4.setText(getString(R.string.or_detail_text44));//订单支付
            setState(0);
            tvState1Time.setText(MyUtils.getTime3(info.getPaymentTime()));//订单支付时间
        } else if (TextUtils.equals(info.getOrderStatus(),"ORDERSTATU_002")) {
            tvOrderDetailState.setText("服务中");
            tvOrderState.setText(getString(R.string.order_text18));//服务中
            tvState4.setText(getString(R.string.or_detail_text44));//订单支付
            setState(1);
            tvState1Time.setText(MyUtils.getTime3(info.getPaymentTime()));
            tvState2Time.setText(MyUtils.getTime3(info.getDetermineServiceTime()));//待服务时间
        } else if (TextUtils.equals(info.getOrderStatus(),"ORDERSTATU_003")) {
            tvOrderDetailState.setText(getString(R.string.or_detail_text33));//待评价
            tvOrderState.setText("待评价");
            setState(2);
            tvState4.setText(getString(R.string.or_detail_text44));//订单支付
            tvState1Time.setText(MyUtils.getTime3(info.getPaymentTime()));
            tvState2Time.setText(MyUtils.getTime3(info.getDetermineServiceTime()));
            tvState3Time.setText(MyUtils.getTime3(info.getServiceCompletionTime()));//服务完成时间
        } else if (TextUtils.equals(info.getOrderStatus(),"ORDERSTATU_004")) {
            tvOrderDetailState.setText(getString(R.string.or_detail_text44));//订单支付
            tvOrderState.setText("待确定");
            setState(3);
            tvState4.setText(getString(R.string.or_detail_text44));//订单支付
            tvState1Time.setText(MyUtils.getTime3(info.getPaymentTime()));
            tvState2Time.setText(MyUtils.getTime3(info.getDetermineServiceTime()));
            tvState3Time.setText(MyUtils.getTime3(info.getServiceCompletionTime()));
            tvState4Time.setText(MyUtils.getTime3(info.getCompletionTime()));//订单完成时间
        } else if (TextUtils.equals(info.getOrderStatus(),"ORDERSTATU_005")) {
            tvOrderDetailState.setText(getString(R.string.order_text212));
            tvOrderState.setText("已取消");
            // setState(4), called next, writes the cancel_order string into tvState2, so that
            // string is the step 2 label shown for cancelled orders.
            tvState2.setText(getString(R.string.order_text212));//取消订单
            setState(4);
            tvState1Time.setText(MyUtils.getTime3(info.getPaymentTime()));
            tvState2Time.setText(MyUtils.getTime3(info.getCancellationTime()));//取消时间
        } else if (TextUtils.equals(info.getOrderStatus(),"ORDERSTATU_006")) {
            tvOrderDetailState.setText(getString(R.string.order_text25));
            tvOrderState.setText("已完成");
            setState(5);
            tvState4.setText(getString(R.string.or_detail_text442));//订单完成
            tvState1Time.setText(MyUtils.getTime3(info.getPaymentTime()));
            tvState2Time.setText(MyUtils.getTime3(info.getDetermineServiceTime()));
            tvState3Time.setText(MyUtils.getTime3(info.getServiceCompletionTime()));
            tvState4Time.setText(MyUtils.getTime3(info.getCompletionTime()));
        } else if (TextUtils.equals(info.getOrderStatus(),"ORDERSTATU_007")) {
            tvOrderDetailState.setText(getString(R.string.order_text22));
            tvOrderState.setText(getString(R.string.order_text22));
            tvState2.setText(getString(R.string.order_text22));//订单失效
            setState(4);
            // This runs after setState(4), so it replaces the cancel_order string that setState
            // wrote and is the final step 2 label for expired orders.
            tvState2.setText("该订单已失效");
            tvState1Time.setText(MyUtils.getTime3(info.getPaymentTime()));
            // Expired orders reuse the cancellation time for step 2.
            tvState2Time.setText(MyUtils.getTime3(info.getCancellationTime()));
        }
        // These lines run for every status, including unrecognised ones. Order and expected dates
        // are formatted with getTime2, while the timeline times use getTime3.
        tvOrderDetailNum.setText(getString(R.string.order_text13) + info.getOrderNumber());
        tvOrderDetailDate.setText(getString(R.string.order_text14) + MyUtils.getTime2(info.getOrderTime()));
        tvOrderDetailDate2.setText(getString(R.string.order_text30) + MyUtils.getTime2(info.getStateTime()));//期望开始时间
        tvOrderDetailDate3.setText(getString(R.string.order_text31) + MyUtils.getTime2(info.getEndTime()));//期望结束时间
        tvOrderDetailPay.setText(getString(R.string.order_text15) + info.getPayMode());
    }

    /**
     * Draws the timeline for a step index. Steps before the current one get the wancheng icon and
     * dark text #313131, the current step gets the wsc icon and accent #ff6559, and later steps
     * get the kong icon and grey #aeaeae. Time labels are shown up to and including the current
     * step. For example, state 1 marks step 1 done, step 2 current and steps 3 and 4 pending, with
     * times 1 and 2 visible. Index 5 marks all four steps done, and any index outside 0 to 5
     * changes nothing.
     */
    private void setState(int state) {
        if (state == 0) {
            ivState1.setImageResource(R.mipmap.qzdd_wsc);
            tvState1.setTextColor(Color.parseColor("#ff6559"));
            ivState2.setImageResource(R.mipmap.qzdd_kong);
            tvState2.setTextColor(Color.parseColor("#aeaeae"));
            ivState3.setImageResource(R.mipmap.qzdd_kong);
            tvState3.setTextColor(Color.parseColor("#aeaeae"));
            ivState4.setImageResource(R.mipmap.qzdd_kong);
            tvState4.setTextColor(Color.parseColor("#aeaeae"));
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.GONE);
            tvState3Time.setVisibility(View.GONE);
            tvState4Time.setVisibility(View.GONE);
        } else if (state == 1) {
            ivState1.setImageResource(R.mipmap.qzdd_wancheng);
            tvState1.setTextColor(Color.parseColor("#313131"));
            ivState2.setImageResource(R.mipmap.qzdd_wsc);
            tvState2.setTextColor(Color.parseColor("#ff6559"));
            ivState3.setImageResource(R.mipmap.qzdd_kong);
            tvState3.setTextColor(Color.parseColor("#aeaeae"));
            ivState4.setImageResource(R.mipmap.qzdd_kong);
            tvState4.setTextColor(Color.parseColor("#aeaeae"));
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.VISIBLE);
            tvState3Time.setVisibility(View.GONE);
            tvState4Time.setVisibility(View.GONE);
        } else if (state == 2) {
            ivState1.setImageResource(R.mipmap.qzdd_wancheng);
            tvState1.setTextColor(Color.parseColor("#313131"));
            ivState2.setImageResource(R.mipmap.qzdd_wancheng);
            tvState2.setTextColor(Color.parseColor("#313131"));
            ivState3.setImageResource(R.mipmap.qzdd_wsc);
            tvState3.setTextColor(Color.parseColor("#ff6559"));
            ivState4.setImageResource(R.mipmap.qzdd_kong);
            tvState4.setTextColor(Color.parseColor("#aeaeae"));
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.VISIBLE);
            tvState3Time.setVisibility(View.VISIBLE);
            tvState4Time.setVisibility(View.GONE);
        } else if (state == 3) {
            ivState1.setImageResource(R.mipmap.qzdd_wancheng);
            tvState1.setTextColor(Color.parseColor("#313131"));
            ivState2.setImageResource(R.mipmap.qzdd_wancheng);
            tvState2.setTextColor(Color.parseColor("#313131"));
            ivState3.setImageResource(R.mipmap.qzdd_wancheng);
            tvState3.setTextColor(Color.parseColor("#313131"));
            ivState4.setImageResource(R.mipmap.qzdd_wsc);
            tvState4.setTextColor(Color.parseColor("#ff6559"));
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.VISIBLE);
            tvState3Time.setVisibility(View.VISIBLE);
            tvState4Time.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            ivState1.setImageResource(R.mipmap.qzdd_wancheng);
            tvState1.setTextColor(Color.parseColor("#313131"));
            llState3.setVisibility(View.GONE);
            llState4.setVisibility(View.GONE);
            tvState2.setText(getString(R.string.cancel_order));//取消订单
            ivState2.setImageResource(R.mipmap.qzdd_kong);
            tvState2.setTextColor(Color.parseColor("#aeaeae"));
            vvLines.setVisibility(View.GONE);
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.VISIBLE);
            tvState3Time.setVisibility(View.GONE);
            tvState4Time.setVisibility(View.GONE);
        } else if (state == 5) {
            ivState1.setImageResource(R.mipmap.qzdd_wancheng);
            tvState1.setTextColor(Color.parseColor("#313131"));
            ivState2.setImageResource(R.mipmap.qzdd_wancheng);
            tvState2.setTextColor(Color.parseColor("#313131"));
            ivState3.setImageResource(R.mipmap.qzdd_wancheng);
            tvState3.setTextColor(Color.parseColor("#313131"));
            ivState4.setImageResource(R.mipmap.qzdd_wancheng);
            tvState4.setTextColor(Color.parseColor("#313131"));
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.VISIBLE);
            tvState3Time.setVisibility(View.VISIBLE);
            tvState4Time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failures are not reported. A failed request leaves the detail views as the layout defines
     * them, with only the title set.
     */
    @Override
    public void onError(Exception e, int id) {

    }

    /**
     * Only the back arrow is wired here. Its id is matched in the switch and the screen is closed
     * through finishSelf.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;

        }
    }
}
