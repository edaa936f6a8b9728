/*
 * Updates a verification-code button's text on each tick of the CountDownTimer base class and
 * restores it on finish. The button stays unclickable while ticks run.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送验证码倒计时: 倒计时中按钮不可点并显示剩余秒数, 结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Shows whole seconds, truncated, so 59500 ms shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    /**
     * 也会被界面直接调用(销毁时), 所以同时停止计时
     */
    @Override
    public void onFinish() {
        cancel();
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
    }
}
