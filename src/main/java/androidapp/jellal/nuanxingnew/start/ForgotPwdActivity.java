/*
 * Resets a forgotten password in two server steps: the user enters a phone number and requests a
 * verification code by GET, then submits that code with a new password typed twice by POST. Each
 * button first runs a local check (checkMobile for sending, checkCanRemodify for submitting), and
 * only a passing check fires the request. While a request is in flight its button is disabled, and
 * the callbacks restore it. The response code decides the outcome. On success, the new password
 * and the returned uid are saved to preferences and SecondLoginActivity is opened. The countdown
 * that blocks re-sending lives in a field so that onDestroy can cancel it.
 */
package androidapp.jellal.nuanxingnew.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.RegisterBean;
import androidapp.jellal.nuanxingnew.bean.YZMBean;
import androidapp.jellal.nuanxingnew.utils.CountDownTimerUtils;
import androidapp.jellal.nuanxingnew.utils.ParseJsonUtils;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;
import androidapp.jellal.nuanxingnew.utils.TelephonyManagerutils;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 忘记密码页面
 */
public class ForgotPwdActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.tv_send)
    protected TextView tv_send;
    @BindView(R.id.tv_choose)
    protected TextView tv_choose;
    @BindView(R.id.tv_login)
    protected TextView tv_login;

    private String name;
    private String code;
    @BindView(R.id.et_num)
    protected EditText et_num;
    @BindView(R.id.et_yzm)
    protected EditText et_yzm;
    @BindView(R.id.et_newpwd)
    protected EditText et_newpwd;
    @BindView(R.id.et_ensurepwd)
    protected EditText et_ensurepwd;
    /**
     * Created only after a successful code request. It stays null until then, which is why
     * onDestroy checks it before cancelling.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Private preferences store that receives the uid after a successful reset; it is assigned in
     * onCreate, so it is valid for every click handler.
     */
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout before any bound view is touched on the next line.
        scaleContentView(R.layout.activity_forgot_pwd);
        tv_title.setText(getString(R.string.login_setnewpwd));
        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(this);
    }

    /**
     * One handler serves all four views and dispatches on the clicked view's id; an id not listed
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.tv_send, R.id.tv_choose, R.id.tv_login, R.id.iv_back})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                if (checkMobile()) {
                    getYzm();
                }
                break;
            case R.id.tv_choose:
                Intent intent = new Intent(this, ChooseCountryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 100 identifies the country chooser's result when it comes back to
                // this activity.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_login:
                if (checkCanRemodify()) {
                    modify();
                }
                break;
            case R.id.iv_back:
                finishSelf();
                break;
        }
    }

    /**
     * Posts the reset form. Every field is trimmed, so a password typed as " abc123 " is sent as
     * "abc123", the same value checkCanRemodify validated. The token comes from
     * TelephonyManagerutils rather than user input.
     */
    private void modify() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TelephonyManagerutils.getTelId(this));
        map.put("phone", et_num.getText().toString().trim());
        map.put("verificationCode", et_yzm.getText().toString().trim());
        map.put("newPassword", et_newpwd.getText().toString().trim());
        map.put("confirmPassword", et_ensurepwd.getText().toString().trim());
        OkHttpUtils.post()
                .url(MyApplication.getServerIP() + API.MODIFY_PWD)
                .params(map)
                .id(1)
                .tag(ForgotPwdActivity.this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Disabling the button here stops a second tap from posting the form twice
                        // while the first request is pending.
                        tv_login.setEnabled(false);
                        tv_login.setText(getString(R.string.login_setting));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only re-enables the button and shows the failure
                        // label; no toast is shown, unlike the server-side errors below.
                        tv_login.setEnabled(true);
                        tv_login.setText(getString(R.string.login_setting_wrong));
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        // The button is re-enabled before the response is parsed, so every branch
                        // below, including an unparsable body, leaves it usable again.
                        tv_login.setEnabled(true);
                        RegisterBean registerBean = ParseJsonUtils.getRegisterBean(response);
                        if (registerBean != null && null != registerBean.getStatus()) {
                            if (TextUtils.equals(registerBean.getStatus().getRespCode(), "10080")) {
                                // 修改密码成功
                                tv_login.setText(getString(R.string.login_setting_right));
                                // Stores the trimmed new password right after the success code
                                // arrives, before checking for a uid, so it is saved even when the
                                // uid branch below shows an error.
                                SharedPreferencedUtils.setPassword(sharedPreferenced, et_newpwd.getText().toString().trim());

                                // Success without a uid keeps the success label but stays on this
                                // screen, because navigation needs the uid as its argument.
                                if (registerBean.getBody() != null && registerBean.getBody().getUid() != null) {
                                    // 保存UID并跳转登录
                                    SharedPreferencedUtils.setUID(sharedPreferences, registerBean.getBody().getUid());
                                    jumpACWithArgs(SecondLoginActivity.class, registerBean.getBody().getUid());
                                } else {
                                    ToastUtils.show(ForgotPwdActivity.this, "用户无UID");
                                }
                            } else if (TextUtils.equals(registerBean.getStatus().getRespCode(), "20021")) {
                                // 手机未注册
                                tv_login.setText(getString(R.string.login_setting_wrong));
                                ToastUtils.show(ForgotPwdActivity.this, "此手机号未注册，请注册");
                            } else if (TextUtils.equals(registerBean.getStatus().getRespCode(), "10047")) {
                                // 验证码错误
                                tv_login.setText(getString(R.string.login_setting_wrong));
                                ToastUtils.show(ForgotPwdActivity.this, "验证码错误");
                            } else if (TextUtils.equals(registerBean.getStatus().getRespCode(), "10082")) {
                                tv_login.setText(getString(R.string.login_setting_wrong));
                                ToastUtils.show(ForgotPwdActivity.this, "两次密码不一致");
                            } else {
                                tv_login.setText(getString(R.string.login_setting_wrong));
                                // Any unlisted response code falls back to the server's own
                                // message, or to a fixed text when that message is null.
                                ToastUtils.show(ForgotPwdActivity.this, registerBean.getStatus().getRespMsg() != null ? registerBean.getStatus().getRespMsg() : "未知错误");
                            }
                        } else {
                            tv_login.setText(getString(R.string.login_setting_wrong));
                            ToastUtils.show(ForgotPwdActivity.this, "没有获取到数据");
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    /**
     * 是否能够修改密码验证
     */
    private boolean checkCanRemodify() {
        // Checks run in form order and stop at the first failure, so only one toast appears even
        // if several fields are wrong.
        if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
            ToastUtils.show(ForgotPwdActivity.this, getString(R.string.login_phone_hint));
            return false;
        }

        if (TextUtils.isEmpty(et_yzm.getText().toString().trim())) {
            ToastUtils.show(ForgotPwdActivity.this, getString(R.string.login_yzm_hint));
            return false;
        }

        if (TextUtils.isEmpty(et_newpwd.getText().toString().trim())) {
            ToastUtils.show(ForgotPwdActivity.this, getString(R.string.login_pwd_new_hint));
            return false;
        }

        // Length is measured after trimming. "abc12" (5) is rejected, "abcdef" (6) and a
        // 12-character password pass, and 13 characters is rejected.
        if (et_newpwd.getText().toString().trim().length() < 6 || et_newpwd.getText().toString().trim().length() > 12) {
            ToastUtils.show(ForgotPwdActivity.this, getString(R.string.login_inputpwd_length));
            return false;
        }

        if (TextUtils.isEmpty(et_ensurepwd.getText().toString().trim())) {
            ToastUtils.show(ForgotPwdActivity.this, getString(R.string.login_inputpwd_hint2));
            return false;
        }

        // Compares the trimmed values; "abc123" against "abc124" fails here, so the request is
        // never sent and the server's mismatch code 10082 is only a second line of defence.
        if (!TextUtils.equals(et_newpwd.getText().toString().trim(),et_ensurepwd.getText().toString().trim())) {
            ToastUtils.show(ForgotPwdActivity.this, getString(R.string.login_pwd_wrong));
            return false;
        }

        return true;
    }

    /**
     * 是否能够获取验证码验证
     */
    private boolean checkMobile() {
        // Only emptiness is checked; the number's format is left to the server, which answers with
        // a non-success code and a message.
        String phoneNum = et_num.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.show(ForgotPwdActivity.this, getString(R.string.login_phone_hint));
            return false;
        }

        return true;
    }

    private void getYzm() {
        // Parameters are concatenated straight into the query string after API.YZM2, so that
        // constant must already end in a form that accepts "&" pairs.
        OkHttpUtils.get()
                .url(MyApplication.getServerIP() + API.YZM2 + "&token=" + TelephonyManagerutils.getTelId(ForgotPwdActivity.this) + "&phone=" + et_num.getText().toString().trim() + "&type=" + 2)
                .id(0)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Making the send button unclickable blocks duplicate requests; every failure path
                // below sets it clickable again.
                tv_send.setClickable(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                tv_send.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {
                YZMBean yzmBean = ParseJsonUtils.getYZMBean(response);
                if (yzmBean != null && yzmBean.getStatus() != null) {
                    // On success the button is not re-enabled here. Instead it is handed to the
                    // countdown, which is built with 60000 and 1000 and so keeps control of it for
                    // the wait that the 20017 message describes.
                    if (TextUtils.equals(yzmBean.getStatus().getRespCode(), "10000")) {
                        Log.e("====", yzmBean.toString());
                        mCountDownTimerUtils = new CountDownTimerUtils(getApplicationContext(), tv_send, 60000, 1000);
                        mCountDownTimerUtils.start();
                    } else if (TextUtils.equals(yzmBean.getStatus().getRespCode(), "20017")) {
                        // Codes 20017 and 20018 are server rate limits: once a minute, and three
                        // sends per ten minutes. The button is freed so the user can retry later.
                        ToastUtils.show(ForgotPwdActivity.this, "获取验证码太频繁，请1分钟后再请求!");
                        tv_send.setClickable(true);
                    } else if (TextUtils.equals(yzmBean.getStatus().getRespCode(), "20018")) {
                        ToastUtils.show(ForgotPwdActivity.this, "获取验证码十分钟只能发送三次");
                        tv_send.setClickable(true);
                    } else {
                        ToastUtils.show(ForgotPwdActivity.this, yzmBean.getStatus().getRespMsg() != null ? yzmBean.getStatus().getRespMsg() : "未知错误");
                        tv_send.setClickable(true);
                    }
                } else {
                    // Covers a body that does not parse or has no status; the button is freed so
                    // the code can be requested again.
                    tv_send.setClickable(true);
                    ToastUtils.show(ForgotPwdActivity.this, "没有获取到数据");
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen, so it no longer touches tv_send.
        if (mCountDownTimerUtils != null) {
            // Cancelling and then nulling the reference means a second onDestroy call, or a later
            // null check, sees no timer.
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
    }
}
