/*
 * Signs a returning user in with a country area code, phone number and password, and prefills
 * those fields from the private preferences store. onCreate starts the version-check service,
 * picks a push client id and fills the fields. The country picker returns a name and code through
 * onActivityResult. The login button runs canLogin, then a phone-format check chosen by area code,
 * then login. login posts to the server, and only when the server answers "10000" with a uid does
 * it log into JMessageClient with the same phone and password. Credentials are saved and the
 * screen finishes only after that second login reports status 0, so name, code, phone, pwd and
 * clientId carry state across these asynchronous callbacks.
 */
package androidapp.jellal.nuanxingnew.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.LoginBean;
import androidapp.jellal.nuanxingnew.bean.UserInfo;
import androidapp.jellal.nuanxingnew.home.HomeActivity;
import androidapp.jellal.nuanxingnew.utils.HandleResponseCode;
import androidapp.jellal.nuanxingnew.utils.ParseJsonUtils;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.Stringutils;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
import androidapp.jellal.nuanxingnew.version.CheckNewVersionService;
import androidapp.jellal.nuanxingnew.view.Notouchview;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

public class SecondLoginActivity extends BaseActivity {

    @BindView(R.id.tv_choose_country)
    protected TextView tv_choose_country;
    @BindView(R.id.et_phone)
    protected EditText et_phone;
    @BindView(R.id.et_pwd)
    protected EditText et_pwd;
    @BindView(R.id.tv_forgot)
    protected TextView tv_forgot;
    @BindView(R.id.tv_login)
    protected TextView tv_login;
    /**
     * Made visible in onBefore and set back to GONE in the error branch and in each result branch,
     * including inside the chat-login callback.
     */
    @BindView(R.id.nv_login)
    Notouchview nvLogin;
    /**
     * Country display name from the picker or from preferences; null until one is known, which
     * makes canLogin refuse.
     */
    private String name;
    /**
     * Area code without the leading "+". It is sent as areaCode, and it selects the phone-number
     * check in click.
     */
    private String code;
    /**
     * Last phone value read from preferences; onResume compares the store against it to decide
     * whether to overwrite the field.
     */
    private String phone;
    private String pwd;
    private SharedPreferences sharedPreferences;
    /**
     * Push registration id sent as devicetoken. An empty string means none was found, and login
     * then falls back to the device id.
     */
    private String clientId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_second_login);
        startCheckNewVersion();
        tv_forgot.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(this);
        // The lookup order here is API.EXTRA_REGISTRATION_ID, then the stored CLIENTID, then the
        // JPush registration id. If all three are empty, only a toast is shown and clientId stays
        // "".
        if (!TextUtils.isEmpty(API.EXTRA_REGISTRATION_ID)){
            clientId=API.EXTRA_REGISTRATION_ID;
        }else {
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
        // Each stored value is copied only when non-empty, so missing values leave the fields
        // null; setText(null) then shows an empty field.
        if (!TextUtils.isEmpty(SharedPreferencedUtils.getPhoneAddress(sharedPreferences))) {
            name = SharedPreferencedUtils.getPhoneAddress(sharedPreferences);
        }
        if (!TextUtils.isEmpty(SharedPreferencedUtils.getPhoneAddressCode(sharedPreferences))) {
            code = SharedPreferencedUtils.getPhoneAddressCode(sharedPreferences);
        }
        if (!TextUtils.isEmpty(SharedPreferencedUtils.getUserName(sharedPreferences))) {
            phone = SharedPreferencedUtils.getUserName(sharedPreferences);
        }
        if (!TextUtils.isEmpty(SharedPreferencedUtils.getPassword(sharedPreferences))) {
            pwd = SharedPreferencedUtils.getPassword(sharedPreferences);
        }
        // The label is set only when both parts exist. For example, name "A" and code "86" give "A
        // +86" with one space, while onActivityResult writes two spaces before the "+".
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
            tv_choose_country.setText(name + " +" + code);
        }
        et_phone.setText(phone);
        et_pwd.setText(pwd);
    }

    /**
     * 启动检查新版本后台服务
     */
    private void startCheckNewVersion() {
        Intent intent =new Intent(this,CheckNewVersionService.class);
        intent.putExtra("ACTION",0);
        intent.putExtra("isNotifyLatestVersion",false);
        startService(intent);
    }

    @OnClick({R.id.tv_choose_country, R.id.tv_login, R.id.tv_register, R.id.tv_forgot})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_country:
                Intent intent = new Intent(this, ChooseCountryActivity.class);
                // Request code 100 must match the check in onActivityResult, or the picked country
                // is ignored.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_forgot:
                jumpAct(ForgotPwdActivity.class);
                break;
            case R.id.tv_register:
                jumpAct(FirstLoginActivity.class);
                break;
            case R.id.tv_login:
                if (canLogin()) {
                    // Area code "86" is checked with isMobileNO and "66" with isTMobileNO. Any
                    // other code goes straight to login with no format check.
                    if (TextUtils.equals(code, "86")) {
                        if (Stringutils.isMobileNO(et_phone.getText().toString().trim())) {
                            login();
                        } else {
                            ToastUtils.show(this, getString(R.string.login_input_rightphone));
                        }
                    } else if (TextUtils.equals(code, "66")) {
                        if (Stringutils.isTMobileNO(et_phone.getText().toString().trim())) {
                            login();
                        } else {
                            ToastUtils.show(this, getString(R.string.login_input_rightphone));
                        }
                    } else {
                        login();
                    }
                }
                break;
        }
    }

    /**
     * Runs the checks in order and toasts only the first one that fails: country, phone, empty
     * password, then length. The trimmed password must be 6 to 12 characters inclusive. A
     * 5-character or 13-character password shows the same login_pwd_hint message as an empty one,
     * and only a length in range returns true.
     */
    private boolean canLogin() {
        boolean canAdd = false;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code)) {
            ToastUtils.show(this, getString(R.string.login_choosetype));
        } else if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.login_phone_hint));
        } else if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            ToastUtils.show(this, getString(R.string.login_pwd_hint));
        } else if (et_pwd.getText().toString().trim().length() >= 6 && et_pwd.getText().toString().trim().length() <= 12) {
            canAdd = true;
        } else {
            ToastUtils.show(this, getString(R.string.login_pwd_hint));
        }
        return canAdd;
    }

    /**
     * Puts a saved phone or password into its field only when it changed since the field last got
     * it, so input typed here outlives a trip to another screen such as the country list.
     */
    @Override
    public void onResume() {
        // Right after onCreate, phone and pwd already equal the stored values, so nothing is
        // reset. A field is overwritten only when a different value was stored while this screen
        // was away, such as the password SetPwdActivity saves after a change.
        super.onResume();
        if (!TextUtils.isEmpty(SharedPreferencedUtils.getUserName(sharedPreferences)) && !TextUtils.equals(phone, SharedPreferencedUtils.getUserName(sharedPreferences))) {
            phone = SharedPreferencedUtils.getUserName(sharedPreferences);
            et_phone.setText(phone);
        }
        if (!TextUtils.isEmpty(SharedPreferencedUtils.getPassword(sharedPreferences)) && !TextUtils.equals(pwd, SharedPreferencedUtils.getPassword(sharedPreferences))) {
            pwd = SharedPreferencedUtils.getPassword(sharedPreferences);
            et_pwd.setText(pwd);
        }

    }

    /**
     * Builds the form in which token and clientid both carry TelephonyManagerutils.getTelId.
     * devicetoken carries the re-resolved clientId and falls back to that same device id when
     * clientId is empty.
     */
    private void login() {
        Map<String, String> params = new HashMap();
        params.put("token", TelephonyManagerutils.getTelId(this));
        params.put("password", et_pwd.getText().toString().trim());
        params.put("appType", "Android");
        params.put("areaCode", code);
        params.put("username", et_phone.getText().toString().trim());
        params.put("clientid", TelephonyManagerutils.getTelId(this));
        // This resolution differs from onCreate. A stored CLIENTID now wins over the value
        // onCreate took from API.EXTRA_REGISTRATION_ID. With no stored id, a non-empty JPush id
        // replaces it; otherwise the onCreate value is kept.
        if (TextUtils.isEmpty(SharedPreferencedUtils.getCLIENTID(sharedPreferences))) {
            if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
                clientId = JPushInterface.getRegistrationID(this);
            }
        } else {
            clientId = SharedPreferencedUtils.getCLIENTID(sharedPreferences);
        }
        if (!TextUtils.isEmpty(clientId)){
            params.put("devicetoken", clientId);
        }else {
            params.put("devicetoken", TelephonyManagerutils.getTelId(this));
        }
        // tag(this) ties the request to this activity; the button state and overlay are driven
        // entirely by the callbacks below.
        OkHttpUtils.post()
                .params(params)
                .id(0)
                .tag(this)
                .url(MyApplication.getServerIP() + API.LOGIN)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Disabling the button prevents a second submit while the request is in
                        // flight; both onError and onResponse enable it again.
                        tv_login.setEnabled(false);
                        tv_login.setText(getString(R.string.login_logining));
                        nvLogin.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("zzl", "onError"+e.getMessage());
                        tv_login.setEnabled(true);
                        tv_login.setText(getString(R.string.login_logining_wrong));
                        nvLogin.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        Log.e("SecondLoginActivity", "===" + result);
                        Log.e("TAG", result);
                        tv_login.setEnabled(true);
                        // A null bean or a bean without status skips every code check and takes
                        // the generic failure branch at the bottom.
                        final LoginBean loginBean = ParseJsonUtils.getLoginBean(result);
                        if (null != loginBean && null != loginBean.getStatus()) {
                            Log.e("SecondLoginActivity", loginBean.toString());
                            // Only "10000" continues to the chat login, and it also requires a
                            // non-null body and uid. Otherwise the login_uid_wrong toast is shown.
                            if (TextUtils.equals(loginBean.getStatus().getRespCode(), "10000")) {
                                if (loginBean.getBody() != null) {
                                    if(loginBean.getBody().uid!=null) {
                                        // The second, asynchronous login reuses the same trimmed
                                        // phone and password as chat credentials. The server's
                                        // success alone saves nothing.
                                        JMessageClient.login(et_phone.getText().toString().trim(), et_pwd.getText().toString().trim(), new BasicCallback() {
                                            @Override
                                            public void gotResult(int status, String desc) {
                                                // 0 表示登录成功
                                                if (status == 0) {
                                                    // These values are written only after both logins
                                                    // succeed. The next onCreate prefills the country
                                                    // label and the fields from them.
                                                    SharedPreferencedUtils.setUID(sharedPreferences, loginBean.getBody().uid);
                                                    SharedPreferencedUtils.setPhoneAddressCode(sharedPreferences, code);
                                                    SharedPreferencedUtils.setPhoneAddress(sharedPreferences, name);
                                                    SharedPreferencedUtils.setUserName(sharedPreferences, et_phone.getText().toString().trim());
                                                    SharedPreferencedUtils.setPassword(sharedPreferences, et_pwd.getText().toString().trim());
                                                    SharedPreferencedUtils.setCertification(sharedPreferences, loginBean.getBody().certification);
                                                    // getMyInfo is read only after a successful chat
                                                    // login. A local UserInfo row is created only when
                                                    // none exists for this userName and appKey pair, so
                                                    // repeated logins don't add duplicates.
                                                    String userName = JMessageClient.getMyInfo().getUserName();
                                                    String appKey = JMessageClient.getMyInfo().getAppKey();
                                                    UserInfo user = UserInfo.getUser(userName, appKey);
                                                    if (user == null) {
                                                        UserInfo userInfo = new UserInfo(userName, appKey);
                                                        userInfo.save();
                                                    }
                                                    // The push alias is set to the phone number, and the
                                                    // callback ignores its result, so a failed alias
                                                    // does not block the login.
                                                    JPushInterface.setAlias(SecondLoginActivity.this, et_phone.getText().toString().trim(), new TagAliasCallback() {
                                                        @Override
                                                        public void gotResult(int i, String s, Set<String> set) {
                                                        }
                                                    });
                                                    nvLogin.setVisibility(View.GONE);
                                                    tv_login.setText(getString(R.string.login_logining_right));
                                                    MobclickAgent.onProfileSignIn(et_phone.getText().toString().trim());
                                                    // The "type" extra chooses what happens next. "1"
                                                    // sets RESULT_OK and sends the local broadcast
                                                    // "android.intent.action.CART_BROADCAST"; "2" opens
                                                    // HomeActivity. Any other value, including a missing
                                                    // extra, just finishes and returns to the previous
                                                    // screen.
                                                    String type = getIntent().getStringExtra("type");
                                                    if (TextUtils.equals(type, "1")) {
                                                        setResult(RESULT_OK);
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.CART_BROADCAST");
                                                        LocalBroadcastManager.getInstance(SecondLoginActivity.this).sendBroadcast(intent);
                                                    } else if (TextUtils.equals(type, "2")) {
                                                        jumpAct(HomeActivity.class);
                                                    }
                                                    finishSelf();
                                                } else {
                                                    // A nonzero chat-login status is passed to
                                                    // HandleResponseCode, and no credentials are stored,
                                                    // even though the server login succeeded.
                                                    HandleResponseCode.onHandle(getApplicationContext(), status);
                                                    tv_login.setText(getString(R.string.login_logining_wrong));
                                                    nvLogin.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }else {
                                        ToastUtils.show(SecondLoginActivity.this, getString(R.string.login_uid_wrong));
                                        nvLogin.setVisibility(View.GONE);
                                    }
                                } else {
                                    ToastUtils.show(SecondLoginActivity.this, getString(R.string.login_uid_wrong));
                                    nvLogin.setVisibility(View.GONE);
                                }
                            } else if (TextUtils.equals(loginBean.getStatus().getRespCode(), "10072")) {
                                ToastUtils.show(SecondLoginActivity.this, "用户不存在,请注册!");
                                tv_login.setText(getString(R.string.login_logining_wrong));
                                nvLogin.setVisibility(View.GONE);
                            } else if (TextUtils.equals(loginBean.getStatus().getRespCode(), "10073")) {
                                ToastUtils.show(SecondLoginActivity.this, "用户名或密码错误");
                                tv_login.setText(getString(R.string.login_logining_wrong));
                                nvLogin.setVisibility(View.GONE);
                            } else {
                                ToastUtils.show(SecondLoginActivity.this, (null != loginBean.getStatus().getRespMsg()) ? loginBean.getStatus().getRespMsg() : "未知错误");
                                tv_login.setText(getString(R.string.login_logining_wrong));
                                nvLogin.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.show(SecondLoginActivity.this, getString(R.string.login_logining_wrong));
                            tv_login.setText(getString(R.string.login_logining_wrong));
                            nvLogin.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null intent leaves the previous name and code untouched. A
        // returned extra that is missing sets the field to null, which canLogin then rejects.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (null != data) {
                name = data.getStringExtra("name");
                code = data.getStringExtra("code");
                tv_choose_country.setText(name + "  +" + code);
            }
        }
    }
}
