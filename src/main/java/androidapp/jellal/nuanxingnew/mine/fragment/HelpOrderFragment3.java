/*
 * Lists help orders page by page with pull-down refresh and pull-up load-more, requesting 10 rows
 * at a time with orderType "2" from an endpoint chosen by the "tag" argument. Every row shows the
 * fixed status text mine_order_tab3 in the jellal_29b83d colour. Lifecycle callbacks run in order:
 * the context is kept on attach, the tag is read on create, views are built in onCreateViewLazy,
 * and the first refresh starts in onFragmentStartLazy. Gestures call refresh() or load(), and both
 * funnel their HttpHelper results into onSuccess and onError. Those two callbacks update the
 * shared list and page fields, which MyAdapter reads directly.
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

/**
 * Acting as both the refresh listener and the HTTP callback keeps gesture handling and response
 * handling on the same fields.
 */
public class HelpOrderFragment3 extends BaseLazyFragment implements XRefreshView.XRefreshViewListener, HttpHelper.HttpCallBack {
    @BindView(R.id.xrefreshview)
    protected XRefreshView xRefreshView;
    @BindView(R.id.rv_help_order)
    protected RecyclerView recyclerview;
    /**
     * Filled in onCreate; "help" selects API.HELPORDER and "forHelp" selects
     * HelpOrderDetailActivity, and a missing argument gives "", which falls to the other choice in
     * both places.
     */
    private String tag;
    private LinearLayoutManager manager;
    private Context mContext;
    private MyAdapter adapter;
    private View emptyView;
    /**
     * Page number of the most recent request: reset to 1 by refresh(), raised by load(), and
     * lowered again on failed load-more results.
     */
    private int page=1;
    /**
     * Distinct ids that let the shared callbacks tell a refresh response from a load-more
     * response.
     */
    private int REFRESH=102;
    private int LOAD_MORE=1020;
    /**
     * Backs the adapter. It is replaced by the response list on a filled refresh, extended on
     * load-more and emptied by nodata().
     */
    private List<HelpOrderBean.BodyBean.MySeekOrderListBean> list=new ArrayList<>();
    /**
     * Turns order timestamps into text using the default time zone.
     */
    private SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stores the tag in the arguments so it survives recreation and is read back in onCreate.
     */
    public static HelpOrderFragment3 getInstances(String tag){
        HelpOrderFragment3 fragment=new HelpOrderFragment3();
        Bundle bundle=new Bundle();
        bundle.putString("tag",tag);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The content view has to exist before initView touches xRefreshView and recyclerview.
        setContentView(scaleRootView(inflater,R.layout.fragment_order));
        initView();

    }

    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag=getArguments()!=null?getArguments().getString("tag"):"";
    }

    private void initView() {
        // No parent is given because XRefreshView takes this view over as its empty view.
        emptyView=inflater.inflate(R.layout.net_empty,null);
        AbViewUtil.scaleContentView((ViewGroup) emptyView);
        //设置列表形式
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(manager);
        //-------下拉刷新---------
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Auto load-more is off, so onLoadMore only follows a user pull-up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setCustomFooterView(new FooterView(getActivity()));
        xRefreshView.setCustomHeaderView(new HeaderView(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        // Keeps pull-up usable once loading is marked complete; refresh() clears that mark.
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);
        //设置emptyView
        xRefreshView.setEmptyView(emptyView);
        // The empty view doubles as a retry button that fetches page 1.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        adapter = new MyAdapter();
        recyclerview.setAdapter(adapter);
    }

    /**
     * 刷新列表数据
     */
    private void refresh() {
        // Keeps the empty view hidden while waiting; nodata() chooses its type afterwards if
        // nothing arrives.
        xRefreshView.enableEmptyView(false);
        page=1;
        // Undoes any earlier setLoadComplete(true) so paging restarts with this refresh.
        xRefreshView.setLoadComplete(false);
        Map<String,String> map=new HashMap<>();
        map.put("orderType","2");
        // Matches page having just been set to 1.
        map.put("page","1");
        map.put("rows","10");
        // HelpOrderBean is the type HttpHelper parses into before calling back with id REFRESH.
        HttpHelper.requestData(this,
                getActivity(),
                REFRESH,
                MyApplication.getServerIP()+(TextUtils.equals(tag,"help")? API.HELPORDER:API.FORHELPORDER),
                map,HelpOrderBean.class,this);

    }
    /**
     * 加载更多数据
     */
    private void load() {
        xRefreshView.enableEmptyView(false);
        // Incremented first, so a load after a refresh asks for page 2; failure paths decrement it
        // back.
        page+=1;
        Map<String,String> map=new HashMap<>();
        map.put("orderType","2");
        map.put("page",page+"");
        map.put("rows","10");
        HttpHelper.requestData(this,
                getActivity(),
                LOAD_MORE,
                MyApplication.getServerIP()+(TextUtils.equals(tag,"help")? API.HELPORDER:API.FORHELPORDER),
                map,HelpOrderBean.class,this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        //初始化数据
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
        // Refresh results replace the rows and load-more results extend them; other ids are
        // ignored.
        if (id==REFRESH){
            HelpOrderBean helpOrderBean= (HelpOrderBean) bean;
            if (helpOrderBean.getBody()!=null){
                if (helpOrderBean.getBody().getMySeekOrderList()!=null&&helpOrderBean.getBody().getMySeekOrderList().size()>0){
                    // list now refers to the bean's own list, which later load-more pages add to.
                    list=helpOrderBean.getBody().getMySeekOrderList();
                }else {
                    nodata();
                }
            }else{
                nodata();
            }
            // Notifies in both outcomes so the screen shows either the new rows or an empty list.
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
        }else if (id==LOAD_MORE){
            HelpOrderBean helpOrderBean= (HelpOrderBean) bean;
            if (helpOrderBean.getBody()!=null){
                if (helpOrderBean.getBody().getMySeekOrderList()!=null&&helpOrderBean.getBody().getMySeekOrderList().size()>0){
                    list.addAll(helpOrderBean.getBody().getMySeekOrderList());
                    xRefreshView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                }else if (helpOrderBean.getBody().getMySeekOrderList()!=null&&helpOrderBean.getBody().getMySeekOrderList().size()==0){
                    xRefreshView.setLoadComplete(true);
                }else{
                    // A null list: page is decremented and paging is marked complete.
                    if (page>=2){page--;}
                    xRefreshView.setLoadComplete(true);
                }
            }else{
                // A missing body steps page back, for example from 2 to 1, so the next pull-up
                // requests page 2 again, and the footer shows a failed load.
                if (page>=2){page--;}
                xRefreshView.stopLoadMore(false);
            }
        }
    }

    @Override
    public void onError(Exception e, int id) {
        // A failed refresh empties the rows, shows the empty view and stops pull-up paging until
        // the next refresh.
        if (id==REFRESH){
            nodata();
            adapter.notifyDataSetChanged();
            xRefreshView.setLoadComplete(true);
            xRefreshView.stopRefresh();
        }else if (id==LOAD_MORE){
            // Never takes page below 1; a failed page 3 request puts it back to 2.
            if (page>=2){page--;}
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * Type 1 is used when a network connection is reported and type 0 when not; the rows are
     * cleared, and the caller notifies the adapter.
     */
    private void nodata(){
        if (TelephonyManagerutils.isNetworkConnected(getActivity())){
            EmptyViewUtil.setEmptyViewType(xRefreshView,1);
        }else{
            EmptyViewUtil.setEmptyViewType(xRefreshView,0);
        }
        list.clear();
    }
    /**
     * Draws rows from the fragment's list, using its inflater, formatter, tag and context.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root= inflater.inflate(R.layout.item_help_order,parent,false);
            AbViewUtil.scaleContentView((ViewGroup) root);
            return new MyViewHolder(root);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The order time string must parse as a long. DateFormat formats that Number as epoch
            // milliseconds, so "60000" becomes 1970-01-01 00:01:00 in a UTC time zone.
            holder.tv_order_date.setText(formatter.format(Long.valueOf(list.get(position).getOrderTime())));
            holder.tv_order_name.setText(list.get(position).getTitle());//订单标题
            // Fills the city format's two slots with state, then city.
            holder.tv_order_city.setText(String.format(getString(R.string.mine_order_city_normal),list.get(position).getState(),list.get(position).getCity()));
            holder.tv_order_money.setText(String.format(getString(R.string.mine_order_money_normal), list.get(position).getPrice()));
            // Status text and colour are the same fixed resources for every row, whatever the
            // row's own status.
            holder.tv_order_states.setText(getString(R.string.mine_order_tab3));
            holder.tv_order_states.setTextColor(ContextCompat.getColor(mContext, R.color.jellal_29b83d));
            // Shows wd_pic_moren when the avatar fails to load.
            Glide.with(getActivity()).load(list.get(position).getHeadPortrait()).error(R.mipmap.wd_pic_moren).into(holder.iv_avar_icon);
            // Bound with this call's position. "forHelp" opens HelpOrderDetailActivity and every
            // other tag opens HelpOrderDetailActivity2, each given the row's order id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(tag,"forHelp")){
                        jumpACWithArgs(HelpOrderDetailActivity.class,list.get(position).getOrderId());
                    }else {
                        jumpACWithArgs(HelpOrderDetailActivity2.class,list.get(position).getOrderId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against a null list by reporting no items.
            return list!=null?list.size():0;
        }

        /**
         * Caches the six child views found once when the row is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{

            TextView tv_order_date;
            TextView tv_order_states;
            TextView tv_order_name;
            TextView tv_order_city;
            TextView tv_order_money;
            CircleImageView iv_avar_icon;
            public MyViewHolder(View itemView) {
                super(itemView);
                tv_order_date=itemView.findViewById(R.id.tv_order_date);
                tv_order_states=itemView.findViewById(R.id.tv_order_states);
                tv_order_name=itemView.findViewById(R.id.tv_order_name);
                tv_order_city=itemView.findViewById(R.id.tv_order_city);
                tv_order_money=itemView.findViewById(R.id.tv_order_money);
                iv_avar_icon=itemView.findViewById(R.id.iv_avar_icon);
            }
        }
    }
}
