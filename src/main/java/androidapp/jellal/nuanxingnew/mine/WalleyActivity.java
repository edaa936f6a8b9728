/*
 * Shows the wallet: a balance and an Alipay binding line loaded from the server, plus income and
 * expense tabs that each hold a WalleyFragment. The balance request is sent on every onResume, so
 * returning from the withdrawal or binding screen reloads it. A binding result whose code matches
 * RESULT also triggers a reload. onSuccess routes request code 4 to setData, which formats the
 * balance and shows either the bound account or a prompt.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.WalleyBean;
import androidapp.jellal.nuanxingnew.mine.fragment.WalleyFragment;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.MyUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

/**
 * 钱包
 */

public class WalleyActivity extends BaseActivity implements HttpHelper.HttpCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_walley)
    TabLayout tabWalley;
    @BindView(R.id.viewpager_walley)
    ViewPager viewpagerWalley;
    @BindView(R.id.tv_walley_money)
    TextView tvWalleyMoney;
    @BindView(R.id.button_walley_withdrawals)
    LinearLayout buttonWalleyWithdrawals;
    @BindView(R.id.tv_walley_pay_type)
    TextView tvWalleyPayType;
    @BindView(R.id.ll_walley_zfb)
    LinearLayout llWalleyZfb;
    /**
     * Used both as the request code when opening the binding screen and as the result code that
     * triggers a reload; its value is 1.
     */
    private int RESULT=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_walley);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers both the first display and every return to
        // this screen.
        getInfo();
    }

    /**
     * 获取余额
     */
    private void getInfo() {
        HttpHelper.requestData(this, this, 4, MyApplication.getServerIP() + API.WALLEY, new HashMap<String, String>(), WalleyBean.class, this);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.mine_walley_text6));
        // There are only two pages, so a limit of 2 keeps both fragments alive and switching tabs
        // does not rebuild them.
        viewpagerWalley.setOffscreenPageLimit(2);
        viewpagerWalley.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is income and 1 is expense, matching getPageTitle; the fragment
                // receives the position as its only argument.
                return WalleyFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "收入" : "支出";
            }
        });
        tabWalley.setTabMode(TabLayout.MODE_FIXED);
        // The tabs take their titles from the adapter's getPageTitle.
        tabWalley.setupWithViewPager(viewpagerWalley);
    }

    @OnClick({R.id.iv_back, R.id.button_walley_withdrawals, R.id.ll_walley_zfb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.button_walley_withdrawals:
                jumpAct(WithdrawalsActivity.class);
                break;
            case R.id.ll_walley_zfb:
                // Started for a result so that onActivityResult can reload the balance and binding
                // state after binding.
                startActivityForResult(new Intent(this, BunedZfbActivity.class), RESULT);
                break;
        }
    }

    @Override
    public void onBegin(int requestCode) {

    }

    @Override
    public void onSuccess(MyBeans result, int requestCode) {
        switch (requestCode) {
            case 4:
                // Only a response code of "10000" updates the screen; other codes leave the
                // previous values.
                if (result.getStatus().getRespCode().equals("10000")) {
                    final WalleyBean info = (WalleyBean) result;
                    setData(info);

                }
                break;
        }
    }

    /**
     * An empty balance shows "0"; otherwise the string is parsed with Double.valueOf and formatted
     * by MyUtils.getMoney. Binding is read only from the first list entry: state "0" shows the
     * unbound prompt and "1" shows the account. An empty list or any other state leaves the line
     * unchanged.
     */
    private void setData(WalleyBean info) {
        //余额数据--------------------------------------------------
        tvWalleyMoney.setText(TextUtils.isEmpty(info.getBody().getBalance()) ? "0" : MyUtils.getMoney(Double.valueOf(info.getBody().getBalance())));
        //支付宝绑定状态------------------------------------------------
        if (info.getBody().getMybalanceList().size() > 0) {
            if (info.getBody().getMybalanceList().get(0).getAlipayBindingState().equals("0")) {
                tvWalleyPayType.setText(getString(R.string.mine_walley_text4));
            } else if (info.getBody().getMybalanceList().get(0).getAlipayBindingState().equals("1")) {
                // Once the account is bound the row stops taking clicks, so the binding screen is
                // not opened again from here.
                llWalleyZfb.setEnabled(false);
                tvWalleyPayType.setText(info.getBody().getMybalanceList().get(0).getAlipayAccount() + "");
            }
        }
    }

    @Override
    public void onError(Exception ex, int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode, not requestCode, is compared with RESULT.
        if (resultCode == RESULT) {
            getInfo();
        }
    }
}
