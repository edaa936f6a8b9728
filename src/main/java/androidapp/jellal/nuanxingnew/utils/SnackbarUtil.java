/*
 * Builds Snackbars and colours them in one of two ways. Some builders take an explicit text colour
 * and background colour. Others take a type code (Info, Confirm, Warning, Alert) that switchType
 * maps to a background from the colour fields. Most builders return the Snackbar without showing
 * it; IndefiniteSnackbar2 shows its Snackbar at once. snakeBarShow sets the text of a prepared
 * Snackbar, such as the empty one from IndefiniteSnackbar3, and then shows it.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;

public class SnackbarUtil {
	public static final int Info = 1;
	public static final int Confirm = 2;
	public static final int Warning = 3;
	public static final int Alert = 4;

	/**
	 * These are ARGB ints and are not final, so assigning one changes the colour for every later
	 * typed Snackbar.
	 */
	public static int red = 0xfff44336;
	public static int green = 0xff4caf50;
	public static int blue = 0xff2195f3;
	public static int orange = 0xffffc107;

	public static Snackbar ShortSnackbar(View v, String text, int messagecolor, int backgroundcolor) {
		Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT);

		SnackbarUtil.setSnackbarColor(snackbar, messagecolor, backgroundcolor);// 分别为字体颜色和背景色
		return snackbar;
	}

	public static Snackbar LongSnackbar(View v, String text, int messagecolor, int backgroundcolor) {
		Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_LONG);

		SnackbarUtil.setSnackbarColor(snackbar, messagecolor, backgroundcolor);// 分别为字体颜色和背景色
		return snackbar;
	}

	public static Snackbar IndefiniteSnackbar(View v, String text, int actionLength, int messagecolor, int backgroundcolor) {
		// setDuration replaces LENGTH_INDEFINITE with actionLength as a time in milliseconds.
		Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_INDEFINITE).setDuration(actionLength);
		SnackbarUtil.setSnackbarColor(snackbar, messagecolor, backgroundcolor);// 分别为字体颜色和背景色
		return snackbar;
	}

	public static void IndefiniteSnackbar2(View v, String text) {
		if (v != null) {
			// A null view shows nothing, and no Snackbar is returned either way.
			Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_INDEFINITE).setDuration(1000);
			SnackbarUtil.setSnackbarColor(snackbar, Color.WHITE, Color.parseColor("#FF5669"));// 分别为字体颜色和背景色
			snackbar.show();
		}
	}

	public static Snackbar IndefiniteSnackbar3(View v) {
		// Starts with empty text; snakeBarShow fills it in just before showing.
		Snackbar snackbar = Snackbar.make(v, "", Snackbar.LENGTH_INDEFINITE).setDuration(1000);
		SnackbarUtil.setSnackbarColor(snackbar, Color.WHITE, Color.parseColor("#FF5669"));// 分别为字体颜色和背景色
		return snackbar;
	}

	public static void snakeBarShow(Snackbar mSnackbar, String str) {
		if (mSnackbar != null) {
			// Null or empty text is shown as "" instead of being passed through.
			mSnackbar.setText(TextUtils.isEmpty(str) ? "" : str);
			mSnackbar.show();
		}
	}

	public static Snackbar ShortSnackbar(View v, String text, int type) {
		Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT);

		SnackbarUtil.switchType(snackbar, type);
		return snackbar;
	}

	/**
	 * 按类型着色的长时 Snackbar
	 * 
	 * @param v
	 * @param text
	 * @param type
	 * @return
	 */
	public static Snackbar LongSnackbar(View v, String text, int type) {
		Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_LONG);
		SnackbarUtil.switchType(snackbar, type);

		return snackbar;
	}

	public static Snackbar IndefiniteSnackbar(View v, String text, int actionLength, int type) {
		Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_INDEFINITE).setDuration(actionLength);
		SnackbarUtil.switchType(snackbar, type);
		return snackbar;
	}

	/**
	 * 颜色匹配
	 * 
	 * @param snackbar
	 * @param type
	 */
	private static void switchType(Snackbar snackbar, int type) {
		// Only Alert changes the text colour (yellow on red); the other types set the background
		// only, and an unknown type leaves the default colours.
		switch (type) {
			case Info:
				SnackbarUtil.setSnackbarColor(snackbar, blue);
				break;
			case Confirm:
				SnackbarUtil.setSnackbarColor(snackbar, green);
				break;
			case Warning:
				SnackbarUtil.setSnackbarColor(snackbar, orange);
				break;
			case Alert:
				SnackbarUtil.setSnackbarColor(snackbar, Color.YELLOW, red);
				break;

			default:
				break;
		}
	}

	/**
	 * 设置背景色
	 * 
	 * @param defaultColor
	 */
	public static void setSnackbarColor(Snackbar snackbar, int defaultColor) {
		View view = snackbar.getView();
		if (view != null) {
			view.setBackgroundColor(defaultColor);
		}
	}

	/**
	 * 自定义字体颜色与背景色
	 * 
	 * @param messageColor
	 * @param backgroundColor
	 */
	public static void setSnackbarColor(Snackbar snackbar, int messageColor, int backgroundColor) {
		View view = snackbar.getView();
		if (view != null) {
			// The message TextView is found by the design library's R.id.snackbar_text, and a
			// missing view there would throw on the cast or call.
			view.setBackgroundColor(backgroundColor);
			((TextView) view.findViewById(R.id.snackbar_text)).setTextColor(messageColor);
		}
	}

	/**
	 * addview
	 * 
	 * @param snackbar
	 * @param layoutId
	 * @param index
	 */
	public static void SnackbarAddView(Snackbar snackbar, int layoutId, int index) {
		View snackbarview = snackbar.getView();
		// The cast assumes the Snackbar's root view is a SnackbarLayout.
		Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbarview;

		// The layout is inflated with no parent, so its root layout params are dropped and p below
		// supplies wrap_content with vertical centring.
		View add_view = LayoutInflater.from(snackbarview.getContext()).inflate(layoutId, null);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.CENTER_VERTICAL;
		// index is the child position in the Snackbar layout, so 0 puts the view before the
		// message text.
		snackbarLayout.addView(add_view, index, p);

	}
}
