/*
 * Collects a shipment's start and end areas, cargo name, weight, volume, count and up to three
 * photos, then posts them as a form to the save-cargo endpoint. initData wires the views: the area
 * fields open an area picker, and each cargo field opens an editor screen. Every screen returns
 * through onActivityResult, which writes the chosen text back into its TextView, and those
 * TextViews hold the entered values until submit. submitCargo checks the required fields, splits
 * the "province-city-area" texts and posts them. The saveCargo handler then parses the JSON reply
 * and opens a line list, a no-match screen or the login screen.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.util.base.StringUtil;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.address.CascadeAreaActivity;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.activity.myneeds.CargoNeedsTabActivity;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.activity.order.OrderAddNumActivity;
import com.valravik.zbzwlapp.activity.order.OrderNameActivity;
import com.valravik.zbzwlapp.activity.order.OrderVolumeActivity;
import com.valravik.zbzwlapp.activity.order.OrderWeightActivity;
import com.valravik.zbzwlapp.activity.resource.TrafficLineListActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.IconLoadConstants;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.widget.UploadImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 发货界面
 */
@SuppressWarnings("deprecation")
public class SendCargo extends AbstractTitleActivity implements View.OnClickListener {
	/**
	 * Request code given to all three UploadImage views; onActivityResult matches it to read the
	 * "intent_selected_picture" list.
	 */
	private static final int RESULT_GET_PHOTO = 300;
	/**
	 * Three upload slots; submitCargo and initData index 0 to 2 directly, so the array length must
	 * stay 3.
	 */
	private UploadImage[] ui_img = new UploadImage[3];
	private TextView startingPoint;
	private TextView endingPoint;
	private TextView cargoWeight;
	private TextView cargoVolume;
	private TextView cargoName;
	private TextView cargoAmount;
	private Button button_sendcargo;
	/**
	 * 货物信息
	 */
	private static final int REQUEST_CODE_CARGO_NAME = 406;// 货名
	public static final int REQUEST_CODE_CARGO_WEIGHT = 1001;// 货物重量
	/**
	 * Editor results are routed by these codes; the area picker uses the literal code 200, which
	 * matches none of them, so its result reaches the RESULT_OK branch.
	 */
	public static final int REQUEST_CODE_CARGO_VOLUME = 1002;
	private static final int REQUEST_CODE_CARGO_NUM = 409;// 货物数量
	private CircleProgressDialog mDialog;

	private List<String> mDilogList; // 对话框列表
	/**
	 * Relative path handed to ApiHttpClient.post when the send button is pressed.
	 */
	private static String saveCargoURL = "cargoManage/saveCargo.action";
	public String static_cargoName = "";
	public String static_cargoWeight = "";
	public String static_cargoVolume = "";
	public String static_cargoAmount = "";
	/**
	 * When non-empty, submitCargo sends this value as the picture field instead of collecting
	 * upload ids from the slots.
	 */
	public String static_remoteURL = "";
	/**
	 * The same list instance is handed to every UploadImage through setListOperation, so paths
	 * added in onActivityResult are the list the views operate on.
	 */
	private List<String> list_imgCallback = new ArrayList<String>(); // 选择图片的路径
	/**
	 * Set from the weight editor's result; the value 2 makes onActivityResult take the cached
	 * weight and divide it by 1000.
	 */
	private int weight_unit = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendcargo);
		IconLoadConstants.setContext(getApplicationContext());
		setTitle("闪电发货");
		// Created before initData, so the upload callbacks and the photo branch of
		// onActivityResult have a dialog to show and dismiss.
		mDialog = new CircleProgressDialog(this);
		initData();
	}

	public void initData() {

		mDilogList = new ArrayList<String>();
		mDilogList.add("继续添加");
		mDilogList.add("返回");

		startingPoint = (TextView) findViewById(R.id.startingPoint);

		// ------------------------------------------
		// 拿到已经缓存的用户位置数据
		String province = AppContext.getInstance().getProperty("userProvince");
		String city = AppContext.getInstance().getProperty("userCity");
		String area = AppContext.getInstance().getProperty("userArea");
		// The cached location is prefilled only if all three parts are non-empty and none is the
		// literal text "null"; parts "A", "B", "C" give "A-B-C", the three-part form submitCargo
		// splits on '-'.
		if (province != null && city != null && area != null
				&& !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(area)) {
			if (!(province.equals("null") || city.equals("null") || area
					.equals("null")))
				startingPoint.setText(province + "-" + city + "-" + area);
		}
		// ------------------------------------------

		endingPoint = (TextView) findViewById(R.id.endingPoint);
		button_sendcargo = (Button) findViewById(R.id.button_sendcargo);
		cargoWeight = (TextView) findViewById(R.id.cargoWeight);
		cargoVolume = (TextView) findViewById(R.id.cargoVolume);
		cargoName = (TextView) findViewById(R.id.cargoname);
		cargoAmount = (TextView) findViewById(R.id.cargoAmount);
		ui_img[0] = (UploadImage) findViewById(R.id.ui_img1);
		ui_img[1] = (UploadImage) findViewById(R.id.ui_img2);
		ui_img[2] = (UploadImage) findViewById(R.id.ui_img3);

		ui_img[0].setActivity(this, RESULT_GET_PHOTO);
		ui_img[1].setActivity(this, RESULT_GET_PHOTO);
		ui_img[2].setActivity(this, RESULT_GET_PHOTO);

		// Upload callbacks switch to the UI thread before dismissing the dialog shown when photos
		// were picked, then toast success or failure; all three slots get identical listeners.
		ui_img[0].setOnUploadBackListener(new UploadImage.OnUploadImageCallBackListener() {
			@Override
			public void onImageBack(String id, UploadImage view) {
				SendCargo.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						ToastManager.showToast(SendCargo.this,
								R.string.tip_upload);
					}
				});
			}

			@Override
			public void onImageError() {
				SendCargo.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						ToastManager.showToast(SendCargo.this,
								R.string.tip_upload_fail);
					}
				});

			}

		});
		ui_img[1].setOnUploadBackListener(new UploadImage.OnUploadImageCallBackListener() {
			@Override
			public void onImageBack(String id, UploadImage view) {
				SendCargo.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						ToastManager.showToast(SendCargo.this,
								R.string.tip_upload);
					}
				});
			}

			@Override
			public void onImageError() {
				SendCargo.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						ToastManager.showToast(SendCargo.this,
								R.string.tip_upload_fail);
					}
				});

			}

		});
		ui_img[2].setOnUploadBackListener(new UploadImage.OnUploadImageCallBackListener() {
			@Override
			public void onImageBack(String id, UploadImage view) {
				SendCargo.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						ToastManager.showToast(SendCargo.this,
								R.string.tip_upload);
					}
				});
			}

			@Override
			public void onImageError() {
				SendCargo.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						ToastManager.showToast(SendCargo.this,
								R.string.tip_upload_fail);
					}
				});

			}

		});
		// Every slot is put in mode "01" and shares list_imgCallback.
		for (int i = 0; i < ui_img.length; i++) {
			ui_img[i].changeMode("01");
			ui_img[i].setListOperation(list_imgCallback);
		}
		startingPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TLog.e("info", " 点击起始地点");
				Intent intent = new Intent(arg0.getContext(),
						CascadeAreaActivity.class);
				// The RTN_VIEW tag is read back from the result extras in onActivityResult to
				// decide which field receives the SELECTED text.
				intent.putExtra("isCargoSelectFlag", true);
				Bundle bundle = new Bundle();
				bundle.putString("RTN_VIEW", "startingPoint");
				intent.putExtras(bundle);
				startActivityForResult(intent, 200);
			}
		});

		// Same picker and request code as the start field; only the RTN_VIEW tag differs, so one
		// result branch serves both.
		endingPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(arg0.getContext(),
						CascadeAreaActivity.class);
				intent.putExtra("isCargoSelectFlag", true);
				Bundle bundle = new Bundle();
				bundle.putString("RTN_VIEW", "endingPoint");
				intent.putExtras(bundle);
				startActivityForResult(intent, 200);
			}
		});

		// The send button and the four cargo fields are handled by this activity's onClick.
		button_sendcargo.setOnClickListener(this);
		cargoName.setOnClickListener(this);
		cargoWeight.setOnClickListener(this);
		cargoVolume.setOnClickListener(this);
		cargoAmount.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent addNumIntent;
		// Each cargo field opens its editor with the current text under "text"; the request code
		// tells onActivityResult which field to update.
		switch (v.getId()) {
		case R.id.cargoWeight:
			Intent cargoWeightIntent = new Intent(this, OrderWeightActivity.class);
			String weight = cargoWeight.getText().toString();
			cargoWeightIntent.putExtra("text", weight);
			// The weight editor is always opened with unit 1, whatever weight_unit currently
			// holds.
			cargoWeightIntent.putExtra("weight_unit", 1);
			startActivityForResult(cargoWeightIntent, REQUEST_CODE_CARGO_WEIGHT);
			break;
		case R.id.cargoVolume:
			Intent cargoVolumeIntent = new Intent(this, OrderVolumeActivity.class);
			cargoVolumeIntent.putExtra("text", cargoVolume.getText().toString());
			startActivityForResult(cargoVolumeIntent, REQUEST_CODE_CARGO_VOLUME);
			break;
		case R.id.cargoAmount:
			addNumIntent = new Intent(this, OrderAddNumActivity.class);
			addNumIntent.putExtra("text", cargoAmount.getText().toString());
			startActivityForResult(addNumIntent, REQUEST_CODE_CARGO_NUM);
			break;
		case R.id.cargoname:
			Intent cargoNameIntent = new Intent(this, OrderNameActivity.class);
			cargoNameIntent.putExtra("text", cargoName.getText().toString());
			startActivityForResult(cargoNameIntent, REQUEST_CODE_CARGO_NAME);
			break;
		case R.id.button_sendcargo:
			submitCargo(saveCargoURL);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交货源信息
	 *
	 * @param url 提交地址
	 */
	public void submitCargo(String url) {
		// Checks run in order and stop at the first empty field, showing one 1200 ms toast; the
		// count is not required.
		if (startingPoint.getText().toString().equals(""))
			ToastManager.showToast(this, "发货地不能为空", 1200);
		else if (endingPoint.getText().toString().equals(""))
			ToastManager.showToast(this, "目的地不能为空", 1200);
		else if (cargoName.getText().toString().equals(""))
			ToastManager.showToast(this, "货物名不能为空", 1200);
		else if (cargoWeight.getText().toString().equals(""))
			ToastManager.showToast(this, "重量不能为空", 1200);
		else if (cargoVolume.getText().toString().equals(""))
			ToastManager.showToast(this, "体积不能为空", 1200);
		else {

			// Area texts are read as province-city-area, as written by the location cache or the
			// picker; parts 0, 1 and 2 become province, city and area.
			String[] ds = startingPoint.getText().toString().split("\\-");
			String[] ds2 = endingPoint.getText().toString().split("\\-");
			RequestParams params = new RequestParams();
			params.put("data.startProvince", ds[0]);
			params.put("data.startCity", ds[1]);
			params.put("data.startArea", ds[2]);

			params.put("data.finishProvince", ds2[0]);
			params.put("data.finishCity", ds2[1]);
			params.put("data.finishArea", ds2[2]);

			params.put("data.cargoName", cargoName.getText().toString());
			params.put("data.cargoWeight", cargoWeight.getText().toString());
			params.put("data.cargoVolume",
					StringUtil.CalMulti(cargoVolume.getText().toString()));

			// An empty count is sent as "1".
			params.put(
					"data.cargoAmount",
					cargoAmount.getText().toString().equals("") ? "1"
							: cargoAmount.getText().toString());

			StringBuilder attachmentId = new StringBuilder();

			// Upload ids from non-empty slots are joined with a trailing comma, e.g. slots 0 and 2
			// holding "a" and "c" give "a,c,"; empty slots are skipped.
			if (static_remoteURL.equals("")) {
				for (int i = 0; i < 3; i++) {
					String mCallBackId = ui_img[i].getmCallBackId();
					if (!TextUtils.isEmpty(mCallBackId))
						attachmentId.append(mCallBackId + ",");
				}
			} else {
				attachmentId.append(static_remoteURL);
			}
			params.put("data.cargoPictureUrl", attachmentId);
			// Shown before posting; both doSuccess and doFailure dismiss it.
			mDialog.show();
			ApiHttpClient.post(url, params, saveCargo);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The send button is made visible on every return, whatever the request.
		button_sendcargo.setVisibility(View.VISIBLE);
		// Editor results are handled only when data is present; weight, volume and count return
		// early and never reach the RESULT_OK branch, while the name case falls through to it.
		if (data != null) {
			Bundle result = data.getExtras();
			if (requestCode == REQUEST_CODE_CARGO_WEIGHT && data != null) {
				if (result != null){
					String mWeight = result.getString("cargoWeight");
					String localWeight = AppContext.getInstance().getProperty(
							"local_var_temp_weight");
					if (mWeight != null && !TextUtils.isEmpty(mWeight)) {
						weight_unit = result.getInt("weight_unit");
						// Unit 2 ignores mWeight and uses the cached "local_var_temp_weight"
						// divided by 1000, e.g. "2500" becomes "2.5".
						if (weight_unit == 2){
							double tempWeight = Double.parseDouble(localWeight) / 1000;
							cargoWeight.setText(String.valueOf(tempWeight));
						}else{
							cargoWeight.setText(mWeight + "");
						}
					} else {
						cargoWeight.setText("");
					}
				}else{
					cargoWeight.setText("");
				}
				return;
			}else if(requestCode == REQUEST_CODE_CARGO_VOLUME) {
				if (result != null){
					String mVolume = result.getString("cargoVolume");
					// A missing or empty volume clears the field.
					if (mVolume != null && !TextUtils.isEmpty(mVolume)) {
						cargoVolume.setText(mVolume + "");
					} else {
						cargoVolume.setText("");
					}
				}else{
					cargoVolume.setText("");
				}
				return;
			} else if (requestCode == REQUEST_CODE_CARGO_NUM) {
				String cargoNum = result.getString("text");
				// An empty count resets the field to "1", matching the submit default.
				if (!TextUtils.isEmpty(cargoNum)) {
					cargoAmount.setText(cargoNum + "");
				} else {
					cargoAmount.setText("1");
				}
				return;
			} else if (requestCode == REQUEST_CODE_CARGO_NAME) {
				String mCargoName = result.getString("cargoName");
				// An empty name leaves the previous text, unlike weight and volume, which clear.
				if (!TextUtils.isEmpty(mCargoName)) {
					cargoName.setText(mCargoName);
				}
			}
		}
		// Handles the picker and photo results; both RTN_VIEW checks run on every OK result, and a
		// photo result that carries no RTN_VIEW matches neither.
		if (resultCode == RESULT_OK) {
			Bundle result = data.getExtras();
			if ("startingPoint".equals(result.getString("RTN_VIEW"))) {
				startingPoint.setText(result.getString("SELECTED"));
			}
			if ("endingPoint".equals(result.getString("RTN_VIEW"))) {
				endingPoint.setText(result.getString("SELECTED"));
			}
			// 货物图片
			if (requestCode == RESULT_GET_PHOTO) {
				@SuppressWarnings("unchecked")
				List<String> tempList = (ArrayList<String>) data
						.getSerializableExtra("intent_selected_picture");
				// New paths are appended after the existing ones, so the trim below drops the
				// earliest.
				list_imgCallback.addAll(tempList);
				// The shared list stays at three or fewer paths, because only three image views
				// exist to show it: the oldest paths give way to the new ones.
				while (list_imgCallback.size() > 3) {
					list_imgCallback.remove(0);
				}
				// Cases fall through without break: size 3 sets slots 2, 1 and 0, size 2 sets 1
				// and 0, size 1 sets only 0, and size 0 does nothing.
				switch (list_imgCallback.size()) {
				case 3:
					ui_img[2].setImageView(list_imgCallback.get(2));
				case 2:
					ui_img[1].setImageView(list_imgCallback.get(1));
				case 1:
					// The dialog is skipped if the activity is finishing; otherwise it stays until
					// an upload listener dismisses it.
					if (!this.isFinishing()) {
						mDialog.show();
					}
					ui_img[0].setImageView(list_imgCallback.get(0));
					break;
				}
			}
		}

	}

	/**
	 * Reply handler for the save post; it runs the dialog dismissal in both outcomes before
	 * anything else.
	 */
	private final JsonResponseHandlerBase saveCargo = new JsonResponseHandlerBase(
			true, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			mDialog.dismiss();
			TLog.log("statusCode=" + statusCode + " string:"
					+ response.toString());
			// Any status other than 200 sends the user to the login screen and closes this one.
			if (statusCode == 200) {
				Json<CargoVo> json = new Json<CargoVo>();
				// The date format lets Gson parse date fields in the reply; the TypeToken keeps
				// the generic Json<CargoVo> type for deserialising.
				Gson gson = new GsonBuilder().setDateFormat(
						"yyyy-MM-dd HH:mm:ss").create();
				Type objectType = new TypeToken<Json<CargoVo>>() {
				}.getType();

				json = gson.fromJson(response.toString(), objectType);
				if (json != null && json.isSuccess()) {
					// Code "Y" opens the line list with the entered values and the new cargo id;
					// any other code on a successful reply toasts the message and opens
					// CargoToTruck with the route and no-match result.
					if (json.getCode().equals("Y")) {

						Intent intent = new Intent(SendCargo.this,
								TrafficLineListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("data.endingPoint", endingPoint
								.getText().toString());
						bundle.putString("data.startingPoint", startingPoint
								.getText().toString());
						bundle.putString("data.cargoWeight", cargoWeight
								.getText().toString());
						// The volume goes through the same StringUtil.CalMulti conversion used
						// when posting, so the next screen sees the value that was sent.
						bundle.putString(
								"data.cargoVolume",
								StringUtil.CalMulti(
										cargoVolume.getText().toString()));
						bundle.putString("data.cargoAmount",
								cargoAmount.getText().toString());
						bundle.putString("data.cargoName", cargoName.getText()
								.toString());
						bundle.putString("data.cargoId", json.getObj().getId());

						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					} else {
						ToastManager.showToast(getApplicationContext(),
								json.getMsg(), 2000);
						// 跳转到 CargoToTruck 页面
						TLog.log("保存货源", " 成功...");
						CargoNeedsTabActivity.CARGONEEDSTABACTIVITY_EXE = true;
						Intent intent = new Intent();
						intent.setClass(SendCargo.this, CargoToTruck.class);
						Bundle bundle = new Bundle();
						bundle.putString("startProvince", json.getObj()
								.getStartProvince());
						bundle.putString("startCity", json.getObj()
								.getStartCity());
						bundle.putString("finishProvince", json.getObj()
								.getFinishProvince());
						bundle.putString("finishCity", json.getObj()
								.getFinishCity());
						bundle.putString("NoMatchResult", json.getObj()
								.getNoMatchResult().toString());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}

				} else {
					// An unsuccessful reply shows the server message, or fixed text when the body
					// could not be parsed.
					if (json != null) {
						ToastManager
								.showToast(getApplicationContext(), 
										json.getMsg(), 2000);
					}else{
						ToastManager
								.showToast(getApplicationContext(),
										"发货异常！返回为空", 2000);
					}
				}

			} else {
				Intent intent = new Intent(SendCargo.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}

		// A failure only logs and dismisses the dialog; nothing is cleared, so the form stays
		// filled for another attempt.
		@Override
		public void doFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			TLog.log("保存货源", " 失败... statusCode:" + statusCode);
			mDialog.dismiss();
		}

	};

}
