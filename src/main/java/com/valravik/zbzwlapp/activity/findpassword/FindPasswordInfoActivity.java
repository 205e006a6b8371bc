/*
 * Runs the second step of password recovery, resetting the password. Phone and captcha come from
 * the Bundle and go into params, one request object shared by the reset and resend calls. A
 * 60-second countdown starts on the SMS button. Submit checks the SMS code and both password
 * fields, adds them to params and posts the reset; on success the parsed user and the cookie go to
 * LoginHelper.doLoginSucceed. When the countdown ends, the button turns into a resend button, and
 * a successful resend locks it again through isSend and restarts the same timer.
 */
package com.valravik.zbzwlapp.activity.findpassword;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.LoginHelper;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class FindPasswordInfoActivity extends AbstractTitleActivity implements
		View.OnClickListener {

	private EditText iv_find_password_again;
	private EditText iv_find_password;
	private View iv_clean_passwd1;
	private Button btn_find_submit;
	private View iv_clean_passwd2;
	private EditText et_find_captcha;

	/**
	 * The one timer instance is reused for every resend and is cancelled in onDestroy, so its
	 * callbacks stop touching the button once the screen is gone.
	 */
	private MyCount mc;// 获得短信验证码倒计时
	private Button btn_find_captcha;

	/**
	 * Holds mobileNum and captcha from the start. Submit adds newPassword and captchaSms to this
	 * same object, so a resend made after a submit also carries those keys.
	 */
	private RequestParams params = new RequestParams();
	/**
	 * True only between the end of a countdown and a successful resend; it decides whether a
	 * resend tap does anything.
	 */
	private boolean isSend = false;
	private LoginHelper mLoginHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_info);

		setTitle("找回密码");
		mLoginHelper = new LoginHelper(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	private void initView() {

		// Needs the extras that FindPasswordConfirmActivity puts in; without them getExtras
		// returns null and the next line throws.
		Bundle bundle = this.getIntent().getExtras();

		params.put("data.mobileNum", bundle.getString("mobileNum"));
		params.put("data.captcha", bundle.getString("captcha"));
		
		et_find_captcha = (EditText) findViewById(R.id.et_find_captcha);
		iv_find_password_again = (EditText) findViewById(R.id.iv_find_password_again);
		iv_find_password = (EditText) findViewById(R.id.iv_find_password);
		btn_find_submit = (Button) findViewById(R.id.btn_find_submit);
		btn_find_submit.setOnClickListener(this);

		// This is found by the id iv_clean_phone, and tapping it clears the first password field.
		iv_clean_passwd1 = findViewById(R.id.iv_clean_phone);
		iv_clean_passwd1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iv_find_password.setText("");
			}
		});
		iv_clean_passwd2 = findViewById(R.id.iv_clean_passwd2);
		iv_clean_passwd2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iv_find_password_again.setText("");
			}
		});
		btn_find_captcha = (Button) findViewById(R.id.btn_find_captcha);
		// Starting here means the button counts down as soon as the screen opens, and resend is
		// unavailable until onFinish.
		mc = new MyCount(60000, 1000);
		mc.start();

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_find_submit:
			// 发送请求
			String captchaSms = et_find_captcha.getText().toString();
			String password = iv_find_password.getText().toString();
			String password2 = iv_find_password_again.getText().toString();
			if (captchaSms != null && !"".equals(captchaSms)) {
				if (!ValidCheck.isCaptchaForSms(captchaSms)) {
					ToastManager.showToast(getApplicationContext(), "短信验证码格式有误",
							2000);
				} else {
					if (password != null && !"".equals(password)) {
						if (!ValidCheck.isPassword(password)) {
							ToastManager.showToast(getApplicationContext(),
									"登录密码格式有误", 2000);
						} else {
							if (!password.equals(password2)) {
								ToastManager.showToast(getApplicationContext(),
										"二次密码不一致", 2000);
							} else {

								TLog.e("info",
										"00000000000000000找回密码 检查是否是字母数字组合");
								if (ValidCheck.isLetterAndNumber(password)) {

									TLog.e("info",
											"11111111111111111111 找回密码 检查是否是字母数字组合");
									params.put("data.newPassword", password);
									params.put("data.captchaSms", captchaSms);
									ApiHttpClient.post("userFront/resetPassWord.action", params, updateHandler);
								} else {
									ToastManager.showToast(getApplicationContext(),
											"密码必须是数字字母组合", 2000);
								}
							}
						}
					} else {
						ToastManager
								.showToast(getApplicationContext(), "请输入登录密码",
										2000);
					}
				}
			} else {
				ToastManager.showToast(getApplicationContext(), "请输入短信验证码",
						2000);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 更新
	 */
	private final JsonResponseHandlerBase updateHandler = new JsonResponseHandlerBase(
			false,this) {
		// The value returned by writeCookie is passed on with the parsed user to doLoginSucceed
		// after the success toast. A false flag shows the server's message, and a null parse shows
		// nothing.
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject responseString) {

			TLog.log("找回密码", "找回密码成功" + responseString.toString());
			String cookie = LoginHelper.writeCookie();
			Json<UserVo> jsonUser = new Json<UserVo>();
			jsonUser = GsonUtils.JsonStringToBean(statusCode, headers,
					responseString, jsonUser, new TypeToken<Json<UserVo>>() {});
			if (jsonUser != null && jsonUser.isSuccess()) {
				TLog.e("info", "找回密码成功，当前cookie："
						+ ApiHttpClient.getCookie(AppContext.getInstance()));
				TLog.e("info", "找回密码成功，进行跳转");
				ToastManager.showToast(getApplicationContext(), "重置密码成功，您可以使用新密码重新登录", 1500);
				mLoginHelper.doLoginSucceed(jsonUser, cookie,FindPasswordInfoActivity.this);
			} else if(jsonUser != null){
				ToastManager.showToast(getApplicationContext(), jsonUser.getMsg(), 2000);
			}
		}

		// Unlike the other handlers here, an HTTP failure shows a retry toast as well as logging.
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
			TLog.log("找回密码调用失败", "statusCode：" + statusCode);
			ToastManager.showToast(getApplicationContext(), "重置密码失败，请稍后重试", 2000);
		}
	};

	/**
	 * An inner, non-static class, so its callbacks work directly on the activity's
	 * btn_find_captcha, isSend and params.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 45500 ms left shows 45.
			long second = millisUntilFinished / 1000;
			btn_find_captcha.setText(second + "");
		}

		@Override
		public void onFinish() {
			// A fresh click listener is set on each finish, replacing the previous one; its taps
			// resend with the shared params only while isSend is true.
			isSend = true;
			btn_find_captcha.setText("点击获取");
			btn_find_captcha.setBackgroundColor(getResources().getColor(
					R.color.orders_theme_color));
			btn_find_captcha.setTextColor(getResources().getColor(
					R.color.white));
			btn_find_captcha.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (isSend) {
						ApiHttpClient.post("register/doSecurityCodeForFind.action",
								params, reSendHandler);
					}
				}
			});
		}
	}

	/**
	 * 获取验证码
	 */
	private final JsonResponseHandlerBase reSendHandler = new JsonResponseHandlerBase(
			false,this) {
		// On success, isSend goes back to false so taps are ignored during the new countdown, the
		// button is greyed, and the existing timer is restarted. The null check only matters if mc
		// was never created. A false flag or a null parse shows a message and leaves isSend
		// unchanged.
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject responseString) {
			TLog.log("找回密码", "获取验证码成功");
			Json<UserVo> json = new Json<UserVo>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, responseString,
					json, new TypeToken<Json<UserVo>>() {});
			if (json!= null && json.isSuccess()) {
				TLog.log("找回密码", "找回密码短信验证码发送成功");
				isSend = false;
				btn_find_captcha.setBackgroundColor(getResources().getColor(
						R.color.usercenter_gray));
				btn_find_captcha.setTextColor(getResources().getColor(
						R.color.text_color_black));
				if (mc == null) {
					mc = new MyCount(60000, 1000);
				}
				mc.start();
				ToastManager.showToast(getApplicationContext(), "短信已重新发送，请注意查收！", 2000);
			} else if (json != null){
				ToastManager.showToast(getApplicationContext(), json.getMsg(), 2000);
			}else{
				ToastManager.showToast(getApplicationContext(), "系统错误", 2000);
			}
		}

		// Only logged; isSend stays true, so the user can tap resend again.
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
			TLog.log("获取验证码失败", "statusCode：" + statusCode);
		}
	};
}
