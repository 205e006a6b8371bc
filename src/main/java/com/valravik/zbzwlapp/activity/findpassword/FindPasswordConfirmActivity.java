/*
 * Runs the first step of password recovery. It loads a captcha image from the server when the
 * screen opens and again whenever the image is tapped. It checks the phone number each time that
 * field changes focus. The next button checks the phone and captcha locally and then posts them to
 * the server. Answers arrive through three handler fields: captchaHandler fills the image view,
 * existHandler only shows a toast, and nextHandler passes the typed phone and captcha in a Bundle
 * to FindPasswordInfoActivity and closes this screen.
 */
package com.valravik.zbzwlapp.activity.findpassword;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
 * 找回密码
 */
public class FindPasswordConfirmActivity extends AbstractTitleActivity
		implements View.OnClickListener {

	/**
	 * Only doNext's log call uses this tag; every other log call passes a literal tag.
	 */
	private static String TAG = "info";
	private EditText iv_find_mobile_num;
	private View iv_clean_phone;
	private View iv_clean_captcha;
	private EditText et_find_captcha;
	private ImageView iv_find_captcha_img;
	private Button btn_find_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_confirm);

		setTitle("找回密码");
		initView();
	}

	private void initView() {
		et_find_captcha = (EditText) findViewById(R.id.et_find_captcha);
		btn_find_next = (Button) findViewById(R.id.btn_find_next);
		btn_find_next.setOnClickListener(this);

		iv_find_captcha_img = (ImageView) findViewById(R.id.iv_find_captcha_img);
		iv_find_captcha_img.setOnClickListener(this);

		iv_clean_captcha = findViewById(R.id.iv_clean_captcha);
		iv_clean_phone = findViewById(R.id.iv_clean_phone);

		// This listener reads iv_find_mobile_num, which is only assigned further down in initView;
		// it still works because the listener runs on a later click, after initView has returned.
		iv_clean_phone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iv_find_mobile_num.setText("");
			}
		});
		iv_clean_captcha.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_find_captcha.setText("");
			}
		});
		// The first captcha request goes out during onCreate with no parameters, so the image view
		// stays empty until captchaHandler.onSuccess runs.
		ApiHttpClient.post(getString(R.string.url_valid_num), null, captchaHandler);

		iv_find_mobile_num = (EditText) findViewById(R.id.iv_find_mobile_num);
		// hasFocus is never checked, so this runs both when the field gains focus and when it
		// loses it, and an empty field is skipped silently. For example, leaving the field with a
		// malformed number shows the format toast, while a well-formed number posts the existence
		// check to existHandler.
		iv_find_mobile_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				String phone = iv_find_mobile_num.getText().toString();
				if (phone != null && !"".equals(phone)) {
					if (!ValidCheck.isMobileNO(phone)) {
						ToastManager.showToast(getApplicationContext(),
								"手机号码格式错误", 2000);
					} else {
						//校验手机号码是否存在
						RequestParams params = new RequestParams();
						params.put("data.mobileNum", phone);
						ApiHttpClient.post(getString(R.string.url_reg_mobile_exist), params, existHandler);
					}
				}
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private final BinaryHttpResponseHandler captchaHandler = new BinaryHttpResponseHandler() {

		// A failed captcha load is only logged; the user sees no message. Concatenating a byte
		// array logs the array's identity, not its bytes.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
				Throwable error) {
			LoginHelper.writeCookie();
			TLog.log("找回密码", "验证码图片失败" + binaryData);
		}

		// LoginHelper.writeCookie is called first on both the success and the failure path.
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
			LoginHelper.writeCookie();
			InputStream is = new ByteArrayInputStream(binaryData);
			// decodeStream returns null when the bytes are not a decodable image, and
			// setImageBitmap(null) then leaves the view blank.
			Bitmap b = BitmapFactory.decodeStream(is);
			iv_find_captcha_img.setImageBitmap(b);
			TLog.log("找回密码", "验证码图片成功" + binaryData);
			TLog.log("找回密码验证码图片", "成功，当前cookie："
					+ ApiHttpClient.getCookie(AppContext.getInstance()));
		}
	};

	// 验证手机号码
	private final JsonResponseHandlerBase existHandler = new JsonResponseHandlerBase(
			false,this) {
		// Only the success flag of the parsed Json<String> is used. A true flag shows the
		// not-registered toast, while a false flag or a null parse shows nothing.
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject responseString) {
			TLog.log("找回密码", "校验手机号码是否存在成功");
			Json<String> json = new Json<String>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, responseString,
					json, new TypeToken<Json<String>>() {});
			if (json != null && json.isSuccess()) {
				ToastUtil.toast(getApplicationContext(), "该手机还没有注册");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
			TLog.log("校验手机号码是否存在失败", "statusCode：" + statusCode);
		}
	};

	/**
	 * Handles only the captcha image and the next button, the two views registered with this; the
	 * clear buttons have their own listeners.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_find_captcha_img:
			// 刷新验证码
			ApiHttpClient.post(getString(R.string.url_valid_num), null, captchaHandler);
			break;

		case R.id.btn_find_next:
			doNext();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void doNext() {
		// Checks run in this order: phone present, phone format, captcha present, captcha format.
		// The first failure shows its toast and stops, so only input that passes all four reaches
		// the server.
		TLog.e(TAG, "进入next");
		String phone = iv_find_mobile_num.getText().toString();
		// This local variable shadows the field of the same name but finds the same view.
		EditText et_find_captcha = (EditText) findViewById(R.id.et_find_captcha);
		String captcha = et_find_captcha.getText().toString();
		if (phone != null && !"".equals(phone)) {
			if (!ValidCheck.isMobileNO(phone)) {
				ToastManager
						.showToast(getApplicationContext(), "手机号码格式有误", 2000);
			} else {
				if (captcha != null && !"".equals(captcha)) {
					if (ValidCheck.isCaptchaForSys(captcha)) {
						// 填充参数，带入请求
						RequestParams params = new RequestParams();
						params.put("data.mobileNum", phone);
						params.put("data.captcha", captcha);
						TLog.e("info", " 开始调用 doSecurityCodeForFind");
						// The values sent are not stored anywhere, so nextHandler reads them again
						// from the text fields.
						ApiHttpClient.post("register/doSecurityCodeForFind.action", params, nextHandler);
					} else {
						ToastManager.showToast(getApplicationContext(),
								"验证码格式有误", 2000);
					}
				} else {
					ToastManager.showToast(getApplicationContext(), "请输入验证码",
							2000);
				}
			}
		} else {
			ToastManager.showToast(getApplicationContext(), "请输入手机号码", 2000);
		}

	}

	/**
	 * 获取验证码
	 */
	private final JsonResponseHandlerBase nextHandler = new JsonResponseHandlerBase(
			false,this) {
		// On success the Bundle gets the fields' current contents under mobileNum and captcha,
		// which the next screen reads back. finish() removes this screen, so Back does not return
		// to it. A false flag shows the server's message, and a null parse shows a generic error.
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject responseString) {
			TLog.e("info", "获取验证码成功");
			Json<UserVo> json = new Json<UserVo>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, responseString,
					json, new TypeToken<Json<UserVo>>() {});
			if (json != null && json.isSuccess()) {
				TLog.e("info", "找回密码短信验证码发送成功，进行跳转");
				Intent intent = new Intent(
						FindPasswordConfirmActivity.this,
						FindPasswordInfoActivity.class);
                Bundle bundle = new Bundle();
				String phone = iv_find_mobile_num.getText().toString();
				EditText et_find_captcha = (EditText)findViewById(R.id.et_find_captcha);
				String captcha = et_find_captcha.getText().toString();
                bundle.putString("mobileNum", phone);
                bundle.putString("captcha", captcha);
                intent.putExtras(bundle);
                startActivity(intent);
				finish();
				
			} else if (json != null){
				ToastManager.showToast(getApplicationContext(), json.getMsg(), 2000);
			}else{
				ToastManager.showToast(getApplicationContext(), "系统错误", 2000);
			}
			
		}

		// HTTP-level failures are only logged, and the user stays on this screen.
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
			TLog.e("info", "失败 statusCode：" + statusCode);
		}
	};

}
