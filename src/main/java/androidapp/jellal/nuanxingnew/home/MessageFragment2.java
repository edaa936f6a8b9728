/*
 * Shows a paged list of help-order messages in a pull-to-refresh RecyclerView, marks each item
 * read when tapped, and turns parts of each message's text into links to an order or a person
 * screen. A pull-down calls refresh(), which resets page to 1 and sends a request tagged MESSAGE1.
 * A pull-up calls load(), which advances page and sends one tagged MESSAGE2. onSuccess and onError
 * use that tag to decide how to handle the reply. The shared list field is replaced on refresh,
 * appended to on load and cleared by nodata(), and the adapter reads it by position at bind time.
 */
package androidapp.jellal.nuanxingnew.home;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidapp.jellal.nuanxingnew.bean.HelpBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity2;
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

/**
 * 消息列表
 */

public class MessageFragment2 extends BaseLazyFragment implements XRefreshView.XRefreshViewListener, HttpHelper.HttpCallBack {

    /**
     * Page number sent to the server, starting at 1; refresh() resets it, load() increments it
     * before sending, and failed loads step it back.
     */
    private int page = 1;
    /**
     * Request tags passed to HttpHelper and compared in onSuccess and onError to tell a refresh
     * reply from a load-more reply, so the two must differ.
     */
    private int MESSAGE1 = 103;
    private int MESSAGE2 = 1030;
    private MyAdapter adapter;
    /**
     * Backing data for MyAdapter; after a refresh it is the response's own list object, so later
     * loads append into that object.
     */
    private List<HelpBean.BodyBean.OrderListBean> list;
   /**
    * Read only by setReadState, to get the user id for the read-state request.
    */
   private SharedPreferences sharedPreferences;

    @BindView(R.id.rv_message)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.xrefreshview)
    protected XRefreshView xRefreshView;
    private LinearLayoutManager mLayoutManager;
    private View emptyView;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(scaleRootView(inflater, R.layout.fragment_message1));

        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(getApplicationContext());
        // Created before the adapter is attached so nodata() and addAll never meet a null list.
        list = new ArrayList<>();
        // Inflated without a parent; tapping it (see below) reruns refresh(), so the user can
        // retry from the empty or offline state.
        emptyView = inflater.inflate(R.layout.net_empty, null);
        AbViewUtil.scaleContentView((ViewGroup) emptyView);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is enabled but not automatic, so load() runs only when the user pulls up
        // and releases.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setCustomFooterView(new FooterView(getActivity()));
        xRefreshView.setCustomHeaderView(new HeaderView(getActivity()));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // Routes pull-down to onRefresh(boolean) and pull-up to onLoadMore, which are the only
        // entry points to refresh() and load() apart from the empty view.
        xRefreshView.setXRefreshViewListener(this);
        xRefreshView.startRefresh();
        xRefreshView.setEmptyView(emptyView);
        emptyView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refresh();
                    }
                }
        );

        // The adapter has no list of its own and reads the fragment's list field, so replacing
        // that field only needs notifyDataSetChanged.
        adapter = new MyAdapter();

        mRecyclerView.setAdapter(adapter);


    }


    private void refresh() {
        // Hides the empty view while the request is in flight; nodata() sets its type again if
        // this page also comes back empty.
        xRefreshView.enableEmptyView(false);
        page = 1;
        // Clears any earlier end-of-data flag so pull-up loading works again after a new first
        // page.
        xRefreshView.setLoadComplete(false);
        // Same parameters as load(); only page differs, and it is always 1 here.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "10");
        HttpHelper.requestData(MessageFragment2.this, getActivity(),
                MESSAGE1, MyApplication.getServerIP() + API.HELPLIST, map, HelpBean.class, this);

    }

    private void load() {

        xRefreshView.enableEmptyView(false);
        // Incremented before the request, e.g. after a refresh page goes from 1 to 2; if that load
        // fails, onSuccess or onError puts it back to 1 so the next pull-up asks for page 2 again.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", "10");

        HttpHelper.requestData(MessageFragment2.this, getActivity(),
                MESSAGE2, MyApplication.getServerIP() + API.HELPLIST, map, HelpBean.class, this);


    }

    /**
     * Left empty; the boolean overload below does the refresh.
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
        // Refresh reply: a non-empty order list replaces the shown data, and a missing body or an
        // empty list clears it and shows the empty view.
        if (id == MESSAGE1) {
            HelpBean helpBean = (HelpBean) bean;
            if (helpBean.getBody() != null) {
                if (helpBean.getBody().getOrderList() != null && helpBean.getBody().getOrderList().size() > 0) {
                    // The response list itself becomes the data, so the old items are dropped
                    // rather than merged.
                    list = helpBean.getBody().getOrderList();//刷新的数据
                } else {
                    nodata();
                }
            } else {
                nodata();
            }
            // Runs on every refresh branch, so an empty result also clears rows that were shown
            // before.
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();

        } else if (id == MESSAGE2) {
            HelpBean helpBean = (HelpBean) bean;
            if (helpBean.getBody() != null) {
                if (helpBean.getBody().getOrderList() != null && helpBean.getBody().getOrderList().size() > 0) {
                    // New rows go after the existing ones, e.g. 10 shown plus a page of 10 gives
                    // 20.
                    list.addAll(helpBean.getBody().getOrderList());
                    xRefreshView.stopLoadMore();
                    adapter.notifyDataSetChanged();

                } else if (helpBean.getBody().getOrderList() != null && helpBean.getBody().getOrderList().size() == 0) {//没有更多数据了
                    xRefreshView.setLoadComplete(true);
                } else {
                    // The body came back but its order list is null, so page is stepped back and
                    // the load ends as failed, and the next pull-up asks for the same page again.
                    // The page >= 2 guard keeps page at 1 or more.
                    if (page >= 2)
                        page--;
                    xRefreshView.stopLoadMore(false);
                }
            } else {
                // No body at all is treated like a failed load: page is stepped back and the load
                // ends as failed.
                if (page >= 2)
                    page--;
                xRefreshView.stopLoadMore(false);
            }
        }

    }

    /**
     * Picks the empty-view type by network state, 1 when connected and 0 when not, then clears the
     * data; callers must notify the adapter afterwards.
     */
    private void nodata() {
        if(TelephonyManagerutils.isNetworkConnected(getActivity())){
            EmptyViewUtil.setEmptyViewType(xRefreshView, 1);
        }else{
            EmptyViewUtil.setEmptyViewType(xRefreshView,0);
        }
        list.clear();
    }

    @Override
    public void onError(Exception e, int id) {
        // A failed refresh clears the list, shows the empty view and marks loading complete, so
        // pull-up cannot load page 2 on top of an empty list; the next refresh() clears that flag.
        if (id == MESSAGE1) {
            nodata();
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
            xRefreshView.setLoadComplete(true);
        } else if (id == MESSAGE2) {
            // Undoes load()'s increment, e.g. a failed page 3 leaves page at 2, so the next
            // pull-up requests page 3 again.
            if (page >= 2)
                page--;
            xRefreshView.stopLoadMore(false);
        }
    }



    /**
     * Binds each message into a row; messageStatus selects one of four text layouts (CANCEL,
     * REFUSE, AGREE, or anything else, including null), each with its own date template.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.message_item, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // Without LinkMovementMethod the clickable spans set below would not receive taps.
            holder.tv_message_content.setMovementMethod(LinkMovementMethod.getInstance());
            // A readingState of exactly "Yes" shows the grey icon; any other value, null included,
            // shows the unread one.
            if (TextUtils.equals(list.get(position).getReadingState(), "Yes")) {
                holder.iv_icon.setImageResource(R.mipmap.xx_bzxx_hui);
            } else {
                holder.iv_icon.setImageResource(R.mipmap.xx_bzxx);
            }
            // Tapping an unread row sends the read request, marks the local item "Yes" and rebinds
            // the row so its icon turns grey; the captured position is refreshed on that rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {//点击整个item 已读
                @Override
                public void onClick(View v) {
                    // The local "Yes" check means the read request is sent at most once for an
                    // item until the list is reloaded.
                    if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {//已读
                        setReadState(list.get(position).getMessageId());
                        list.get(position).setReadingState("Yes");
                        notifyItemChanged(position);
                    }
                }
            });
            // Cancelled order: the last six characters of message_text become a coloured link that
            // marks the item read and opens the order detail when an order id is present.
            if (TextUtils.equals(list.get(position).getMessageStatus(), "CANCEL")) {//取消订单
                String content = getString(R.string.message_text);
                SpannableStringBuilder spBuilder = new SpannableStringBuilder(content);
                MyClickSpan myClickSpan = new MyClickSpan(true, Color.parseColor("#ff6559"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("onClick", "MyClickSpan" + position);
                        if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {//已读
                            setReadState(list.get(position).getMessageId());
                            list.get(position).setReadingState("Yes");
                            notifyItemChanged(position);
                        }
                        if (!TextUtils.isEmpty(list.get(position).getOrderid())) {
                            jumpACWithArgs(HelpOrderDetailActivity2.class, list.get(position).getOrderid());
                        }
                    }
                });
                // The span runs from length-6 to length, e.g. a 20-character string links
                // characters 14 to 20, so the string resource must be at least six characters
                // long.
                spBuilder.setSpan(myClickSpan, content.length() - 6, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_message_content.setText(spBuilder);
                holder.tv_message_date.setText(String.format(getString(R.string.time2), DatesUtils.formatDate2(list.get(position).getCreateDate())));
            } else if (TextUtils.equals(list.get(position).getMessageStatus(), "REFUSE")) {
                // Refused help: the requester's name, padded with one space on each side, is
                // inserted at index 3 of message_text2, then coloured and made clickable through
                // StringFormatUtil.
                String content = getString(R.string.message_text2);
                StringBuffer news = new StringBuffer(content);
                String name = " " + list.get(position).getSeekHelpPeople() + " ";
                // The template must have at least three characters, or insert throws
                // StringIndexOutOfBoundsException.
                news.insert(3, name);
                StringFormatUtil spanStr =
                        new StringFormatUtil(getActivity(), news.toString(), name, R.color.jellal_ff6559, "1", 5)
                                .fillColor(new View.OnClickListener() {//名字
                                    @Override
                                    public void onClick(View view) {
                                        if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {//已读
                                            setReadState(list.get(position).getMessageId());
                                            list.get(position).setReadingState("Yes");
                                            notifyItemChanged(position);
                                        }
                                        Log.e("onClick", position + "name");
                                        if (!TextUtils.isEmpty(list.get(position).getSeekHelpPeopleId())) {
                                            jumpACWithArgs(PersonInfoActivity.class, list.get(position).getSeekHelpPeopleId());
                                        }

                                    }
                                }, new View.OnClickListener() { //点击详情
                                    @Override
                                    public void onClick(View view) {
                                        Log.e("onClick", position + "details");
                                        if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {//已读
                                            setReadState(list.get(position).getMessageId());
                                            list.get(position).setReadingState("Yes");
                                            notifyItemChanged(position);
                                        }
                                        // The second link closes the activity that hosts this
                                        // fragment instead of opening a detail screen.
                                        getActivity().finish();
                                    }
                                });

                holder.tv_message_content.setText(spanStr.getResult());
                holder.tv_message_date.setText(String.format(getString(R.string.time4), DatesUtils.formatDate2(list.get(position).getCreateDate())));
            } else if (TextUtils.equals(list.get(position).getMessageStatus(), "AGREE")) {//同意
                String content = getString(R.string.message_text3);
                StringBuffer news = new StringBuffer(content);
                String name = list.get(position).getSeekHelpPeople();
                news.insert(4, name);
                StringFormatUtil spanStr =
                        new StringFormatUtil(getActivity(), news.toString(), name, R.color.jellal_ff6559, "1", 4)
                                .fillColor(new View.OnClickListener() {//名字
                                    @Override
                                    public void onClick(View view) {
                                        if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {//已读
                                            setReadState(list.get(position).getMessageId());
                                            list.get(position).setReadingState("Yes");
                                            notifyItemChanged(position);
                                        }
                                        Log.e("onClick", position + "name");
                                        if (!TextUtils.isEmpty(list.get(position).getSeekHelpPeopleId())) {
                                            jumpACWithArgs(PersonInfoActivity.class, list.get(position).getSeekHelpPeopleId());
                                        }

                                    }
                                }, new View.OnClickListener() { //点击详情
                                    @Override
                                    public void onClick(View view) {
                                        if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {//已读
                                            setReadState(list.get(position).getMessageId());
                                            list.get(position).setReadingState("Yes");
                                            notifyItemChanged(position);
                                        }
                                        Log.e("onClick", position + "details");
                                        if (!TextUtils.isEmpty(list.get(position).getOrderid())) {
                                            jumpACWithArgs(HelpOrderDetailActivity2.class, list.get(position).getOrderid());
                                        }
                                    }
                                });

                holder.tv_message_content.setText(spanStr.getResult());
                holder.tv_message_date.setText(String.format(getString(R.string.time3), DatesUtils.formatDate2(list.get(position).getCreateDate())));

            } else {
                String content = getString(R.string.message_helptext);
                SpannableStringBuilder spBuilder = new SpannableStringBuilder(content);
                MyClickSpan myClickSpan = new MyClickSpan(true, Color.parseColor("#ff6559"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.equals(list.get(position).getReadingState(), "Yes")) {//已读
                            setReadState(list.get(position).getMessageId());
                            list.get(position).setReadingState("Yes");
                            notifyItemChanged(position);
                        }
                        Log.e("onClick", "MyClickSpan" + position);
                        if (!TextUtils.isEmpty(list.get(position).getOrderid())) {
                            jumpACWithArgs(HelpOrderDetailActivity2.class, list.get(position).getOrderid());

                        }
                    }
                });
                spBuilder.setSpan(myClickSpan, content.length() - 6, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_message_content.setText(spBuilder);
                holder.tv_message_date.setText(String.format(getString(R.string.time7), DatesUtils.formatDate2(list.get(position).getCreateDate())));

            }

        }


        @Override
        public int getItemCount() {

            // Returns 0 while the list is null, so the RecyclerView shows no rows instead of
            // throwing.
            return list != null ? list.size() : 0;
        }

        /**
         * Caches the row's text, date and icon views so binding does not look them up again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_message_content;
            TextView tv_message_date;
            ImageView iv_icon;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_message_content = itemView.findViewById(R.id.tv_message_content);
                tv_message_date = itemView.findViewById(R.id.tv_message_date);
                iv_icon = itemView.findViewById(R.id.iv_icon);
            }
        }
    }


    /**
     * Sends a GET with the user id, a device id from TelephonyManagerutils as token, and the
     * message id; both callbacks are empty, so the local "Yes" already set by the caller stays
     * even if this request fails.
     */
    private void setReadState(String messageId) {
        OkHttpUtils.get()
                .url(MyApplication.getServerIP() + API.READINGSTATE + "&uid="
                        + SharedPreferencedUtils.getUID(sharedPreferences)
                        + "&token=" + TelephonyManagerutils.getTelId(getApplicationContext()) + "&messageId=" + messageId)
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


    private void getTypeText(String s, int length, int length1) {


    }




}
