/*
 * Sets a new login password for the uid passed in the "args0" extra. onCreate resolves a push
 * client id, trying the stored id first and then the JPush registration id. The ensure button runs
 * canCheckPwd and only then setPwd, which posts both password fields with device identifiers to
 * the server. On a "10000" reply, the trimmed password is written to the same store
 * SecondLoginActivity reads back in onResume, and the screen finishes.
 */
package androidapp.jellal.nuanxingnew.start;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.SetPwdBean;
import androidapp.jellal.nuanxingnew.utils.ParseJsonUtils;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class SetPwdActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.et_pwd)
    protected EditText et_pwd;
    @BindView(R.id.et_ensure_pwd)
    protected EditText et_ensure_pwd;
    @BindView(R.id.tv_ensure)
    protected TextView tv_ensure;
    private SharedPreferences sharedPreferences;
    private String clientId = "";
    private String TAG = "SetPwdActivity";
    /**
     * Comes from the "args0" extra and is sent unchanged; it is null if the caller did not supply
     * that extra.
     */
    private String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_set_pwd);
        tv_title.setText(getString(R.string.login_setloginpwd));
        uid = getIntent().getStringExtra("args0");
        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(this);
        // If both sources are empty, only a toast is shown and clientId stays "". Unlike the login
        // screen, that empty value is still sent as devicetoken with no device-id fallback.
        if (TextUtils.isEmpty(SharedPreferencedUtils.getCLIENTID(sharedPreferences))) {
            if (TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
                ToastUtils.show(this, "用户推送系统错误");
            } else {
                clientId = JPushInterface.getRegistrationID(this);
            }
        } else {
            clientId = SharedPreferencedUtils.getCLIENTID(sharedPreferences);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_ensure})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.tv_ensure:
                if (canCheckPwd()) {
                    setPwd();
                }
                break;
        }
    }

    /**
     * token and clientid both carry TelephonyManagerutils.getTelId. Both password fields are
     * trimmed before sending, matching what canCheckPwd validated.
     */
    private void setPwd() {
        Map<String, String> params = new HashMap();
        params.put("uid", uid);
        params.put("token", TelephonyManagerutils.getTelId(this));
        params.put("password", et_pwd.getText().toString().trim());
        params.put("confirmPassword", et_ensure_pwd.getText().toString().trim());
        params.put("appType", "Android");
        params.put("clientid", TelephonyManagerutils.getTelId(this));
        params.put("devicetoken", clientId);
        Log.e(TAG, uid);
        Log.e(TAG, TelephonyManagerutils.getTelId(this));
        Log.e(TAG,TelephonyManagerutils.getTelId(this));
        Log.e(TAG,clientId);
        OkHttpUtils.post()
                .params(params)
                .id(0)
                .tag(this)
                .url(MyApplication.getServerIP() + API.SETPWD)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The button stays disabled until onError or onResponse enables it again,
                        // which blocks a second submit.
                        tv_ensure.setEnabled(false);
                        tv_ensure.setText(getString(R.string.login_modifying));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tv_ensure.setEnabled(true);
                        tv_ensure.setText(getString(R.string.login_modify_wrong));
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        Log.e(TAG, result);
                        tv_ensure.setEnabled(true);
                        // A response that can't be parsed, or that has no status, falls to the
                        // final branch with a fixed failure toast.
                        final SetPwdBean setPwdBean = ParseJsonUtils.getSetPwdBean(result);
                        if (null != setPwdBean && null != setPwdBean.getStatus()) {
                            if (TextUtils.equals(setPwdBean.getStatus().getRespCode(), "10000")) {
                                // The trimmed new password is stored before finishing, so the
                                // login screen's onResume refills its password field with it.
                                SharedPreferencedUtils.setPassword(sharedPreferences, et_pwd.getText().toString().trim());
                                tv_ensure.setText(getString(R.string.login_modify_right));
                                finishSelf();
                            } else if (TextUtils.equals(setPwdBean.getStatus().getRespCode(), "10082")) {
                                ToastUtils.show(SetPwdActivity.this, getString(R.string.login_pwd_wrong));
                                tv_ensure.setText(getString(R.string.login_modify_wrong));
                            } else {
                                ToastUtils.show(SetPwdActivity.this, (null != setPwdBean.getStatus().getRespMsg()) ? setPwdBean.getStatus().getRespMsg() : "未知错误");
                                tv_ensure.setText(getString(R.string.login_modify_wrong));}
                        } else {
                            ToastUtils.show(SetPwdActivity.this, "密码设置失败");
                            tv_ensure.setText(getString(R.string.login_modify_wrong));
                        }
                    }
                });
    }

    /**
     * Runs the checks in order and toasts only the first failure. The trimmed password must be 6
     * to 12 characters inclusive, so "abc12" (5 characters) shows login_inputpwd_length. The two
     * entries are compared after trimming, so "abc123 " matches "abc123".
     */
    private boolean canCheckPwd() {
        boolean canAdd = false;
        if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.login_inputpwd_hint));
        } else if (et_pwd.getText().toString().trim().length() < 6 || et_pwd.getText().toString().trim().length() > 12) {
            ToastUtils.show(this, getString(R.string.login_inputpwd_length));
        } else if (TextUtils.isEmpty(et_ensure_pwd.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.login_inputpwd_hint2));
        } else if (!TextUtils.equals(et_pwd.getText().toString().trim(), et_ensure_pwd.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.login_pwd_wrong));
        } else {
            canAdd = true;
        }
        return canAdd;
    }
}
