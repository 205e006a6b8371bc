/*
 * Collects a free-text vehicle remark with no pre-fill: the field gets focus, and the keyboard
 * opens after 500 ms. Saving requires non-blank text, which is returned under "remark" with result
 * code 106.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @describe 车辆备注
 */

public class TruckRemarkActivity extends AbstractTitleActivity  {

    //备注
    private EditText remark_item;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.truck_remark_activity);
        super.setTitle("备注");
        super.setRightAction("保存");

        remark_item = findViewById(R.id.remark_item);
        remark_item.setFocusableInTouchMode(true);
        remark_item.requestFocus();
        // This one-shot timer opens the keyboard once the focused field is laid out, then cancels
        // itself so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) remark_item.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(remark_item, 0);
                timer.cancel();
            }
        }, 500);

    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        TLog.log("保存 按钮................"+remark_item.getText().toString());
        // Only blank or whitespace-only text is rejected, and the saved remark keeps its original
        // spacing.
        if (remark_item.getText().toString().trim().equals("")) {
            ToastManager.showToast(getApplicationContext(), "备注信息没有输入", 1200);
        } else {
            // Only this intent's extras reach the caller through setResult; the CommonAddress
            // component is not launched.
            Intent intent = new Intent(getApplication(), CommonAddress.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("remark", remark_item.getText().toString());
            intent.putExtras(mBundle);
            setResult(106, intent);
            finish();
        }
    }
}
