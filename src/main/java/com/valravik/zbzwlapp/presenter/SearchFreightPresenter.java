/*
 * Holds the freight quote form: cargo name, weight, amount, volume and length fields plus start
 * and end point labels, each read and written as a plain string by the owning screen. initWidget
 * must run first, and it registers each input with UIHelper's parent-click helpers; the name field
 * uses a different helper from the other inputs. setSelectedMethod switches the delivery-method
 * label between its two texts and selected states, and setTipContent fills a tip line.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.util.UIHelper;

public class SearchFreightPresenter extends AppDelegate {
    private EditText et_cargoName;
    /**
     * Only getText and setText are used on these inputs, so the TextView type is enough for them.
     */
    private TextView et_cargoWeight;
    private TextView et_cargoAmount;
    private TextView et_cargoVoulme;
    private TextView et_cargoLength;

    private View ll_startPoint;
    private TextView tv_startPoint;

    private View ll_endPoint;
    private TextView tv_endPoint;

    private TextView tv_sendMethod;
    private TextView tv_tipContent;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_search_freight;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        et_cargoName = get(R.id.et_cargoName);
        // The name field, the only one typed as EditText, goes through setParentClickRequestFocus,
        // while the other four inputs use setParentClickByView.
        UIHelper.setParentClickRequestFocus(et_cargoName);
        et_cargoWeight = get(R.id.et_cargoWeight);
        UIHelper.setParentClickByView(et_cargoWeight);
        et_cargoAmount = get(R.id.et_cargoAmount);
        UIHelper.setParentClickByView(et_cargoAmount);
        et_cargoVoulme = get(R.id.et_cargoVoulme);
        UIHelper.setParentClickByView(et_cargoVoulme);
        et_cargoLength = get(R.id.et_cargoLength);
        UIHelper.setParentClickByView(et_cargoLength);
        ll_startPoint = get(R.id.ll_startPoint);
        ll_endPoint = get(R.id.ll_endPoint);
        tv_startPoint = get(R.id.tv_startPoint);
        tv_endPoint = get(R.id.tv_endPoint);
        tv_sendMethod = get(R.id.tv_sendMethod);
        tv_tipContent = get(R.id.tv_tipContent);
    }

    public void setTipContent(String content) {
        tv_tipContent.setText(content);
    }

    /**
     * true marks the label selected and shows the door-delivery text; false clears the selection
     * and shows the self-pickup text, so state and wording always change together.
     */
    public void setSelectedMethod(boolean isSelect) {
        if (isSelect) {
            tv_sendMethod.setSelected(true);
            tv_sendMethod.setText("需要送货上门");
        } else {
            tv_sendMethod.setSelected(false);
            tv_sendMethod.setText("自提");
        }
    }

    public String getCargoName() {
        return et_cargoName.getText().toString();
    }

    public void setCargoName(String cargoName) {
        et_cargoName.setText(cargoName);
    }

    /**
     * The numeric fields come back as raw strings with no parsing or trimming, so an empty field
     * yields an empty string and the caller must validate it.
     */
    public String getCargoWeight() {
        return   et_cargoWeight.getText().toString();
    }

    public void setCargoWeight(String cargoWeight) {
        et_cargoWeight.setText(cargoWeight);
    }

    public String getCargoAmount() {
        return   et_cargoAmount.getText().toString();
    }

    public void setCargoAmount(String cargoAmount) {
        et_cargoAmount.setText(cargoAmount);
    }

    public String getCargoVolume() {
        return   et_cargoVoulme.getText().toString();
    }

    public void setCargoVolume(String cargoValume) {
        et_cargoVoulme.setText(cargoValume);
    }

    public String getCargoLength() {
        return   et_cargoLength.getText().toString();
    }

    public void setCargoLength(String cargoLength) {
        et_cargoLength.setText(cargoLength);
    }

    /**
     * Returns the label's current text, which setStartPointText writes.
     */
    public String getStartPointText() {
        return   tv_startPoint.getText().toString();
    }

    public String getEndPointText() {
        return   tv_endPoint.getText().toString();
    }

    public void setStartPointText(String start) {
        tv_startPoint.setText(start);
    }

    public void setEndPointText(String end) {
        tv_endPoint.setText(end);
    }
}
