/*
 * Screen for adding or editing a saved truck, where every field is a read-only TextView that opens
 * its own input activity. onActivityResult copies the picked value back into the matching field,
 * keyed by result code. A TruckVo passed in the "truck" extra prefills the fields, and its id
 * routes the submit to the update action instead of the save action. The submit button checks the
 * required fields, posts them through ApiHttpClient, and hands the reply to saveTruck. That
 * handler shows a dialog letting the user leave or clear the form to add another truck.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.truck.TruckVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.truck.TruckType;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild.onMMDialogClickListener;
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

public class EditCommonTruck extends Activity{
	private Button addressCommonSubmit_btn; // 确定按钮
	private ImageView returnCommonImageView; // 返回按钮
	private TextView truckTypeCode; // 车辆类型
	private static String updateTruckURL = "truckManage/updateTruck.action"; //后台修改常用truck
	private static String saveTruckURL = "truckManage/saveTruck.action"; //后台新增常用truck
	private TextView deadweight; // 载重
	private TextView plate; // 车牌
	private TextView lwh; // 货物尺寸
	private TextView remark; // 备注
	
	private List<String> mDilogList;
	private CircleProgressDialog mDialog;
	
	/**
	 * Public static flag set to true after a successful save; nothing in this class sets it back
	 * to false, so it stays true for the rest of the process once any save succeeds.
	 */
	public static boolean COMMONTRUCK_EXEC=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_common_truck_name);
		
		IconLoadConstants.setContext(getApplicationContext());
		
		// The progress dialog is created once here and reused for every submit; both callbacks of
		// saveTruck dismiss it.
		mDialog=new CircleProgressDialog(EditCommonTruck.this);
		
		initData();
	}
	/**
	 * 初始化内容
	 */
	public void initData() {
		
		mDilogList=new ArrayList<String>();
		mDilogList.add("继续添加");
		mDilogList.add("返回");
		
		truckTypeCode = (TextView) findViewById(R.id.truck_add_truckTypeCode);
		deadweight = (TextView) findViewById(R.id.truck_add_deadweight);
		plate = (TextView) findViewById(R.id.truck_add_plate);
		lwh = (TextView) findViewById(R.id.truck_add_lwh);
		remark=(TextView) findViewById(R.id.truck_add_remark);
		TruckVo info=(TruckVo) this.getIntent().getSerializableExtra("truck");
		TLog.e("info", ":"+(info != null ? info.getPlate() : null));
		if (info!=null) {
			// Shown as "code-name"; the submit sends only the first two characters of this text as
			// the type code, so the prefill round-trips when the code is two characters long.
			truckTypeCode.setText(new StringBuilder().append(info.getTruckTypeCode()).append("-").append(info.getTruckType()).toString());
			deadweight.setText(info.getDeadweight().toString());
			plate.setText(info.getPlate());
			// Joined as length*width*height, the same form the submit later splits on "*" into
			// exactly three parts, e.g. "6*2*2" gives "6", "2" and "2".
			lwh.setText(new StringBuilder().append(info.getShipmentLength()).append("*").append(info.getShipmentWide()).append("*").append(info.getShipmentHigh()).toString());
			remark.setText(info.getRemark());
		}
		addressCommonSubmit_btn = (Button) findViewById(R.id.truckCommonSubmit_btn);

		returnCommonImageView = (ImageView) findViewById(R.id.returnCommonImageView);

		// 返回点击事件
		returnCommonImageView .setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("点击<", "返回发布货物界面");
				EditCommonTruck.this.finish();
			}
		});


		// 车辆类型
		truckTypeCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " 车辆类型");
				Intent intent =new Intent(v.getContext(),TruckType.class);
				// The current field text, or an empty string when nothing is set, is passed to the
				// type picker under "truckType".
				if (ValidCheck.isEmpty(truckTypeCode.getText().toString())) {
					TLog.log("栏位什么都没有 什么都没输入.....");
					Bundle bundle=new Bundle();
					bundle.putString("truckType", "");
					intent.putExtras(bundle);	
				}else {
					TLog.log("有内容都 输入....."+truckTypeCode.getText().toString().substring(0,2));
					Bundle bundle=new Bundle();
					bundle.putString("truckType", truckTypeCode.getText().toString());
					intent.putExtras(bundle);
				}
				// Every picker uses request code 200, so onActivityResult ignores the request code
				// and tells the fields apart only by result code.
				startActivityForResult(intent, 200);
			}
		});

		// 车牌
		plate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", " 车牌");
				Intent intent =new Intent(v.getContext(),PlateActivity.class);
				
				startActivityForResult(intent, 200);
			}
		});
		// 载重
		deadweight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击>", "载重 ");
				Intent intent =new Intent(v.getContext(),DeadWeightActivity.class);
				
				startActivityForResult(intent, 200);
			}
		});
		// 货物尺寸
		lwh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击", " 货物尺寸");
				Intent intent =new Intent(v.getContext(),LenthWidthHeighActivity.class);
				
				startActivityForResult(intent, 200);
			}
		});
		remark.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TLog.log("点击", "备注");
				Intent intent =new Intent(v.getContext(),TruckRemarkActivity.class);
				
				startActivityForResult(intent, 200);
			}
		});
		// 保存按钮
		addressCommonSubmit_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("确认按钮", "保存常用信息.........");
				 // Checks run in this order and only the first empty field is reported; the remark
				 // is optional and may be sent empty.
				 if (truckTypeCode.getText().toString().equals("")) {
					ToastManager.showToast(getApplicationContext(), "车辆类型不能为空", 1200);
				}  else	if (deadweight.getText().toString().equals("")) {
					ToastManager.showToast(getApplicationContext(), "载重不能为空", 1200);
				}else		
						if (plate.getText().toString().equals("")) {
					ToastManager.showToast(getApplicationContext(), "车牌不能为空", 1200);
				}else
							if (lwh.getText().toString().equals("")) {
					ToastManager.showToast(getApplicationContext(), "车辆尺寸不能为空", 1200);
				}
				else{ // 提交到后台
					RequestParams params = new RequestParams();
					//车长 车宽 车高
					String [] dim=lwh.getText().toString().split("\\*");
					TLog.log("车俩类型："+truckTypeCode.getText().toString().substring(0,2));
					// The id is added only while the intent still holds the "truck" extra; its
					// presence in params is what picks the update action over the save action.
					if (EditCommonTruck.this.getIntent().getSerializableExtra("truck") != null)
						params.put("data.id", ((TruckVo) EditCommonTruck.this.getIntent().getSerializableExtra("truck")).getId());
					params.put("data.truckTypeCode", truckTypeCode.getText().toString().substring(0,2));
					params.put("data.deadweight", deadweight.getText().toString());
					params.put("data.plate",  plate.getText().toString());
					params.put("data.remark",  remark.getText().toString());
					params.put("data.plate",  plate.getText().toString());
					params.put("data.shipmentLength",  dim[0]);
					params.put("data.shipmentWide",  dim[1]);
					params.put("data.shipmentHigh",  dim[2]);
					// Shown before the asynchronous post and closed in doSuccess or onFailure,
					// whichever the handler calls.
					mDialog.show();
					// After "继续" no truck is being edited, so the entry is saved as a new truck.
					ApiHttpClient.post(params.has("data.id") ? updateTruckURL : saveTruckURL, params, saveTruck);
					
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TLog.log(" 从上一层返回值：data"+data+"   resultCode:"+resultCode);
		// 修改界面参数
		if (data != null) {
			Bundle b = data.getExtras();
			// 如果是车辆类型
			if (resultCode == 10) {
				if (!b.getString("truckName").toString().trim().equals("")) {
					truckTypeCode.setText(b.getString("truckName").toString().trim());
				}
			}
			 TLog.log("从上一层返回值："+resultCode);
			// 如果车牌
			if (resultCode == 101) {
				plate.setText(b.getString("plate").toString().trim());
			}
			 // 如果载重
			if (resultCode == 103) {
				deadweight.setText(b.getString("deadweight").toString().trim());
			}
			 // 如果货物尺寸
			if (resultCode == 104) {
				// The three returned dimensions are rebuilt into the L*W*H string that the submit
				// splits again.
				lwh.setText(new StringBuilder().append(b.getString("shipmentLength").toString().trim()).append("*").append(b.getString("shipmentWide").toString().trim()).append("*").append(b.getString("shipmentHigh").toString().trim()).toString());
			}
			// 如果 备注
			
			if (resultCode == 106) {
				// The remark is read straight from the intent extras rather than through the
				// Bundle used above.
				remark.setText(data.getStringExtra("remark"));
			}
				
		}
	}
	// 保存常用车辆
	private final JsonResponseHandlerBase saveTruck = new JsonResponseHandlerBase(true,EditCommonTruck.this) {
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			mDialog.dismiss();
			// Only HTTP 200 is parsed; any other status reaching doSuccess just closes the
			// progress dialog.
			if (statusCode == 200) {
				Json<TruckVo> json = new Json<TruckVo>();
				// The TypeToken keeps the generic Json<TruckVo> type so Gson can fill the wrapper;
				// a null result falls through to the generic error toast.
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,new TypeToken<Json<TruckVo>>() {
				});
				if (json != null && json.isSuccess()) {
					TLog.log("保存常用车俩信息------------------------", " 成功消息");
					MMDialogBuild dialog=new MMDialogBuild(EditCommonTruck.this);
					dialog.setDialogTitle(R.string.order_tip);
					dialog.setDialogMessage(R.string.save_success);
					dialog.setCancelable(true);
					// 标记常用车辆已修改
					COMMONTRUCK_EXEC=true;
					dialog.setPositiveButton("返回",new onMMDialogClickListener() {
						
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							TLog.log("点击 返回");
								EditCommonTruck.this.finish();
						}
					});
					dialog.setNegativeButton("继续",new onMMDialogClickListener() {
						
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							// Removing the extra makes the id check in the submit fail, so later
							// entries go to the save action.
							EditCommonTruck.this.getIntent().removeExtra("truck");
							remark.setText("");
							 truckTypeCode .setText("");
							 deadweight .setText("");
							 plate .setText("");
							 lwh.setText("");
							
							
						}
					});
					dialog.show();
				} else if (json != null) {
					// When the server answers but reports failure, its own message is shown.
					ToastManager.showToast(getApplicationContext(),json.getMsg(), 1000);
				} else {
					ToastManager.showToast(getApplicationContext(),"系统错误", 1000);
				}
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Network or HTTP failures close the progress dialog and show the status code in a
			// toast.
			mDialog.dismiss();
			ToastManager.showToast(getApplicationContext(),"请求网络信息失败  错误码"+statusCode, 1000);
			TLog.log("保存常用truck", " 失败消息 code:" + statusCode);
		}
	};

}
