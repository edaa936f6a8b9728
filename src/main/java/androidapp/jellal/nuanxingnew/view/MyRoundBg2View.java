/*
 * Relative layout that paints a white rounded rectangle behind its children. The rectangle is
 * inset three scaled units from every edge and has a corner radius of twelve scaled units.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mas.utils.abutils.AbViewUtil;

public class MyRoundBg2View extends RelativeLayout {
    private Paint paint;
    private int rx;
    private int padding;
    private RectF rectF = new RectF();

    public MyRoundBg2View(Context context) {
        this(context, null);
    }

    public MyRoundBg2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRoundBg2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rx = AbViewUtil.scale(context, 12);
        padding = AbViewUtil.scale(context, 3);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Padding matches the inset, so children start where the painted shape starts rather than
        // over its transparent margin.
        setPadding(padding, padding, padding,padding);
        // A layout draws itself only when told to, as it has no background here.
        setWillNotDraw(false);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are recomputed from the current size on every draw into a reused RectF, so
        // onDraw allocates nothing.
        rectF.left = padding;
        rectF.top = padding;
        rectF.right = getWidth() - padding;
        rectF.bottom = getHeight() - padding;

        // The paint fills in white.
        canvas.drawRoundRect(rectF, rx, rx, paint);
    }
}
