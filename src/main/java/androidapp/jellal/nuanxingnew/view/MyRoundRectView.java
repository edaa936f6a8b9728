/*
 * Linear layout drawn as a pill, since onDraw sets the corner radius to half the current height.
 * It either fills its full bounds, or, when bgHasSurrowed is true, strokes an outline and fills
 * the area inside it. Colors, the outline flag and the outline width are read from XML in the
 * constructor and fixed into two paints there.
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

public class MyRoundRectView extends LinearLayout {
	private Paint paint;
	private int color = Color.parseColor("#e4564b");
	private int surrowedColor = color;
	private int rx;
	private boolean hasSurrowed;
	private int surrowedWidth;
	private RectF rectF = new RectF();
	private RectF surrowedRect = new RectF();
	private Paint surrowedPaint;

	public MyRoundRectView(Context context) {
		this(context, null);
	}

	public MyRoundRectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRoundRectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.MyRoundRectView, defStyle, 0);
			if (a != null) {
				color = a.getColor(R.styleable.MyRoundRectView_bgColor,
						color);
				// Falls back to the already-resolved fill color, so an outline with no color of
				// its own matches the fill.
				surrowedColor = a.getColor(
						R.styleable.MyRoundRectView_bgSurrowedColor,
						color);
				hasSurrowed = a.getBoolean(
						R.styleable.MyRoundRectView_bgHasSurrowed, hasSurrowed);

				// Read as a plain integer and converted by AbViewUtil.scale; it stays zero when
				// absent.
				int surrowedW = a.getInt(
						R.styleable.MyRoundRectView_bgSurrowedWidth,
						surrowedWidth);

				surrowedWidth = AbViewUtil.scale(context, surrowedW);
				 

			}
			a.recycle();
		}
		 
		this.setBackgroundColor(Color.TRANSPARENT);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);

		surrowedPaint = new Paint(paint);
		surrowedPaint.setColor(surrowedColor);
		surrowedPaint.setStyle(Paint.Style.STROKE);
		surrowedPaint.setStrokeWidth(surrowedWidth);

		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
				getPaddingBottom());

	}

	@Override
	protected void onDraw(Canvas canvas) {
		rx = getHeight() / 2;
		if (!hasSurrowed) {
			rectF.left = 0;
			rectF.top = 0;
			rectF.right = getWidth();
			rectF.bottom = getHeight();
			canvas.drawRoundRect(rectF, rx, rx, paint);

		} else {
			// A stroke is centered on its path, so insetting by half its width keeps the outline
			// inside the view: for width 4, the path runs at 2 and the stroke covers 0 to 4.
			surrowedRect.left = surrowedWidth / 2;
			surrowedRect.top = surrowedWidth / 2;
			surrowedRect.right = getWidth() - surrowedWidth / 2;
			surrowedRect.bottom = getHeight() - surrowedWidth / 2;
			canvas.drawRoundRect(surrowedRect, rx, rx, surrowedPaint);

			rectF.set(surrowedRect);
			// A second half-width inset starts the fill at the outline's inner edge, at 4 for
			// width 4; odd widths lose a pixel to each integer halving.
			rectF.inset(surrowedWidth / 2, surrowedWidth / 2);
			canvas.drawRoundRect(rectF, rx, rx, paint);
		}
	}

}
