/*
 * Shows a paged list of help-request messages in a pull-to-refresh RecyclerView, fetching ten rows
 * per page from the server. Pulling down calls refresh, which resets the page to 1 and sends
 * request id MESSAGE1. Pulling up calls load, which advances the page and sends MESSAGE2.
 * HttpHelper reports back through onSuccess or onError, which use that id to replace or extend the
 * shared list and settle the refresh view. The adapter renders the same list as clickable text,
 * and the first tap on an unread item marks it read locally and on the server through
 * setReadState.
 */
package androidapp.jellal.nuanxingnew.home;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseLazyFragment;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.ForHelpBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity;
import androidapp.jellal.nuanxingnew.mine.PersonInfoActivity;
import androidapp.jellal.nuanxingnew.utils.DatesUtils;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.StringFormatUtil;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.view.EmptyViewUtil;
import androidapp.jellal.nuanxingnew.view.FooterView;
import androidapp.jellal.nuanxingnew.view.HeaderView;
import androidapp.jellal.nuanxingnew.view.MyClickSpan;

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

public class MessageFragment1 extends BaseLazyFragment implements XRefreshView.XRefreshViewListener, HttpHelper.HttpCallBack {


    @BindView(R.id.rv_message)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.xrefreshview)
    protected XRefreshView xRefreshView;
    /**
     * Shared between the response handlers and the adapter: a refresh replaces it with the
     * response's list object, and load-more appends to that object. Every change must be followed
     * by an adapter notify, because the adapter reads positions straight from it.
     */
    private List<ForHelpBean.BodyBean.OrderListBean> list;
    private MyAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * One-based page index sent as the "page" parameter. load increments it before the request,
     * and the failure paths step it back only while it is at least 2, so it never drops below 1.
     */
    private int page = 1;
    /**
     * MESSAGE1 (103) and MESSAGE2 (1030) are request ids passed to HttpHelper. The callbacks use
     * them to tell a refresh result from a load-more result.
     */
    private int MESSAGE1 = 103;
    private int MESSAGE2 = 1030;
    private SharedPreferences sharedPreferences;
    private View emptyView;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(scaleRootView(inflater, R.layout.fragment_message1));
        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(getApplicationContext());

        list = new ArrayList<>();
        // Inflated without a parent and then scaled, so it matches the rest of the scaled layout
        // before XRefreshView takes it as its empty view.
        emptyView = inflater.inflate(R.layout.net_empty, null);
        AbViewUtil.scaleContentView((ViewGroup) emptyView);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto load-more off and release-to-load on, the next page is requested only when the
        // user pulls past the footer and lets go.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setCustomFooterView(new FooterView(getActivity()));
        xRefreshView.setCustomHeaderView(new HeaderView(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // The listener must be registered before startRefresh below, so the first automatic
        // refresh reaches onRefresh(boolean) and therefore refresh().
        xRefreshView.setXRefreshViewListener(this);

        // Triggers the initial fetch. The adapter is attached a few lines later, and both handlers
        // notify it when results arrive.
        xRefreshView.startRefresh();
        xRefreshView.setEmptyView(emptyView);
        // Tapping the empty view reloads the list
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });

        adapter = new MyAdapter();
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Resets paging and clears the load-complete flag, so pull-up works again after an earlier
     * end-of-list or failed refresh. The empty view is disabled while the request is in flight.
     */
    private void refresh() {
        xRefreshView.enableEmptyView(false);
        page = 1;
        xRefreshView.setLoadComplete(false);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "10");
        HttpHelper.requestData(this, getActivity(), MESSAGE1, MyApplication.getServerIP() + API.FORHELPLIST, map, ForHelpBean.class, this);
    }


    /**
     * Advances the page before sending. For example, with page at 3 this asks for page 4, and a
     * failed or empty-body response steps it back to 3 so the same page is retried on the next
     * pull.
     */
    private void load() {
        xRefreshView.enableEmptyView(false);
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "10");
        HttpHelper.requestData(this, getActivity(), MESSAGE2, MyApplication.getServerIP() + API.FORHELPLIST, map, ForHelpBean.class, this);
    }


    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();

    }

    /**
     * The no-argument variant stays empty; the boolean overload below does the work.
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

    /**
     * Request results are dispatched by id. A refresh result replaces the list or empties it, and
     * a load-more result appends to the list or ends paging.
     */
    @Override
    public void onSuccess(MyBeans bean, int id) {
        if (id == MESSAGE1) {
            ForHelpBean forHelpBean = (ForHelpBean) bean;
            if (forHelpBean.getBody() != null) {
                if (forHelpBean.getBody().getOrderList() != null && forHelpBean.getBody().getOrderList().size() > 0) {
                    // The list is replaced by reference rather than copied, so later appends go
                    // into the list object returned by the response.
                    list = forHelpBean.getBody().getOrderList();
                } else {
                    // An empty or missing order list on refresh clears the data and picks an
                    // empty-view type. The notify below then redraws the list with no rows.
                    nodata();
                }
            } else {
                nodata();
            }
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
        } else if (id == MESSAGE2) {
            ForHelpBean forHelpBean = (ForHelpBean) bean;
            if (forHelpBean.getBody() != null) {
                if (forHelpBean.getBody().getOrderList() != null && forHelpBean.getBody().getOrderList().size() > 0) {
                    list.addAll(forHelpBean.getBody().getOrderList());
                    xRefreshView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                } else {
                    if (forHelpBean.getBody().getOrderList() != null && forHelpBean.getBody().getOrderList().size() == 0) {
                        // A non-null but empty page means the server has no more rows, so pull-up
                        // loading is closed until the next refresh reopens it.
                        xRefreshView.setLoadComplete(true);
                    } else {
                        if (page >= 2) {
                            page--;
                        }
                        xRefreshView.setLoadComplete(true);
                    }
                }
            } else {
                // When the body is missing, the page is rolled back and the footer is stopped,
                // leaving load-more available for another try.
                if (page >= 2) {
                    page--;
                }
                xRefreshView.stopLoadMore(false);
            }

        }
    }

    /**
     * Chooses empty-view type 1 when the device reports a network connection and type 0 otherwise,
     * then clears the list. Callers must notify the adapter themselves.
     */
    private void nodata() {
        if (TelephonyManagerutils.isNetworkConnected(getActivity())) {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 1);
        } else {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 0);
        }
        list.clear();
    }

    @Override
    public void onError(Exception e, int id) {
        if (id == MESSAGE1) {
            nodata();
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
            // After a failed refresh, load-more is also closed, because no page has loaded to
            // continue from.
            xRefreshView.setLoadComplete(true);
        } else if (id == MESSAGE2) {
            // A failed load-more rolls the page back, so the next pull requests the same page
            // again.
            if (page >= 2) {
                page--;
            }
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * Binds each message from the fragment's list into message_item rows. All click handlers read
     * the list at the position captured when the row was bound.
     */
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
            // Needed so the clickable spans set below receive taps; without it the text would only
            // display.
            holder.tv_message_content.setMovementMethod(LinkMovementMethod.getInstance());

            // Only the exact string "Yes" counts as read. Any other value, including null, shows
            // the unread icon.
            if (TextUtils.equals(list.get(position).getReadingState(), "Yes")) {
                holder.iv_icon.setImageResource(R.mipmap.xx_qiuzhu_hui);
            } else {
                holder.iv_icon.setImageResource(R.mipmap.xx_qzxx);
            }
            // A tap anywhere on the row only marks the message read; navigation happens through
            // the spans in the text.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {
                        setReadState(list.get(position).getMessageId());
                        list.get(position).setReadingState("Yes");
                        notifyItemChanged(position);
                    }
                }
            });

            // APPLICATION messages show the helper's name followed by fixed text. StringFormatUtil
            // gets two listeners: the first also opens PersonInfoActivity with the helper's id
            // when one is present, and the second only marks the message read.
            if (TextUtils.equals("APPLICATION", list.get(position).getMessageStatus())) {
                // A null or empty helper name becomes "", so the text never reads "null". For
                // example, a name "X" gives "X " plus the message_text1 string.
                String content = (TextUtils.isEmpty(list.get(position).getHelpPeople()) ? "" : list.get(position).getHelpPeople()) + " " +
                        getString(R.string.message_text1);
                // The raw value is passed on, so it may be null or empty when the server omits the
                // helper.
                String name = list.get(position).getHelpPeople();

                StringFormatUtil spanStr = new StringFormatUtil(getActivity(), content, name,
                        R.color.jellal_ff6559, "0", 0).fillColor(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {
                            setReadState(list.get(position).getMessageId());
                            list.get(position).setReadingState("Yes");
                            notifyItemChanged(position);
                        }
                        Log.e("onClick", position + "name");
                        if (!TextUtils.isEmpty(list.get(position).getHelpPeopleId())) {
                            jumpACWithArgs(PersonInfoActivity.class, list.get(position).getHelpPeopleId());
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {
                            setReadState(list.get(position).getMessageId());
                            list.get(position).setReadingState("Yes");
                            notifyItemChanged(position);
                        }
                        Log.e("onClick", position + "details");
                    }
                });

                holder.tv_message_content.setText(spanStr.getResult());
                // The creation date goes through DatesUtils.formatDate2 and is then placed into
                // the time1 format string.
                holder.tv_message_date.setText(String.format(getString(R.string.time1), DatesUtils.formatDate2(list.get(position).getCreateDate())));

            } else {
                String content = getString(R.string.message_forhelptext);
                SpannableStringBuilder spBuilder = new SpannableStringBuilder(content);
                // The span is coloured #ff6559 and, when the message has an order id, opens
                // HelpOrderDetailActivity with that id after marking the message read.
                MyClickSpan myClickSpan = new MyClickSpan(true, Color.parseColor("#ff6559"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {
                            setReadState(list.get(position).getMessageId());
                            list.get(position).setReadingState("Yes");
                            notifyItemChanged(position);
                        }
                        Log.e("onClick", "MyClickSpan" + position);
                        if (!TextUtils.isEmpty(list.get(position).getOrderid())) {
                            jumpACWithArgs(HelpOrderDetailActivity.class, list.get(position).getOrderid());
                        }
                    }
                });
                // The last six characters of the text form the clickable link
                spBuilder.setSpan(myClickSpan, content.length() - 6, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The message_forhelptext resource must be at least six characters long, otherwise
                // the span start is negative and setSpan throws.
                holder.tv_message_content.setText(spBuilder);
                holder.tv_message_date.setText(String.format(getString(R.string.time7), DatesUtils.formatDate2(list.get(position).getCreateDate())));
            }

        }


        @Override
        public int getItemCount() {
            // Guards against a null list, although onCreateViewLazy sets the list before the
            // adapter is attached.
            return list != null ? list.size() : 0;
        }
    }

    /**
     * Sends a fire-and-forget GET with the stored uid, a token from TelephonyManagerutils.getTelId
     * and the message id. Both callbacks are empty, so a failure leaves the item shown as read
     * locally while the server state is unchanged.
     */
    private void setReadState(String messageId) {
        OkHttpUtils.get()
                .url(MyApplication.getServerIP() + API.READINGSTATE + "&uid=" + SharedPreferencedUtils.getUID(sharedPreferences) + "&token=" + TelephonyManagerutils.getTelId(getApplicationContext())
                        + "&messageId=" + messageId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });

    }

}
