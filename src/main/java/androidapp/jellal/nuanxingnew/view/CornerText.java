/*
 * Draws a TextView's text as usual, then strokes a rounded rectangle border over it in a fixed
 * color. The line width and corner radius are computed once at construction and reused by every
 * draw.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mas.utils.abutils.AbViewUtil;

public class CornerText extends TextView {

    private int border ; //边框宽度

    private RectF rect ;
    private Paint paint ;

    private float rx ; //圆角度数

    public CornerText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs) ;
    }

    public CornerText(Context context, AttributeSet attrs) {
        this(context,attrs,0) ;
    }

    public CornerText(Context context) {
        this(context,null);
    }


    /**
     * Both sizes go through AbViewUtil.scale with the context, so the stroke width and corner
     * radius follow that helper rather than raw pixels.
     */
    private void init(Context context,AttributeSet attrs){
        border = AbViewUtil.scale(context,1.0f) ;
        rect = new RectF() ;
        rx = AbViewUtil.scale(context,4.0f) ;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
        paint.setDither(true);
        paint.setStrokeWidth(border);
        paint.setColor(Color.parseColor("#ff6559"));
        paint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border is drawn after the text, so it lies on top of it.
        drawBoder(canvas);
    }


    private void drawBoder(Canvas canvas){
        // The rect is inset by the stroke width on every side. With border 2 and width 100 it
        // spans 2 to 98, and the centered stroke covers 1 to 3 and 97 to 99.
        rect.top = border ;
        rect.left = border ;
        rect.right = getWidth() - border ;
        rect.bottom = getHeight() - border ;
        canvas.drawRoundRect(rect,rx,rx,paint);
    }

}
