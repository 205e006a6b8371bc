/*
 * Collects, prices and submits a freight order, either as a new order or as an edit of an existing
 * one, chosen by the "entryMethod" intent extra. onCreate reads the intent extras, fills the form
 * from the passed OrderVo, fetches the cargo's attachments from the server and then computes the
 * price. Each field is edited in its own child activity, and onActivityResult writes the returned
 * value back into the TextView; weight, volume, count and destination district also trigger a new
 * price. The fields pickingPrice, distributionPrice and realTranslateFare are shared by every
 * pricing method, and the pickup and delivery switches decide which of them are added into the
 * displayed total. submitOrder reads the TextViews back, validates them in a fixed order and posts
 * to the create or the update endpoint.
 */
package com.valravik.zbzwlapp.activity.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.address.AddressmanageVo;
import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.utils.FreightVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.vo.order.TAttachmentVo;
import com.valravik.vo.trafficline.TrafficlineVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.address.CascadeAreaActivity;
import com.valravik.zbzwlapp.activity.cargo.CommonCargoProperty;
import com.valravik.zbzwlapp.activity.commoninfo.HZ_CommonPersonInfoTabActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.fragment.OrderDetailInfoFragment;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild.onMMDialogClickListener;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.FreightPriceTool;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.UIHelper;
import com.valravik.zbzwlapp.widget.SlideSwitch;
import com.valravik.zbzwlapp.widget.SlideSwitch.SlideListener;
import com.valravik.zbzwlapp.widget.UploadImage;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that every field view registered with "this" in initView is routed
 * through the single onClick switch below.
 */
public class AddOrderInfoActivity extends AbstractTitleActivity implements
        OnClickListener {
    /**
     * Any value other than 0 or 1 skips both image-loading branches in onCreate, so only these two
     * values are handled.
     */
    int entryMethod = 0;// 订单修改状态值为1，发货方式状态值为0
    /**
     * Serves both as the request code handed to each UploadImage slot and as a result code
     * accepted by onActivityResult, which checks for it alongside RESULT_OK.
     */
    private static final int RESULT_GET_PHOTO = 100;
    /**
     * Both views get their click listeners in setData rather than initView, because the listeners
     * need the order's city names and the traffic line's district lists.
     */
    private View endPoint;
    private View startPoint;

    /**
     * 修改预约单的接口
     */
    private static final String ORDER_UPDATE_URL = "orderAppManage/updateOrder.action";
    /**
     * 提交预约单的地址接口
     */
    private static final String SUBMIT_ORDER_URL = "orderAppManage/createOrder.action";

    /**
     * These TextViews hold the form state itself: submitOrder and the pricing methods read the
     * values back from their text, so whatever a field displays is what gets parsed or sent.
     */
    private TextView tv_order_backUp;
    private TextView tv_diliverAddress;
    private TextView tv_receiverPlace;
    private TextView tv_order_submit;
    private TextView tv_order_id;
    private TextView tv_order_goodNum;
    private TextView tv_order_diliverDetail;
    private TextView tv_order_receiverPerson;
    private TextView tv_order_receiverPhone;
    private TextView tv_order_receiverPlaceDetail;
    private TextView tv_order_goodName;
    private TextView tv_order_goodWeight;
    private TextView tv_order_goodVolume;
    private TextView tv_order_translateMoney;
    private TextView tv_order_takeFare;
    private TextView tv_order_sendFare;
    private TextView tv_order_preFare;
    private TextView tv_order_sendMethod;
    private TextView tv_order_updateTime;
    private TextView tv_deliverArea;
    private TextView tv_receiverPlaceArea;
    private TextView tv_order_goodSize;
    /**
     * Shown only in edit mode, where it carries the order id and the current time.
     */
    private LinearLayout ll_update_order;
    /**
     * Hidden in edit mode; there submission goes through the title bar's right action instead of
     * the bottom bar's submit button.
     */
    private LinearLayout ll_order_bottomBar;
    private LinearLayout ll_account_remark;
    /**
     * The isOpen state of each switch decides whether its fee is added into the total, whether the
     * fee text or "0" is sent, and which type code is posted.
     */
    private SlideSwitch ss_pick;
    private SlideSwitch ss_send;
    /**
     * The order passed in by the caller; setData, getCargoData, both pricing methods and
     * submitOrder all read from it.
     */
    private OrderVo orderVo;
    /**
     * Shown around each network call and after photos are picked; the request callbacks, the
     * upload callbacks and onDestroy dismiss it.
     */
    private CircleProgressDialog mDialog;

    /**
     * Current pickup fee, seeded from the order in setData, then replaced by
     * changePriceByQuotation, by the freight tool in direct mode, or by the saved original in
     * checkQuotationData.
     */
    private double pickingPrice;

    /**
     * Current delivery fee, seeded from the order and replaced only by the direct-mode freight
     * tool or by the saved original.
     */
    private double distributionPrice;

    /**
     * Supplies the district lists for the two area pickers and the line data for FreightPriceTool;
     * its id is sent with the order when it is present.
     */
    private TrafficlineVo trafficlineVo;

    /**
     * Destination district; direct-mode pricing runs only when this is non-empty, so it is set
     * both in setData and when the end-point picker returns.
     */
    private String finishArea;

    /**
     * Mirrors the displayed total; every total computation writes it together with
     * tv_order_preFare.
     */
    private double allPaidFare;

    /**
     * Freight without pickup or delivery fees; this field, not the freight TextView, is what
     * submitOrder sends as data.freightPrice.
     */
    private double realTranslateFare = 0; // 真实运费

    // 高危报价
    private double mOriginAmount;
    /**
     * Snapshot taken in setData for quotation orders only; when weight, volume and amount are
     * typed back to these values, checkQuotationData restores the fees below instead of
     * recomputing.
     */
    private double mOriginVolume;
    private double mOriginWeight;
    private double mOriginPickPrice;
    private double mOriginDistributePrice;
    private double mOriginFrightPrice;

    /**
     * Hidden in edit mode together with removing the payment row's listener, so the payment method
     * cannot be changed there.
     */
    private View iv_addOrder_method;

    /**
     * Attachments to show in the image slots; getCargoData replaces it with the server's list, and
     * doParseImage falls back to the intent extra while it is empty.
     */
    private List<TAttachmentVo> img_list = new ArrayList<TAttachmentVo>();

    /**
     * Also picks the pricing path: direct orders run the freight tool on every change, quotation
     * orders scale the order's unit price.
     */
    private boolean directFlag = false; // true为直接下单，false为快速下单
    public ResultDetailActivity.OrderPriceVo mOpv;

    /**
     * Reused as the input to FreightPriceTool in direct mode; only weight, volume, amount and
     * finish area are set on it before each call.
     */
    private CargoVo mCargoVo = new CargoVo();
    /**
     * Turns true once a quotation order's weight, volume or count editor is opened; until then
     * changePriceByWightOrVolume leaves the quoted freight alone.
     */
    private boolean isAlterFlag = false;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.order_add_info);
        mDialog = new CircleProgressDialog(this);
        // Defaults to 0, so a caller that passes nothing gets the create flow.
        entryMethod = getIntent().getIntExtra("entryMethod", 0);
        trafficlineVo = (TrafficlineVo) getIntent().getSerializableExtra(
                "trafficlineVo");
        // The edit-mode title and the right action are set before initView; the rest of the
        // edit-mode setup must wait until the views exist.
        if (entryMethod == 1) {
            useOtherTitle("订单修改");
            setRightAction("确认");
        }

        // The price object is read only for direct orders.
        directFlag = getIntent().getBooleanExtra("directFlag", false);

        if (directFlag)
            mOpv = (ResultDetailActivity.OrderPriceVo) getIntent()
                    .getSerializableExtra("opv");

        // Must run before setData and doParseImage, since both write into the views and the ui_img
        // slots that initView looks up.
        initView();
        // Sent unchanged as data.truckId on submission.
        trunckId = getIntent().getStringExtra("trunckId");
        orderVo = (OrderVo) getIntent().getSerializableExtra("orderVo");
        // Without an order, setData is skipped and the form keeps the layout's defaults.
        if (orderVo != null)
            setData();
        if (entryMethod == 1) {
            ll_update_order.setVisibility(View.VISIBLE);
            tv_order_id.setText(orderVo.getOrderId());
            // Shows the device's current time, formatted to the minute, not a time stored on the
            // order.
            tv_order_updateTime.setText(new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm").format(new Date()));
            ll_order_bottomBar.setVisibility(View.GONE);
            // Trading code "01" and "02" set the label from the order's money proportion; the
            // block below then maps the trading code to the payment constant used by submitOrder.
            if (orderVo.getTradingCode().equals("01")) {
                tv_order_sendMethod.setText("预付款  "
                        + orderVo.getMoneyProportion());
                mCheckdPayType = "02";
            } else if (orderVo.getTradingCode().equals("02")) {
                tv_order_sendMethod.setText("保证金  "
                        + orderVo.getMoneyProportion());
                mCheckdPayType = "01";
            }
            moneyOrPercent = orderVo.getMoneyProportion();
            // Maps the stored trading code to the payment constant: "01" with "100%" gives 9002,
            // any other "01" gives 9001, "02" gives 9004 and "03" gives 9003. submitOrder maps
            // these back, so an unchanged edit resends the same code; for example "01" with "30%"
            // becomes 9001 and is sent again as "01" with "30%". Any other code leaves -1, and
            // submitOrder then refuses to post.
            if ("01".equals(orderVo.getTradingCode()))
                mCurrentPaidMethod = "100%".equals(moneyOrPercent) ? 9002 : 9001;
            else if ("02".equals(orderVo.getTradingCode()))
                mCurrentPaidMethod = 9004;
            else if ("03".equals(orderVo.getTradingCode()))
                mCurrentPaidMethod = 9003;
            // Together with the listener removal on the next line, this fixes the payment method
            // for the rest of the edit.
            iv_addOrder_method.setVisibility(View.GONE);
            tv_order_sendMethod.setOnClickListener(null);
            if(!TextUtils.isEmpty(orderVo.getSupplementaryDescription())){
                tv_order_backUp.setText(orderVo.getSupplementaryDescription());
            }
            // At this point img_list is still the empty initial list, so doParseImage takes the
            // images from the intent extra.
            doParseImage();
        } else if (entryMethod == 0) {
            doParseImage();
        }

        // Asynchronous: the response arrives after onCreate returns and may replace the images
        // that doParseImage just showed.
        getCargoData();

        // Direct orders get a full recalculation; quotation orders only get the pickup fee
        // recomputed from the order's own quantities, keeping the quoted freight.
        if (directFlag)
            changePriceByWightOrVolume();
        else
            changePriceByQuotation(orderVo.getCargoWeight(), orderVo.getCargoVolume(), orderVo.getCargoAmount());
    }

    /**
     * Only quotation orders need the flag, because direct orders are repriced on every change
     * regardless.
     */
    private void checkAlertFlag() {
        if (!directFlag) {
            isAlterFlag = true;
        }
    }

    /**
     * Does nothing when the order has no cargo id, leaving the images from the intent in place.
     */
    private void getCargoData() {

        if (orderVo.getCargoId() != null) {
            mDialog.show();
            RequestParams params = new RequestParams();
            params.put("data.id", orderVo.getCargoId());

            ApiHttpClient.post(getCargoUrl, params,
                    new JsonResponseHandlerBase(true, this) {
                        @Override
                        public void doSuccess(int statusCode,
                                              Header[] headers, JSONObject response) {
                            TLog.e(response.toString());
                            mDialog.dismiss();
                            Json<CargoVo> mJson = new Json<CargoVo>();
                            // The date format lets Gson parse date fields in the server's
                            // "yyyy-MM-dd HH:mm:ss" form into Date values.
                            Gson gson = new GsonBuilder()
                                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .create();
                            Type objectType = new TypeToken<Json<CargoVo>>() {
                            }.getType();
                            mJson = gson.fromJson(response.toString(),
                                    objectType);
                            if (mJson != null && mJson.isSuccess()) {
                                CargoVo vo = mJson.getObj();
                                // A fresh list is made so the server's attachments replace the
                                // earlier ones; if the server returns none, the list stays empty
                                // and doParseImage falls back to the intent extra again.
                                img_list = new ArrayList<TAttachmentVo>();
                                if (vo != null
                                        && vo.getAttachmentSVo() != null) {
                                    img_list.addAll(vo.getAttachmentSVo());
                                }
                                doParseImage();
                            }
                        }

                        @Override
                        public void doFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            // The progress dialog is dismissed on failure too, so it does not stay
                            // on screen after an error.
                            super.doFailure(statusCode, headers,
                                    responseString, throwable);
                            mDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Fills up to three UploadImage slots from img_list, giving each its attachment id so
     * submitOrder can send it, and appends each image URL to list_imgCallback, the list the slots
     * share.
     */
    private void doParseImage() {
        // An empty list falls back to the "img_list" extra, which may be absent, so the null check
        // below covers both sources.
        if (img_list.isEmpty()) {
            img_list = (List<TAttachmentVo>) getIntent().getSerializableExtra(
                    "img_list");
        }
        if (img_list != null) {
            // Capped at three because there are only three slots: a list of five shows its first
            // three, a list of two fills slots 0 and 1.
            int index = 3;
            if (img_list.size() > 3) {

            } else {
                index = img_list.size();
            }
            // 添加回显
            for (int i = 0; i < index; i++) {
                // The callback id set here is what submitOrder later reads back with
                // getmCallBackId to build data.attachmentIds.
                ui_img[i].setCallBackId(img_list.get(i).getId());
                ui_img[i].setImageView(ApiHttpClient.getImageApiUrl(img_list
                        .get(i).getUrl()));
                list_imgCallback.add(ApiHttpClient.getImageApiUrl(img_list
                        .get(i).getUrl()));
            }
        }
    }

    @Override
    protected boolean interceptBackAction() {
        return true;
    }

    /**
     * The title bar's back action goes through the same save prompt as the hardware back key.
     */
    @Override
    protected void onBackActionClick() {
        super.onBackActionClick();
        doBackTip();
    }

    @Override
    public void onBackPressed() {
        // The default behaviour is only used in create mode, through doBackTip's else branch.
        doBackTip();
    }

    /**
     * In edit mode asks whether to save: the positive button submits as an update, the negative
     * one closes without saving. In create mode it falls through to the normal back behaviour.
     */
    private void doBackTip() {
        if (entryMethod == 1) {
            MMDialogBuild mmDialog = new MMDialogBuild(this);
            mmDialog.setDialogTitle("提醒");
            mmDialog.setDialogMessage("是否需要保存?");
            mmDialog.setCancelable(true);
            mmDialog.setPositiveButton("是", new onMMDialogClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    // Submission closes the screen only when the server reports success; a failed
                    // validation leaves the user on the form with a toast.
                    onRightActionClick();
                }
            });
            mmDialog.setNegativeButton("否", new onMMDialogClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
            mmDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The right action exists only in edit mode, so it always submits as an update to the existing
     * order.
     */
    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        if (entryMethod == 1) {
            submitOrder(true);
        }
    }

    /**
     * 给控件添加数据接口
     */
    private void setData() {
        // Missing fees are treated as 0 so the totals below can add them without null checks.
        pickingPrice = orderVo.getPickingPrice() == null ? 0 : orderVo
                .getPickingPrice();
        distributionPrice = orderVo.getDistributionPrice() == null ? 0
                : orderVo.getDistributionPrice();
        // realTranslateFare stays 0 when the order carries no freight price.
        if (orderVo.getFreightPrice() != null)
            realTranslateFare = orderVo.getFreightPrice();

        // Written as "province-city"; submitOrder splits this text on "-" and takes parts 0 and 1
        // as province and city.
        String startPlace = orderVo.getStartProvince() + "-"
                + orderVo.getStartCity();
        // The district is shown only when it is present and not "不限"; otherwise the field stays
        // empty and submitOrder asks the user to pick one.
        if (orderVo.getStartArea() != null
                && !TextUtils.isEmpty(orderVo.getStartArea())
                && !orderVo.getStartArea().equals("不限"))
            tv_deliverArea.setText(orderVo.getStartArea());
        // The picker is launched with the start city as its title and the line's start districts
        // as choices; its result comes back under REQUEST_CODE_START_POINT.
        startPoint.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The district pickers open only for direct orders.
                if (directFlag) {
                    Intent mIntent = new Intent(AddOrderInfoActivity.this,
                            CascadeAreaActivity.class);
                    mIntent.putExtra("flag_obtain_area", true);
                    mIntent.putExtra("indicatorTitle", orderVo.getStartCity());
                    mIntent.putExtra("list_area",
                            (Serializable) trafficlineVo.getStartAreas());
                    startActivityForResult(mIntent, REQUEST_CODE_START_POINT);
                }
            }
        });
        tv_diliverAddress.setText(startPlace);
        if (orderVo.getReceiver() != null
                && !TextUtils.isEmpty(orderVo.getReceiver()))
            tv_order_receiverPerson.setText(orderVo.getReceiver());
        if (orderVo.getReceiverTel() != null
                && !TextUtils.isEmpty(orderVo.getReceiverTel()))
            tv_order_receiverPhone.setText(orderVo.getReceiverTel());
        String finishPlace = orderVo.getFinishProvince() + "-"
                + orderVo.getFinishCity();
        // The destination district is kept in finishArea as well, since direct pricing requires
        // it.
        if (orderVo.getFinishArea() != null
                && !TextUtils.isEmpty(orderVo.getFinishArea())
                && !orderVo.getFinishArea().equals("不限")) {
            tv_receiverPlaceArea.setText(orderVo.getFinishArea());
            finishArea = orderVo.getFinishArea();
        }
        // Same as the start picker, but with the finish city and the line's end districts,
        // returning under REQUEST_CODE_END_POINT.
        endPoint.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (directFlag) {
                    Intent mIntent = new Intent(AddOrderInfoActivity.this,
                            CascadeAreaActivity.class);
                    mIntent.putExtra("flag_obtain_area", true);
                    mIntent.putExtra("indicatorTitle", orderVo.getFinishCity());
                    mIntent.putExtra("list_area",
                            (Serializable) trafficlineVo.getEndAreas());
                    startActivityForResult(mIntent, REQUEST_CODE_END_POINT);
                }
            }
        });
        tv_receiverPlace.setText(finishPlace);
        if (orderVo.getCargoName() != null)
            tv_order_goodName.setText(orderVo.getCargoName());
        // String concatenation of a Double gives text such as "2.0", which the later parses
        // accept.
        if (orderVo.getCargoWeight() != null)
            tv_order_goodWeight.setText("" + orderVo.getCargoWeight());
        if (orderVo.getCargoAmount() != null)
            tv_order_goodNum.setText("" + orderVo.getCargoAmount());
        if (orderVo.getCargoVolume() != null)
            tv_order_goodVolume.setText("" + orderVo.getCargoVolume());
        if (orderVo.getFreightPrice() != null)
            tv_order_translateMoney.setText("" + orderVo.getFreightPrice());
        tv_order_takeFare.setText(String.valueOf(pickingPrice));
        tv_order_sendFare.setText(String.valueOf(distributionPrice));
        // Computes the first total with whatever state the switches have at this point.
        setPreFare();

        // 高危报价记录原始数据
        if (!directFlag) {
            mOriginAmount = orderVo.getCargoAmount() == null ? 0 : orderVo
                    .getCargoAmount();
            mOriginVolume = orderVo.getCargoVolume() == null ? 0 : orderVo
                    .getCargoVolume();
            mOriginWeight = orderVo.getCargoWeight() == null ? 0 : orderVo
                    .getCargoWeight();
            mOriginPickPrice = orderVo.getPickingPrice() == null ? 0
                    : pickingPrice;
            mOriginDistributePrice = orderVo.getDistributionPrice() == null ? 0
                    : distributionPrice;
            mOriginFrightPrice = orderVo.getFreightPrice() == null ? 0
                    : realTranslateFare;
        }
    }

    /**
     * 检查报价数据是否改变
     */
    private boolean checkQuotationData() {

        // Direct orders always return false, so they are always repriced.
        if (!directFlag) {
            String mWeight = tv_order_goodWeight.getText().toString();
            String mVolumn = tv_order_goodVolume.getText().toString();
            String mAmount = tv_order_goodNum.getText().toString();
            // Weight and volume are parsed without checks and must hold numbers. An empty amount
            // counts as 0, matching an order without an amount.
            double weight = Double.parseDouble(mWeight);
            double volumn = Double.parseDouble(mVolumn);
            double amount = TextUtils.isEmpty(mAmount) ? 0 : Double.parseDouble(mAmount);
            // Exact comparison of parsed values: an original weight of 2.0 matches typed "2" or
            // "2.0", but not "2.01".
            if (weight == mOriginWeight && volumn == mOriginVolume
                    && amount == mOriginAmount) {
                // Restores the quoted fees in both the TextViews and the fields, then recomputes
                // the total; returning true tells changePriceByWightOrVolume to skip its own
                // calculation.
                tv_order_takeFare.setText("" + mOriginPickPrice);
                tv_order_sendFare.setText("" + mOriginDistributePrice);
                tv_order_translateMoney.setText("" + mOriginFrightPrice);
                realTranslateFare = mOriginFrightPrice;
                pickingPrice = mOriginPickPrice;
                distributionPrice = mOriginDistributePrice;
                updateFareBySwitch();
                return true;
            }

        }

        return false;
    }

    /**
     * Image paths and URLs shared by all three slots through setListOperation; its index positions
     * map to slots 0, 1 and 2.
     */
    private List<String> list_imgCallback = new ArrayList<String>();
    private UploadImage[] ui_img = new UploadImage[3];

    private void initView() {
        startPoint = findViewById(R.id.view_startPoint);
        endPoint = findViewById(R.id.view_endPoint);
        // Each slot is registered with RESULT_GET_PHOTO, so picked photos arrive in
        // onActivityResult under that request code.
        ui_img[0] = (UploadImage) findViewById(R.id.ui_img1);
        ui_img[1] = (UploadImage) findViewById(R.id.ui_img2);
        ui_img[2] = (UploadImage) findViewById(R.id.ui_img3);
        ui_img[0].setActivity(this, RESULT_GET_PHOTO);
        ui_img[1].setActivity(this, RESULT_GET_PHOTO);
        ui_img[2].setActivity(this, RESULT_GET_PHOTO);
        // All three slots get the same listener: dismiss the progress dialog shown after picking
        // and toast success or failure. Wrapping in runOnUiThread keeps the dialog and toast on
        // the UI thread whichever thread delivers the callback.
        ui_img[0]
                .setOnUploadBackListener(new UploadImage.OnUploadImageCallBackListener() {
                    @Override
                    public void onImageBack(String callbackId,
                                            UploadImage uiImage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                ToastManager.showToast(AddOrderInfoActivity.this,
                                        R.string.tip_upload);
                            }
                        });
                    }

                    @Override
                    public void onImageError() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                ToastManager.showToast(AddOrderInfoActivity.this,
                                        R.string.tip_upload_fail);
                            }
                        });
                    }
                });
        ui_img[1]
                .setOnUploadBackListener(new UploadImage.OnUploadImageCallBackListener() {
                    @Override
                    public void onImageBack(String callbackId,
                                            UploadImage uiImage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                ToastManager.showToast(AddOrderInfoActivity.this,
                                        R.string.tip_upload);
                            }
                        });
                    }

                    @Override
                    public void onImageError() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                ToastManager.showToast(AddOrderInfoActivity.this,
                                        R.string.tip_upload_fail);
                            }
                        });
                    }
                });
        ui_img[2]
                .setOnUploadBackListener(new UploadImage.OnUploadImageCallBackListener() {
                    @Override
                    public void onImageBack(String callbackId,
                                            UploadImage uiImage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                ToastManager.showToast(AddOrderInfoActivity.this,
                                        R.string.tip_upload);
                            }
                        });
                    }

                    @Override
                    public void onImageError() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                ToastManager.showToast(AddOrderInfoActivity.this,
                                        R.string.tip_upload_fail);
                            }
                        });
                    }
                });
        // Every slot gets the same mode and the same shared list, so changes made by one slot are
        // visible to the others and to onActivityResult.
        for (int i = 0; i < ui_img.length; i++) {
            ui_img[i].changeMode("03");
            ui_img[i].setListOperation(list_imgCallback);
        }

        tv_order_preFare = (TextView) findViewById(R.id.tv_order_preFare);
        tv_order_backUp = (TextView) findViewById(R.id.tv_order_backUp);
        UIHelper.setParentClickByView(tv_order_backUp);
        tv_order_backUp.setOnClickListener(this);
        tv_diliverAddress = (TextView) findViewById(R.id.tv_diliverAddress);
        tv_receiverPlace = (TextView) findViewById(R.id.tv_receiverPlace);
        tv_order_submit = (TextView) findViewById(R.id.tv_order_submit);
        tv_order_submit.setOnClickListener(this);
        tv_order_goodNum = (TextView) findViewById(R.id.tv_order_goodNum);
        UIHelper.setParentClickByView(tv_order_goodNum);
        tv_order_goodNum.setOnClickListener(this);
        tv_order_diliverDetail = (TextView) findViewById(R.id.tv_order_diliverDetail);
        UIHelper.setParentClickByView(tv_order_diliverDetail);
        tv_order_diliverDetail.setOnClickListener(this);
        tv_order_receiverPerson = (TextView) findViewById(R.id.tv_order_receiverPerson);
        UIHelper.setParentClickByView(tv_order_receiverPerson);
        tv_order_receiverPerson.setOnClickListener(this);
        tv_order_receiverPhone = (TextView) findViewById(R.id.tv_order_receiverPhone);
        UIHelper.setParentClickByView(tv_order_receiverPhone);
        tv_order_receiverPhone.setOnClickListener(this);
        tv_order_receiverPlaceDetail = (TextView) findViewById(R.id.tv_order_receiverPlaceDetail);
        UIHelper.setParentClickByView(tv_order_receiverPlaceDetail);
        tv_order_receiverPlaceDetail.setOnClickListener(this);
        tv_order_goodName = (TextView) findViewById(R.id.tv_order_goodName);
        UIHelper.setParentClickByView(tv_order_goodName);
        tv_order_goodName.setOnClickListener(this);
        tv_order_goodWeight = (TextView) findViewById(R.id.tv_order_goodWeight);
        UIHelper.setParentClickByView(tv_order_goodWeight);
        tv_order_goodWeight.setOnClickListener(this);
        tv_order_goodVolume = (TextView) findViewById(R.id.tv_order_goodVolume);
        UIHelper.setParentClickByView(tv_order_goodVolume);
        tv_order_goodVolume.setOnClickListener(this);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        ll_update_order = (LinearLayout) findViewById(R.id.ll_update_order);
        tv_order_updateTime = (TextView) findViewById(R.id.tv_order_updateTime);
        ll_order_bottomBar = (LinearLayout) findViewById(R.id.ll_order_bottomBar);
        tv_order_translateMoney = (TextView) findViewById(R.id.tv_order_translateMoney);
        tv_order_takeFare = (TextView) findViewById(R.id.tv_order_takeFare);
        tv_order_sendFare = (TextView) findViewById(R.id.tv_order_sendFare);
        tv_order_sendMethod = (TextView) findViewById(R.id.tv_order_sendMethod);
        UIHelper.setParentClickByView(tv_order_sendMethod);
        tv_order_sendMethod.setOnClickListener(this);
        iv_addOrder_method = (ImageView) findViewById(R.id.iv_addOrder_method);
        ll_account_remark = (LinearLayout) findViewById(R.id.ll_account_remark);
        // The remark row forwards its click to tv_order_backUp, opening the same supplementary
        // text editor.
        ll_account_remark.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_order_backUp.performClick();
            }
        });
        ss_pick = (SlideSwitch) findViewById(R.id.ss_pick);
        // Tapping a switch flips its state; the SlideListener below then shows or hides the fee
        // row and refreshes the total.
        ss_pick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ss_pick.setState(!ss_pick.isOpen);
            }
        });
        // Declared final because the anonymous SlideListener captures them.
        final View view_pick_fare = findViewById(R.id.view_pick_fare);
        final View ll_pick_fare = (LinearLayout) findViewById(R.id.ll_pick_fare);
        ss_pick.setSlideListener(new SlideListener() {

            @Override
            public void open() {
                view_pick_fare.setVisibility(View.VISIBLE);
                ll_pick_fare.setVisibility(View.VISIBLE);
                // Both open and close refresh the total so the shown sum always follows the
                // switch.
                updateFareBySwitch();
            }

            @Override
            public void close() {
                view_pick_fare.setVisibility(View.GONE);
                ll_pick_fare.setVisibility(View.GONE);
                updateFareBySwitch();
            }
        });
        ss_send = (SlideSwitch) findViewById(R.id.ss_send);
        ss_send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ss_send.setState(!ss_send.isOpen);
            }
        });
        final View view_send_fare = findViewById(R.id.view_send_fare);
        final View ll_send_fare = (LinearLayout) findViewById(R.id.ll_send_fare);
        ss_send.setSlideListener(new SlideListener() {

            @Override
            public void open() {
                view_send_fare.setVisibility(View.VISIBLE);
                ll_send_fare.setVisibility(View.VISIBLE);
                updateFareBySwitch();
            }

            @Override
            public void close() {
                view_send_fare.setVisibility(View.GONE);
                ll_send_fare.setVisibility(View.GONE);
                updateFareBySwitch();
            }
        });
        tv_deliverArea = (TextView) findViewById(R.id.tv_deliverArea);
        tv_receiverPlaceArea = (TextView) findViewById(R.id.tv_receiverPlaceArea);
        tv_order_goodSize = (TextView) findViewById(R.id.tv_order_goodSize);
        UIHelper.setParentClickByView(tv_order_goodSize);
        tv_order_goodSize.setOnClickListener(this);
    }

    /**
     * 当取货自送和送货上门开关切换的时候重新算一下
     */
    private void updateFareBySwitch() {
        // Starts from the freight alone and adds each fee whose switch is open. For example,
        // freight 100 with pickup 12.5 open and delivery 8 closed gives 112.5.
        double totalFare = realTranslateFare;
        if (ss_pick.isOpen) {
            totalFare += pickingPrice;
        }

        if (ss_send.isOpen) {
            totalFare += distributionPrice;
        }

        // BigDecimal.valueOf takes the double as it prints, so a sum that prints as x.xx5 rounds
        // up.
        totalFare = BigDecimal.valueOf(totalFare).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();

        tv_order_preFare.setText(totalFare + "");
        // Kept equal to the displayed total, like every other total computation here.
        allPaidFare = totalFare;
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the field-specific handling below.
        super.onClick(v);
        Intent mIntent;
        switch (v.getId()) {
            // Each field editor receives the current text under "text" and returns its value to
            // onActivityResult under its own request code.
            case R.id.tv_order_diliverDetail:
                mIntent = new Intent(this, DiliverDetailActivity.class);
                mIntent.putExtra("text", tv_order_diliverDetail.getText()
                        .toString());
                startActivityForResult(mIntent, REQUEST_CODE_DELIVER_DETAIL);
                break;
            case R.id.tv_order_receiverPerson:
                // Picks a receiver from the common contacts; the returned entry fills the
                // receiver's name, phone and address together.
                mIntent = new Intent(this, HZ_CommonPersonInfoTabActivity.class);
                mIntent.putExtra("selectMode",true);
                startActivityForResult(mIntent, REQUEST_CODE_RECEIVER_PERSON);
                break;
            case R.id.tv_order_receiverPhone:
                mIntent = new Intent(this, OrderReceiverPhoneActivity.class);
                mIntent.putExtra("text", tv_order_receiverPhone.getText()
                        .toString());
                startActivityForResult(mIntent, REQUEST_CODE_RECEIVER_PHONE);
                break;
            case R.id.tv_order_receiverPlaceDetail:
                mIntent = new Intent(this, OrderReceiverPlaceActivity.class);
                mIntent.putExtra("text", tv_order_receiverPlaceDetail.getText()
                        .toString());
                startActivityForResult(mIntent, REQUEST_CODE_RECEIVER_PLACE);
                break;
            case R.id.tv_order_goodName:
                mIntent = new Intent(this, OrderNameActivity.class);
                mIntent.putExtra("text", tv_order_goodName.getText().toString());
                startActivityForResult(mIntent, REQUEST_CODE_CARGO_NAME);
                break;
            case R.id.tv_order_goodWeight:
                mIntent = new Intent(this, OrderWeightActivity.class);
                mIntent.putExtra("text", tv_order_goodWeight.getText()
                        .toString());
                // The weight editor is opened with unit 1; the unit it returns decides in
                // onActivityResult whether a conversion is applied.
                mIntent.putExtra("weight_unit", 1);
                startActivityForResult(mIntent, REQUEST_CODE_CARGO_WEIGHT);
                // Called when the editor opens, not when it returns, so opening and then
                // cancelling the editor still marks a quotation order as altered.
                checkAlertFlag();
                break;
            case R.id.tv_order_goodVolume:
                mIntent = new Intent(this, OrderVolumeActivity.class);
                mIntent.putExtra("text", tv_order_goodVolume.getText()
                        .toString());
                startActivityForResult(mIntent, REQUEST_CODE_CARGO_VOLUME);
                checkAlertFlag();
                break;
            case R.id.tv_order_goodNum:
                mIntent = new Intent(this, OrderAddNumActivity.class);
                mIntent.putExtra("text", tv_order_goodNum.getText().toString());
                startActivityForResult(mIntent, REQUEST_CODE_CARGO_NUM);
                checkAlertFlag();
                break;
            case R.id.tv_order_goodSize:
                mIntent = new Intent(this, CommonCargoProperty.class);
                startActivityForResult(mIntent, REQUEST_CODE_SIZE);
                break;
            case R.id.tv_order_backUp:
                mIntent = new Intent(this, AddOrderFeedBackActivity.class);
                mIntent.putExtra("text", tv_order_backUp.getText().toString());
                startActivityForResult(mIntent, REQUEST_CODE_BACKUP);
                break;
            case R.id.tv_order_sendMethod:
                // The current payment constant, -1 when none is chosen, is passed under the same
                // key the result is read back from.
                Intent mIntent_pay = new Intent(this, PaidMethod.class);
                mIntent_pay.putExtra("bundle_paid_method",
                        mCurrentPaidMethod);
                startActivityForResult(mIntent_pay, REQUEST_CHOOSE_PAY);
                break;
            case R.id.tv_order_submit:
                // The bottom-bar button always creates a new order; updates go through the right
                // action instead.
                submitOrder(false);
                break;
        }
    }

    /**
     * Read from the "trunckId" extra in onCreate.
     */
    private String trunckId;

    /**
     * The three dimensions are set together from the size picker and sent only when the width is
     * non-empty.
     */
    private String cargoWide;

    private String cargoLength;

    private String cargoHigh;

    private String mCheckdPayType;

    /**
     * Reads every value back from the TextViews, validates them, then posts either to the update
     * endpoint with the order id or to the create endpoint.
     */
    private void submitOrder(boolean isUpdate) {
        String order_submitPlace = tv_diliverAddress.getText().toString();
        String order_deliverDetail = tv_order_diliverDetail.getText()
                .toString();
        String receiverPerson = tv_order_receiverPerson.getText().toString();
        String receiverPhone = tv_order_receiverPhone.getText().toString();
        String receiverPlace = tv_receiverPlace.getText().toString();
        String receiverPlaceDetail = tv_order_receiverPlaceDetail.getText()
                .toString();
        String goodName = tv_order_goodName.getText().toString();
        String goodWeight = tv_order_goodWeight.getText().toString();
        String goodVolume = tv_order_goodVolume.getText().toString();
        String goodNum = tv_order_goodNum.getText().toString();
        // An empty count falls back to the field's hint text, as direct pricing does.
        if (TextUtils.isEmpty(goodNum))
            goodNum = tv_order_goodNum.getHint().toString();
        String translatePrice = tv_order_translateMoney.getText().toString();
        // Relies on the "province-city" text that setData writes; part 1 exists only when the text
        // contains a "-".
        String order_submitPlace_str[] = order_submitPlace.split("-");
        String order_submitPlace_startProvince = order_submitPlace_str[0];
        String order_submitPlace_startCity = order_submitPlace_str[1];
        String order_submitPlace_startArea = tv_deliverArea.getText()
                .toString();
        String receiverPlace_str[] = receiverPlace.split("-");
        String receiverPlace_finishProvince = receiverPlace_str[0];
        String receiverPlace_finishCity = receiverPlace_str[1];
        String receiverPlace_finishArea = tv_receiverPlaceArea.getText()
                .toString();
        // Checks run in this order and stop at the first failure with a toast; nothing is sent
        // until all fields are filled.
        if (TextUtils.isEmpty(tv_deliverArea.getText().toString())) {
            TLog.e("进入........deliverArea");
            ToastManager.showToast(AddOrderInfoActivity.this, "请选择发货地的区县");
        } else if (TextUtils.isEmpty(tv_receiverPlaceArea.getText().toString())) {
            TLog.e("进入........ReceiverArea");
            ToastManager.showToast(AddOrderInfoActivity.this, "请选择收货地的区县");
        } else if (TextUtils.isEmpty(order_deliverDetail)) {
            ToastManager.showToast(AddOrderInfoActivity.this, "请输入发货地详细地址");
        } else if (TextUtils.isEmpty(receiverPerson)) {
            ToastManager.showToast(AddOrderInfoActivity.this, "请输入收货人");
        } else if (TextUtils.isEmpty(receiverPhone)) {
            ToastManager.showToast(AddOrderInfoActivity.this, "请输入收货人电话");
        } else if (TextUtils.isEmpty(receiverPlaceDetail)) {
            ToastManager.showToast(AddOrderInfoActivity.this, "请输入收货详细地址");
        } else if (TextUtils.isEmpty(goodName)) {
            ToastManager.showToast(AddOrderInfoActivity.this, "请输入货物名称");
        } else if (TextUtils.isEmpty(goodWeight)) {
            ToastManager.showToast(AddOrderInfoActivity.this, "请输入货物重量");
        } else if (TextUtils.isEmpty(goodVolume)) {
            ToastManager.showToast(AddOrderInfoActivity.this, "请输入货物体积");
        } else {

            // Submission requires a payment method. mCurrentPaidMethod leaves -1 through the
            // REQUEST_CHOOSE_PAY result or, in edit mode, from the order's trading code.
            if (mCurrentPaidMethod != -1) {
                mDialog.show();
                // Joins the callback ids of the filled slots with commas and trims the trailing
                // one: ids "a" and "c" with an empty middle slot build "a,c," and send "a,c". No
                // ids means the parameter is left out.
                StringBuilder mPictureStr = new StringBuilder();
                for (int i = 0; i < 3; i++) {
                    String mCallBackId = ui_img[i].getmCallBackId();
                    if (!TextUtils.isEmpty(mCallBackId))
                        mPictureStr.append(mCallBackId + ",");
                }
                RequestParams params = new RequestParams();
                if (!TextUtils.isEmpty(mPictureStr.toString()))
                    params.put(
                            "data.attachmentIds",
                            mPictureStr.toString().substring(
                                    0,
                                    mPictureStr.toString().length() - 1));
                if (trafficlineVo != null)
                    params.put("data.trafficLineId", trafficlineVo.getId());
                params.put("data.startProvince",
                        order_submitPlace_startProvince);
                params.put("data.startCity", order_submitPlace_startCity);
                params.put("data.startArea", order_submitPlace_startArea);
                params.put("data.startDetailedAddr", order_deliverDetail);
                params.put("data.receiver", receiverPerson);
                params.put("data.receiverTel", receiverPhone);
                params.put("data.finishProvince",
                        receiverPlace_finishProvince);
                params.put("data.finishCity", receiverPlace_finishCity);
                params.put("data.finishArea", receiverPlace_finishArea);
                params.put("data.finishDetailedAddr", receiverPlaceDetail);
                // Sends the field, which reflects the last recalculation, rather than the freight
                // TextView.
                params.put("data.freightPrice", realTranslateFare);
                params.put("data.cargoName", goodName);
                params.put("data.cargoWeight", goodWeight);
                params.put("data.cargoVolume", goodVolume);
                params.put("data.cargoAmount", goodNum);
                params.put("data.truckId", trunckId);
                // Maps the payment constant to the server's trading code: 9001 and 9002 give "01",
                // 9003 gives "03", 9004 gives "02". Any other value sends an empty string.
                String doPayTypeConvert = "";
                if (mCurrentPaidMethod == 9001 || mCurrentPaidMethod == 9002)
                    doPayTypeConvert = "01";
                else if (mCurrentPaidMethod == 9003)
                    doPayTypeConvert = "03";
                else if (mCurrentPaidMethod == 9004)
                    doPayTypeConvert = "02";
                params.put("data.tradingCode", doPayTypeConvert);

                // An open switch sends the displayed fee; a closed one sends "0", matching the
                // totals that leave closed fees out.
                if (ss_send.isOpen) {
                    params.put("data.distributionPrice", tv_order_sendFare
                            .getText().toString());
                }else {
                    params.put("data.distributionPrice", "0");
                }
                if (ss_pick.isOpen) {
                    params.put("data.pickingPrice", tv_order_takeFare.getText()
                            .toString());
                }
                else {
                    params.put("data.pickingPrice", "0");
                }
                params.put("data.perPriceTypeCode", orderVo.getPerPriceTypeCode());
                // The remark is sent only when it differs from the placeholder text "补充说明".
                String mDefaultText = tv_order_backUp.getText().toString();
                if(!mDefaultText.trim().equals("补充说明")){
                params.put("data.supplementaryDescription",
                        mDefaultText);
                }
                // Only the two "01" variants carry a proportion: 9001 sends "30%", 9002 sends
                // "100%".
                if (mCurrentPaidMethod == 9001)
                    params.put("data.moneyProportion", "30%");
                else if (mCurrentPaidMethod == 9002)
                    params.put("data.moneyProportion", "100%");
                TLog.e(doPayTypeConvert + "----------------------");
                params.put("data.cargoId", orderVo.getCargoId());
                params.put("data.perPrice", orderVo.getPerPrice());
                String mTempUrl;
                // Updates add the order id so the server knows which order to change.
                if (isUpdate) {
                    mTempUrl = ORDER_UPDATE_URL;
                    params.put("data.id", orderVo.getId());
                } else {
                    mTempUrl = SUBMIT_ORDER_URL;
                }


                // Note the opposite polarity: an open pickup switch sends "01", while an open
                // delivery switch sends "02".
                if (ss_pick.isOpen) {
                    params.put("data.pickingTypeCode", "01");
                } else {
                    params.put("data.pickingTypeCode", "02");
                }

                if (ss_send.isOpen) {
                    params.put("data.distributionTypeCode", "02");
                } else {
                    params.put("data.distributionTypeCode", "01");
                }


                // Length and height are sent together with the width, since the size picker sets
                // all three at once.
                if(cargoWide != null && !TextUtils.isEmpty(cargoWide)){
                    params.put("data.cargoWide", cargoWide);
                    params.put("data.cargoHigh", cargoHigh);
                    params.put("data.cargoLength", cargoLength);
                }
                ApiHttpClient.post(mTempUrl, params,
                        new JsonResponseHandlerBase(false, this) {
                            @Override
                            public void doSuccess(int statusCode,
                                                  Header[] headers, JSONObject response) {
                                mDialog.dismiss();
                                try {
                                    JSONObject allObj = new JSONObject(response
                                            .toString());
                                    boolean hasSuccess = allObj
                                            .has("success");
                                    // A response without a "success" key only dismisses the
                                    // dialog, leaving the form open.
                                    if (hasSuccess) {
                                        Boolean success = allObj
                                                .getBoolean("success");
                                        if (success) {
                                            // The screen closes before the follow-up: updates
                                            // notify OrderDetailInfoFragment, creations open
                                            // OrderAccomplishActivity.
                                            finish();
                                            if (isUpdate)
                                                OrderDetailInfoFragment
                                                        .updateStateByAction(AddOrderInfoActivity.this);
                                            else {
                                                Intent intent = new Intent(
                                                        AddOrderInfoActivity.this,
                                                        OrderAccomplishActivity.class);
                                                Json<OrderVo> json = new Json<OrderVo>();
                                                json = GsonUtils.JsonStringToBean(
                                                        statusCode, headers,
                                                        response, json,
                                                        new TypeToken<Json<OrderVo>>() {
                                                        });
                                                // The created order is passed on only when the
                                                // response parses and reports success; otherwise the
                                                // next screen opens without it.
                                                if (json != null
                                                        && json.isSuccess()) {

                                                    OrderVo obj = json.getObj();
                                                    intent.putExtra("orderVo",
                                                            json.getObj());
                                                }
                                                startActivity(intent);
                                            }
                                        } else {
                                            // A rejected submission shows the server's "msg" text
                                            // and keeps the form open for correction.
                                            String msg = allObj
                                                    .getString("msg");
                                            ToastManager.showToast(
                                                    AddOrderInfoActivity.this,
                                                    msg);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void doFailure(int statusCode,
                                                  Header[] headers, String responseString,
                                                  Throwable throwable) {
                                // On network failure the status and body are logged and the dialog
                                // is dismissed; the form stays as it was.
                                TLog.e("info", responseString + "" + "----"
                                        + statusCode);
                                mDialog.dismiss();
                            }

                        });
            } else {
                ToastManager.showToast(AddOrderInfoActivity.this, "请选择付款方式");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving its activity window.
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * Request codes 401 to 412 stay distinct from 100 and 300, so onActivityResult can tell every
     * editor's result apart.
     */
    private static final int REQUEST_CODE_BACKUP = 401;
    private static final int REQUEST_CODE_DELIVER_DETAIL = 402;
    private static final int REQUEST_CODE_RECEIVER_PERSON = 403;
    private static final int REQUEST_CODE_RECEIVER_PHONE = 404;
    private static final int REQUEST_CODE_RECEIVER_PLACE = 405;
    private static final int REQUEST_CODE_CARGO_NAME = 406;
    private static final int REQUEST_CODE_CARGO_WEIGHT = 407;
    private static final int REQUEST_CODE_CARGO_VOLUME = 408;
    private static final int REQUEST_CODE_CARGO_NUM = 409;
    private static final int REQUEST_CODE_START_POINT = 410;
    private static final int REQUEST_CODE_END_POINT = 411;
    private static final int REQUEST_CODE_SIZE = 412;
    /**
     * 通用模块获取货物
     */
    private String getCargoUrl = "cargoFront/findCargoById.action";

    /**
     * Only RESULT_OK or 100 with a data intent and extras are handled; a cancelled editor leaves
     * its field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理结果
        // 当ResultCode为100的时候是代表从相册选取的图片回来的
        if ((resultCode == RESULT_OK || resultCode == RESULT_GET_PHOTO)
                && data != null) {
            Bundle result = data.getExtras();
            if (result != null) {
                // 相册选取图片返回
                if (requestCode == RESULT_GET_PHOTO) {
                    // Newly picked paths are appended after the existing ones, so the newest
                    // photos sit at the end of the list.
                    List<String> tempList = (ArrayList<String>) data
                            .getSerializableExtra("intent_selected_picture");
                    list_imgCallback.addAll(tempList);
                    // Beyond three paths, the oldest ones make room for the new ones.
                    while (list_imgCallback.size() > 3) // 选择完图片后如果总长度超过3，删除最旧的图片
                        list_imgCallback.remove(0);
                    // The cases fall through on purpose: size 3 fills slots 2, 1 and 0, size 2
                    // fills 1 and 0, size 1 fills slot 0. The dialog shown afterwards is dismissed
                    // by the slots' upload callbacks.
                    switch (list_imgCallback.size()) {
                        case 3:
                            ui_img[2].setImageView(list_imgCallback.get(2));
                        case 2:
                            ui_img[1].setImageView(list_imgCallback.get(1));
                        case 1:
                            ui_img[0].setImageView(list_imgCallback.get(0));
                            // Showing a dialog on a finishing activity is skipped.
                            if (!isFinishing())
                                mDialog.show();
                            break;

                        default:
                            break;
                    }
                } else if (requestCode == REQUEST_CHOOSE_PAY) {
                    // getInt returns 0 when the key is missing, which matches none of the four
                    // labels and leaves the text unchanged.
                    mCurrentPaidMethod = result.getInt("bundle_paid_method");
                    if (mCurrentPaidMethod == 9001) {
                        tv_order_sendMethod.setText("30%金额支付");
                    } else if (mCurrentPaidMethod == 9002) {
                        tv_order_sendMethod.setText("100%金额支付");
                    } else if (mCurrentPaidMethod == 9003) {
                        tv_order_sendMethod.setText("到付");
                    } else if (mCurrentPaidMethod == 9004) {
                        tv_order_sendMethod.setText("月付");
                    }
                } else if (requestCode == REQUEST_CODE_BACKUP) {
                    String text = result.getString("text");
                    if (!TextUtils.isEmpty(text))
                        tv_order_backUp.setText(text);
                } else if (requestCode == REQUEST_CODE_DELIVER_DETAIL) {
                    String deliverDetail = result.getString("deliverDetail");
                    if (!TextUtils.isEmpty(deliverDetail))
                        tv_order_diliverDetail.setText(deliverDetail);
                } else if (requestCode == REQUEST_CODE_RECEIVER_PERSON) {
                    // A null entry is ignored by setTextByAddressmanageVo, keeping the current
                    // receiver fields.
                    AddressmanageVo av = (AddressmanageVo) result.getSerializable("av");
                    setTextByAddressmanageVo(av);
                }
                else if (requestCode == REQUEST_CODE_RECEIVER_PHONE) {
                    String receiverPhone = result.getString("receiverPhone");
                    if (!TextUtils.isEmpty(receiverPhone))
                        tv_order_receiverPhone.setText(receiverPhone);
                } else if (requestCode == REQUEST_CODE_RECEIVER_PLACE) {
                    String receiverPlace = result.getString("receiverPlace");
                    if (!TextUtils.isEmpty(receiverPlace))
                        tv_order_receiverPlaceDetail.setText(receiverPlace);
                } else if (requestCode == REQUEST_CODE_CARGO_NAME) {
                    String cargoName = result.getString("cargoName");
                    if (!TextUtils.isEmpty(cargoName)) {
                        tv_order_goodName.setText(cargoName);
                    }
                } else if (requestCode == REQUEST_CODE_CARGO_WEIGHT) {
                    String cargoWeight = result.getString("cargoWeight");
                    if (!TextUtils.isEmpty(cargoWeight)) {
                        // With unit 2, the displayed weight comes from the app property
                        // "local_var_temp_weight" divided by 1000 rather than from the returned
                        // string; for example 2500 shows as 2.5.
                        weight_unit = result.getInt("weight_unit");
                        String localWeight = AppContext.getInstance().getProperty("local_var_temp_weight");
                        if(weight_unit==2){
                            double tempWeight=Double.parseDouble(localWeight)/1000;
                            tv_order_goodWeight.setText(String.valueOf(tempWeight));
                        }else{
                            tv_order_goodWeight.setText(cargoWeight + "");
                        }
                        // Reprices after each weight change, directly or through the quotation
                        // path.
                        changePriceByWightOrVolume();
                    }
                } else if (requestCode == REQUEST_CODE_CARGO_VOLUME) {
                    String cargoVolume = result.getString("cargoVolume");
                    if (!TextUtils.isEmpty(cargoVolume)) {
                        tv_order_goodVolume.setText(cargoVolume);
                        changePriceByWightOrVolume();
                    }
                } else if (requestCode == REQUEST_CODE_CARGO_NUM) {
                    String cargoNum = result.getString("text");
                    // An empty count resets the field to "1" without repricing; a non-empty one is
                    // shown and repriced.
                    if (!TextUtils.isEmpty(cargoNum)) {
                        tv_order_goodNum.setText(cargoNum + "");
                        changePriceByWightOrVolume();
                    }
                    else
                        tv_order_goodNum.setText("1");
                } else if (requestCode == REQUEST_CODE_START_POINT) {
                    // Unlike the end district, a new start district only changes the text and does
                    // not reprice.
                    String startArea = result.getString("SELECTED");
                    if (startArea != null && !TextUtils.isEmpty(startArea))
                        tv_deliverArea.setText(startArea);
                } else if (requestCode == REQUEST_CODE_END_POINT) {
                    String endArea = result.getString("SELECTED");
                    if (endArea != null && !TextUtils.isEmpty(endArea)) {
                        // finishArea is updated before repricing because direct pricing passes it
                        // to the freight tool.
                        finishArea = endArea;
                        tv_receiverPlaceArea.setText(endArea);
                        changePriceByWightOrVolume();
                    }
                } else if (requestCode == REQUEST_CODE_SIZE) {
                    // The three values are trimmed and shown as length*width*height, for example
                    // "2*1*1.5", and kept in the fields for submission.
                    String cargoLength = result.getString("cargoLength").toString().trim();
                    String cargoWidth = result.getString("cargoWidth").toString().trim();
                    String cargoHeight = result.getString("cargoHeight").toString().trim();
                   if(cargoLength!=null&&cargoWidth!=null&&cargoHeight!=null) {
                       tv_order_goodSize.setText(cargoLength + "*" + cargoWidth + "*" + cargoHeight);
                       cargoWide = cargoWidth;
                       cargoHigh = cargoHeight;
                       this.cargoLength=cargoLength;
                   }
                }
            }

        }
    }

    /**
     * 通过地址管理的返回值，设置收货人，收货人电话，地址详情
     *
     * @param av
     */
    private void setTextByAddressmanageVo(AddressmanageVo av) {
        // Fills receiver name, phone and address from the contact's consignor fields; each empty
        // value keeps the field's current text.
        if (av != null) {
            if (!TextUtils.isEmpty(av.getConsignor()))
                tv_order_receiverPerson.setText(av.getConsignor());
            if (!TextUtils.isEmpty(av.getConsignorMobile()))
                tv_order_receiverPhone.setText(av.getConsignorMobile());
            if (!TextUtils.isEmpty(av.getDetailedAddr()))
                tv_order_receiverPlaceDetail.setText(av.getDetailedAddr());
        }
    }

    /*------------------------付款板块-------------------------*/
    private static final int REQUEST_CHOOSE_PAY = 300;

    /**
     * -1 means no payment chosen and blocks submission; 9001 to 9004 are set from the picker or,
     * in edit mode, from the order's trading code.
     */
    private int mCurrentPaidMethod = -1;

    /**
     * In edit mode holds the order's money proportion; "100%" selects 9002 rather than 9001.
     */
    private String moneyOrPercent = "";


    /**
     * This recomputes only the pickup fee, from the given quantities and the price type code, and
     * then refreshes the total. It does nothing unless the order carries a freight price. Codes
     * other than 01, 02, 04 and 05 keep the quoted pickup fee.
     */
    private void changePriceByQuotation(Double cargoWeight, Double cargoVolume, Double cargoAmount) {
        // A null freight price skips everything, including the total refresh.
        if (orderVo != null && orderVo.getFreightPrice() != null) {
            Double price = null;
            if ("01".equals(orderVo.getPerPriceTypeCode())) { //按吨报价
                price = FreightPriceTool.getPickingPriceByTonne(cargoWeight);
            } else if ("02".equals(orderVo.getPerPriceTypeCode())) { //按立方报价
                price = FreightPriceTool.getPickingPriceByVolumn(cargoVolume);
            } else if ("05".equals(orderVo.getPerPriceTypeCode())) { //按件报价
                price = FreightPriceTool.getPickingPriceBySingle(cargoAmount);
            } else if ("04".equals(orderVo.getPerPriceTypeCode())) {//按千克报价
                // The weight is in tonnes. It is converted to kilograms here, so 1.5
                // becomes 1500.
                price = FreightPriceTool.getPickingPriceByKilo(cargoWeight * 1000);
            }

            // Rounded half up to two places before use: a tool result of 12.345 becomes 12.35,
            // both shown and stored in pickingPrice.
            if (price != null) {
                double fare = BigDecimal.valueOf(price).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                tv_order_takeFare.setText(String.valueOf(fare));
                pickingPrice = fare;
            }
            // Refreshes the total even when no code matched, using the unchanged pickup fee.
            setPreFare();
        }
    }


    /**
     * Like updateFareBySwitch, this adds each fee only while its switch is open. For example,
     * 100 + 12.5 + 0.125 = 112.625 with both open, which rounds to 112.63.
     */
    private void setPreFare() {
        double totalFare = realTranslateFare + (ss_pick.isOpen ? pickingPrice : 0) +
                (ss_send.isOpen ? distributionPrice : 0);

        totalFare = BigDecimal.valueOf(totalFare).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();

        // Kept equal to the text written on the next line.
        allPaidFare = totalFare;
        tv_order_preFare.setText(totalFare + "");
    }

    /**
     * 根据体积重量实时算报价
     */
    private void changePriceByWightOrVolume() {
        TLog.e(orderVo.getPerPriceTypeCode() + "--------报价类型-----");
        double fare = 0;
        boolean isOrigin = false;
        TLog.e("进入了changePriceByWightOrVolume....." + directFlag);
        // 重量体积恢复了原值。恢复报价
        isOrigin = checkQuotationData();
        if (!isOrigin) {
            if (directFlag) {
                // Direct pricing needs weight, volume and a destination district; an empty count
                // falls back to the hint. When any is missing, fare stays 0 and the steps below
                // show a freight of 0.0.
                if (!TextUtils.isEmpty(tv_order_goodWeight.getText().toString())
                        && !TextUtils.isEmpty(tv_order_goodVolume.getText()
                        .toString()) && !TextUtils.isEmpty(finishArea)) {
                    mCargoVo.setCargoWeight(Double.parseDouble(tv_order_goodWeight
                            .getText().toString()));
                    mCargoVo.setCargoVolume(Double.parseDouble(tv_order_goodVolume
                            .getText().toString()));
                    if (TextUtils.isEmpty(tv_order_goodNum.getText().toString())) {
                        mCargoVo.setCargoAmount(Double.parseDouble(tv_order_goodNum
                                .getHint().toString()));
                    } else {
                        mCargoVo.setCargoAmount(Double.parseDouble(tv_order_goodNum
                                .getText().toString()));
                    }


                    mCargoVo.setFinishArea(finishArea);
                    // The tool returns freight, pickup and delivery prices; each missing part
                    // becomes 0, and a null result leaves fare at 0 with the fees unchanged.
                    FreightVo freightVo = FreightPriceTool.getFreightPrice(
                            mCargoVo, trafficlineVo);
                    if (freightVo != null) {
                        double mTempFare = freightVo.getFreightPrice() == null ? 0
                                : freightVo.getFreightPrice();
                        fare = BigDecimal.valueOf(mTempFare).setScale(2,
                                BigDecimal.ROUND_HALF_UP).doubleValue();
                        pickingPrice = freightVo.getPickingupPrice() == null ? 0
                                : freightVo.getPickingupPrice();
                        distributionPrice = freightVo.getDistributionPrice() == null ? 0
                                : freightVo.getDistributionPrice();
                        TLog.e(pickingPrice + "----eeeee-----"
                                + distributionPrice);

                        tv_order_takeFare.setText(pickingPrice + "");
                        tv_order_sendFare.setText(distributionPrice + "");
                    }
                }
            } else {
                // 预约单；重量体积都没改变则不重新计算；如果变量isAlterFlag为false则不进入计价
                if (!isOrigin && isAlterFlag) {
                    if (!TextUtils.isEmpty(tv_order_goodWeight.getText().toString())
                            && !TextUtils.isEmpty(tv_order_goodNum.getText()
                            .toString())
                            && !TextUtils.isEmpty(tv_order_goodVolume.getText()
                            .toString())) {
                        // The unit price is scaled by the quantity its code names: "01" by weight,
                        // "02" by volume, "05" by count, while "03" and "06" keep the original
                        // freight. For example, code "01" with unit price 300 and weight "2.5"
                        // gives 750.00. Any other code leaves fare at 0.
                        if ("01".equals(orderVo.getPerPriceTypeCode())) {// 判断按立方还是按吨
                            fare = BigDecimal.valueOf(orderVo.getPerPrice()
                                    * Float.parseFloat(tv_order_goodWeight
                                    .getText().toString())).setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();
                        } else if ("02".equals(orderVo.getPerPriceTypeCode())) {
                            fare = BigDecimal.valueOf(orderVo.getPerPrice()
                                    * Float.parseFloat(tv_order_goodVolume
                                    .getText().toString())).setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();
                        } else if ("03".equals(orderVo.getPerPriceTypeCode())
                                || "06".equals(orderVo.getPerPriceTypeCode())) {
                            // 整车价、一口价不随数量变化
                            fare = mOriginFrightPrice;
                        } else if ("04".equals(orderVo.getPerPriceTypeCode())) {
                            // Code "04" prices per kilogram while the field holds tonnes, hence
                            // the factor of 1000. For example, perPrice 0.5 × 2 t × 1000 gives
                            // 1000.00.
                            fare = BigDecimal.valueOf(orderVo.getPerPrice()
                                    * Float.parseFloat(tv_order_goodWeight
                                    .getText().toString()) * 1000).setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .doubleValue();
                        } else if ("05".equals(orderVo.getPerPriceTypeCode())) {
                            fare = BigDecimal.valueOf(orderVo.getPerPrice()
                                    * Float.parseFloat(tv_order_goodNum
                                    .getText().toString())).setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();
                        }

                        // This runs before realTranslateFare is updated below, so its setPreFare
                        // uses the old freight; the total written below then overrides that display.
                        changePriceByQuotation(Double.valueOf(tv_order_goodWeight.getText().toString()),
                                Double.valueOf(tv_order_goodVolume.getText().toString()),
                                Double.valueOf(tv_order_goodNum.getText().toString())); // 重新计算取货费
                    }
                }
            }



            // Shows the computed freight, including 0 when no branch set it.
            tv_order_translateMoney.setText(fare + "");

            // The fare is 0 unless one of the branches above set it. Whatever it is, it becomes
            // both the displayed freight and realTranslateFare. The total adds the pick and send
            // fees only while their switches are open.
            double totalFare = fare;
            if (ss_pick.isOpen) {
                totalFare += pickingPrice;
            }

            if (ss_send.isOpen) {
                totalFare += distributionPrice;
            }
            totalFare = BigDecimal.valueOf(totalFare).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            // Stored after the total is built, so submitOrder and later switch toggles use this
            // freight.
            realTranslateFare = fare;
            tv_order_preFare.setText(String.valueOf(totalFare));
            allPaidFare = totalFare;
        }
    }


    /**
     * Set from the weight editor's result; only the value 2 triggers the division by 1000 in
     * onActivityResult.
     */
    private int weight_unit=1;

    /**
     * In edit mode onCreate calls useOtherTitle, so this title resource applies to the create
     * flow.
     */
    @Override
    protected int getActivityTitle() {
        return R.string.order_info_title;
    }
}
