/*
 * Collects a help request and publishes it: a title, a description, up to three photos, a
 * category, a price, a time window, a location and a phone number. Payment then goes through the
 * route chosen in PAY_TYPE. On create a one-shot Baidu location fix starts, and its result is
 * handed to the main thread through locationHandler; a fix outside China switches to a Google API
 * client instead. Map, city and category screens return through onActivityResult and overwrite the
 * shared location and category fields. Picked photos are compressed and uploaded, and their server
 * ids are kept in picture1 to picture3. Sending checks certification and isChecked, posts the
 * order, and on success starts the payment request chosen by PAY_TYPE.
 */
package androidapp.jellal.nuanxingnew.emergenrcyhelp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.FaBuBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.OrderPicBean;
import androidapp.jellal.nuanxingnew.bean.WeiXinBean;
import androidapp.jellal.nuanxingnew.bean.ZfbBean;
import androidapp.jellal.nuanxingnew.emergenrcyhelp.city.CityActivity1;
import androidapp.jellal.nuanxingnew.mine.RealNameAcitivity;
import androidapp.jellal.nuanxingnew.test.dialog.Effectstype;
import androidapp.jellal.nuanxingnew.test.dialog.NiftyDialogBuilder;
import androidapp.jellal.nuanxingnew.utils.FastJsonUtils;
import androidapp.jellal.nuanxingnew.utils.GlideImageLoader;
import androidapp.jellal.nuanxingnew.utils.HostIP;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.MyUtils;
import androidapp.jellal.nuanxingnew.utils.OrderNumUtils;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
import androidapp.jellal.nuanxingnew.view.DateTimerPickerView2;
import androidapp.jellal.nuanxingnew.view.MyRoundRectView;
import androidapp.jellal.nuanxingnew.view.NumberPickerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.mas.utils.abutils.AbViewUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.shaohui.advancedluban.Luban;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

import zfbpay.PayResult;

/**
 * 普通悬赏
 */
public class CommonHelpActivity extends BaseActivity implements HttpHelper.HttpCallBack, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Message what value that the Alipay worker thread in zfbPay sends, and that mHandler matches
     * to read the payment result.
     */
    private static final int ZFB_TAG = 1;
    /**
     * App id used twice: to create the WeChat API object in onCreate, and to register and fill
     * each PayReq in weiXinPay.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_dw)
    TextView tvDw;
    @BindView(R.id.zfb_pay)
    RelativeLayout zfbPay;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.weixin_pay)
    RelativeLayout weixinPay;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_payway)
    TextView tvPayway;
    @BindView(R.id.iv_check2)
    ImageView ivCheck2;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_type)
    TextView etType;
    @BindView(R.id.et_yq)
    EditText etYq;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_arrow2)
    ImageView ivArrow2;
    @BindView(R.id.iv_check3)
    ImageView ivCheck3;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.recyclerview_xc)
    protected RecyclerView recyclerview_xc;
    @BindView(R.id.rl_fenlei)
    RelativeLayout rlFenlei;
    @BindView(R.id.rl_qianbao)
    RelativeLayout rlQianbao;
    @BindView(R.id.rl_shichang)
    RelativeLayout rlShichang;
    @BindView(R.id.rl_weizhi)
    RelativeLayout rlWeizhi;
    @BindView(R.id.rl_shichang2)
    protected RelativeLayout rl_shichang2;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.tv_time2)
    protected TextView tv_time2;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private String phoneCode;
    private GridLayoutManager manager;
    private MyPhotoAdapter adapter;
    /**
     * Coordinates kept as decimal strings. Empty means no fix yet, which blocks the category
     * screen and keeps both keys out of the publish request.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * fenlei is the category name returned by the category screen, price is the lowest price that
     * screen allows, and quyuid is sent as territoryId. All three are cleared together whenever a
     * new location is picked.
     */
    private String fenlei;
    private String price;
    private String quyuid;
    /**
     * Request codes. PHOTO_CODE1 to PHOTO_CODE3 map to adapter slots 0 to 2, FEN_LEI to the
     * category screen, DI_TU to the Baidu map and DI_TU2 to MapsActivity. The city screen uses the
     * literal 20 instead.
     */
    private int PHOTO_CODE1 = 1;
    private int PHOTO_CODE2 = 2;
    private int PHOTO_CODE3 = 3;
    private int FEN_LEI = 4;
    private int DI_TU = 5;
    private int DI_TU2 = 6;
    /**
     * Server photo ids, one per slot. Empty means that slot has no uploaded photo; non-empty ids
     * are joined into photosId by publishOrder.
     */
    private String picture1 = "";
    private String picture2 = "";
    private String picture3 = "";
    private String[] countries;
    private View dialogView;
    private DateTimerPickerView2 startTimePicker;
    private View startTimeDialogView;
    private View endTimeDialogView;
    private NiftyDialogBuilder startTimeDialog;
    private NiftyDialogBuilder dialog, endTimeDialog;
    /**
     * Epoch milliseconds held as decimal strings. Every comparison parses them with Long.valueOf,
     * so they must stay numeric or empty.
     */
    private String startTime;
    private String endTime;
    /**
     * Local compressed image files shown in each slot. Null leaves that slot's image view as it
     * was when the slot is bound.
     */
    private Uri image_uri1;
    private Uri image_uri2;
    private Uri image_uri3;
    private DateTimerPickerView2 endTimePicker;
    private IWXAPI api;
    /**
     * Chooses the request that follows a published order: 1 is selected by rl_qianbao, 2 by
     * zfb_pay (Alipay), 3 by weixin_pay (WeChat). It starts at 1.
     */
    private int PAY_TYPE = 1;
    /**
     * Generated once per screen instance. The same value goes with the order and with whichever
     * payment request follows, so both refer to one order.
     */
    private String orderId = "";
    private ImagePicker imagePicker;
    /**
     * istype is sent as allopatryTag. Only "yes" adds the address text as location; the city
     * screen can set it, and every map return resets it to "no".
     */
    private String isYiDi = "no";
    private String istype = "no";
    /**
     * Country name from the Baidu fix. Until it is set, the location row only shows a waiting
     * toast.
     */
    private String country;
    /**
     * Sent as stateTag and passed to the category screen as "country". It ends up as "China" or
     * "Thailand" from the Baidu fix or from whichever location screen returned last.
     */
    private String fadanFenLei;

    /**
     * Null when location permission is missing, so both the listener callback and onDestroy check
     * for null before using it.
     */
    private LocationClient locationService;
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            Log.e("WarmTravelMainActivity", "BDLocationListener.onConnectHotSpotMessage()");
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping on the first callback makes this a one-shot fix, so later movement of the
            // device does not change the form.
            if (locationService != null) {
                locationService.unRegisterLocationListener(mListener); //注销掉监听
                locationService.stop(); //停止定位服务
            }
            // A null result or a server-error result is dropped. Location fields then stay empty,
            // and the location and category rows keep showing the waiting toast.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // The fix is passed through locationHandler, which was created on the main thread
                // in onCreate, so saveLocation can touch views.
                Message message = locationHandler.obtainMessage();
                message.obj = location;
                locationHandler.sendMessage(message);
                Log.e("WarmTravelMainActivity", "BDLocationListener.onReceiveLocation()" + location.getLocType());
            }
        }

    };


    /**
     * Created on the main thread when the activity is constructed, so the Alipay result posted
     * from zfbPay's worker thread is handled where toasts and finishing the screen are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ZFB_TAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" is treated as success. Any other status shows the failure
                    // toast and keeps the screen open, so the user can pay again with the same
                    // orderId.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CommonHelpActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Log.e("ABSDa", msg.obj.toString());
                        // These two local broadcasts match the ones sent in onSuccess case 33, so
                        // listeners are notified the same way whichever payment path finished.
                        Intent mIntent = new Intent("android.intent.action.CART_BROADCAST");
                        LocalBroadcastManager.getInstance(CommonHelpActivity.this).sendBroadcast(mIntent);
                        Intent mIntent2 = new Intent("android.intent.action.CART_BROADCAST2");
                        LocalBroadcastManager.getInstance(CommonHelpActivity.this).sendBroadcast(mIntent2);
                        finishSelf();
                    } else {
                        Toast.makeText(CommonHelpActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Log.e("ABSDb", payResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_common_help);
        phoneCode = SharedPreferencedUtils.getPhoneAddressCode(sharedPreferenced);
        // locationHandler must exist before startLoc, because the listener posts to it as soon as a
        // fix arrives.
        locationHandler = new MyHandler();
        startLoc();
        hideSofe();
        instance = this;
        // One order number per screen instance, reused for every publish and payment attempt made
        // from this screen.
        orderId = OrderNumUtils.getRandomNum();
        // A three-column grid holding an adapter that always has three items, so the three photo
        // slots sit in a single row.
        manager = new GridLayoutManager(getApplicationContext(), 3);
        adapter = new MyPhotoAdapter();
        recyclerview_xc.setLayoutManager(manager);
        recyclerview_xc.setHasFixedSize(true);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        // Read once here, and read again when sending, so a real-name check finished on another
        // screen is picked up without recreating this one.
        certification = SharedPreferencedUtils.getCertification(sharedPreferenced);
        recyclerview_xc.setAdapter(adapter);
        tv_title.setText(getString(R.string.common_help));
        getTaiGuo();
        initPic();
    }

    /**
     * Without either location permission this only shows a toast. No client is started, so latitude,
     * longitude and country stay unset.
     */
    private void startLoc() {
        // EasyPermissions.hasPermissions requires every listed permission, so both fine and coarse
        // location must be granted before a client is started.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // startLoc runs only from onCreate, so granting the permission later does not start a
            // fix on this screen instance.
            ToastUtils.show(this, "请允许应用获取定位权限");
        } else {
            // 百度地图
            locationService = new LocationClient(getApplicationContext()); //声明LocationClient类
            locationService.registerLocationListener(mListener); //注册监听函数

            LocationClientOption mOption = new LocationClientOption();
            mOption.setOpenGps(true);//打开gps
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
            // Coordinates come back in Baidu's bd09ll system and are stored as they are in latitude
            // and longitude.
            mOption.setCoorType("bd09ll");// 设置返回值的坐标类型
            // Address, country and city are needed because saveLocation reads getCountry, getCity
            // and getAddress from the result.
            mOption.setIsNeedAddress(true);//返回当前位置的地址
            mOption.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
            mOption.setNeedDeviceDirect(false);//设置是否需要设备方向结果
            mOption.setLocationNotify(false);//设置是否当gps有效时按照1S1次频率输出GPS结果
            mOption.setIsNeedLocationPoiList(true);
            mOption.SetIgnoreCacheException(false);
            locationService.setLocOption(mOption);//保存定位参数

            // start returns at once. The result arrives later in mListener, which then stops the
            // client.
            locationService.start(); // 开始定位
            Log.e("HomeFragment", "locationService.start()");
        }
    }


    /**
     * Google path for a fix outside China. It fills longitude, latitude, fu
     * (admin area) and the address line. country is not changed here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e("TAGs", "google2");
        // The branch is skipped only when both permissions are missing; holding either one lets
        // getLastLocation run.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Permission to access the location is missing.", Toast.LENGTH_LONG).show();
        } else {
            // getLastLocation can return null when no position is cached. Then nothing changes and
            // latitude stays empty, because the Baidu branch that would have filled it did not
            // run.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                Log.e("TAGs", mLastLocation.getLatitude() + "" + mLastLocation.getLongitude());

                // Doubles turned into plain strings, for example 13.75 becomes "13.75", the same
                // form the Baidu path stores.
                longitude = mLastLocation.getLongitude() + "";
                latitude = mLastLocation.getLatitude() + "";

                // Locale.CHINESE asks the Geocoder for address text in Chinese.
                Geocoder geocoder = new Geocoder(this, Locale.CHINESE);
                try {
                    // Only one result is requested and read. An IOException leaves fu and the
                    // address text unchanged while the coordinates are already set.
                    List<Address> addresses = geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        fu = addresses.get(0).getAdminArea();
                        if (!TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                            tvAddress.setText(addresses.get(0).getAddressLine(0));
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * 保存定位
     *
     * @param location
     */
    private void saveLocation(BDLocation location) {

        //定位结果为中国时使用百度定位，否则改用谷歌定位
        if (TextUtils.equals(location.getCountry(), "中国")) {
            // Only the China branch writes API.latitude and the stored longitude, latitude and
            // city preferences; the other branch leaves them as they were.
            API.latitude = location.getLatitude();
            longitude = location.getLongitude() + "";
            latitude = location.getLatitude() + "";
            Log.e("TAGS", longitude + "-----" + latitude);
            SharedPreferencedUtils.setLontitude(sharedPreferenced, location.getLongitude() + "");
            SharedPreferencedUtils.setLatitude(sharedPreferenced, location.getLatitude() + "");
            SharedPreferencedUtils.setCity(sharedPreferenced, location.getCity());
            tvAddress.setText(location.getAddress().address + "");
            // The server IP flag is false for a China fix and true otherwise. The Google lookup
            // starts only in the other branch.
            MyApplication.setServerIPFlag(false);
        } else {
            MyApplication.setServerIPFlag(true);
            googleDingWei();
        }
        // fadanFenLei is set only for China or Thailand. Any other country leaves it unchanged, so
        // it stays null if it was never set, and publishOrder then sends that as stateTag.
        country = location.getCountry();
        if (!TextUtils.isEmpty(country)) {
            if (TextUtils.equals(country, "中国")) {
                fadanFenLei = "China";
            } else if (TextUtils.equals(country, "泰国")) {
                fadanFenLei = "Thailand";
            }
        }
    }

    private String fu;
    /**
     * hotaddress is filled only by the city screen (request 20) and cleared by both map returns.
     * It is sent as hotCityName and passed on to the category screen.
     */
    private String hotaddress;
    /**
     * "1" is the only value that lets the send button go on to validation.
     */
    private String certification;

    private void getTaiGuo() {
    }

    private void googleDingWei() {
        // The null check means repeated calls build and connect only one client; onConnected then
        // reads the last known position.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            Log.e("TAGs", "google2");
            mGoogleApiClient.connect();
        }
    }

    /**
     * Sets up the single-photo picker and builds all dialogs. This must finish before any click,
     * because onViewClicked uses dialog, startTimeDialog, endTimeDialog and certificationDialog
     * without creating them.
     */
    private void initPic() {
        // ImagePicker.getInstance returns one shared picker, so these settings apply to every
        // ImageGridActivity the adapter starts.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                     //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // One image per pick, with cropping on, so each slot gets exactly one file, which
        // onActivityResult reads as the first list item.
        imagePicker.setSelectLimit(1);                      //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);   //裁剪框的形状
        imagePicker.setMultiMode(false);
        // The crop box and output size are both 720 by 414 in design units, converted to device
        // pixels by AbViewUtil.scale.
        imagePicker.setFocusWidth(AbViewUtil.scale(this, 720));                        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(AbViewUtil.scale(this, 414));                       //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(AbViewUtil.scale(this, 720));                           //保存文件的宽度。单位像素
        imagePicker.setOutPutY(AbViewUtil.scale(this, 414));                          //保存文件的高度。单位像素

        // The confirm handler compares the selected text with these strings rather than using an
        // index, so the displayed values must match them exactly.
        countries = new String[]{getString(R.string.china), getString(R.string.taiguo)};
        dialogView = inflate.inflate(R.layout.age_dialog, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tv_title_dialog);
        textView.setText("选择国家");
        pikcer = (NumberPickerView) dialogView.findViewById(R.id.pikcer);
        dialog = new NiftyDialogBuilder(this, dialogView);
        View countryCancel = dialogView.findViewById(R.id.cancel);
        countryCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.withEffect(Effectstype.SlideBottom);
        dialogView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // China always opens the Baidu map. The taiguo choice opens the city screen when
                // the device fix is in China and MapsActivity otherwise; both of those returns set
                // fadanFenLei to "Thailand".
                if (TextUtils.equals(pikcer.getContentByCurrValue().trim(), getString(R.string.china))) {
                    startActivityForResult(new Intent(CommonHelpActivity.this, BaiDuMapLocationActivity.class), DI_TU);
                } else if (TextUtils.equals(pikcer.getContentByCurrValue().trim(), getString(R.string.taiguo))) {
                    if (TextUtils.equals(country, "中国")) {
                        startActivityForResult(new Intent(CommonHelpActivity.this, CityActivity1.class), 20);
                    } else {
                        startActivityForResult(new Intent(CommonHelpActivity.this, MapsActivity.class), DI_TU2);
                    }
                }
                // Closes the dialog after starting the chosen screen; a selection matching neither
                // string only closes it.
                dialog.dismiss();
            }
        });
        pikcer.setDisplayedValues(countries, false);

        // Start time defaults to now, shown as "立即开始". Cancelling the start dialog resets it and
        // its label to now again.
        startTime = System.currentTimeMillis() + "";
        tvTime.setText("立即开始");
        tvTime.setTextColor(Color.parseColor("#ff6559"));
        tv_time2.setTextColor(Color.parseColor("#999999"));
        startTimeDialogView = inflate.inflate(R.layout.shichang_dialog, null);
        TextView tv_time_name = (TextView) startTimeDialogView.findViewById(R.id.tv_time_name);
        tv_time_name.setText(getString(R.string.common_help_text3));
        startTimeDialog = new NiftyDialogBuilder(this, startTimeDialogView);
        startTimeDialog.withEffect(Effectstype.SlideBottom);
        startTimePicker = (DateTimerPickerView2) startTimeDialogView.findViewById(R.id.dateTimerPickerView);
        View startTimeCancel = startTimeDialogView.findViewById(R.id.cancel);
        startTimeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime = System.currentTimeMillis() + "";
                tvTime.setText("立即开始");
                startTimeDialog.dismiss();
            }
        });
        startTimeDialogView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result is a millisecond string. It is stored before the check, so a
                // rejected past pick still sits in startTime until the user picks again or
                // cancels.
                startTime = startTimePicker.getCurrentTime();
                // A start earlier than now shows a toast and keeps the dialog open for another
                // pick.
                if (System.currentTimeMillis() > Long.valueOf(startTime)) {
                    ToastUtils.show(CommonHelpActivity.this, getString(R.string.common_help_text16));
                } else {
                    tvTime.setText(MyUtils.getTime3(Long.valueOf(startTime)));
                    tvTime.setTextColor(Color.parseColor("#ff6559"));
                    startTimeDialog.dismiss();
                }
            }
        });

        endTimeDialogView = inflate.inflate(R.layout.shichang_dialog, null);
        TextView tv_time_name2 = (TextView) endTimeDialogView.findViewById(R.id.tv_time_name);
        tv_time_name2.setText(getString(R.string.common_help_text17));
        endTimeDialog = new NiftyDialogBuilder(this, endTimeDialogView);
        endTimeDialog.withEffect(Effectstype.SlideBottom);
        endTimePicker = (DateTimerPickerView2) endTimeDialogView.findViewById(R.id.dateTimerPickerView);
        View endTimeCancel = endTimeDialogView.findViewById(R.id.cancel);
        endTimeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears endTime and its label, so isChecked blocks publishing until an
                // end time is picked again.
                endTime = "";
                tv_time2.setText("");
                endTimeDialog.dismiss();
            }
        });
        endTimeDialogView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTime = endTimePicker.getCurrentTime();
                // The end pick is checked only against an empty start. Whether the end comes
                // before the start is checked later, when sending.
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.show(CommonHelpActivity.this, "请先" + getString(R.string.common_help_text3));
                } else {
                    tv_time2.setText(MyUtils.getTime3(Long.valueOf(endTime)));
                    tv_time2.setTextColor(Color.parseColor("#ff6559"));
                    endTimeDialog.dismiss();
                }
            }
        });

        certificationDialogView = inflate.inflate(R.layout.dialog_certification, null);
        certificationDialog = new NiftyDialogBuilder(this, certificationDialogView);
        // Both the back key and a tap outside close this dialog. The button goes to real-name
        // verification instead.
        certificationDialog.withDuration(500).isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.SlideBottom);
        certificationSure = (MyRoundRectView) certificationDialogView.findViewById(R.id.mrr_sure);
        certificationSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certificationDialog.dismiss();
                jumpAct(RealNameAcitivity.class);
            }
        });

        etTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
                // temp keeps the sequence given before the change; afterTextChanged uses its
                // length to decide whether to trim.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = etTitle.getSelectionStart();
                editEnd = etTitle.getSelectionEnd();
                // Over 16 characters, one character just before the cursor is deleted and the text
                // is set again with the cursor restored. isChecked still enforces the same limit
                // when sending.
                if (temp.length() > 16) {
                    ToastUtils.show(CommonHelpActivity.this, getString(R.string.common_help_text20));

                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    etTitle.setText(s);
                    etTitle.setSelection(tempSelection);
                }

            }
        });
    }

    private CharSequence temp;
    private NumberPickerView pikcer;
    private NiftyDialogBuilder certificationDialog;
    private View certificationDialogView;
    private MyRoundRectView certificationSure;
    private int editStart;
    private int editEnd;
    /**
     * Public static reference to the latest created screen, set in onCreate.
     */
    public static CommonHelpActivity instance;
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created in onCreate on the main thread. It receives BDLocation messages from mListener and
     * hands them to saveLocation.
     */
    private MyHandler locationHandler;


    /**
     * ButterKnife routes clicks on all nine listed views here; each case handles one view id.
     */
    @OnClick({R.id.rl_weizhi, R.id.rl_shichang, R.id.rl_fenlei, R.id.iv_back, R.id.rl_qianbao, R.id.zfb_pay, R.id.weixin_pay, R.id.tv_send, R.id.rl_shichang2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_weizhi:
                // country is non-empty only after a Baidu result has been handled, so this doubles
                // as the check that a fix has arrived.
                if (!TextUtils.isEmpty(country)) {
                    dialog.withDuration(700).isCancelable(true)
                            .isCancelableOnTouchOutside(true)
                            .withEffect(Effectstype.SlideBottom).show();
                } else {
                    ToastUtils.show(this, "正在获取您当前位置");
                }
                break;
            case R.id.rl_fenlei:
                // The category screen needs coordinates. The "jingdu" extra carries longitude and
                // "weidu" carries latitude, the same pairing the map results use when they come
                // back.
                if (!TextUtils.isEmpty(latitude)) {
                    Intent intent = new Intent(CommonHelpActivity.this, FenLeiActivity.class);
                    intent.putExtra("jingdu", longitude);
                    intent.putExtra("weidu", latitude);
                    intent.putExtra("country", fadanFenLei);
                    if (!TextUtils.isEmpty(fu)) {
                        intent.putExtra("address", fu);
                    }
                    if (!TextUtils.isEmpty(hotaddress)) {
                        intent.putExtra("hotaddress", hotaddress);
                    }
                    startActivityForResult(intent, FEN_LEI);
                } else {
                    ToastUtils.show(this, "正在获取您当前位置");
                }
                break;
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.rl_shichang:
                startTimeDialog.withDuration(700).isCancelable(true)
                        .isCancelableOnTouchOutside(true)
                        .withEffect(Effectstype.SlideBottom).show();
                break;
            case R.id.rl_shichang2:
                // initPic always sets startTime, so this toast is reached only if startTime is
                // emptied somewhere else.
                if (!TextUtils.isEmpty(startTime)) {
                    endTimeDialog.withDuration(700).isCancelable(true)
                            .isCancelableOnTouchOutside(true)
                            .withEffect(Effectstype.SlideBottom).show();
                } else {
                    ToastUtils.show(this, "请先选择开始时间");
                }

                break;
            case R.id.rl_qianbao:
                // Row and icon mapping lives in setCheck: 1 for the rl_qianbao row, 2 for Alipay,
                // 3 for WeChat.
                setCheck(1);
                break;
            case R.id.zfb_pay:
                setCheck(2);
                break;
            case R.id.weixin_pay:
                setCheck(3);
                break;
            case R.id.tv_send:
                certification = SharedPreferencedUtils.getCertification(sharedPreferenced);
                // Any value other than "1", null included, shows the certification dialog instead
                // of validating the form; the isShowing check stops it being shown twice.
                if (!TextUtils.equals("1", certification)) {
                    if (certificationDialog != null) {
                        if (!certificationDialog.isShowing()) {
                            certificationDialog.show();
                        }
                    }
                } else {
                    if (isChecked()) {
                        // A start already in the past is moved to now before comparing. For
                        // example, a start picked ten minutes ago becomes the current time, and an
                        // end equal to it still passes because the test is <=.
                        if (Long.valueOf(startTime) < System.currentTimeMillis()) {
                            startTime = System.currentTimeMillis() + "";
                        }
                        if (Long.valueOf(startTime) <= Long.valueOf(endTime)) {
                            publishOrder();
                        } else {
                            ToastUtils.show(this, "结束时间不能小于开始时间");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 支付宝支付参数
     *
     * @param orderId
     */
    private void getOrderInfo(String orderId) {
        // Request id 6. Its success case hands the returned body string to zfbPay.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("remoteIp", HostIP.getIp());
        HttpHelper.requestData(this, this, 6, MyApplication.getServerIP() + API.ZFB_PAY, params, ZfbBean.class, this);
    }

    /**
     * 微信
     *
     * @param orderId
     */
    private void getOrderInfo2(String orderId) {
        // Request id 18. Its success case passes the WeiXinBean to weiXinPay.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("spbill_create_ip", HostIP.getIp());
        HttpHelper.requestData(this, this, 18, MyApplication.getServerIP() + API.WEIXIN_PAY, params, WeiXinBean.class, this);
    }

    /**
     * Request id 33, sent with the key orderNumber. Its success case ends the flow without
     * starting any payment app.
     */
    private void getOrderInfo3(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNumber", orderId);
        HttpHelper.requestData(this, this, 33, MyApplication.getServerIP() + "?taskType=58", params, WeiXinBean.class, this);
    }

    private void publishOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("title", etTitle.getText().toString().trim());
        params.put("description", etDes.getText().toString().trim());
        // Empty coordinates, an empty quyuid and an empty hotaddress are left out rather than sent
        // as empty values.
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude);
        }
        if (!TextUtils.isEmpty(quyuid)) {
            params.put("territoryId", quyuid);
        }
        params.put("allopatryTag", istype);
        if (TextUtils.equals(istype, "yes")) {
            params.put("location", tvAddress.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(hotaddress)) {
            params.put("hotCityName", hotaddress);
        }

        // category and stateTag are put without any check, so whatever fenlei and fadanFenLei hold
        // at this point is passed on.
        params.put("category", fenlei);
        params.put("stateTag", fadanFenLei);
        params.put("price", etPrice.getText().toString().trim());
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("orderId", orderId);
        // Non-empty ids are joined in slot order, each followed by a comma. For example, picture1
        // "a", an empty picture2 and picture3 "c" give "a,c,". No key is added when all three are
        // empty, a case isChecked rejects first.
        if (TextUtils.isEmpty(picture1)) {
            if (TextUtils.isEmpty(picture2)) {
                if (!TextUtils.isEmpty(picture3)) {
                    params.put("photosId", picture3 + ",");
                }
            } else {
                if (!TextUtils.isEmpty(picture3)) {
                    params.put("photosId", picture2 + "," + picture3 + ",");
                } else {
                    params.put("photosId", picture2 + ",");
                }
            }
        } else {
            if (TextUtils.isEmpty(picture2)) {
                if (!TextUtils.isEmpty(picture3)) {
                    params.put("photosId", picture1 + "," + picture3 + ",");
                } else {
                    params.put("photosId", picture1 + ",");
                }
            } else {
                if (!TextUtils.isEmpty(picture3)) {
                    params.put("photosId", picture1 + "," + picture2 + "," + picture3 + ",");
                } else {
                    params.put("photosId", picture1 + "," + picture2 + ",");
                }
            }
        }
        params.put("orderPhone", et_phone.getText().toString().trim());
        // The button stays disabled through the chained payment request until that request's
        // success case or onError enables it again, which blocks a second order on a double tap.
        tvSend.setClickable(false);
        HttpHelper.requestData(this, this, 17, MyApplication.getServerIP() + API.FABU_ORDER, params, FaBuBean.class, this);
    }

    private boolean isChecked() {
        // Checks run in order and the first failure shows its toast and returns false, so one tap
        // reports at most one problem.
        boolean vaild = false;
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.common_help_text6));
        } else if (etTitle.getText().toString().trim().length() > 16) {
            ToastUtils.show(this, getString(R.string.common_help_text20));
        } else if (TextUtils.isEmpty(etDes.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.common_help_text8));
        } else if (TextUtils.isEmpty(picture1 + picture2 + picture3)) {
            ToastUtils.show(this, getString(R.string.common_help_text9));
        } else if (TextUtils.isEmpty(fenlei)) {
            ToastUtils.show(this, getString(R.string.common_help_text11));
        } else if (TextUtils.isEmpty(etPrice.getText().toString().trim().replace(".", ""))) {
            ToastUtils.show(this, getString(R.string.common_help_text12));
        } else if (TextUtils.isEmpty(price)) {
            ToastUtils.show(this, getString(R.string.common_help_text18));
        } else if (Float.valueOf(price) > Float.valueOf(etPrice.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.common_help_text19));
        } else if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            ToastUtils.show(this, getString(R.string.common_help_text13));
        } else if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.emergency_text3));
        } else {
            vaild = true;
        }
        return vaild;
    }

    /**
     * Exactly one of the three check icons shows as selected: ivCheck for 2, ivCheck2 for 3,
     * ivCheck3 for 1. Any other value changes neither the icons nor PAY_TYPE.
     */
    private void setCheck(int payType) {

        if (payType == 2) {
            ivCheck.setImageResource(R.mipmap.fb_xz);
            ivCheck2.setImageResource(R.mipmap.fb_wsz);
            ivCheck3.setImageResource(R.mipmap.fb_wsz);
            PAY_TYPE = 2;
        } else if (payType == 3) {
            ivCheck.setImageResource(R.mipmap.fb_wsz);
            ivCheck2.setImageResource(R.mipmap.fb_xz);
            ivCheck3.setImageResource(R.mipmap.fb_wsz);
            PAY_TYPE = 3;
        } else if (payType == 1) {
            ivCheck.setImageResource(R.mipmap.fb_wsz);
            ivCheck2.setImageResource(R.mipmap.fb_wsz);
            ivCheck3.setImageResource(R.mipmap.fb_xz);
            PAY_TYPE = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the Baidu client in case the destroy comes before the first fix, and disconnects
        // the Google client if it was built.
        if (locationService != null) {
            locationService.unRegisterLocationListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }


    @Override
    public void onBegin(int requestId) {
        switch (requestId) {
            default:
                break;
        }
    }

    @Override
    public void onSuccess(MyBeans bean, int requestId) {
        // Dispatches on the request id handed to HttpHelper: 17 is the order itself, and 6, 18 and
        // 33 are the payment requests it leads to.
        switch (requestId) {
            case 6:
                tvSend.setClickable(true);
                ZfbBean infos = (ZfbBean) bean;
                zfbPay(infos.getBody());
                break;
            case 18:
                WeiXinBean weixininfo = (WeiXinBean) bean;
                weiXinPay(weixininfo);
                tvSend.setClickable(true);
                break;
            case 17:
                FaBuBean info = (FaBuBean) bean;
                // A non-null body means the order was accepted. The payment request then uses the
                // same orderId and leaves the send button disabled until it answers.
                if (info.getBody() != null) {
                    if (PAY_TYPE == 2) {
                        getOrderInfo(orderId);
                    } else if (PAY_TYPE == 3) {
                        getOrderInfo2(orderId);
                    } else if (PAY_TYPE == 1) {
                        getOrderInfo3(orderId);
                    }
                } else {
                    tvSend.setClickable(true);
                    ToastUtils.show(this, getString(R.string.common_help_text14));
                }
                break;
            case 33:
                // This case finishes the screen directly and sends the same broadcasts as the
                // Alipay success path.
                tvSend.setClickable(true);
                ToastUtils.show(this, "订单发布成功");
                Intent mIntent = new Intent("android.intent.action.CART_BROADCAST");
                LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
                Intent mIntent2 = new Intent("android.intent.action.CART_BROADCAST2");
                LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent2);
                finishSelf();
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(Exception error, int requestId) {
        // Re-enables sending for any failed HttpHelper request. Photo uploads use OkHttpUtils and
        // have their own error handler.
        tvSend.setClickable(true);
        switch (requestId) {
            default:
                break;
        }

    }


    /**
     * Map and category screens return RESULT_OK. Image picker results arrive under
     * ImagePicker.RESULT_CODE_ITEMS instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Map, city and category screens answer with RESULT_OK; photo picks arrive in the other
        // branch.
        if (resultCode == RESULT_OK) {
            // Coordinates and address are replaced only when the returned extras are non-empty, so
            // a partial result keeps the earlier values.
            if (requestCode == DI_TU) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("jingdu"))) {
                        longitude = data.getStringExtra("jingdu");
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("weidu"))) {
                        latitude = data.getStringExtra("weidu");
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
                        tvAddress.setText(TextUtils.isEmpty((data.getStringExtra("address"))) ? "" : data.getStringExtra("address"));
                    }

                    // A new location in China resets fadanFenLei, istype, fu and hotaddress. A
                    // category chosen earlier is cleared with its price and quyuid, so it cannot
                    // be sent with the new location.
                    fadanFenLei = "China";
                    istype = "no";
                    fu = "";
                    hotaddress = "";
                    if (!TextUtils.isEmpty(fenlei)) {
                        fenlei = "";
                        etType.setText("");
                        price = "";
                        etPrice.setText("");
                        quyuid = "";
                        ToastUtils.show(this, "请重新选择分类");
                    }
                }

            } else if (requestCode == DI_TU2) {
                if (!TextUtils.isEmpty(data.getStringExtra("jingdu"))) {
                    longitude = data.getStringExtra("jingdu");
                }
                if (!TextUtils.isEmpty(data.getStringExtra("weidu"))) {
                    latitude = data.getStringExtra("weidu");
                }
                Log.e("zzl", longitude + "------" + latitude);
                if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
                    tvAddress.setText(TextUtils.isEmpty((data.getStringExtra("address"))) ? "" : data.getStringExtra("address"));
                }
                // fu is replaced only when returned non-empty; fadanFenLei becomes "Thailand" and
                // the category is cleared, as in the China branch.
                if (!TextUtils.isEmpty(data.getStringExtra("fu"))) {
                    fu = data.getStringExtra("fu");
                }
                fadanFenLei = "Thailand";
                istype = "no";
                hotaddress = "";
                if (!TextUtils.isEmpty(fenlei)) {
                    fenlei = "";
                    etType.setText("");
                    price = "";
                    etPrice.setText("");
                    quyuid = "";
                    ToastUtils.show(this, "请重新选择分类");
                }
            } else if (requestCode == FEN_LEI) {
                if (data != null) {
                    // The category's price fills the price box and the cursor moves to its end;
                    // the same value is kept in price as the lower bound checked by isChecked.
                    fenlei = data.getStringExtra("name");
                    etType.setText("" + fenlei);
                    price = data.getStringExtra("price");
                    etPrice.setText("" + price);
                    etPrice.setSelection(etPrice.getText().toString().trim().length());
                    quyuid = data.getStringExtra("quyuid");
                }

            } else if (requestCode == 20) {
                if (data != null) {
                    // latitude is taken together with longitude, and only when jingdu is present.
                    if (!TextUtils.isEmpty(data.getStringExtra("jingdu"))) {
                        longitude = data.getStringExtra("jingdu");
                        latitude = data.getStringExtra("weidu");
                    }
                    // fu and the address text are replaced even when the extras are missing;
                    // hotaddress falls back to an empty string.
                    fu = data.getStringExtra("fu");
                    if (!TextUtils.isEmpty(data.getStringExtra("hotaddress"))) {
                        hotaddress = data.getStringExtra("hotaddress");
                    } else {
                        hotaddress = "";
                    }
                    tvAddress.setText(data.getStringExtra("address"));
                    fadanFenLei = "Thailand";
                    // A missing or empty isType becomes "no", so only an explicit value from the
                    // city screen can enable the location key in publishOrder.
                    if (TextUtils.isEmpty(data.getStringExtra("isType"))) {
                        istype = "no";
                    } else {
                        istype = data.getStringExtra("isType");
                    }

                    if (!TextUtils.isEmpty(fenlei)) {
                        fenlei = "";
                        etType.setText("");
                        price = "";
                        etPrice.setText("");
                        quyuid = "";
                        ToastUtils.show(this, "请重新选择分类");
                    }
                }
            }

        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Accepted only for the three photo request codes with a non-empty result list;
            // anything else is ignored.
            if ((requestCode == PHOTO_CODE1 || requestCode == PHOTO_CODE2 || requestCode == PHOTO_CODE3) && data != null && (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) != null) && (((ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).size() > 0)) {
                final ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked file is compressed, with THIRD_GEAR. The first file in the
                // result goes to the slot that matches the request code.
                Luban.compress(this, new File(list.get(0).path))
                        .putGear(Luban.THIRD_GEAR)      // set the compress mode
                        .asListObservable()   // return a observable object, support RxJava
                        .subscribe(new Consumer<List<File>>() {
                            @Override
                            public void accept(List<File> files) throws Exception {
                                // The thumbnail is shown before the upload, but pictureN is set
                                // only when the upload returns an id, so a failed upload leaves a
                                // visible image that isChecked does not count.
                                if (requestCode == PHOTO_CODE1) {
                                    image_uri1 = Uri.fromFile(files.get(0));//图片的绝对路径
                                    adapter.notifyItemChanged(0);
                                    sendImage(files.get(0), 1);
                                } else if (requestCode == PHOTO_CODE2) {
                                    image_uri2 = Uri.fromFile(files.get(0));//图片的绝对路径
                                    adapter.notifyItemChanged(1);
                                    sendImage(files.get(0), 2);
                                } else if (requestCode == PHOTO_CODE3) {
                                    image_uri3 = Uri.fromFile(files.get(0));//图片的绝对路径
                                    adapter.notifyItemChanged(2);
                                    sendImage(files.get(0), 3);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A compression failure shows the upload-failure text and leaves
                                // the slot as it was.
                                ToastUtils.show(CommonHelpActivity.this, getString(R.string.common_help_text1));
                            }
                        });
            }
        }
    }

    private void sendImage(File fileUri, final int type) {

        // The upload URL carries a token from TelephonyManagerutils.getTelId, the stored uid and
        // the compressed file's name as query parameters.
        String url = MyApplication.getOrderImageUploadUrl() + "?token=" + TelephonyManagerutils.getTelId(this) + "&uid=" + SharedPreferencedUtils.getUID(sharedPreferenced) + "&fileName=" + fileUri.getName();
        OkHttpUtils.postFile()
                .url(url)
                .file(fileUri)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(CommonHelpActivity.this, getString(R.string.common_help_text1));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("zzl", "" + response);
                        OrderPicBean bean = FastJsonUtils.getObject(response, OrderPicBean.class);
                        if (bean == null) {
                            ToastUtils.show(CommonHelpActivity.this, getString(R.string.common_help_text14));
                        } else {
                            // Only respCode "10000" with a non-empty photoId stores the id; every
                            // other answer shows a toast and leaves the slot's id unchanged.
                            if (TextUtils.equals(bean.getStatus().getRespCode(), "10000")) {
                                ToastUtils.show(CommonHelpActivity.this, getString(R.string.common_help_text2));
                                if (bean.getBody() != null) {
                                    String photoId = bean.getBody().getPhotoId();
                                    if (!TextUtils.isEmpty(photoId)) {
                                        // type 1 and 2 map to their own fields, and any other
                                        // value goes to picture3.
                                        if (type == 1) {
                                            picture1 = bean.getBody().getPhotoId();
                                        } else if (type == 2) {
                                            picture2 = bean.getBody().getPhotoId();
                                        } else {
                                            picture3 = bean.getBody().getPhotoId();
                                        }
                                    } else {
                                        ToastUtils.show(CommonHelpActivity.this, getString(R.string.common_help_text14));
                                    }
                                } else {
                                    ToastUtils.show(CommonHelpActivity.this, getString(R.string.common_help_text14));
                                }
                            } else {
                                ToastUtils.show(CommonHelpActivity.this, "" + bean.getStatus().getRespMsg());
                            }
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }

    /**
     * Three fixed photo slots backed by image_uri1 to image_uri3 for display and picture1 to
     * picture3 for the uploaded ids.
     */
    private class MyPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        // 创建新View，被LayoutManager所调用
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflate.inflate(R.layout.xc_item2, viewGroup, false);
            return new MyHolder(view);
        }

        // 将数据与界面进行绑定的操作
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Only slot 0 shows the tv_fengmian label; the other two hide it.
            if (position == 0) {
                ((MyHolder) holder).tv_fengmian.setVisibility(View.VISIBLE);
                if (image_uri1 != null) {
                    ((MyHolder) holder).iv_image_bg.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).iv_image_bg.setImageURI(image_uri1);
                }
            } else if (position == 1) {
                ((MyHolder) holder).tv_fengmian.setVisibility(View.GONE);
                if (image_uri2 != null) {
                    ((MyHolder) holder).iv_image_bg.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).iv_image_bg.setImageURI(image_uri2);
                }
            } else {
                ((MyHolder) holder).tv_fengmian.setVisibility(View.GONE);
                if (image_uri3 != null) {
                    ((MyHolder) holder).iv_image_bg.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).iv_image_bg.setImageURI(image_uri3);
                }
            }
            ((MyHolder) holder).iv_delecte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        image_uri1 = null;
                        picture1 = "";
                    } else if (position == 1) {
                        image_uri2 = null;
                        picture2 = "";
                    } else {
                        image_uri3 = null;
                        picture3 = "";
                    }
                    ((MyHolder) holder).iv_image_bg.setVisibility(View.INVISIBLE);
                }
            });
            // Each slot starts the shared picker with its own request code, which onActivityResult
            // uses to place the result.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        Intent intent = new Intent(CommonHelpActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, PHOTO_CODE1);
                    } else if (position == 1) {
                        Intent intent = new Intent(CommonHelpActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, PHOTO_CODE2);
                    } else {
                        Intent intent = new Intent(CommonHelpActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, PHOTO_CODE3);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Always three slots, matching the three grid columns and the three photo fields.
            return 3;
        }

        private class MyHolder extends RecyclerView.ViewHolder {
            ImageView iv_image_bg;
            ImageView iv_delecte;
            TextView tv_fengmian;
            public MyHolder(View itemView) {
                super(itemView);
                // Each item view is scaled when created, since it is inflated outside the
                // activity's own scaled layout.
                AbViewUtil.scaleContentView((ViewGroup) itemView);
                iv_image_bg = (ImageView) itemView.findViewById(R.id.iv_image_bg);
                iv_delecte = (ImageView) itemView.findViewById(R.id.iv_delecte);
                tv_fengmian = (TextView) itemView.findViewById(R.id.tv_fengmian);
            }
        }
    }

    /**
     * Runs on the main thread where it was created and passes each message's BDLocation to
     * saveLocation.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveLocation((BDLocation) msg.obj);
        }
    }

    /**
     * Every payment field except appId and packageValue comes from the server's body, which must
     * be present. The fixed "Sign=WXPay" package is the value the WeChat SDK expects for app
     * payments.
     */
    private void weiXinPay(WeiXinBean info) {
        PayReq req = new PayReq();

        req.partnerId = info.getBody().getPartnerid();
        req.appId = WX_APP_ID;
        req.prepayId = info.getBody().getPrepayid();
        req.nonceStr = info.getBody().getNoncestr();
        req.timeStamp = info.getBody().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = info.getBody().getSign();
        // The app is registered just before sending, so the request goes out even if no earlier
        // registration happened.
        api.registerApp(WX_APP_ID);
        api.sendReq(req);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result map is
     * posted to mHandler under ZFB_TAG.
     */
    private void zfbPay(final String body) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CommonHelpActivity.this);
                Map<String, String> result = alipay.payV2(body, true);
                Message msg = new Message();
                msg.what = ZFB_TAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
