/*
 * Edits a postal code and returns it to the caller. onCreate focuses the field, opens the keyboard
 * after 500 ms, and then initData pre-fills the field from the launching intent's "post" extra. On
 * save, the trimmed text must be non-blank, must pass ValidCheck.isNumber, and must be exactly 6
 * characters long. Text that passes is returned under "post" with result code 105.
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
 * @describe 邮编号码
 */

public class PostActivity extends AbstractTitleActivity {

    private AdiEditText post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.post_activity);
        super.setTitle("邮编号码");
        super.setRightAction("保存");

        post = findViewById(R.id.post);
        // The field must be focusable and hold focus before the delayed showSoftInput call, or the
        // keyboard has no target.
        post.setFocusableInTouchMode(true);
        post.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) post.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(post, 0);
                timer.cancel();
            }
        }, 500);
        initData();
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        TLog.log("保存按钮啦................");
        // 邮编
        if (post.getText().toString().trim().equals("")) {
            ToastManager.showToast(getApplicationContext(), "邮编没有输入", 1200);
        } else if (!ValidCheck.isNumber(post.getText().toString().trim())) {
            ToastManager.showToast(getApplicationContext(), "邮编地址格式不正确", 1200);
        } else if (post.getText().toString().trim().length() != 6) {
            ToastManager.showToast(getApplicationContext(), "邮编长度应该为6位", 1200);
        } else {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("post", post.getText().toString());
            intent.putExtras(mBundle);
            setResult(105, intent);
            finish();
        }

    }


    public void initData() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String spost = bundle.getString("post");
            if (spost != null && !spost.equals("")) {
                post.setText(spost);
            }
            // This runs whenever any extras bundle exists, even without "post", so the caret sits
            // at the end of the pre-filled or empty text.
            post.setSelection(post.getText().length());
        }
    }
}
