/*
 * Collects a cargo's name, weight, size and count by opening a separate picker activity for each
 * field, then copies each picker's returned value into the matching TextView in onActivityResult.
 * Up to three UploadImage slots are filled from picture results. When the title bar's confirm
 * action runs, the fields are checked in order and, if all are filled, they are packed into a
 * Bundle with the joined image callback IDs and returned to the caller under result code 1000. The
 * size field holds text of the form length*width*height, written by the size result handler and
 * split again on confirm.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.activity.order.OrderAddNumActivity;
import com.valravik.zbzwlapp.activity.order.OrderNameActivity;
import com.valravik.zbzwlapp.activity.order.OrderWeightActivity;
import com.valravik.zbzwlapp.utils.IconLoadConstants;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.widget.UploadImage;

import java.util.ArrayList;
import java.util.List;

public class CommonCargoName extends AbstractTitleActivity implements
		View.OnClickListener {
	/**
	 * Three image slots in layout order; onRightActionClick and the photo result branch both
	 * assume exactly three entries.
	 */
	private UploadImage[] ui_img = new UploadImage[3];
	/**
	 * Paths of selected pictures, accumulated across photo results; the same list object is handed
	 * to every slot in initData.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_cargo_name);
		IconLoadConstants.setContext(getApplicationContext());
		setRightAction("确认");
		initData();
	}

	/**
	 * Checks name, weight, size, then count, stopping at the first empty one with a toast; only
	 * when all four are set does it return data and finish.
	 */
	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("确认按钮", "保存货物信息返回到sendCargo界面.........");
		Intent intent = new Intent(getApplicationContext(), SendCargo.class);
		Bundle mBundle = new Bundle();
		if (commoncargoname.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "货物名不能为空", 1200);
		} else if (commoncargoWeight.getText().toString().equals("")) {
			ToastManager.showToast(getApplicationContext(), "货物名重量不能为空", 1200);
		} else if (commoncargoVolume.getText().toString().trim().length() > 0) {
			// The size text is built by onActivityResult as length*width*height, so "2*3*4" splits
			// to ["2","3","4"] and fills the three keys below.
			String[] size = commoncargoVolume.getText().toString().split("\\*");

			mBundle.putString("cargoLength", size[0]);
			mBundle.putString("cargoWide", size[1]);
			mBundle.putString("cargoHigh", size[2]);
			mBundle.putString("cargoName", commoncargoname.getText().toString());
			mBundle.putString("cargoWeight", commoncargoWeight.getText().toString());
			if (!commoncargoAmount.getText().toString().equals("")) {
				// Joins each non-empty slot callback ID with a trailing comma; with IDs a and c in
				// slots 0 and 2 and slot 1 empty, the result is "a,c,".
				StringBuilder attachmentId = new StringBuilder();
				for (int i = 0; i < 3; i++) {
					String mCallBackId = this.ui_img[i].getmCallBackId();
					if (!TextUtils.isEmpty(mCallBackId)) {
						attachmentId.append(mCallBackId + ",");
					}
				}
				mBundle.putString("cargoNum", commoncargoAmount.getText().toString());
				mBundle.putString("attachmentId", attachmentId.toString());
				intent.putExtras(mBundle);
				// Result code 1000 is used rather than RESULT_OK, so the caller must match this
				// value to read the extras.
				setResult(1000, intent);
				finish();

				// Closes the CargoNameList screen as well, through its static instance, after this
				// one is finished.
				CargoNameList.instance.finish();
			} else {
				ToastManager.showToast(getApplicationContext(), "货物名数量不能为空",
						1200);
			}
		} else {
			ToastManager.showToast(getApplicationContext(), "体积必须输入",
					1200);
		}

	}

	/**
	 * Must run after setContentView so the lookups find the layout's views; binds the four fields
	 * and three image slots, and makes each field open its picker under its own request code.
	 */
	public void initData() {
		commoncargoname = (TextView) findViewById(R.id.commoncargoname);
		commoncargoWeight = (TextView) findViewById(R.id.commoncargoWeight);
		commoncargoVolume = (TextView) findViewById(R.id.commoncargoVolume);
		commoncargoAmount = (TextView) findViewById(R.id.commoncargoAmount);

		ui_img[0] = (UploadImage) findViewById(R.id.ui_img1);
		ui_img[1] = (UploadImage) findViewById(R.id.ui_img2);
		ui_img[2] = (UploadImage) findViewById(R.id.ui_img3);

		// All slots share RESULT_GET_PHOTO, so onActivityResult cannot tell which slot started a
		// pick and fills slots by list position instead.
		ui_img[0].setActivity(this, RESULT_GET_PHOTO);
		ui_img[1].setActivity(this, RESULT_GET_PHOTO);
		ui_img[2].setActivity(this, RESULT_GET_PHOTO);

		for (int i = 0; i < ui_img.length; i++) {
			ui_img[i].changeMode("01");
			ui_img[i].setListOperation(list_imgCallback);
		}

		commoncargoname.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent cargoNameIntent = new Intent(CommonCargoName.this,
						OrderNameActivity.class);
				startActivityForResult(cargoNameIntent, REQUEST_CODE_CARGO_NAME);
			}

		});

		commoncargoWeight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent cargoWeightIntent = new Intent(CommonCargoName.this,
						OrderWeightActivity.class);
				startActivityForResult(cargoWeightIntent,
						REQUEST_CODE_CARGO_WEIGHT);
			}
		});

		commoncargoAmount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent addNumIntent = new Intent(CommonCargoName.this,
						OrderAddNumActivity.class);
				startActivityForResult(addNumIntent, REQUEST_CODE_CARGO_NUM);
			}
		});

		commoncargoVolume.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent sizeIntent = new Intent(CommonCargoName.this,
						CommonCargoProperty.class);
				startActivityForResult(sizeIntent, REQUEST_CODE_SIZE);
			}
		});
	}

	/**
	 * Only RESULT_OK with a non-null intent carrying extras is applied, so a cancelled picker
	 * leaves the fields untouched; each branch also keeps the old text when the returned value is
	 * empty.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			Bundle result = data.getExtras();
			if (result != null) {
				if (requestCode == REQUEST_CODE_CARGO_WEIGHT) {
					String cargoWeight = result.getString("cargoWeight");
					if (!TextUtils.isEmpty(cargoWeight)) {
						commoncargoWeight.setText(cargoWeight + "");
					}
				} else if (requestCode == REQUEST_CODE_CARGO_NAME) {
					String cargoName = result.getString("cargoName");
					if (!TextUtils.isEmpty(cargoName)) {
						commoncargoname.setText(cargoName);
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
						// Stored as length*width*height, the form onRightActionClick splits on
						// confirm.
						commoncargoVolume.setText(cargoLength + "*"
								+ cargoWidth + "*" + cargoHeight);
					}
				} else if (requestCode == RESULT_GET_PHOTO) {
					@SuppressWarnings("unchecked")
					List<String> tempList = (ArrayList<String>) data
					.getSerializableExtra("intent_selected_picture");
					// New picks are appended to earlier ones, so the size grows across results:
					// one pick and then another gives size 2 and fills slots 0 and 1.
					list_imgCallback.addAll(tempList);
					// A size of 0 or above 3 matches no case, and no slot is updated.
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
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Request code 200 is not among the codes onActivityResult handles, so this pick's result
		// changes no field.
		case R.id.cargoname: {
			Intent intent = new Intent(v.getContext(), CargoNameList.class);
			startActivityForResult(intent, 200);
			break;
		}

		default:
			// The title bar's confirm reaches onRightActionClick through the base class.
			super.onClick(v);
			break;
		}
	}
}
