// Stand-in for the XRefreshView library: what XRefreshView tells its load-more footer view.
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

public interface IFooterCallBack {
    /** With auto load-more off: the footer offers a tap that calls xRefreshView.notifyLoadMore(). */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    void onStateReady();

    void onStateRefreshing();

    /** Pulled up far enough: releasing now loads more. */
    void onReleaseToLoadMore();

    /** The load ended; true for a good result, false for a failed one. */
    void onStateFinish(boolean hideFooter);

    /** Nothing more to load. */
    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
