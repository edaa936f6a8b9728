/*
 * Shows activity_authentication_success and, when tv_sure is tapped, hands SecondLoginActivity to
 * the inherited jumpAct; it keeps no state of its own.
 */
package androidapp.jellal.nuanxingnew.authentication;

import android.os.Bundle;
import android.view.View;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;

import butterknife.OnClick;

public class AuthenticationResultActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_authentication_success);
    }

    @OnClick({R.id.tv_sure})
    protected void click(View view){
        // Only tv_sure is registered in @OnClick, so the switch has a single case and no default.
        switch (view.getId()){
            case R.id.tv_sure:
                jumpAct(SecondLoginActivity.class);
                break;
        }

    }
}
