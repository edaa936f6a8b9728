/*
 * Shows one help-request order and lets its owner act on it, with the order id taken from the
 * "args0" intent extra. Every server call goes through HttpHelper with this activity as callback,
 * and onSuccess and onError tell the calls apart by request code: 19 loads details, 20 cancels, 24
 * posts ORDER_FINISH and 25 posts ORDER_SURE_FINISH. A detail response reaches setInfo, which maps
 * the status string to labels, the state field and a step index for setState, which paints the
 * four-step progress bar. Each successful action, and each child activity returning RESULT_OK,
 * reloads the details, so the screen is always redrawn from the server's status.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.CancelOrderBean;
import androidapp.jellal.nuanxingnew.bean.HelpOrderDetailBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.MyUtils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

/*
求助订单详情
 */
public class HelpOrderDetailActivity extends BaseActivity implements HttpHelper.HttpCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state1_time)
    TextView tvState1Time;
    @BindView(R.id.ll_state2)
    LinearLayout llState2;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tv_state2_time)
    TextView tvState2Time;
    @BindView(R.id.ll_state3)
    LinearLayout llState3;
    @BindView(R.id.iv_state3)
    ImageView ivState3;
    @BindView(R.id.tv_state3)
    TextView tvState3;
    @BindView(R.id.tv_state3_time)
    TextView tvState3Time;
    @BindView(R.id.ll_state4)
    LinearLayout llState4;
    @BindView(R.id.iv_state4)
    ImageView ivState4;
    @BindView(R.id.tv_state4)
    TextView tvState4;
    @BindView(R.id.tv_state4_time)
    TextView tvState4Time;
    @BindView(R.id.vv_lines)
    View vvLines;
    @BindView(R.id.activity_help_order_detail)
    LinearLayout activityHelpOrderDetail;
    /**
     * Holds the step that decides what the finish button does. Only statuses 002, 003 and 004
     * assign it (1, 2 and 3). Other statuses leave whatever value it already held, starting at -1.
     */
    private int state = -1;//记录目前的状态
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.choose_order_person)
    TextView chooseOrderPerson;//选择接单人
    @BindView(R.id.tv_order_detail_name)
    TextView tvOrderDetailName;//名字标题
    @BindView(R.id.tv_order_detail_content)
    TextView tvOrderDetailContent;//内容
    @BindView(R.id.tv_order_detail_city)
    TextView tvOrderDetailCity;//城市
    @BindView(R.id.tv_order_detail_money)
    TextView tvOrderDetailMoney;//金额
    @BindView(R.id.tv_order_detail_num)
    TextView tvOrderDetailNum;//订单号
    @BindView(R.id.tv_order_detail_date)
    TextView tvOrderDetailDate;//时间
    @BindView(R.id.tv_order_detail_date2)
    TextView tvOrderDetailDate2;//确定帮助者时间
    @BindView(R.id.tv_order_detail_date3)
    TextView tvOrderDetailDate3;//完成时间
    @BindView(R.id.tv_order_detail_pay)
    TextView tvOrderDetailPay;//付款方式
    @BindView(R.id.finish_order_button)
    TextView finishOrderButton;//完成订单
    @BindView(R.id.tv_order_detail_state)
    TextView tvOrderDetailState;//订单状态
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.rl_bottom_button)
    RelativeLayout rlBottomButton;
    /**
     * Read once in onCreate. It is sent in every request and passed to both child activities.
     */
    private String orderId;

    /**
     * getOrderInfo reads orderId at once, so the extra must be read first. The dialog listeners
     * read orderId only when tapped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_help_order_detail);
        orderId = getIntent().getStringExtra("args0");
        getOrderInfo();
        setDialog();
        initData();
    }

    /**
     * dialogs asks the user to confirm cancelling and dialogs2 to confirm finishing. Both are
     * built once in setDialog and reused on every tap.
     */
    private View dialogView;
    private View dialogView2;
    private NiftyDialogBuilder dialogs;
    private NiftyDialogBuilder dialogs2;
    private View dialogView3;
    private NiftyDialogBuilder dialogs3;

    /**
     * Inflates age_dialog3 twice with the inherited inflater. The cancel dialog keeps the layout's
     * own tv_content text, and the finish dialog replaces it with its question.
     */
    private void setDialog() {
        dialogView = inflate.inflate(R.layout.age_dialog3, null);
        dialogs = new NiftyDialogBuilder(this, dialogView);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
        dialogView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes and clicks are blocked before the request, so a second tap
                // can't send a second cancel. onError code 20 puts back "取消" and clickability.
                cancelOrder.setText("正在取消");
                cancelOrder.setClickable(false);
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                // Code 20 is what routes the CancelOrderBean response to the matching case in
                // onSuccess or onError.
                HttpHelper.requestData(HelpOrderDetailActivity.this, HelpOrderDetailActivity.this, 20,
                        MyApplication.getServerIP() + API.CANCEL_ORDER, params, CancelOrderBean.class, HelpOrderDetailActivity.this);
                dialogs.dismiss();
            }
        });

//-----------------------------------------------------------------------

        dialogView2 = inflate.inflate(R.layout.age_dialog3, null);
        TextView tv_content2 = (TextView) dialogView2.findViewById(R.id.tv_content);
        tv_content2.setText("您确定已完成订单吗?");
        dialogs2 = new NiftyDialogBuilder(this, dialogView2);
        dialogView2.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs2.dismiss();
            }
        });
        dialogView2.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                // Blocked until the request ends. onError 25 unblocks it, or on success the reload
                // it starts unblocks it in case 19.
                finishOrderButton.setClickable(false);
                HttpHelper.requestData(HelpOrderDetailActivity.this, HelpOrderDetailActivity.this, 25,
                        MyApplication.getServerIP() + API.ORDER_SURE_FINISH, params, CancelOrderBean.class, HelpOrderDetailActivity.this);
                dialogs2.dismiss();
            }
        });


    }

    /*
    获取订单详情
     */
    private void getOrderInfo() {
        Map<String, String> params = new HashMap<>();
        // orderPosition "seekHelp" goes with every detail request, next to the order id.
        params.put("orderPosition", "seekHelp");
        params.put("orderId", orderId);
        HttpHelper.requestData(this, this, 19, MyApplication.getServerIP() + API.HELP_ORDER_DETAIL,
                params, HelpOrderDetailBean.class, this);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.order_text2));
    }

    @Override
    public void onBegin(int requestCode) {

    }

    /**
     * The shared callback for all four request codes. Codes 20, 24 and 25 all end by reloading
     * details through code 19, so the view never updates itself locally from an action's response.
     */
    @Override
    public void onSuccess(MyBeans data, int requestCode) {
        switch (requestCode) {
            case 19:
                // Cases 24 and 25 blocked the finish button, and their success leads here through
                // the reload, so this is where it becomes tappable again.
                if (finishOrderButton != null && !finishOrderButton.isClickable()) {
                    finishOrderButton.setClickable(true);
                }
                HelpOrderDetailBean bean = (HelpOrderDetailBean) data;
                // Only the first entry of orderListDetails is shown. A null body or an empty list
                // leaves the screen as it was.
                if (bean != null && bean.getBody() != null && bean.getBody().getOrderListDetails() != null &&
                        bean.getBody().getOrderListDetails().size() > 0)
                    setInfo(bean.getBody().getOrderListDetails().get(0));
                break;

            case 20:
                // The "已取消" label stays and the view stays unclickable. The reload then redraws
                // everything else from the status the server returns.
                cancelOrder.setText("已取消");
                cancelOrder.setClickable(false);
                ToastUtils.show(this, getString(R.string.cancel_order));
                getOrderInfo();
                break;

            case 24:
                getOrderInfo();
                break;

            case 25:
                getOrderInfo();
                break;
        }
    }

    /**
     * Set from each detail response and passed as "args1" to EvaluateActivity.
     */
    private String balance;

    /**
     * Runs the fixed fields first, then the status chain, then the order number, dates and pay
     * mode, which are set for any status, even one the chain doesn't recognise.
     */
    private void setInfo(HelpOrderDetailBean.BodyEntity.OrderListDetailsEntity entity) {

        // seekStatus "1" shows the choose-helper link and "0" hides it. Any other value leaves the
        // type text and the link as they were.
        if (TextUtils.equals(entity.getSeekStatus(), "1")) {
            tvOrderType.setText(getString(R.string.order_text41));
            chooseOrderPerson.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals(entity.getSeekStatus(), "0")) {
            tvOrderType.setText(getString(R.string.order_text4));
            chooseOrderPerson.setVisibility(View.GONE);
        }
        balance = entity.getBalance();

        tvOrderDetailName.setText(getString(R.string.order_text8) + entity.getTitle());
        if (!TextUtils.isEmpty(entity.getDescription())) {
            tvOrderDetailContent.setText(getString(R.string.order_text9) + entity.getDescription());
        } else {
            tvOrderDetailContent.setText(getString(R.string.order_text9) + "暂无数据");
        }
        tvOrderDetailCity.setText(getString(R.string.order_text10) + entity.getCity());
        // The price string is shown after a yen sign as it comes, with no formatting.
        tvOrderDetailMoney.setText("¥" + entity.getPrice());
        // Steps 1, 3 and 4 have fixed labels. The step 2 label depends on the status and is set in
        // each branch below.
        tvState1.setText(getString(R.string.or_detail_text1));

        tvState3.setText(getString(R.string.or_detail_text3));

        tvState4.setText(getString(R.string.or_detail_text4));

        // A status that matches no branch changes neither the progress bar, the state field nor
        // the buttons.
        if (TextUtils.equals(entity.getOrderStatus(), "ORDERSTATU_001")) {
            //待支付
            tvOrderState.setText(getString(R.string.mine_order_tab2));
            tvOrderDetailState.setText(getString(R.string.order_text17));
            tvState2.setText(getString(R.string.or_detail_text2));
            //设置确认服务者
            llType1.setVisibility(View.VISIBLE);
            // Step index 0 leaves state alone, so for a pending order the finish button does
            // whatever the last value of state says, -1 on first load.
            finishOrderButton.setVisibility(View.GONE);
            setState(0);
            //设置时间
            tvState1Time.setText(MyUtils.getTime3(entity.getPaymentTime()));
        } else if (TextUtils.equals(entity.getOrderStatus(), "ORDERSTATU_002")) {
            //已支付 待服务
            tvOrderDetailState.setText(getString(R.string.order_text18));
            tvOrderState.setText(getString(R.string.mine_order_tab3));
            llType1.setVisibility(View.GONE);
            tvState2.setText("已确定帮助者,正在服务中");
            finishOrderButton.setVisibility(View.VISIBLE);
            finishOrderButton.setText(getString(R.string.order_text25));
            // With state 1, a finish-button tap posts ORDER_FINISH with code 24.
            state = 1;
            setState(1);
            //设置时间
            tvState1Time.setText(MyUtils.getTime3(entity.getPaymentTime()));
            tvState2Time.setText(MyUtils.getTime3(entity.getDetermineServiceTime()));
        } else if (TextUtils.equals(entity.getOrderStatus(), "ORDERSTATU_003")) {
            //帮助者已经完成,待求助者确定
            tvOrderDetailState.setText(getString(R.string.order_text19));
            llType1.setVisibility(View.GONE);
            tvOrderState.setText(getString(R.string.mine_order_tab4));
            tvState2.setText("已确定帮助者,正在服务中");
            finishOrderButton.setVisibility(View.VISIBLE);
            finishOrderButton.setText(getString(R.string.order_text26));
            // For example, status 003 sets state 2 and setState(2). Steps 1 and 2 show the done
            // icon in #313131, step 3 is red #ff6559, step 4 is grey, and three times are visible.
            // A finish-button tap then opens EvaluateActivity.
            state = 2;
            setState(2);
            //设置时间
            tvState1Time.setText(MyUtils.getTime3(entity.getPaymentTime()));
            tvState2Time.setText(MyUtils.getTime3(entity.getDetermineServiceTime()));
            tvState3Time.setText(MyUtils.getTime3(entity.getServiceCompletionTime()));
        } else if (TextUtils.equals(entity.getOrderStatus(), "ORDERSTATU_004")) {
            //已确认,待求助者评价
            tvOrderDetailState.setText(getString(R.string.order_text20));
            llType1.setVisibility(View.GONE);
            tvOrderState.setText("待确定");
            tvState2.setText("已确定帮助者,正在服务中");
            finishOrderButton.setVisibility(View.VISIBLE);
            finishOrderButton.setText(getString(R.string.order_text27));
            Log.e("debug", "ORDERSTATU_004");
            // With state 3, a finish-button tap opens the finish confirmation dialog, whose
            // confirm posts code 25.
            state = 3;
            setState(3);
            //设置时间
            tvState1Time.setText(MyUtils.getTime3(entity.getPaymentTime()));
            tvState2Time.setText(MyUtils.getTime3(entity.getDetermineServiceTime()));
            tvState3Time.setText(MyUtils.getTime3(entity.getServiceCompletionTime()));
            tvState4Time.setText(MyUtils.getTime3(entity.getCompletionTime()));

        } else if (TextUtils.equals(entity.getOrderStatus(), "ORDERSTATU_005")) {
            // Cancelled orders use step index 4, which shrinks the bar to two steps. Step 2's time
            // shows the cancellation time, and step 1's time text is not set here.
            tvOrderDetailState.setText(getString(R.string.order_text21));
            tvOrderState.setText(getString(R.string.mine_order_tab6));
            llType1.setVisibility(View.GONE);
            tvState2.setText(getString(R.string.mine_order_tab6));
            tvState2.setText(getString(R.string.cancel_order));
            //隐藏后两个步骤和底部按钮
            setState(4);
            //设置时间
            tvState2Time.setText(MyUtils.getTime3(entity.getCancellationTime()));

        } else if (TextUtils.equals(entity.getOrderStatus(), "ORDERSTATU_006")) {
            //已完成
            tvOrderDetailState.setText(getString(R.string.order_text25));
            llType1.setVisibility(View.GONE);
            tvOrderState.setText(getString(R.string.mine_order_tab5));
            tvState2.setText("已确定帮助者,正在服务中");
            finishOrderButton.setVisibility(View.GONE);
            // Step 5 marks all four steps done. The finish button is hidden and state is left
            // unchanged.
            setState(5);
            //设置时间
            tvState1Time.setText(MyUtils.getTime3(entity.getPaymentTime()));
            tvState2Time.setText(MyUtils.getTime3(entity.getDetermineServiceTime()));
            tvState3Time.setText(MyUtils.getTime3(entity.getServiceCompletionTime()));
            tvState4Time.setText(MyUtils.getTime3(entity.getCompletionTime()));
        } else if (TextUtils.equals(entity.getOrderStatus(), "ORDERSTATU_007")) {
            //已失效
            tvOrderDetailState.setText(getString(R.string.order_text22));
            tvOrderState.setText(getString(R.string.order_text22));
            llType1.setVisibility(View.GONE);
            tvState2.setText(getString(R.string.order_text22));
            //隐藏后两个步骤和底部按钮
            setState(4);
            tvState2.setText("该订单已失效");
            //设置时间
            tvState1Time.setText(MyUtils.getTime3(entity.getPaymentTime()));
            tvState2Time.setText(MyUtils.getTime3(entity.getCancellationTime()));

        }


        // getTime2 is used for these detail dates, while the step times use getTime3. Both are
        // MyUtils helpers, called the same way for all statuses.
        tvOrderDetailNum.setText(getString(R.string.order_text13) + entity.getOrderNumber());
        tvOrderDetailDate.setText(getString(R.string.order_text14) + MyUtils.getTime2(entity.getOrderTime()));
        tvOrderDetailDate2.setText(getString(R.string.order_text30) + MyUtils.getTime2(entity.getStateTime()));
        tvOrderDetailDate3.setText(getString(R.string.order_text31) + MyUtils.getTime2(entity.getEndTime()));
        tvOrderDetailPay.setText(getString(R.string.order_text15) + entity.getPayMode());
    }

    //根据订单进度设置各步骤的图标、颜色和时间显示
    private void setState(int step) {
        // Steps 0 to 3 mean that step (counting from 0) is current: it gets the red wsc icon, the
        // steps before it get the done icon and dark text, and the later steps get the empty icon
        // and grey text. Times are shown only up to the current step. Index 4 is the two-step
        // cancelled/expired layout and 5 marks everything done. Any other value changes nothing.
        if (step == 0) {
//待确认
            ivState1.setImageResource(R.mipmap.qzdd_wsc);
            tvState1.setTextColor(Color.parseColor("#ff6559"));
            ivState2.setImageResource(R.mipmap.qzdd_kong);
            tvState2.setTextColor(Color.parseColor("#aeaeae"));
            ivState3.setImageResource(R.mipmap.qzdd_kong);
            tvState3.setTextColor(Color.parseColor("#aeaeae"));
            ivState4.setImageResource(R.mipmap.qzdd_kong);
            tvState4.setTextColor(Color.parseColor("#aeaeae"));
            //时间
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.GONE);
            tvState3Time.setVisibility(View.GONE);
            tvState4Time.setVisibility(View.GONE);
        } else if (step == 1) {
//待服务
            ivState1.setImageResource(R.mipmap.qzdd_wancheng);
            tvState1.setTextColor(Color.parseColor("#313131"));
            ivState2.setImageResource(R.mipmap.qzdd_wsc);
            tvState2.setTextColor(Color.parseColor("#ff6559"));
            ivState3.setImageResource(R.mipmap.qzdd_kong);
            tvState3.setTextColor(Color.parseColor("#aeaeae"));
            ivState4.setImageResource(R.mipmap.qzdd_kong);
            tvState4.setTextColor(Color.parseColor("#aeaeae"));
            //时间
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.VISIBLE);
            tvState3Time.setVisibility(View.GONE);
            tvState4Time.setVisibility(View.GONE);

        } else if (step == 2) {
//待求助者确认
            ivState1.setImageResource(R.mipmap.qzdd_wancheng);
            tvState1.setTextColor(Color.parseColor("#313131"));
            ivState2.setImageResource(R.mipmap.qzdd_wancheng);
            tvState2.setTextColor(Color.parseColor("#313131"));
            ivState3.setImageResource(R.mipmap.qzdd_wsc);
            tvState3.setTextColor(Color.parseColor("#ff6559"));
            ivState4.setImageResource(R.mipmap.qzdd_kong);
            tvState4.setTextColor(Color.parseColor("#aeaeae"));
            //时间
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.VISIBLE);
            tvState3Time.setVisibility(View.VISIBLE);
            tvState4Time.setVisibility(View.GONE);
        } else if (step == 3) {
//待评价
            ivState1.setImageResource(R.mipmap.qzdd_wancheng);
            tvState1.setTextColor(Color.parseColor("#313131"));
            ivState2.setImageResource(R.mipmap.qzdd_wancheng);
            tvState2.setTextColor(Color.parseColor("#313131"));
            ivState3.setImageResource(R.mipmap.qzdd_wancheng);
            tvState3.setTextColor(Color.parseColor("#313131"));
            ivState4.setImageResource(R.mipmap.qzdd_wsc);
            tvState4.setTextColor(Color.parseColor("#ff6559"));
            //时间
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.VISIBLE);
            tvState3Time.setVisibility(View.VISIBLE);
            tvState4Time.setVisibility(View.VISIBLE);
        } else if (step == 4) {
//已取消
            ivState1.setImageResource(R.mipmap.qzdd_wancheng);
            tvState1.setTextColor(Color.parseColor("#313131"));
            // Besides recolouring, index 4 hides the bottom button bar, the rows for steps 3 and
            // 4, and vvLines, which leaves only steps 1 and 2.
            rlBottomButton.setVisibility(View.GONE);
            llState3.setVisibility(View.GONE);
            llState4.setVisibility(View.GONE);
            ivState2.setImageResource(R.mipmap.qzdd_kong);
            tvState2.setTextColor(Color.parseColor("#aeaeae"));
            vvLines.setVisibility(View.GONE);
            //时间
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.VISIBLE);
            tvState3Time.setVisibility(View.GONE);
            tvState4Time.setVisibility(View.GONE);
        } else if (step == 5) {
//已完成
            ivState1.setImageResource(R.mipmap.qzdd_wancheng);
            tvState1.setTextColor(Color.parseColor("#313131"));
            ivState2.setImageResource(R.mipmap.qzdd_wancheng);
            tvState2.setTextColor(Color.parseColor("#313131"));
            ivState3.setImageResource(R.mipmap.qzdd_wancheng);
            tvState3.setTextColor(Color.parseColor("#313131"));
            ivState4.setImageResource(R.mipmap.qzdd_wancheng);
            tvState4.setTextColor(Color.parseColor("#313131"));
            //时间
            tvState1Time.setVisibility(View.VISIBLE);
            tvState2Time.setVisibility(View.VISIBLE);
            tvState3Time.setVisibility(View.VISIBLE);
            tvState4Time.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Exception e, int requestCode) {
        // Restores the controls that the matching request disabled. A failed detail request (19)
        // re-enables the finish button, as its success would.
        switch (requestCode) {
            case 20:
                cancelOrder.setText("取消");
                cancelOrder.setClickable(true);
                break;

            case 19:
            case 24:
                finishOrderButton.setClickable(true);
                break;

            case 25:
                finishOrderButton.setClickable(true);
                break;
        }
    }

    /**
     * One ButterKnife handler for the back arrow, the cancel text, the choose-helper link and the
     * finish button.
     */
    @OnClick({R.id.cancel_order, R.id.iv_back, R.id.choose_order_person, R.id.finish_order_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.cancel_order:
                // The isShowing check stops a second tap from stacking another show. Because the
                // dialog can't be cancelled by back or by touching outside, only its own two
                // buttons close it.
                if (dialogs != null && !dialogs.isShowing()) {
                    dialogs.withDuration(500)
                            .isCancelable(false)
                            .isCancelableOnTouchOutside(false)
                            .withEffect(Effectstype.SlideBottom)
                            .show();
                }
                break;
            case R.id.choose_order_person:
                // Request code 1 makes onActivityResult reload the details when the chooser
                // returns RESULT_OK.
                Intent intent = new Intent(this, ChooserOrderPersonActivity.class);
                intent.putExtra("id", orderId);
                startActivityForResult(intent, 1);
                break;
            case R.id.finish_order_button:
                // The button's action follows the state field from the last detail load. For state
                // -1 (nothing loaded yet), or any value other than 1, 2 or 3, a tap does nothing.
                if (state == 1) {
                    //完成订单
                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", orderId);
                    // Blocked while ORDER_FINISH is in flight. onError 24 unblocks it, or on
                    // success the reload does.
                    finishOrderButton.setClickable(false);
                    HttpHelper.requestData(this, this,
                            24, MyApplication.getServerIP() + API.ORDER_FINISH, params, CancelOrderBean.class, this);
                } else if (state == 2) {
                    //评价
                    Intent toEvaluate = new Intent(this, EvaluateActivity.class);
                    toEvaluate.putExtra("args0", orderId);
                    toEvaluate.putExtra("args1", balance);
                    // Request code 2 reloads the details once evaluation returns RESULT_OK, so the
                    // new status and label appear.
                    startActivityForResult(toEvaluate, 2);
                } else if (state == 3) {
                    //确认完成
                    //弹出提示框
                    if (dialogs2 != null && !dialogs2.isShowing()) {
                        dialogs2.show();
                    }
                }
                break;
        }
    }

    /**
     * Both child screens end the same way, by reloading the details when they return RESULT_OK. A
     * cancelled result leaves the screen untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                getOrderInfo();
            } else if (requestCode == 2) {
                getOrderInfo();
            }
        }
    }

}
