/*
 * Edits the user's ID card number and saves it on the server before other screens are told.
 * onRightActionClick checks the 18-character value and posts it as a property-name/value pair to
 * Url. The changeUserInfo handler parses the reply into a UserVo, stores it with a cookie in
 * AppContext, broadcasts the value to "com.valravik.personalFragment" with method code 4, and
 * closes the screen. The content field carries the submitted text from the click to the response
 * handler.
 */
package com.valravik.zbzwlapp.activity.usercenter.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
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

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class IDcardInputActivity extends AbstractTitleActivity{
	private EditText edt_IDcard;
	private String content = "";
	/**
	 * Public and static because NickNameInputActivity posts its change to this same endpoint.
	 */
	public static String Url = "userManage/modifyInfoByPerson.action";
	private UserVo uv;
	private final JsonResponseHandlerBase changeUserInfo = new JsonResponseHandlerBase(true,this) {
		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			if(statusCode == 200){
				try{
					Json<UserVo> json = new Json<UserVo>();
					// GsonUtils parses the response into Json<UserVo>. A null result or a false
					// success flag falls through to the failure toast.
					json = GsonUtils.JsonStringToBean(statusCode, headers, response,json, new TypeToken<Json<UserVo>>(){});
					if(json != null && json.isSuccess()){
						TLog.e("info", "用户信息修改成功"+response.toString());
						uv = json.getObj();
						LoginHelper lh = new LoginHelper(IDcardInputActivity.this);
						// The returned UserVo gets the cookie string from LoginHelper.writeCookie
						// before AppContext stores it, so the stored user carries that cookie.
						String cookie = lh.writeCookie();
						uv.setCookie(cookie);
						AppContext.getInstance().saveUserInfo(uv);
						
						Intent intent = new Intent("com.valravik.personalFragment");
						intent.putExtra("method", 4);
						// Sends content, the text captured when the save button was pressed, not a
						// value taken from the server reply.
						intent.putExtra("data", content);
						sendBroadcast(intent);
						finish();
						ToastManager.showToast(IDcardInputActivity.this, "保存成功！");
					}else{
						// If the reply has no "msg", getString throws a JSONException. That
						// exception is only printed, so no toast appears.
						ToastManager.showToast(IDcardInputActivity.this, "保存失败："+response.getString("msg"));
					}
				}catch(JSONException e){

					e.printStackTrace();
				}
			}
		}
		@Override
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// A failed request is only logged; no toast is shown and the screen stays open.
			TLog.e("info", "用户信息修改失败...");
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.input_idcard);
		setTitle("填写身份证号");
		setRightAction("保存");
		init() ;
	}
	private void init(){
		edt_IDcard = (EditText) findViewById(R.id.edt_IDcard);
		edt_IDcard.setText(this.getIntent().getStringExtra("IDcard"));
		edt_IDcard.setSelection(edt_IDcard.getText().length());
		final Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)edt_IDcard.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);                                            
				inputManager.showSoftInput(edt_IDcard,0);  
				timer.cancel();
			}
		}, 500);
	}
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		content = edt_IDcard.getText().toString();
		
		// Length is checked first, so a 15-character number gets the 18-digit message before any
		// format check runs.
		if(content.length() == 18){//根据位数来初步判断是否是身份证号
			// Passes in two cases. In the first, ValidCheck.isNumber accepts the first 17
			// characters and the 18th is x or X. In the second, isNumber accepts all 18
			// characters.
			if((ValidCheck.isNumber(content.substring(0, 17))//根据前17位是数字来判断该身份证号的合法性
					&& "x".equalsIgnoreCase(String.valueOf(content.charAt(17))))//根据第18位是否是X或者x来判断该身份证号的合法性
					||ValidCheck.isNumber(content)){
				RequestParams rp = new RequestParams();
				rp.put("data.modifyPropName", "idCard");
				rp.put("data.modifyPropValue", content);
				ApiHttpClient.post(Url, rp, changeUserInfo);
				
			}else{
				ToastManager.showToast(this, "请输入合法有效的身份证号！");
			}
		}else{
			ToastManager.showToast(this, "身份证号码为18位！");
		}
	}
}
