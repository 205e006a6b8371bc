/*
 * Lets the user submit a price quote for one cargo item passed in the launching intent as
 * "CargoVo". onCreate builds the progress dialog and calls init, which copies the cargo's route,
 * date, name, weight and volume onto the screen and fills the price-type spinner. A click on the
 * commit button maps the chosen type to its code, checks both price fields and posts the quote.
 * The dialog shown before the post is dismissed by either callback of cargoQuote, and a reported
 * success closes the screen.
 */
package com.valravik.zbzwlapp.activity.resource;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.util.DateUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCargoQuote extends AbstractTitleActivity implements View.OnClickListener {

	private Spinner spinner;
	private EditText  edt_price1,edt_price3;
	private TextView txt_quote_startCity, txt_quote_endCity, txt_create_time, txt_cargoName, txt_weight_num, txt_volume_num;
	private String startCity = "", endCity = "", createTime = "", cargoName = "";
	private Double cargoWeight, cargoVolume;
	private Button quote_commit;
	private ArrayAdapter adapter;
	/**
	 * These strings become the posted form values; type first holds the spinner text and is then
	 * overwritten with its two-digit code.
	 */
	private String cargoId="",sendId="",type="",perprice="",disprice="";
	private CargoVo cv;
	/**
	 * Reused across clicks; each put replaces the earlier value under the same key, so a second
	 * submit sends the latest inputs.
	 */
	private RequestParams Params = new RequestParams();
	private String Url = "quotationManage/saveQuotation.action";
	// 进度条
	private CircleProgressDialog mDialog;
	/**
	 * Response handler for the quote post; both callbacks dismiss the dialog opened in onClick.
	 */
	private final JsonResponseHandlerBase cargoQuote = new JsonResponseHandlerBase(true,this) {

		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			
			mDialog.dismiss();
			// A non-200 status only dismisses the dialog, with no toast, and the screen stays
			// open.
			if (statusCode == 200) {
				try {
					// The body carries a boolean "success"; on false its "msg" is shown to the
					// user. A body without "success" throws JSONException, which is only printed.
					if (response.getBoolean("success")) {

						TLog.e("doSuccess报价成功" +response.toString());
						
						ToastManager.showToast(AddCargoQuote.this, "报价成功");
						AddCargoQuote.this.finish();
					} else {

						ToastManager.showToast(AddCargoQuote.this, "报价失败:" + response.get("msg"));
						TLog.e("doSuccess报价失败" +response.toString());
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		}

		public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			TLog.e("doFailure报价失败....");
			TLog.e("doFailure报价失败responseString...." +responseString);
			if(throwable != null) {
				TLog.e("doFailure报价失败....throwable" +throwable.getMessage());
			}
			mDialog.dismiss();
			ToastManager.showToast(AddCargoQuote.this, "报价失败");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cargo_quote_add);
		setTitle("新增报价");
		// Created before init so the dialog exists by the time any submit can start a post.
		mDialog = new CircleProgressDialog(this);
		init();
	}

	private void init() {

		cv = (CargoVo) getIntent().getSerializableExtra("CargoVo");

		// Without the cargo there is nothing to quote, so the screen closes at once; the return
		// keeps the view setup below from running.
		if (cv == null) {
			ToastManager.showToast(this, "数据异常,请重新进入应用");
			finish();
			return;
		}

		// A null or empty city leaves the field at its "" default, so the text view shows blank
		// rather than null.
		if (!"".equals(cv.getStartCity()) && cv.getStartCity() != null) {
			startCity = cv.getStartCity();
		}
		if (!"".equals(cv.getFinishCity()) && cv.getFinishCity() != null) {
			endCity = cv.getFinishCity();
		}
		if (cv.getCreateTime() != null) {
			createTime = DateUtils.formatDateToString(cv.getCreateTime());
		}

		cargoName = cv.getCargoName();

		cargoWeight = cv.getCargoWeight();
		cargoVolume = cv.getCargoVolume();
		cargoId = cv.getId();
		sendId = cv.getUserId();
		txt_quote_startCity = (TextView) findViewById(R.id.cargo_startCity);
		txt_quote_endCity = (TextView) findViewById(R.id.cargo_endCity);
		txt_create_time = (TextView) findViewById(R.id.create_time);
		txt_cargoName = (TextView) findViewById(R.id.cargoName);
		txt_weight_num = (TextView) findViewById(R.id.weight_num);
		txt_volume_num = (TextView) findViewById(R.id.volume_num);
		quote_commit = (Button)findViewById(R.id.quote_commit);
		spinner = (Spinner)findViewById(R.id.spinner);
		edt_price1 = (EditText)findViewById(R.id.edt_price1);
		edt_price3 = (EditText)findViewById(R.id.edt_price3);
		txt_quote_startCity.setText(startCity);
		txt_quote_endCity.setText(endCity);
		txt_create_time.setText(createTime);
		txt_cargoName.setText(cargoName);
		txt_weight_num.setText(cargoWeight.toString());
		txt_volume_num.setText(cargoVolume.toString());
		quote_commit.setOnClickListener(this);
		// The spinner entries come from the R.array.choose resource; onClick compares their text
		// against five fixed labels.
		adapter = ArrayAdapter.createFromResource(this, R.array.choose, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setVisibility(View.VISIBLE);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.quote_commit:
			
			// Example: selecting "抛货价(元/方)" makes type "02". Text that matches none of the five
			// labels is sent unchanged as the type.
			type = spinner.getSelectedItem().toString();
			switch (type) {
			case "重货价(元/吨)":
				type = "01";
				break;
			case "抛货价(元/方)":
				type = "02";
				break;
			case "整车价(元/车)":
				type = "03";
				break;
			case "公斤件(元/公斤)":
				type = "04";
				break;
			case "单件价(元/件)":
				type = "05";
				break;

			default:
				break;
			}
			
			perprice = edt_price1.getText().toString();
			disprice = edt_price3.getText().toString();
			// Only empty input is refused; the texts are not parsed, so any non-empty text is sent
			// as entered.
			if ("".equals(perprice) || "".equals(disprice)) {
				Toast.makeText(this, "请将报价信息补充完整", Toast.LENGTH_LONG).show();
			} else {
				Params.put("data.cargoId", cargoId);
				Params.put("data.sendId", sendId);
				Params.put("data.perPriceTypeCode", type);
				Params.put("data.perPrice", perprice);
				// pickingPrice is always sent as 0; this screen has no field for it.
				Params.put("data.pickingPrice", 0);
				Params.put("data.distributionPrice", disprice);
				// Shown before the post so the user sees progress until a callback dismisses it.
				mDialog.show();
				ApiHttpClient.post(Url, Params, cargoQuote);
			}
		}
	}
	/*类型(PerPriceTypeCode)
	01-重货价(元/吨)
	02-抛货价(元/方)
	03-整车价(元/车)
	04-公斤件(元/公斤)
	05-单件价(元/件)*/
}
