/*
 * Shows the outcome of the real-name submission. The "args0" extra selects either the success set
 * of title, icon, description and button text, or the failure set. The back arrow and the result
 * button both just close the screen.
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
 * 提交结果
 */
public class RealResultActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result_describe)
    TextView tvResultDescribe;
    @BindView(R.id.button_real_result)
    TextView buttonRealResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_real_result);
        initView();
    }

    private void initView() {
        // Compared with "1", the value the submit screen passes on success; any other value shows
        // the failure texts and icon.
        if (getIntent().getStringExtra("args0").equals("1")) {
            tvTitle.setText(getString(R.string.real_result_text6));
            ivResult.setImageResource(R.mipmap.rz_rzcg);
            tvResultDescribe.setText(getString(R.string.real_result_text3));
            buttonRealResult.setText(getString(R.string.real_result_text5));
        } else {
            tvTitle.setText(getString(R.string.real_result_text1));
            ivResult.setImageResource(R.mipmap.rz_rzsb);
            tvResultDescribe.setText(getString(R.string.real_result_text2));
            buttonRealResult.setText(getString(R.string.real_result_text4));
        }
    }

    @OnClick({R.id.iv_back, R.id.button_real_result})
    public void onClick(View view) {
        // Both buttons only finish this screen; no action depends on the outcome.
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.button_real_result:
                finishSelf();
                break;
        }
    }
}
