/*
 * Shows the user's help orders as a paged list with pull-down refresh and pull-up loading,
 * fetching from one of two server endpoints chosen by the "tag" argument. The first lazy start and
 * each pull-down call refresh, which asks for page 1; each pull-up calls load, which moves page
 * forward and asks for the next page. Both replies come back through onSuccess or onError, which
 * use the request code to replace the shared list, append to it or step page back, and then update
 * the adapter and XRefreshView. The adapter draws rows from that same list and opens a detail
 * screen when a row is tapped.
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

public class HelpOrderFragment1 extends BaseLazyFragment implements XRefreshView.XRefreshViewListener, HttpHelper.HttpCallBack {
    @BindView(R.id.rv_help_order)
    protected RecyclerView recyclerview;
    @BindView(R.id.xrefreshview)
    protected XRefreshView xRefreshView;
    private Context mContext;
    private MyAdapter adapter;
    /**
     * Number of the last page asked for, starting at 1. load raises it before sending, and some
     * failed load-more replies lower it again, but never below 1.
     */
    private int page = 1;
    private LinearLayoutManager manager;
    /**
     * Request codes handed to HttpHelper and given back in onSuccess and onError. Their values
     * only need to differ.
     */
    private int REFRESH = 102, LOAD_MORE = 1020;
    private String tag;
    private View emptyView;
    /**
     * Rows the adapter draws. A refresh swaps in the server's list object, a load-more appends to
     * whatever list is held, and nodata empties it.
     */
    private List<HelpOrderBean.BodyBean.MySeekOrderListBean> list = new ArrayList<>();
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Stores tag in the arguments bundle so the value survives fragment recreation. onCreate reads
     * it back.
     */
    public static HelpOrderFragment1 getInstances(String tag) {
        HelpOrderFragment1 helpOrderFragment1 = new HelpOrderFragment1();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        helpOrderFragment1.setArguments(bundle);
        return helpOrderFragment1;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // initView uses recyclerview and xRefreshView, so it runs only after the layout is set.
        this.setContentView(scaleRootView(inflater, R.layout.fragment_order));
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, tag is "", which picks the FORHELPORDER endpoint and
        // HelpOrderDetailActivity2 on tap.
        tag = getArguments() != null ? getArguments().getString("tag") : "";
    }

    private void initView() {
        // The empty view is inflated without a parent, scaled like the rest of the layout, and
        // tapping it runs refresh again.
        emptyView = inflater.inflate(R.layout.net_empty, null);
        AbViewUtil.scaleContentView((ViewGroup) emptyView);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(manager);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Pull-up loading is manual: auto load is off, and loading starts only when the user
        // releases the footer.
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
        // Hides the empty view while the request is in flight; nodata chooses its type again if
        // the reply has no rows.
        xRefreshView.enableEmptyView(false);
        page = 1;
        // Clears a load-complete flag left by an earlier last page, so pull-up works again after a
        // refresh.
        xRefreshView.setLoadComplete(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderType", "0");
        map.put("page", "" + 1);
        map.put("rows", "10");
        // The tag picks the endpoint: "help" uses HELPORDER, and any other value, including the ""
        // default, uses FORHELPORDER. REFRESH and LOAD_MORE must stay distinct because onSuccess
        // and onError use them to tell a refresh from a load-more.
        HttpHelper.requestData(HelpOrderFragment1.this, getActivity(), REFRESH, MyApplication.getServerIP() + (TextUtils.equals(tag, "help") ? API.HELPORDER : API.FORHELPORDER), map, HelpOrderBean.class, this);
    }

    /**
     * Example: after a refresh page is 1, so the first pull-up asks for page 2. If that request
     * fails, the reply handlers set page back to 1, and the next pull asks for 2 again.
     */
    private void load() {
        xRefreshView.enableEmptyView(false);
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("orderType", "0");
        map.put("page", "" + page);
        map.put("rows", "10");
        HttpHelper.requestData(HelpOrderFragment1.this, getActivity(), LOAD_MORE, MyApplication.getServerIP() + (TextUtils.equals(tag, "help") ? API.HELPORDER : API.FORHELPORDER), map, HelpOrderBean.class, this);

    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // startRefresh shows the header and calls onRefresh(boolean), so the first visible start
        // loads page 1.
        xRefreshView.startRefresh();
    }

    /**
     * This no-argument callback does nothing; refreshing goes through onRefresh(boolean) below.
     */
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
    public void onBegin(int requestType) {

    }

    @Override
    public void onSuccess(MyBeans myBeans, int requestType) {
        // A non-empty list replaces the rows. A null body or an empty list goes to nodata, which
        // clears the rows. Either way the adapter is told and the header stops.
        if (requestType == REFRESH) {
            if (((HelpOrderBean) myBeans).getBody() != null) {
                if (((HelpOrderBean) myBeans).getBody().getMySeekOrderList() != null && ((HelpOrderBean) myBeans).getBody().getMySeekOrderList().size() > 0) {
                    list = ((HelpOrderBean) myBeans).getBody().getMySeekOrderList();
                } else {
                    nodata();
                }
            } else {
                nodata();
            }
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
        } else if (requestType == LOAD_MORE) {
            if (((HelpOrderBean) myBeans).getBody() != null) {
                if (((HelpOrderBean) myBeans).getBody().getMySeekOrderList() != null && ((HelpOrderBean) myBeans).getBody().getMySeekOrderList().size() > 0) {
                    list.addAll(((HelpOrderBean) myBeans).getBody().getMySeekOrderList());
                    xRefreshView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                } else if (((HelpOrderBean) myBeans).getBody().getMySeekOrderList() != null && ((HelpOrderBean) myBeans).getBody().getMySeekOrderList().size() == 0) {
                    xRefreshView.setLoadComplete(true);
                } else {
                    // The guard keeps page at 1 or above. Example: page 3 with a null list goes
                    // back to 2, and the footer is marked complete.
                    if (page >= 2) {
                        page--;
                    }
                    xRefreshView.setLoadComplete(true);
                }
            } else {
                // A null body is treated as a failed load: page goes back one and the footer stops
                // without success.
                if (page >= 2) {
                    page--;
                }
                xRefreshView.stopLoadMore(false);
            }
        }

    }

    @Override
    public void onError(Exception error, int requestType) {
        if (requestType == REFRESH) {
            // A failed refresh empties the rows and marks loading complete, so pull-up stays off
            // until the next refresh resets that flag.
            nodata();

            adapter.notifyDataSetChanged();
            xRefreshView.setLoadComplete(true);
            xRefreshView.stopRefresh();
        } else if (requestType == LOAD_MORE) {
            // Undoes the increment from load so the same page is asked for on the next pull.
            if (page >= 2) {
                page--;
            }
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * Picks empty-view type 1 when the network is connected and 0 when it is not, then empties the
     * rows. The caller must call notifyDataSetChanged afterward.
     */
    private void nodata() {
        if (TelephonyManagerutils.isNetworkConnected(getActivity())) {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 1);
        } else {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 0);
        }
        list.clear();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_help_order, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // getOrderTime must be numeric text, which is read as epoch milliseconds and printed
            // in the yyyy-MM-dd HH:mm:ss pattern.
            holder.tv_order_date.setText(formatter.format(Long.valueOf(list.get(position).getOrderTime())));
            holder.tv_order_name.setText(list.get(position).getTitle());
            // Fills the province and city from the state and city fields into the
            // mine_order_city_normal format string.
            holder.tv_order_city.setText(String.format(getString(R.string.mine_order_city_normal), list.get(position).getState(), list.get(position).getCity()));
            holder.tv_order_money.setText(String.format(getString(R.string.mine_order_money_normal), list.get(position).getPrice()));

            // The first two status values are shown exactly as the server sends them. The later
            // branches show string resources instead, each in its own color.
            if (TextUtils.equals(list.get(position).getOrderStatus(), "待接单") || TextUtils.equals(list.get(position).getOrderStatus(), "待确定")) {
                holder.tv_order_states.setText(list.get(position).getOrderStatus());
                holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext, R.color.jellal_ff6559));
            } else {
                if (TextUtils.equals(list.get(position).getOrderStatus(), "服务中")) {
                    holder.tv_order_states.setText(getString(R.string.mine_order_tab3));
                    holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext, R.color.jellal_29b83d));
                } else if (TextUtils.equals(list.get(position).getOrderStatus(), "待评价")) {
                    holder.tv_order_states.setText(getString(R.string.mine_order_tab4));
                    holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext, R.color.jellal_0e80ff));
                } else if (TextUtils.equals(list.get(position).getOrderStatus(), "已评价")) {
                    holder.tv_order_states.setText(getString(R.string.mine_order_tab42));
                    holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext, R.color.jellal_0e80ff));
                } else if (TextUtils.equals(list.get(position).getOrderStatus(), "已完成")) {
                    holder.tv_order_states.setText(getString(R.string.mine_order_tab5));
                    holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext, R.color.jellal_2e2e2e));
                } else if (TextUtils.equals(list.get(position).getOrderStatus(), "取消")) {
                    holder.tv_order_states.setText(getString(R.string.mine_order_tab6));
                    holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext, R.color.jellal_999999));
                } else if (TextUtils.equals(list.get(position).getOrderStatus(), "已失效")) {
                    holder.tv_order_states.setText("已失效");
                    holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext, R.color.jellal_999999));
                }
            }

            // The avatar is loaded through Glide with the host activity's lifecycle, and the
            // default picture is shown if loading fails.
            Glide.with(getActivity()).load(list.get(position).getHeadPortrait()).error(R.mipmap.wd_pic_moren).into(holder.iv_avar_icon);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the "forHelp" tag opens HelpOrderDetailActivity. Any other tag,
                    // including "help" and "", opens HelpOrderDetailActivity2. Either way the
                    // order id is passed along.
                    if (TextUtils.equals(tag, "forHelp")) {
                        jumpACWithArgs(HelpOrderDetailActivity.class, list.get(position).getOrderId());
                    } else {
                        jumpACWithArgs(HelpOrderDetailActivity2.class, list.get(position).getOrderId());
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns zero for a null list, although the fields above always hold a list object.
            return list != null ? list.size() : 0;
        }

        /**
         * Looks up each row's views once when the holder is made, so onBindViewHolder only sets
         * values on them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_order_date;

            TextView tv_order_states;

            TextView tv_order_name;

            TextView tv_order_city;

            TextView tv_order_money;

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
