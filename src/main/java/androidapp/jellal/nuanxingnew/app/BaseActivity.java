/*
 * Shared base for the app's screens. On create it registers with the JMessage client and EventBus,
 * records itself with the app manager, loads the private preferences and prepares a sign-out
 * dialog; onDestroy undoes those registrations and hands the activity back to the manager. When
 * the messaging SDK reports a login state change, onEventMainThread caches the user's name and
 * avatar path, logs out of the messaging client and shows the dialog with a reason-specific
 * message. Confirming the dialog clears the stored credentials and opens the second login screen.
 * OkHttp requests tagged with the activity are cancelled on stop and again on destroy.
 */
package androidapp.jellal.nuanxingnew.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.chatting.utils.FileHelper;
import androidapp.jellal.nuanxingnew.start.SecondLoginActivity;
import androidapp.jellal.nuanxingnew.utils.NetUtils;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.view.LoginOutDialog;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.mas.utils.abutils.AbViewUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity 父类 引入activity基本所需功能实现
 */
public class BaseActivity
    extends AppCompatActivity
{
    protected LayoutInflater inflate;
    protected AppMananger mananger;
    /**
     * Set to "Jellal" only in onCreate and read through toString(), so it is null before onCreate
     * runs.
     */
    protected Object TAG; // 打印日志用
    protected SharedPreferences sharedPreferenced;
    /**
     * Built in onCreate and shown from onEventMainThread, so a login event must not arrive before
     * onCreate.
     */
    private LoginOutDialog loginOutDialog;
    
    /**
     * Last user info delivered by a login state event; it stays null until such an event carries
     * one.
     */
    private UserInfo myInfo;


    @Override
    @Subscribe
    public void onCreate(
            final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background drawable, so only the content view paints the screen.
        getWindow().setBackgroundDrawable(null);
        JMessageClient.registerEventReceiver(this);
        // The guard keeps a recreated or re-entered onCreate from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault()
                     .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }
        inflate = LayoutInflater.from(this);
        mananger = AppMananger.getAppManager();
        mananger.addActivity(this);
        sharedPreferenced =
            SharedPreferencedUtils.getPrivateInstance(getApplicationContext());
        TAG = "Jellal";
        // The click path dismisses the dialog, signs the analytics profile off, blanks the stored
        // certification and UID, opens SecondLoginActivity with type "2" and finishes this screen.
        loginOutDialog = new LoginOutDialog(this, new View.OnClickListener()
        {
            @Override
            public void onClick(
                    final View v) {
                loginOutDialog.dismiss();
                MobclickAgent.onProfileSignOff();
                SharedPreferencedUtils.setCertification(SharedPreferencedUtils.getPrivateInstance(BaseActivity.this), "");
                SharedPreferencedUtils.setUID(SharedPreferencedUtils.getPrivateInstance(BaseActivity.this), "");
                Intent intent = new Intent(BaseActivity.this, SecondLoginActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * <p>Title: LoginStateChangeEvent</p>
     * <p>Description: 极光登录的状态信息</p>
     */
    public void onEventMainThread(
            final LoginStateChangeEvent event) {
        // The reason is read before myInfo because the switch below depends on it even when the
        // event carries no user info.
        LoginStateChangeEvent.Reason reason = event.getReason();
        Log.e("接收登录状态相关事件", "" + reason.toString());
        myInfo = event.getMyInfo();
        if (myInfo != null) {
            String path;
            final File avatar = myInfo.getAvatarFile();
            // A stored avatar file is preferred; when it is missing or was deleted, the helper's
            // per-user avatar path is cached instead.
            if (avatar != null && avatar.exists()) {
                path = avatar.getAbsolutePath();
            } else {
                path = FileHelper.getUserAvatarPath(myInfo.getUserName());
            }
            Log.i(TAG.toString(), "userName " + myInfo.getUserName());
            SharedPreferencedUtils.setUserName(sharedPreferenced, myInfo.getUserName());
            SharedPreferencedUtils.setCachedAvatarPath(sharedPreferenced, path);
            // The messaging logout runs only when the event carried user info.
            JMessageClient.logout();
        }
        
        // Reasons not listed here leave whatever message the dialog already had, and the dialog is
        // still shown below.
        switch (reason) {
            case user_password_change:
                loginOutDialog.setMessage(getString(R.string.change_password_message));
                break;
            
            case user_logout:
                loginOutDialog.setMessage(getString(R.string.user_logout_dialog_message));
                break;
            
            case user_deleted:
                loginOutDialog.setMessage(getString(R.string.user_delete_hint_message));
                break;
            
            case user_login_status_unexpected:
                loginOutDialog.setMessage(getString(R.string.login_change));
                break;
        }
        loginOutDialog.show();
        
    }

    /**
     * <p>Title: scaleContentView</p>
     * <p>Description: 设定当前activity的布局全屏自适应到其他屏幕,前提是使用dp(px)布局或者宽高为wrap,fill父布局尺寸,</p>
     *
     * @param layoutResId 当前的布局id
     */
    protected void scaleContentView(
            final int layoutResId) {
        // Inflated with a null parent. setContentView must come before ButterKnife.bind(this),
        // because binding looks views up in the activity's window, and scaling then runs on the
        // bound tree.
        View view = inflate.inflate(layoutResId, null);
        setContentView(view);
        // view绑定
        ButterKnife.bind(this);
        AbViewUtil.scaleContentView((ViewGroup) view);
    }

    /**
     * <p>Title: hideSofe</p>
     * <p>Description: 隐藏activity下的软键盘</p>
     */
    protected void hideSofe() {
        // Changes the window's soft input mode so the keyboard is kept hidden.
        this.getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * <p>Title: ifWifiOrnetActive</p>
     * <p>Description:  判断网络是否可用</p>
     *
     * @return
     */
    protected boolean ifWifiOrnetActive() {
        return NetUtils.getNetworkState(getApplicationContext());
        
    }

    protected void showActionBar() {
    }

    protected void hindActionBar() {
    }

    /**
     * <p>Title: jumpAct</p> <p>Description: 简单的界面跳转</p>
     *
     * @param c
     */
    protected void jumpAct(
            final Class<?> c) {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of c that is already in the task and finishes
        // the activities above it, instead of stacking a duplicate.
        Intent intent = new Intent(this, c);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        in();
    }

    /**
     * <p>Title: jumpACWithArgs</p>
     * <p>Description: 简单界面跳转 并 携带数据 ，携带数据的key为args+索引 ，获取数据是 用data.getStringExtra("args)+索引"</p>
     *
     * @param c
     * @param args
     */
    protected void jumpACWithArgs(
            final Class<?> c, final String... args) {
        Intent intent = new Intent(this, c);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Extras are keyed by position: jumpACWithArgs(X.class, "a", "b") puts args0="a" and
        // args1="b". A null array sends no extras.
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                intent.putExtra("args" + i, args[i]);
            }
        }
        startActivity(intent);
        in();
    }

    /**
     * Finish self.
     */
    protected void finishSelf() {
        // finish() comes first, so the out() hook runs while the activity is already finishing.
        finish();
        out();
    }

    /**
     * 进入activity 动画，子类可重写
     */
    protected void in() {
    }

    /**
     * 退出时动画 子类可重写，返回动画也调用该方法
     */
    protected void out() {
    }

    /**
     * 重写返回按钮 （系统默认物体按钮或者activity自己）
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so subclasses that override out() animate both
        // back presses and finishSelf.
        out();
    }


    /**
     * <p>Title: onStop</p>
     * <p>Description: 取消当前activity对应的网络请求活动</p>
     */
    @Override
    public void onStop() {
        super.onStop();
        // Cancels only requests that were tagged with this activity instance.
        OkHttpUtils.getInstance()
                   .cancelTag(this);
    }

    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in onCreate. The isRegistered check keeps the EventBus
        // call from failing if registration never happened.
        JMessageClient.unRegisterEventReceiver(this);
        if (EventBus.getDefault()
                    .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }
        OkHttpUtils.getInstance()
                   .cancelTag(this);
        // Returns the activity to the app manager it was added to in onCreate.
        mananger.finishActivity(this);
        System.gc();
        System.runFinalization();
        
    }

    /**
     * <p>Title: initState</p>
     * <p>Description: 针对5.0后以及4.4版本的沉浸式状态的设置</p>
     */
    public void initState() {
        // On API 19 and above, both the status bar and the navigation bar become translucent, so
        // the layout draws behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so analytics can time each screen's visible
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
