/*
 * Second step of registration: takes the mobile number and captcha from the launching intent,
 * collects an SMS code, a password, a cargo or truck role and agreement to the user terms, then
 * posts them. The password is encoded with a key value ("exponent") fetched from the server. It is
 * fetched once on create, again when a submit finds it missing, and again when the server rejects
 * it, and in the last two cases registration is retried. One shared params object carries the data
 * for both the register and the SMS resend requests. A 60-second countdown locks the resend
 * button, and each successful resend restarts it.
 */
package com.valravik.zbzwlapp.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.model.base.ZbzStaticCode;
import com.valravik.pagemodel.Json;
import com.valravik.vo.rsa.RsaPublicKey;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.activity.usercenter.systemset.Statement;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.util.CyptoUtils;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.LoginHelper;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfoActivity extends AbstractTitleActivity implements
		View.OnClickListener {

	private LoginHelper mLoginHelper;
	/**
	 * Shared by the register and resend posts. It starts with mobileNum and captcha from the
	 * intent, and entries that doRegister puts stay in it, so a later resend posts them too.
	 */
	private RequestParams params = new RequestParams();
	private EditText et_reg_captcha;
	private EditText et_reg_password;
	private Button btn_reg_submit;
	private Button btn_reg_captcha;
	private ImageView iv_reg_agree;
	private TextView tv_reg_agree;
	private TextView tv_reg_state;
	private CheckBox cb_reg_type_cargo;
	private CheckBox cb_reg_type_truck;
	/**
	 * The resend countdown, started in initView and restarted after each successful resend.
	 */
	private MyCount mc;
	/**
	 * Toggled by the iv_reg_agree image and checked by doRegister before anything is posted.
	 */
	private boolean isAgree = true;// 默认是同意用户协议
	/**
	 * Becomes true in onFinish and false after a successful resend. The resend click handler stays
	 * attached, so this flag alone makes taps during a running countdown do nothing.
	 */
	private boolean isSend = false;// 倒计时结束前不能重新获取验证码
	private String initLoginUrl = "register/initLogin.action";
	/**
	 * 加密公钥
	 */
	private String exponent = null;

	private View iv_login_clean_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_info);
		mLoginHelper = new LoginHelper(this);
		setTitle("用户注册");
		initView();
		/**
		 * 获取公钥
		 */
		getExponent(false);
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so the timer no longer updates btn_reg_captcha once the activity is
		// destroyed.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 提示用户选择货车类型的弹框
	 */
	private void alertTruck() {
		MMDialogBuild builder = new MMDialogBuild(this);

		View infoView = LayoutInflater.from(this).inflate(
				R.layout.view_register_truck, null);
		// Tapping anywhere on the dialog's content starts a phone call.
		infoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打电话
				try {
					Intent intent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:4000000000"));
					startActivity(intent);
				} catch (Exception e) {
					ToastManager.showToast(RegisterInfoActivity.this,
							"请开启拨打电话权限");
				}
			}
		});
		builder.setCustomView(infoView);
		builder.setPositiveButton("知道了",
				new MMDialogBuild.onMMDialogClickListener() {
					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	private void initView() {
		isAgree = true;
		// 获取intent中的参数
		Bundle bundle = getIntent().getExtras();
		params.put("data.mobileNum", bundle.getString("mobileNum"));
		params.put("data.captcha", bundle.getString("captcha"));

		iv_reg_agree = (ImageView) findViewById(R.id.iv_reg_agree);
		iv_reg_agree.setOnClickListener(this);
		tv_reg_agree = (TextView) findViewById(R.id.tv_reg_agree);
		tv_reg_agree.setOnClickListener(this);
		tv_reg_state = (TextView) findViewById(R.id.tv_reg_state);
		tv_reg_state.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_reg_state.getPaint().setAntiAlias(true);// 抗锯齿
		tv_reg_state.setOnClickListener(this);
		cb_reg_type_cargo = (CheckBox) findViewById(R.id.cb_reg_type_cargo);
		cb_reg_type_cargo.setOnClickListener(this);
		cb_reg_type_truck = (CheckBox) findViewById(R.id.cb_reg_type_truck);
		// This listener replaces the activity as the truck box's listener. A tap undoes the tick
		// and shows the call dialog, so truck can only become checked by unticking cargo.
		cb_reg_type_truck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cb_reg_type_truck.setChecked(false);
				alertTruck();
			}
		});
		View view_choose_truck = findViewById(R.id.view_choose_truck);
		view_choose_truck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertTruck();
			}
		});

		et_reg_captcha = (EditText) findViewById(R.id.et_reg_captcha);
		et_reg_captcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The done key on the code field moves focus to the password field; returning
				// false keeps the default editor handling.
				et_reg_password.requestFocus();
				return false;
			}
		});
		et_reg_password = (EditText) findViewById(R.id.et_reg_password);
		et_reg_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The done key on the password field submits the form.
				btn_reg_submit.performClick();
				return false;
			}
		});
		btn_reg_submit = (Button) findViewById(R.id.btn_reg_submit);
		btn_reg_submit.setOnClickListener(this);
		btn_reg_captcha = (Button) findViewById(R.id.btn_reg_captcha);
		// 重新发送短信
		mc = new MyCount(60 * 1000, 1000);
		mc.start();

		iv_login_clean_pwd = findViewById(R.id.ll_clean_phone);
		// This control and the one below both clear the password field.
		iv_login_clean_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_reg_password.setText("");
			}
		});

		View iv_clean_phone = findViewById(R.id.iv_clean_phone);
		iv_clean_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_reg_password.setText("");
			}
		});

	}

	// 事件
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_reg_state || v.getId() == R.id.tv_reg_agree) {
			Intent intent = new Intent(this, Statement.class);
			startActivity(intent);
		} else if (v.getId() == R.id.iv_reg_agree) {
			// Flips the flag and swaps the radio image to match.
			if (isAgree) {
				isAgree = false;
				iv_reg_agree
						.setImageResource(R.drawable.radio_button_unchecked);
			} else {
				isAgree = true;
				iv_reg_agree.setImageResource(R.drawable.radio_button_checked);
			}
		} else if (v.getId() == R.id.cb_reg_type_cargo) {
			// Keeps the two role boxes exclusive: after a cargo tap exactly one of the two is
			// checked. For example, unticking cargo ticks truck.
			if (cb_reg_type_cargo.isChecked()) {
				cb_reg_type_truck.setChecked(false);
			} else {
				cb_reg_type_truck.setChecked(true);
			}
		} else if (v.getId() == R.id.cb_reg_type_truck) {
			if (cb_reg_type_truck.isChecked()) {
				cb_reg_type_cargo.setChecked(false);
			} else {
				cb_reg_type_cargo.setChecked(true);
			}
		} else if (v.getId() == R.id.btn_reg_submit) {
			doRegister();
		}
	}

	/**
	 * 获取加密公钥
	 */
	private void getExponent(final boolean registerFlag) {
		// On a successful reply with a non-null key, stores exponent and, if registerFlag is set,
		// calls doRegister again, which now posts. On failure or an empty key, exponent stays null
		// and the next submit asks again.
		ApiHttpClient.post(initLoginUrl, new JsonResponseHandlerBase(true, this) {
			@Override
			public void doSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Json<RsaPublicKey> json = new Json<RsaPublicKey>();
				json = GsonUtils.JsonStringToBean(statusCode, headers,
						response, json, new TypeToken<Json<RsaPublicKey>>() {
						});
				if (null != json && json.isSuccess()) {
					RsaPublicKey rsaPublicKey = json.getObj();
					if (rsaPublicKey != null) {
						exponent = rsaPublicKey.getExponent();
						if (registerFlag) {
							// 需要直接注册
							doRegister();
						}
					}
				}
			}

		});
	}

	private void doRegister() {
		// Checks run in a fixed order (code, then password, then agreement), and each failure
		// shows a toast and returns before any request.
		String captchaSms = et_reg_captcha.getText().toString();
		String password = et_reg_password.getText().toString();
		// 判断验证码是否为空的，格式对不对
		if (null == captchaSms || "".equals(captchaSms)) {
			ToastManager.showToast(this.getApplicationContext(), "请输入短信验证码", 2000);
			return;
		} else if (!ValidCheck.isCaptchaForSms(captchaSms)) {
			ToastManager.showToast(this.getApplicationContext(), "短信验证码格式有误",
					2000);
			return;
		}
		// 判断密码是否为空的,格式是否正确
		if (null == password || "".equals(password)) {
			ToastManager.showToast(this.getApplicationContext(), "请输入登陆密码", 2000);
			return;
		} else if (!ValidCheck.isPassword(password)) {
			ToastManager.showToast(this.getApplicationContext(), "登陆密码格式有误",
					2000);
			return;
		} else if (!ValidCheck.isLetterAndNumber(password)) {
			ToastManager.showToast(this.getApplicationContext(), "密码必须是数字字母组合",
					2000);
			return;
		}
		// 判断用户协议是否为同意状态
		if (!isAgree) {
			ToastManager.showToast(this.getApplicationContext(),
					"请先查看《示例用户协议》", 2000);
			return;
		}
		// 判断用户身份是否选择
		if (cb_reg_type_cargo.isChecked()) {
			params.put("data.registerTypeCode", "02");// 货主
		} else if (cb_reg_type_truck.isChecked()) {
			params.put("data.registerTypeCode", "01");// 车主
		}
		// 提交注册信息
		if (exponent != null) {
			params.put("data.password", CyptoUtils.encode(exponent, password));// 密码加密
			params.put("data.captchaSms", captchaSms);// 短信验证码
			ApiHttpClient.post(
					this.getResources().getString(R.string.url_reg_add),
					params, registerHandler);
		} else {
			getExponent(true);
		}
	}

	// 重新发送短信处理
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Integer division drops the remainder, so 45 300 ms left shows "45".
			long second = millisUntilFinished / 1000;
			btn_reg_captcha.setText(second + "");

		}

		@Override
		public void onFinish() {

			// Once the countdown ends, the button is recoloured and made clickable for resending,
			// using the shared params.
			isSend = true;
			btn_reg_captcha.setText("点击获取");
			btn_reg_captcha.setBackgroundColor(getResources().getColor(
					R.color.orders_theme_color));
			btn_reg_captcha.setTextColor(getResources().getColor(R.color.white));
			btn_reg_captcha.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isSend) {
						// 发送验证码
						ApiHttpClient
								.post(getResources().getString(
										R.string.url_reg_security), params,
										reSendHandler);
					}
				}
			});
		}
	}

	/**
	 * Reads the reply twice: Gson into Json<UserVo> for the user data, and a raw JSONObject for
	 * the success flag and message.
	 */
	private final JsonResponseHandlerBase registerHandler = new JsonResponseHandlerBase(
			false, this) {
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				org.json.JSONObject response) {
			TLog.e(response.toString());
			TLog.log("用户注册", "注册成功" + response.toString());
			Json<UserVo> jsonUser = new Json<UserVo>();
			jsonUser = GsonUtils.JsonStringToBean(statusCode, headers,
					response, jsonUser, new TypeToken<Json<UserVo>>() {
					});
			try {
				JSONObject obj = new JSONObject(response.toString());
				boolean success = obj.getBoolean("success");
				if (success) {
					// The cookie is written as soon as the raw flag is true, before the typed
					// result is checked. If the typed result is also successful, control passes to
					// LoginHelper with that cookie.
					String cookie = LoginHelper.writeCookie();
					if (null != jsonUser && jsonUser.isSuccess()) {
						TLog.log("注册", "注册成功");
						TLog.log("注册", "注册成功，进行跳转");
						mLoginHelper.doLoginSucceed(jsonUser, cookie,
								RegisterInfoActivity.this);
					} else if (null != jsonUser) {
						ToastManager.showToast(
								RegisterInfoActivity.this
										.getApplicationContext(),
								jsonUser.getMsg(), 2000);
					}
				} else {
					// 加密公钥失效时重新获取公钥并再次注册
					if (null != jsonUser
							&& ZbzStaticCode.des_key.equals(jsonUser.getCode())) {
						ToastManager
								.showToast(RegisterInfoActivity.this, "注册码失效,正在重新获取");
						// 获取公钥
						getExponent(true);
					} else {
						String msg = obj.getString("msg");
						ToastManager.showToast(RegisterInfoActivity.this, msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Transport failures are only logged; the user sees nothing.
			TLog.log("用户注册调用失败", "statusCode：" + statusCode);
		}
	};
	private final JsonResponseHandlerBase reSendHandler = new JsonResponseHandlerBase(
			false, this) {
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			TLog.log("注册", "获取验证码成功");
			Json<UserVo> json = new Json<UserVo>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, response,
					json, new TypeToken<Json<UserVo>>() {
					});
			if (null != json && json.isSuccess()) {
				TLog.log("注册", "注册短信验证码发送成功，进行跳转");
				// Locks the resend button again and greys it until the restarted countdown
				// finishes.
				isSend = false;
				btn_reg_captcha
						.setBackgroundColor(getResources().getColor(
								R.color.usercenter_gray));
				btn_reg_captcha.setTextColor(getResources().getColor(
						R.color.text_color_black));
				// mc is normally set by initView, so this branch only guards against null; start()
				// restarts the existing timer from 60 seconds.
				if (null == mc) {
					mc = new MyCount(60 * 1000, 1000);
				}
				mc.start();
				ToastManager.showToast(RegisterInfoActivity.this
						.getApplicationContext(), "短信已重新发送，请注意查收！", 2000);
			} else if (null != json) {
				ToastManager.showToast(RegisterInfoActivity.this
						.getApplicationContext(), json.getMsg(), 2000);
			} else {
				ToastManager.showToast(RegisterInfoActivity.this
						.getApplicationContext(), "系统错误", 2000);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			TLog.log("获取验证码失败", "statusCode：" + statusCode);
		}
	};

}
