// Stand-in for the XRefreshView library: what XRefreshView tells its pull-down header view.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    /** Back to rest: not pulled far enough, or the refresh is over. */
    void onStateNormal();

    /** Pulled past the header's height: releasing now refreshes. */
    void onStateReady();

    void onStateRefreshing();

    /** The refresh ended; success tells a good result from a failed one. */
    void onStateFinish(boolean success);
}
