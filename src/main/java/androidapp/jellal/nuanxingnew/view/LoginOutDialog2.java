/*
 * Wraps a caller-supplied view in a NiftyDialogBuilder. The dialog slides in from the bottom over
 * 500 ms and cannot be cancelled by back press or by an outside touch. The view must contain a
 * tv_content TextView, whose text setMessage replaces; show and dismiss pass straight through to
 * the builder.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;

public class LoginOutDialog2   {
    private Context context;

    private NiftyDialogBuilder dialog;

    private MyRoundRectView mrr_sure;

    private TextView tv_content;

    public LoginOutDialog2(Context context, View dialogView) {
        this.context = context;
        // Looked up once here, so setMessage fails if the supplied view lacks this id.
        this.tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        this.mrr_sure = (MyRoundRectView) dialogView.findViewById(R.id.mrr_sure);
        dialog = new NiftyDialogBuilder(context,dialogView);
        dialog.withDuration(500).isCancelable(false).isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.SlideBottom);
    }

    public void setMessage(String msg) {
        tv_content.setText(msg);
    }

    public void show() {
        if (dialog != null &&!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
