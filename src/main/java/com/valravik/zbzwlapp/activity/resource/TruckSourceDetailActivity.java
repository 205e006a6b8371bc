/*
 * Shows one truck source passed in the Intent and lets the logged-in user open a chat about it.
 * Tapping the quotation button posts a chat record, and every outcome of that request calls
 * searchUserInfo to fetch the truck source owner. The owner reply then opens a RongIM private
 * chat. isFristChat is set from the record response's success flag and decides whether the
 * conversation target gets a "_newquotation" suffix.
 */
package com.valravik.zbzwlapp.activity.resource;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;

import io.rong.imkit.RongIM;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TruckSourceDetailActivity extends Activity{

	private TruckSourceVo truckSourceVo;
	private TextView trafficLineName;
	private TextView startPoints;
	private TextView endPoints;
	private Button rongyunButton;
	private String IMsearchUrl = "IMquotationFront/saveIMquotation.action";
	/**
	 * Set only by imHandlerJson before searchUserInfo runs; it chooses between the two chat target
	 * strings.
	 */
	boolean isFristChat = false;
	private String searchUserUrl = "userManage/findById.action";
	private AppContext app = null;
	private UserVo userVo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_truck_source_detail_layout);
		// Must be read before initViews, which fills the text views from it.
		truckSourceVo = (TruckSourceVo) getIntent().getSerializableExtra("data");
		initViews();

		app = AppContext.getInstance();
		// Null when no user is logged in. In that case shipperId is not sent and userInfoHandler
		// opens no chat.
		userVo = app.getLoginUser();
		rongyunButton = (Button) findViewById(R.id.quotationPrice);
		rongyunButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// As the chat screen records a quotation chat: the truck source, its owner and this user.
				RequestParams params = new RequestParams();
				params.put("data.cargoId", truckSourceVo.getId());
				params.put("data.sendId", truckSourceVo.getUserId());
				if (userVo != null)
					params.put("data.shipperId", userVo.getId());
				ApiHttpClient.post(IMsearchUrl, params, imHandlerJson);
			}
		});
	}

	private void searchUserInfo() {
		RequestParams userparams = new RequestParams();
		userparams.put("id", truckSourceVo.getUserId());
		ApiHttpClient.post(searchUserUrl, userparams, userInfoHandler);
	}
	
	public void initViews(){
		trafficLineName = (TextView) findViewById(R.id.detail_trafficLineName);
		startPoints= (TextView) findViewById(R.id.detail_startPoints);
		endPoints = (TextView) findViewById(R.id.detail_endPoints);
		
		trafficLineName.setText(truckSourceVo.getTruckType());
		startPoints.setText(truckSourceVo.getStartingPoint());
		endPoints.setText(truckSourceVo.getEndingPoint());
	}
	private JsonResponseHandlerBase userInfoHandler= new JsonResponseHandlerBase(false,TruckSourceDetailActivity.this){
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// Without a logged-in user there is no id for the target string, so the chat is
			// skipped.
			if (statusCode == 200 && userVo != null) {
				Json<UserVo> j = new Json<UserVo>();
				j = GsonUtils.JsonStringToBean(statusCode, headers, response, j, new TypeToken<Json<UserVo>>() { });
				// Stays empty when there is no truck source, which leaves the target ending in
				// "_".
				String cargoId = "";
				if(truckSourceVo != null){
					cargoId = truckSourceVo.getId();
				}
				
				// The target joins the user id, owner id and cargo id. For example, user 7, owner
				// 9 and cargo 12 give "7_9_12" when isFristChat is false, and
				// "7_9_12_newquotation" otherwise.
				if (!isFristChat && RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(
							TruckSourceDetailActivity.this, j.getObj().getUserName(),
							"" + userVo.getId() + "_" + j.getObj().getId() + "_" + cargoId +"");

				} else {
					RongIM.getInstance().startPrivateChat(
							TruckSourceDetailActivity.this, j.getObj().getUserName(),
							"" + userVo.getId() + "_" + j.getObj().getId() + "_" + cargoId +"" + "_"
									+ "newquotation");
				}
				
			}
			
		}
	};
	private final JsonHttpResponseHandler imHandlerJson = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// A failed record request still opens the chat, with isFristChat left unchanged.
			TLog.log("IM查询", "IM查询失败" + statusCode + "**" + throwable.getMessage());
			searchUserInfo();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			searchUserInfo();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			if (statusCode == 200) {
				try {
					// Only a true "success" field marks the chat as a new quotation. A
					// JSONException leaves the previous value.
					if (response.getBoolean("success"))
						isFristChat = true;
					else
						isFristChat = false;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			TLog.log("IM查询", "IM查询成功" + response.toString() + "---" + isFristChat);
			searchUserInfo();

		}
	};
}
