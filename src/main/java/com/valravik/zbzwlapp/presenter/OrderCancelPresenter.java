/*
 * Lets the user pick one of four cancel reasons and reads the choice back as text. Each of the
 * four rows toggles its own check view through changeState, which leaves at most one check visible
 * and shows the free-text box only for the fourth row. getCancelReason then maps the visible check
 * to a fixed reason or, for the fourth row, to the typed text.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.EditText;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;

public class OrderCancelPresenter extends AppDelegate {
    private View iv_order_reason1;
    private View iv_order_reason2;
    private View iv_order_reason3;
    private View iv_order_reason4;
    private View ll_order_cancel1;
    private View ll_order_cancel2;
    private View ll_order_cancel3;
    private View ll_order_cancel4;
    private View ll_other_reason;
    private EditText et_cancelReason;
    /**
     * Texts for the first three rows, indexed 0 to 2; the fourth row has no entry here and uses
     * the typed text.
     */
    private String [] mReasons = {"重复下单","订单信息错误","不愿下单了"};
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_order_cancel;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        ll_order_cancel1 = get(R.id.ll_order_cancel1);
        iv_order_reason1 = get(R.id.iv_order_reason1);
        ll_order_cancel2 = get(R.id.ll_order_cancel2);
        iv_order_reason2 = get(R.id.iv_order_reason2);
        ll_order_cancel3 = get(R.id.ll_order_cancel3);
        iv_order_reason3 = get(R.id.iv_order_reason3);
        ll_order_cancel4 = get(R.id.ll_order_cancel4);
        iv_order_reason4 = get(R.id.iv_order_reason4);
        ll_other_reason = get(R.id.ll_other_reason);
        et_cancelReason = get(R.id.et_cancelReason);
        ll_order_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(iv_order_reason1);
            }
        });
        ll_order_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(iv_order_reason2);
            }
        });
        ll_order_cancel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(iv_order_reason3);
            }
        });
        ll_order_cancel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(iv_order_reason4);
            }
        });
    }

    /**
     * Checks the rows in order and returns the first one that is visible; with none selected it
     * returns the empty string. For example, after a tap on row 2 it returns mReasons[1], and
     * after a tap on row 4 with nothing typed it also returns an empty string.
     */
    public String getCancelReason(){
        if (iv_order_reason1.getVisibility() == View.VISIBLE)
            return mReasons[0];
        if (iv_order_reason2.getVisibility() == View.VISIBLE)
            return mReasons[1];
        if (iv_order_reason3.getVisibility() == View.VISIBLE)
            return mReasons[2];
        if (iv_order_reason4.getVisibility() == View.VISIBLE)
            return et_cancelReason.getText().toString();
        return "";
    }

    private void changeState(View checkView) {
        // Every check is cleared first so the tapped one ends up the only visible one; INVISIBLE
        // keeps each check's space in the layout.
        iv_order_reason1.setVisibility(View.INVISIBLE);
        iv_order_reason2.setVisibility(View.INVISIBLE);
        iv_order_reason3.setVisibility(View.INVISIBLE);
        iv_order_reason4.setVisibility(View.INVISIBLE);
        checkView.setVisibility(View.VISIBLE);
        // The check view's id, not the tapped row, decides whether the free-text area shows; any
        // other choice hides it if it is open.
        if (checkView.getId() == R.id.iv_order_reason4)
            ll_other_reason.setVisibility(View.VISIBLE);
        else {
            if (ll_other_reason.getVisibility() == View.VISIBLE) {
                ll_other_reason.setVisibility(View.GONE);
            }
        }
    }
}
