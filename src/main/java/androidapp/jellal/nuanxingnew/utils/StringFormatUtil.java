/*
 * Styles the first place where highlightStr occurs inside wholeStr and returns the result as a
 * SpannableStringBuilder. fillline underlines that range. fillColor makes the range clickable in a
 * given colour, paints the rest dark grey, and can add a second clickable tail. Call one of the
 * fill methods, then getResult. fillColor reads color, type and lins, which only the six-argument
 * constructor sets.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.view.MyClickSpan;

public class StringFormatUtil {
    private String wholeStr;
    private String highlightStr;
    private Context mContext;
    private int start = 0;
    private int end = 0;
    private SpannableStringBuilder spBuilder;
    private int color;
    private String type;
    private int lins;

    public StringFormatUtil(Context context, String wholeStr, String highlightStr) {
        this.mContext = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
    }

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int color, String type, int lins) {
        this.mContext = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.color = color;
        this.type = type;
        this.lins = lins;
    }

    public StringFormatUtil fillline() {
        if (!TextUtils.isEmpty(wholeStr) && !TextUtils.isEmpty(highlightStr)) {
            if (wholeStr.contains(highlightStr)) {
                // Only the first occurrence is used: wholeStr "read the terms" with highlightStr
                // "terms" gives start 9 and end 14.
                start = wholeStr.indexOf(highlightStr);
                end = start + highlightStr.length();
            } else {
                // Returns null instead of this, so a chained getResult() needs a null check first.
                return null;
            }
        } else {
            return null;
        }
        spBuilder = new SpannableStringBuilder(wholeStr);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spBuilder.setSpan(underlineSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public StringFormatUtil fillColor(View.OnClickListener clickListener, View.OnClickListener clickListener2) {
        if (!TextUtils.isEmpty(wholeStr) && !TextUtils.isEmpty(highlightStr)) {
            if (wholeStr.contains(highlightStr)) {
                start = wholeStr.indexOf(highlightStr);
                end = start + highlightStr.length();
            } else {
                // When nothing matches, the click span is empty and the span from end to the
                // string's end covers all the text in dark grey.
                start = 0;
                end = 0;
            }
        } else {
            start = 0;
            end = 0;
        }
        spBuilder = new SpannableStringBuilder(wholeStr);
        // color arrives as a colour resource id and is replaced here by the resolved ARGB value,
        // so afterwards the field no longer holds the id.
        color = mContext.getResources().getColor(color);
        MyClickSpan nameSpan = new MyClickSpan(false, color, clickListener);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.jellal_2e2e2e));
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.jellal_2e2e2e));
        spBuilder.setSpan(nameSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spBuilder.setSpan(foregroundColorSpan2, 0, start,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spBuilder.setSpan(foregroundColorSpan3, end, wholeStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With type "1", the last lins + 2 characters also become clickable; for a length of 20
        // and lins 4, that is the range 14 to 20, so lins + 2 must not exceed the length.
        if (type.equals("1")) {
            MyClickSpan myClickSpan2 = new MyClickSpan(true, color, clickListener2);
            spBuilder.setSpan(myClickSpan2, wholeStr.length() - lins - 2, wholeStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Returns null until a fill method has built the text.
     */
    public SpannableStringBuilder getResult() {
        return spBuilder;
    }


}
