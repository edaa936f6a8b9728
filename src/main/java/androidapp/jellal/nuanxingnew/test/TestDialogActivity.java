/*
 * Test screen that builds one NiftyDialogBuilder around an inflated layout at creation and shows
 * it with a rotating entrance effect each time the root view is clicked.
 */
package androidapp.jellal.nuanxingnew.test;

import android.os.Bundle;
import android.view.View;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;

import butterknife.OnClick;

public class TestDialogActivity extends BaseActivity {
    private View dialogView;
    private NiftyDialogBuilder dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_test_dialog);

        // Inflated with no parent, so layout params on the layout's root element are not applied.
        dialogView = inflate.inflate(R.layout.dialog_layout, null);
        dialog = new NiftyDialogBuilder(this, dialogView);
    }

    @OnClick(R.id.root)
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.root:
                // The same builder is set up again and shown on every click: a duration of 700,
                // and it can be dismissed with back or by touching outside.
                dialog.withDuration(700)
                        .isCancelable(true)
                        .isCancelableOnTouchOutside(true)
                        .withEffect(Effectstype.RotateBottom)
                        .show();

                break;
            default:
                break;

        }
    }

}
