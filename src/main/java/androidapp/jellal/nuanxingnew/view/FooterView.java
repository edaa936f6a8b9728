/*
 * Serves as the load-more footer for XRefreshView. The library calls the IFooterCallBack methods
 * as loading moves between ready, release, loading, finished and complete. Each of these toggles a
 * loading indicator, a hint text and a tappable text inside the inflated R.layout.footerview.
 * show() collapses or restores the content by height rather than by visibility, and records the
 * result for isShowing(). setRecyclerView must be called before callWhenNotAutoLoadMore if the
 * footer is to be sized by whether the list fills the screen.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.utils.Utils;
import com.mas.utils.abutils.AbViewUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class FooterView extends LinearLayout implements IFooterCallBack {
	private Context mContext;
	private View mContentView;
	private AVLoadingIndicatorView mProgressBar;
	private TextView mHintView;
	private TextView mClickView;//用来给用户点击加载的
	private RecyclerView recyclerView;
	private boolean showing = false;

	public FooterView(Context context) {
		super(context);
		initView(context);
	}

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
		// Without a RecyclerView the current shown state is left as it is. With one, the footer
		// appears only when Utils.isRecyclerViewFullscreen reports the list as full-screen.
		if (recyclerView != null) {
			show(Utils.isRecyclerViewFullscreen(recyclerView));
		}
		mClickView.setText(R.string.xrefreshview_footer_hint_click);
		// Each call replaces the listener, so a tap asks the most recently passed XRefreshView to
		// load more.
		mClickView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				xRefreshView.notifyLoadMore();
			}
		});
	}

	@Override
	public void onStateReady() {
		mHintView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mClickView.setVisibility(View.VISIBLE);
		mClickView.setText(R.string.xrefreshview_footer_hint_click);
	}

	@Override
	public void onStateRefreshing() {
		mHintView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		mClickView.setVisibility(View.GONE);
		show(true);
	}

	@Override
	public void onReleaseToLoadMore() {
		mHintView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mClickView.setVisibility(View.VISIBLE);
		mClickView.setText(R.string.xrefreshview_footer_hint_release);
	}

	@Override
	public void onStateFinish(boolean hideFooter) {
		// hideFooter true shows the normal hint and false shows the failure hint; either way only
		// the hint stays visible.
		if (hideFooter) {
			mHintView.setText(R.string.xrefreshview_footer_hint_normal);
		}else {
			mHintView.setText(R.string.xrefreshview_footer_hint_fail);
		}
		mHintView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mClickView.setVisibility(View.GONE);
	}

	@Override
	public void onStateComplete() {
		// The tap text's visibility is not touched here, so it keeps whatever the previous state
		// set.
		mHintView.setText(R.string.xrefreshview_footer_hint_complete);
		mHintView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		show(true);
	}

	@Override
	public void show(boolean show) {
		showing = show;
		// The cast relies on the content view's params being LinearLayout params, which depends on
		// its parent in R.layout.footerview.
		FooterView.LayoutParams lp = (FooterView.LayoutParams) mContentView.getLayoutParams();
		lp.width = FooterView.LayoutParams.MATCH_PARENT;
		// Height 0 keeps the content in the hierarchy but takes no space, so the footer collapses
		// without removing any views.
		lp.height = show ? FooterView.LayoutParams.WRAP_CONTENT : 0;
		mContentView.setLayoutParams(lp);
	}

	@Override
	public boolean isShowing() {
		return showing;
	}

	private void initView(Context context) {
		mContext = context;
		// Passing this as the root attaches the layout and returns this FooterView itself, so the
		// next lines scale and size the footer rather than a separate child.
		ViewGroup moreView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.footerview, this);
		AbViewUtil.scaleContentView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mContentView = moreView.findViewById(R.id.contentview);
		mProgressBar = (AVLoadingIndicatorView) moreView.findViewById(R.id.avi);
		mHintView = (TextView) moreView.findViewById(R.id.tv_result);
		mClickView = (TextView) moreView.findViewById(R.id.tv_more);
	}

	@Override
	public int getFooterHeight() {
		// Reports 0 until the footer has been measured.
		return getMeasuredHeight();
	}
}
