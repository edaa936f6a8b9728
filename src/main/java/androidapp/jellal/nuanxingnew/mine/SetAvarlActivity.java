/*
 * Shows the avatar-setting screen with a title from resources; the back icon closes it, and the
 * camera and picture options go to the same click handler.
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
 * 设置头像
 */

public class SetAvarlActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_to_camera)
    TextView tvToCamera;
    @BindView(R.id.tv_to_picture)
    TextView tvToPicture;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_set_avarl);
        initDate();

    }

    private void initDate() {
        tvTitle.setText(getString(R.string.set_avarl_text3));
    }


    /**
     * One handler serves all three views and routes by view id; only the back branch has an
     * action.
     */
    @OnClick({R.id.iv_back, R.id.tv_to_camera, R.id.tv_to_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.tv_to_camera:

                break;
            case R.id.tv_to_picture:

                break;
        }
    }
}
