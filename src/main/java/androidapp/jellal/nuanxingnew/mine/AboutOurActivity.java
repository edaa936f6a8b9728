/*
 * Shows the about screen with its title and the app version, and closes when the back icon is
 * tapped.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.utils.GetPacageCode;

import butterknife.BindView;
import butterknife.OnClick;

public class AboutOurActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_about_text)
    TextView tvAboutText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scaleContentView(R.layout.activity_about_our);
        initData();
    }

    private void initData() {
        tvTitle.setText(getString(R.string.about_text1));
        // The version name gets a "V" prefix, so a name of 1.2 shows as V1.2.
        tvVersionCode.setText("V"+GetPacageCode.getVersionName(this));
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finishSelf();
    }
}
