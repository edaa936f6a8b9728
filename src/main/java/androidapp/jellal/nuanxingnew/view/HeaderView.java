/*
 * Builds a pull-to-refresh header in code: a small progress spinner beside a gray hint line.
 * XRefreshView calls the four IHeaderCallBack methods as the pull state changes. Each callback
 * sets the hint text and shows the spinner only while refreshing.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * XRefreshView 的下拉刷新头: 一个转圈进度和一行提示文字(在代码里建好, 不用布局文件)
 */
public class HeaderView extends LinearLayout implements IHeaderCallBack {
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public HeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels, so density 3 gives 36 px. The value is used above and below
        // the row and between the spinner and the text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // The spinner stays hidden until refreshing starts, so the idle header shows text only.
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar);
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setPadding(padding, 0, 0, 0);
        mHintView.setText("下拉刷新");
        addView(mHintView);
    }

    @Override
    public void onStateNormal() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        mProgressBar.setVisibility(View.GONE);
        // The same header reports either outcome, and the spinner hides in both cases.
        mHintView.setText(success ? "刷新成功" : "刷新失败");
    }
}
