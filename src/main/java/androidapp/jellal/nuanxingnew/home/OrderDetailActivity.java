/*
 * Loads one order by id, fills the publisher and order views, and lets a viewer apply to help. The
 * detail answer sets info, which the avatar tap and isMine read; until it arrives the avatar tap
 * does nothing and the help button keeps its layout state. A help tap checks in turn for a login
 * and then for verification, and only then sends the help request. Login goes through
 * SecondLoginActivity and comes back through onActivityResult to reload. Both requests share the
 * HttpHelper callbacks, told apart by their request ids.
 */
package androidapp.jellal.nuanxingnew.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.OrderDetailsBean;
import androidapp.jellal.nuanxingnew.mine.PersonInfoActivity;
import androidapp.jellal.nuanxingnew.mine.RealNameAcitivity;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.MyUtils;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
import androidapp.jellal.nuanxingnew.view.CircleImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情 for an order of the home list: "args0" is the order id, "args1" the list's tag ("em" or
 * "normal"), which is passed on to the publisher's profile. The help button applies to help.
 */
public class OrderDetailActivity extends BaseActivity implements HttpHelper.HttpCallBack {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_rz)
    TextView tvRz;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_content)
    TextView tvOrderContent;
    @BindView(R.id.tv_order_city)
    TextView tvOrderCity;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    /**
     * Request ids: 32 marks the detail request and 33 the help application, checked in onSuccess
     * and onError.
     */
    private int ORDER_DETAIL = 32;
    private int GOTOHELP = 33;
    private String orderId, orderType;
    /**
     * Null until the first successful detail answer; replaced on each reload.
     */
    private OrderDetailsBean.BodyBean.OrderInfo info;
    /**
     * Built once here and shown again on each help tap from an unverified account.
     */
    private NiftyDialogBuilder dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before any bound view is touched.
        scaleContentView(R.layout.activity_order_detail);
        tvTitle.setText("订单详情");
        orderId = getIntent().getStringExtra("args0");
        orderType = getIntent().getStringExtra("args1");
        // 实名认证: helping needs a verified account
        View dialogView = inflate.inflate(R.layout.dialog_certification, null);
        dialog = new NiftyDialogBuilder(this, dialogView);
        dialog.withDuration(500).isCancelable(true).isCancelableOnTouchOutside(true).withEffect(Effectstype.Slidetop);
        dialogView.findViewById(R.id.mrr_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissed first so the dialog is not left over this screen on returning.
                jumpAct(RealNameAcitivity.class);
            }
        });
        getOrderInfo();
    }

    private void getOrderInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        HttpHelper.requestData(this, this, ORDER_DETAIL, MyApplication.getServerIP() + API.ORDER_DETAIL, params, OrderDetailsBean.class, this);
    }

    @OnClick({R.id.iv_back, R.id.iv_head, R.id.tv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.iv_head:
                // The publisher's profile: id, phone, chat id (the phone), the list's tag, and "1"
                // when it is the viewer's own order.
                if (info != null) {
                    jumpACWithArgs(PersonInfoActivity.class, info.getIssuerId(), info.getPhone(), info.getPhone(), orderType,
                            isMine() ? "1" : "0");
                }
                break;
            case R.id.tv_help:
                // A missing user id means not logged in; request code 1 is the one
                // onActivityResult waits for.
                if (TextUtils.isEmpty(SharedPreferencedUtils.getUID(sharedPreferenced))) {
                    Intent intent = new Intent(this, SecondLoginActivity.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 1);
                } else if (!TextUtils.equals(SharedPreferencedUtils.getCertification(sharedPreferenced), "1")) {
                    dialog.show();
                } else {
                    // Made unclickable before sending so repeated taps send one application; only
                    // a failed help request makes it clickable again, so after a success it stays
                    // off.
                    tvHelp.setClickable(false);
                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", orderId);
                    HttpHelper.requestData(this, this, GOTOHELP, MyApplication.getServerIP() + API.GOTOHELP, params, MyBeans.class, this);
                }
                break;
        }
    }

    /**
     * True when the stored user id equals the issuer id, for example both "15"; then the help
     * button hides and the avatar tap passes "1".
     */
    private boolean isMine() {
        return info != null && TextUtils.equals(info.getIssuerId(), SharedPreferencedUtils.getUID(sharedPreferenced));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from logging in: the help button depends on who is looking.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getOrderInfo();
        }
    }

    @Override
    public void onBegin(int requestCode) {
    }

    @Override
    public void onSuccess(MyBeans bean, int requestCode) {
        if (requestCode == ORDER_DETAIL) {
            OrderDetailsBean orderInfoBean = (OrderDetailsBean) bean;
            if (orderInfoBean.getBody() != null && orderInfoBean.getBody().getOrderInfo() != null) {
                info = orderInfoBean.getBody().getOrderInfo();
                tvNick.setText(TextUtils.isEmpty(info.getIssuer()) ? "暂无昵称" : info.getIssuer());
                tvRz.setText(TextUtils.equals(info.getCertification(), "1") ? "已实名认证" : "未实名认证");
                Glide.with(this).load(info.getHeadPortrait()).error(R.mipmap.wd_pic_moren).into(ivHead);
                Glide.with(this).load(info.getOrderPhoto()).error(R.mipmap.img_moren).into(ivPic);
                tvOrderTitle.setText(info.getTitle());
                // The price is shown as sent, behind a yuan sign, so "20" becomes "¥20".
                tvOrderPrice.setText("¥" + info.getPrice());
                tvOrderContent.setText(TextUtils.isEmpty(info.getDescription()) ? "暂无描述" : info.getDescription());
                tvOrderCity.setText(info.getCity());
                // Start and end are each formatted by MyUtils.getTime3 and joined by 至.
                tvOrderTime.setText(MyUtils.getTime3(info.getStartTime()) + " 至 " + MyUtils.getTime3(info.getEndTime()));
                // Nobody helps with their own order.
                tvHelp.setVisibility(isMine() ? View.GONE : View.VISIBLE);
            }
        } else if (requestCode == GOTOHELP) {
            // The button text changes, but the click stays disabled from the tap.
            ToastUtils.show(this, "申请成功,请等待求助者确认");
            tvHelp.setText("已申请帮助");
        }
    }

    @Override
    public void onError(Exception e, int requestCode) {
        // Only a failed help request re-enables the button; a failed detail request leaves the
        // screen as it was.
        if (requestCode == GOTOHELP) {
            tvHelp.setClickable(true);
        }
    }
}
