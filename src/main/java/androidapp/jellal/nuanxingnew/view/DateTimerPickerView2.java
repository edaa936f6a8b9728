/*
 * A subclass that adds no behavior, so it lays out and reads exactly like DateTimerPickerView.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发布求助界面(开始/结束时间)用的日期时间选择器, 与 DateTimerPickerView 相同
 */
public class DateTimerPickerView2 extends DateTimerPickerView {

    public DateTimerPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
