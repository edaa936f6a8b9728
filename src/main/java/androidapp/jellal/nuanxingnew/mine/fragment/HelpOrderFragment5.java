/*
 * Shows a paged list of orders with orderType "6", requested 10 rows per page from HELPORDER when
 * the "tag" argument is "help" and from FORHELPORDER otherwise. refresh() resets page to 1 on
 * fragment start, pull-down or an empty-view tap, and load() advances page on pull-up; both send
 * HttpHelper requests tagged REFRESH or LOAD_MORE with this fragment as the callback. onSuccess
 * and onError branch on that tag, replacing, appending to or clearing the shared list that
 * MyAdapter binds. Every row shows the same fixed status text and color rather than a status from
 * the server.
 */
package androidapp.jellal.nuanxingnew.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseLazyFragment;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.HelpOrderBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity2;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.view.CircleImageView;
import androidapp.jellal.nuanxingnew.view.EmptyViewUtil;
import androidapp.jellal.nuanxingnew.view.FooterView;
import androidapp.jellal.nuanxingnew.view.HeaderView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.mas.utils.abutils.AbViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpOrderFragment5  extends BaseLazyFragment implements XRefreshView.XRefreshViewListener, HttpHelper.HttpCallBack{
    @BindView(R.id.xrefreshview)
    protected XRefreshView xRefreshView;
    @BindView(R.id.rv_help_order)
    protected RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private MyAdapter adapter;
    private View emptyView;
    /**
     * One-based number of the last page requested; raised in load() and lowered again when a
     * load-more fails.
     */
    private int page = 1;
    private Context mContext;
    /**
     * Ids sent with each request and returned to the callbacks, which use them to tell refresh
     * results from load-more results.
     */
    private int REFRESH = 102;
    private int LOAD_MORE = 1020;//加载更多
    /**
     * Rows shown by MyAdapter; after a successful refresh this points at the response's own list.
     */
    private List<HelpOrderBean.BodyBean.MySeekOrderListBean> list = new ArrayList<>();
    /**
     * Formats each order time as year-month-day plus a 24-hour time with seconds.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * "help" selects the HELPORDER endpoint; "forHelp" selects HelpOrderDetailActivity when a row
     * is tapped; other values select FORHELPORDER and HelpOrderDetailActivity2.
     */
    private String tag;

    /**
     * Keeps the tag in the arguments bundle so onCreate reads it back even after recreation.
     */
    public static HelpOrderFragment5 getInstances(String tag) {
        HelpOrderFragment5 helpOrderFragment5 = new HelpOrderFragment5();
        Bundle bundle = new Bundle();
        bundle.putString("tag",tag);
        helpOrderFragment5.setArguments(bundle);
        return helpOrderFragment5;
    }

    public HelpOrderFragment5() {
        super();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(scaleRootView(inflater, R.layout.fragment_order));
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to "" when no arguments exist, giving the FORHELPORDER endpoint and
        // HelpOrderDetailActivity2.
        tag = getArguments()!=null?getArguments().getString("tag"):"";
    }

    private void initView() {
        // Inflated without a parent and scaled like the rows; a tap on it retries refresh().
        emptyView = inflater.inflate(R.layout.net_empty,null);
        AbViewUtil.scaleContentView((ViewGroup) emptyView);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(manager);


        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Auto-load is off, so onLoadMore fires only when the user releases a pull-up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setCustomFooterView(new FooterView(getActivity()));
        xRefreshView.setCustomHeaderView(new HeaderView(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
        xRefreshView.setEmptyView(emptyView);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        adapter = new MyAdapter();
        recyclerview.setAdapter(adapter);
    }

    private void refresh() {
        // Hides the empty view during the request and reopens pull-up loading that an earlier
        // end-of-data or failed refresh had closed.
        xRefreshView.enableEmptyView(false);
        page = 1;
        xRefreshView.setLoadComplete(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderType","6");
        map.put("page", "1");
        map.put("rows", "10");
        // Endpoint chosen by tag and appended to the server address; load() repeats this choice.
        HttpHelper.requestData(this, getActivity(), REFRESH, MyApplication.getServerIP()+ (TextUtils.equals(tag,"help")?API.HELPORDER: API.FORHELPORDER), map, HelpOrderBean.class, this);
    }


    private void load() {
        xRefreshView.enableEmptyView(false);
        // Page is raised before the request: after refresh it is 1, so the first pull-up asks for
        // page 2.
        page ++;
        Map<String, String> map = new HashMap<>();
        map.put("orderType","6");
        map.put("page", page +"");
        map.put("rows", "10");
        HttpHelper.requestData(this, getActivity(), LOAD_MORE, MyApplication.getServerIP()+ (TextUtils.equals(tag,"help")?API.HELPORDER: API.FORHELPORDER), map, HelpOrderBean.class, this);

    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Starting the fragment triggers the header refresh, which reaches onRefresh(boolean) and
        // reloads page 1.
        xRefreshView.startRefresh();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        refresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        load();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onBegin(int id) {

    }

    @Override
    public void onSuccess(MyBeans bean, int id) {
        // Refresh result: a non-empty list replaces the rows, anything else clears them through
        // nodata(); the adapter is notified and the header closed in both cases.
        if (id == REFRESH){
            HelpOrderBean helpOrderBean = (HelpOrderBean) bean;
            if (helpOrderBean.getBody()!=null){
                if (helpOrderBean.getBody().getMySeekOrderList()!=null && helpOrderBean.getBody().getMySeekOrderList().size()>0){
                    list = helpOrderBean.getBody().getMySeekOrderList();
                }else {
                    nodata();
                }
            }else {
                nodata();
            }
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
        }else if (id == LOAD_MORE){
            HelpOrderBean helpOrderBean = (HelpOrderBean) bean;
            if (helpOrderBean.getBody()!=null){
                if (helpOrderBean.getBody().getMySeekOrderList()!=null && helpOrderBean.getBody().getMySeekOrderList().size()>0){
                    // Appends the new page, e.g. 10 existing rows plus 10 received become 20.
                    list.addAll(helpOrderBean.getBody().getMySeekOrderList());
                    xRefreshView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                }else if (helpOrderBean.getBody().getMySeekOrderList()!=null && helpOrderBean.getBody().getMySeekOrderList().size()==0){
                    xRefreshView.setLoadComplete(true);
                }else {
                    // The guard stops page from going below 1.
                    if (page>=2){
                        page--;
                    }
                    xRefreshView.setLoadComplete(true);
                }
            }else {
                if (page>=2){
                    page--;
                }
                // A missing body counts as a failure, so the footer shows it and the same page is
                // asked for again on the next pull-up.
                xRefreshView.stopLoadMore(false);
            }
        }
    }

    @Override
    public void onError(Exception e, int id) {
        // A failed refresh clears the rows and marks loading complete, so a pull-up cannot ask for
        // page 2 of an empty list.
        if (id == REFRESH){
            nodata();
            adapter.notifyDataSetChanged();
            xRefreshView.setLoadComplete(true);
            xRefreshView.stopRefresh();
        }else if (id == LOAD_MORE){
            // Undoes the increment from load(), e.g. page 3 goes back to 2.
            if (page>=2){
                page--;
            }
            xRefreshView.stopLoadMore(false);
        }
    }

    private void nodata() {
        // Empty view type 1 when a network is connected and 0 when not; clearing the list makes
        // getItemCount return 0.
        if (TelephonyManagerutils.isNetworkConnected(getActivity())) {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 1);
        } else {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 0);
        }
        list.clear();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {


        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_help_order, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) view);
            return new MyAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, final int position) {
            // Fields come from list at the bound position; city and money text are built with
            // string resources from state, city and price.
            holder.tv_order_date.setText(formatter.format(list.get(position).getOrderTime()));
            holder.tv_order_name.setText(list.get(position).getTitle());
            holder.tv_order_city.setText(String.format(getString(R.string.mine_order_city_normal),list.get(position).getState(),list.get(position).getCity()));
            holder.tv_order_money.setText(String.format(getString(R.string.mine_order_money_normal), list.get(position).getPrice()));
            // Status is a fixed string resource with a fixed color, not taken from the row's data.
            holder.tv_order_states.setText(getString(R.string.mine_order_tab5));
            holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext,R.color.jellal_2e2e2e));
            Glide.with(getActivity())
                    .load(list.get(position).getHeadPortrait())
                    .error(R.mipmap.wd_pic_moren)
                    .into(holder.iv_avar_icon);
            // Uses the position captured at bind time; "forHelp" opens HelpOrderDetailActivity,
            // other tags HelpOrderDetailActivity2, passing the row's order id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(tag,"forHelp")){
                        jumpACWithArgs(HelpOrderDetailActivity.class,list.get(position).getOrderId());
                    }else {
                        jumpACWithArgs(HelpOrderDetailActivity2.class, list.get(position).getOrderId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        /**
         * Finds the row's views once per holder so binding reuses them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{
            TextView tv_order_date,tv_order_states,tv_order_name,tv_order_city,tv_order_money;
            CircleImageView iv_avar_icon;
            public MyViewHolder(View itemView) {
                super(itemView);
                tv_order_date = (TextView) itemView.findViewById(R.id.tv_order_date);
                tv_order_states = (TextView) itemView.findViewById(R.id.tv_order_states);
                tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
                tv_order_city = (TextView) itemView.findViewById(R.id.tv_order_city);
                tv_order_money = (TextView) itemView.findViewById(R.id.tv_order_money);
                iv_avar_icon = (CircleImageView) itemView.findViewById(R.id.iv_avar_icon);
            }
        }
    }

}
