/*
 * Runs the blocking payment call on a new background thread, pulls the resultStatus value out of
 * the returned text, and posts a success flag to the listener. Each pay() starts its own thread.
 * The listener is read only when the result arrives, so it can also be set after pay() has been
 * called.
 */
package com.valravik.zbzwlapp.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付:把服务器签好名的订单串交给支付SDK,在主线程回报结果(resultStatus 为 9000 即支付成功)。
 * 新旧两代的支付界面共用这一个类。
 */
public class PayUtils {
    private static final String PAY_SUCCESS = "9000";

    private final Activity activity;
    private final String signInfo;
    private OnPayFinishedListener listener;

    public PayUtils(Activity activity, String signInfo) {
        this.activity = activity;
        this.signInfo = signInfo;
    }

    public void setPayFinishedListener(OnPayFinishedListener listener) {
        this.listener = listener;
    }

    public void pay() {
        // The handler is bound to the main looper before the thread starts, so posts from the
        // worker run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(signInfo, true);
                // A null result, a missing field or any other status all count as failure.
                final boolean isSuccess = PAY_SUCCESS.equals(resultStatus(result));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPayFinished(isSuccess);
                        }
                    }
                });
            }
        }).start();
    }

    /** 结果形如 resultStatus={9000};memo={...};result={...} */
    private static String resultStatus(String result) {
        if (result == null) {
            return null;
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={")) {
                // The value runs from after "resultStatus={" to the last closing brace in that
                // part; "resultStatus={9000}" gives "9000".
                return part.substring("resultStatus={".length(), part.lastIndexOf("}"));
            }
        }
        return null;
    }

    public interface OnPayFinishedListener {
        void onPayFinished(boolean isSuccess);
    }
}
