/*
 * Builds a NiftyDialogBuilder dialog around R.layout.dialog_logout. The dialog has a message
 * TextView and a confirm MyRoundRectView wired to the caller's click listener. It is configured
 * once in the constructor with a 500 ms Effectstype.SlideBottom effect and both cancel flags set
 * to false.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;

public class LoginOutDialog {
    private NiftyDialogBuilder dialog;

    private TextView tv_content ;
    private MyRoundRectView mrr_sure ;


    private Context context ;//上下文。
    private View.OnClickListener sureClick ; //确定点击事件。

    private View dialogView ;

    public LoginOutDialog(Context context,View.OnClickListener sureClick){
        this.context = context ;
        this.sureClick = sureClick ;

        dialogView = View.inflate(context,R.layout.dialog_logout,null) ;

        tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        mrr_sure = (MyRoundRectView) dialogView.findViewById(R.id.mrr_sure);

        // Nothing here dismisses the dialog on confirm, so the listener has to call dismiss().
        // With a null listener, the confirm view gets no handler.
        if(sureClick != null) mrr_sure.setOnClickListener(sureClick);

        dialog = new NiftyDialogBuilder(context,dialogView);

        dialog
                .withDuration(500)
                .isCancelable(false)
                .isCancelableOnTouchOutside(false)
                .withEffect(Effectstype.SlideBottom);

    }

    public void setMessage(String message) { tv_content.setText(message);}

    public void show(){
        // The check avoids calling show on a dialog that is already showing.
        if(dialog != null && !dialog.isShowing())
        dialog.show();
    }

    public void dismiss(){
        if(dialog !=null){
            dialog.dismiss();
        }
    }
}
