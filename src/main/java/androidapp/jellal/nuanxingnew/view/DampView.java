/*
 * Stretches a header image when the user keeps pulling down at the top of the scroll view, and
 * springs it back on release. onTouchEvent tracks one gesture through startY and imageHeight and
 * resizes the image through its layout params. reset animates from the current height back to the
 * recorded one. Scroll offsets are also forwarded to an optional listener.
 */
package androidapp.jellal.nuanxingnew.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 带阻尼下拉的 ScrollView: 在顶部继续下拉时, 头部图片按拉动距离的一半变高(最多 300), 松手后弹回
 */
public class DampView extends ScrollView {
    private static final int MAX_PULL = 300;
    private ImageView imageView;
    private int imageHeight = -1;
    /**
     * -1 means no pull is in progress. It is set on the first move at the top edge and cleared on
     * release.
     */
    private float startY = -1;
    private OnScrollChanged onScrollChanged;

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChanged != null) {
            onScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (imageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        // The start point and original height are taken once per gesture, so every
                        // later move measures from the same base.
                        if (startY < 0) {
                            startY = ev.getY();
                            imageHeight = imageView.getHeight();
                        }
                        // The height grows by half the drag, with a cap: a 400 px drag adds 200,
                        // and any drag of 600 px or more adds 300.
                        int pull = (int) ((ev.getY() - startY) / 2);
                        // Upward drags, and moves while scrolled away from the top, fall through
                        // to normal scrolling.
                        if (pull > 0) {
                            setImageHeight(imageHeight + Math.min(pull, MAX_PULL));
                            // Consuming the move keeps the ScrollView from also scrolling.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only gestures that began a pull trigger the spring-back.
                    if (startY >= 0) {
                        startY = -1;
                        reset();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    // 图片高度弹回原高
    private void reset() {
        ValueAnimator animator = ValueAnimator.ofInt(imageView.getHeight(), imageHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setImageHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    private void setImageHeight(int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = height;
        imageView.setLayoutParams(lp);
    }

    public interface OnScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
