/*
 * Collects an invoice title and a mailing address and returns them together with the
 * express-delivery fee. onCreate posts to getEmsPrice.action with no parameters and, on success,
 * stores the fee in mEmsPrice and shows the response message and fee in tv_ems_price. Save first
 * checks that the title and then the address are non-empty, showing a toast for the first missing
 * one. When both are present it opens a confirmation dialog, whose positive button sets RESULT_OK
 * with "fp", "fpAddress" and "emsPrice" and finishes.
 */
package com.valravik.zbzwlapp.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddInvoiceActivity extends AbstractTitleActivity {
    private EditText et_invoice;
    private EditText et_address;
    private String invoiceTitle;
    private String invoiceAddress;
    private TextView tv_ems_price;
    /**
     * Relative path handed to ApiHttpClient.post.
     */
    private  String emsPriceUrl = "orderAppManage/getEmsPrice.action";

    /**
     * Stays 0.0 until a successful fee response arrives, so a save made before that, or after a
     * failed request, returns a fee of 0.0.
     */
    private double mEmsPrice;//快递费

    @Override
    protected int getActivityTitle() {
        return 0;
    }
/**
 * Reads invoiceTitle and invoiceAddress, which onRightActionClick assigns just before showing this
 * dialog.
 */
private void doConfirmAlertDialog() {
    MMDialogBuild dialog = new MMDialogBuild(this);
    dialog.setTitle("提醒");
    dialog.setDialogMessage("请确认发票抬头、快递地址无误?");
    dialog.setCancelable(true);
    dialog.setPositiveButton("是", new MMDialogBuild.onMMDialogClickListener() {
        public void onClick(Dialog dialog) {
            dialog.dismiss();
            Intent intent = new Intent(AddInvoiceActivity.this, OrderAccountActivity.class);
            intent.putExtra("fp", invoiceTitle);
            intent.putExtra("fpAddress",invoiceAddress);
            // Put as a double, so the caller must read it with getDoubleExtra.
            intent.putExtra("emsPrice",mEmsPrice);
            setResult(RESULT_OK, intent);
            finish();
        }
    });
    dialog.setNegativeButton("否", new MMDialogBuild.onMMDialogClickListener() {
        public void onClick(Dialog dialog) {


            dialog.dismiss();
        }
    });

    dialog.show();
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_add_invoice);
        useOtherTitle("开具发票");
        setRightAction(R.drawable.order_rect_white,"保存");
        et_invoice = (EditText) findViewById(R.id.et_invoice);
        et_address = (EditText) findViewById(R.id.et_address);
        tv_ems_price = (TextView) findViewById(R.id.tv_ems_price);
        ApiHttpClient.post(emsPriceUrl,
                new JsonResponseHandlerBase(true, this) {
                    @Override
                    public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                        TLog.e(response+"-----");
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            boolean success = object.getBoolean("success");
                            // On a false success flag the label and mEmsPrice keep their previous
                            // values.
                            if(success){
                                String msg = object.getString("msg");
                                double price = object.getDouble("obj");
                                mEmsPrice = price;
                                // For example, a msg of "fee" with obj 10 shows "fee ￥ 10.0",
                                // because the double is joined into the string as 10.0.
                                tv_ems_price.setText(msg + " ￥ "+price);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        invoiceTitle = et_invoice.getText().toString();
        invoiceAddress = et_address.getText().toString();
        // The title is checked before the address, so when both are empty only the title prompt
        // appears.
        if(TextUtils.isEmpty(invoiceTitle)){
            ToastManager.showToast(this,"请输入发票抬头");
        }else if(TextUtils.isEmpty(invoiceAddress)){
            ToastManager.showToast(this,"请输入发票寄送地址");
        }else{
            doConfirmAlertDialog();

        }

    }
}
