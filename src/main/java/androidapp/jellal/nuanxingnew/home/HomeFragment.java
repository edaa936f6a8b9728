/*
 * Shows a paged list of orders near the device, using a Baidu location fix and, when the fix is
 * outside China, Google's fused location. A pull-down refresh, the CART_BROADCAST local broadcast
 * or a tap on the empty view clears the list, checks the network and starts a one-shot Baidu fix.
 * The fix passes through MyHandler to saveLocation, which stores the coordinates in API and shared
 * preferences and then either requests page 1 directly or connects a GoogleApiClient whose
 * onConnected requests it. Page requests go through HttpHelper with MANAGERID for page 1 and
 * MANAGERID2 for later pages, and onSuccess/onError branch on that id to replace or extend list,
 * which MyAdapter renders in two layouts. On start, a logged-in user also triggers a READ request
 * whose answer switches the message icon.
 */
package androidapp.jellal.nuanxingnew.home;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseLazyFragment;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.MultipleItemBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.ReadStateBean;
import androidapp.jellal.nuanxingnew.mine.RealNameAcitivity;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.utils.DatesUtils;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
import androidapp.jellal.nuanxingnew.view.CircleImageView;
import androidapp.jellal.nuanxingnew.view.CornerImage;
import androidapp.jellal.nuanxingnew.view.CornerText;
import androidapp.jellal.nuanxingnew.view.EmptyViewUtil;
import androidapp.jellal.nuanxingnew.view.FooterView;
import androidapp.jellal.nuanxingnew.view.HeaderView;
import androidapp.jellal.nuanxingnew.view.MyRoundRectView;
import androidapp.jellal.nuanxingnew.view.ShadeImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.mas.utils.abutils.AbViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class HomeFragment extends BaseLazyFragment implements XRefreshView.XRefreshViewListener, HttpHelper.HttpCallBack
        , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request id for the unread-state call; HttpHelper echoes it back to onSuccess/onError, so it
     * must differ from MANAGERID and MANAGERID2 or a response would take the wrong branch.
     */
    private static final int READ = 1001;
    private View dialogView;
    private NiftyDialogBuilder dialog;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    private String certification; //是否认证 0未认证 1认证
    private View cityDialogView;
    private NiftyDialogBuilder cityDialog;
    /**
     * Captured in onAttach and passed to every HttpHelper request made by this fragment.
     */
    private Activity acitvity;
    private MyRoundRectView mrr_sure;
    private MyRoundRectView city_mrr_sure;
    private MyRoundRectView city_mrr_cancel;
    @BindView(R.id.xrefreshview)
    protected XRefreshView xRefreshView;
    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerview;
    private MyAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * Rows MyAdapter reads on every bind. A first-page success replaces this reference with the
     * response's own list, and later pages are appended to whatever list is current at that point.
     */
    private List<MultipleItemBean.BodyBean.OrderListBean> list = new ArrayList<MultipleItemBean.BodyBean.OrderListBean>();
    private View emptyView;
    /**
     * Last page requested: refreshList resets it to 1 and load increments it before sending, so
     * the first pull-up after a refresh asks for page 2.
     */
    private int page = 1;
    private SharedPreferences sharedPreferences;
    private String token;
    private MyHandler mHandler;
    /**
     * A new client is built by each startLoc that has permission; it is stopped after its first
     * result in mListener and again in onDestroyViewLazy.
     */
    private LocationClient locationService;
    private Location mLastLocation;
    /**
     * Built lazily by googleDingWei, only after a Baidu fix whose country is not China.
     */
    private GoogleApiClient mGoogleApiClient;
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager broadcastManager;
    private IntentFilter intentFilter;
    /**
     * Ids for page-1 and later-page list requests; onSuccess replaces the list for MANAGERID (101)
     * and appends for MANAGERID2 (1010).
     */
    private int MANAGERID = 101;
    private int MANAGERID2 = 1010;
    /**
     * Set only from the Google last-known location in onConnected, then copied into API and
     * preferences.
     */
    private LatLng lastLatLng; //最后位置

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(scaleRootView(inflater, R.layout.fragment_home));
        // Created here without a Looper argument, so it is tied to the looper of the thread
        // running onCreateViewLazy, and saveLocation runs there.
        mHandler = new MyHandler();
        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(getApplicationContext());
        token = TelephonyManagerutils.getTelId(getApplicationContext());
        manager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setHasFixedSize(true);
        // Registered here and unregistered with the view in onDestroyViewLazy. Every
        // CART_BROADCAST restarts the pull-down refresh.
        registerReceiver();
        // Shown by xRefreshView when the list is empty; EmptyViewUtil switches its state with
        // types 0 to 3 in refresh, startLoc, mListener and nodata.
        emptyView = inflater.inflate(R.layout.net_empty, null);
        AbViewUtil.scaleContentView((ViewGroup) emptyView);
        // 设置是否可以下拉刷新
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is on but not automatic, and with release-to-load enabled load() runs
        // only when the user releases a pull-up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setCustomFooterView(new FooterView(getActivity()));
        xRefreshView.setCustomHeaderView(new HeaderView(getActivity()));

        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        // This fragment is the listener, so refresh gestures reach onRefresh(boolean) and pull-ups
        // reach onLoadMore.
        xRefreshView.setXRefreshViewListener(this);

        xRefreshView.setEmptyView(emptyView);
        // Tapping the empty view calls refresh() itself rather than startRefresh, repeating the
        // network check and location step.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // The adapter must exist before startRefresh, because refresh() calls
        // adapter.notifyDataSetChanged().
        adapter = new MyAdapter();
        recyclerview.setAdapter(adapter);
        // Starts the first load: the refresh listener runs refresh(), which begins the location
        // step.
        xRefreshView.startRefresh();
        // 实名认证
        dialogView = inflater.inflate(R.layout.dialog_certification, null);
        dialog = new NiftyDialogBuilder(getActivity(), dialogView);
        // Half-second slide-from-top animation; the dialog closes on back or an outside tap.
        dialog.withDuration(500)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.Slidetop);
        mrr_sure = (MyRoundRectView) dialogView.findViewById(R.id.mrr_sure);
        // Dismisses before navigating so the dialog does not stay on the fragment's activity after
        // returning.
        mrr_sure.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        jumpAC(RealNameAcitivity.class);
                    }
                }
        );
        // 城市提示框
        cityDialogView = inflater.inflate(R.layout.dialog_city, null);
        city_mrr_sure = (MyRoundRectView) cityDialogView.findViewById(R.id.mrr_sure);
        city_mrr_cancel = (MyRoundRectView) cityDialogView.findViewById(R.id.mrr_cancel);
        cityDialog = new NiftyDialogBuilder(getActivity(), cityDialogView);
        cityDialog.withDuration(500)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.Slidetop);
    }

    /**
     * Static, so it needs only a Context. It checks the GPS provider alone; when GPS is off it
     * shows a toast and opens the system location-source settings screen.
     */
    public final static void openGPS(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        if (gps) { //判断GPS是否正常启动
            ToastUtils.show(context, "系统定位服务已开启");
        } else { //为获取地理位置信息时弹出的Toast
            ToastUtils.show(context, "系统检测到未开启GPS定位服务");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Both fine and coarse location must be held; otherwise a toast asks for them, the empty view
     * switches to type 3 and the refresh header stops, so no list request is sent on this refresh.
     */
    private void startLoc() {
        String[] perms = {android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION};
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            ToastUtils.show(getActivity(), "请允许应用获取定位权限");
            EmptyViewUtil.setEmptyViewType(xRefreshView, 3);
            xRefreshView.stopRefresh();
        } else {
            // The listener is registered before start() so the first result reaches mListener.
            locationService = new LocationClient(getApplicationContext()); //声明LocationClient类
            locationService.registerLocationListener(mListener); //注册监听函数
            LocationClientOption mOption = new LocationClientOption();
            mOption.setOpenGps(true);
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            // Coordinates come back in bd09ll; saveLocation stores them unchanged in API and
            // preferences for list requests.
            mOption.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
            // Address data is needed because saveLocation branches on getCountry and stores
            // getCity.
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setNeedDeviceDirect(false);
            mOption.setLocationNotify(false);
            mOption.setIgnoreKillProcess(true);
            mOption.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
            mOption.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
            mOption.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
            locationService.setLocOption(mOption);
            locationService.start();// 定位SDK
            Log.e("HomeFragment", "locationService.start()");
        }
    }

    /**
     * 实现定位回调
     */
    private BDLocationListener mListener = new BDLocationListener() {
        // Stops the client on its first callback, so each startLoc yields at most one result. A
        // null result or a server error ends the refresh with empty type 3; any other result is
        // posted to mHandler so saveLocation runs on the handler's thread.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != locationService) {
                locationService.unRegisterLocationListener(mListener); //注销掉监听
                locationService.stop(); //停止定位服务
            }
            // 排除服务端定位失败的结果
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                // The BDLocation travels in message.obj; MyHandler casts it back without checking.
                Message message = mHandler.obtainMessage();
                message.obj = location;
                mHandler.sendMessage(message);
                logMsg(sb.toString());
                Log.e("WarmTravelMainActivity", "BDLocationListener.onReceiveLocation()" + location.getLocType());
            } else {
                EmptyViewUtil.setEmptyViewType(xRefreshView, 3);
                xRefreshView.stopRefresh();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
            Log.e("WarmTravelMainActivity", "BDLocationListener.onConnectHotSpotMessage()");
        }
    };

    /**
     * Runs after connect or reconnect from googleDingWei. Either location permission is enough
     * here, since the toast shows only when both are denied. With a last location of, say, 48.85
     * and 2.35, API gets those values, preferences store "48.85" and "2.35", and page 1 is
     * requested; a null last location requests nothing.
     */
    @Override
    public void onConnected(@Nullable Bundle connectionHint) {
        Log.e("TAGs", "google2");
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Permission to access the location is missing.", Toast.LENGTH_LONG).show();
        } else {
            // The fused API returns a cached last location, which is null when none is known.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                Log.e("TAGs", mLastLocation.getLatitude() + "" + mLastLocation.getLongitude());
                lastLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                API.longitude = lastLatLng.longitude;
                API.latitude = lastLatLng.latitude;
                SharedPreferencedUtils.setLontitude(sharedPreferences, lastLatLng.longitude + "");
                SharedPreferencedUtils.setLatitude(sharedPreferences, lastLatLng.latitude + "");
                refreshList();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * 保存位置信息，国内直接刷新列表，国外改用 Google 定位
     *
     * @param location 百度定位结果
     */
    private void saveLocation(BDLocation location) {
        // The empty view is disabled before a list request, as load() also does.
        xRefreshView.enableEmptyView(false);
        SharedPreferencedUtils.setCountry(sharedPreferences, location.getCountry() + "1");
        // Only an exact "中国" counts as domestic; any other value, including a null country, goes
        // to Google location.
        if (TextUtils.equals(location.getCountry(), "中国")) {
            API.longitude = location.getLongitude();
            API.latitude = location.getLatitude();
            SharedPreferencedUtils.setLontitude(sharedPreferences, location.getLongitude() + "");
            SharedPreferencedUtils.setLatitude(sharedPreferences, location.getLatitude() + "");
            SharedPreferencedUtils.setCity(sharedPreferences, location.getCity());
            // refreshList and load build their URLs from MyApplication.getServerIP(), so this flag
            // is set before either request; it is false here and true in the other branch.
            MyApplication.setServerIPFlag(false);
            refreshList();
        } else {
            MyApplication.setServerIPFlag(true);
            googleDingWei();
        }
    }


    private void googleDingWei() {
        // The Google client is built once per fragment. A later call connects it anew, so
        // onConnected runs again and reloads the list.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            Log.e("TAGs", "google2");
            mGoogleApiClient.connect();
        } else {
            mGoogleApiClient.reconnect();
        }
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }

    /**
     * Logs at error level under the tag HomeFragment.
     */
    public void logMsg(String str) {
        Log.e("HomeFragment", str);
    }

    /**
     * Location updates, the Google connection and the refresh receiver are stopped before the base
     * class tears down the view, because their callbacks touch xRefreshView.
     */
    @Override
    protected void onDestroyViewLazy() {
        if (null != locationService) {
            locationService.unRegisterLocationListener(mListener);//注销掉监听
            locationService.stop();//停止定位服务
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        if (broadcastManager != null && mReceiver != null) {
            broadcastManager.unregisterReceiver(mReceiver);
        }
        super.onDestroyViewLazy();
    }


    /**
     * Only mListener sends messages to it in this file, each with a BDLocation in obj, which the
     * cast in handleMessage relies on.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveLocation((BDLocation) msg.obj);
        }
    }

    /**
     * With a network, the empty view switches to type 2, location restarts, and
     * setLoadComplete(false) reopens pull-up loading after an earlier end. Offline, it switches to
     * type 0 and stops the header without locating.
     */
    private void refresh() {
        // Cleared before the adapter is notified, so the list shows no rows while the new fix and
        // page 1 load.
        if (list != null && list.size() > 0) list.clear();
        if (TelephonyManagerutils.isNetworkConnected(getActivity())) {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 2);
            adapter.notifyDataSetChanged();
            //重新启动定位
            startLoc();
            xRefreshView.setLoadComplete(false);
        } else {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 0);
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
        }
    }

    /**
     * 刷新
     */
    private void refreshList() {
        // page resets to 1 so the next load() asks for page 2. Rows are fixed at 10, and
        // coordinates come from API, so a latitude of 31.2 is sent as "31.2".
        Map<String, String> map = new HashMap<>();
        page = 1;
        map.put("latitude", API.latitude + "");
        map.put("longitude", API.longitude + "");
        map.put("page", "1");
        map.put("rows", "10");
        // MANAGERID makes onSuccess replace the list rather than append to it.
        HttpHelper.requestData(this, acitvity, MANAGERID, MyApplication.getServerIP() + API.HOME_LIST, map,
                MultipleItemBean.class, this);
    }

    /**
     * Uses the Activity overload; the activity kept here is passed to HttpHelper.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        acitvity = context;
    }

    /**
     * 加载
     */
    private void load() {
        xRefreshView.enableEmptyView(false);
        Map<String, String> map = new HashMap<>();
        page++;
        map.put("latitude", API.latitude + "");
        map.put("longitude", API.longitude + "");
        map.put("page", page + "");
        map.put("rows", "10");
        // MANAGERID2 makes onSuccess append to the current list.
        HttpHelper.requestData(this, acitvity, MANAGERID2, MyApplication.getServerIP() + API.HOME_LIST, map,
                MultipleItemBean.class, this);
    }


    /**
     * The unread-state request is sent only when a UID is stored, with no parameters. The
     * certification flag is re-read from preferences on each start.
     */
    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        //判断常旅客是否登录
        if (!TextUtils.isEmpty(SharedPreferencedUtils.getUID(sharedPreferences))) {
            HttpHelper.requestData2(this, acitvity, READ
                    , MyApplication.getServerIP() + API.MAINREAD_STATE, null, ReadStateBean.class, this);
        }
        certification = SharedPreferencedUtils.getCertification(sharedPreferences);
    }

    /**
     * A logged-in user opens the message screen; otherwise the second login screen opens with type
     * "1".
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        if (!TextUtils.isEmpty(SharedPreferencedUtils.getUID(sharedPreferences))) {
            jumpAC(AlertMessageActivity.class);
        } else {
            Intent intent = new Intent(getActivity(), SecondLoginActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        }
    }


    /**
     * Kept empty; every refresh path in this fragment goes through the boolean overload.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Both gesture and programmatic refreshes end in refresh().
     */
    @Override
    public void onRefresh(boolean isPullDown) {
        refresh();
    }

    /**
     * Loads the next page whether or not the load is silent.
     */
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
     * Branches on the request id; an id matching none of the three is ignored.
     */
    @Override
    public void onSuccess(MyBeans beans, int id) {
        // A non-empty page 1 replaces the list; a null body or an empty or null order list goes to
        // nodata. The adapter is notified and the header stopped in every case.
        if (id == MANAGERID) {
            MultipleItemBean multipleItemBean = (MultipleItemBean) beans;
            Log.e("onSuccess", multipleItemBean.toString());
            if (multipleItemBean.getBody() != null) {
                if (multipleItemBean.getBody().getOrderList() != null && multipleItemBean.getBody().getOrderList().size() > 0) {
                    list = multipleItemBean.getBody().getOrderList();
                } else {
                    nodata();
                }
            } else {
                nodata();
            }
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
        }
        // A non-empty page is appended and loading stops normally. An empty list marks loading
        // complete with page left advanced. A null list rolls page back, then marks it complete. A
        // null body rolls page back and reports a failed load.
        if (id == MANAGERID2) {
            MultipleItemBean multipleItemBean = (MultipleItemBean) beans;
            Log.e("onSuccess", multipleItemBean.toString());
            if (multipleItemBean.getBody() != null) {
                if (multipleItemBean.getBody().getOrderList() != null && multipleItemBean.getBody().getOrderList().size() > 0) {
                    list.addAll(multipleItemBean.getBody().getOrderList());
                    adapter.notifyDataSetChanged();
                    xRefreshView.stopLoadMore();
                } else if (multipleItemBean.getBody().getOrderList() != null && multipleItemBean.getBody().getOrderList().size() == 0) {
                    Log.e("====load====", "000");
                    xRefreshView.setLoadComplete(true);

                } else {
                    Log.e("====load====", "null");
                    // The page >= 2 guard keeps page at 1 or more: page 3 drops to 2, so the next
                    // pull asks for 3 again.
                    if (page >= 2) {
                        page -= 1;
                    }
                    xRefreshView.setLoadComplete(true);
                }
            } else {
                if (page >= 2) {
                    page -= 1;
                }
                xRefreshView.stopLoadMore(false);
            }
        }
        // The icon changes only when respCode is "10000": sy_tixing when messageDisplay is "Yes",
        // otherwise sy_xx; any other respCode leaves it as it was.
        if (id == READ) {
            ReadStateBean readStateBean = (ReadStateBean) beans;
            if (readStateBean.getStatus() != null && TextUtils.equals(readStateBean.getStatus().getRespCode(), "10000")) {
                if (readStateBean.getBody() != null && TextUtils.equals(readStateBean.getBody().getMessageDisplay(), "Yes")) {
                    iv_back.setImageResource(R.mipmap.sy_tixing);
                } else {
                    iv_back.setImageResource(R.mipmap.sy_xx);
                }
            }
        }
    }

    @Override
    public void onError(Exception e, int id) {
        // Only the first-page id ends in the no-data state, and only the load-more id takes the
        // load-more failure path and rolls the page back. A failed READ changes nothing.
        if (id == MANAGERID) {
            nodata();
            adapter.notifyDataSetChanged();
            xRefreshView.stopRefresh();
            // Marking loading complete blocks further pull-up loads until refresh() calls
            // setLoadComplete(false).
            xRefreshView.setLoadComplete(true);
        } else if (id == MANAGERID2) {
            // A failed page 2 returns page to 1, so the next pull-up requests page 2 again.
            if (page >= 2) {
                page -= 1;
            }
            xRefreshView.stopLoadMore(false);
        }
    }

    /**
     * 没有数据的时候
     */
    private void nodata() {
        // Connected devices get empty type 1 and offline ones type 0. The list is cleared in
        // place, and callers notify the adapter afterwards.
        if (TelephonyManagerutils.isNetworkConnected(getActivity())) {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 1);
        } else {
            EmptyViewUtil.setEmptyViewType(xRefreshView, 0);
        }
        list.clear();
    }

    /**
     * Carries one row's order id and its type, "em" or "normal", which onClick passes to
     * OrderDetailActivity.
     */
    private class MyItemClick implements View.OnClickListener {
        private String orderId;
        private String orderType;

        public MyItemClick(String orderId, String orderType) {
            this.orderId = orderId;
            this.orderType = orderType;
        }

        @Override
        public void onClick(View v) {
            jumpACWithArgs(OrderDetailActivity.class, orderId, orderType);
        }
    }

    /**
     * Reads the fragment's list field on each call, so a replaced reference is picked up on the
     * next notifyDataSetChanged.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 uses item2 with Holder2; every other type uses item1 with Holder1.
            return viewType == 0 ? new Holder2(inflater.inflate(R.layout.item2, parent, false)) : new Holder1(inflater.inflate(R.layout.item1, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Type 0 rows open details with order type "em". Other rows use "normal", and their
            // help button opens the same screen as the row itself.
            if (getItemViewType(position) == 0) {
                holder.itemView.setOnClickListener(new MyItemClick(list.get(position).getOrderId(), "em"));
                ((Holder2) holder).tv_title.setText(list.get(position).getTitel());
                ((Holder2) holder).tv_reword.setText(getString(R.string.home_jj_reword2, list.get(position).getPrice()));
                // A certification value of exactly "1" shows home_smrz; any other value, null
                // included, shows home_wrz.
                if (TextUtils.equals(list.get(position).getCertification(), "1")) {
                    ((Holder2) holder).tv_rz.setText(getString(R.string.home_smrz));
                } else {
                    ((Holder2) holder).tv_rz.setText(getString(R.string.home_wrz));
                }
                // Glide shows the default avatar or image when loading fails.
                Glide.with(getActivity()).load(list.get(position).getHeadPortrait()).error(R.mipmap.wd_pic_moren).into(((Holder2) holder).iv_head);
                Glide.with(getActivity()).load(list.get(position).getOrderPhoto()).error(R.mipmap.img_moren).into(((Holder2) holder).view);
                ((Holder2) holder).tv_nick.setText(getString(R.string.home_item2_nick2, list.get(position).getIssuer()));
            } else {
                holder.itemView.setOnClickListener(new MyItemClick(list.get(position).getOrderId(), "normal"));
                Glide.with(getActivity()).load(list.get(position).getHeadPortrait()).error(R.mipmap.wd_pic_moren).into(((Holder1) holder).iv_head);
                Glide.with(getActivity()).load(list.get(position).getOrderPhoto()).error(R.mipmap.img_moren).into(((Holder1) holder).iv_top);
                ((Holder1) holder).tv_item_content.setText(list.get(position).getTitel());
                ((Holder1) holder).tv_nick.setText(list.get(position).getIssuer());
                ((Holder1) holder).tv_money.setText(getString(R.string.home_money2, list.get(position).getPrice()));
                ((Holder1) holder).tv_help.setOnClickListener(new MyItemClick(list.get(position).getOrderId(), "normal"));
                ((Holder1) holder).tv_distance.setText(getString(R.string.home_distance, list.get(position).getDistance()));
                ((Holder1) holder).tv_date.setText(DatesUtils.formatDate3(list.get(position).getStartTime()) + " - "
                        + DatesUtils.formatDate3(list.get(position).getEndTime()));
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives 0 rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // A seekStatus of "0" gives type 0; any other value, null included, gives type 1.
            return TextUtils.equals(list.get(position).getSeekStatus(), "0") ? 0 : 1;
        }

        /**
         * Holds the views for type 1 rows and looks each one up once when the holder is created.
         */
        protected class Holder1 extends RecyclerView.ViewHolder {
            private ShadeImageView iv_top;
            private CircleImageView iv_head;
            private TextView tv_item_title;
            private TextView tv_item_content;
            private TextView tv_nick;
            private TextView tv_money;
            private TextView tv_distance;
            private CornerText tv_help;
            private TextView tv_date;

            public Holder1(View itemView) {
                super(itemView);
                // Scales the inflated row in the same way as the fragment's root and empty views.
                AbViewUtil.scaleContentView((ViewGroup) itemView);
                iv_top = (ShadeImageView) itemView.findViewById(R.id.iv_top);
                iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
                tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
                tv_item_content = (TextView) itemView.findViewById(R.id.tv_item_content);
                tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
                tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
                tv_help = (CornerText) itemView.findViewById(R.id.tv_help);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            }
        }

        /**
         * Holds the views for type 0 rows built from item2.
         */
        protected class Holder2 extends RecyclerView.ViewHolder {
            private CornerImage view;
            private TextView tv_title;
            private TextView tv_reword;
            private TextView tv_rz;
            private TextView tv_nick;
            private CircleImageView iv_head;

            public Holder2(View itemView) {
                super(itemView);
                AbViewUtil.scaleContentView((ViewGroup) itemView);
                view = (CornerImage) itemView.findViewById(R.id.view);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_reword = (TextView) itemView.findViewById(R.id.tv_reword);
                tv_rz = (TextView) itemView.findViewById(R.id.tv_rz);
                tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
                iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            }
        }
    }

    /**
     * Called once per view creation and paired with the unregister in onDestroyViewLazy.
     * LocalBroadcastManager delivers only intents sent through it within this app's process.
     */
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        intentFilter = new IntentFilter();
        // Other screens must send this exact action string through LocalBroadcastManager to reload
        // the list.
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs the same path as a pull-down: refresh(), then a new location fix, then page
                // 1.
                xRefreshView.startRefresh();
            }
        };
        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * The receiver is already removed with the view in onDestroyViewLazy, so removing it again
     * here does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null && mReceiver != null) {
            broadcastManager.unregisterReceiver(mReceiver);
        }
    }
}
