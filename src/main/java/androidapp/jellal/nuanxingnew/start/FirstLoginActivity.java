/*
 * Runs phone-number registration. The user picks a country through ChooseCountryActivity, which
 * fills name and code, then requests a verification code and submits it. Validation depends on
 * code: "86" and "66" get their own phone checks, and other codes go straight to the request. A
 * successful registration stores the phone, country, area code and uid in private preferences,
 * then opens SetPwdActivity with the uid and closes. While a request runs, the send and login
 * buttons are disabled, and each error path turns them back on.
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
import androidapp.jellal.nuanxingnew.utils.Stringutils;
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
 * 首次登陆   注册界面
 */
public class FirstLoginActivity extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_choose)
	protected TextView tv_choose;
	@BindView(R.id.et_phone)
	protected EditText et_phone;
	@BindView(R.id.tv_send)
	protected TextView tv_send;
	@BindView(R.id.et_num)
	protected EditText et_num;
	@BindView(R.id.tv_login)
	protected TextView tv_login;
	@BindView(R.id.tv_title)
	protected TextView tv_title;

	/**
	 * Created only after a verification-code request succeeds, and released in onDestroy.
	 */
	private CountDownTimerUtils mCountDownTimerUtils;
	/**
	 * name and code stay null until a country is returned to onActivityResult, and they are not
	 * set anywhere else.
	 */
	private String name;
	private String code;
	private SharedPreferences sharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scaleContentView(R.layout.activity_first_login);
		tv_title.setText(getString(R.string.login_register2));
		tv_login.setText(getString(R.string.login_register2));

		sharedPreferences = SharedPreferencedUtils.getPrivateInstance(this);
	}


	@OnClick({R.id.tv_send, R.id.tv_choose, R.id.tv_login, R.id.iv_back})
	public void click(View v) {
		switch (v.getId()) {
			case R.id.iv_back:  //返回
				finishSelf();
				break;
			case R.id.tv_send:  //发送验证码
				Log.e("FirstLoginActivity", "send");
				// Only "86" checks that a country and phone are present and that the number passes
				// isMobileNO. Any other code, including none chosen yet, requests the code with no
				// checks.
				if(TextUtils.equals(code,"86")) {//中国
					if (checkMobile()) {
						if (Stringutils.isMobileNO(et_phone.getText().toString().trim())) {
							getYzm();
						} else {
							ToastUtils.show(this, getString(R.string.login_input_rightphone));
						}
					}
				}else{
					getYzm();
				}
				break;
			case R.id.tv_choose:  //选择国家
				Intent intent = new Intent(this, ChooseCountryActivity.class);
				// Request code 100 must match the case handled in onActivityResult.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent,100);
				break;
			case R.id.tv_login:   //登陆注册
				// "86" also needs the verification code through checkCanRegister. "66" only checks
				// the number format with isTMobileNO. Every other code registers with no checks.
				if(TextUtils.equals(code,"86")) {//中国
					if (checkCanRegister()) {
						if (Stringutils.isMobileNO(et_phone.getText().toString().trim())) {
							register();
						} else {
							ToastUtils.show(this, getString(R.string.login_input_rightphone));
						}
					}
				}else if(TextUtils.equals(code,"66")){//泰国
					if(Stringutils.isTMobileNO(et_phone.getText().toString().trim())){
						register();
					}else {
						ToastUtils.show(this, getString(R.string.login_input_rightphone));
					}
				}else{
					register();
				}

				break;
		}
	}

	/**
	 * Shows a toast for the first missing item only: country, then phone, then verification code.
	 * It returns true only when all three are present.
	 */
	private boolean checkCanRegister() {
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code)) {
			ToastUtils.show(this, getString(R.string.login_choosetype));
		} else {
			if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
				ToastUtils.show(this, getString(R.string.login_phone_hint));
			} else if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
				ToastUtils.show(this, getString(R.string.login_yzm_hint));
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same as checkCanRegister but without the verification-code check, because the code has not
	 * been sent yet at this step.
	 */
	private boolean checkMobile() {
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code)) {
			ToastUtils.show(this, getString(R.string.login_choosetype));
		} else {
			if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
				ToastUtils.show(this, getString(R.string.login_phone_hint));
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 100 with data updates the selection. A cancelled pick
		// keeps the previous country.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					if (data != null) {
						name = data.getStringExtra("name");
						code = data.getStringExtra("code");
						// For example name "Thailand" with code "66" shows as "Thailand  +66".
						tv_choose.setText(name + "  +" + code);
					}
					break;
			}
		}
	}

	//获取验证码
	private void getYzm() {
		OkHttpUtils
				.get()
				.id(0)
				.url(MyApplication.getServerIP()+API.YZM+"&token="+ TelephonyManagerutils.getTelId(this)+"&phone="+et_phone.getText().toString().trim()+"&areaCode="+code+"&type=1")
				.tag(this)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
						// Disabling the button here blocks repeat requests while one is running.
						// Every path except success turns it back on.
						tv_send.setClickable(false);
					}
					@Override
					public void onAfter(int id) {
						super.onAfter(id);
					}
					@Override
					public void onError(Call call, Exception e, int id) {
						tv_send.setClickable(true);
					}
					@Override
					public void onResponse(String response, int id) {
						Log.e("zzl",response+"哈哈");
						YZMBean yzmBean = ParseJsonUtils.getYZMBean(response);
						if (yzmBean == null || yzmBean.getStatus() == null) {
							tv_send.setClickable(true);
							ToastUtils.show(FirstLoginActivity.this, "没有获取到数据");
							return;
						}
						if (TextUtils.equals(yzmBean.getStatus().getRespCode(), "10000")) {
							Log.e("====", yzmBean.toString());
							//倒计时
							mCountDownTimerUtils = new CountDownTimerUtils(getApplicationContext(), tv_send, 60000L, 1000L);
							mCountDownTimerUtils.start();
						}else if(TextUtils.equals(yzmBean.getStatus().getRespCode(), "20017")) {
							ToastUtils.show(FirstLoginActivity.this, "获取验证码太频繁，请1分钟后再请求!");
							tv_send.setClickable(true);
						}else if(TextUtils.equals(yzmBean.getStatus().getRespCode(), "20018")) {
							ToastUtils.show(FirstLoginActivity.this, "获取验证码十分钟只能发送三次");
							tv_send.setClickable(true);
						}else {
							ToastUtils.show(FirstLoginActivity.this, (yzmBean.getStatus().getRespMsg()!=null)?yzmBean.getStatus().getRespMsg():"未知错误");
							tv_send.setClickable(true);
						}
					}
				});
	}


	//注册
	private void register() {
		// Form fields sent to the server: country takes the chosen name, and areaCode takes the
		// dialling code.
		Map<String, String> params = new HashMap<>();
		params.put("token",TelephonyManagerutils.getTelId(this));
		params.put("country",name);
		params.put("areaCode",code);
		params.put("phone",et_phone.getText().toString().trim());
		params.put("verificationCode",et_num.getText().toString().trim());
		OkHttpUtils
				.post()
				.url(MyApplication.getServerIP()+API.REGISTER)
				.params(params)
				.id(1)
				.tag(this)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
						// The button stays disabled with progress text until a reply or an error
						// arrives.
						tv_login.setEnabled(false);
						tv_login.setText(getString(R.string.login_zcz));
					}

					@Override
					public void onAfter(int id) {
						super.onAfter(id);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						tv_login.setEnabled(true);
						tv_login.setText(getString(R.string.login_zcz_wrong));
					}

					@Override
					public void onResponse(String response, int id) {
						// Turned back on first, so every response path leaves the button usable.
						tv_login.setEnabled(true);
						RegisterBean registerBean = ParseJsonUtils.getRegisterBean(response);
						if (registerBean == null || registerBean.getStatus() == null) {
							tv_login.setText(getString(R.string.login_zcz_wrong));
							ToastUtils.show(FirstLoginActivity.this, "没有获取到数据");
							return;
						}
						if (TextUtils.equals(registerBean.getStatus().getRespCode(), "10000")) {  //注册成功
							tv_login.setText(getString(R.string.login_zcz_right));
							//保存数据
							SharedPreferencedUtils.setUserName(sharedPreferences,et_phone.getText().toString().trim());
							SharedPreferencedUtils.setPhoneAddress(sharedPreferences,name);
							SharedPreferencedUtils.setPhoneAddressCode(sharedPreferences,code);

							if(registerBean.getBody()!=null&&registerBean.getBody().getUid()!=null){
								SharedPreferencedUtils.setUID(sharedPreferences,registerBean.getBody().getUid());
								// The uid is passed to SetPwdActivity and this screen closes.
								// Without a uid the user stays here.
								jumpACWithArgs(SetPwdActivity.class,registerBean.getBody().getUid());
								finishSelf();
							}else {
								ToastUtils.show(FirstLoginActivity.this, "用户无UID");
							}
						} else if (TextUtils.equals(registerBean.getStatus().getRespCode(), "10047")) {
							tv_login.setText("验证码错误");
						} else if (TextUtils.equals(registerBean.getStatus().getRespCode(), "10117")) {
							tv_login.setText("该手机号已注册");
						} else {
							tv_login.setText((registerBean.getStatus().getRespMsg() != null) ? registerBean.getStatus().getRespMsg() : "未知错误");
						}
					}
				});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("FirstLoginActivity", "onStop");
		// Calls the timer's onFinish directly and drops the reference, so a later destroy skips
		// this step.
		if (mCountDownTimerUtils != null) {
			mCountDownTimerUtils.onFinish();
			Log.e("FirstLoginActivity", "onFinish");
			mCountDownTimerUtils = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}
}
