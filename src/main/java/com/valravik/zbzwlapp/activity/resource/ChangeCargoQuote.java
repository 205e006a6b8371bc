/*
 * Lets the user revise an existing quotation. The QuotationVo from the "quoteVo" intent extra
 * fills read-only cargo fields, two editable price fields and a price-type spinner. Pressing the
 * button turns the spinner's label back into a two-digit type code, fills the shared Params and
 * posts them to the quotation endpoint. The response handler closes the activity whether the post
 * succeeds or fails. init must run after setContentView because it looks up views from that
 * layout.
 */
package com.valravik.zbzwlapp.activity.resource;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.vo.quotation.QuotationVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.util.DateUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

public class ChangeCargoQuote extends AbstractTitleActivity implements View.OnClickListener{
	 private  TextView txt_quote_startCity; // 始发地
     private  TextView txt_quote_endCity; // 目的地
     private  TextView txt_create_time; // 创建时间
     private  TextView txt_cargoName; // 货源名称
     private  TextView txt_weight_num; // 重量
     private  TextView txt_volume_num; // 体积
     private  Button quote_change;
     private Spinner spinner;
     
     private EditText edt_price1;
     private EditText edt_price3;
     
	    private  String  startCity = "";
		private  String  endCity = "";
		private  String  createTime = "";
		private  String  cargoName = "";
		private Double cargoWeight;
		private Double cargoVolume;
		private String  quoteId ="";
		private String  type ="";
		
		private String  perprice = "";
		private String  disprice = "";
       // 数组适配器  
		private ArrayAdapter adapter; 
       private  QuotationVo qVo;
       
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cargo_quote_change);
		setTitle("修改报价");
		init();
	}
	private void init()
	{
		 // init expects the extra to be present and expects its cargo, weight, volume, per-price
		 // and distribution price to be non-null, because toString is called on them
		 // unconditionally.
		 qVo=(QuotationVo)getIntent().getSerializableExtra("quoteVo");
		startCity = qVo.getCargoVo().getStartCity();
		endCity = qVo.getCargoVo().getFinishCity();
		// When the cargo has no creation time, createTime stays "" and the view shows empty text.
		if (qVo.getCargoVo().getCreateTime() != null) {
			createTime = DateUtils.formatDateToString(qVo.getCargoVo().getCreateTime());
		}
		cargoName = qVo.getCargoVo().getCargoName();
		cargoWeight = qVo.getCargoVo().getCargoWeight();
		cargoVolume = qVo.getCargoVo().getCargoVolume();
		quoteId = qVo.getId() ;
		
		    txt_quote_startCity = (TextView) findViewById(R.id.quote_startCity);
	        txt_quote_endCity = (TextView) findViewById(R.id.quote_endCity);
	        txt_create_time = (TextView) findViewById(R.id.create_time);
	        txt_cargoName = (TextView) findViewById(R.id.cargoName);
	        txt_weight_num = (TextView) findViewById(R.id.weight_num);
	        txt_volume_num = (TextView) findViewById(R.id.volume_num);
	        quote_change = (Button)findViewById(R.id.quote_change);
	        spinner = (Spinner)findViewById(R.id.spinner);
	        
	        edt_price1 = (EditText)findViewById(R.id.edt_price1);
	        edt_price3 = (EditText)findViewById(R.id.edt_price3);
	        

	        txt_quote_startCity.setText(startCity);
	        txt_quote_endCity.setText(endCity);
	        txt_create_time.setText(createTime);
	        txt_cargoName.setText(cargoName);
	        txt_weight_num.setText(cargoWeight.toString());
	        txt_volume_num.setText(cargoVolume.toString());
	        
	        edt_price1.setText(qVo.getPerPrice().toString());
	        edt_price3.setText(qVo.getDistributionPrice().toString());
	    
	        quote_change.setOnClickListener(this);

		    // 建立Adapter并且绑定数据源  
		   adapter =ArrayAdapter.createFromResource(this, R.array.choose,android.R.layout.simple_spinner_item);
		   // 设置下拉列表的风格  
		   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		   // 将adapter 添加到spinner中  
		   spinner.setAdapter(adapter);
		   // Stored codes "01" to "05" map to spinner positions 0 to 4, so R.array.choose must
		   // list the five types in that order. Any other code leaves the default first item
		   // selected, and a null code throws at the String switch.
		   String code = qVo.getPerPriceTypeCode();
		   	switch (code) {
			case "01":
				spinner.setSelection(0, true); // 重货
				break;
			case "02":
				spinner.setSelection(1, true); // 抛货
				break;
			case "03":
				spinner.setSelection(2, true); // 整车价
				break;
			case "04":
				spinner.setSelection(3, true); // 公斤件
				break;
			case "05":
				spinner.setSelection(4, true); // 单件
				break;
			}
		   spinner.setVisibility(View.VISIBLE);  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quote_change:
			// The selected label must match a case text exactly; for example "抛货价(元/方)" becomes
			// "02". If no case matches, type keeps the raw label text and that text is sent as the
			// code.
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
				type="05";
				break;
			}
				
			 perprice = edt_price1.getText().toString();
			 disprice = edt_price3.getText().toString();
			 
			// Params is one instance reused across clicks, so each put overwrites the same keys
			// from the previous press. pickingPrice is always sent as 0.
			Params.put("data.id", quoteId);
			Params.put("data.perPriceTypeCode", type);
			Params.put("data.perPrice", perprice);
			Params.put("data.pickingPrice", 0);
			Params.put("data.distributionPrice", disprice);
			ApiHttpClient.post(Url, Params, changecargoQuote);
			break;

		}
	}
	
	 /**
	  * These fields are declared after the methods, but as instance initialisers they are set at
	  * construction, before onCreate or onClick can run.
	  */
	 private RequestParams Params = new RequestParams();
	 private String Url = "quotationManage/replyForTruck.action"; 
	 /**
	  * Both callbacks finish the activity, so the user returns to the previous screen whatever the
	  * outcome. Only the toast text tells success from failure, and a non-200 success callback
	  * does nothing.
	  */
	 private final JsonResponseHandlerBase changecargoQuote = new JsonResponseHandlerBase(true,this) {
			public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (statusCode == HttpStatus.SC_OK) {
					((Activity)getmContext()).finish();
					TLog.e("info", "报价修改成功"+response.toString());
					ToastManager.showToast(ChangeCargoQuote.this, "报价修改成功", 1200);
				}
				return;
			}
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				TLog.e("info", "报价修改失败....");
				((Activity)getmContext()).finish();
				ToastManager.showToast(ChangeCargoQuote.this, "报价修改失败", 1200);
			}
		};

}
