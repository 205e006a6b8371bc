/*
 * Edits the user's nickname and saves it through the same profile endpoint as IDcardInputActivity,
 * under the property name "memberName". The checked text is kept in content and posted. After a
 * successful reply, the returned UserVo is stored in AppContext with a cookie from LoginHelper,
 * the nickname is broadcast to "com.valravik.personalFragment" with method code 2, and the screen
 * closes. Failed or unparseable replies leave the screen open.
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

public class NickNameInputActivity extends AbstractTitleActivity{
	private EditText edt_nickname;
	private String content = "";
	private UserVo uv;
	/**
	 * Follows the same flow as the handler in IDcardInputActivity; only the broadcast method code
	 * and the owning activity differ.
	 */
	private final JsonResponseHandlerBase changeUserInfo = new JsonResponseHandlerBase(true,this) {
		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			if(statusCode == 200){
				try{
					Json<UserVo> json = new Json<UserVo>();
					json = GsonUtils.JsonStringToBean(statusCode, headers, response,json, new TypeToken<Json<UserVo>>(){});
					// A null parse result or a false success flag leads to the failure toast
					// carrying the server's "msg".
					if(json != null && json.isSuccess()){
						TLog.e("info", "用户信息修改成功"+response.toString());
						uv = json.getObj();
						LoginHelper lh = new LoginHelper(NickNameInputActivity.this);
						String cookie = lh.writeCookie();
						// The cookie is attached before saving, so the UserVo held by AppContext
						// has it.
						uv.setCookie(cookie);
						AppContext.getInstance().saveUserInfo(uv);
						
						Intent intent = new Intent("com.valravik.personalFragment");
						intent.putExtra("method", 2);
						// The broadcast carries the submitted text, not the nickname inside the
						// returned UserVo.
						intent.putExtra("data", content);
						sendBroadcast(intent);
						finish();
						ToastManager.showToast(NickNameInputActivity.this, "保存成功！");
					}else{
						ToastManager.showToast(NickNameInputActivity.this, "保存失败："+response.getString("msg"));
					}
				}catch(JSONException e){

					// A missing "msg" in a failed reply ends up here; the exception is only
					// printed and no toast is shown.
					e.printStackTrace();
				}
			}
		}
		@Override
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// A failed request is only logged, so the user gets no message.
			TLog.e("info", "用户信息修改失败...");
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.input_nickname);
		setTitle("填写昵称");
		setRightAction("保存");
		init() ;
	}
	private void init(){
		edt_nickname = (EditText) findViewById(R.id.edt_nickname);
		edt_nickname.setText(this.getIntent().getStringExtra("NickName"));
		// Places the cursor after the prefilled nickname.
		edt_nickname.setSelection(edt_nickname.getText().length());
		final Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)edt_nickname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);                                            
				inputManager.showSoftInput(edt_nickname,0);  
				timer.cancel();
			}
		}, 500);
	}
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		content = edt_nickname.getText().toString();
		// ValidCheck.isLetterOrNumOrChinese is the only gate before the request; there is no
		// separate empty check here.
		if(ValidCheck.isLetterOrNumOrChinese(content)){//昵称只能包含字母、数字和汉字
			RequestParams rp = new RequestParams();
			rp.put("data.modifyPropName", "memberName");
			rp.put("data.modifyPropValue", content);
			// Uses IDcardInputActivity's static Url; the two screens hit the same endpoint and
			// differ only in data.modifyPropName.
			ApiHttpClient.post(IDcardInputActivity.Url, rp, changeUserInfo);
		}else{
			ToastManager.showToast(this, "昵称只能包含汉字、数字和字母！");
		}
	}
}
