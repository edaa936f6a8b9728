/*
 * Clips its image drawing to a rounded rectangle covering the full view bounds. The path is
 * rebuilt on each draw, so it follows size changes.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mas.utils.abutils.AbViewUtil;

/**
 * 圆角图片: 图片只画在圆角矩形(圆角 8)里
 */
public class CornerImage extends ImageView {
    private Path path = new Path();
    private RectF rect = new RectF();
    private float rx; //圆角度数

    public CornerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius comes from AbViewUtil.scale applied to 8 and is computed once, at
        // construction.
        rx = AbViewUtil.scale(context, 8.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, rx, rx, Path.Direction.CW);
        // Save and restore confine the clip to this view's own drawing.
        int saveCount = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
