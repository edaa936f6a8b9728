/*
 * Screen for publishing a paid help order. It collects a title, one uploaded photo, a place, a
 * category with its minimum price and a payment choice, then posts the order and starts the chosen
 * payment. On start it takes one location fix from the Baidu SDK, and a fix whose country is not
 * "中国" is looked up again through a Google Play services client. Picking a place in another screen
 * overwrites the coordinates and clears any chosen category, so a category always belongs to the
 * last place picked. Sending runs a chain of HttpHelper requests told apart by integer tags: 17
 * posts the order, then 6, 18 or 33 fetches payment data for the order id made in onCreate. Every
 * error re-enables the send button.
 */
package androidapp.jellal.nuanxingnew.emergenrcyhelp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import androidapp.jellal.nuanxingnew.utils.OrderNumUtils;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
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
 * 发布订单
 */

public class EmergencyHelpActivity extends BaseActivity
        implements HttpHelper.HttpCallBack, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    /**
     * Views bound through ButterKnife. The three payment rows each have a check image, and
     * setCheck marks exactly one of them with fb_xz and the others with fb_wsz.
     */
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.rl_qianbao)
    RelativeLayout rl_qianbao;
    @BindView(R.id.iv_check2)
    ImageView ivCheck2;
    @BindView(R.id.rl_zfb)
    RelativeLayout rlZfb;
    @BindView(R.id.iv_check3)
    ImageView ivCheck3;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rl_weizhi)
    RelativeLayout rlWeizhi;
    @BindView(R.id.et_type)
    TextView et_type;
    @BindView(R.id.rl_fenlei)
    RelativeLayout rlFenlei;
    @BindView(R.id.rl_add_pic)
    RelativeLayout rlAddPic;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.show_adress)
    TextView showAdress;
    /**
     * Photo id returned by the upload server in sendImage. It stays null until an upload succeeds,
     * and isChecked refuses to publish while it is empty.
     */
    private String picture1;
    /**
     * Request codes told apart in onActivityResult: PHOTO_CODE1 for the image picker, FEN_LEI for
     * the category list, and DI_TU and DI_TU2 for the two map pickers. The city list uses the
     * literal 20, so none of these may take that value.
     */
    private int PHOTO_CODE1 = 1;
    private ImagePicker imagePicker;
    /**
     * Both dialogs are built once in initPic. dialog holds the country picker that leads to a map
     * screen, and certificationDialog sends unverified users to real-name verification.
     */
    private NiftyDialogBuilder dialog, certificationDialog;
    private View dialogView, certificationDialogView;
    private MyRoundRectView certificationSure;
    private NumberPickerView pikcer;
    /**
     * Verification flag read from shared preferences. Only the value "1" lets a send go on to
     * validation. It is read again on each send, so a verification finished meanwhile counts
     * without reopening the screen.
     */
    private String certification;
    private int FEN_LEI = 4;
    /**
     * The two picker entries. The sure button compares the picked text against the same string
     * resources to decide which map screen opens.
     */
    private String[] countries;
    /**
     * Coordinates kept as strings and empty until a fix or a map pick fills them. The Baidu fix,
     * the Google lookup and the three pickers all write here, and the last writer wins.
     * publishOrder leaves out either value while it is empty.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Minimum price of the chosen category, taken from the category screen's result. isChecked
     * needs it, and it is cleared whenever the place changes.
     */
    private String price = "";
    private int DI_TU = 5;
    /**
     * Selected payment. 1 goes through getOrderInfo3, 2 through getOrderInfo (Alipay) and 3
     * through getOrderInfo2 (WeChat). It starts at 1, the same value setCheck(1) sets for the
     * rl_qianbao row.
     */
    private int PAY_TYPE = 1;
    /**
     * Message what value used when the Alipay thread posts its result map to mHandler.
     */
    private static final int ZFB_TAG = 1;
    /**
     * Made once by OrderNumUtils in onCreate. It is sent with the order and with each payment
     * request, so a retry after a failure reuses the same id.
     */
    private String orderId = "";
    /**
     * Country name as the Baidu SDK reports it, first seeded from shared preferences in onCreate.
     * The place picker stays closed while it is empty.
     */
    private String country;
    private String hotaddress;
    private String fenlei;
    /**
     * Region tag sent as stateTag and passed to the category screen as "country". It is "China" or
     * "Thailand", set from the fix country or from whichever map picker answered last, and stays
     * null if the fix country is neither of the two.
     */
    private String fadanFenLei;
    private int DI_TU2 = 6;
    /**
     * Extra place detail: the admin area from the geocoder, or the "fu" extra from a map pick. It
     * is forwarded as "address" to the category screen.
     */
    private String fu;
    private String isYiDi = "no";
    /**
     * Sent as allopatryTag. It is "no" except after a request-20 result that carries an isType
     * extra.
     */
    private String istype = "no";
    /**
     * Static handle to the most recently created screen, set in onCreate.
     */
    public static EmergencyHelpActivity instances;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ZFB_TAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(EmergencyHelpActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                        LocalBroadcastManager.getInstance(EmergencyHelpActivity.this).sendBroadcast(intent);
                        Intent intent2 = new Intent("android.intent.action.CART_BROADCAST2");
                        LocalBroadcastManager.getInstance(EmergencyHelpActivity.this).sendBroadcast(intent2);
                        finishSelf();
                    } else {
                        Toast.makeText(EmergencyHelpActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Log.e("ABSDb", payResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Location state. locationService is the Baidu client that gives a single fix, locationHandler
     * moves that fix to the main thread, and mGoogleApiClient is only built for fixes outside 中国.
     */
    private IWXAPI api;
    private LocationClient locationService;
    private MyHandler locationHandler;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    /**
     * Cursor range and text captured by the title watcher that startLoc attaches.
     */
    private int editStart, editEnd;
    private CharSequence temp;
    /**
     * Region id from the category result, sent as territoryId and cleared together with the
     * category.
     */
    private String quyuid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // orderId is fixed here for the whole life of the screen. country is first read from
        // shared preferences, so the place picker can open before a fix if a value was saved, and
        // saveLocation later overwrites it. The WeChat API object is created here, and weiXinPay
        // registers it before each payment request.
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_emergency_help);
        instances = this;
        country = SharedPreferencedUtils.getCountry(sharedPreferenced);
        locationHandler = new MyHandler();
        startLoc();
        hideSofe();
        orderId = OrderNumUtils.getRandomNum();
        tv_title.setText(getString(R.string.emergency));
        certification = SharedPreferencedUtils.getCertification(sharedPreferenced);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        initPic();
    }

    /**
     * Besides the location start-up, this also attaches the 16-character limit to the title field.
     * It runs after locationHandler is created because the location listener posts its result to
     * that handler.
     */
    private void startLoc() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When temp, captured in beforeTextChanged, is longer than 16, the character just
                // before the cursor is deleted. The text is then set back into the field and the
                // cursor returned to its old start, so typed characters beyond the limit are
                // dropped one at a time.
                editStart = etTitle.getSelectionStart();
                editEnd = etTitle.getSelectionEnd();
                if (temp.length() > 16) {
                    ToastUtils.show(EmergencyHelpActivity.this, getString(R.string.common_help_text20));
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    etTitle.setText(editable);
                    etTitle.setSelection(tempSelection);
                }
            }
        });
        //获取权限（如果没有权限）
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // Without location permission only a hint is shown. No fix ever arrives, so country and
        // latitude stay empty and the location and category rows keep answering "getting location".
        if (!EasyPermissions.hasPermissions(this, perms)) {
            ToastUtils.show(this, "请允许应用获取定位权限");
        } else {
            //百度定位
            locationService = new LocationClient(getApplicationContext()); //声明LocationClient类
            locationService.registerLocationListener(mListener); //注册监听函数

            // The options ask for GPS, an address and nearby POIs. The address is what
            // saveLocation shows for a China fix.
            LocationClientOption mOption = new LocationClientOption();
            mOption.setOpenGps(true);
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
            // Baidu fixes come back as bd09ll, and those values go straight into latitude and
            // longitude.
            // Fixes from the Google path in onConnected land in the same fields in that provider's
            // own coordinates.
            mOption.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
            mOption.setIsNeedAddress(true);//可选，设置是否返回逆地理编码地址，默认不返回
            mOption.setIsNeedLocationDescribe(true);//可选，设置是否返回地理位置语义化信息
            mOption.setNeedDeviceDirect(false);//可选，设置是否需要设备方向结果
            mOption.setLocationNotify(false);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
            mOption.setIgnoreKillProcess(true);//可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            mOption.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要，即参数为false
            mOption.setIsNeedLocationPoiList(true);//可选，是否需要周边POI信息，默认为不需要，即参数为false
            mOption.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集

            locationService.setLocOption(mOption);
            // Only one fix is taken: mListener unregisters and stops this client on its first
            // callback, and onDestroy stops it again if it is still running.
            locationService.start();
            Log.e("HomeFragment", "locationService.start()");
        }
    }

    private void initPic() {
        // Configures the shared ImagePicker singleton for one rectangular crop sized from a 720 by
        // 414 design size, then builds both dialogs. It must run in onCreate before any click,
        // since rl_weizhi shows dialog without a null check.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);            //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setMultiMode(false);                      //设置单选
        imagePicker.setFocusWidth(AbViewUtil.scale(this, 720));                 //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(AbViewUtil.scale(this, 414));               //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(AbViewUtil.scale(this, 720));                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(AbViewUtil.scale(this, 414));
        countries = new String[]{getString(R.string.china), getString(R.string.taiguo)};
        dialogView = inflate.inflate(R.layout.age_dialog, null);
        ((TextView) dialogView.findViewById(R.id.tv_title_dialog)).setText("选择国家");
        pikcer = (NumberPickerView) dialogView.findViewById(R.id.pikcer);
        dialog = new NiftyDialogBuilder(this, dialogView);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map depends on both the picked entry and the fix country. The china entry
                // opens the Baidu map (DI_TU). The taiguo entry opens the city list (request 20)
                // when the fix country is 中国 and the Google map (DI_TU2) otherwise. The dialog
                // closes in every case.
                if (TextUtils.equals(pikcer.getContentByCurrValue().trim(), getString(R.string.china))) {
                    startActivityForResult(new Intent(EmergencyHelpActivity.this, BaiDuMapLocationActivity.class), DI_TU);
                } else if (TextUtils.equals(pikcer.getContentByCurrValue().trim(), getString(R.string.taiguo))) {
                    if (TextUtils.equals(country, "中国")) {
                        startActivityForResult(new Intent(EmergencyHelpActivity.this, CityActivity1.class), 20);
                    } else {
                        startActivityForResult(new Intent(EmergencyHelpActivity.this, MapsActivity.class), DI_TU2);
                    }
                }
                dialog.dismiss();
            }
        });
        pikcer.setDisplayedValues(countries, false);
        //未认证
        certificationDialogView = inflate.inflate(R.layout.dialog_certification, null);
        certificationDialog = new NiftyDialogBuilder(this, certificationDialogView);
        certificationDialog.withDuration(500)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withEffect(Effectstype.SlideBottom);
        certificationSure = (MyRoundRectView) certificationDialogView.findViewById(R.id.mrr_sure);
        // Closes the prompt and opens real-name verification. The next send reads the flag again.
        certificationSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certificationDialog.dismiss();
                jumpAct(RealNameAcitivity.class);
            }
        });
    }

    @OnClick({R.id.iv_back})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
        }
    }

    /**
     * Maps flag 1, 2 or 3 to PAY_TYPE and repaints the three check images. Any other flag changes
     * nothing.
     */
    private void setCheck(int flag) {
        if (flag == 2) {
            ivCheck.setImageResource(R.mipmap.fb_xz);
            ivCheck2.setImageResource(R.mipmap.fb_wsz);
            ivCheck3.setImageResource(R.mipmap.fb_wsz);
            PAY_TYPE = 2;
        } else if (flag == 3) {
            ivCheck.setImageResource(R.mipmap.fb_wsz);
            ivCheck2.setImageResource(R.mipmap.fb_xz);
            ivCheck3.setImageResource(R.mipmap.fb_wsz);
            PAY_TYPE = 3;
        } else if (flag == 1) {
            ivCheck.setImageResource(R.mipmap.fb_wsz);
            ivCheck2.setImageResource(R.mipmap.fb_wsz);
            ivCheck3.setImageResource(R.mipmap.fb_xz);
            PAY_TYPE = 1;
        }
    }

    @OnClick({R.id.rl_weizhi, R.id.rl_fenlei, R.id.rl_qianbao, R.id.tv_send, R.id.rl_add_pic, R.id.rl_zfb, R.id.rl_weixin})
    public void onViewClicked(View view) {
        Intent intents;
        switch (view.getId()) {
            case R.id.rl_weizhi:
                // The place dialog needs a known country, because its sure button uses country to
                // choose between the city list and the Google map.
                if (TextUtils.isEmpty(country)) {
                    ToastUtils.show(this, "正在获取您当前位置");
                } else {
                    dialog.withDuration(700).isCancelable(true).
                            isCancelableOnTouchOutside(true).
                            withEffect(Effectstype.SlideBottom).show();
                }
                break;
            case R.id.rl_fenlei:
                // The category list depends on position, so latitude must be set first. longitude
                // goes out as "jingdu", while latitude goes out as "weidu".
                if (!TextUtils.isEmpty(latitude)) {
                    Intent intent = new Intent(this, FenLeiActivity.class);
                    intent.putExtra("jingdu", longitude);
                    intent.putExtra("weidu", latitude);
                    if (!TextUtils.isEmpty(hotaddress)) {
                        intent.putExtra("hotaddress", hotaddress);
                    }
                    intent.putExtra("country", fadanFenLei);
                    if (!TextUtils.isEmpty(fu)) {
                        intent.putExtra("address", fu);
                    }
                    startActivityForResult(intent, FEN_LEI);
                } else {
                    ToastUtils.show(this, "正在获取您当前位置");
                }
                break;
            case R.id.rl_qianbao:
                setCheck(1);
                break;
            case R.id.tv_send:
                // Verified users go through isChecked and then publishOrder. Others get the
                // certification dialog, shown only if it is not already showing, so repeated taps
                // do not stack it.
                certification = SharedPreferencedUtils.getCertification(sharedPreferenced);
                if (TextUtils.equals("1", certification)) {
                    if (isChecked()) {
                        publishOrder();
                    }
                } else {
                    if (certificationDialog != null && !certificationDialog.isShowing()) {
                        certificationDialog.show();
                    }
                }
                break;

            case R.id.rl_add_pic:
                // The single pick comes back through onActivityResult with
                // ImagePicker.RESULT_CODE_ITEMS, not RESULT_OK.
                intents=new Intent(this, ImageGridActivity.class);
                startActivityForResult(intents, PHOTO_CODE1);
                break;
            case R.id.rl_zfb:
                setCheck(2);
                break;
            case R.id.rl_weixin:
                setCheck(3);
                break;
        }
    }

    private void publishOrder() {
        // Builds the form from the current fields and posts it as tag 17. Optional values are left
        // out when empty instead of being sent blank. tvSend becomes unclickable, which blocks
        // repeat taps until onError or a later onSuccess branch turns it back on.
        Map<String, String> params = new HashMap<>();
        params.put("title", etTitle.getText().toString().trim());
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude);
        }
        if (!TextUtils.isEmpty(quyuid)) {
            params.put("territoryId", quyuid);
        }
        // isChecked has already required category. stateTag is whatever the fix or the last map
        // pick set.
        params.put("category", fenlei);
        params.put("stateTag", fadanFenLei);
        params.put("price", etPrice.getText().toString().trim());
        if (!TextUtils.isEmpty(hotaddress)) {
            params.put("hotCityName", hotaddress);
        }
        if (!TextUtils.isEmpty(picture1)) {
            params.put("photoId", picture1);
        }
        // istype is "yes" only while the last pick came back from request 20. Only then is the
        // displayed address sent as "location".
        params.put("allopatryTag", istype);
        if (TextUtils.equals(istype, "yes")) {
            params.put("location", showAdress.getText().toString().trim());
        }
        params.put("orderId", orderId);
        tvSend.setClickable(false);
        HttpHelper.requestData(this, this, 17, MyApplication.getServerIP() + API.FABU_ORDER2, params, FaBuBean.class, this);
    }

    private boolean isChecked() {
        // Checks run in a fixed order and only the first failure shows its toast: title, uploaded
        // photo, category, entered price, category minimum, then price against minimum.
        boolean flag = false;
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.common_help_text6));
        } else if (TextUtils.isEmpty(picture1)) {
            ToastUtils.show(this, getString(R.string.common_help_text9));
        } else if (TextUtils.isEmpty(fenlei)) {
            ToastUtils.show(this, getString(R.string.common_help_text11));
        } else if (TextUtils.isEmpty(etPrice.getText().toString().trim().replace(".", ""))) {
            ToastUtils.show(this, getString(R.string.common_help_text12));
        } else if (TextUtils.isEmpty(price)) {
            ToastUtils.show(this, getString(R.string.common_help_text18));
        } else if ((Float.valueOf(price)) > (Float.valueOf(etPrice.getText().toString().trim()))) {
            ToastUtils.show(this, getString(R.string.common_help_text19));
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Place and category screens answer with RESULT_OK, while the image picker answers with
        // its own result code. Each place result replaces the location data and, if a category was
        // already chosen, clears category, minimum, entered price and region id and asks for a new
        // choice, because the category was picked for the old place.
        if (resultCode == RESULT_OK) {
            if (requestCode == DI_TU) {
                if (data != null) {

                    // Coordinates and address are replaced only when the extra is non-empty, so a
                    // result that lacks one keeps the previous value.
                    if (!TextUtils.isEmpty(data.getStringExtra("jingdu"))) {
                        longitude = data.getStringExtra("jingdu");
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("weidu"))) {
                        latitude = data.getStringExtra("weidu");
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
                        String address = TextUtils.isEmpty(data.getStringExtra("address")) ? "" : data.getStringExtra("address");
                        showAdress.setText(address);
                    }
                    if (TextUtils.equals(country, "中国")) {
                        isYiDi = "no";
                    } else {
                        isYiDi = "yes";
                    }
                    // A Baidu map pick always tags the order China and clears the city-list values
                    // fu and hotaddress. It also resets istype, so no "location" field goes out.
                    fadanFenLei = "China";
                    istype = "no";
                    fu = "";
                    hotaddress = "";
                    if (!TextUtils.isEmpty(fenlei)) {
                        fenlei = "";
                        et_type.setText("");
                        price = "";
                        etPrice.setText("");
                        quyuid = "";
                        ToastUtils.show(this, "请重新选择分类");
                    }
                }
            } else if (requestCode == DI_TU2) {
                // Google map pick: coordinates and address follow the same non-empty rule. fu is
                // kept unless a new one is given, hotaddress is cleared and the order is tagged
                // Thailand.
                if (!TextUtils.isEmpty(data.getStringExtra("jingdu"))) {
                    longitude = data.getStringExtra("jingdu");
                }
                if (!TextUtils.isEmpty(data.getStringExtra("weidu"))) {
                    latitude = data.getStringExtra("weidu");
                }
                if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
                    String address = TextUtils.isEmpty(data.getStringExtra("address")) ? "" : data.getStringExtra("address");
                    showAdress.setText(address);
                }
                if (!TextUtils.isEmpty(data.getStringExtra("fu"))) {
                    fu = data.getStringExtra("fu");
                }
                hotaddress = "";
                if (TextUtils.equals(country, "泰国")) {
                    isYiDi = "no";
                } else {
                    isYiDi = "yes";
                }
                fadanFenLei = "Thailand";
                istype = "no";
                if (!TextUtils.isEmpty(fenlei)) {
                    fenlei = "";
                    et_type.setText("");
                    price = "";
                    etPrice.setText("");
                    quyuid = "";
                    ToastUtils.show(this, "请重新选择分类");
                }
            } else if (requestCode == FEN_LEI) {
                if (data != null) {
                    // Fills category, minimum price and region id from the category screen. The
                    // minimum is also written into the price box with the cursor at its end, as
                    // the starting price the user can raise.
                    fenlei = data.getStringExtra("name");
                    et_type.setText("" + fenlei);
                    price = data.getStringExtra("price");
                    etPrice.setText("" + price);
                    etPrice.setSelection(etPrice.getText().toString().trim().length());
                    quyuid = data.getStringExtra("quyuid");
                }
            } else if (requestCode == 20) {
                if (data != null) {
                    // City-list pick: both coordinates are taken together whenever the first one
                    // is present. fu and the shown address are always overwritten with whatever
                    // the result holds.
                    if (!TextUtils.isEmpty(data.getStringExtra("jingdu"))) {
                        longitude = data.getStringExtra("jingdu");
                        latitude = data.getStringExtra("weidu");
                    }
                    fu = data.getStringExtra("fu");
                    if (!TextUtils.isEmpty(data.getStringExtra("hotaddress"))) {
                        hotaddress = data.getStringExtra("hotaddress");
                    } else {
                        hotaddress = "";
                    }
                    showAdress.setText(data.getStringExtra("address"));
                }
                // istype takes the isType extra and falls back to "no" when that extra is missing
                // or empty, which decides whether publishOrder sends the shown address.
                if (TextUtils.isEmpty(data.getStringExtra("isType"))) {
                    istype = "no";
                } else {
                    istype = data.getStringExtra("isType");
                }
                fadanFenLei = "Thailand";
                if (!TextUtils.isEmpty(fenlei)) {
                    fenlei = "";
                    et_type.setText("");
                    price = "";
                    etPrice.setText("");
                    quyuid = "";
                    ToastUtils.show(this, "请重新选择分类");
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null) {
                if (requestCode == PHOTO_CODE1) {
                    if (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) != null &&
                            ((ArrayList) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).size() > 0) {
                        //选中的图片
                        ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        // Luban compresses the first pick at THIRD_GEAR, and the first resulting
                        // file is both previewed and uploaded. A compression error shows
                        // common_help_text1, the same toast as an upload error, and leaves
                        // picture1 unchanged.
                        Luban.compress(this, new File(list.get(0).path))
                                .putGear(Luban.THIRD_GEAR)
                                .asListObservable()
                                .subscribe(new Consumer<List<File>>() {
                                    @Override
                                    public void accept(List<File> files) throws Exception {
                                        iv_img.setImageURI(Uri.fromFile(files.get(0)));
                                        sendImage(files.get(0));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ToastUtils.show(EmergencyHelpActivity.this, getString(R.string.common_help_text1));
                                    }
                                });
                    }
                }
            } else {
                // A picker result without data shows the no-data toast.
                ToastUtils.show(this, getString(R.string.no_data));
            }
        }
    }

    private void sendImage(File file) {
        // Posts the file to the order image endpoint with the device token, the user id and the
        // file name in the query string.
        String url = MyApplication.getOrderImageUploadUrl()
                + "?token=" + TelephonyManagerutils.getTelId(this)
                + "&uid=" + SharedPreferencedUtils.getUID(sharedPreferenced)
                + "&fileName=" + file.getName();
        Log.e("zzl", file.getName());
        OkHttpUtils.postFile().url(url).file(file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(EmergencyHelpActivity.this, getString(R.string.common_help_text1));
                Log.e("zzl", e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("zzl", response);
                OrderPicBean bean = FastJsonUtils.getObject(response, OrderPicBean.class);
                if (bean != null) {
                    // Only respCode "10000" together with a non-empty photoId sets picture1. Any
                    // other reply shows a toast and leaves picture1 as it was.
                    if (TextUtils.equals(bean.getStatus().getRespCode(), "10000")
                    ) {
                        ToastUtils.show(EmergencyHelpActivity.this, getString(R.string.common_help_text2));
                        if (bean.getBody() != null) {
                            if (!TextUtils.isEmpty(bean.getBody().getPhotoId())) {
                                picture1 = bean.getBody().getPhotoId();
                            } else {
                                ToastUtils.show(EmergencyHelpActivity.this, getString(R.string.common_help_text14));
                            }
                        } else {
                            ToastUtils.show(EmergencyHelpActivity.this, getString(R.string.common_help_text14));
                        }
                    } else {
                        ToastUtils.show(EmergencyHelpActivity.this, "" + bean.getStatus().getRespMsg());
                    }
                } else {
                    ToastUtils.show(EmergencyHelpActivity.this, getString(R.string.common_help_text14));
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }
        });
    }

    @Override
    public void onBegin(int tag) {
        // No request needs start handling, so the switch has no cases.
        switch (tag) {

        }
    }

    private void getOrderInfo(String orderId) {
        // Tag 6: asks the server for the Alipay order string for orderId, sending the device IP as
        // remoteIp. onSuccess passes the body to zfbPay.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("remoteIp", HostIP.getIp());
        HttpHelper.requestData(this, this, 6, MyApplication.getServerIP() + API.ZFB_PAY, params, ZfbBean.class, this);
    }

    private void getOrderInfo2(String orderId) {
        // Tag 18: asks for WeChat prepay data for orderId, sending the device IP as
        // spbill_create_ip. onSuccess passes the result to weiXinPay.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("spbill_create_ip", HostIP.getIp());
        HttpHelper.requestData(this, this, 18, MyApplication.getServerIP() + API.WEIXIN_PAY, params, WeiXinBean.class, this);
    }

    private void getOrderInfo3(String orderId) {
        // Tag 33 serves PAY_TYPE 1. It sends the order number to taskType 58, and onSuccess then
        // treats the order as published with no third-party payment step.
        Map<String, String> params = new HashMap<>();
        params.put("orderNumber", orderId);
        HttpHelper.requestData(this, this, 33, MyApplication.getServerIP() + "?taskType=58", params, WeiXinBean.class, this);
    }

    /**
     * 支付宝支付业务
     */
    private void zfbPay(final String body) {
        // payV2 blocks until the Alipay screen finishes, so it runs on a new thread. The result
        // map goes back through mHandler so the UI is touched on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(EmergencyHelpActivity.this);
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

    private void weiXinPay(WeiXinBean info) {
        // Fills a PayReq from the server's prepay fields, using the fixed package value the WeChat
        // SDK expects. It then registers the app and hands the request to the WeChat client. This
        // method gets no result back.
        PayReq req = new PayReq();
        req.partnerId = info.getBody().getPartnerid();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.prepayId = info.getBody().getPrepayid();
        req.nonceStr = info.getBody().getNoncestr();
        req.timeStamp = info.getBody().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = info.getBody().getSign();
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    @Override
    public void onSuccess(MyBeans result, int tag) {
        // Dispatches on the tag each request passed to HttpHelper.requestData.
        switch (tag) {
            case 18:
                WeiXinBean weixininfo = (WeiXinBean) result;
                weiXinPay(weixininfo);
                tvSend.setClickable(true);
                break;
            case 17:
                FaBuBean info = (FaBuBean) result;
                // A body means the order was accepted, so payment for the same orderId starts and
                // the send button stays disabled until that request answers. Without a body the
                // button is re-enabled and an error toast is shown.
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
            case 6:
                ZfbBean infos = (ZfbBean) result;
                zfbPay(infos.getBody());
                // Re-enabled as soon as the Alipay flow starts, before its result reaches
                // mHandler.
                tvSend.setClickable(true);
                break;
            case 33:
                // Wallet path finished: shows success, sends both cart broadcasts and closes the
                // screen.
                tvSend.setClickable(true);
                ToastUtils.show(this, "订单发布成功");
                Intent intent1 = new Intent("android.intent.action.CART_BROADCAST");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
                Intent intent2 = new Intent("android.intent.action.CART_BROADCAST2");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                finishSelf();
                break;
        }

    }

    @Override
    public void onError(Exception error, int tag) {
        // Any failed request, whatever its tag, only re-enables sending, so the user can tap again
        // with the same orderId.
        tvSend.setClickable(true);
    }

    /**
     * 百度定位监听
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Unregistering and stopping on the first callback makes the fix one-shot. A fix
            // dropped below is not followed by another request from this client.
            if (null != locationService) {
                // 停止定位sdk
                locationService.unRegisterLocationListener(mListener);
                locationService.stop();
            }

            // Fixes with a server error are dropped. Usable ones are handed to locationHandler so
            // saveLocation runs on the main thread and can touch views.
            if (location != null && (location.getLocType() != BDLocation.TypeServerError)) {
                Message message = locationHandler.obtainMessage();
                message.obj = location;
                locationHandler.sendMessage(message);
                Log.e("WarmTravelMainActivity", "BDLocationListener.onReceiveLocation()" + location.getLocType());
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            Log.e("WarmTravelMainActivity", "BDLocationListener.onConnectHotSpotMessage()");
        }
    };

    private class MyHandler extends Handler {
        /**
         * Created on the main thread in onCreate, so saveLocation runs there and can update views.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveLocation((BDLocation) msg.obj);
        }
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e("TAGs", "google2");
        // Reached after googleDingWei connects. Without either location permission it only shows a
        // toast. Otherwise it reads the last known fused location, and if that is null nothing
        // changes.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Permission to access the location is missing.", Toast.LENGTH_LONG).show();
        } else {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                Log.e("TAGs", "" + mLastLocation.getLatitude() + mLastLocation.getLongitude());
                // These values replace the Baidu ones in latitude and longitude for fixes outside
                // China.
                longitude = mLastLocation.getLongitude() + "";
                latitude = mLastLocation.getLatitude() + "";
                // One address is asked for in Chinese. Its admin area becomes fu, and its first
                // address line, when present, becomes the shown address. An IOException is only
                // logged, and the coordinates already set remain.
                Geocoder geocoder = new Geocoder(this, Locale.CHINESE);
                try {
                    List<Address> addresses = geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        fu = addresses.get(0).getAdminArea();
                        if (!TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                            showAdress.setText(addresses.get(0).getAddressLine(0));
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

    private void saveLocation(BDLocation location) {
        // For a 中国 fix it stores the coordinates in the fields, in API.latitude and in shared
        // preferences together with the city, shows the Baidu address and calls
        // setServerIPFlag(false). Otherwise it calls setServerIPFlag(true) and starts the Google
        // lookup, leaving the coordinates to onConnected. In both cases country follows the fix,
        // and fadanFenLei changes only for the two known countries.
        if (TextUtils.equals(location.getCountry(), "中国")) {
            API.latitude = location.getLatitude();
            longitude = location.getLongitude() + "";
            latitude = location.getLatitude() + "";
            Log.e("TAGS", longitude + "-----" + latitude);
            SharedPreferencedUtils.setLontitude(sharedPreferenced, location.getLongitude() + "");
            SharedPreferencedUtils.setLatitude(sharedPreferenced, location.getLatitude() + "");
            SharedPreferencedUtils.setCity(sharedPreferenced, location.getCity());
            showAdress.setText(location.getAddress().address + "");
            MyApplication.setServerIPFlag(false);
        } else {
            MyApplication.setServerIPFlag(true);
            googleDingWei();
        }
        country = location.getCountry();
        if (!TextUtils.isEmpty(country)) {
            if (TextUtils.equals(country, "中国")) {
                fadanFenLei = "China";
            } else if (TextUtils.equals(country, "泰国")) {
                fadanFenLei = "Thailand";
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases both location sources. The Baidu listener may already be unregistered after its
        // first fix.
        if (null != locationService) {
            locationService.unRegisterLocationListener(mListener);
            locationService.stop();
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    private void googleDingWei() {
        // Builds and connects the client only once, so later calls do nothing and each screen does
        // at most one Google lookup. Results arrive in onConnected or the two failure callbacks,
        // and onDestroy disconnects it.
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


}
