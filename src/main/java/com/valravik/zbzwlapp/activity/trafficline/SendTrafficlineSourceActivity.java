/*
 * Collects a new freight route and posts it to the server: a start and end area, a transport time
 * limit and five prices. Each field is filled by opening a picker or input screen with
 * startActivityForResult. onActivityResult then routes the returned value into the matching
 * TextView, by the RTN_VIEW tag for areas or by result code for the others. The send button checks
 * every field and builds the request, and saveTruckline handles the reply. On success it sets the
 * static flag and offers to leave or clear the form.
 */
package com.valravik.zbzwlapp.activity.trafficline;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.trafficline.TrafficlineVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.address.CascadeAreaActivity;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.ui.dialog.CustomDialog;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.IconLoadConstants;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SendTrafficlineSourceActivity extends AbstractTitleActivity {
	private static final String TAG = "SendTruckSourceActivity ";
	/**
	 * Set to true only on a successful save and never reset in this class, so once set it stays
	 * true for the life of the process.
	 */
	public static boolean SENDTRAFFICLINESOURCEACTIVITY = false;
	private String saveAddURL = "trafficlineManage/trafficlineSave.action";//新增专线地址
	private TextView startingPoint; // 发货地
	private TextView endingPoint; // 收货地
	private TextView transportHours;// 运输期限

	private TextView heavyPrice_t;// 重货价格(每吨)

	private TextView lightPrice;// 轻抛价格(立方)
	private TextView lightPriceGe;// 轻抛价格(件)
	private TextView packagePrice;// 整车价格(每车)
	private TextView distributionPrice;// 送货价格

	private Button sendButton;
	private CircleProgressDialog mDialog;
	/**
	 * Two-item menu for the failure dialogs, where index 0 is "继续添加" and index 1 is "返回". initData
	 * builds it, so it exists before any response can arrive.
	 */
	private List<String> mDilogList;
	/**
	 * 提交后台处理反馈
	 */

	private final JsonResponseHandlerBase saveTruckline = new JsonResponseHandlerBase(
			true, this) {

		StringBuffer title = new StringBuffer("");

		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {

			// The spinner shown just before the post is closed whatever the status. A non-200
			// status here only closes it and shows nothing else.
			SendTrafficlineSourceActivity.this.mDialog.dismiss();
			if (statusCode == 200) {
				Json<TrafficlineVo> json = new Json<TrafficlineVo>();
				json = GsonUtils.JsonStringToBean(statusCode, headers,
						response, json,
						new TypeToken<Json<TrafficlineVo>>() {
						});
				if (json != null) { // error返回的是null
					if (json.isSuccess()) {
						TLog.log("成功");
						final MMDialogBuild dialog = new MMDialogBuild(SendTrafficlineSourceActivity.this);
						dialog.setDialogTitle(R.string.order_tip);
						dialog.setDialogMessage(R.string.save_success);
						dialog.setCancelable(true);
						// The flag is set before the dialog appears, so it is true whichever
						// button the user then picks.
						SENDTRAFFICLINESOURCEACTIVITY = true;
						dialog.setPositiveButton("返回", new MMDialogBuild.onMMDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        });
						// "继续" keeps the activity open and blanks all eight fields, so the next
						// submit fails validation until every field is chosen again.
						dialog.setNegativeButton("继续", new MMDialogBuild.onMMDialogClickListener() {
							@Override
							public void onClick(Dialog dialog) {
								dialog.dismiss();
								startingPoint.setText("");
								endingPoint.setText("");
								heavyPrice_t.setText("");
								lightPrice.setText("");
								transportHours.setText("");
								lightPriceGe.setText("");
								packagePrice.setText("");
								distributionPrice.setText("");
							}
						});
						dialog.show();
					} else {
						// The server answered but reported failure. The entered values are kept so
						// the user can retry.
						final CustomDialog customDialogFail = new CustomDialog(SendTrafficlineSourceActivity.this, "发布专线失败", mDilogList);
						customDialogFail.show();
						customDialogFail.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {
							@Override
							public void itemOnClick(int itemPosition) {
								TLog.log("SendTruckSourceActivity  点击位置:"
										+ itemPosition);
								// Position 1 is "返回" in mDilogList, so only that choice closes the
								// screen. Any other choice just closes the dialog.
								if (itemPosition == 1) {
									finish();
								}
								customDialogFail.cancel();
							}

						});
						TLog.log("失败");
					}
				} else {
					final CustomDialog customDialogFail = new CustomDialog(SendTrafficlineSourceActivity.this, "提交后台失败", mDilogList);
					customDialogFail.show();
					customDialogFail.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {
						@Override
						public void itemOnClick(int itemPosition) {
							TLog.log("SendTruckSourceActivity  点击位置:" + itemPosition);
							if (itemPosition == 1) {
								finish();
							}
							customDialogFail.cancel();
						}

					});
					TLog.log("系统错误");
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) { // 返回失败信息
			// A transport or HTTP failure only shows a toast with the status code. The form stays
			// filled, so pressing send again resends the same data.
			SendTrafficlineSourceActivity.this.mDialog.dismiss();
			ToastManager.showToast(getApplicationContext(), "请求网络服务失败,返回错误码"
					+ statusCode, 1200);
			TLog.e("获取登陆失败次数调用失败", "statusCode：" + statusCode);

		}
	};

		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendtrucklinesource_activity);
		setTitle("新增专线");
		IconLoadConstants.setContext(getApplicationContext());
		// Must exist before initData wires the send button, whose click calls mDialog.show().
		mDialog = new CircleProgressDialog(this);
		initData();
	}

	public void initData() {
		mDilogList = new ArrayList<String>();
		mDilogList.add("继续添加");
		mDilogList.add("返回");
		startingPoint = (TextView) findViewById(R.id.startingPoint_truck);
		endingPoint = (TextView) findViewById(R.id.endingPoint_truck);
		sendButton = (Button) findViewById(R.id.button_sendtruckline);
		transportHours = (TextView) findViewById(R.id.transportHours);
		// Limits the keyboard to digits and phone symbols if the field is edited directly. Clicks
		// still open the dedicated input screens below.
		transportHours.setInputType(InputType.TYPE_CLASS_PHONE);//电话号码类输入
		heavyPrice_t = (TextView) findViewById(R.id.heavyPrice_t);
		heavyPrice_t.setInputType(InputType.TYPE_CLASS_PHONE);
		lightPrice = (TextView) findViewById(R.id.send_lightPrice);//轻抛立方
		lightPrice.setInputType(InputType.TYPE_CLASS_PHONE);
		lightPriceGe = (TextView) findViewById(R.id.lightPriceGe);//轻抛件
		lightPriceGe.setInputType(InputType.TYPE_CLASS_PHONE);
		packagePrice = (TextView) findViewById(R.id.packagePrice);//整车价格
		distributionPrice = (TextView) findViewById(R.id.distributionPrice);//送货费

		// The area pickers get an RTN_VIEW tag and onActivityResult reads the same tag back to
		// know which field to fill. Every launch here uses request code 200, so the request code
		// never tells them apart. The send button is hidden until onActivityResult shows it again.
		startingPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),
						CascadeAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("RTN_VIEW", "startingPoint");
				intent.putExtras(bundle);
				startActivityForResult(intent, 200);
				sendButton.setVisibility(View.INVISIBLE);

			}
		});
		endingPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),
						CascadeAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("RTN_VIEW", "endingPoint");
				intent.putExtras(bundle);
				startActivityForResult(intent, 200);
				sendButton.setVisibility(View.INVISIBLE);

			}
		});
		// Each of the six value screens answers with its own result code: 10 for hours, then 11,
		// 12, 14, 16 and 17 for the prices. onActivityResult matches on these codes.
		transportHours.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						TrafficlineHoursActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		heavyPrice_t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						TrafficlineHeavyPriceTActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		lightPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						TrafficlineLightPriceActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		lightPriceGe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						TrafficlineLightPriceGeActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		packagePrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						TrafficlinePackagePriceActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		distributionPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						TrafficlineDistributionPriceActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TLog.e("debug", " 发布专线");
				RequestParams params = new RequestParams();

				// Checks run in form order and stop at the first empty field with a toast, so no
				// request is sent until all eight fields have text.
				if (startingPoint.getText().toString().equals(""))
					ToastManager.showToast(v.getContext(), "发货地不能为空",
							1200);
				else if (endingPoint.getText().toString().equals(""))
					ToastManager.showToast(v.getContext(), "收货地不能为空",
							1200);
				else if (transportHours.getText().toString().equals(""))
					ToastManager.showToast(v.getContext(), "运输期限不能为空",
							1200);
				else if (heavyPrice_t.getText().toString().equals(""))
					ToastManager.showToast(v.getContext(), "重货价不能为空",
							1200);
				else if (lightPrice.getText().toString().equals(""))
					ToastManager.showToast(v.getContext(), "抛货价不能为空",
							1200);
				else if (lightPriceGe.getText().toString().equals(""))
					ToastManager.showToast(v.getContext(), "计件价不能为空",
							1200);
				else if (packagePrice.getText().toString().equals(""))
					ToastManager.showToast(v.getContext(), "整车价不能为空",
							1200);
				else if (distributionPrice.getText().toString().equals(""))
					ToastManager.showToast(v.getContext(), "送货费不能为空",
							1200);
				else {

					// Area text is split on "-". For example "A-B-C" gives st[0]="A", st[1]="B"
					// and st[2]="C". Text with fewer than three parts makes the index reads below
					// throw ArrayIndexOutOfBoundsException.
					String[] st = startingPoint.getText().toString()
							.split("\\-");
					String[] ep = endingPoint.getText().toString()
							.split("\\-");

					params.put("data.startProvince", st[0]);
					params.put("data.startCity", st[1]);
					params.put("data.startArea", st[2]);
					params.put("data.finishProvince", ep[0]);
					params.put("data.finishCity", ep[1]);
					params.put("data.finishArea", ep[2]);
					// Values are sent as doubles. Text that Double.parseDouble cannot read throws
					// NumberFormatException before anything is posted.
					params.put("data.transportHours", Double.parseDouble(transportHours.getText().toString()));
					params.put("data.heavyPrice", Double.parseDouble(heavyPrice_t.getText().toString().equals("") ? "0" : heavyPrice_t.getText().toString()));
					params.put("data.lightPrice", Double.parseDouble(lightPrice.getText().toString().equals("") ? "0" : lightPrice.getText().toString()));
					params.put("data.lightPriceGe", Double.parseDouble(lightPriceGe.getText().toString().equals("") ? "0" : lightPriceGe.getText().toString()));
					params.put("data.packagePrice", Double.parseDouble(packagePrice.getText().toString().equals("")? "0" : packagePrice.getText().toString()));
					params.put("data.distributionPrice", Double.parseDouble(distributionPrice.getText().toString().equals("") ? "0" : distributionPrice.getText().toString()));

					 // Shown before posting. Both doSuccess and onFailure dismiss it.
					 mDialog.show();
					// 请求后台
					ApiHttpClient.post(saveAddURL, params,saveTruckline);

				}

			}
		});
	}

	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK comes from the area picker, which echoes the RTN_VIEW tag it was given. The
		// code assumes data and its extras are non-null whenever a handled code arrives.
		if (resultCode == RESULT_OK) {
			Bundle result = data.getExtras();
			if ("startingPoint".equals(result.getString("RTN_VIEW")))
				startingPoint.setText(result.getString("SELECTED"));

			if ("endingPoint".equals(result.getString("RTN_VIEW")))
				endingPoint.setText(result.getString("SELECTED"));

		}

		// A blank or whitespace-only value leaves the field's previous text unchanged. The same
		// rule holds for each numbered branch below.
		if (resultCode == 10) {
			Bundle result = data.getExtras();
			if (!result.getString("hours").toString().trim().equals(""))
				transportHours.setText(result.getString("hours").toString()
						.trim());
		}

		if (resultCode == 11) {
			Bundle result = data.getExtras();
			if (!result.getString("HeavyPriceT").toString().trim().equals(""))
				heavyPrice_t.setText(result.getString("HeavyPriceT").toString()
						.trim());
		}
		if (resultCode == 12) {
			Bundle result = data.getExtras();
			if (!result.getString("LightPrice").toString().trim().equals(""))
				lightPrice.setText(result.getString("LightPrice").toString()
						.trim());
		}
		if (resultCode == 14) {
			Bundle result = data.getExtras();
			if (!result.getString("LightPriceGe").toString().trim().equals(""))
				lightPriceGe.setText(result.getString("LightPriceGe").toString()
						.trim());
		}
		if (resultCode == 16) {
			Bundle result = data.getExtras();
			if (!result.getString("packagePrice").toString().trim().equals(""))
				packagePrice.setText(result.getString("packagePrice").toString()
						.trim());
		}
		if (resultCode == 17) {
			Bundle result = data.getExtras();
			if (!result.getString("distributionPrice").toString().trim().equals(""))
				distributionPrice.setText(result.getString("distributionPrice")
						.toString().trim());
		}
		// Runs after every return, including a cancelled picker, so the send button hidden by the
		// area clicks always comes back.
		sendButton.setVisibility(View.VISIBLE);

	}

	/**
	 * Shows a "提示" dialog that appends "栏位必输..." to the given field name. Its button only closes
	 * it.
	 */
	private void msg(String inmsg) {
		AlertDialog dialog = new AlertDialog.Builder(getApplicationContext())
				.setTitle("提示").setMessage(inmsg+"栏位必输...")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();
	}
}
