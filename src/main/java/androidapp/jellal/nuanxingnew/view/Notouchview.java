/*
 * A FrameLayout that consumes every touch aimed at it or its children.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 遮罩: 显示时吃掉所有触摸, 下面的界面点不到(如登录请求中)
 */
public class Notouchview extends FrameLayout {

    public Notouchview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event means children never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the event keeps it from reaching views underneath.
        return true;
    }
}
