/*
 * Shows a loading spinner when the payment result screen opens. It then swaps to the success panel
 * either at once through setOrderSuccessTip or after a five-second delay through delaySuccessPay.
 * showPaySuccessPage is the common end point: it makes the panel visible and stops the spinner.
 */
package com.valravik.zbzwlapp.presenter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.LoadingView;

public class PaySuccessPresenter extends AppDelegate {


    /**
     * Delay in seconds; 1000 * WAIT_SECOND gives the 5000 ms passed to postDelayed.
     */
    private static final int WAIT_SECOND = 5;
    private TextView tv_order_success;
    private LoadingView loadingView;
    private View ll_paySuccess_page;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_pay_success;
    }

    public void setOrderSuccessTip() {
        tv_order_success.setText("订单提交成功");
        showPaySuccessPage();
    }

    public void delaySuccessPay() {
        // The no-argument Handler binds to the calling thread's looper, so this must be called
        // from a thread that has one, normally the UI thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                showPaySuccessPage();
            }
        }, 1000 * WAIT_SECOND);
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        loadingView = get(R.id.loading_view);
        loadingView.start();
        ll_paySuccess_page = get(R.id.ll_paySuccess_page);
        tv_order_success = get(R.id.tv_order_success);
        // The success panel starts hidden until one of the show paths runs.
        ll_paySuccess_page.setVisibility(View.GONE);
        tv_order_success = get(R.id.tv_order_success);
    }

    public void showPaySuccessPage() {
        ll_paySuccess_page.setVisibility(View.VISIBLE);
        loadingView.stop();
    }
}
