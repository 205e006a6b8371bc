/*
 * Holds a form for publishing a truck listing: start area, end area, truck type, load weight and
 * truck length. Tapping a field opens a picker activity with request code 200. onActivityResult
 * tells the results apart by resultCode and extras and writes them back into the TextViews. The
 * send button checks that every field is filled, turns the texts into request parameters and posts
 * them with a handler from saveTruckline. On success a dialog either finishes the host activity or
 * clears the form for another entry.
 */
package com.valravik.zbzwlapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.address.CascadeAreaActivity;
import com.valravik.zbzwlapp.activity.truck.TruckDeadWeightActivity;
import com.valravik.zbzwlapp.activity.truck.TruckLengthActivity;
import com.valravik.zbzwlapp.activity.truck.TruckType;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ToastUtil;
import com.valravik.zbzwlapp.utils.ValidCheck;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SendTruckSourceFragment extends Fragment {
	/**
	 * These TextViews are the only form state: their text is both what is shown and what gets
	 * sent.
	 */
	private TextView startingPoint,endingPoint,	truckTypeCode,	deadweight,	truckLength;
	private Button sendButton;
	private List<String> mDilogList;
	/**
	 * Relative action path that the send button hands to ApiHttpClient.post.
	 */
	private String url="trucksourceManage/truckSourceSave.action";
	//保存车源
	private JsonResponseHandlerBase saveTruckline() {
		// Built on use: in a field initialiser getActivity() is still null.
		return new JsonResponseHandlerBase(true, getActivity()) {

		@Override
		public void doSuccess(int statusCode, Header[] headers,
							  JSONObject response) {
			// Only status 200 is handled; any other status reaching doSuccess is ignored with no
			// message.
			if (statusCode == 200) {
				Json<TruckSourceVo> json = new Json<TruckSourceVo>();
				json = GsonUtils.JsonStringToBean(statusCode, headers,
						response, json,
						new TypeToken<Json<TruckSourceVo>>() {
						});
				Log.e("保存车源"," 成功...");
				// A parsed body with success set shows the server message and then the dialog. A
				// failed body shows only its message, and a null parse result shows the generic
				// "系统错误" toast.
				if (json != null && json.isSuccess()) {

					ToastUtil.toast(getActivity(), json.getMsg());
					MMDialogBuild dialog=new MMDialogBuild(getActivity());
					dialog.setDialogTitle(R.string.order_tip);
					dialog.setDialogMessage(R.string.save_success);
					dialog.setCancelable(true);
					// "返回" dismisses the dialog and finishes the host activity, leaving the
					// screen.
					dialog.setPositiveButton("返回",new MMDialogBuild.onMMDialogClickListener() {
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							TLog.log("点击 返回");
							getActivity().finish();
						}
					});
					// "继续" empties all five fields, so each one must be picked again before the
					// next send passes validation.
					dialog.setNegativeButton("继续", new MMDialogBuild.onMMDialogClickListener() {
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
							TLog.log("点击 继续");
							startingPoint.setText("");
							endingPoint.setText("");
							deadweight.setText("");
							truckLength.setText("");
							truckTypeCode.setText("");
						}
					});
					dialog.show();
				}else if(json!=null){
					ToastUtil.toast(getActivity(), json.getMsg());
				}else {ToastUtil.toast(getActivity(), "系统错误");}

			}
		}

		// Any transport-level failure logs the status and shows the same generic error toast.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			Log.e("获取登陆失败次数调用失败", "statusCode：" + statusCode);
			ToastUtil.toast(getActivity(), "系统错误");
			
		}
	};
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so its root layout params do not come from
		// the container.
		View view=inflater.inflate(R.layout.sendtrucksource_fragment, null);
		startingPoint = (TextView) view.findViewById(R.id.startingPoint_trucksource);
		endingPoint = (TextView) view.findViewById(R.id.endingPoint_trucksource);
		truckTypeCode = (TextView) view.findViewById(R.id.truckTypeCode);
		deadweight = (TextView) view.findViewById(R.id.deadweight);
		truckLength = (TextView) view.findViewById(R.id.truckLength);
		sendButton=(Button) view.findViewById(R.id.button_sendtrucksource);
		// init must run after the findViewById calls, because it attaches listeners to these
		// fields and would otherwise dereference null.
		init();
		return view;
	}
	/**
	 * Adds click handlers to the input fields and the send button.
	 */
	public void init(){
		mDilogList = new ArrayList<String>();
		mDilogList.add("继续添加");
		mDilogList.add("返回");
		deadweight.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(android.view.View view) {
				Intent intent=new Intent(getActivity(),TruckDeadWeightActivity.class);
				// Every picker uses request code 200. onActivityResult ignores requestCode and
				// relies on resultCode and extras instead.
				startActivityForResult(intent,200);
			}
		});
		truckLength.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View view) {
				Intent intent=new Intent(getActivity(),TruckLengthActivity.class);
				startActivityForResult(intent,200);
			}
		});
		startingPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View view) {
				Intent intent=new Intent(getActivity(),CascadeAreaActivity.class);
				Bundle bundle=new Bundle();
				// The "RTN_VIEW" tag is echoed back by the area picker, which tells
				// onActivityResult which field receives the choice.
				bundle.putString("RTN_VIEW","startingPoint");
				intent.putExtras(bundle);
				startActivityForResult(intent,200);
				// The send button stays hidden while an area picker is open; the last line of
				// onActivityResult makes it visible again.
				sendButton.setVisibility(View.INVISIBLE);
			}
		});
		endingPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View view) {
				Intent intent=new Intent(getActivity(),CascadeAreaActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("RTN_VIEW","endingPoint");
				intent.putExtras(bundle);
				startActivityForResult(intent,200);
				sendButton.setVisibility(View.INVISIBLE);
			}
		});
		truckTypeCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("===>>>>"," 点击了>");
				Intent intent=new Intent(view.getContext(), TruckType.class);
				// The current type text goes to the picker under "truckType", or an empty string
				// when the field is blank.
				if (ValidCheck.isEmpty(truckTypeCode.getText().toString())){
					TLog.log("栏位什么都没有 什么都没输入.....");
					Bundle bundle=new Bundle();
					bundle.putString("truckType","");
					intent.putExtras(bundle);
				}else {
					TLog.log("有内容都 输入....."+truckTypeCode.getText().toString().substring(0,2));
					Bundle bundle=new Bundle();
					bundle.putString("truckType",truckTypeCode.getText().toString());
					intent.putExtras(bundle);
				}
				startActivityForResult(intent,200);
			}
		});
		//发布车源
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("debug "," 发布车源  ["+startingPoint.getText().toString().equals("")+"]");
				RequestParams params=new RequestParams();
				// The checks run in field order. Only the first empty field gets a toast shown for
				// 1200, and nothing is posted.
				if (startingPoint.getText().toString().equals("")){
					ToastManager.showToast(getActivity().getApplicationContext(), "发货地不能为空",1200);
				}else if(endingPoint.getText().toString().equals("")){
					ToastManager.showToast(getActivity().getApplicationContext(), "收货地不能为空",1200);
				}else if(truckTypeCode.getText().toString().equals("")){
					ToastManager.showToast(getActivity().getApplicationContext(), "车辆类型不能为空",1200);
				}else if(deadweight.getText().toString().equals("")){
					ToastManager.showToast(getActivity().getApplicationContext(), "载重不能为空",1200);
				}else  if(truckLength.getText().toString().equals("")){
					ToastManager.showToast(getActivity().getApplicationContext(), "车长不能为空",1200);
				}else {
					TLog.log( "发布车源    检查栏位已通过");
					// Area texts are read as "province-city-area". For example, "A-B-C" splits
					// into {"A","B","C"}, which fill the province, city and area parameters in
					// that order.
					String[] st=startingPoint.getText().toString().split("\\-");
					String[] ep=endingPoint.getText().toString().split("\\-");
				    params.put("data.startProvince",st[0]);
				    params.put("data.startCity",st[1]);
				    params.put("data.startArea",st[2]);
				    params.put("data.finishProvince",ep[0]);
					params.put("data.finishCity",ep[1]);
					params.put("data.finishArea",ep[2]);
					Log.e("车辆类型",truckTypeCode.getText().toString().substring(0,2));
					// Only the first two characters of the type text are sent as the code. For
					// example, "12xx" sends "12".
					params.put("data.truckTypeCode",truckTypeCode.getText().toString().substring(0,2));
					// Weight and length are sent as doubles. For example, "10.5" becomes 10.5.
					params.put("data.deadweight", Double.parseDouble(deadweight.getText().toString()));
					params.put("data.truckLength", Double.parseDouble(truckLength.getText().toString()));
					// A new handler is built for each send, at a point when getActivity() is
					// attached.
					ApiHttpClient.post(url, params, saveTruckline());
				}

			}
		});
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//发货地 收货地
		if (resultCode == Activity.RESULT_OK) {
			Bundle _bundle = data.getExtras();
			if ("startingPoint".equals(_bundle.getString("RTN_VIEW"))) {
				startingPoint.setText(_bundle.getString("SELECTED"));
			}
			if ("endingPoint".equals(_bundle.getString("RTN_VIEW"))) {
				endingPoint.setText(_bundle.getString("SELECTED"));
			}
		}
		// The custom result codes are 10 for truck type, 11 for weight and 12 for length. A value
		// that is blank after trimming leaves the old text unchanged.
		if (resultCode == 10) {
			Bundle _bundle = data.getExtras();
			if (!_bundle.getString("truckName").toString().trim().equals("")) {
				truckTypeCode.setText(_bundle.getString("truckName").toString().trim());
			}
		}
		if (resultCode == 11) {
			Bundle _bundle = data.getExtras();
			if (!_bundle.getString("deadweight").toString().trim().equals("")) {
				deadweight.setText(_bundle.getString("deadweight").toString().trim());
				
			}
		}
		if (resultCode == 12) {
			Bundle _bundle = data.getExtras();
			if (!_bundle.getString("truckLength").toString().trim().equals("")) {
				truckLength.setText(_bundle.getString("truckLength")
						.toString().trim());
				
			}
		}
		
		// This runs for every result, including a cancel, so the send button never stays hidden
		// after a picker returns.
		sendButton.setVisibility(View.VISIBLE);
		
	}

}
