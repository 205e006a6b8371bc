/*
 * Lets the user enter a freight route (start and end area, transport hours and several prices) and
 * posts it to the server as a new route. onCreateView binds the text views, and then init attaches
 * click listeners that open picker activities with startActivityForResult. onActivityResult writes
 * each returned value into its field, chosen by the result code and, for the two area pickers, by
 * the echoed RTN_VIEW tag. The send button checks the required fields and splits each area into
 * province, city and area. It then parses the numbers and posts them with a handler that shows the
 * server message and offers to finish the activity or clear the form.
 */
package com.valravik.zbzwlapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.trafficline.TrafficlineVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.address.CascadeAreaActivity;
import com.valravik.zbzwlapp.activity.trafficline.TrafficlineDistributionPriceActivity;
import com.valravik.zbzwlapp.activity.trafficline.TrafficlineHeavyPriceTActivity;
import com.valravik.zbzwlapp.activity.trafficline.TrafficlineHoursActivity;
import com.valravik.zbzwlapp.activity.trafficline.TrafficlineLightPriceActivity;
import com.valravik.zbzwlapp.activity.trafficline.TrafficlineLightPriceGeActivity;
import com.valravik.zbzwlapp.activity.trafficline.TrafficlinePackagePriceActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

public class SendTrafficlineFragment extends Fragment{

	private List<String> mDilogList;
	private TextView startingPoint,endingPoint,transportHours,heavyPrice_t,lightPrice,lightPriceGe,packagePrice,distributionPrice;
	private Button sendButton;
	/**
	 * Relative action path handed to ApiHttpClient.post together with the form parameters.
	 */
	private String url="trafficlineManage/trafficlineSave.action";
	private LinearLayout pickingPrice_id,pickingPrice_split_line_id,distributionPrice_id;
	
	/**
	 * 发布线路成功后处理
	 */
	private JsonResponseHandlerBase saveTruckline() {
		// Built on use: in a field initialiser getActivity() is still null.
		return new JsonResponseHandlerBase(true, getActivity()) {
		
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			
			// Only HTTP 200 is handled here; any other status reaching doSuccess produces no
			// feedback.
			if(statusCode==HttpStatus.SC_OK){
				Json<TrafficlineVo> json=new Json<TrafficlineVo>();
				
				// The TypeToken keeps the generic Json<TrafficlineVo> type, so GsonUtils can build
				// the wrapper from the raw response; its result replaces the empty instance
				// created above.
				json=GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<TrafficlineVo>>(){});
				
				// Three outcomes: a successful save shows the server message plus a choice dialog;
				// a parsed but unsuccessful reply shows only the server message; an unparseable
				// reply (null) shows a generic system-error toast.
				if(null!=json&&json.isSuccess()){
					ToastUtil.toast(SendTrafficlineFragment.this.getActivity(), json.getMsg());
					
					MMDialogBuild mb=new MMDialogBuild(SendTrafficlineFragment.this.getActivity());
					mb.setDialogTitle(R.string.order_tip);
					mb.setDialogMessage(R.string.save_success);
					mb.setCancelable(true);
					// "Return" closes the dialog and finishes the host activity, leaving the route
					// screen.
					mb.setPositiveButton("返回", new MMDialogBuild.onMMDialogClickListener(){

			            @Override
			            public void onClick(Dialog dialog) {
			            	dialog.dismiss();
			                TLog.log("点击 返回");
			                SendTrafficlineFragment.this.getActivity().finish();
			            }
			        });
			        
					// "Continue" clears all eight input fields so another route can be entered on
					// the same screen; the send button's visibility is left as it is.
					mb.setNegativeButton("继续", new MMDialogBuild.onMMDialogClickListener(){

			            @Override
			            public void onClick(Dialog dialog) {
			            	dialog.dismiss();
			                TLog.log("点击 继续");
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

					mb.show();
					
					
				}else if(null!=json){
					ToastUtil.toast(SendTrafficlineFragment.this.getActivity(), json.getMsg());
				}else{
					ToastUtil.toast(SendTrafficlineFragment.this.getActivity(), "系统错误");
				}
				
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Failures are logged and the user is shown an error message.
			TLog.e("获取登陆失败次数调用失败", "statusCode："+statusCode);	
			ToastUtil.toast(SendTrafficlineFragment.this.getActivity(), "系统错误");
		}
	};
	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All view fields must be assigned before init runs, because the listeners it installs
		// read and write these fields.
		View view = inflater.inflate(R.layout.sendtrucklinesource_fragment, null);
		startingPoint = (TextView) view.findViewById(R.id.startingPoint_truck);
		endingPoint = (TextView) view.findViewById(R.id.endingPoint_truck);
		sendButton = (Button) view.findViewById(R.id.button_sendtruckline);
		transportHours=(TextView) view.findViewById(R.id.transportHours);
		heavyPrice_t=(TextView) view.findViewById(R.id.heavyPrice_t);
		lightPrice=(TextView) view.findViewById(R.id.send_lightPrice);
		lightPriceGe=(TextView) view.findViewById(R.id.lightPriceGe);
		packagePrice=(TextView) view.findViewById(R.id.packagePrice);
		distributionPrice=(TextView) view.findViewById(R.id.distributionPrice);
		
		distributionPrice_id=(LinearLayout) view.findViewById(R.id.distributionPrice_id);
		
		init();

		return view;
	}

	
	public void init(){
		
		// Two option labels for a choice list; init fills it, but nothing else in this class reads
		// it.
		mDilogList=new ArrayList<String>();
		mDilogList.add("继续添加");
		mDilogList.add("返回");

		
		// The area picker gets an RTN_VIEW tag so the selection can be routed back to the start or
		// end field in onActivityResult.
		startingPoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						CascadeAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("RTN_VIEW", "startingPoint");
				intent.putExtras(bundle);
				startActivityForResult(intent, 200);
				// The send button is hidden while a picker is open, and onActivityResult makes it
				// visible again.
				sendButton.setVisibility(View.INVISIBLE);
			}
		});

		endingPoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),CascadeAreaActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("RTN_VIEW", "endingPoint");
				intent.putExtras(bundle);
				startActivityForResult(intent, 200);
				sendButton.setVisibility(View.INVISIBLE);
			}
		});
		// The remaining pickers receive no extras and share request code 200, so onActivityResult
		// tells their results apart only by resultCode.
		transportHours.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),TrafficlineHoursActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		
		heavyPrice_t.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),TrafficlineHeavyPriceTActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		
		lightPrice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),TrafficlineLightPriceActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		
		lightPriceGe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),TrafficlineLightPriceGeActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		
		packagePrice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),TrafficlinePackagePriceActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		
		distributionPrice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),TrafficlineDistributionPriceActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				RequestParams params=new RequestParams();
					// Fields are checked in display order, and only the first empty one is
					// reported in a toast shown with duration 1200. The distribution price is not
					// checked, so it is the only optional value.
					if(startingPoint.getText().toString().equals("")){
						ToastManager.showToast(getActivity(), "发货地不能为空", 1200);
					}else if(endingPoint.getText().toString().equals("")){
						ToastManager.showToast(getActivity(),  "收货地不能为空", 1200);
					}else if(transportHours.getText().toString().equals("")){
						ToastManager.showToast(getActivity(),  "运输期限不能为空", 1200);
					}else if(heavyPrice_t.getText().toString().equals("")){
						ToastManager.showToast(getActivity(),  "重货价不能为空", 1200);
					}else if(lightPrice.getText().toString().equals("")){
						ToastManager.showToast(getActivity(),  "抛货价不能为空", 1200);
					}else if(lightPriceGe.getText().toString().equals("")){
						ToastManager.showToast(getActivity(),  "计件价不能为空", 1200);
					}else if(packagePrice.getText().toString().equals("")){
						ToastManager.showToast(getActivity(),  "整车价不能为空", 1200);
					}else{
						
						// Points are formatted as "province-city-area"
						String[] st=startingPoint.getText().toString().split("\\-");
						String[] ep=endingPoint.getText().toString().split("\\-");
						
						// Parts map by position to province, city and area: a point "P-C-A" gives
						// st[0]="P", st[1]="C", st[2]="A". The end point ep maps the same way to
						// the finish keys.
						params.put("data.startProvince", st[0]);
						params.put("data.startCity", st[1]);
						params.put("data.startArea", st[2]);
						
						params.put("data.finishProvince", ep[0]);
						params.put("data.finishCity", ep[1]);
						params.put("data.finishArea", ep[2]);
						
						// The hours text is sent as a double, so a value of "48" is posted as
						// 48.0.
						params.put("data.transportHours", Double.parseDouble(transportHours.getText().toString()));
						
						// The empty-to-"0" fallback lets an empty text be parsed as zero instead
						// of passing "" to parseDouble.
						params.put("data.heavyPrice",Double.parseDouble(heavyPrice_t.getText().toString().equals("")?"0":heavyPrice_t.getText().toString()));
						
						params.put("data.lightPrice",Double.parseDouble(lightPrice.getText().toString().equals("")?"0":lightPrice.getText().toString()));
						
						params.put("data.lightPriceGe",Double.parseDouble(lightPriceGe.getText().toString().equals("")?"0":lightPriceGe.getText().toString()));
						
						params.put("data.packagePrice",Double.parseDouble(packagePrice.getText().toString().equals("")?"0":packagePrice.getText().toString()));
						
						// Because the distribution price is optional, an empty field is sent as
						// 0.0.
						params.put("data.distributionPrice",Double.parseDouble(distributionPrice.getText().toString().equals("")?"0":distributionPrice.getText().toString()));
						
						// A new handler is built for each send, so getActivity() is read at that
						// moment, after the fragment is attached.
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
		// The area picker answers with RESULT_OK (-1), which differs from the numeric codes 10 to
		// 17 used by the other pickers. The RTN_VIEW tag it echoes back selects which field gets
		// the SELECTED text.
		if (resultCode == Activity.RESULT_OK) {
			Bundle result = data.getExtras();
			if ("startingPoint".equals(result.getString("RTN_VIEW"))) {
				startingPoint.setText(result.getString("SELECTED"));
			}
			if ("endingPoint".equals(result.getString("RTN_VIEW"))) {
				endingPoint.setText(result.getString("SELECTED"));
			}
		}
		
		// Code 10 carries the transport hours. A value that is blank after trimming leaves the
		// current text unchanged, and the same rule holds for the price codes below.
		if(resultCode==10){
			Bundle result=data.getExtras();
			if(!result.getString("hours").toString().trim().equals("")){
				transportHours.setText(result.getString("hours").toString().trim());
			}
		}
		
		// Codes 11, 12, 14, 16 and 17 carry the heavy, light, per-piece, package and distribution
		// prices under their own extra keys.
		if(resultCode==11){
			Bundle result=data.getExtras();
			if(!result.getString("HeavyPriceT").toString().trim().equals("")){
				heavyPrice_t.setText(result.getString("HeavyPriceT").toString().trim());
			}
		}
		
		if(resultCode==12){
			Bundle result=data.getExtras();
			if(!result.getString("LightPrice").toString().trim().equals("")){
				lightPrice.setText(result.getString("LightPrice").toString().trim());
			}
		}
		
		if(resultCode==14){
			Bundle result=data.getExtras();
			if(!result.getString("LightPriceGe").toString().trim().equals("")){
				lightPriceGe.setText(result.getString("LightPriceGe").toString().trim());	
			}
		}
		
		
		if(resultCode==16){
			Bundle result=data.getExtras();
	     	if(!result.getString("packagePrice").toString().trim().equals("")){
	     		packagePrice.setText(result.getString("packagePrice").toString().trim());
			}
		}
		
		if(resultCode==17){
			Bundle result=data.getExtras();
	     	if(!result.getString("distributionPrice").toString().trim().equals("")){
	     		distributionPrice.setText(result.getString("distributionPrice").toString().trim());
			}
		}

		// This runs for every returned result, including cancelled ones, so the button hidden when
		// an area picker opened always comes back.
		sendButton.setVisibility(View.VISIBLE);
	}
	
	private void msg(String inmsg){
    	
    	// Builds a titled alert whose message is the field name followed by a "must be filled"
    	// suffix. The OK listener is empty, so the button only closes the dialog in the standard
    	// AlertDialog way.
    	Dialog dialog = new AlertDialog.Builder(getActivity())
    		.setTitle("提示")
    		.setMessage(inmsg+"栏位必输...")
    		.setPositiveButton("确定",
    			new DialogInterface.OnClickListener() {
    			@Override 
    			public void onClick(DialogInterface dialog, int which) {
    	    
    			}})
    		.create();
    	
    	dialog.show();
	   }
}
