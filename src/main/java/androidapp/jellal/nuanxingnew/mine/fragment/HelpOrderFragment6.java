/*
 * Shows a paged, pull-to-refresh list of help orders of order type 5, fetched from one of two
 * endpoints chosen by the "tag" argument. XRefreshView gestures call refresh() or load(), which
 * post a request through HttpHelper with REFRESH or LOAD_MORE as the request id. onSuccess and
 * onError route on that id: a refresh replaces the shared list, a load-more appends to it, and
 * each stops its own refresh animation. The page field is shared by these callbacks, so a failed
 * append rolls it back and the next pull-up asks for the same page. MyAdapter reads list directly
 * on every bind.
 */
package androidapp.jellal.nuanxingnew.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class HelpOrderFragment6 extends BaseLazyFragment implements XRefreshView.XRefreshViewListener,
        HttpHelper.HttpCallBack {


    @BindView(R.id.rv_help_order)
    protected RecyclerView recyclerview;
    @BindView(R.id.xrefreshview)
    protected XRefreshView xRefreshView;

    private View emptyView;
    /**
     * Last page number requested; refresh resets it to 1, load increments it before sending, and
     * failed appends step it back.
     */
    private int page = 1;
    private LinearLayoutManager manager;
    /**
     * Request ids given to HttpHelper and handed back in onSuccess and onError; they must differ
     * so the callbacks can tell a first-page reload from a next-page append.
     */
    private int REFRESH = 102;
    private int LOAD_MORE = 1020;
    private MyAdapter adapter;
    /**
     * Formats order times given as epoch milliseconds, in the device's default time zone.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Rows shown by MyAdapter: replaced by a successful refresh, extended by load-more, emptied by
     * nodata.
     */
    private List<HelpOrderBean.BodyBean.MySeekOrderListBean> list = new ArrayList<>();
    /**
     * Equal to "help" selects API.HELPORDER, anything else API.FORHELPORDER; it also picks the
     * detail screen opened on tap.
     */
    private String tag;
    private Context mContext;

    /**
     * Stores the tag in the arguments bundle so it survives fragment re-creation; onCreate reads
     * it back.
     */
    public static HelpOrderFragment6 getInstances(String tag) {
        HelpOrderFragment6 helpOrderFragment6 = new HelpOrderFragment6();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        helpOrderFragment6.setArguments(bundle);
        return helpOrderFragment6;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // initView must run after setContentView because it configures recyclerview and
        // xRefreshView from this layout; inflater and scaleRootView come from BaseLazyFragment.
        setContentView(scaleRootView(inflater, R.layout.fragment_order));
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the ContextCompat colour lookups made while binding rows.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to "", which sends requests to API.FORHELPORDER.
        tag = getArguments() != null ? getArguments().getString("tag") : "";
    }


    //初始化控件
    private void initView() {
        // Inflated without a parent and scaled by AbViewUtil like the rest of the layout; tapping
        // it retries the first page.
        emptyView = inflater.inflate(R.layout.net_empty, null);
        AbViewUtil.scaleContentView((ViewGroup) emptyView);
        manager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(manager);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is enabled but setAutoLoadMore(false) stops it from firing just by
        // scrolling to the end; the user has to pull and release the footer.
        xRefreshView.setPullLoadEnable(true);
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
        // Hides the empty view while the request is in flight.
        xRefreshView.enableEmptyView(false);
        page = 1;
        // Clears the load-complete flag set by an earlier empty page or failed refresh so pull-up
        // loading works again.
        xRefreshView.setLoadComplete(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderType", "5");
        // The first page is always requested with a literal "1" and 10 rows; page is reset
        // alongside so load() continues from 2.
        map.put("page", "1");
        map.put("rows", "10");
        HttpHelper.requestData(this, getActivity(), REFRESH,
                MyApplication.getServerIP() + (TextUtils.equals(tag, "help") ? API.HELPORDER : API.FORHELPORDER)
                , map, HelpOrderBean.class, this);
    }

    private void load() {
        xRefreshView.enableEmptyView(false);
        // Incremented before the request so the map carries the next page; right after a refresh
        // page is 1 and this asks for page 2.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("orderType", "5");
        map.put("page", "" + page);
        map.put("rows", "10");
        HttpHelper.requestData(this, getActivity(), LOAD_MORE,
                MyApplication.getServerIP() + (TextUtils.equals(tag, "help") ? API.HELPORDER : API.FORHELPORDER)
                , map, HelpOrderBean.class, this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Starts the header refresh when the fragment starts; the resulting onRefresh(boolean)
        // callback issues the first-page request.
        xRefreshView.startRefresh();
    }


    /**
     * No-argument form of the listener callback; onRefresh(boolean) does the work.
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
    public void onBegin(int id) {

    }

    @Override
    public void onSuccess(MyBeans bean, int id) {
        if (id == REFRESH) {
            // A non-empty list in the reply replaces list with the bean's own list object; a
            // missing body or empty list goes to nodata, which shows the empty view and clears the
            // current rows.
            HelpOrderBean helpOrderBean = (HelpOrderBean) bean;
            if (helpOrderBean.getBody() != null) {
                if (helpOrderBean.getBody().getMySeekOrderList() != null && helpOrderBean.getBody().getMySeekOrderList().size() > 0) {
                    list = helpOrderBean.getBody().getMySeekOrderList();
                } else {
                    nodata();
                }
            } else {
                nodata();
            }
            // The adapter is notified and the header stopped in every refresh outcome, including
            // the empty one.
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
        } else if (id == LOAD_MORE) {
            HelpOrderBean helpOrderBean = (HelpOrderBean) bean;
            if (helpOrderBean.getBody() != null) {
                if (helpOrderBean.getBody().getMySeekOrderList() != null && helpOrderBean.getBody().getMySeekOrderList().size() > 0) {
                    // Appends the next page and stops the footer; 10 rows on screen plus a 10-row
                    // page 2 gives 20.
                    list.addAll(helpOrderBean.getBody().getMySeekOrderList());
                    xRefreshView.stopLoadMore();
                    //数据更新页面操作
                    adapter.notifyDataSetChanged();
                } else if (helpOrderBean.getBody().getMySeekOrderList() != null && helpOrderBean.getBody().getMySeekOrderList().size() == 0) {
                    xRefreshView.setLoadComplete(true);
                } else {
                    // A null page list also marks loading complete, but first steps page back so
                    // it names the last page that returned rows.
                    if (page >= 2) {
                        page--;
                    }
                    xRefreshView.setLoadComplete(true);
                }
            } else {

                // A missing body counts as a failed append: page rolls back (never below 1) and
                // stopLoadMore(false) ends the footer as unsuccessful. If page 3 fails, page
                // returns to 2 and the next pull-up asks for 3 again.
                if (page >= 2) {
                    page--;
                }
                xRefreshView.stopLoadMore(false);
            }
        }

    }

    @Override
    public void onError(Exception e, int id) {
        if (id == REFRESH) {
            // A failed refresh empties the list and shows the empty view; setLoadComplete(true)
            // blocks pull-up until the next refresh clears it.
            nodata();
            adapter.notifyDataSetChanged();
            xRefreshView.setLoadComplete(true);
            xRefreshView.stopRefresh();
        } else if (id == LOAD_MORE) {
            // Same rollback as a missing body on load-more, so the failed page is asked for again.
            if (page >= 2) {
                page--;
            }
            xRefreshView.stopLoadMore(false);
        }
    }


    /**
     * Picks the empty-view type from connectivity (1 when connected, 0 when not) and clears list;
     * callers must notify the adapter afterwards for the rows to disappear.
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
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View newsLayout = inflater.inflate(R.layout.item_help_order, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) newsLayout);
            return new MyViewHolder(newsLayout);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // getOrderTime holds a string of epoch milliseconds; Long.valueOf throws
            // NumberFormatException if the string is not a number.
            holder.tv_order_date.setText(formatter.format(Long.valueOf(list.get(position).getOrderTime())));
            holder.tv_order_name.setText(list.get(position).getTitle());
            // Both format strings come from resources: the city text takes state then city, the
            // money text takes the price.
            holder.tv_order_city.setText(String.format(getString(R.string.mine_order_city_normal), list.get(position).getState(), list.get(position).getCity()));
            holder.tv_order_money.setText(String.format(getString(R.string.mine_order_money_normal), list.get(position).getPrice()));
            // Loads the avatar with Glide and falls back to a default mipmap image if loading
            // fails.
            Glide.with(getActivity()).load(list.get(position).getHeadPortrait())
                    .error(R.mipmap.wd_pic_moren)
                    .into(holder.iv_avar_icon);

            // Only these two status values set and grey the status text; for any other status this
            // method does not touch that view.
            if (TextUtils.equals(list.get(position).getOrderStatus(), "已失效")) {
                holder.tv_order_states.setText("已失效");
                holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext, R.color.jellal_999999));
            } else if (TextUtils.equals(list.get(position).getOrderStatus(), "取消")) {
                holder.tv_order_states.setText(getString(R.string.mine_order_tab6));
                holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext, R.color.jellal_999999));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check uses "forHelp", while the endpoint check uses "help"; any tag
                    // other than "forHelp" opens HelpOrderDetailActivity2. The click reads the
                    // position captured at bind time.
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
            // Treats a null list as zero rows.
            return list != null ? list.size() : 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_order_date, tv_order_states, tv_order_name, tv_order_city, tv_order_money;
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
