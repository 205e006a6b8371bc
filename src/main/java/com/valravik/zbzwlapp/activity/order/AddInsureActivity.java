/*
 * Collects an insured amount, shows the premium the server quotes for it, and returns the amount
 * to the caller. Each edit of the field posts the current text to getBaofeiOperation.action. The
 * response handler writes the premium into tv_bao, or clears the label when the request fails or
 * the response cannot be parsed. Pressing save opens a confirmation dialog, and only its positive
 * button sets RESULT_OK with an "insure" extra and finishes.
 */
package com.valravik.zbzwlapp.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddInsureActivity extends AbstractTitleActivity {
    private TextView tv_bao;
    private EditText et_insure;
    @Override
    protected int getActivityTitle() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_insure);
        useOtherTitle("购买保险");
        setRightAction(R.drawable.order_rect_white,"保存");
        tv_bao = (TextView) findViewById(R.id.tv_bao);
        et_insure = (EditText) findViewById(R.id.et_insure);
        et_insure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends a request on every change using the whole current text, so typing "100"
                // sends "1", "10" and "100" in turn. Deleting everything sends an empty string.
                RequestParams params = new RequestParams();
                params.put("data.insuMoney",s.toString());
                ApiHttpClient.post("orderAppManage/getBaofeiOperation.action",
                        params,
                        new JsonResponseHandlerBase(true, AddInsureActivity.this) {
                            @Override
                            public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                                TLog.e(response.toString());
                                try {
                                    JSONObject allStr = new JSONObject(response.toString());
                                    boolean success = allStr.getBoolean("success");
                                    if (success) {
                                      // getDouble throws if obj is missing or not numeric. The
                                      // catch below then clears the label.
                                      double price = allStr.getDouble("obj");
                                        // With obj 12.5 the label reads "保费:￥12.5".
                                        tv_bao.setText("保费:￥"+price);
                                    }else{
                                        tv_bao.setText("");
                                    }
                                } catch (JSONException e) {
                                    tv_bao.setText("");
                                    e.printStackTrace();
                                }
                            }
                        });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
   @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        // Save does no validation of its own; the confirmation dialog is the only gate before the
        // result is returned.
        doConfirmAlertDialog();
    }

    private void doConfirmAlertDialog() {
        MMDialogBuild dialog = new MMDialogBuild(this);
        dialog.setTitle("提醒");
        dialog.setDialogMessage("请确定保险金额无误?");
        dialog.setCancelable(true);
        dialog.setPositiveButton("是", new MMDialogBuild.onMMDialogClickListener() {
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                // setResult delivers this Intent to the caller's onActivityResult; the class named
                // here plays no part in that delivery.
                Intent intent = new Intent(AddInsureActivity.this, OrderAccountActivity.class);
                // Returns the raw field text, which may be empty; the quoted premium is not passed
                // back.
                intent.putExtra("insure", et_insure.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        dialog.setNegativeButton("否", new MMDialogBuild.onMMDialogClickListener() {
            public void onClick(Dialog dialog) {


                // Declining only closes the dialog, so the user stays on this screen to correct
                // the amount.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
