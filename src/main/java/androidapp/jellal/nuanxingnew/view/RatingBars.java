/*
 * Draws five stars in a row. Each star is painted gray first, then partly repainted in color,
 * clipped to the share of the rating that falls on it. setRating clamps the value and redraws, and
 * onDraw rebuilds the star path for the current size.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 只读的五星评分: 灰色星打底, 按评分(可带小数)把前面的星涂成主题色
 */
public class RatingBars extends View {
    private static final int STAR_COUNT = 5;
    private float rating;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path star = new Path();

    public RatingBars(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(float rating) {
        // Clamped to 0..5, so 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size, heightMeasureSpec);
        // Defaults to 16 dp tall and five times that wide, unless the parent's specs force other
        // sizes.
        setMeasuredDimension(resolveSize(height * STAR_COUNT, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The star cell is the height, or a fifth of the width if that is smaller, so all five
        // stars fit.
        float size = Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
        buildStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            int saveCount = canvas.save();
            canvas.translate(i * size, 0);
            paint.setColor(Color.parseColor("#dddddd"));
            canvas.drawPath(star, paint);
            // For a rating of 3.5, stars 0 to 2 fill completely, star 3 fills its left half, and
            // star 4 gets -0.5 and stays gray.
            float fill = Math.min(1, rating - i);
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(Color.parseColor("#ff6559"));
                canvas.drawPath(star, paint);
            }
            // Restoring drops this star's translation and clip before the next star is drawn.
            canvas.restoreToCount(saveCount);
        }
    }

    // 边长 size 的方格里的五角星
    private void buildStar(float size) {
        star.reset();
        float cx = size / 2, cy = size / 2 + size * 0.05f;
        float outer = size * 0.48f, inner = outer * 0.4f;
        // Ten points alternate between the outer and inner radius every 36 degrees, starting
        // straight up, with the center placed 5% low.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
