/*
 * Lays out three NumberPickerView wheels for day, hour and minute in a horizontal row, weighted
 * 2:1:1. init fixes firstDay at midnight of the day one minute from now and lists DAYS consecutive
 * dates from it. getCurrentTime combines firstDay, the day index and the chosen hour and minute
 * into a timestamp.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择器: 日期(从默认时间那天起 DAYS 天)、时、分三个滚轮, 默认选中当前时间的下一分钟
 */
public class DateTimerPickerView extends LinearLayout {
    private static final int DAYS = 90;
    private NumberPickerView dayPicker;
    private NumberPickerView hourPicker;
    private NumberPickerView minutePicker;
    private Calendar firstDay;

    public DateTimerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        // Because counting starts one minute ahead, at 23:59:30 the first listed day is already
        // the next day.
        now.add(Calendar.MINUTE, 1);
        firstDay = (Calendar) now.clone();
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);

        String[] days = new String[DAYS];
        // Each label is the month, the day and the short weekday name, in the Chinese locale.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 E", Locale.CHINA);
        Calendar day = (Calendar) firstDay.clone();
        for (int i = 0; i < DAYS; i++) {
            days[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The day wheel starts at index 0, the first day. Only hour and minute are preset, to now
        // plus one minute.
        dayPicker = addPicker(context, days, 2);
        hourPicker = addPicker(context, numbers(24), 1);
        minutePicker = addPicker(context, numbers(60), 1);
        hourPicker.setValue(now.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(now.get(Calendar.MINUTE));
    }

    private NumberPickerView addPicker(Context context, String[] values, int weight) {
        NumberPickerView picker = new NumberPickerView(context);
        picker.setDisplayedValues(values, false);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    // "00" 到 count-1
    private String[] numbers(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // For example, 5 becomes "05".
            values[i] = String.format(Locale.CHINA, "%02d", i);
        }
        return values;
    }

    /**
     * 滚轮是否循环
     */
    public void setIsLoop(boolean isLoop) {
        dayPicker.setWrapSelectorWheel(isLoop);
        hourPicker.setWrapSelectorWheel(isLoop);
        minutePicker.setWrapSelectorWheel(isLoop);
    }

    /**
     * 选中的时间, 毫秒时间戳字符串
     */
    public String getCurrentTime() {
        Calendar calendar = (Calendar) firstDay.clone();
        calendar.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        // Seconds and milliseconds stay 0 from firstDay. Day index 2, hour 14 and minute 5 give
        // midnight of the first day plus two days, at 14:05:00.
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        return calendar.getTimeInMillis() + "";
    }
}
