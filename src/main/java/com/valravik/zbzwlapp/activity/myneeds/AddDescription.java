/*
 * Sends the text typed on this screen as an added description for the record whose "id" extra
 * started it. It posts that id and text together. On a successful reply it broadcasts
 * "com.addDesc" with the text and closes. CargoNeedsDetailActivity listens for that broadcast and
 * shows the text without reloading.
 */
package com.valravik.zbzwlapp.activity.myneeds;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.quotation.QuotationVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddDescription extends AbstractTitleActivity {

	private EditText edt_description;
	String Url = "cargoManage/appendCargoDescripion.action";
	/**
	 * Field shared by every press of the right action, so a later press sends the same two keys
	 * again with the current values.
	 */
	RequestParams params = new RequestParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_description);
		setTitle("追加描述");
		setRightAction("确定");
		init();
	}

	private void init() {
		edt_description = (EditText) findViewById(R.id.edt_description);
		
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		// The id comes from the "id" extra that CargoNeedsDetailActivity puts on the intent before
		// starting this screen.
		String id = getIntent().getStringExtra("id");
		params.put("data.id", id);
		params.put("data.remark", edt_description.getText().toString());
		ApiHttpClient.post(Url, params, addDescription);
	}

	private final JsonResponseHandlerBase addDescription = new JsonResponseHandlerBase(
			true, this) {
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// Any status other than 200 falls through silently: no toast, no broadcast, and the
			// screen stays open.
			if (statusCode == 200) {
				Json<List<QuotationVo>> json = new Json<List<QuotationVo>>();
				json = GsonUtils.JsonStringToBean(
						statusCode,
						headers,
						response,
						json,
						new TypeToken<Json<List<QuotationVo>>>() {
						});
					if (json.isSuccess()) {
						ToastManager.showToast(AddDescription.this, "追加描述成功！");
						
						Intent intent = new Intent("com.addDesc");
						// The text is read again when the reply arrives, so it is whatever the
						// field holds then, not necessarily what was sent.
						intent.putExtra("desc", edt_description.getText().toString());
						sendBroadcast(intent);
						finish();
						TLog.e("追加描述成功！！！");
					} else {
						ToastManager.showToast(AddDescription.this, "追加描述失败！");
						TLog.e("追加描述失败！！！");
					}
			}
		};
	};

}
