/*
 * Relative layout that draws a white rounded rectangle behind its children, with a corner radius
 * of twelve scaled units and an inset of three scaled units on each side.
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

public class MyRoundBgView extends RelativeLayout {
	private Paint paint;
	private int rx;
	private int padding;
	private RectF rectF = new RectF();
	public MyRoundBgView(Context context) {
		this(context, null);
	}

	public MyRoundBgView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRoundBgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		rx = AbViewUtil.scale(context, 12);
		// Used only as the drawing inset; no padding is applied to children here.
		padding = AbViewUtil.scale(context, 3);
		// A transparent background color still gives the view a background drawable, so onDraw
		// runs, and the margin outside the shape stays see-through.
		this.setBackgroundColor(Color.TRANSPARENT);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#ffffff"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The shape is inset by padding on each side and follows size changes.
		rectF.set(padding, padding, getWidth() - padding, getHeight() - padding);
		canvas.drawRoundRect(rectF, rx, rx, paint);
	}

}
