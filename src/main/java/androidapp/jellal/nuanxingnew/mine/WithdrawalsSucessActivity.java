/*
 * Confirms a finished withdrawal on a titled screen; the back icon and the button both just close
 * it.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 提现成功
 */

public class WithdrawalsSucessActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.button_tixian)
    TextView buttonTixian;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_withdrawals_sucess);
        initData();
    }

    private void initData() {
        tvTitle.setText(getString(R.string.withdrawals_text8));
    }

    /**
     * Both ids lead to finishSelf. WithdrawalsActivity closes itself when it opens this screen, so
     * closing here does not return to the withdrawal form.
     */
    @OnClick({R.id.iv_back, R.id.button_tixian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.button_tixian:
                finishSelf();
                break;
        }
    }
}
