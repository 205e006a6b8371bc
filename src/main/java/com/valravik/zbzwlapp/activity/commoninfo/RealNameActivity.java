/*
 * Edits a person's name and returns it to the caller. The field gets focus and the keyboard opens
 * after 500 ms, and initData pre-fills the field from the "consignor" extra. On save, the trimmed
 * name must be non-blank and pass ValidCheck.isLetterOrChinese. A valid name is returned under
 * "realName" with result code 100; otherwise a toast explains the problem and the screen stays
 * open.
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
 * @describe 姓名
 */

public class RealNameActivity extends AbstractTitleActivity {

    private AdiEditText realName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.real_name_activity);
        super.setTitle("姓名");
        super.setRightAction("保存");

        realName= findViewById(R.id.realName);
        realName.setFocusableInTouchMode(true);
        realName.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) realName.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(realName, 0);
                timer.cancel();
            }
        }, 500);
        initData();
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        TLog.log("保存按钮啦................");
        // 姓名
        if (realName.getText().toString().trim().equals("")) {
            ToastManager.showToast(getApplicationContext(), "姓名必须输入", 1200);
        } else if (!ValidCheck.isLetterOrChinese(realName.getText().toString().trim())) {
            ToastManager.showToast(getApplicationContext(), "姓名栏位包含非法字符", 1200);

        } else {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("realName", realName.getText().toString());
            intent.putExtras(mBundle);
            setResult(100, intent);
            finish();
        }
    }

    public void initData() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The pre-fill key is "consignor", not the "realName" key used for the result, so
            // callers must pass the current name under "consignor".
            String srealName= bundle.getString("consignor");
            if (srealName!= null && !srealName.equals("")) {
                realName.setText(srealName);
            }
            realName.setSelection(realName.getText().length());
        }
    }
}
