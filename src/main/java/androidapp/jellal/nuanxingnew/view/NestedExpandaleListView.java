/*
 * Measures to its full content height for use inside an outer ScrollView.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 放在 ScrollView 里的 ExpandableListView: 按全部内容的高度测量, 不自己滚动
 */
public class NestedExpandaleListView extends ExpandableListView {

    public NestedExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, whose top two bits hold the
        // mode. AT_MOST lets the list report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
