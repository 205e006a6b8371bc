package com.valravik.zbzwlapp.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.activity.order.OrderChangedActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;

import org.apache.http.Header;
import org.json.JSONObject;

public class ConfirmOrderDialog extends DialogFragment{
	
	private String comfirmOrderUrl = "orderAppManage/shipperSurePickUp.action";
	private String orderId;
	private Activity mActivity;
	
	public ConfirmOrderDialog() {
	}

	public ConfirmOrderDialog(String orderId,Activity activity){
		this.orderId=orderId;
		this.mActivity = activity;
		Bundle args = new Bundle();
		args.putString("orderId", orderId);
		setArguments(args);
	}
	
    /**
     * Yes opens the order change screen for this order. No posts a pickup confirmation and, on
     * success, finishes the hosting activity. A dialog the system recreates through the empty
     * constructor reads orderId back from its arguments and finishes its new host.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        orderId = getArguments() == null ? orderId : getArguments().getString("orderId");
        mActivity = mActivity == null ? getActivity() : mActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        builder.setMessage("是否需要进行订单变动? ")
               .setPositiveButton("是", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   Intent intent=new Intent(getActivity(),OrderChangedActivity.class);
                	   intent.putExtra("orderId", orderId);
                	   startActivity(intent);
                   }
               })
               .setNegativeButton("否", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   TLog.e("info",orderId+"---orderId");
                		RequestParams params = new RequestParams();
                		// The server reads the order id under the key "data.id".
                		params.put("data.id", orderId);
                		// Passes true and the fragment's activity to the base handler. The success
                		// callback below only finishes the activity.
                		ApiHttpClient.post(comfirmOrderUrl, params, new JsonResponseHandlerBase(true, getActivity()) {
							@Override
							public void doSuccess(int statusCode, Header[] headers,JSONObject response) {
								// This finishes the activity passed to the constructor (after a
								// recreation, the new host), which is not necessarily getActivity().
								mActivity.finish();
							}
						});
                   }
               });
        return builder.create();
    }
   

}
