/*
 * Lets the user type a detailed address and returns it to the caller when the title-bar save
 * action is pressed. If the text is non-empty, the result is RESULT_OK with a "detailAddress"
 * extra. If the text is empty, the screen finishes without setting a result, so the caller
 * receives the default RESULT_CANCELED.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;

public class AddAddressActivity extends AbstractTitleActivity {
    private EditText et_order_deliver_detail;
    @Override
    protected int getActivityTitle() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_diliver_detail);
        useOtherTitle("填写详细信息");
        setRightAction(R.drawable.order_rect_white, "保存");
        et_order_deliver_detail = (EditText) findViewById(R.id.et_order_deliver_detail);
        et_order_deliver_detail.setHint("");


    }

   @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        String text = et_order_deliver_detail.getText().toString();
        // Empty input skips setResult entirely, rather than returning an empty string.
        if(!TextUtils.isEmpty(text)){
            Intent intent = new Intent(this, OrderAddTranslateActivity.class);
            intent.putExtra("detailAddress", text);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
