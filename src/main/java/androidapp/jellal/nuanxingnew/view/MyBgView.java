/*
 * Linear layout with a white background and a light gray border drawn just inside its edges.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mas.utils.abutils.AbViewUtil;

public class MyBgView extends LinearLayout {
	private Paint paint;
	private int padding;
	public MyBgView(Context context) {
		this(context, null);
	}

	public MyBgView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyBgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// One unit converted by AbViewUtil.scale, reused as the stroke width, the rectangle inset
		// and the padding on all four sides.
		padding = AbViewUtil.scale(context, 1);
		this.setBackgroundColor(Color.WHITE);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		paint.setColor(Color.parseColor("#e2e2e2"));
		paint.setStrokeWidth(padding);
		paint.setStyle(Paint.Style.STROKE);
		
		setPadding(padding,padding,padding,padding);
		
	 
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt from the current size on every draw, so the border follows resizing.
		canvas.drawRect(padding, padding, getWidth()-padding, getHeight()-padding, paint);
	}
	
	 
}
