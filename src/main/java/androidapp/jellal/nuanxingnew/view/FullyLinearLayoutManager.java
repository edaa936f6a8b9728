/*
 * Lets a caller switch off vertical scrolling for a linear RecyclerView layout.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在 ScrollView 里的 RecyclerView 用: LinearLayoutManager 自动测量, wrap_content 时量出全部子项, 可关闭自身滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // When scrolling is disabled, this returns false, so the RecyclerView does not scroll
        // vertically itself.
        return isScrollEnabled && super.canScrollVertically();
    }
}
