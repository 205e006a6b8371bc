/*
 * Lets the user type a single fixed price and hands it back to the screen that started this one.
 * onCreate builds a window without a title bar, focuses the input and schedules the soft keyboard
 * 500 ms later on a Timer; initData then wires the back image and the save button. Saving rejects
 * blank text and accepts text that passes any one of the three ValidCheck tests, returning it
 * under the extra "fixedPrice" with result code 15. Anything else only shows a toast and keeps the
 * screen open. onDestroy cancels the timer, so a keyboard request still pending when the screen
 * closes is dropped.
 */
package com.valravik.zbzwlapp.activity.trafficline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.fragment.SendTruckSourceFragment;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;
import com.valravik.zbzwlapp.widget.AdiEditText;

import java.util.Timer;
import java.util.TimerTask;

public class TrafficlineFixedPriceActivity extends Activity {

    private String TAG = "TrafficlineLightPriceGeActivity";
    private ImageView trafficlineLightpriceGe_returnImageView;
    private AdiEditText fixedPrice;
    private Button savetrafficlineLightpriceGe_btn;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws. This
        // removes the title bar because the layout carries its own back image and save button.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trafficline_fiexedprice_activity);
        fixedPrice = (AdiEditText) findViewById(R.id.trafficlinefixedPrice_CN);
        fixedPrice.setFocusableInTouchMode(true);
        // The field is focused here so that the delayed showSoftInput call has a focused target.
        fixedPrice.requestFocus();
        // 延迟弹出软键盘
        timer = new Timer();
        // The 500 ms delay gives the window time to attach before the keyboard is asked for. The
        // task runs once, on the timer's own thread.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) fixedPrice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(fixedPrice, 0);
            }
        }, 500);
        savetrafficlineLightpriceGe_btn = (Button) findViewById(R.id.savetrafficlineLightpriceGe_btn);
        trafficlineLightpriceGe_returnImageView = (ImageView) findViewById(R.id.trafficlineLightpriceGe_returnImageView);
        // initData needs both views looked up above; calling it before them would set listeners on
        // null references.
        initData();
    }


    @Override
    protected void onDestroy() {
        // Cancelling drops the keyboard task if the screen closes inside the 500 ms window, and it
        // also ends the timer thread.
        timer.cancel();
        super.onDestroy();
    }

    public void initData() {
        // 返回按钮
        trafficlineLightpriceGe_returnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // 保存
        savetrafficlineLightpriceGe_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TLog.log("保存按钮");
                // Text made only of whitespace counts as empty: "  " trims to "" and gets the
                // must-enter toast.
                if(fixedPrice.getText().toString().trim().equals("")){
                    ToastManager.showToast(TrafficlineFixedPriceActivity.this.getApplicationContext(), "一口价必须输入", 1200);
                }else if(ValidCheck.isNumber(fixedPrice.getText().toString().trim()) || ValidCheck.isDecimal1(fixedPrice.getText().toString().trim()) || ValidCheck.isDecimal2(fixedPrice.getText().toString().trim())){
                    // The intent only carries the bundle back through setResult. Its target class
                    // is not started here.
                    Intent intent = new Intent(TrafficlineFixedPriceActivity.this.getApplication(), SendTruckSourceFragment.class);
                    Bundle mBundle = new Bundle();
                    // The stored value is the untrimmed text, so " 12.5 " passes the trimmed check
                    // but is returned with its spaces.
                    mBundle.putString("fixedPrice", fixedPrice.getText().toString());
                    intent.putExtras(mBundle);
                    // Each trafficline screen returns its own result code, from 10 to 16. Code 15
                    // marks this value as the fixed price.
                    setResult(15,intent);
                    finish();
                }else{
                    ToastManager.showToast(TrafficlineFixedPriceActivity.this.getApplicationContext(), "一口价件数格式不正确。可以是整数,小数。", 1200);
                }
            }
        });

    }
}
