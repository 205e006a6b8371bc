/*
 * Edits the free-text remark for an order and returns it to the caller. The caller's current text
 * arrives in the "text" extra and is pre-filled into the field, unless it is empty or matches the
 * placeholder "补充说明" after trimming. Confirming always finishes with RESULT_OK and the field's
 * text in "text".
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.TLog;

public class AddOrderFeedBackActivity extends AbstractTitleActivity {
    private EditText et_order_backup;
    /**
     * Placeholder text the caller may pass back unchanged; it is recognised here so it is not
     * shown as a real remark.
     */
    private static final String mHintText = "补充说明";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_add_backup);
        useOtherTitle("备注");
        setRightAction(R.drawable.order_rect_white, "确认");
        et_order_backup = (EditText) findViewById(R.id.et_order_backup);
        String text = getIntent().getStringExtra("text");
        TLog.e(text);
        if(!TextUtils.isEmpty(text)){
            // Trimming both sides means " 补充说明 " is also treated as the placeholder and left out
            // of the field.
            if(!text.trim().equals(mHintText.trim())){
                et_order_backup.setText(text);
            }
        }
        // Places the cursor after any pre-filled text; with an empty field this is position 0.
        et_order_backup.setSelection(et_order_backup.getText().length());
    }
    @Override
    protected int getActivityTitle() {
        return 0;
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        String text = et_order_backup.getText().toString();
        Intent intent = new Intent(this, AddOrderInfoActivity.class);
        intent.putExtra("text", text);
        // Unlike AddAddressActivity, an empty remark is still returned with RESULT_OK, so the
        // caller receives an empty string.
        setResult(RESULT_OK, intent);
        finish();
    }
}
