/*
 * This screen has one input field and a save action. The action trims and validates the text, then
 * either returns it and closes or shows a toast and stays open.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;

/**
 * @describe 车辆载重
 */

public class DeadWeightActivity extends AbstractTitleActivity {

    //载重
    private EditText deadweight_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dead_weight_activity);
        super.setTitle("载重");
        super.setRightAction("保存");
        deadweight_item = findViewById(R.id.deadweight_item);
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        // The trimmed text is both what is checked and what is returned, so " 2.5 " comes back as
        // "2.5".
        String text = deadweight_item.getText().toString().trim();
        if (text.equals("")) {
            ToastManager.showToast(getApplicationContext(), "载重必须输入", 1200);
        } else if (ValidCheck.isNumber(text) || ValidCheck.isDecimal1(text) || ValidCheck.isDecimal2(text)) {
            Intent intent = new Intent();
            intent.putExtra("deadweight", text);
            // Result code 103 with the extra "deadweight" identifies the load weight.
            setResult(103, intent);
            finish();
        } else {
            ToastManager.showToast(getApplicationContext(), "载重格式不正确。比如:2 或者 2.1 或者 3.55", 1200);
        }
    }
}
