/*
 * Form screen for adding a frequently used cargo template: each field opens a picker activity, and
 * onActivityResult copies the picked value back into the field, converting the weight when the
 * picker reports unit 2. On confirm, submitBtn validates the fields, computes the volume from the
 * length*width*height text, and posts everything with the image callback IDs to the save endpoint.
 * The saveCargo handler then closes the progress dialog and reports the outcome. After a
 * successful save the user either goes back or reopens a blank copy of this screen.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.activity.order.OrderAddNumActivity;
import com.valravik.zbzwlapp.activity.order.OrderNameActivity;
import com.valravik.zbzwlapp.activity.order.OrderWeightActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.IconLoadConstants;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.widget.UploadImage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 货物模板页面
 */
public class CommonCargoNameUserCenter extends AbstractTitleActivity implements
		View.OnClickListener {
	/**
	 * Three upload slots in layout order; submitBtn and the photo result branch assume exactly
	 * three entries.
	 */
	private UploadImage[] ui_img = new UploadImage[3];
	/**
	 * Picture paths gathered across photo results and shared with every slot through
	 * setListOperation.
	 */
	private List<String> list_imgCallback = new ArrayList<String>();

	/** 货物名称 */
	private TextView commoncargoname;
	/** 货物重量 */
	private TextView commoncargoWeight;
	/** 货物体积 */
	private TextView commoncargoVolume;
	/** 货物数量 */
	private TextView commoncargoAmount;

	/** 获取图片回调 **/
	private static final int RESULT_GET_PHOTO = 300;
	/** 货物名称回调 **/
	private static final int REQUEST_CODE_CARGO_NAME = 406;
	/** 新增货物重量回调 **/
	private static final int REQUEST_CODE_CARGO_WEIGHT = 407;
	/** 新增货物数量回调 **/
	private static final int REQUEST_CODE_CARGO_NUM = 409;
	/** 货物尺寸回调 **/
	private static final int REQUEST_CODE_SIZE = 412;

	/**
	 * Shown just before the save request and dismissed in both the success and the failure
	 * callback.
	 */
	private CircleProgressDialog mDialog;

	// 保存常用货物接口地址
	private static String saveCargoURL = "CargosourceManage/saveCargosource.action";

	// 判断数值变化
	public static boolean COMMONCARGONAMEUSERCENTER_EXEC = false;

	/**
	 * Holds the unit last reported by the weight picker; stays 0 until a weight result with a
	 * non-empty value arrives.
	 */
	private int weight_unit = 0;// 1=吨;2=公斤;

	/**
	 * Builds the progress dialog before initData, then binds the back button to finish and the
	 * right action button straight to submitBtn, so confirm here posts to the server instead of
	 * returning data to a caller.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_cargo_name_user_center);
		IconLoadConstants.setContext(getApplicationContext());
		setTitle("新增常用货物");
		setRightAction("确认");

		mDialog = new CircleProgressDialog(this);
		initData();

		View return_btn = this.findViewById(R.id.return_btn);
		return_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		View right_btn = this.findViewById(R.id.tv_right_action);
		right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitBtn();
			}
		});
	}

	/**
	 * Must follow setContentView so the lookups find the layout's views; binds the image slots and
	 * the four fields, and each field click starts its picker under its own request code.
	 */
	public void initData() {
		ui_img[0] = (UploadImage) findViewById(R.id.ui_img1);
		ui_img[1] = (UploadImage) findViewById(R.id.ui_img2);
		ui_img[2] = (UploadImage) findViewById(R.id.ui_img3);

		ui_img[0].setActivity(this, RESULT_GET_PHOTO);
		ui_img[1].setActivity(this, RESULT_GET_PHOTO);
		ui_img[2].setActivity(this, RESULT_GET_PHOTO);

		for (int i = 0; i < ui_img.length; i++) {
			ui_img[i].changeMode("01");
			ui_img[i].setListOperation(list_imgCallback);
		}
		commoncargoname = (TextView) findViewById(R.id.commoncargoname);
		commoncargoWeight = (TextView) findViewById(R.id.commoncargoWeight);
		commoncargoVolume = (TextView) findViewById(R.id.commoncargoVolume);
		commoncargoAmount = (TextView) findViewById(R.id.commoncargoAmount);

		commoncargoname.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent cargoNameIntent = new Intent(
						CommonCargoNameUserCenter.this,
						OrderNameActivity.class);
				startActivityForResult(cargoNameIntent, REQUEST_CODE_CARGO_NAME);
			}

		});

		commoncargoWeight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent cargoWeightIntent = new Intent(
						CommonCargoNameUserCenter.this,
						OrderWeightActivity.class);
				// Hands the picker the weight text already shown, together with unit 1.
				cargoWeightIntent.putExtra("text",
						commoncargoWeight.getText().toString());
				cargoWeightIntent
						.putExtra("weight_unit", 1);
				startActivityForResult(cargoWeightIntent,
						REQUEST_CODE_CARGO_WEIGHT);
			}
		});

		commoncargoAmount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent addNumIntent = new Intent(CommonCargoNameUserCenter.this,
						OrderAddNumActivity.class);
				startActivityForResult(addNumIntent, REQUEST_CODE_CARGO_NUM);
			}
		});

		commoncargoVolume.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent sizeIntent = new Intent(CommonCargoNameUserCenter.this,
						CommonCargoProperty.class);
				startActivityForResult(sizeIntent, REQUEST_CODE_SIZE);
			}
		});
	}

	/**
	 * Validates name, weight, size and count in that order, stopping at the first empty one with a
	 * toast; only when all four are set does it build and post the request.
	 */
	private void submitBtn() {

		if (commoncargoname.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "货物名不能为空", 1200);
		} else if (commoncargoWeight.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "重量不能为空", 1200);
		} else if (commoncargoVolume.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "体积不能为空", 1200);
		} else {
			if (!commoncargoAmount.getText().toString().equals("")) {

				RequestParams params = new RequestParams();
				// The size text has the form length*width*height written by onActivityResult, and
				// each part must parse as a number for the volume computed below.
				String[] size = commoncargoVolume.getText().toString()
						.split("\\*");
				params.put("data.cargoName", commoncargoname.getText()
						.toString());
				params.put("data.cargoWeight", commoncargoWeight.getText()
						.toString());
				params.put("data.cargoAmount", commoncargoAmount.getText()
						.toString());
				params.put("data.cargoLength", size[0]);
				params.put("data.cargoWide", size[1]);
				params.put("data.cargoHigh", size[2]);

				// Volume is the product of the three parts, formatted to at most two decimals:
				// "1.2*0.5*0.3" gives about 0.18 and is sent as "0.18", while "2*3*4" gives 24.0
				// and is sent as "24".
				Double tmp = Double.valueOf(size[0]) * Double.valueOf(size[1])
						* Double.valueOf(size[2]);

				DecimalFormat df = new DecimalFormat("#.##");
				TLog.e("info", "----------------------------------------------体积为："
						+ df.format(tmp));
				params.put("data.cargoVolume", String.valueOf(df.format(tmp)));
				// Joins non-empty slot callback IDs with trailing commas, so IDs a and c in slots
				// 0 and 2 give "a,c,"; the StringBuilder itself is passed as the parameter value.
				StringBuilder attachmentId = new StringBuilder();
				for (int i = 0; i < 3; i++) {
					String mCallBackId = this.ui_img[i].getmCallBackId();
					if (!TextUtils.isEmpty(mCallBackId)) {
						attachmentId.append(mCallBackId + ",");
					}
				}
				params.put("data.cargoPictureUrl", attachmentId);

				// The dialog stays up until saveCargo's success or failure callback dismisses it.
				mDialog.show();
				ApiHttpClient.post(saveCargoURL, params, saveCargo);
			} else {
				ToastManager.showToast(getApplicationContext(), "数量不能为空", 1200);
			}
		}

	}

	/**
	 * Response handler for the save request posted by submitBtn; its callbacks decide which
	 * message and dialog the user sees.
	 */
	private final JsonResponseHandlerBase saveCargo = new JsonResponseHandlerBase(
			true, this) {
		@Override
		public void doSuccess(int statusCode, Header[] header,
				JSONObject content) {
			// Dismissed first, so every branch below, success or error, ends with the spinner
			// gone.
			mDialog.dismiss();
			if (statusCode == 200) {
				Json<CargoVo> json = new Json<CargoVo>();
				// Parses the response body into Json<CargoVo>; a null result falls through to the
				// "系统错误" toast.
				json = GsonUtils.JsonStringToBean(statusCode, header, content,
						json, new TypeToken<Json<CargoVo>>() {
						});

				if (json != null && json.isSuccess()) {
					// 成功消息
					ToastManager.showToast(
							CommonCargoNameUserCenter.this.getApplicationContext(),
							json.getMsg(), 1000);
					TLog.log("保存常用货物", " 成功消息");
					MMDialogBuild dialog = new MMDialogBuild(CommonCargoNameUserCenter.this);
					dialog.setDialogTitle(R.string.cargo_tip);
					dialog.setDialogMessage(R.string.save_success);
					dialog.setCancelable(true);
					// The static flag is set before the dialog is shown, so it is true even if the
					// user cancels the dialog; nothing in this class sets it back to false, and
					// being static it outlives this activity.
					COMMONCARGONAMEUSERCENTER_EXEC = true;
					dialog.setPositiveButton("返回", new MMDialogBuild.onMMDialogClickListener() {
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							TLog.log("点击 返回");
							finish();
						}
					});
					dialog.setNegativeButton("继续", new MMDialogBuild.onMMDialogClickListener() {
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							// Starts a new instance of this screen and finishes the current one,
							// leaving an empty form for the next cargo.
							Intent intent = new Intent(CommonCargoNameUserCenter.this,
									CommonCargoNameUserCenter.class);
							startActivity(intent);
							finish();
						}
					});
					dialog.show();
				} else if (json != null) {
					// 自定义错误异常
					ToastManager.showToast(
							CommonCargoNameUserCenter.this.getApplicationContext(),
							json.getMsg(), 1200);
				} else {
					ToastManager.showToast(
							CommonCargoNameUserCenter.this.getApplicationContext(),
							"系统错误", 1200);
				}
			} else {
				// 网络错误，系统错误
				ToastManager.showToast(
						CommonCargoNameUserCenter.this.getApplicationContext(),
						"网络请求信息失败，返回错误码" + statusCode, 1200);
			}

		};

		/**
		 * 保存失败
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Transport failures arrive here; the dialog is dismissed and the status code is shown
			// in a toast.
			TLog.log("保存常用货物", " 失败消息 code:" + statusCode);
			mDialog.dismiss();
			ToastManager.showToast(getApplicationContext(), "网络请求失败，返回错误码"
					+ statusCode, 1200);
		};

	};

	/**
	 * Applies a picker's result to its field only for RESULT_OK with extras; an empty returned
	 * value leaves the field as it was.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			Bundle result = data.getExtras();
			if (result != null) {
				if (requestCode == RESULT_GET_PHOTO) {
					if (requestCode == RESULT_GET_PHOTO) {
						@SuppressWarnings("unchecked")
						List<String> tempList = (ArrayList<String>) data
								.getSerializableExtra("intent_selected_picture");
						// New picks add to earlier ones, so the list size after this call decides
						// how many slots show images; a size of 0 or above 3 updates none.
						list_imgCallback.addAll(tempList);
						switch (list_imgCallback.size()) {
						case 1:// 检测到图片取到一个
							this.ui_img[0].setImageView(list_imgCallback.get(0));
							break;
						case 2:// 检测到图片取到两个
							this.ui_img[1].setImageView(list_imgCallback.get(1));
							this.ui_img[0].setImageView(list_imgCallback.get(0));
							break;
						case 3:// 检测到图片取到三个
							this.ui_img[2].setImageView(list_imgCallback.get(2));
							this.ui_img[1].setImageView(list_imgCallback.get(1));
							this.ui_img[0].setImageView(list_imgCallback.get(0));
							break;

						}
					}
				} else if (requestCode == REQUEST_CODE_CARGO_NAME) {
					String cargoName = result.getString("cargoName");
					if (!TextUtils.isEmpty(cargoName)) {
						commoncargoname.setText(cargoName);
					}
				} else if (requestCode == REQUEST_CODE_CARGO_WEIGHT) {
					String cargoWeight = result.getString("cargoWeight");
					if (!TextUtils.isEmpty(cargoWeight)) {
						// When the picker reports unit 2, the shown value comes from the stored
						// property local_var_temp_weight divided by 1000, so 2500 becomes 2.5; any
						// other unit shows the returned text as is.
						weight_unit = (result.getInt("weight_unit"));
						String localWeight = AppContext.getInstance().getProperty(
								"local_var_temp_weight");
						if(weight_unit == 2){
							double tempWeight = Double.parseDouble(localWeight) / 1000.0;
							commoncargoWeight.setText(String.valueOf(tempWeight));
						}else{
							commoncargoWeight.setText(cargoWeight + "");
						}
					}
				} else if (requestCode == REQUEST_CODE_CARGO_NUM) {
					// The count picker returns its value under "text" rather than a field-specific
					// key.
					String cargoNum = result.getString("text");
					if (!TextUtils.isEmpty(cargoNum)) {
						commoncargoAmount.setText(cargoNum + "");
					}
				} else if (requestCode == REQUEST_CODE_SIZE) {
					String cargoLength = result.getString("cargoLength")
							.toString().trim();
					String cargoWidth = result.getString("cargoWidth")
							.toString().trim();
					String cargoHeight = result.getString("cargoHeight")
							.toString().trim();
					if (cargoLength != null && cargoWidth != null
							&& cargoHeight != null) {
						// Written as length*width*height so submitBtn can split it on "*".
						commoncargoVolume.setText(cargoLength + "*"
								+ cargoWidth + "*" + cargoHeight);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Request code 200 is not handled in onActivityResult, so this pick's result changes no
		// field.
		case R.id.cargoname: {
			Intent intent = new Intent(v.getContext(), CargoNameList.class);
			startActivityForResult(intent, 200);
			break;
		}

		default:
			break;
		}
	}
}
