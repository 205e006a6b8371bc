/*
 * Changes the logged-in user's password. onRightActionClick runs its checks in a fixed order: old
 * password length, new password length, whether the two new entries match, then
 * ValidCheck.isLetterAndNumber. It stops at the first failure with a toast. Only when every check
 * passes does it post the old, new and repeated passwords together with the user id from
 * AppContext. The changePassword handler closes the screen when "success" is true and otherwise
 * shows the server's "msg".
 */
package com.valravik.zbzwlapp.activity.usercenter.userinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewpwInputActivity extends AbstractTitleActivity{
	private EditText edt_oldPassword;
	private EditText edt_password1;
	private EditText edt_password2;
	private String Url = "userManage/modifyPass.action";
	/**
	 * Unlike the profile screens, this handler reads the "success" flag straight from the JSON
	 * instead of parsing it into a Json bean.
	 */
	private final JsonResponseHandlerBase changePassword = new JsonResponseHandlerBase(true,this) {
		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			// A reply with any other status code is ignored and no message is shown.
			if(statusCode == 200){
				try {
					if(response.getBoolean("success")){
						ToastManager.showToast(NewpwInputActivity.this, "密码修改成功！");
						TLog.e("密码修改成功！"+response.toString());
						NewpwInputActivity.this.finish();
					}else{
						ToastManager.showToast(NewpwInputActivity.this, response.getString("msg"));
					}
				} catch (JSONException e) {
					ToastManager.showToast(NewpwInputActivity.this, "密码修改失败！");
					TLog.e("密码修改失败！"+response.toString());
					e.printStackTrace();
				}
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Shows a toast for a failed request; the screen stays open so the user can try again.
			ToastManager.showToast(NewpwInputActivity.this, "密码修改回调失败！");
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.input_new_pw);
		setTitle("修改密码");
		setRightAction("修改");
		init() ;
	}
	private void init(){
		edt_oldPassword = (EditText) findViewById(R.id.edt_oldPassword);
		edt_password1 = (EditText) findViewById(R.id.edt_password1);
		edt_password2 = (EditText) findViewById(R.id.edt_password2);
		final Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				// The keyboard opens for the old-password field, the first one to fill in.
				InputMethodManager inputManager = (InputMethodManager)edt_oldPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);                                            
				inputManager.showSoftInput(edt_oldPassword,0);  
				timer.cancel();
			}
		}, 500);
	}
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		//判断原密码是否小于6位
		if(edt_oldPassword.getText().length() < 6){
			ToastManager.showToast(this, "原密码长度小于6，请重新输入！");
		}else{
			//判断新密码是否小于6位
			if(edt_password1.getText().length() < 6){
				ToastManager.showToast(this, "新密码长度不能小于6！");
			}else{
				//判断两次输入的新密码是否相同
				if(!edt_password1.getText().toString().equals(edt_password2.getText().toString())){
					ToastManager.showToast(this, "两次新密码输入不一致");
				}else{
					// The format rule is applied only to the first new entry; the equality check
					// above makes it hold for the second as well.
					if(!ValidCheck.isLetterAndNumber(edt_password1.getText().toString())){
						ToastManager.showToast(this, "新密码必须为6-8位且数字字母混合");
					}else{
						// The user id sent to the server comes from the login state held in
						// AppContext.
						UserVo uv = AppContext.getInstance().getLoginUser();
						RequestParams rp = new RequestParams();
						rp.put("data.password", edt_oldPassword.getText().toString());
						rp.put("data.id", uv.getId());
						rp.put("data.newPassword", edt_password1.getText().toString());
						rp.put("data.rePassword", edt_password2.getText().toString());
						ApiHttpClient.post(Url, rp, changePassword);
					}
				}
			}
		}
	}
}
