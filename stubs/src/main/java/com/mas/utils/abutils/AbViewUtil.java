// Stand-in for the AbUtils library: sizes given in pixels of a 720 px wide design are scaled to the screen's
// width, one by one (scale) or for a whole view tree (scaleContentView).
package com.mas.utils.abutils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AbViewUtil {
    private static final float DESIGN_WIDTH = 720f;

    public static int scale(Context context, float value) {
        return Math.round(value * factor(context));
    }

    /** Scales fixed widths and heights, margins, paddings and text sizes of the view and all below it. */
    public static void scaleContentView(ViewGroup contentView) {
        scaleView(contentView, factor(contentView.getContext()));
    }

    private static float factor(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    private static void scaleView(View view, float f) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = Math.round(lp.width * f);
            }
            if (lp.height > 0) {
                lp.height = Math.round(lp.height * f);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(Math.round(mlp.leftMargin * f), Math.round(mlp.topMargin * f),
                        Math.round(mlp.rightMargin * f), Math.round(mlp.bottomMargin * f));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * f), Math.round(view.getPaddingTop() * f),
                Math.round(view.getPaddingRight() * f), Math.round(view.getPaddingBottom() * f));
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * f);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scaleView(((ViewGroup) view).getChildAt(i), f);
            }
        }
    }
}
