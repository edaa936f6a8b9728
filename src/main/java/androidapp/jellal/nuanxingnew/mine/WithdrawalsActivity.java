/*
 * Lets the user withdraw balance to a bound Alipay account. Each onResume fetches the balance and
 * binding info as request 7. setInfo shows the balance and, when the account is bound, stores it
 * in account, which onClick requires before tiXian sends the amount as request 8. onBegin and
 * onError for request 8 lock and unlock the submit button. A successful reply opens the success
 * screen and closes this one.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.DrawalsBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.UserInfoBean;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.MyUtils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */

public class WithdrawalsActivity extends BaseActivity implements HttpHelper.HttpCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.button_tixian)
    TextView buttonTixian;
    @BindView(R.id.withdrawals_money)
    TextView withdrawalsMoney;
    @BindView(R.id.et_withdrawals_money)
    EditText etWithdrawalsMoney;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.tv_pay_bunde)
    TextView tvPayBunde;
    @BindView(R.id.iv_button)
    ImageView ivButton;
    /**
     * Stays empty until a response reports the account as bound; while it is empty, onClick shows
     * a toast and sends nothing.
     */
    private String account = "";
    /**
     * Never assigned here, so it keeps 0; it serves both as the request code for the binding
     * screen and as the result code that triggers a reload.
     */
    private int RESULT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_withdrawals);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }
    private void getInfo() {
        HttpHelper.requestData(this, this, 7, MyApplication.getServerIP() + API.TI_XIAN_INFO, new HashMap<String, String>(), DrawalsBean.class, this);
    }
    private void initData() {
        tvTitle.setText(getString(R.string.mine_walley_text2));

    }

    @OnClick({R.id.iv_back, R.id.button_tixian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.button_tixian:
                if (!TextUtils.isEmpty(account)) {
                    tiXian();
                } else {
                    ToastUtils.show(this, "支付宝账户未绑定,请先绑定支付宝");
                }
                break;
        }
    }

    private void tiXian() {
        // Only blankness is checked before sending; the amount text goes out trimmed and is not
        // parsed.
        if (!TextUtils.isEmpty(etWithdrawalsMoney.getText().toString())) {
            Map<String, String> map = new HashMap<>();
            // These keys are the parameter names the server receives, so they must stay exactly as
            // written.
            map.put("amout", etWithdrawalsMoney.getText().toString().trim());
            map.put("withdrawalsType", "zfb");
            map.put("accounts", account);
            HttpHelper.requestData(this, this, 8, MyApplication.getServerIP() + API.TI_XIAN, map, UserInfoBean.class, this);
        } else {
            ToastUtils.show(this, "请输入提现金额");
        }

    }

    @Override
    public void onBegin(int requestCode) {
        switch (requestCode) {
            case 8:
                // Disabling the button while request 8 runs stops a second submission; onError
                // re-enables it.
                buttonTixian.setText("提现中...");
                buttonTixian.setClickable(false);
                break;

        }
    }

    @Override
    public void onSuccess(MyBeans result, int requestCode) {
        switch (requestCode) {
            case 7://请求提现账户信息
                if (result.getStatus().getRespCode().equals("10000")) {
                    DrawalsBean info = (DrawalsBean) result;
                    setInfo(info);
                }
                break;
            case 8://请求提现
                if (result.getStatus().getRespCode().equals("10000")) {
                    // On success this screen is replaced by the success screen, so the button is
                    // never re-enabled.
                    buttonTixian.setText("提现成功");
                    jumpAct(WithdrawalsSucessActivity.class);
                    finishSelf();
                }
                break;
        }

    }

    /**
     * The balance falls back to 0.00 when empty and is otherwise parsed and formatted with
     * MyUtils.getMoney. The binding state is read only from the first list entry, and an empty
     * list leaves the binding row unchanged.
     */
    private void setInfo(DrawalsBean info) {
        //余额--------------------------------
        withdrawalsMoney.setText(TextUtils.isEmpty(info.getBody().getBalance()) ? "可提现金额为0.00元" : "可提现金额为" + MyUtils.getMoney(Double.valueOf(info.getBody().getBalance())) + "元");
        //绑定信息
        if (info.getBody().getWithdrawalsList().size() > 0) {
            //没绑定
            if (info.getBody().getWithdrawalsList().get(0).getAlipayBindingState().equals("0")) {
                tvPayBunde.setText(getString(R.string.mine_walley_text44));
                ivButton.setImageResource(R.mipmap.fb_wsz);
                // The listener is set only in the unbound case; onActivityResult then reloads the
                // info so that a new binding shows up.
                llButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //绑定支付宝
                        startActivityForResult(new Intent(WithdrawalsActivity.this, BunedZfbActivity.class), RESULT);
                    }
                });
            }
            //绑定了
            else if (info.getBody().getWithdrawalsList().get(0).getAlipayBindingState().equals("1")) {
                account = "" + info.getBody().getWithdrawalsList().get(0).getAlipayAccount();
                tvPayBunde.setText(account);
                ivButton.setImageResource(R.mipmap.fb_xz);
                // Once an account is bound the row no longer reacts to taps.
                llButton.setClickable(false);
            }
        }

    }

    @Override
    public void onError(Exception ex, int requestCode) {
        // Only the withdrawal request restores the button; a failed info request leaves the
        // previous values.
        switch (requestCode) {
            case 8:
                buttonTixian.setClickable(true);
                buttonTixian.setText("提现失败");
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared with RESULT before reloading.
        if (resultCode == RESULT) {
            getInfo();
        }
    }
}
