/*
 * Collects a star rating and optional text for an order and sends them in one request keyed by the
 * PINGLUN id. Commit checks the rating, disables itself, and then waits for onSuccess, which
 * closes the screen, or for onError, which enables it again.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价: rates the helper of a finished order. Reads the order id from "args0" and the amount from
 * "args1"; a sent evaluation ends with RESULT_OK so the order detail reloads.
 */
public class EvaluateActivity extends BaseActivity implements HttpHelper.HttpCallBack {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private String orderId;
    /**
     * Request id matched in onSuccess.
     */
    private int PINGLUN = 40;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_evaluate);
        tvTitle.setText("评价");
        orderId = getIntent().getStringExtra("args0");
        String balance = getIntent().getStringExtra("args1");
        // An empty or missing amount shows as ¥0.
        tvMoney.setText("¥" + (TextUtils.isEmpty(balance) ? "0" : balance));
    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.tv_commit:
                // A rating of zero means no star was chosen, so nothing is sent.
                if (rbStar.getRating() <= 0) {
                    ToastUtils.show(this, "请选择评分");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                // The rating is truncated to a whole number, so 3.5 stars are sent as "3".
                params.put("commentStar", String.valueOf((int) rbStar.getRating()));
                // The text is trimmed and may be empty; only the rating is required.
                params.put("content", etContent.getText().toString().trim());
                // Disabled until the answer comes, so one tap sends one evaluation.
                tvCommit.setClickable(false);
                HttpHelper.requestData(this, this, PINGLUN, MyApplication.getServerIP() + API.PINGLUN, params, MyBeans.class, this);
                break;
        }
    }

    @Override
    public void onBegin(int requestCode) {
    }

    @Override
    public void onSuccess(MyBeans bean, int requestCode) {
        if (requestCode == PINGLUN) {
            ToastUtils.show(this, "评价成功");
            // The result is set before finishing so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            finishSelf();
        }
    }

    @Override
    public void onError(Exception e, int requestCode) {
        // Any failure makes commit clickable again so the user can retry.
        tvCommit.setClickable(true);
    }
}
