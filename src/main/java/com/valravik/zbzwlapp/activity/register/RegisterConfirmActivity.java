/*
 * Runs the first registration step: the user enters a mobile number and the text from a captcha
 * image, and the server is asked to send an SMS code. Opening the screen stores a session cookie
 * and fetches the captcha image, and tapping the image fetches a new one. Leaving the mobile field
 * asks the server whether the number is already registered. Tapping next checks both inputs
 * locally and posts them; on success, nextHandler passes the number and captcha to
 * RegisterInfoActivity and closes this screen.
 */
package com.valravik.zbzwlapp.activity.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.BinaryHttpResponseHandler;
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
import com.valravik.zbzwlapp.utils.ToastUtil;
import com.valravik.zbzwlapp.utils.ValidCheck;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 用户注册-校验手机号码和验证码
 */
public class RegisterConfirmActivity extends AbstractTitleActivity implements View.OnClickListener {
	/**
	 * Log tag used only by the click logs in onClick.
	 */
	private static String TAG = "info";

	private EditText et_register_mobile;
	private EditText et_register_captcha;
	private ImageView iv_register_captcha;
	private Button btn_register_next;

	/**
	 * 验证码图片的处理
	 */
	private final BinaryHttpResponseHandler captchaHandler = new BinaryHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
			LoginHelper.writeCookie();
			TLog.log("注册", "验证码图片失败");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Both outcomes call LoginHelper.writeCookie before anything else, so the cookie step
			// runs even when the image request fails.
			LoginHelper.writeCookie();
			InputStream is = new ByteArrayInputStream(responseBody);
			// BitmapFactory.decodeStream returns null when the bytes are not a decodable image,
			// and the ImageView then shows no picture.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			iv_register_captcha.setImageBitmap(bitmap);
			TLog.log("注册", "验证码图片成功");
			TLog.log("验证码图片", "成功，当前cookie：" + ApiHttpClient.getCookie(AppContext.getInstance()));
		}
	};

	/**
	 * 手机号码输入框焦点变化时，进行手机号码是否已经存在系统的判断
	 */
	private final JsonResponseHandlerBase existHandler = new JsonResponseHandlerBase(false, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			TLog.log("注册", "校验手机号码是否存在成功");
			Json<String> json = new Json<String>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
					new TypeToken<Json<String>>() {
					});
			// A positive result stays silent, only a response whose success flag is false shows
			// its message, and a null parse result is ignored.
			if (json != null && !json.isSuccess()) {
				ToastUtil.toast(getApplicationContext(), json.getMsg());
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			TLog.log("校验手机号码是否存在失败", "statusCode：" + statusCode);
		}
	};

	/**
	 * 发起短信接口
	 */
	private final JsonResponseHandlerBase nextHandler = new JsonResponseHandlerBase(false, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			TLog.log("注册", "获取验证码成功");
			Json<UserVo> json = new Json<UserVo>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
					new TypeToken<Json<UserVo>>() {
					});
			if (json != null && json.isSuccess()) {
				TLog.log("注册", "注册短信验证码发送成功，进行跳转");
				// 进行跳转
				Intent intent = new Intent(RegisterConfirmActivity.this, RegisterInfoActivity.class);
				Bundle bundle = new Bundle();
				// The values are read from the inputs when the response arrives, so edits made
				// while the request was in flight are what get passed on.
				String mobileNum = et_register_mobile.getText().toString();
				// A local lookup of the same view id shadows the field; both refer to the captcha
				// input.
				EditText et_register_captcha = (EditText) findViewById(R.id.et_register_captcha);
				String captcha = et_register_captcha.getText().toString();
				// "mobileNum" and "captcha" are the extras keys the next screen receives.
				bundle.putString("mobileNum", mobileNum);
				bundle.putString("captcha", captcha);
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing removes this screen, so pressing back from the info screen does not
				// return here.
				finish();
			} else if (json != null) {
				// A parsed response without success shows the server message; an unparsable one
				// falls to the generic system error toast.
				ToastManager.showToast(getApplicationContext(), json.getMsg(), 2 * 1000);
			} else { // 系统错误
				ToastManager.showToast(getApplicationContext(), "系统错误", 2 * 1000);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Transport failures are only logged, so the user gets no toast and can tap next
			// again.
			TLog.log("用户登陆调用失败", "statusCode：" + statusCode);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_confirm);
		setTitle("用户注册");
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		btn_register_next = (Button) findViewById(R.id.btn_reg_next);
		btn_register_next.setOnClickListener(this);
		et_register_captcha = (EditText) findViewById(R.id.et_register_captcha);
		iv_register_captcha = (ImageView) findViewById(R.id.iv_register_captcha);
		iv_register_captcha.setOnClickListener(this);

		View clean_phone = findViewById(R.id.ll_clean_phone);
		clean_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These clear listeners use et_register_mobile, which is assigned further down;
				// they only read it when clicked, after initView has finished.
				et_register_mobile.setText("");
			}
		});
		View iv_clean_phone = findViewById(R.id.iv_clean_phone);
		iv_clean_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_register_mobile.setText("");
			}
		});
		View clean_captcha = findViewById(R.id.ll_clean_captcha);
		clean_captcha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_register_captcha.setText("");
			}
		});
		View iv_clean_captcha = findViewById(R.id.iv_clean_captcha);
		iv_clean_captcha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_register_captcha.setText("");
			}
		});

		// The captcha image is requested once when the screen opens, with the cookie set just
		// above.
		RequestParams params = new RequestParams();
		params.put("aa", "aa");

		// 加载图片的JSESSIONID
		String cookie = "JSESSIONID=YOUR_SESSION_ID;";
		// The cookie is stored as an app property, then read back through ApiHttpClient.getCookie
		// and given to ApiHttpClient.setCookie before the post, so the image request carries it.
		AppContext.getInstance().setProperty("cookie", cookie);
		ApiHttpClient.setCookie(ApiHttpClient.getCookie(AppContext.getInstance()));
		ApiHttpClient.post(getString(R.string.url_valid_num), params, captchaHandler);

		et_register_mobile = (EditText) findViewById(R.id.et_reg_mobile);
		et_register_mobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves the editor action to its default handling after focus
				// moves to the captcha field.
				et_register_captcha.requestFocus();
				return false;
			}
		});
		et_register_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// hasFocus is not checked, so a non-empty number is validated, and if valid sent
				// to the existence check, both when the field gains focus and when it loses it.
				String mobile = et_register_mobile.getText().toString();
				if (mobile == null || "".equals(mobile)) {
					return;
				} else {
					if (ValidCheck.isMobileNO(mobile)) {
						RequestParams params = new RequestParams();
						params.put("data.mobileNum", mobile);
						ApiHttpClient.post(getString(R.string.url_reg_mobile_exist), params, existHandler);
					} else {
						ToastManager.showToast(getApplicationContext(), "手机号码格式错误", 2 * 1000);
					}
				}
			}
		});
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_register_captcha:
			TLog.e(TAG, "点击验证码");
			// A refresh posts with no parameters and does not reset the cookie, so it reuses the
			// session set when the screen opened.
			ApiHttpClient.post(getString(R.string.url_valid_num), null, captchaHandler);
			break;
		case R.id.btn_reg_next:
			TLog.e(TAG, "点击下一步");
			doNext();
			break;
		default:
			break;
		}
	}

	/**
	 * 下一步操作
	 */
	private void doNext() {
		// Checks run in order: mobile empty, mobile format, captcha empty, captcha format. The
		// first failure toasts and returns, so with both fields empty only the mobile prompt
		// appears.
		String mobile = et_register_mobile.getText().toString();
		String valid = et_register_captcha.getText().toString();
		if (mobile == null || "".equals(mobile)) {
			ToastManager.showToast(getApplicationContext(), "请输入手机号码", 2 * 1000);
			return;
		} else {
			if (!ValidCheck.isMobileNO(mobile)) {
				ToastManager.showToast(getApplicationContext(), "手机号码格式有误", 2 * 1000);
				return;
			}
		}
		if (valid == null || "".equals(valid)) {
			ToastManager.showToast(getApplicationContext(), "请输入验证码", 2 * 1000);
			return;
		} else {
			if (!ValidCheck.isCaptchaForSys(valid)) {
				ToastManager.showToast(getApplicationContext(), "验证码格式有误", 2 * 1000);
				return;
			}
		}

		// Reached only when all four checks pass; nextHandler handles the reply.
		RequestParams params = new RequestParams();
		params.put("data.mobileNum", mobile);
		params.put("data.captcha", valid);
		ApiHttpClient.post(getString(R.string.url_reg_security), params, nextHandler);
	}
}
