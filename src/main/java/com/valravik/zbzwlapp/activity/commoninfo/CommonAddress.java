/*
 * Builds a new contact address. Each field is a read-only TextView that opens its own editor
 * activity, and onActivityResult writes the value it returns into the matching view. The confirm
 * action checks the required fields and posts every field, plus a Y/N default flag, to
 * saveAddress.action. The saveAddress handler parses the reply and, on success, sets the static
 * COMMONADDRESS_EXEC flag. It then offers either to finish or to clear the form for another entry.
 * The progress dialog is shown just before the post and dismissed in both callbacks.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.address.AddressmanageVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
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
 * Function: 新增联系人
 */
public class CommonAddress extends AbstractTitleActivity {

	/**
	 * Static flag that this class only ever sets to true, after a successful save, so other
	 * screens can tell a new address was stored.
	 */
	public static boolean COMMONADDRESS_EXEC = false;

	// 是否设为默认地址
	private Boolean defaultcheck = true;
	/**
	 * Its open state is mirrored in defaultcheck and sent as data.defaultcheck.
	 */
	private SlideSwitch switchButton;

	private TextView detailedAddr;// 地址
	private TextView consignor;// 真实姓名
	private TextView consignorTel;// 座机号码
	private TextView consignorMobile;// 手机号码
	private TextView fax;// 传真
	private TextView post;// 邮编
	private TextView mail;// 邮箱
	private CircleProgressDialog mDialog;

	private List<String> mDilogList;

	/**
	 * Relative action path passed to ApiHttpClient.post together with the form parameters.
	 */
	private static String saveAddURL = "addressManage/saveAddress.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_address_name);
		setTitle("新增联系人");
		setRightAction("确认");
		IconLoadConstants.setContext(this.getApplicationContext());
		mDialog = new CircleProgressDialog(this);

		// initData calls findViewById, so it must run after setContentView.
		initData();
	}

	public void initData() {
		mDilogList = new ArrayList<String>();
		mDilogList.add("继续添加");
		mDilogList.add("返回");
		detailedAddr = (TextView) findViewById(R.id.address_add_detailedAddr);
		consignor = (TextView) findViewById(R.id.address_add_consignor);
		consignorTel = (TextView) findViewById(R.id.address_add_consignorTel);
		consignorMobile = (TextView) findViewById(R.id.address_add_consignorMobile);
		fax = (TextView) findViewById(R.id.address_add_fax);
		post = (TextView) findViewById(R.id.address_add_post);
		mail = (TextView) findViewById(R.id.address_add_mail);

		switchButton = (SlideSwitch) findViewById(R.id.address_switch);

		// Starts from the switch's initial state, replacing the field's true initialiser.
		defaultcheck = switchButton.isOpen;
		switchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click toggles the switch by hand and then re-reads isOpen, so defaultcheck
				// always matches what the user sees.
				switchButton.setState(!switchButton.isOpen);
				defaultcheck = switchButton.isOpen;
			}
		});

		// 真实姓名
		consignor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " 真实姓名");
				Intent intent = new Intent(v.getContext(), RealNameActivity.class);
				// Every editor is started with request code 200. onActivityResult tells them apart
				// by result code, so RealNameActivity must answer with 100 and a "realName" extra.
				startActivityForResult(intent, 200);
			}
		});

		// 手机号码
		consignorMobile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " 手机号码");
				Intent intent = new Intent(v.getContext(), MobileActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		// 邮箱 pager
		mail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " email");
				Intent intent = new Intent(v.getContext(), EmailActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		// 座机号码 pager
		consignorTel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " 座机号码");
				Intent intent = new Intent(v.getContext(), TelActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		// 传真 pager
		fax.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击", " 传真");
				Intent intent = new Intent(v.getContext(), FaxActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		// 邮编 pager
		post.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击", " 传真");
				Intent intent = new Intent(v.getContext(), PostActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		// 详细地址
		detailedAddr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击", " 详细地址");
				Intent intent = new Intent(v.getContext(), DetailedAddrActivity.class);
				startActivityForResult(intent, 200);
			}
		});

	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("确认按钮", "保存常用信息.........");
		RequestParams params = new RequestParams();
		// Checked in order: name, mobile, detailed address. Only the first empty one is reported,
		// and nothing is sent. Landline, fax, postcode and email are optional and are posted as
		// empty strings when blank.
		if (consignor.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "真实姓名不能为空", 1200);
		} else if (consignorMobile.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "联系电话不能为空", 1200);
		} else if (detailedAddr.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "详细地址不能为空", 1200);
		} else {
			params.put("data.detailedAddr", detailedAddr.getText().toString());// 详细地址
			params.put("data.consignor", consignor.getText().toString());// 真实姓名
			params.put("data.consignorMobile", consignorMobile.getText().toString());// 手机号码
			params.put("data.fax", fax.getText().toString());// 传真
			params.put("data.post", post.getText().toString());// 邮编
			params.put("data.mail", mail.getText().toString());// 邮箱
			params.put("data.consignorTel", consignorTel.getText().toString());// 座机号码
			// An open switch sends "Y"; otherwise "N" is sent.
			params.put("data.defaultcheck", defaultcheck ? "Y" : "N");// 默认地址
			// Shown before the asynchronous post, and dismissed again in doSuccess or onFailure.
			mDialog.show();
			ApiHttpClient.post(saveAddURL, params, saveAddress);
		}
	}

	/**
	 * 保存新增地址
	 */
	private final JsonResponseHandlerBase saveAddress = new JsonResponseHandlerBase(true, this) {
		// Dismisses the progress dialog first, then handles only HTTP 200. Any other status
		// reaching here leaves the form as it is.
		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			mDialog.dismiss();
			if (statusCode == 200) {
				Json<AddressmanageVo> json = new Json<AddressmanageVo>();
				// GsonUtils turns the response into a Json envelope. A null result is reported as
				// "系统错误", and a non-success envelope shows the server's own message.
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
						new TypeToken<Json<AddressmanageVo>>() {
						});
				if (json != null && json.isSuccess()) {
					TLog.log("保存常用地址------------------------", " 成功消息");
					MMDialogBuild dialog = new MMDialogBuild(CommonAddress.this);
					dialog.setDialogTitle(R.string.order_tip);
					dialog.setDialogMessage(R.string.save_success);
					dialog.setCancelable(true);
					// Set before the dialog appears, so the flag stays true even if the user
					// chooses to keep adding.
					COMMONADDRESS_EXEC = true;
					dialog.setPositiveButton("返回", new MMDialogBuild.onMMDialogClickListener() {
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							TLog.log("点击 返回");
							finish();
						}
					});
					// "继续" empties all seven text fields but leaves the switch, so the next entry
					// keeps the same default setting.
					dialog.setNegativeButton("继续",  new MMDialogBuild.onMMDialogClickListener() {
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							TLog.log("点击 继续");
							detailedAddr.setText("");
							consignor.setText("");
							consignorTel.setText("");
							consignorMobile.setText("");
							fax.setText("");
							post.setText("");
							mail.setText("");
						}
					});
					dialog.show();
				} else {
					if (json != null) {
						ToastManager.showToast(getApplicationContext(), json.getMsg(), 1000);
					} else {
						ToastManager.showToast(getApplicationContext(), "系统错误", 1000);
					}
				}
			}
		}

		// The toast shows the status code, and the progress dialog is dismissed so the user can
		// retry.
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			TLog.log("保存常用地址", " 失败消息 code:" + statusCode);
			mDialog.dismiss();
			ToastManager.showToast(getApplicationContext(), "请求网络失败  返回错误码 " + statusCode, 1500);
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 100 to 106 map to the realName, mobile, email, tel, fax, post and
		// addrdetail extras, and each value is trimmed before display. Other codes, or a reply
		// without data or extras, change nothing.
		if (data != null) {
			Bundle result = data.getExtras();
			if (result != null) {
				if (resultCode == 100) {
					consignor.setText(result.getString("realName").toString().trim());
				}
				if (resultCode == 101) {
					consignorMobile.setText(result.getString("mobile").toString().trim());
				}
				if (resultCode == 102) {
					mail.setText(result.getString("email").toString().trim());
				}
				if (resultCode == 103) {
					consignorTel.setText(result.getString("tel").toString().trim());
				}
				if (resultCode == 104) {
					fax.setText(result.getString("fax").toString().trim());
				}
				if (resultCode == 105) {
					post.setText(result.getString("post").toString().trim());
				}
				if (resultCode == 106) {
					detailedAddr.setText(result.getString("addrdetail").toString().trim());
				}
			}
		}
	}
}
