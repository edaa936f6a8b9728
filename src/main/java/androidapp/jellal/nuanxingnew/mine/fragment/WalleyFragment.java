/*
 * Lists wallet money records in one of two modes chosen by the "postion" argument: 0 fetches from
 * API.IN_MONEY with request id 4, and any other value fetches from API.OUT_MONEY with id 5. The
 * request goes out when the fragment starts lazily and again whenever the empty area is tapped.
 * onSuccess refills the shared list, and nodata then switches between the RecyclerView and the
 * scroll view holding the empty layout. MyAdapter prefixes each amount with "+" or "-" according
 * to the same mode.
 */
package androidapp.jellal.nuanxingnew.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseLazyFragment;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.InMoneyBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.utils.DatesUtils;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.MyUtils;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.view.EmptyViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.mas.utils.abutils.AbViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Fragment功能: 钱包收支明细
 */

public class WalleyFragment extends BaseLazyFragment implements HttpHelper.HttpCallBack {


    @BindView(R.id.rv_walley)
    RecyclerView rvWalley;
    @BindView(R.id.nestScrollView)
    protected NestedScrollView nestScrollView;
    @BindView(R.id.ll_empty)
    protected LinearLayout ll_empty;
    /**
     * 0 selects API.IN_MONEY and a "+" prefix; any other value selects API.OUT_MONEY and a "-"
     * prefix.
     */
    private int type;
    /**
     * Captured in onCreate from getActivity(); used for the layout manager and the item inflater.
     */
    private FragmentActivity context;

    private MyAdapter madapter;

    /**
     * Rows read by MyAdapter; cleared and refilled on each successful reply.
     */
    List<InMoneyBean.BodyEntity.WCapitalListEntity> list = new ArrayList<>();


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(scaleRootView(inflater, R.layout.fragment_walley));
        initView();
    }

    public static WalleyFragment newInstance(int positon) {
        WalleyFragment walleyFragment = new WalleyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("postion", positon);
        walleyFragment.setArguments(bundle);
        return walleyFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Missing arguments default to 0; the key must match the "postion" spelling used in
        // newInstance.
        type = getArguments() != null ? getArguments().getInt("postion") : 0;
    }

    private void initView() {

        rvWalley.setLayoutManager(new LinearLayoutManager(context));
        rvWalley.setAdapter(madapter = new MyAdapter());

    }


    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        if (type == 0) {
            // Both endpoints are called with an empty parameter map; the id tells onSuccess which
            // request answered.
            HttpHelper.requestData(this, getActivity(), 4, MyApplication.getServerIP() + API.IN_MONEY, new HashMap<String, String>(), InMoneyBean.class, this);
        } else {
            HttpHelper.requestData(this, getActivity(), 5, MyApplication.getServerIP() + API.OUT_MONEY, new HashMap<String, String>(), InMoneyBean.class, this);
        }
    }

    @OnClick({R.id.ll_empty})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.ll_empty:
                if (type == 0) {
                    HttpHelper.requestData(this, getActivity(), 4, MyApplication.getServerIP() + API.IN_MONEY, new HashMap<String, String>(), InMoneyBean.class, this);
                } else {
                    HttpHelper.requestData(this, getActivity(), 5, MyApplication.getServerIP() + API.OUT_MONEY, new HashMap<String, String>(), InMoneyBean.class, this);
                }
                break;
        }
    }

    @Override
    public void onBegin(int id) {

    }

    @Override
    public void onSuccess(MyBeans bean, int id) {
        switch (id) {
            case 4:
                // Only respCode "10000" counts as success; any other code leaves list and the
                // visible views as they were.
                if (bean.getStatus().getRespCode().equals("10000")) {
                    InMoneyBean info = (InMoneyBean) bean;
                    // The reply replaces the rows rather than appending, so repeated retries do
                    // not duplicate records.
                    if (list.size() > 0) {
                        list.clear();
                    }
                    list.addAll(info.getBody().getWCapitalList());
                    // nodata runs before the notify so the list or the empty layout is shown to
                    // match the new contents.
                    nodata();
                    // initView already creates madapter, so the notify branch is the usual path.
                    if (madapter == null) {
                        rvWalley.setAdapter(madapter = new MyAdapter());
                    } else {
                        madapter.notifyDataSetChanged();
                    }
                }
                break;
            case 5:
                // Handled the same way as case 4.
                if (bean.getStatus().getRespCode().equals("10000")) {
                    InMoneyBean info = (InMoneyBean) bean;
                    if (list.size() > 0) {
                        list.clear();
                    }
                    list.addAll(info.getBody().getWCapitalList());
                    nodata();
                    if (madapter == null) {
                        rvWalley.setAdapter(madapter = new MyAdapter());
                    } else {
                        madapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void nodata() {
        // Empty list: the scroll view with the empty layout is shown, the list hidden, and the
        // empty type set to 1 when connected or 0 when not. Otherwise the list is shown.
        if (list == null || list.size() == 0) {
            nestScrollView.setVisibility(View.VISIBLE);
            rvWalley.setVisibility(View.GONE);
            if (TelephonyManagerutils.isNetworkConnected(getActivity())) {
                EmptyViewUtil.setEmptyViewType(ll_empty, 1);
            } else {
                EmptyViewUtil.setEmptyViewType(ll_empty, 0);
            }
        } else {
            nestScrollView.setVisibility(View.GONE);
            rvWalley.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onError(Exception e, int id) {
        // A failed request only refreshes visibility; rows from an earlier success stay on screen.
        nodata();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View newsLayout = LayoutInflater.from(context).inflate(R.layout.item_walley, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) newsLayout);
            return new MyViewHolder(newsLayout);
        }

        @Override
        public void onBindViewHolder(WalleyFragment.MyAdapter.MyViewHolder holder, int position) {
            InMoneyBean.BodyEntity.WCapitalListEntity info = list.get(position);
            // The order id is appended straight after the description with no separator;
            // description "X" and id "123" give "X123".
            if (TextUtils.isEmpty(info.getOrderId())) {
                holder.tv_walley_dingdan_name.setText(info.getDescription());
            } else {
                holder.tv_walley_dingdan_name.setText(info.getDescription() + info.getOrderId());
            }

            if (type == 0) {
                // The sign comes from type, not from the amount; an empty amount shows "+0",
                // otherwise the string is parsed as a double and passed through MyUtils.getMoney.
                holder.tv_walley_dingdan_money.setText("+" + (TextUtils.isEmpty(info.getAmout()) ? "0" : MyUtils.getMoney(Double.valueOf(info.getAmout())) + ""));
            } else {
                holder.tv_walley_dingdan_money.setText("-" + (TextUtils.isEmpty(info.getAmout()) ? "0" : MyUtils.getMoney(Double.valueOf(info.getAmout())) + ""));
            }

            // A trade time of 0 gets a fixed placeholder text instead of going through
            // DatesUtils.formatDate2.
            holder.tv_walley_dingdan_date.setText(info.getTradeTime() == 0 ? "未知时间" : DatesUtils.formatDate2(info.getTradeTime()));

        }

        @Override
        public int getItemCount() {
            return list.size();

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_walley_dingdan_name, tv_walley_dingdan_date, tv_walley_dingdan_money;


            public MyViewHolder(View itemView) {
                super(itemView);
                tv_walley_dingdan_name = (TextView) itemView.findViewById(R.id.tv_walley_dingdan_name);
                tv_walley_dingdan_date = (TextView) itemView.findViewById(R.id.tv_walley_dingdan_date);
                tv_walley_dingdan_money = (TextView) itemView.findViewById(R.id.tv_walley_dingdan_money);
            }
        }
    }
}
