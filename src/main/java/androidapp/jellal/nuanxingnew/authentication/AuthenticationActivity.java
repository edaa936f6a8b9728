/*
 * Shows activity_authentication with a title string and maps three clicks to navigation: back
 * calls finishSelf, skip hands SecondLoginActivity to jumpAct, and commit hands
 * AuthenticationResultActivity to jumpAct.
 */
package androidapp.jellal.nuanxingnew.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class AuthenticationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    protected TextView tv_title;

    private int USERINFO = 103;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_authentication);
        // tv_title is used right after scaleContentView, so its Butterknife binding must already
        // exist here, or this line throws a NullPointerException.
        tv_title.setText(getString(R.string.vertify));
    }

    @OnClick({R.id.iv_back, R.id.tv_skip, R.id.tv_commit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.tv_skip:
                jumpAct(SecondLoginActivity.class);
                break;
            case R.id.tv_commit:
                jumpAct(AuthenticationResultActivity.class);
                break;

        }

    }

}
