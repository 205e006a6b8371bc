/*
 * Shows one traffic line passed as the "data" extra and opens a chat with its owner. A button
 * click posts an IM quotation lookup. Its handler records in isFristChat whether the lookup
 * reported success, then calls requestUserInfo on every outcome. The user-info handler fetches the
 * line's owner and starts a private chat. The chat id joins the current user id, the fetched owner
 * id, the line id and the line's user id with underscores, adding "newquotation" before the last
 * part when isFristChat is true.
 */
package com.valravik.zbzwlapp.activity.resource;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.trafficline.TrafficlineVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;

import io.rong.imkit.RongIM;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficLineDetailActivity extends Activity{

	private TextView trafficLineName,startPoints,endPoints;
	private Button rongyunButton;
	private TrafficlineVo trafficlineVo;
	private String IMsearchUrl = "IMquotationFront/findIMquotation.action";
	private String searchUserUrl = "userManage/findById.action";
	boolean isFristChat = false;
	private AppContext app = null;
	private UserVo userVo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_trafficline_detail_layout);
		// The extra must be present, because initViews and both request paths read trafficlineVo
		// without a check.
		trafficlineVo = (TrafficlineVo) getIntent().getSerializableExtra("data");
		initViews();
		
		app = AppContext.getInstance();
		// userVo is read once here and is null when nobody is logged in. In that case the click
		// sends no shipperId, and userInfoHandler returns without opening a chat.
		userVo = app.getLoginUser();
		rongyunButton = (Button)findViewById(R.id.quotationPrice);
		rongyunButton.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				// The line's own id is what this request sends as data.cargoId.
				params.put("data.cargoId", trafficlineVo.getId());
				if(userVo!=null)
				{
					params.put("data.shipperId", userVo.getId());
				}
				// The user lookup is sent once the IM reply has arrived, so the chat starts
				// with isFristChat as set by this click's IM query.
				isFristChat = false;
				ApiHttpClient.post(IMsearchUrl, params, imHandlerJson);
			}
		});
	}
	
	private void requestUserInfo() {
		RequestParams userparams = new RequestParams();
		userparams.put("id", trafficlineVo.getUserId());
		ApiHttpClient.post(searchUserUrl, userparams, userInfoHandler);
	}
	
	public void initViews() {
		trafficLineName = (TextView) findViewById(R.id.detail_trafficLineName);
		startPoints = (TextView) findViewById(R.id.detail_startPoints);
		endPoints = (TextView) findViewById(R.id.detail_endPoints);
		
		trafficLineName.setText(trafficlineVo.getTrafficLineName());
		startPoints.setText(trafficlineVo.getStartingPoint());
		endPoints.setText(trafficlineVo.getEndingPoint());
		
	}
	
	private JsonResponseHandlerBase userInfoHandler = new JsonResponseHandlerBase(true,this) {
		public void doSuccess(int statusCode, Header[] headers,JSONObject response) {
			if (statusCode == HttpStatus.SC_OK) {
				Json<UserVo> json = new Json<UserVo>();
				json = GsonUtils.JsonStringToBean(statusCode,headers,response,json, new TypeToken<Json<UserVo>>() {
						});
				String cargoId="";
				if(trafficlineVo!=null)
				{
				cargoId =trafficlineVo.getId();
				}
				// The chat is skipped when the IM client has no instance or there is no logged-in
				// user.
				if(RongIM.getInstance()==null||userVo==null){
					return;
				}
				// 根据IM查询结果决定会话标识是否带 newquotation
				if(!isFristChat){
				// For example, user "u1", fetched owner "u2", line "t9" and line user "u2" give
				// "u1_u2_t9_u2", or "u1_u2_t9_newquotation_u2" when isFristChat is true.
				RongIM.getInstance().startPrivateChat(TrafficLineDetailActivity.this, json.getObj().getUserName(), 
						userVo.getId() + "_"+json.getObj().getId()+ "_"+cargoId+ "_"+trafficlineVo.getUserId());
				}else{
				RongIM.getInstance().startPrivateChat(TrafficLineDetailActivity.this, json.getObj().getUserName(), 
						userVo.getId() + "_"+json.getObj().getId()+ "_"+cargoId+ "_"+"newquotation" + "_"+trafficlineVo.getUserId());					
				}
			
			}
		}
	};
	
	private final JsonHttpResponseHandler imHandlerJson = new JsonHttpResponseHandler() {
		
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == HttpStatus.SC_OK) {
				try {
					// A non-200 status or a JSON error keeps the false that the click set.
					if(!response.getBoolean("success")){
						isFristChat = false;
					}else{
						isFristChat=true;
					}

				} catch (JSONException e) {	
					e.printStackTrace();
				}
				
			}
			Log.e("IM查询","IM查询成功"+ response.toString()+"---"+isFristChat );
			// Every callback ends by calling requestUserInfo, so the chat still opens when the IM
			// lookup fails. Calling it here, after isFristChat is set, is what lets
			// userInfoHandler read this click's result.
			requestUserInfo();
		}

		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Log.e("IM查询","IM查询失败"+statusCode + "**" + throwable.getMessage());
			requestUserInfo();
		}

		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			requestUserInfo();
		}
	};
	
}
