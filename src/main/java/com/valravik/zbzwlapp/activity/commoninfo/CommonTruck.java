/*
 * Builds a new vehicle record. The type, deadweight, plate, size and remark views each open their
 * own editor activity, and onActivityResult writes the returned value into the matching view. The
 * confirm action checks the required fields and splits the "L*W*H" size text into three
 * parameters. It sends the first two characters of the type text as the type code and posts the
 * result to saveTruck.action. On success the saveTruck handler sets the static COMMONTRUCK_EXEC
 * flag and offers to return or to clear the form.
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
import com.valravik.vo.truck.TruckVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.activity.truck.TruckType;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.IconLoadConstants;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Function: 新增车俩
 */
public class CommonTruck extends AbstractTitleActivity {

	/**
	 * Static flag that this class only sets to true, after a successful save.
	 */
	public static boolean COMMONTRUCK_EXEC = false;
	private TextView truckTypeCode;// 车辆类型
	private TextView deadweight;// 载重
	private TextView plate;// 车牌
	private TextView lwh;
	private TextView remark;
	private CircleProgressDialog mDialog;
	private List<String> mDilogList;

	/**
	 * Relative action path passed to ApiHttpClient.post.
	 */
	private static String saveAddURL = "truckManage/saveTruck.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_truck_name);
		setTitle("新增车辆");
		setRightAction("确认");
		IconLoadConstants.setContext(this.getApplicationContext());
		mDialog = new CircleProgressDialog(this);
		initData();
	}

	public void initData() {
		mDilogList = new ArrayList<String>();
		mDilogList.add("继续添加");
		mDilogList.add("返回");
		truckTypeCode = (TextView) findViewById(R.id.truck_add_truckTypeCode);
		deadweight = (TextView) findViewById(R.id.truck_add_deadweight);
		plate = (TextView) findViewById(R.id.truck_add_plate);
		lwh = (TextView) findViewById(R.id.truck_add_lwh);
		remark = (TextView) findViewById(R.id.truck_add_remark);

		// 车辆类型
		truckTypeCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " 车辆类型");
				Intent intent = new Intent(v.getContext(), TruckType.class);
				// The current type text, or "" when the field is empty, goes to TruckType as the
				// "truckType" extra so the picker receives the existing selection.
				if (ValidCheck.isEmpty(truckTypeCode.getText().toString())) {
					TLog.log("栏位什么都没有 什么都没输入.....");
					Bundle bundle = new Bundle();
					bundle.putString("truckType", "");
					intent.putExtras(bundle);
				} else {
					TLog.log("有内容都 输入....." + truckTypeCode.getText().toString().substring(0, 2));
					Bundle bundle = new Bundle();
					bundle.putString("truckType", truckTypeCode.getText().toString());
					intent.putExtras(bundle);
				}
				// All editors share request code 200. The reply is routed by result code instead:
				// 10 is the type, 101 the plate, 103 the deadweight, 104 the size and 106 the
				// remark.
				startActivityForResult(intent, 200);
			}
		});

		// 车牌
		plate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " 车牌");
				Intent intent = new Intent(v.getContext(), PlateActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		// 载重
		deadweight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", "载重 ");
				Intent intent = new Intent(v.getContext(), DeadWeightActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		// 货物尺寸
		lwh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击", " 货物尺寸");
				Intent intent = new Intent(v.getContext(), LenthWidthHeighActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		// 备注
		remark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击", "备注");
				Intent intent = new Intent(v.getContext(), TruckRemarkActivity.class);
				startActivityForResult(intent, 200);
			}
		});
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("确认按钮", "保存常用信息.........");
		// Type, deadweight, plate and size are required and checked in that order. Only the first
		// empty one is reported. The remark is optional.
		if (truckTypeCode.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "车辆类型不能为空", 1200);
		} else if (deadweight.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "载重不能为空", 1200);
		} else if (plate.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "车牌不能为空", 1200);
		} else if (lwh.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "车辆尺寸不能为空", 1200);
		} else {
			RequestParams params = new RequestParams();
			// split takes a regular expression, so '*' is escaped. For example "4.2*2*2" becomes
			// ["4.2","2","2"], which fills shipmentLength, shipmentWide and shipmentHigh below.
			String[] ds = lwh.getText().toString().split("\\*");
			TLog.log("车俩类型：" + truckTypeCode.getText().toString().substring(0, 2));
			// Only the first two characters of the displayed type text reach the server. For
			// example, text "AB…" sends truckTypeCode "AB".
			params.put("data.truckTypeCode", truckTypeCode.getText().toString().substring(0, 2));
			params.put("data.deadweight", deadweight.getText().toString());// 载重
			params.put("data.plate", plate.getText().toString());// 车牌
			params.put("data.remark", remark.getText().toString());// 备注
			params.put("data.plate", plate.getText().toString());// 车牌
			params.put("data.shipmentLength", ds[0]);// 货物长度
			params.put("data.shipmentWide", ds[1]);// 货物宽度
			params.put("data.shipmentHigh", ds[2]);// 货物高度

			// Shown before the asynchronous post, and dismissed in doSuccess or onFailure.
			mDialog.show();
			ApiHttpClient.post(saveAddURL, params, saveTruck);
		}
	}

	/**
	 * 保存新增车俩
	 */
	private final JsonResponseHandlerBase saveTruck = new JsonResponseHandlerBase(true, this) {
		// Dismisses the progress dialog first, then acts only on status 200. A null parse result
		// is reported as "系统错误", and a non-success envelope shows the server message.
		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			mDialog.dismiss();
			if (statusCode == 200) {
				Json<TruckVo> json = new Json<TruckVo>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
						new TypeToken<Json<TruckVo>>() {
						});
				if (json != null && json.isSuccess()) {
					TLog.log("保存常用车俩信息------------------------", " 成功消息");
					MMDialogBuild dialog = new MMDialogBuild(CommonTruck.this);
					dialog.setDialogTitle(R.string.order_tip);
					dialog.setDialogMessage(R.string.save_success);
					dialog.setCancelable(true);
					// Set before the dialog opens, so the flag remains true whichever button is
					// chosen.
					COMMONTRUCK_EXEC = true;
					dialog.setPositiveButton("返回", new MMDialogBuild.onMMDialogClickListener() {
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							TLog.log("点击 返回");
							finish();
						}
					});
					// "继续" empties all five fields so a further vehicle can be entered on the same
					// screen.
					dialog.setNegativeButton("继续", new MMDialogBuild.onMMDialogClickListener() {
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							remark.setText("");
							truckTypeCode.setText("");
							deadweight.setText("");
							plate.setText("");
							lwh.setText("");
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

		// Dismisses the dialog and shows the status code, leaving the entered values in place for
		// a retry.
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			mDialog.dismiss();
			ToastManager.showToast(getApplicationContext(), "请求网络信息失败  错误码" + statusCode, 1000);
			TLog.log("保存常用truck", " 失败消息 code:" + statusCode);
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TLog.log(" 从上一层返回值：data" + data + "   resultCode:" + resultCode);
		if (data != null) {
			Bundle result = data.getExtras();
			// Code 10 comes from TruckType. A blank truckName is ignored, so the earlier type text
			// stays.
			if (resultCode == 10) {
				if (!result.getString("truckName").toString().trim().equals("")) {
					truckTypeCode.setText(result.getString("truckName").toString().trim());
				}
			}
			TLog.log("从上一层返回值：" + resultCode);
			if (resultCode == 101) {
				plate.setText(result.getString("plate").toString().trim());
			}
			if (resultCode == 103) {
				deadweight.setText(result.getString("deadweight").toString().trim());
			}
			if (resultCode == 104) {
				// Rebuilds the "length*width*height" text that onRightActionClick later splits on
				// '*'. For example, extras "4.2", "2" and "2" display as "4.2*2*2".
				lwh.setText(
						result.getString("shipmentLength").toString().trim() + "*"
								+ result.getString("shipmentWide").toString().trim() + "*"
								+ result.getString("shipmentHigh").toString().trim());
			}
			if (resultCode == 106) {
				// The remark is read straight from the intent's extras and is not trimmed, unlike
				// the other fields.
				remark.setText(data.getStringExtra("remark"));
			}
		}
	}

}
