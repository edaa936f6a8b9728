/*
 * Clickable text span that recolors its text, turns underline on or off, and forwards taps to an
 * optional View.OnClickListener.
 */
package androidapp.jellal.nuanxingnew.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickSpan extends ClickableSpan {
    private boolean underLine;
    private int color;
    private View.OnClickListener clickListener;

	public MyClickSpan(boolean underLine, int color, View.OnClickListener clickListener) {
        this.underLine = underLine;
        this.color = color;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
    	System.out.println("MyClickSpan=============");
        if (clickListener!=null){
        	clickListener.onClick(widget);
		}
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Called first because ClickableSpan's own version applies the link color and an
        // underline, which the next two lines then override.
        super.updateDrawState(ds);
        ds.setColor(color);//设置文本颜色
        ds.setUnderlineText(underLine);
    }
}
