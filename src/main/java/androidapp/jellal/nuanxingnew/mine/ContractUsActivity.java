/*
 * Shows the static contact screen: it inflates and scales the contact layout, sets the title, and
 * closes when the back arrow is tapped.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class ContractUsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    protected TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_contract_us);
        tv_title.setText(getString(R.string.contructus));
    }

    /**
     * Only the back arrow is bound here, and finishSelf closes the screen.
     */
    @OnClick({R.id.iv_back})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
        }
    }

}
