/*
 * Wraps a caller-supplied view in a FrameLayout inside a titleless dialog with a transparent
 * window background, and plays the chosen Effectstype on that container when the dialog is shown.
 * The with and is methods only record settings and return this, so they can be chained before
 * show.
 */
package androidapp.jellal.nuanxingnew.test.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 包着自定义布局的对话框, 显示时播放 Effectstype 动画; 设置方法可链式调用
 */
public class NiftyDialogBuilder extends Dialog {
    private FrameLayout mContainer;
    private Effectstype type = null;
    private int mDuration = -1;

    public NiftyDialogBuilder(Context context, View customView) {
        super(context);
        // The no-title feature must be requested before setContentView, because requesting it
        // after content is set fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContainer = new FrameLayout(context);
        mContainer.addView(customView);
        setContentView(mContainer);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public NiftyDialogBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    public NiftyDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (type != null) {
            // The animation starts after super.show so that the container is already attached.
            // With no duration set (-1), it runs for 700 ms.
            type.start(mContainer, mDuration != -1 ? mDuration : 700);
        }
    }
}
