/*
 * Edits a landline number and returns it to the caller. The field gets focus and the keyboard
 * opens after 500 ms, and initData pre-fills the field from the "consignorTel" extra. On save, the
 * trimmed number must be non-blank and pass ValidCheck.isTelephone. A valid number is returned
 * under "tel" with result code 103; on failure a toast explains why and nothing is returned.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;
import com.valravik.zbzwlapp.widget.AdiEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @describe 座机号码
 */

public class TelActivity extends AbstractTitleActivity {

    private AdiEditText tel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.tel_activity);
        super.setTitle("座机号码");
        super.setRightAction("保存");

        tel= findViewById(R.id.tel);
        tel.setFocusableInTouchMode(true);
        tel.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) tel.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(tel, 0);
                timer.cancel();
            }
        }, 500);
        initData();
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        TLog.log("保存按钮啦................");
        // 座机号码
        if (tel.getText().toString().trim().equals("")) {
            // Whitespace-only input is treated as missing; the value that is returned keeps the
            // user's untrimmed text.
            ToastManager.showToast(getApplicationContext(), "座机号码没有输入", 1200);
        } else if(!ValidCheck.isTelephone(tel.getText().toString().trim())){
            ToastManager.showToast(getApplicationContext(), "座机号码输入格式不正确", 1200);
        }else {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("tel", tel.getText().toString());
            intent.putExtras(mBundle);
            setResult(103, intent);
            finish();
        }

    }


    public void initData() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The pre-fill key is "consignorTel", while the result goes back under "tel", so the
            // caller reads and writes different keys.
            String stel= bundle.getString("consignorTel");
            if (stel!= null && !stel.equals("")) {
                tel.setText(stel);
            }
            // This is reached only when an extras bundle exists, and it puts the caret after any
            // pre-filled digits.
            tel.setSelection(tel.getText().length());
        }
    }
}
