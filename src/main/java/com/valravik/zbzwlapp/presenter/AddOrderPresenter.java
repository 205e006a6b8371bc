/*
 * View delegate for the new-order form. initWidget looks up the sender, receiver, cargo, photo,
 * remark and insurance widgets, and the getters and setters below read and fill their text as
 * strings for the owning screen. Up to three photos fill the image slots in order, and each slot
 * marks itself as used through its tag. Two SlideButton switches toggle on tap, and the insurance
 * switch also shows or hides the fare row. Every accessor assumes initWidget has already run,
 * because the fields are null until then.
 */
package com.valravik.zbzwlapp.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.SlideButton;
import com.valravik.zbzwlapp.util.UIHelper;

public class AddOrderPresenter extends AppDelegate {
    private EditText et_sender_name;
    private EditText et_sender_phone;
    private EditText et_sender_addressDetail;
    private TextView tv_startPoint;
    private EditText et_receiverName;
    private EditText et_receiverPhone;
    private TextView tv_endPoint;
    private EditText et_receiverAddressDetail;
    private EditText et_cargoName;
    private TextView tv_cargoWeight;
    private TextView tv_cargoAmount;
    private TextView tv_cargoLength;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private Button btn_submit;
    private TextView tv_cargoVoulme;
    private EditText et_remark;
    private EditText et_insuranceFare;
    private SlideButton ss_sender;
    private SlideButton ss_insurance;
    private View ll_insurance_fare;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_add_order;
    }

    /*********************************获取值****************************************/
    public String getCargoName() {
        return et_cargoName.getText().toString();
    }

    /**
     * Weight, amount, volume and length come from TextViews rather than edit fields, so they
     * return whatever setCargoWeight and the other cargo setters last wrote.
     */
    public String getCargoWeight() {
        return tv_cargoWeight.getText().toString();
    }

    public String getCargoAmount() {
        return tv_cargoAmount.getText().toString();
    }

    public String getCargoVolume() {
        return tv_cargoVoulme.getText().toString();
    }

    public String getCargoLength() {
        return tv_cargoLength.getText().toString();
    }

    public String getReveiverName() {
        return et_receiverName.getText().toString();
    }

    public String getReceiverPhone() {
        return et_receiverPhone.getText().toString();
    }


    public String getEndpoint() {
        return tv_endPoint.getText().toString();
    }

    public String getReceiverAddressDetail() {
        return et_receiverAddressDetail.getText().toString();
    }

    public String getEt_senderName() {
        return et_sender_name.getText().toString();
    }


    public String getSenderPhone() {
        return et_sender_phone.getText().toString();
    }

    public String getStartPoint() {
        return tv_startPoint.getText().toString();
    }

    public String getSenderAddressDetail() {
        return et_sender_addressDetail.getText().toString();
    }

    public String getInsuranceFare() {
        return et_insuranceFare.getText().toString();
    }

    public String getRemark(){
        return et_remark.getText().toString();
    }


    /**
     * Fills the first slot whose tag is still false and marks it true: the first call shows in
     * iv_1, the second in iv_2 and the third in iv_3. Any later bitmap is dropped, since no tag is
     * reset here. The Boolean casts rely on initWidget having set every tag to false.
     */
    public void setImage(Bitmap bitmap) {
        if (!((Boolean) iv_1.getTag())) {
            iv_1.setImageBitmap(bitmap);
            iv_1.setTag(true);
        } else if (!((Boolean) iv_2.getTag())) {
            iv_2.setImageBitmap(bitmap);
            iv_2.setTag(true);
        } else if (!((Boolean) iv_3.getTag())) {
            iv_3.setImageBitmap(bitmap);
            iv_3.setTag(true);
        }
    }

    public void setSs_sender(boolean isOpen){
        ss_sender.setState(isOpen);
    }

    /**
     * Only sets the switch; unlike a tap, this leaves the visibility of ll_insurance_fare
     * unchanged.
     */
    public void setSs_insurance(boolean isOpen){
        ss_insurance.setState(isOpen);
    }

    public boolean shouldSenderService(){
        return ss_sender.isOpen;
    }

    /**
     * haveAddInsurance and isInsuranceOpen both return the insurance switch's isOpen flag, so the
     * two give the same answer.
     */
    public boolean haveAddInsurance(){
        return ss_insurance.isOpen;
    }

    public void setSenderName(String text) {
        et_sender_name.setText(text);
    }

    public void setSenderPhone(String text) {
        et_sender_phone.setText(text);
    }

    /**
     * Start and end points are display TextViews filled through setStartPoint and setEndPoint.
     */
    public void setStartPoint(String text) {
        tv_startPoint.setText(text);
    }

    public void setSenderAddressDetail(String text) {
        et_sender_addressDetail.setText(text);
    }

    public void setReceiverName(String text) {
        et_receiverName.setText(text);
    }

    public void setReceiverPhone(String text) {
        et_receiverPhone.setText(text);
    }

    public void setReceiverAddressDetail(String text) {
        et_receiverAddressDetail.setText(text);
    }

    public void setEndPoint(String text) {
        tv_endPoint.setText(text);
    }


    public void setCargoName(String text) {
        et_cargoName.setText(text);
    }

    public void setCargoWeight(String text) {
        tv_cargoWeight.setText(text);
    }

    public void setCargoAmount(String text) {
        tv_cargoAmount.setText(text);
    }

    public void setCargoVolume(String text) {
        tv_cargoVoulme.setText(text);
    }

    public void setCargoLength(String text) {
        tv_cargoLength.setText(text);
    }


    /*************************初始化****************************************************/

    @Override
    public void initWidget(View findView) {
        // Most edit fields are registered with UIHelper.setParentClickRequestFocus; et_cargoName
        // is not.
        super.initWidget(findView);
        et_sender_name = (EditText) get(R.id.et_sender_name);
        UIHelper.setParentClickRequestFocus(et_sender_name);
        et_sender_phone = (EditText) get(R.id.et_sender_phone);
        UIHelper.setParentClickRequestFocus(et_sender_phone);
        tv_startPoint = (TextView) get(R.id.tv_startPoint);
        et_sender_addressDetail = (EditText) get(R.id.et_sender_addressDetail);
        UIHelper.setParentClickRequestFocus(et_sender_addressDetail);
        et_receiverName = (EditText) get(R.id.et_receiverName);
        UIHelper.setParentClickRequestFocus(et_receiverName);
        et_receiverPhone = (EditText) get(R.id.et_receiverPhone);
        UIHelper.setParentClickRequestFocus(et_receiverPhone);
        tv_endPoint = (TextView) get(R.id.tv_endPoint);
        et_receiverAddressDetail = (EditText) get(R.id.et_receiverAddressDetail);
        UIHelper.setParentClickRequestFocus(et_receiverAddressDetail);
        et_cargoName = (EditText) get(R.id.et_cargoName);
        tv_cargoWeight = (TextView) get(R.id.tv_cargoWeight);
        tv_cargoAmount = (TextView) get(R.id.tv_cargoAmount);
        tv_cargoVoulme = (TextView) get(R.id.tv_cargoVoulme);
        tv_cargoLength = (TextView) get(R.id.tv_cargoLength);
        btn_submit = (Button) get(R.id.btn_submit);
        ll_insurance_fare = get(R.id.ll_insurance_fare);
        iv_1 = (ImageView) get(R.id.iv_1);
        iv_2 = (ImageView) get(R.id.iv_2);
        iv_3 = (ImageView) get(R.id.iv_3);
        // The tags start as false so that setImage can cast them to Boolean and find the first
        // free slot.
        iv_1.setTag(false);
        iv_2.setTag(false);
        iv_3.setTag(false);

        et_remark = (EditText) get(R.id.et_remark);
        UIHelper.setParentClickRequestFocus(et_remark);
        et_insuranceFare = (EditText) get(R.id.et_insuranceFare);
        UIHelper.setParentClickRequestFocus(et_insuranceFare);

        ss_sender = (SlideButton) get(R.id.ss_sender);
        ss_sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips the sender switch; nothing else on the form changes with it.
                ss_sender.setState(!ss_sender.isOpen);
            }
        });

        ss_insurance = (SlideButton) get(R.id.ss_insurance);
        ss_insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the switch first and then reads the new state. Turning insurance on shows
                // the fare row and moves focus to the fare field. Turning it off hides the row,
                // but any typed fare stays in et_insuranceFare.
                ss_insurance.setState(!ss_insurance.isOpen);
                if(ss_insurance.isOpen){
                    ll_insurance_fare.setVisibility(View.VISIBLE);
                    et_insuranceFare.requestFocus();
                }else {
                    ll_insurance_fare.setVisibility(View.GONE);
                }
            }
        });

    }

    public boolean isInsuranceOpen() {
        return ss_insurance.isOpen;
    }
}
