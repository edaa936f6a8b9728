/*
 * Start screen that runs full screen, asks for camera, location, phone-state, storage and audio
 * permissions, and stores a push registration id. Once every permission is held, it fetches the
 * signed-in chat user on a background thread. It then either logs in again with stored
 * credentials, or waits a short Timer delay before opening the home screen or the guide screen,
 * chosen by a stored flag. The permission callbacks, permissionTime and the async task form one
 * chain: permissionTime moving from zero starts the task once, and onPostExecute measures the
 * delay from that moment.
 */
package androidapp.jellal.nuanxingnew.start;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.LocationService;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.home.HomeActivity;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.SnackbarUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WarmTravelMainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private String TAG = "WarmTravelMainActivity";
    private Timer timer;
    private TimerTask task;
    /**
     * Milliseconds the timer waits before routing, set in onPostExecute from the time between the
     * permission grant and the end of the user lookup.
     */
    private long routeDelay;
    /**
     * Moment all permissions were found held; zero means the route has not started, which keeps
     * requestPermission from launching the task a second time.
     */
    private long permissionTime;
    private long readyTime;
    private SharedPreferences sharedPreferences;
    /**
     * Stored flag read once in onCreate; true sends the timed route to HomeActivity, false to
     * YinDaoActivity.
     */
    private boolean guideSeen;
    /**
     * Request code shared by the permission request and the AfterPermissionGranted annotation, so
     * a grant under this code calls requestPermission again.
     */
    private static final int PERMISSIONS = 124;
    @BindView(R.id.root)
    protected View root;
    private Snackbar snackbar;
    private LocationService locationService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before the content view is set, which
        // is why this comes before scaleContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        scaleContentView(R.layout.activity_warm_travel_main);

        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(this);
        guideSeen = SharedPreferencedUtils.getYinDaoTag(sharedPreferences);
        snackbar = SnackbarUtil.IndefiniteSnackbar3(root);
        requestPermission();
        // Registration id: pushed extra first, then the stored one, then JPush's own
        String id = "";
        if (TextUtils.isEmpty(API.EXTRA_REGISTRATION_ID)) {
            if (TextUtils.isEmpty(SharedPreferencedUtils.getCLIENTID(sharedPreferenced))) {
                id = JPushInterface.getRegistrationID(this);
            } else {
                id = SharedPreferencedUtils.getCLIENTID(sharedPreferenced);
            }
        } else {
            id = API.EXTRA_REGISTRATION_ID;
        }
        // Writes the id only when it differs from the stored one, so an unchanged id costs no
        // preference write.
        if (!TextUtils.equals(id, SharedPreferencedUtils.getCLIENTID(sharedPreferenced))) {
            SharedPreferencedUtils.setCLIENTID(sharedPreferences, id);
        }
        Log.e(TAG, JPushInterface.getRegistrationID(this));
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @AfterPermissionGranted(PERMISSIONS)
    private void requestPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // already permission granted. A grant at the prompt reaches here twice, from
            // onPermissionsGranted and as the annotated method, and the route starts once.
            if (permissionTime == 0) {
                permissionTime = System.currentTimeMillis();
                new MyAsyncTask().execute();
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "您的应用需要相应的权限!请允许.",
                    PERMISSIONS, perms);
        }
    }

    /**
     * Attaches mListener to the application's location service and starts it; removing the
     * listener first keeps a repeated call from registering it twice.
     */
    private void startLoc() {
        locationService = ((MyApplication) getApplication()).locationService;
        if (locationService != null) {
            locationService.unregisterListener(mListener); // 注销掉监听
            locationService.registerListener(mListener); // 注册监听
            getIntent().getIntExtra("from", 0);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start(); // 定位SDK
            Log.e(TAG, "locationService.start()");
        }
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e(TAG, "BDLocationListener.onReceiveLocation()" + location.getLocType());
            // A fix marked as a server error is dropped; any other fix goes to saveLocation and a
            // log line.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                // 保存位置
                saveLocation(location);
                logMsg(sb.toString());
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            Log.e(TAG, "BDLocationListener.onConnectHotSpotMessage()" );
        }
    };

    private void saveLocation(BDLocation location) {

    }

    public void logMsg(String str) {
        Log.e(TAG, str);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs the check again, and the route starts only if every permission in the list is now
        // held.
        requestPermission();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // User denied the permission.
        Log.e("onPermissionsDenied", "perms" + perms.size());
        // The settings dialog opens only when a permission was permanently refused; otherwise
        // nothing is started and the screen waits, because permissionTime stays zero.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.root)
    protected void click(View v) {
    }

    /**
     * The timer's thread ends with the screen, and a route not yet taken is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Looks up the current chat user off the main thread, then routes from onPostExecute on the
     * main thread.
     */
    private class MyAsyncTask extends AsyncTask<Void, Void, UserInfo> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected UserInfo doInBackground(Void... voids) {
            return JMessageClient.getMyInfo();
        }

        @Override
        protected void onPostExecute(UserInfo userInfo) {
            super.onPostExecute(userInfo);
            readyTime = System.currentTimeMillis();
            // The delay equals the lookup time unless it is too long: a 300 ms lookup waits 300 ms
            // more, while a 2500 ms lookup exceeds 2000 and waits only 100 ms.
            routeDelay = readyTime - permissionTime;
            if (routeDelay > 2000) {
                routeDelay = 100;
            }
            // The Timer is kept in a field so that onDestroy can cancel a route that is still
            // pending.
            timer = new Timer();
            task = new TimerTask() {
                public void run() {
                    if (guideSeen) {
                        jumpAct(HomeActivity.class);
                        finishSelf();
                    } else {
                        jumpAct(YinDaoActivity.class);
                        finishSelf();
                    }
                }
            };
            // With no signed-in user but a stored UID, it signs in again with the saved name and
            // password; with no UID, or when a user already exists, only the timed route runs.
            if (userInfo == null) {
                if (TextUtils.isEmpty(SharedPreferencedUtils.getUID(sharedPreferenced))) {
                    timer.schedule(task, routeDelay);
                } else {
                    String username = SharedPreferencedUtils.getUserName(sharedPreferenced);
                    String password = SharedPreferencedUtils.getPassword(sharedPreferenced);
                    JMessageClient.login(username, password, new BasicCallback() {
                        public void gotResult(int status, String desc) {
                            // Status 0 means the login succeeded, and the home screen opens at
                            // once, skipping both the delay and the guide check; any other status
                            // falls back to the timed route.
                            if (status == 0) {
                                jumpAct(HomeActivity.class);
                                finishSelf();
                            } else {
                                timer.schedule(task, routeDelay);
                            }
                        }
                    });
                }
            } else {
                timer.schedule(task, routeDelay);
            }
        }
    }
}
