/*
 * Shows the system messages page by page. refresh() asks for page 1 under request id MESSAGE1, and
 * load() asks for the next page under MESSAGE2; both send 10 rows through HttpHelper, whose
 * onSuccess and onError callbacks tell the two apart by id. The page counter and the list are
 * shared by these paths: a refresh replaces the list, a load appends to it, and a failed load
 * steps the counter back. The adapter reads the same list, and a tap sends a read receipt with
 * setReadState before opening MessageDetailsActivity.
 */
package androidapp.jellal.nuanxingnew.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseLazyFragment;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.SystemMessageBean;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.MyUtils;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.view.EmptyViewUtil;
import androidapp.jellal.nuanxingnew.view.FooterView;
import androidapp.jellal.nuanxingnew.view.HeaderView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.mas.utils.abutils.AbViewUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 系统消息: paged list of system messages with pull-to-refresh and pull-up loading, the same way
 * as MessageFragment1. A tap marks the message read and opens its details.
 */
public class MessageFragment3 extends BaseLazyFragment implements XRefreshView.XRefreshViewListener, HttpHelper.HttpCallBack {

    @BindView(R.id.rv_message)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.xrefreshview)
    protected XRefreshView xRefreshView;
    /**
     * Replaced by the reply's own list on refresh, appended to on load, and cleared when there is
     * no data.
     */
    private List<SystemMessageBean.BodyBean.MessageListBean> list;
    private MyAdapter adapter;
    /**
     * 1-based. Reset to 1 by refresh, raised before each load request, and lowered again when that
     * load fails.
     */
    private int page = 1;
    /**
     * Request ids only; onSuccess and onError compare against them to tell a first page from a
     * further one.
     */
    private int MESSAGE1 = 105;
    private int MESSAGE2 = 1050;
    private SharedPreferences sharedPreferences;
    private View emptyView;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(scaleRootView(inflater, R.layout.fragment_message1));
        // Read later for the uid that setReadState sends.
        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(getApplicationContext());

        list = new ArrayList<>();
        emptyView = inflater.inflate(R.layout.net_empty, null);
        AbViewUtil.scaleContentView((ViewGroup) emptyView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setCustomFooterView(new FooterView(getActivity()));
        xRefreshView.setCustomHeaderView(new HeaderView(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(this);

        xRefreshView.startRefresh();
        xRefreshView.setEmptyView(emptyView);
        // Tapping the empty view retries from page 1.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });

        adapter = new MyAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    private void refresh() {
        // Turns the empty view off before each request.
        xRefreshView.enableEmptyView(false);
        page = 1;
        // Clears an end-of-list mark left by an earlier load, so pulling up works again after a
        // refresh.
        xRefreshView.setLoadComplete(false);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "10");
        HttpHelper.requestData(this, getActivity(), MESSAGE1, MyApplication.getServerIP() + API.SYSTEMLIST, map, SystemMessageBean.class, this);
    }

    private void load() {
        xRefreshView.enableEmptyView(false);
        // Raised before the request goes out; the failure paths lower it so the same page is asked
        // for again.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "10");
        HttpHelper.requestData(this, getActivity(), MESSAGE2, MyApplication.getServerIP() + API.SYSTEMLIST, map, SystemMessageBean.class, this);
    }

    /**
     * Only the boolean variant does any work; this one is left empty.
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
        // Both requests ask for SystemMessageBean.class, so the cast holds for either id.
        SystemMessageBean systemMessageBean = (SystemMessageBean) bean;
        if (id == MESSAGE1) {
            if (systemMessageBean.getBody() != null && systemMessageBean.getBody().getMessageList() != null
                    && systemMessageBean.getBody().getMessageList().size() > 0) {
                // The list object is now the reply's own, so later loads append to it.
                list = systemMessageBean.getBody().getMessageList();
            } else {
                // An empty first page clears the list and picks the empty-view type.
                nodata();
            }
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
        } else if (id == MESSAGE2) {
            if (systemMessageBean.getBody() != null && systemMessageBean.getBody().getMessageList() != null) {
                if (systemMessageBean.getBody().getMessageList().size() > 0) {
                    list.addAll(systemMessageBean.getBody().getMessageList());
                    xRefreshView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page ends paging.
                    xRefreshView.setLoadComplete(true);
                }
            } else {
                // A reply without a body counts as a failed load: page 3, for example, falls back
                // to 2, so the next pull asks for 3 again. The guard keeps page at 1 or more.
                if (page >= 2) {
                    page--;
                }
                xRefreshView.stopLoadMore(false);
            }
        }
    }

    private void nodata() {
        // The empty-view type depends on connectivity: 1 with a network, 0 without.
        if (TelephonyManagerutils.isNetworkConnected(getActivity())) {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 1);
        } else {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 0);
        }
        // Clearing keeps the same list object, so the adapter then shows nothing.
        list.clear();
    }

    @Override
    public void onError(Exception e, int id) {
        // A failed first page empties the list and marks loading complete, so no pull-up asks for
        // page 2 of a page that never came.
        if (id == MESSAGE1) {
            nodata();
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
            xRefreshView.setLoadComplete(true);
        } else if (id == MESSAGE2) {
            // The same rollback as for a reply without a body: the failed page will be asked for
            // again.
            if (page >= 2) {
                page--;
            }
            xRefreshView.stopLoadMore(false);
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_message_content;
            TextView tv_message_date;
            ImageView iv_icon;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_message_content = (TextView) itemView.findViewById(R.id.tv_message_content);
                tv_message_date = (TextView) itemView.findViewById(R.id.tv_message_date);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.message_item, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Any reading state other than "Yes" counts as unread.
            if (TextUtils.equals(list.get(position).getReadingState(), "Yes")) {
                holder.iv_icon.setImageResource(R.mipmap.sy_xx);
            } else {
                holder.iv_icon.setImageResource(R.mipmap.sy_tixing);
            }
            // An empty title falls back to the content; for example, title "" and content "Hi"
            // shows "Hi".
            holder.tv_message_content.setText(TextUtils.isEmpty(list.get(position).getTitle())
                    ? list.get(position).getContent() : list.get(position).getTitle());
            holder.tv_message_date.setText(MyUtils.getTime3(list.get(position).getCreateDate()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an unread message sends a receipt, and the row flips to read at once
                    // without waiting for the server.
                    if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {
                        setReadState(list.get(position).getMessageId());
                        list.get(position).setReadingState("Yes");
                        notifyItemChanged(position);
                    }
                    // The details screen gets the title, the content and the long create time as
                    // extras, and opens whether or not the message was already read.
                    Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("content", list.get(position).getContent());
                    intent.putExtra("time", list.get(position).getCreateDate());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }
    }

    /**
     * Fire-and-forget read receipt, as in the sibling message lists.
     */
    private void setReadState(String messageId) {
        // The parameters start with "&", so API.READINGSTATE must already hold the "?" and any
        // first parameter. The uid comes from the shared preferences and the token from
        // TelephonyManagerutils.getTelId.
        OkHttpUtils.get()
                .url(MyApplication.getServerIP() + API.READINGSTATE + "&uid=" + SharedPreferencedUtils.getUID(sharedPreferences) + "&token=" + TelephonyManagerutils.getTelId(getApplicationContext())
                        + "&messageId=" + messageId)
                .build()
                .execute(new StringCallback() {
                    // Both outcomes are ignored: if the receipt is lost, the row still shows read
                    // until a refresh brings back the server's state.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }
}
