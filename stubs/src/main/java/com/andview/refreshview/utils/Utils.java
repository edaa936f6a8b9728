// Stand-in for the XRefreshView library's helpers.
package com.andview.refreshview.utils;

import android.support.v7.widget.RecyclerView;

public class Utils {

    /** True when the list's items need more room than it has, i.e. it can scroll. */
    public static boolean isRecyclerViewFullscreen(RecyclerView recyclerView) {
        return recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1);
    }
}
