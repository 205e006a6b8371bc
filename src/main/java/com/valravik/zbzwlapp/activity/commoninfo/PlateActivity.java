/*
 * Lets the user type a vehicle plate and hands it back to the calling screen. onCreate sets up the
 * title bar, schedules the soft keyboard to open after 500 ms, and then calls initData to attach a
 * watcher to the field. The watcher strips characters that ValidCheck.stringFilter rejects and
 * trims input longer than 8 characters. On save, any non-blank plate is returned under "plate"
 * with result code 101 and the screen closes; blank input only shows a toast.
 */
package com.valravik.zbzwlapp.activity.commoninfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @describe 车辆车牌
 */

public class PlateActivity extends AbstractTitleActivity {

    //车牌
    private TextView plate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.plate_activity);
        super.setTitle("车辆车牌");
        super.setRightAction("保存");
        plate = findViewById(R.id.plate_item);
        // The task runs once, 500 ms later, on the Timer's own thread, and then cancels its Timer
        // so that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) plate.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(plate, 0);
                timer.cancel();
            }
        }, 500);
        initData();
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        TLog.log("车牌保存按钮啦................");
        // 车牌
        if (plate.getText().toString().trim().equals("")) {
            ToastManager.showToast(getApplicationContext(), "车牌必输", 1200);
        } else {
            // setResult hands only this intent's extras to the caller; the CommonAddress component
            // is not started here.
            Intent intent = new Intent(getApplication(), CommonAddress.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("plate", plate.getText().toString());
            intent.putExtras(mBundle);
            setResult(101, intent);
            finish();
        }


    }


    public void initData() {
        /**车辆车牌*/
        plate.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String platetext = plate.getText().toString();
                String stringFilter = ValidCheck.stringFilter(platetext);
                // setText fires this watcher again, but the second pass sees already-filtered text
                // and stops. The caret is then moved to the end so the user keeps typing after the
                // last character.
                if (!platetext.equals(stringFilter)) {
                    ToastManager.showToast(getApplicationContext(), "非法字符无效,请重新输入字母、数字、汉字等", 1200);
                    plate.setText(stringFilter);
                    Selection.setSelection((Spannable) plate.getText(), plate.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                TLog.log("长度：" + s.toString().length());
                // Deleting from the Editable re-enters this method, and it stops once the length
                // is 8 or less. Example: typing a 9th character at the end leaves the caret at 9,
                // so delete(8, 9) removes that character. With the caret at 0, everything past
                // index 8 is cut instead.
                if (s.toString().length() > 8) {
                    ToastManager.showToast(getApplicationContext(), "车牌长度最大8位", 1200);
                    int selStart = plate.getSelectionStart();
                    if (selStart > 0) {
                        s.delete(selStart - 1, plate.getSelectionEnd());
                    } else {
                        s.delete(8, s.length());
                    }

                }
            }
        });
    }


}
