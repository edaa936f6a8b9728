/*
 * Lets the user pick one helper for an order and confirm that choice with the server. The order id
 * comes from the "id" intent extra. The XRefreshView pull gestures call refresh() and load(),
 * which fetch pages of ten helpers into lists. Every request goes through HttpHelper with a
 * numeric tag (21 for the first page, 22 for the next page, 23 for confirm), and onSuccess and
 * onError branch on that tag. The adapter and the callbacks share lists, page, mposition and
 * persionId. Binding the selected row writes its helper id into persionId, which the sure button
 * then sends.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.ChoosePersonBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.MyUtils;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
import androidapp.jellal.nuanxingnew.view.CircleImageView;
import androidapp.jellal.nuanxingnew.view.EmptyViewUtil;
import androidapp.jellal.nuanxingnew.view.FooterView;
import androidapp.jellal.nuanxingnew.view.HeaderView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.mas.utils.abutils.AbViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooserOrderPersonActivity extends BaseActivity implements XRefreshView.XRefreshViewListener, HttpHelper.HttpCallBack {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.rv_choose_person)
    RecyclerView rvChoosePerson;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    private View emptyView;
    private String orderid;
    /**
     * Last page requested. refresh resets it to 1 and load raises it. It is lowered again when a
     * later page fails, so the next pull asks for the same page.
     */
    private int page = 1;
    private List<ChoosePersonBean.BodyEntity.HelpMessagePeopleEntity> lists = new ArrayList<>();
    private MyApdater mAdapter;
    /**
     * Index of the selected row. It starts at 0, so the first row bound is shown selected and its
     * helper id goes into persionId without a tap.
     */
    private int mposition;
    /**
     * Helper id that surePerson sends. While it is empty, nothing counts as chosen and the sure
     * button only shows a toast.
     */
    private String persionId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_choose);
        tvTitle.setText(getString(R.string.choose_man_text3));
        // If the extra is absent, orderid stays null and every request leaves out the orderId
        // parameter.
        orderid = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {

        emptyView = inflate.inflate(R.layout.net_empty, null);
        AbViewUtil.scaleContentView((ViewGroup) emptyView);

        rvChoosePerson.setHasFixedSize(true);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setCustomFooterView(new FooterView(this));
        xrefreshview.setCustomHeaderView(new HeaderView(this));
        xrefreshview.enableReleaseToLoadMore(true);
        xrefreshview.enableRecyclerViewPullUp(true);
        xrefreshview.enablePullUpWhenLoadCompleted(true);
        // The listener is set before startRefresh, so the initial refresh reaches
        // onRefresh(boolean) and fetches page 1.
        xrefreshview.setXRefreshViewListener(this);
        xrefreshview.startRefresh();
        xrefreshview.setEmptyView(emptyView);
        // Tapping the empty view retries the first page.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        rvChoosePerson.setLayoutManager(new LinearLayoutManager(this));
        rvChoosePerson.setAdapter(mAdapter = new MyApdater());
    }

    @OnClick({R.id.tv_sure, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                if (!TextUtils.isEmpty(persionId)) {
                    surePerson();
                } else {
                    ToastUtils.show(this, getString(R.string.choose_man_text7));
                }
                break;
            case R.id.iv_back:
                finishSelf();
                break;
        }
    }

    private class MyApdater extends RecyclerView.Adapter<MyApdater.MyViewHolder> {

        @Override
        public MyApdater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ChooserOrderPersonActivity.this).inflate(R.layout.choose_person_item, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyApdater.MyViewHolder holder, final int position) {

            final ChoosePersonBean.BodyEntity.HelpMessagePeopleEntity info = lists.get(position);

            if (info != null) {

                Glide.with(ChooserOrderPersonActivity.this)
                        .load(info.getHeadPortrait())
                        .error(R.mipmap.wd_pic_moren)
                        .into(holder.cv_cicle);

                // Only "1" and "0" set an icon. Any other value keeps whatever image the recycled
                // holder showed last.
                if (TextUtils.equals(info.getCertification(), "1")) {
                    holder.iv_rule_icon.setImageResource(R.mipmap.wd_ysm);
                } else if (TextUtils.equals(info.getCertification(), "0")) {
                    holder.iv_rule_icon.setImageResource(R.mipmap.wd_wsm);
                }

                holder.tv_names.setText(info.getHelpPeople() + "");

                holder.tv_time.setText(MyUtils.getTime3(info.getCreateDate()));
            }

            // Rebinding the selected row rewrites persionId from the current list, so the id
            // follows whichever helper sits at mposition after the data changes.
            if (mposition == position) {
                holder.ll_check.setSelected(true);
                holder.tv_choose_type.setText(getString(R.string.choose_man_text5));
                persionId = info.getHelpPeopleId();
            } else {
                holder.ll_check.setSelected(false);
                holder.tv_choose_type.setText(getString(R.string.choose_man_text4));
            }


            // A single shared mposition gives single selection. notifyDataSetChanged rebinds every
            // row, so the previously selected row flips back to the unselected text.
            holder.ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mposition = position;
                    persionId = info.getHelpPeopleId();
                    mAdapter.notifyDataSetChanged();
                }
            });

            holder.cv_cicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the helper's profile with the helper id and both phone numbers. The
                    // empty string and "2" are passed through as they stand.
                    jumpACWithArgs(PersonInfoActivity.class, info.getHelpPeopleId(), info.getOrderPhone(), info.getPhone(), "", "2");
                }
            });

        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            CircleImageView cv_cicle;
            ImageView iv_check;
            ImageView iv_rule_icon;
            TextView tv_time;
            TextView tv_names;
            TextView tv_choose_type;
            LinearLayout ll_check;

            public MyViewHolder(View itemView) {
                super(itemView);

                cv_cicle = (CircleImageView) itemView.findViewById(R.id.cv_cicle);
                iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
                iv_rule_icon = (ImageView) itemView.findViewById(R.id.iv_rule_icon);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_names = (TextView) itemView.findViewById(R.id.tv_names);
                tv_choose_type = (TextView) itemView.findViewById(R.id.tv_choose_type);
                ll_check = (LinearLayout) itemView.findViewById(R.id.ll_check);

            }
        }
    }

    /**
     * Starts over at page 1. setLoadComplete(false) turns pull-up back on after an earlier page
     * ran dry, and tag 21 makes onSuccess replace the list instead of appending to it.
     */
    private void refresh() {
        xrefreshview.enableEmptyView(false);
        page = 1;
        xrefreshview.setLoadComplete(false);
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(orderid)) {
            map.put("orderId", orderid);
        }
        map.put("page", "1");
        map.put("rows", "10");
        HttpHelper.requestData(this, this, 21, MyApplication.getServerIP() + API.CHOOSE_PERSON, map, ChoosePersonBean.class, this);
    }

    /**
     * Increments page before building the request, so after page 1 this asks for page 2. The
     * failure branches in the callbacks undo the increment.
     */
    private void load() {
        xrefreshview.enableEmptyView(false);
        page++;
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(orderid)) {
            map.put("orderId", orderid);
        }
        map.put("page", "" + page);
        map.put("rows", "10");
        HttpHelper.requestData(this, this, 22, MyApplication.getServerIP() + API.CHOOSE_PERSON, map, ChoosePersonBean.class, this);
    }

    /**
     * Sends the chosen helper under tag 23. onViewClicked reaches this only when persionId is
     * non-empty.
     */
    private void surePerson() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderId", orderid);
        }
        params.put("helpPeopleId", persionId);
        HttpHelper.requestData(this, this, 23, MyApplication.getServerIP() + API.SURE_PERSON, params, ChoosePersonBean.class, this);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The initial startRefresh and every pull-down land here. The no-argument onRefresh above does
     * nothing.
     */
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
        if (id == 21) {
            ChoosePersonBean info = (ChoosePersonBean) bean;
            if (info.getBody() != null) {
                if (info.getBody().getHelpMessagePeople() != null && info.getBody().getHelpMessagePeople().size() > 0) {
                    if (lists.size() > 0) {
                        lists.clear();
                    }
                    // The count comes from helpMessageSize in the body, not from the number of
                    // rows loaded so far.
                    tvOrderNumber.setText(info.getBody().getHelpMessageSize() + "");
                    lists.addAll(info.getBody().getHelpMessagePeople());
                    // A chosen row beyond the new first page is gone, and so is its helper.
                    if (mposition >= lists.size())
                        persionId = "";
                } else {
                    nodata();
                }
            } else {
                nodata();
            }
            // Runs on both the data path and the no-data path, because nodata clears lists without
            // notifying the adapter.
            mAdapter.notifyDataSetChanged();
            xrefreshview.stopRefresh();
        } else if (id == 22) {
            ChoosePersonBean info = (ChoosePersonBean) bean;
            if (info.getBody() != null) {
                if (info.getBody().getHelpMessagePeople() != null && info.getBody().getHelpMessagePeople().size() > 0) {
                    lists.addAll(info.getBody().getHelpMessagePeople());
                    xrefreshview.stopLoadMore();
                    mAdapter.notifyDataSetChanged();
                } else if (info.getBody().getHelpMessagePeople() != null && info.getBody().getHelpMessagePeople().size() == 0) {
                    xrefreshview.setLoadComplete(true);
                } else {
                    if (page >= 2)
                        page--;
                    xrefreshview.setLoadComplete(true);
                }
            } else {
                if (page >= 2)
                    page--;
                xrefreshview.stopLoadMore(false);
            }
        } else if (id == 23) {
            ToastUtils.show(this, getString(R.string.choose_man_text8));
            // RESULT_OK tells the launching screen that the helper was confirmed, just before this
            // screen closes.
            setResult(Activity.RESULT_OK);
            finishSelf();
        }
    }

    /**
     * Picks the empty view type from connectivity: 1 when online, 0 when offline. It clears the
     * rows and the chosen helper but does not notify the adapter, so callers must do that.
     */
    private void nodata() {
        if (TelephonyManagerutils.isNetworkConnected(this)) {
            EmptyViewUtil.setEmptyViewType(xrefreshview, 1);
        } else {
            EmptyViewUtil.setEmptyViewType(xrefreshview, 0);
        }
        lists.clear();
        persionId = "";
    }

    @Override
    public void onError(Exception e, int id) {
        // A failed first page shows the empty view and blocks further loading until the next
        // refresh.
        if (id == 21) {
            nodata();
            mAdapter.notifyDataSetChanged();
            xrefreshview.setLoadComplete(true);
            xrefreshview.stopRefresh();
        } else if (id == 22) {
            // Rolls back load's increment. If page 2 fails, page returns to 1 and the next pull-up
            // asks for page 2 again. stopLoadMore(false) reports the failure to the footer.
            if (page >= 2)
                page--;
            xrefreshview.stopLoadMore(false);
        }
    }
}
