/*
 * This screen collects three sizes. On save, each field is checked in turn, and the activity
 * closes with all three trimmed strings only when every one passes.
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
 * @describe 车辆长宽高
 */

public class LenthWidthHeighActivity extends AbstractTitleActivity {

    private EditText shipmentLength, shipmentWide, shipmentHigh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.lenth_width_heigh_activity);
        super.setTitle("长宽高");
        super.setRightAction("保存");
        shipmentLength = findViewById(R.id.shipmentLength_item);
        shipmentWide = findViewById(R.id.shipmentWide_item);
        shipmentHigh = findViewById(R.id.shipmentHigh_item);
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        // names is parallel to fields by index, so each toast names the field that failed.
        String[] names = {"长度", "宽度", "高度"};
        EditText[] fields = {shipmentLength, shipmentWide, shipmentHigh};
        // Checking runs in the order length, width, height and stops at the first empty or
        // non-numeric field. That field's toast shows, and nothing is returned.
        for (int i = 0; i < fields.length; i++) {
            String text = fields[i].getText().toString().trim();
            if (text.equals("")) {
                ToastManager.showToast(getApplicationContext(), names[i] + "必输", 1200);
                return;
            }
            // Any one of the three ValidCheck tests accepts the text.
            if (!(ValidCheck.isNumber(text) || ValidCheck.isDecimal1(text) || ValidCheck.isDecimal2(text))) {
                ToastManager.showToast(getApplicationContext(), names[i] + "必须为数字或者小数", 1200);
                return;
            }
        }
        // Every field has passed by this point, so each is re-read and trimmed the same way it was
        // checked.
        Intent intent = new Intent();
        intent.putExtra("shipmentLength", shipmentLength.getText().toString().trim());
        intent.putExtra("shipmentWide", shipmentWide.getText().toString().trim());
        intent.putExtra("shipmentHigh", shipmentHigh.getText().toString().trim());
        // Result code 104 with the three sizes identifies the size result.
        setResult(104, intent);
        finish();
    }
}
