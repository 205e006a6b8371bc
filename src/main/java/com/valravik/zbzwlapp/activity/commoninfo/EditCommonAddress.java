/*
 * Shows one saved contact address passed in as the serializable "av" extra, lets the user change
 * each field through a separate single-field activity, and posts the edited record to the server.
 * Every field click starts its editor with request code 200, and onActivityResult tells the
 * replies apart only by result codes 100 to 106, writing the trimmed value back into the matching
 * view. Empty optional fields are shown as "无", and onRightActionClick turns "无" back into an
 * empty string before sending. On a successful reply, the updateAddress handler sets the static
 * EDITCOMMONADDRESS_EXEC flag to true and shows a dialog whose button closes the screen. initData
 * resets that flag to false.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.address.AddressmanageVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.IconLoadConstants;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.widget.SlideSwitch;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 编辑联系人信息
 */
public class EditCommonAddress extends AbstractTitleActivity {
	
    private TextView consignor;
	private TextView consignorTel;
	private TextView consignorMobile;
	private TextView fax;
	private TextView post;
	private TextView mail;
	private TextView detailedAddr;

    private SlideSwitch switchButton;
	/**
	 * Mirrors the switch state and is sent as "Y" or "N" on save.
	 */
	private Boolean defaultcheck=true;
	
	/**
	 * Only its id is sent back; every other saved value is read from the views, so edits made
	 * through onActivityResult are what get posted.
	 */
	private AddressmanageVo av=null;

	/**
	 * Relative path handed to ApiHttpClient.post.
	 */
	private static String updateAddURL="addressManage/updateAddress.action";
	
	/**
	 * Public and static, so it outlives this activity instance. It is false from initData until a
	 * save succeeds.
	 */
	public static boolean EDITCOMMONADDRESS_EXEC = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_common_address_name);
		setTitle("联系人详情");
		setRightAction("确认");
		IconLoadConstants.setContext(getApplicationContext());
		initData();
	}
	
	/**
	 * Labels for a two-choice dialog; the success dialog in updateAddress builds its own button
	 * instead of using this list.
	 */
	private List<String> mDilogList;
	public void initData() {
		mDilogList = new ArrayList<String>();
		mDilogList.add("继续添加");
		mDilogList.add("返回");
		// 更改修改，自动返回上一级界面
		EDITCOMMONADDRESS_EXEC = false;
		
		detailedAddr=(TextView)findViewById(R.id.address_add_detailedAddr);
		consignor=(TextView) this.findViewById(R.id.address_add_consignor);
		consignorTel=(TextView) this.findViewById(R.id.address_add_consignorTel);
		consignorMobile=(TextView)this.findViewById(R.id.address_add_consignorMobile);
		fax=(TextView) this.findViewById(R.id.address_add_fax);
		post=(TextView) this.findViewById(R.id.address_add_post);
		mail=(TextView) this.findViewById(R.id.address_add_mail);
		switchButton = (SlideSwitch) findViewById(R.id.address_switch);
		//获取传递过来的信息
		av=(AddressmanageVo)getIntent().getSerializableExtra("av");
		consignor.setText(av.getConsignor());
		// Empty optional values are replaced by the placeholder "无". For example, an empty fax
		// shows "无", and saving sends "" again.
		consignorTel.setText(av.getConsignorTel().equals("")?"无":av.getConsignorTel());
		consignorMobile.setText(av.getConsignorMobile());
		fax.setText(av.getFax().equals("")?"无":av.getFax());
		post.setText(av.getPost().equals("")?"无":av.getPost());
		mail.setText(av.getMail().equals("")?"无":av.getMail());
		detailedAddr.setText(av.getDetailedAddr().equals("")?"无":av.getDetailedAddr());
		// Only "Y" turns the switch on; any other value leaves it off. invalidate is needed
		// because isOpen is assigned directly rather than through setState.
		switchButton.isOpen = av.getDefaultcheck().equals("Y")?true:false;
		TLog.log("info","传递过来的滑块值："+switchButton.isOpen);
		defaultcheck=switchButton.isOpen;
		switchButton.invalidate();
		//初始化switchButton
		switchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click toggles through setState and then reads isOpen back, so defaultcheck
				// always matches what the switch shows.
				switchButton.setState(!switchButton.isOpen);
				defaultcheck = switchButton.isOpen;
			}
		});
		// Each field click sends its current text under that field's own extra key unless the
		// trimmed text is blank. A placeholder is therefore passed along: a fax showing "无" opens
		// FaxActivity with "fax" = "无".
		consignor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " 真实姓名");
				Intent intent = new Intent();
				intent.setClass(v.getContext(), RealNameActivity.class);
				if (!consignor.getText().toString().trim().equals("")) {
					intent.putExtra("consignor", consignor.getText().toString());
				}
				// 回调函数要用StartActivityForResult,或返回值事件不触发
				startActivityForResult(intent, 200);

			}
		});
		consignorMobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " 手机号码");
				Intent intent = new Intent();
				intent.setClass(v.getContext(), MobileActivity.class);
				if (!consignorMobile.getText().toString().trim()
						.equals("")) {
					intent.putExtra("consignorMobile",
							consignorMobile.getText().toString());
				}
				startActivityForResult(intent, 200);
			}
		});
		mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " email");
				Intent intent = new Intent();
				intent.setClass(v.getContext(), EmailActivity.class);
				if (!mail.getText().toString().trim().equals("")) {
					intent.putExtra("email", mail.getText().toString());
				}
				startActivityForResult(intent, 200);
			}
		});
		consignorTel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " 座机号码");
				Intent intent = new Intent();
				intent.setClass(v.getContext(), TelActivity.class);
				if (!consignorTel.getText().toString().trim().equals("")) {
					intent.putExtra("consignorTel",
							consignorTel.getText().toString());
				}
				startActivityForResult(intent, 200);
			}
		});
		fax.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击", " 传真");
				Intent intent = new Intent();
				intent.setClass(v.getContext(), FaxActivity.class);
				if (!fax.getText().toString().trim().equals("")) {
					intent.putExtra("fax", fax.getText().toString());
				}
				startActivityForResult(intent, 200);
			}
		});
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击", " 传真");
				Intent intent = new Intent();
				intent.setClass(v.getContext(), PostActivity.class);
				if (!post.getText().toString().trim().equals("")) {
					intent.putExtra("post", post.getText().toString());
				}
				startActivityForResult(intent, 200);
			}
		});
		// DetailedAddrActivity reads this "detailedAddr" extra, enforces its 100-character limit,
		// and replies with code 106.
		detailedAddr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(v.getContext(), DetailedAddrActivity.class);
				if (!detailedAddr.getText().toString().trim().equals("")) {
					intent.putExtra("detailedAddr",
							detailedAddr.getText().toString());
				}
				startActivityForResult(intent, 200);
			}
		});
	}
	
	/**
	 * 更新联系人信息
	 */
	private final JsonResponseHandlerBase updateAddress = new JsonResponseHandlerBase(
			true, this) {
		// Called by JsonResponseHandlerBase for a completed request. Only status 200 is acted on,
		// and any other status here does nothing.
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				final JSONObject response) {
			if (statusCode == 200) {
				Json<AddressmanageVo> newVo = new Json<AddressmanageVo>();
				// The body is parsed into Json<AddressmanageVo>. A null result means the reply
				// could not be read and gives the "系统错误" toast; a parsed reply whose isSuccess is
				// false shows the server's own message instead.
				newVo = GsonUtils.JsonStringToBean(statusCode, headers,response, newVo,new TypeToken<Json<AddressmanageVo>>() {});
				if (newVo != null && newVo.isSuccess()) {
					TLog.log("保存常用地址------------------------", " 成功消息");
					
					MMDialogBuild dialog = new MMDialogBuild(EditCommonAddress.this);
					dialog.setDialogTitle(R.string.cargo_tip);
					dialog.setDialogMessage(R.string.edit_success);
					dialog.setCancelable(true);
					// The screen stays open until the user taps this button, which dismisses the
					// dialog and then finishes the activity.
					dialog.setPositiveButton("返回", new MMDialogBuild.onMMDialogClickListener()  {
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							TLog.log("点击 返回");
							EditCommonAddress.this.finish();
						}
					});
					
					//更改修改，自动返回上一级界面
					EDITCOMMONADDRESS_EXEC = true;
					
					// The flag is set before the dialog appears, so it is already true while the
					// dialog is showing.
					dialog.show();
					
				} else {
					if (newVo != null) {
						ToastManager.showToast(getApplicationContext(), newVo.getMsg(), 1000);
					} else {
						ToastManager.showToast(getApplicationContext(), "系统错误"
								,1000);
					}
				}
			}
		}
		
		// Network or server failures never reach doSuccess, so EDITCOMMONADDRESS_EXEC stays false.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Failures are logged and the user is told the save did not go through.
			TLog.log("保存常用地址"," 失败消息 code:" + statusCode);
			ToastManager.showToast(getApplicationContext(), "保存失败，请重试", 1000);
		}
	};

	/**
	 * 确认事件
	 */
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.e("info", "更新常用信息.........");
		// Parameters are filled and the request is sent only when all three required fields pass.
		// Optional fields showing "无" are sent as empty strings.
		RequestParams params=new RequestParams();
		// Name, mobile and address are required (the placeholder "无" is no address). Checks use
		// untrimmed text, and the first missing field stops the save.
		if(consignor.getText().toString().equals("")){
			ToastManager.showToast(getApplicationContext(), "真实姓名不能为空",1200);
		}else if (consignorMobile.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "联系电话不能为空",1200);
		}else  if (detailedAddr.getText().toString().equals("") || detailedAddr.getText().toString().equals("无")) {
			ToastManager.showToast(getApplicationContext(), "详细地址不能为空",1200);
		}else {
			// 更新id
			params.put("data.id", av.getId());
			// 更新地址
			params.put("data.detailedAddr", detailedAddr.getText().toString());
			// 更新姓名
			params.put("data.consignor", consignor.getText().toString());
			// 更新电话
			params.put("data.consignorTel",consignorTel.getText().toString().equals("无")?"":consignorTel.getText().toString());
			// 更新手机
			params.put("data.consignorMobile", consignorMobile.getText().toString());
			// 更新传真
			params.put("data.fax",fax.getText().toString().equals("无")?"":fax.getText().toString());
			// 更新邮编
			params.put("data.post",post.getText().toString().equals("无")?"":post.getText().toString());
			// 更新邮箱
			params.put("data.mail",mail.getText().toString().equals("无")?"":mail.getText().toString());
			// 更新默认选中
			params.put("data.defaultcheck",defaultcheck?"Y":"N");
			//更新的方法
			ApiHttpClient.post(updateAddURL, params, updateAddress);
		}
	}
	
	/**
	 * 回调数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, since every editor was started with 200; the result code
		// alone chooses the field. Each code must come with its matching key, because
		// getString(...).toString() is called on the value without a null check.
		if (data!=null) {
			Bundle bundle=data.getExtras();
			if (bundle!=null) {
				TLog.e("info", "返回结果代码"+resultCode);
				//真实姓名
				if (resultCode==100) {
					// The new value only updates the view; nothing reaches the server until the
					// confirm action posts it.
					consignor.setText(bundle.getString("realName").toString().trim());
				}
				//手机号码
				if (resultCode==101) {
					consignorMobile.setText(bundle.getString("mobile").toString().trim());
				}
				//邮箱
				if (resultCode==102) {
					mail.setText(bundle.getString("email").toString().trim());
				}
				//座机号码
				if (resultCode==103) {
					consignorTel.setText(bundle.getString("tel").toString().trim());
				}
				//传真
				if (resultCode==104) {
					fax.setText(bundle.getString("fax").toString().trim());
				}
				//邮编
				if (resultCode==105) {
					post.setText(bundle.getString("post").toString().trim());
				}
				//详细地址
				if (resultCode==106) {
					// Code 106 and the "addrdetail" key match what DetailedAddrActivity returns.
					detailedAddr.setText(bundle.getString("addrdetail").toString().trim());
				}
			}	
		}
	}
	

}
