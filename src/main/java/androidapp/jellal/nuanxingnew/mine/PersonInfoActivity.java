/*
 * PersonInfoActivity shows a user profile: a blurred header built from the avatar, counts and star
 * score, a three-cell photo strip, and a list of received comments with ratings. onCreate picks
 * which controls to show from the Intent extras, builds the call dialog and requests the comment
 * list once. onResume requests the profile each time the screen returns. Both replies arrive
 * through the single HttpHelper.HttpCallBack, told apart by the request ids USERINFO and COMMITS.
 * The shared fields photos, photos_list and list are replaced there and then read by the two
 * adapters.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.CommitsBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.PersonInfoBean;
import androidapp.jellal.nuanxingnew.chatting.ChatActivity;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.utils.BlurBitmapUtil;
import androidapp.jellal.nuanxingnew.utils.DatesUtils;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.MyUtils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
import androidapp.jellal.nuanxingnew.view.CircleImageView;
import androidapp.jellal.nuanxingnew.view.DampView;
import androidapp.jellal.nuanxingnew.view.FullyLinearLayoutManager;
import androidapp.jellal.nuanxingnew.view.MyRoundRectView;
import androidapp.jellal.nuanxingnew.view.RatingBars;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mas.utils.abutils.AbViewUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Acts as its own HttpHelper callback, so onSuccess and onError serve both network requests made
 * by this screen.
 */
public class PersonInfoActivity extends BaseActivity implements HttpHelper.HttpCallBack {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.set_info)
    ImageView setInfo;
    private MyAdapter adapter;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_person_info)
    DampView activityPersonInfo;
    @BindView(R.id.iv_round)
    CircleImageView ivRound;
    @BindView(R.id.iv_mohu)
    ImageView ivMohu;
    @BindView(R.id.iv_rule_icon)
    ImageView ivRuleIcon;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rl_titlebar;

    @BindView(R.id.ll_type)
    LinearLayout llType;

    @BindView(R.id.ll_talk)
    LinearLayout llTalk;

    @BindView(R.id.ll_call)
    LinearLayout llCall;
    /**
     * Replaced with the server's photo list on each profile reply; MyPhotoAdapter reads it
     * directly to bind and load cells.
     */
    private List<PersonInfoBean.BodyBean.PersonalityPhoto> photos = new ArrayList<>();
    /**
     * Holds the same photos as plain URLs in the same order, so a cell's position is also its
     * index when the list is passed to BrowsPicActivity.
     */
    private ArrayList<String> photos_list = new ArrayList<>();
    /**
     * USERINFO and COMMITS are request ids passed to HttpHelper and compared in onSuccess to route
     * each reply to the matching bean cast.
     */
    private int USERINFO = 109;
    private int COMMITS = 110;
    /**
     * Replaced, not appended, by a non-empty comment reply; MyAdapter reads this field on every
     * bind and count.
     */
    private List<CommitsBean.BodyBean.CommentListBean> list = new ArrayList<>();

    /**
     * userName starts as "" and is set by the profile reply, so the chat title falls back to
     * chatphone until that reply arrives.
     */
    private String userName = "", userId, phone, chatphone, ordertype, isMines;

    private View dialogView;

    private TextView tv_deilphone;
    private MyRoundRectView mrr_sure;
    private NiftyDialogBuilder dialog;
    @BindView(R.id.tv_forhelpnum)
    protected TextView tv_forhelpnum;//有求于人
    @BindView(R.id.tv_helpnum)
    protected TextView tv_helpnum;//乐于助人
    @BindView(R.id.tv_starnum)
    protected TextView tv_starnum;//星级
    @BindView(R.id.recyclerview_xc)
    protected RecyclerView recyclerview_xc;
    @BindView(R.id.iv_sex)
    protected ImageView iv_sex;


    @BindView(R.id.tv_nick)
    protected TextView tv_nick;
    private GridLayoutManager manager;
    private MyPhotoAdapter madapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_person_info);
        //设置相册
        manager = new GridLayoutManager(getApplicationContext(), 3);
        // Three grid columns against a fixed item count of three give a single row of photo cells.
        madapter = new MyPhotoAdapter();
        recyclerview_xc.setLayoutManager(manager);
        recyclerview_xc.setHasFixedSize(true);
        recyclerview_xc.setAdapter(madapter);

        activityPersonInfo.setImageView(ivMohu);
        adapter = new MyAdapter();
        // Extras args0 to args4 carry user id, phone, chat id, order type and the own-profile
        // flag; a missing extra reads as null, which TextUtils treats as empty.
        userId = getIntent() != null ? getIntent().getStringExtra("args0") : "";
        phone = getIntent() != null ? getIntent().getStringExtra("args1") : "";//电话
        chatphone = getIntent() != null ? getIntent().getStringExtra("args2") : "";//聊天id
        ordertype = getIntent() != null ? getIntent().getStringExtra("args3") : "";
        isMines = getIntent() != null ? getIntent().getStringExtra("args4") : "";
        // An empty userId or isMines "1" marks the viewer's own profile: the settings button shows
        // and the contact row hides. For other users the settings button hides, and the contact
        // row hides only when ordertype is "em".
        if (TextUtils.isEmpty(userId)) {
            llType.setVisibility(View.GONE);
            setInfo.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.equals(isMines,"1")) {
                llType.setVisibility(View.GONE);
                setInfo.setVisibility(View.VISIBLE);
            } else {
                setInfo.setVisibility(View.GONE);
                if (TextUtils.equals(ordertype, "em")) {
                    llType.setVisibility(View.GONE);
                } else {
                    llType.setVisibility(View.VISIBLE);
                }
            }
        }


        initData();

        // DampView reports scroll offsets; the first two values, l and t, are handed on as startY
        // and endY to drive the title bar alpha.
        activityPersonInfo.setOnScrollChanged(new DampView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                //动态改变透明度
                dynamicChangeAphla(l, t);
            }
        });
        // The call dialog's view is inflated once and kept, so tv_deilphone can be filled later
        // when the profile reply arrives.
        dialogView = inflate.inflate(R.layout.dialog_phone, null);
        //拨打电话
        tv_deilphone = (TextView) dialogView.findViewById(R.id.tv_deilphone);
        mrr_sure = (MyRoundRectView) dialogView.findViewById(R.id.mrr_sure);
        // The phone is checked again here because the dialog only holds a number text; an empty
        // phone shows a toast and keeps the dialog open.
        mrr_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(PersonInfoActivity.this, "该订单没有手机号");
                } else {
                    dialog.dismiss();
                    call(phone);
                }

            }
        });
        // dialog is assigned before any click can reach the listener above, which dismisses it
        // before dialling.
        dialog = new NiftyDialogBuilder(this, dialogView);
        dialog
                .withDuration(500)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.Slidetop);

        // Comments are fetched once per activity creation as page 1 with up to 200 rows; userid is
        // sent only when one was passed in.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("userid", userId);
        }
        map.put("page", "1");
        map.put("rows", "200");
        HttpHelper.requestData(this, this, COMMITS, MyApplication.getServerIP() + API.COMMITS, map, CommitsBean.class, this);

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    private void call(String phone) {
        // 统一创建拨号的意图
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // 设置启动的模式
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * The profile is requested on every resume, so changes made in SettingInfoActivity show up on
     * return; an empty userId leaves the userid parameter out.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
        HttpHelper.requestData(this, this, USERINFO, MyApplication.getServerIP() + API.GET_INFO, params, PersonInfoBean.class, this);
    }

    /**
     * Scrolling is turned off on the comment list so it lays out all rows inside the outer
     * DampView instead of scrolling by itself.
     */
    private void initData() {
        tvTitle.setText(getString(R.string.person_text8));
        rvPerson.setNestedScrollingEnabled(false);
        FullyLinearLayoutManager layout = new FullyLinearLayoutManager(this);
        layout.setScrollEnabled(false);
        rvPerson.setLayoutManager(layout);
        rvPerson.setAdapter(adapter);
    }

    /**
     * Butter Knife routes these four ids here; other clickable views use their own listeners.
     */
    @OnClick({R.id.iv_back, R.id.set_info,R.id.ll_talk,R.id.ll_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_call:
                //拨打电话
                if (dialog != null) {
                    // The dialog opens only when it is not already visible and a phone number
                    // exists; otherwise the tap does nothing.
                    if (!dialog.isShowing() && !TextUtils.isEmpty(phone)) {
                        dialog.show();
                    }
                }
                break;
            case R.id.ll_talk:
                //跳转聊天
                if (!TextUtils.isEmpty(chatphone)) {
                    Intent intent = new Intent();
                    // The chat title uses the loaded nickname and falls back to the chat id, which
                    // is also the target; with no chat id the tap does nothing.
                    intent.putExtra("convTitle", TextUtils.isEmpty(userName) ? chatphone : userName);
                    intent.putExtra("targetId", chatphone);
                    intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
                    intent.setClass(this, ChatActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.set_info:
                jumpAct(SettingInfoActivity.class);
                break;
        }
    }

    /**
     * Nothing is shown while a request starts, and onError is empty as well, so a failed request
     * leaves the views as they were.
     */
    @Override
    public void onBegin(int id) {

    }

    /**
     * Each reply is cast by its request id; a null body skips all updates for that reply.
     */
    @Override
    public void onSuccess(MyBeans bean, int id) {
        if (id == USERINFO) {
            PersonInfoBean personInfoBean = (PersonInfoBean) bean;
            if (personInfoBean.getBody() != null) {
                if (personInfoBean.getBody().getPersonalityPhoto() != null) {
                    // photos is replaced and photos_list is rebuilt from it before notifying, so
                    // the grid and the picture browser see the same order.
                    photos = personInfoBean.getBody().getPersonalityPhoto();
                    photos_list.clear();
                    for (int i = 0; i < photos.size(); i++) {
                        photos_list.add(photos.get(i).getPersonalityPhotoUrl());
                    }
                    Log.e("==图片==", photos.toString());
                    madapter.notifyDataSetChanged();
                }
                // The dialog number comes from the Intent extra, not from the profile reply.
                tv_deilphone.setText(phone);
                userName = personInfoBean.getBody().getUserName();
                if (!TextUtils.isEmpty(personInfoBean.getBody().getHeadPortrait())) {
                    // Only a value matching Patterns.WEB_URL is downloaded; any other non-empty
                    // value puts the default image in the header, and an empty value leaves the
                    // header unchanged.
                    if (Patterns.WEB_URL.matcher(personInfoBean.getBody().getHeadPortrait()).matches()) {
                        OkHttpUtils
                                .get()
                                .id(0)
                                .url(personInfoBean.getBody().getHeadPortrait())
                                .build()
                                .execute(new BitmapCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ivMohu.setImageResource(R.mipmap.wd_pic_moren);
                                        activityPersonInfo.setImageView(ivMohu);
                                    }

                                    @Override
                                    public void onResponse(final Bitmap response, int id) {
                                        // A good bitmap fills the round avatar and, after
                                        // blurring, the header background; the new thread only
                                        // posts back through runOnUiThread, so blurBitmap and both
                                        // view updates run on the main thread.
                                        if (response != null) {
                                            ivRound.setImageBitmap(response);

                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    super.run();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                                        public void run() {
                                                            // Blurs with radius 2, and the blurred image is
                                                            // handed to DampView again after ivMohu changes.
                                                            Bitmap blurred = BlurBitmapUtil.blurBitmap(PersonInfoActivity.this, response, 2);
                                                            ivMohu.setImageBitmap(blurred);
                                                            activityPersonInfo.setImageView(ivMohu);
                                                        }
                                                    });

                                                }
                                            }.start();

                                        }
                                    }
                                });
                    } else {
                        ivMohu.setImageResource(R.mipmap.wd_pic_moren);
                        activityPersonInfo.setImageView(ivMohu);
                    }
                }
                // Only a certification value of exactly "1" shows the verified icon; null or any
                // other value shows the other icon.
                if (TextUtils.equals(personInfoBean.getBody().getCertification(), "1")) {
                    ivRuleIcon.setImageResource(R.mipmap.wd_ysm);
                } else {
                    ivRuleIcon.setImageResource(R.mipmap.wd_wsm);
                }

                // Only the literal "男" selects the boy icon; null, empty or any other gender shows
                // the girl icon.
                if (TextUtils.equals(personInfoBean.getBody().getGender(), "男")) {
                    iv_sex.setImageResource(R.mipmap.grzx_boy);
                } else {
                    iv_sex.setImageResource(R.mipmap.grzl_girl);
                }
                tv_nick.setText(TextUtils.isEmpty(personInfoBean.getBody().getUserName()) ? "暂无昵称" : personInfoBean.getBody().getUserName());
                // Prefixing "" turns each count into text, so a null count shows as "null" rather
                // than failing.
                tv_forhelpnum.setText("" + personInfoBean.getBody().getIssuerCount());//有求于人
                tv_helpnum.setText("" + personInfoBean.getBody().getHelepCount());//乐于助人
                tv_starnum.setText(TextUtils.isEmpty(personInfoBean.getBody().getScore())?"0":personInfoBean.getBody().getScore());//星级

            }
        } else if (id == COMMITS) {
            CommitsBean commitsBean = (CommitsBean) bean;
            if (commitsBean.getBody() != null) {
                // A null or empty comment list keeps the rows already shown instead of clearing
                // them.
                if (commitsBean.getBody().getCommentList() != null && commitsBean.getBody().getCommentList().size() > 0) {
                    list = commitsBean.getBody().getCommentList();
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void onError(Exception e, int id) {

    }

    /**
     * 动态改变透明度
     */
    private void dynamicChangeAphla(int startY, int endY) {
        //根据这个距离 动态改变 状态栏 透明度
        int statusBarHeight = getStatusBarHeight(this);//状态栏高度

        // The title bar height is read here but plays no part in the alpha below.
        int height = rl_titlebar.getLayoutParams().height;//titlebar高度

        // backHeight is the header image height less 100 px and sets how far the header scrolls
        // above the window top before the bar turns fully white.
        int backHeight = ivMohu.getLayoutParams().height - 100;

        // The alpha comes from where the header image sits in the window, not from the scroll
        // values passed in.
        int[] location = new int[2];
        ivMohu.getLocationInWindow(location);
        int currentY = location[1];

        // While the header's top is at or below the status bar, the bar is fully transparent
        // (alpha 0).
        if (currentY >= statusBarHeight) {
            rl_titlebar.setBackgroundColor(Color.argb(0, 0, 255, 0));


        }
        // In the middle range alpha grows with distance: with a status bar of 60 px and backHeight
        // 400, currentY -230 gives 230 / 460 × 255 = 127.5, cast to 127.
        if (currentY < statusBarHeight && currentY >= -backHeight) {
            double changeValue = ((double) Math.abs(currentY) / (statusBarHeight + backHeight)) * 255;

            // The colour changes only when endY differs from startY; equal values leave the
            // previous colour in place.
            if (endY > startY) {

                rl_titlebar.setBackgroundColor(Color.argb((int) changeValue, 255, 255, 255));


            } else if (endY < startY) {

                rl_titlebar.setBackgroundColor(Color.argb((int) changeValue, 255, 255, 255));
            }

        }
        // Once the header is more than backHeight above the window top, the bar is opaque white.
        if (currentY < -backHeight) {
            rl_titlebar.setBackgroundColor(Color.argb(255, 255, 255, 255));


        }
    }

    //获取沉浸式 状态栏高度
    private int getStatusBarHeight(Context context) {
        // Stays 0 if any step of the lookup throws, which moves the transparent range in
        // dynamicChangeAphla to start at currentY 0.
        int result = 0;
        try {
            // Reflection reads the resource id of status_bar_height from the platform's internal
            // dimen class, then the id is turned into pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Binds one comment per row from the shared list field.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each inflated row is scaled by AbViewUtil.scaleContentView before its holder is
            // built.
            View view = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.person_item, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // An empty or unparsable commentStar gives a zero rating, so a bad value never stops
            // the bind.
            if (!TextUtils.isEmpty(list.get(position).getCommentStar())) {
                try {
                    float num = Float.valueOf(list.get(position).getCommentStar());
                    holder.ratingbars.setRating(num);
                } catch (NumberFormatException e) {
                    holder.ratingbars.setRating(0);
                }
            } else {
                holder.ratingbars.setRating(0);
            }
            if (list.get(position) != null) {
                if (!TextUtils.isEmpty(list.get(position).getHeadPortrait())) {
                    if (Patterns.WEB_URL.matcher(list.get(position).getHeadPortrait()).matches()) {
                        // The avatar request is tagged with iv_head's view id, and each callback
                        // acts only when the id it gets back equals that view id.
                        OkHttpUtils
                                .get()
                                .url(list.get(position).getHeadPortrait())
                                .id(holder.iv_head.getId())
                                .build()
                                .execute(new BitmapCallback() {
                                    // onBefore puts the default image in first, so a recycled row
                                    // does not show the last avatar while the new one loads.
                                    @Override
                                    public void onBefore(Request request, int id) {
                                        super.onBefore(request, id);
                                        if (holder != null && holder.iv_head != null) {
                                            if (id == holder.iv_head.getId()) {
                                                holder.iv_head.setImageResource(R.mipmap.wd_pic_moren);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        if (holder != null && holder.iv_head != null) {
                                            if (id == holder.iv_head.getId()) {
                                                holder.iv_head.setImageResource(R.mipmap.wd_pic_moren);
                                            }
                                        }
                                    }

                                    // A matching id shows the downloaded bitmap; any other id
                                    // falls back to the default image.
                                    @Override
                                    public void onResponse(Bitmap response, int id) {
                                        if (holder != null && holder.iv_head != null) {
                                            if (id == holder.iv_head.getId()) {
                                                holder.iv_head.setImageBitmap(response);
                                            } else {
                                                holder.iv_head.setImageResource(R.mipmap.wd_pic_moren);
                                            }
                                        }

                                    }
                                });
                    } else {
                        // A non-empty avatar value that is not a web URL shows the default image;
                        // an empty value leaves the view as bound before.
                        holder.iv_head.setImageResource(R.mipmap.wd_pic_moren);
                    }
                }
            }
            holder.tv_nick.setText(TextUtils.isEmpty(list.get(position).getCriticName()) ? "暂无昵称" : list.get(position).getCriticName());
            // The comment time is formatted to minutes by DatesUtils.formatDateToMinite.
            holder.tv_date.setText(DatesUtils.formatDateToMinite(list.get(position).getCommentTime()));
            // The score text is formatted through MyUtils.getMoney. A missing or unparsable value
            // shows "0.00".
            try {
                Double num = Double.valueOf(list.get(position).getCommentStar());
                holder.tv_scroe.setText(String.format(getString(R.string.person_text6_2), MyUtils.getMoney(num)));
            } catch (NumberFormatException | NullPointerException e) {
                holder.tv_scroe.setText(String.format(getString(R.string.person_text6_2), "0.00"));

            }
            // An empty comment body shows a placeholder text instead of a blank line.
            holder.tv_content.setText(TextUtils.isEmpty(list.get(position).getContent()) ? "暂无评价内容" : list.get(position).getContent());

        }

        @Override
        public int getItemCount() {
            // Returns 0 if list is null, so a missing list shows no rows.
            return list != null ? list.size() : 0;
        }

        /**
         * Looks up the row's views once per holder, so rebinding does no findViewById calls.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_content, tv_date, tv_scroe, tv_nick;
            private RatingBars ratingbars;
            private CircleImageView iv_head;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_scroe = (TextView) itemView.findViewById(R.id.tv_scroe);
                tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
                ratingbars = (RatingBars) itemView.findViewById(R.id.ratingbars);
                iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            }
        }
    }

    /**
     * 相册
     */
    private class MyPhotoAdapter extends RecyclerView.Adapter<MyPhotoAdapter.MyHolder> {
        /**
         * Always shows three cells; a cell starts a Glide load only when photos has more entries
         * than its position.
         */
        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the activity's shared inflater, and each cell is scaled in MyHolder's
            // constructor.
            View view = inflate.inflate(R.layout.xc_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            // A tap opens BrowsPicActivity at the tapped position with the full URL list; with no
            // photos it shows a toast instead.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (photos != null && photos.size() > 0) {
                        Intent intent = new Intent(PersonInfoActivity.this, BrowsPicActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("index", position);
                        intent.putStringArrayListExtra("path", photos_list);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(PersonInfoActivity.this, "暂无图片");
                    }

                }
            });
            // Position 0 loads once for one photo and again in the later checks when there are
            // more; position 1 needs at least two photos and position 2 needs three.
            if (photos != null) {
                if (photos.size() > 0 && position == 0) {
                    Glide.with(PersonInfoActivity.this).load(photos.get(position).getPersonalityPhotoUrl()).placeholder(R.mipmap.wd_pic_moren).error(R.mipmap.wd_pic_moren).into(holder.iv_pic);
                }
                if (photos.size() > 1 && position <= 1) {
                    Glide.with(PersonInfoActivity.this).load(photos.get(position).getPersonalityPhotoUrl()).placeholder(R.mipmap.wd_pic_moren).error(R.mipmap.wd_pic_moren).into(holder.iv_pic);
                }
                if (photos.size() > 2 && position <= 2) {
                    Glide.with(PersonInfoActivity.this).load(photos.get(position).getPersonalityPhotoUrl()).placeholder(R.mipmap.wd_pic_moren).error(R.mipmap.wd_pic_moren).into(holder.iv_pic);
                }

            }
        }

        /**
         * A fixed count of three, whatever the number of photos, so the grid is always one full
         * row.
         */
        @Override
        public int getItemCount() {
            return 3;
        }

        /**
         * Scales the cell's layout before finding iv_pic, the one view the bind uses.
         */
        protected class MyHolder extends RecyclerView.ViewHolder {
            private ImageView iv_pic;

            public MyHolder(View itemView) {
                super(itemView);
                AbViewUtil.scaleContentView((ViewGroup) itemView);
                iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            }
        }
    }
}
