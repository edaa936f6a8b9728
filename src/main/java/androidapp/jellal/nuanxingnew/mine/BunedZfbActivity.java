/*
 * Collects an Alipay account and a real name, checks that neither is blank after trimming, and
 * posts both to the server through HttpHelper. The reply comes back to this activity's
 * HttpCallBack methods, matched by request id 6. On success the activity returns result code 1 to
 * its caller and closes; otherwise the server's message shows in a snackbar.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.BundZFBBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.SnackbarUtil;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

public class BunedZfbActivity extends BaseActivity implements HttpHelper.HttpCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_buned_zfb)
    EditText etBunedZfb;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.button_tianjia_zfb)
    TextView buttonTianjiaZfb;

    /**
     * The value passed to setResult on success, so the caller sees result code 1.
     */
    private int RESULT = 1;
    private Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scaleContentView(R.layout.activity_buned_zfb);
        initData();
    }

    private void initData() {
        // Created once here and reused by each failed reply to show that reply's message.
        snackbar = SnackbarUtil.IndefiniteSnackbar3(buttonTianjiaZfb);
        tvTitle.setText(getString(R.string.buned_zfb_text4));
    }

    @Override
    public void onBegin(int id) {

    }

    @Override
    public void onSuccess(MyBeans bean, int id) {
        switch (id) {
            case 6:
                // Only respCode "10000" counts as success. Any other code leaves the form open so
                // the user can correct the entries.
                if (bean.getStatus().getRespCode().equals("10000")) {
                    setResult(RESULT);
                    finishSelf();

                } else {
                    SnackbarUtil.snakeBarShow(snackbar, "" + bean.getStatus().getRespMsg());
                }
                break;
        }
    }

    @Override
    public void onError(Exception ex, int id) {

    }

    @OnClick({R.id.iv_back, R.id.button_tianjia_zfb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_tianjia_zfb:
                bundZfb();
                break;
            case R.id.iv_back:
                finishSelf();
                break;
        }
    }

    private void bundZfb() {
        // The account is checked before the real name, so if both are blank only the account
        // prompt is shown. Values are trimmed, so an entry of only spaces counts as blank.
        if (TextUtils.isEmpty(etBunedZfb.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.buned_zfb_text5));
        } else if (TextUtils.isEmpty(etRealName.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.buned_zfb_text7));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("alipayAccount", etBunedZfb.getText().toString().trim());
            params.put("realName", etRealName.getText().toString().trim());
            // Request id 6 is what onSuccess switches on to find this reply. The trimmed values
            // are sent as alipayAccount and realName, and the response is parsed as BundZFBBean.
            HttpHelper.requestData(this, this, 6, MyApplication.getServerIP() + API.BUND_ZFB,
                    params, BundZFBBean.class, this);
        }
    }
}
