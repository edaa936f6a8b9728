/*
 * Turns the platform NumberPicker into a non-looping, non-editable text wheel whose value range is
 * set to the index range of its displayed strings.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 文字滚轮选择器: 显示一组文字, 取当前选中的文字
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 不弹出输入框和软键盘
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /**
     * 设置显示的文字, 选中第一项
     *
     * @param needRefresh 是否马上重绘
     */
    public void setDisplayedValues(String[] values, boolean needRefresh) {
        // Clearing the old array first keeps it from being paired with the new range. That pairing
        // would index past the array's end when the new list is longer, for example going from 3
        // to 12 entries.
        setDisplayedValues(null);
        setMinValue(0);
        // values must hold at least one entry, since an empty array sets the max below the min of
        // 0.
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(0);
        if (needRefresh) {
            invalidate();
        }
    }

    /**
     * 换一组文字并重绘
     */
    public void refreshByNewDisplayedValues(String[] values) {
        setDisplayedValues(values, true);
    }

    /**
     * 当前选中的文字
     */
    public String getContentByCurrValue() {
        // Subtracting min maps the value to an array index. With this class's setup, min is 0.
        return getDisplayedValues()[getValue() - getMinValue()];
    }
}
