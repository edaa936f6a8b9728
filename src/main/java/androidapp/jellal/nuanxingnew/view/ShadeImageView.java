/*
 * Image view that covers its picture with white except for a speech-bubble window: a rounded
 * rectangle ending space above the bottom, plus a downward triangle. onDraw first draws the image,
 * then opens an offscreen layer and paints the bubble in bgColor. It then paints white with
 * SRC_OUT, so white lands only where the bubble is absent. Restoring the layer composites the
 * result over the image, so the picture shows only through the bubble.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mas.utils.abutils.AbViewUtil;

public class ShadeImageView extends ImageView {

	private Xfermode mXfermode;
	private Paint rectBgPaint;
	private RectF bgRectF;
	private int bgColor;
	private int space = AbViewUtil.scale(getContext(), 10);
	private int rx = AbViewUtil.scale(getContext(), 12);
	private int paintWidth = AbViewUtil.scale(getContext(), 1);
	private int height;
	private int width;

	// 等腰直角三角形
	private int halfRectLenght = AbViewUtil.scale(getContext(), 22);
	private int halfRectSpaceLeft = AbViewUtil.scale(getContext(), 32);

	public ShadeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ShadeImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShadeImageView(Context context) {
		this(context, null);
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
		bgColor = Color.RED;

		rectBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectBgPaint.setDither(true);
		rectBgPaint.setStrokeWidth(paintWidth);
		rectBgPaint.setStyle(Paint.Style.FILL);
		bgRectF = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = getWidth();
		height = getHeight();
		int saveCount = canvas.saveLayer(0, 0, width, height, rectBgPaint, Canvas.ALL_SAVE_FLAG);
		drawBgRect(canvas);
		drawHalfRect(canvas);
		// SRC_OUT keeps the source only where the layer is still transparent, so the white fill
		// also erases the bubble, leaving that area clear.
		rectBgPaint.setXfermode(mXfermode);
		drawBg(canvas);
		// Cleared so that the next onDraw draws its shapes normally.
		rectBgPaint.setXfermode(null);
		canvas.restoreToCount(saveCount);
	}

	/**
	 * 绘制遮盖
	 * 
	 * @param canvas
	 */
	private void drawBg(Canvas canvas) {
		rectBgPaint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, width, height, rectBgPaint);
	}

	/**
	 * 绘制矩形
	 * 
	 * @param canvas
	 */
	private void drawBgRect(Canvas canvas) {

		bgRectF.left = 0;
		bgRectF.top = 0;
		bgRectF.bottom = height - space;
		bgRectF.right = width;

		rectBgPaint.setColor(bgColor);
		canvas.drawRoundRect(bgRectF, rx, rx, rectBgPaint);
	}

	/**
	 * 绘制等腰直角三角形
	 * 
	 * @param canvas
	 */
	private void drawHalfRect(Canvas canvas) {
		Path path = new Path();
		// The top edge sits paintWidth above the rectangle's bottom, so the two shapes overlap.
		// Before scaling, the triangle spans 32 to 54 with its apex at 43 and is 11 deep, half its
		// 22 base, which gives the apex its right angle.
		path.moveTo(halfRectSpaceLeft, height - space - paintWidth);
		path.lineTo(halfRectSpaceLeft + halfRectLenght, height - space - paintWidth);
		path.lineTo(halfRectSpaceLeft + halfRectLenght / 2, height);

		path.close();

		rectBgPaint.setColor(bgColor);
		canvas.drawPath(path, rectBgPaint);
	}
}
