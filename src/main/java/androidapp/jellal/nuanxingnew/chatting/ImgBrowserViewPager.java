/*
 * A ViewPager whose touch interception swallows IllegalArgumentException instead of letting it
 * propagate.
 */
package androidapp.jellal.nuanxingnew.chatting;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager: 缩放图片(PhotoView)多指操作时拦截会抛 IllegalArgumentException, 这里忽略
 */
public class ImgBrowserViewPager extends ViewPager {

    public ImgBrowserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
