// Stand-in for the XRefreshView library: a vertical container holding a pull-down header, its content (the child
// from the layout), an optional empty view and a load-more footer. Pulling down at the content's top refreshes,
// pulling up at its end loads more; startRefresh() and notifyLoadMore() do the same from code.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends LinearLayout {
    private View mContentView;
    private View mEmptyView;
    private View mHeaderView;
    private IHeaderCallBack mHeaderCallBack;
    private IFooterCallBack mFooterCallBack;
    private XRefreshViewListener mListener;
    private int mPinnedTime;
    private boolean mPullLoadEnable;
    private boolean mAutoLoadMore = true;
    private boolean mReleaseToLoadMore;
    private boolean mPullUpWhenLoadCompleted;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadComplete;
    private float mDownY;
    private int mPullY;
    private final int mTouchSlop;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        mContentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public interface XRefreshViewListener {
        /** Called along with onRefresh(boolean). */
        void onRefresh();

        /** isPullDown: started by the user's pull rather than by startRefresh(). */
        void onRefresh(boolean isPullDown);

        /** isSilence: loading without the user asking; always false here. */
        void onLoadMore(boolean isSilence);

        /** The finger left after a pull; direction is the pull distance, positive downwards. */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    /** The header is collapsed to height 0 until pulled or refreshing. */
    public void setCustomHeaderView(View headerView) {
        mHeaderView = headerView;
        mHeaderCallBack = (IHeaderCallBack) headerView;
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setCustomFooterView(View footerView) {
        mFooterCallBack = (IFooterCallBack) footerView;
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!mAutoLoadMore) {
            mFooterCallBack.callWhenNotAutoLoadMore(this);
        }
        mFooterCallBack.onStateReady();
        mFooterCallBack.show(mPullLoadEnable);
    }

    /** The empty view takes the content's place while enabled. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        emptyView.setVisibility(GONE);
        addView(emptyView, indexOfChild(mContentView) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void enableEmptyView(boolean enable) {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setVisibility(enable ? VISIBLE : GONE);
        mContentView.setVisibility(enable ? GONE : VISIBLE);
    }

    /** How long the finished state of the header or footer stays before they go back to rest. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /** Horizontal moves always go to the content here, so there is nothing to switch. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (mFooterCallBack != null) {
            mFooterCallBack.show(enable);
        }
    }

    /**
     * Unlike the library, where auto load-more starts loading once the content scrolls to its end,
     * this flag here only decides whether the footer gets callWhenNotAutoLoadMore; loading starts
     * only from notifyLoadMore() or a pull-up release.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void enableReleaseToLoadMore(boolean enable) {
        mReleaseToLoadMore = enable;
    }

    /** The footer always sits below the content here, a RecyclerView included. */
    public void enableRecyclerViewPullUp(boolean enable) {
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        mPullUpWhenLoadCompleted = enable;
    }

    public void startRefresh() {
        refresh(false);
    }

    /**
     * The library supplies a default header and footer, but here neither exists until
     * setCustomHeaderView and setCustomFooterView are called, so refresh, load-more and stop calls
     * need both set first, along with a listener.
     */
    private void refresh(boolean isPullDown) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        setHeaderHeight(LayoutParams.WRAP_CONTENT);
        mHeaderCallBack.onStateRefreshing();
        mListener.onRefresh();
        mListener.onRefresh(isPullDown);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderCallBack.onStateFinish(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) {
                    setHeaderHeight(0);
                    mHeaderCallBack.onStateNormal();
                }
            }
        }, mPinnedTime);
    }

    public void notifyLoadMore() {
        if (!mPullLoadEnable || mLoading || mRefreshing || mLoadComplete) {
            return;
        }
        mLoading = true;
        mFooterCallBack.onStateRefreshing();
        mListener.onLoadMore(false);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean success) {
        mLoading = false;
        mFooterCallBack.onStateFinish(success);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mLoading && !mLoadComplete) {
                    mFooterCallBack.onStateReady();
                }
            }
        }, mPinnedTime);
    }

    /** true: nothing more to load, load-more stays off until set back to false. */
    public void setLoadComplete(boolean complete) {
        mLoadComplete = complete;
        if (complete) {
            mLoading = false;
            mFooterCallBack.onStateComplete();
        } else {
            mFooterCallBack.onStateReady();
        }
    }

    /**
     * The library moves the header into view with animated scrolling, while this stub resizes the
     * header's height at once, with no animation.
     */
    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private int fullHeaderHeight() {
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(1, mHeaderView.getMeasuredHeight());
    }

    private View shownContent() {
        return mEmptyView != null && mEmptyView.getVisibility() == VISIBLE ? mEmptyView : mContentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPullY = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && !mLoading) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mHeaderView != null && !shownContent().canScrollVertically(-1)) {
                return true;
            }
            if (-dy > mTouchSlop && mFooterCallBack != null && mPullLoadEnable && mReleaseToLoadMore
                    && (!mLoadComplete || mPullUpWhenLoadCompleted) && !shownContent().canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                mPullY = (int) ((ev.getY() - mDownY) / 2);
                if (mPullY > 0 && mHeaderView != null && !mRefreshing) {
                    int full = fullHeaderHeight();
                    setHeaderHeight(mPullY);
                    if (mPullY >= full) {
                        mHeaderCallBack.onStateReady();
                    } else {
                        mHeaderCallBack.onStateNormal();
                    }
                    mListener.onHeaderMove(mPullY / (double) full, mPullY);
                } else if (mPullY < 0 && mFooterCallBack != null && !mLoadComplete && !mLoading) {
                    if (-mPullY >= mFooterCallBack.getFooterHeight()) {
                        mFooterCallBack.onReleaseToLoadMore();
                    } else {
                        mFooterCallBack.onStateReady();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onRelease(mPullY);
                if (mPullY > 0 && mHeaderView != null && !mRefreshing) {
                    if (mPullY >= fullHeaderHeight()) {
                        refresh(true);
                    } else {
                        setHeaderHeight(0);
                        mHeaderCallBack.onStateNormal();
                    }
                } else if (mPullY < 0 && mFooterCallBack != null && !mLoadComplete && !mLoading) {
                    if (-mPullY >= mFooterCallBack.getFooterHeight()) {
                        notifyLoadMore();
                    } else {
                        mFooterCallBack.onStateReady();
                    }
                }
                mPullY = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
