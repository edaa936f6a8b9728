/*
 * Paints this LinearLayout's own background as a filled rounded rectangle, optionally ringed by a
 * stroked border. The colors, the border flag and the border width come from the DialogBgView
 * styleable. The constructor resolves the attributes and builds both paints once. onDraw only
 * repositions two reused rects from the current size, so the shape follows whatever size the
 * layout gets.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidapp.jellal.nuanxingnew.R;

import com.mas.utils.abutils.AbViewUtil;

/**
 * Des:带边框的圆角矩形。需要在xml中引用。
 */
public class DialogBgView extends LinearLayout{

    private RectF rectF = new RectF() ;
    private RectF surrowedRect = new RectF() ;
    private Paint paint ;
    private Paint surrowedPaint ;

    private int color = Color.parseColor("#e4564b");
    private int rx ;
    private int surrowedColor = Color.parseColor("#e4564b");
    private boolean hasSurrowed ;//是否有边框
    private int surrowedWidth ;//边框宽度



    public DialogBgView(Context context) {
        this(context,null);
    }

    public DialogBgView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DialogBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs != null){
            // Attributes missing from XML keep the field defaults: one shared default color for
            // fill and border, no border, and width 0.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DialogBgView, defStyleAttr, 0);
            if(attributes != null){
                color = attributes.getColor(R.styleable.DialogBgView_bgColor,color);
                surrowedColor = attributes.getColor(R.styleable.DialogBgView_bgSurrowedColor,surrowedColor);
                hasSurrowed = attributes.getBoolean(R.styleable.DialogBgView_bgHasSurrowed,false);
                // The border width is read as a plain int and only then scaled, so XML gives it as
                // an unscaled integer.
                surrowedWidth = AbViewUtil.scale(context,attributes.getInt(R.styleable.DialogBgView_bgSurrowedWidth,0));
            }
            attributes.recycle();
        }


        // One corner radius, scaled from 12, is used for both the border and the fill, so their
        // curves match.
        rx = AbViewUtil.scale(context,12.0f) ;

        //透明背景
        setBackgroundColor(Color.TRANSPARENT) ;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        // Copying paint carries over anti-aliasing and dither; the color, style and stroke width
        // are then overridden for the border.
        surrowedPaint = new Paint(paint) ;
        surrowedPaint.setColor(surrowedColor);
        surrowedPaint.setStyle(Paint.Style.STROKE);
        surrowedPaint.setStrokeWidth(surrowedWidth);


        setPadding(getPaddingLeft(),getPaddingTop(),getPaddingRight(),getPaddingBottom());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if(!hasSurrowed){
            rectF.left = 0 ;
            rectF.top = 0 ;
            rectF.right = getWidth() ;
            rectF.bottom = getHeight() ;
            canvas.drawRoundRect(rectF,rx,rx,paint);
        }else{
            //绘制边框
            surrowedRect.left = surrowedWidth/2 ;
            // The stroke is centered on the rect edge, so insetting by half the width keeps the
            // ink inside the view. Width 4 on a 200-wide view gives a rect from 2 to 198, with ink
            // from 0 to 4 and from 196 to 200.
            surrowedRect.top = surrowedWidth/2 ;
            surrowedRect.right = getWidth() - surrowedWidth/2 ;
            surrowedRect.bottom = getHeight() -surrowedWidth/2 ;
            canvas.drawRoundRect(surrowedRect,rx,rx,surrowedPaint);

            //绘制内部区域
            rectF.set(surrowedRect);
            // Insetting by a further half width puts the fill edge where the stroke's inner edge
            // lies, from 4 to 196 in that example.
            rectF.inset(surrowedWidth/2,surrowedWidth/2);
            canvas.drawRoundRect(rectF,rx,rx,paint);
        }
    }
}
