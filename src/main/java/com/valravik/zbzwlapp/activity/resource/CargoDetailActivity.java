/*
 * Shows the name, start point and end point of a cargo passed in the intent extra "data". It also
 * holds two response handlers: imHandlerJson records in isFristChat whether a lookup answered with
 * success true, and userInfoHandler reads a user from its response and opens a RongIM private
 * chat. That chat's conversation id is built from userVo's id, the returned user's id and the
 * cargo id. The id gains a "newquotation" suffix when isFristChat is already true as the user
 * response arrives, so the lookup's reply must come first to affect it.
 */
package com.valravik.zbzwlapp.activity.resource;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.valravik.pagemodel.Json;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;

import io.rong.imkit.RongIM;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CargoDetailActivity extends Activity {
	private TextView trafficLineName, startPoints, endPoints;
	private CargoVo cargoVo;
	/**
	 * Set only by imHandlerJson; false until a lookup returns success true.
	 */
	boolean isFristChat = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_cargo_detail_layout);
		// initViews reads this object directly, so the intent must carry a CargoVo under "data".
		this.cargoVo = (CargoVo) getIntent().getSerializableExtra("data");
		initViews();
	}

	public void initViews() {
		this.trafficLineName = (TextView) findViewById(R.id.detail_trafficLineName);
		this.startPoints = (TextView) findViewById(R.id.detail_startPoints);
		this.endPoints = (TextView) findViewById(R.id.detail_endPoints);

		this.trafficLineName.setText(this.cargoVo.getCargoName());
		this.startPoints.setText(this.cargoVo.getStartingPoint());
		this.endPoints.setText(this.cargoVo.getEndingPoint());
	}
	private UserVo userVo = null;
	private JsonResponseHandlerBase userInfoHandler = new JsonResponseHandlerBase(false, this) {

		@Override
		public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
			if (statusCode == 200) {
				Json<UserVo> json = new Json<UserVo>();
				// Gson parses the response into Json<UserVo>; the anonymous TypeToken keeps the
				// generic type so obj comes back as a UserVo.
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<UserVo>>() {
				});
				String cargoId = "";
				// cargoId stays "" when no cargo is loaded, so the conversation id ends in "_".
				if(CargoDetailActivity.this.cargoVo!=null){
					cargoId =CargoDetailActivity.this.cargoVo.getId();
				}
				// Conversation id is "<userVo id>_<other user id>_<cargoId>", for example
				// "7_12_88". The other branch adds "_newquotation", giving "7_12_88_newquotation";
				// it runs when isFristChat is true and RongIM has an instance.
				if(!isFristChat && RongIM.getInstance()!=null){
					RongIM.getInstance().startPrivateChat(CargoDetailActivity.this, json.getObj().getUserName(), userVo.getId()+"_"+json.getObj().getId()+"_"+cargoId);
				}else if(RongIM.getInstance()!=null){
					RongIM.getInstance().startPrivateChat(CargoDetailActivity.this, json.getObj().getUserName(), userVo.getId()+"_"+json.getObj().getId()+"_"+cargoId+"_"+"newquotation");
				}
			}

		}
	};
	
	private final JsonHttpResponseHandler imHandlerJson = new JsonHttpResponseHandler() {

		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			TLog.log("IM查询", "IM查询失败" + statusCode + "**" + throwable.getMessage());
		}

		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			if (statusCode == 200) {
				try {
					// A false or true "success" sets the flag to false or true; a missing key
					// throws and leaves the flag as it was.
					if (!response.getBoolean("success")) {
						isFristChat=false;
					}else{
						isFristChat=true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs for any status, logging the response with the flag's current value.
			TLog.log("IM查询", "IM查询成功" + response.toString() + "---"+isFristChat);
		}


	};
}
