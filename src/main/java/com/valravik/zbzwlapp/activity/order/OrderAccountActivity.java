/*
 * Shows the settlement screen for one order, passed in the launching Intent as a serialized
 * OrderVo, and lets the user attach an invoice, cargo insurance, points or a coupon before
 * settling. Each add-on row opens a child activity for a result. onActivityResult posts that
 * choice to the server, replaces the shared orderVo field with the order the server returns, and
 * redraws the totals from it. The pay button takes one of three paths: for monthly or
 * pay-on-delivery orders it asks the server to update the settlement; for a cash order it closes
 * the screen when nothing is owed; otherwise it fetches a payment sign string and hands it to
 * PayUtils. PayUtils reports back through onPayFinished, which closes the screen after a delay on
 * success.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.coupondetail.CouponDetailVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.fragment.OrderDetailInfoFragment;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.LoginHelper;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.util.pay.PayUtils;

import java.math.BigDecimal;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//订单结算
public class OrderAccountActivity extends AbstractTitleActivity implements View.OnClickListener, PayUtils.OnPayFinishedListener {
    /**
     * Posted with no parameters in doGetUserInfo; a successful reply replaces the cached login
     * user, whose points are then shown in the points row.
     */
    private static final String mAutoLoginUrl = "userManage/findCurrent.action";
    /**
     * Toast text shown by the doFailure callback of each of the four add-on update requests in
     * onActivityResult.
     */
    private static final String TIP_FAILED = "操作失败,请重试";
    /**
     * Order being settled. Each successful add-on request replaces it with the order returned by
     * the server, so later clicks, showResultMoeny and checkZeroPay read the server's recalculated
     * amounts.
     */
    private OrderVo orderVo;
    /**
     * Copied from orderVo once in onCreate and not refreshed when orderVo is replaced; the add-on
     * and payment requests send it as data.id.
     */
    private String orderId;
    private View ll_account_fp;
    private View ll_account_bx;
    private View ll_account_jf;
    private View ll_account_yhj;
    /**
     * Set only in setIntegralValue, which runs after the user info request succeeds, so it stays
     * null until then and the points click checks for that.
     */
    private UserVo userVo;
    private TextView tv_account_translateFare;
    private TextView tv_account_integral;
    private CircleProgressDialog mDialog;
    /**
     * Request codes that onActivityResult uses to tell which child activity returned: invoice,
     * insurance, points, coupon.
     */
    private static final int REQUEST_FP = 1001;//发票
    private static final int REQUEST_BX = 1002;//保险
    private static final int REQUEST_JF = 1003;//积分
    private static final int REQUEST_YHJ = 1004;//优惠卷
    private TextView tv_account_sendPrice;
    private TextView tv_account_takePrice;
    private TextView tv_account_zf;
    private TextView tv_cargo_money;//保险
    private TextView tv_order_jfshow;
    private TextView tv_account_yhj;
    private TextView tv_account_yhj_price;
    private CouponDetailVo couponDetailVo;
    private TextView tv_account_fp;
    private TextView tv_result_money;
    private View view_pick_fare;
    private View view_send_fare;
    private View ll_pick_fare;
    private View ll_send_fare;
    /**
     * Its reply carries a success flag and, in msg, either the sign string handed to PayUtils or
     * an error text for a toast.
     */
    private String payOrderUrl = "alipayAppManage/getOrderSign.action";
    private String updateNnSettlementMoneyUrl = "orderAppManage/updateNnSettlementMoney.action";
    private TextView tv_orderBargin_type;
    /**
     * Set once a PayUtils payment has been launched, so a second successful sign reply cannot
     * start another; onPayFinished clears it.
     */
    private boolean hasEntryPay = false;//是否进入支付界面
    private TextView tv_first_money;
    /**
     * Intent extra "updateStatus", false when absent; decides in the handler whether a paid order
     * refreshes the order state or jumps to the main tab 0.
     */
    private boolean updateStatus;
    private TextView tv_account_fp_price;
    private TextView tv_cargo_money_price;
    private TextView tv_account_jf_price;
    private TextView tv_hasPaid;
    private TextView tv_unPaid;
    private TextView tv_account_allFare;
    /**
     * Intent extra "backMethod", false when absent; when true, every exit from this screen (back,
     * settlement success, zero pay) also jumps to main tab 0.
     */
    private boolean backMethod;
    private String updateOrderByContractAndInvoiceURL = "orderAppManage/updateOrderByContractAndInvoice.action";
    /**
     * Receives the delayed message posted by onPayFinished 3000 ms after a successful payment; the
     * message's what value is never read, so any message would close the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // finish only marks the activity to close, so the navigation below still runs: an
            // order-state refresh when updateStatus is false, otherwise a jump to main tab 0.
            OrderAccountActivity.this.finish();
            if (!updateStatus) {
                OrderDetailInfoFragment.updateStateByAction(OrderAccountActivity.this);
            } else {
                AppContext.jumpToMain(OrderAccountActivity.this, 0);
            }
        }
    };

    @Override
    protected int getActivityTitle() {
        // Returns 0 instead of a title resource; onCreate sets the title text through
        // useOtherTitle.
        return 0;
    }

    /**
     * 动态设置积分值
     */
    private void setIntegralValue() {
        // Shows the cached user's points first, then overwrites that text when the order already
        // has a points deduction, so the deduction wins. Example: creditsPrice 5.0 gives "- ￥5.0"
        // in red.
        if (AppContext.isUserLogin()) {
            userVo = AppContext.getInstance().getLoginUser();
            // A null points value, or one whose text is empty, gives the no-points message rather
            // than "可用null积分".
            if (userVo.getMemberPts() == null || TextUtils.isEmpty(userVo.getMemberPts().toString())) {
                tv_account_integral.setText("无可用积分");
            } else {
                tv_account_integral.setText("可用" + userVo.getMemberPts() + "积分");
            }
        }
        if (orderVo != null && orderVo.getCreditsPrice().doubleValue() != 0.0) {
            tv_account_integral.setText("- ￥" + orderVo.getCreditsPrice().doubleValue());
            tv_account_integral.setTextColor(Color.RED);
        }
    }

    /**
     * 设置支付结果
     */
    private void showResultMoeny() {
        // Same trading-code split as checkZeroPay and the points intent: monthly "02" and
        // pay-on-delivery "03" show payablePrice, cash "01" shows firstshouldpay. Any other code
        // leaves the text as it was.
        if ("02".equals(orderVo.getTradingCode()) || "03".equals(orderVo.getTradingCode())) {
            tv_result_money.setText("￥" + orderVo.getPayablePrice());
        } else if ("01".equals(orderVo.getTradingCode())) {
            tv_result_money.setText("￥" + orderVo.getFirstshouldpay());
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_account);
        useOtherTitle("订单结算");

        // Must follow setContentView because it looks up the layout's views, and must precede the
        // field use below, which writes into those views.
        initView();

        // Created before doGetUserInfo, which shows it straight away and dismisses it in both of
        // its callbacks.
        mDialog = new CircleProgressDialog(this);
        doGetUserInfo();

        updateStatus = getIntent().getBooleanExtra("updateStatus", false);
        backMethod = getIntent().getBooleanExtra("backMethod", false);
        // The order extra is required: its id, prices and type codes are read straight away with
        // no null check.
        orderVo = (OrderVo) getIntent().getSerializableExtra("orderVo");
        orderId = orderVo.getId();
        //设置运费信息
        double freightPrice = orderVo.getFreightPrice();
        // BigDecimal.valueOf keeps the double's decimal text, then setScale rounds half up to two
        // places. Example: 12.345 becomes 12.35 and shows "￥12.35"; doubleValue drops trailing
        // zeros, so 12.5 shows "￥12.5".
        BigDecimal feightPriceBD = BigDecimal.valueOf(freightPrice);
        tv_account_translateFare.setText("￥" + feightPriceBD.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        //配送费
        tv_account_sendPrice.setText("￥ " + orderVo.getDistributionPrice());
        //提货费
        tv_account_takePrice.setText("￥ " + orderVo.getPickingPrice());
        //各项费用总计
        tv_account_allFare.setText("￥ " + orderVo.getSenderOrderPrice());
        // These rows are looked up here rather than in initView because they are only hidden once,
        // right below.
        ll_pick_fare = findViewById(R.id.ll_pick_fare);
        view_pick_fare = findViewById(R.id.view_pick_fare);
        ll_send_fare = findViewById(R.id.ll_send_fare);
        view_send_fare = findViewById(R.id.view_send_fare);

        // The pick-up fee row stays visible only for picking type "01" and the delivery fee row
        // only for distribution type "02". Both codes are dereferenced, so they must be non-null.
        if (!orderVo.getPickingTypeCode().equals("01")) {
            ll_pick_fare.setVisibility(View.GONE);
            view_pick_fare.setVisibility(View.GONE);
        }
        if (!orderVo.getDistributionTypeCode().equals("02")) {
            ll_send_fare.setVisibility(View.GONE);
            view_send_fare.setVisibility(View.GONE);
        }

        //结算价格
        showResultMoeny();
        //保险费
        if (orderVo.getPremiumPrice().doubleValue() != 0.0) {
            // A non-zero premium is shown as "+ ￥amount" in red; a zero premium keeps the layout
            // text and also lets onClick open the insurance screen.
            tv_cargo_money.setText("+ ￥" + orderVo.getPremiumPrice());
            tv_cargo_money.setTextColor(Color.RED);
        }
        //优惠卷
        if (orderVo.getCouPrice().doubleValue() != 0.0) {
            // Same rule for the coupon: a non-zero couPrice shows as a red deduction and blocks
            // picking another coupon in onClick.
            tv_account_yhj.setText("- ￥" + orderVo.getCouPrice());
            tv_account_yhj.setTextColor(Color.RED);
        }

        //发票抬头
        if (!TextUtils.isEmpty(orderVo.getInvoiceTitle())) {
            // An existing invoice title is shown, and it is what makes onClick refuse a second
            // invoice.
            tv_account_fp.setText(orderVo.getInvoiceTitle());
        }
        TLog.e(orderVo.getCreditsPrice().doubleValue() + "---------creditsPrice..");
        // Looked up here rather than in initView; the add-on result handlers write to it later,
        // which relies on onCreate having run.
        tv_first_money = (TextView) findViewById(R.id.tv_first_money);
        // Labels for the three trading codes: "02" monthly settlement, "03" pay on delivery, "01"
        // cash now. Any other code leaves the label unset.
        if (orderVo.getTradingCode().equals("02")) {
            tv_orderBargin_type.setText("月结");
        } else if (orderVo.getTradingCode().equals("03")) {
            tv_orderBargin_type.setText("到付");
        } else if (orderVo.getTradingCode().equals("01")) {
            tv_orderBargin_type.setText("现付");
        }
        // Only cash orders show the first-payment line, formatted as moneyProportion followed by
        // ", 即￥" and firstpay.
        if ("03".equals(orderVo.getTradingCode()) || "02".equals(orderVo.getTradingCode())) {
            tv_first_money.setText("");
        } else if ("01".equals(orderVo.getTradingCode())) {
            tv_first_money.setText(orderVo.getMoneyProportion() + ", 即￥" + orderVo.getFirstpay());
        }

        //获取已付金额
        tv_hasPaid = (TextView) findViewById(R.id.tv_hasPaid);
        // The unpaid field shows payablePrice, which is already net of paidPrice.
        tv_hasPaid.setText("￥" + orderVo.getPaidPrice());
        //获取待付金额
        tv_unPaid = (TextView) findViewById(R.id.tv_unPaid);
        // The unpaid line is written only when both amounts are present; otherwise the layout's
        // text stays.
        if (orderVo.getPayablePrice() != null && orderVo.getPaidPrice() != null) {
            tv_unPaid.setText("￥" + orderVo.getPayablePrice());
        }
        // Run on entry so an order with nothing left to pay shows "￥ 0.0" and the "支付已完成" toast at
        // once; the returned flag is not needed here.
        checkZeroPay();
    }

    /**
     * 获取用户信息
     */
    private void doGetUserInfo() {
        mDialog.show();
        ApiHttpClient.post(mAutoLoginUrl, new JsonResponseHandlerBase(true, OrderAccountActivity.this) {
                    @Override
                    public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The cookie is read before parsing and attached to the user object, so
                        // the saved login user keeps its session cookie.
                        String cookie = LoginHelper.writeCookie();
                        Json<UserVo> json = new Json<UserVo>();
                        json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<UserVo>>() {
                        });
                        // Only a successful reply replaces the cached user. setIntegralValue still
                        // runs when the reply is unsuccessful and then shows the previously cached
                        // user; on an HTTP failure it is not called at all.
                        if (json != null && json.isSuccess()) {
                            UserVo uVo = json.getObj();
                            uVo.setCookie(cookie);
                            //保存用户信息
                            AppContext.getInstance().saveUserInfo(uVo);
                        }
                        mDialog.dismiss();
                        setIntegralValue();
                    }

                    @Override
                    public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.doFailure(statusCode, headers, responseString, throwable);
                        mDialog.dismiss();
                    }
                }
        );
    }

    /**
     * 向服务器发起支付流程
     */
    private void doPayOperation() {
        RequestParams params = new RequestParams();
        // Sends the fixed marking "first" with the order id; the reply's msg is the sign string on
        // success.
        params.put("marking", "first");
        params.put("data.id", orderId);
        mDialog.show();
        ApiHttpClient.post(payOrderUrl, params, new JsonResponseHandlerBase(true, this) {
            @Override
            public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                boolean success = false;
                String msg = "";
                // A reply without a success key throws before success is set, so it stays false
                // and the else branch shows msg as a toast.
                try {
                    success = response.getBoolean("success");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (success) {
                    mDialog.dismiss();
                    //进入支付页面
                    if (!hasEntryPay) {
                        PayUtils payUtils = new PayUtils(OrderAccountActivity.this, msg);
                        payUtils.setPayFinishedListener(OrderAccountActivity.this);
                        payUtils.pay();
                        hasEntryPay = true;
                    }
                } else {
                    mDialog.dismiss();
                    //返回失败
                    ToastManager.showToast(OrderAccountActivity.this, msg);
                }
            }

            @Override
            public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.doFailure(statusCode, headers, responseString, throwable);
                mDialog.dismiss();
            }
        });

    }

    @Override
    protected boolean interceptBackAction() {
        return true;
    }

    @Override
    protected void onBackActionClick() {
        // The title-bar back always finishes; with backMethod set it first sends the user to main
        // tab 0. getInstance's result is not used, since jumpToMain is called statically.
        if (backMethod) {
            AppContext.getInstance();
            AppContext.jumpToMain(this, 0);
        }
        finish();

    }

    @Override
    public void onBackPressed() {
        TLog.e("进入onBackPress.........");
        // super.onBackPressed is not called, so this finish is the only way the hardware back key
        // closes the screen, with the same backMethod jump as the title bar.
        if (backMethod) {
            AppContext.getInstance();
            AppContext.jumpToMain(this, 0);
        }
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that may still be showing when the activity is destroyed mid-request,
        // so no dialog window outlives the activity.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each add-on can be attached only once; the checks read orderVo, which the server reply
        // refreshes after each successful add-on.
        if (v.getId() == R.id.ll_account_fp) {
            //添加发票
            if (TextUtils.isEmpty(orderVo.getInvoiceTitle())) {
                Intent intent = new Intent(this, AddInvoiceActivity.class);
                startActivityForResult(intent, REQUEST_FP);
            } else {
                ToastManager.showToast(this, "不可重复添加发票信息");
            }

        } else if (v.getId() == R.id.ll_account_bx) {
            //货物保险
            if (orderVo.getPremiumPrice().doubleValue() == 0.0) {
                Intent intent = new Intent(this, AddInsureActivity.class);
                startActivityForResult(intent, REQUEST_BX);
            } else {
                ToastManager.showToast(this, "不可重复添加保险");
            }
        } else if (v.getId() == R.id.ll_account_jf) {
            //积分
            if (orderVo.getCreditsPrice() != null && orderVo.getCreditsPrice().doubleValue() == 0.0) {
                Intent intent = new Intent(this, IntegralActivity.class);
                // Without loaded user data the points screen opens with no extras. Otherwise it
                // receives the points count, with intValue dropping any fraction, plus the amount
                // due, chosen by the same split as showResultMoeny.
                if (userVo != null && userVo.getMemberPts() != null) {
                    intent.putExtra("integral", userVo.getMemberPts().intValue());
                    if ("02".equals(orderVo.getTradingCode()) || orderVo.getTradingCode().equals("03")) {
                        intent.putExtra("orderFare", orderVo.getPayablePrice());
                    } else {
                        intent.putExtra("orderFare", orderVo.getFirstshouldpay());
                    }
                }
                startActivityForResult(intent, REQUEST_JF);
            } else {
                ToastManager.showToast(this, "不可重复添加积分");
            }

        } else if (v.getId() == R.id.ll_account_yhj) {
            //优惠券
            if (orderVo.getCouPrice().doubleValue() == 0.0) {
                Intent intent = new Intent(this, UseFavorableActivity.class);
                startActivityForResult(intent, REQUEST_YHJ);
            } else {
                ToastManager.showToast(this, "不可重复添加优惠券");
            }
        } else if (v.getId() == R.id.tv_account_zf) {
            //底部总支付.增加是否零支付的判断,如果0支付,则直接返回tab
            if ("02".equals(orderVo.getTradingCode()) || orderVo.getTradingCode().equals("03")) {
                //更新金额
                RequestParams params = new RequestParams();
                params.put("data.id", orderVo.getId());
                ApiHttpClient.post(updateNnSettlementMoneyUrl, params, new JsonResponseHandlerBase(true, this) {
                    @Override
                    public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            boolean success = response.getBoolean("success");
                            // On success the screen closes immediately, optionally jumping to main
                            // tab 0, and then refreshes the order state, with no delay unlike the
                            // payment path. A false flag shows a failure toast, and a parse error
                            // is only logged.
                            if (success) {
                                ToastManager.showToast(OrderAccountActivity.this, "操作成功");
                                OrderAccountActivity.this.finish();
                                if (backMethod) {
                                    AppContext.getInstance();
                                    AppContext.jumpToMain(OrderAccountActivity.this, 0);
                                }
                                OrderDetailInfoFragment.updateStateByAction(OrderAccountActivity.this);
                            } else {
                                ToastManager.showToast(OrderAccountActivity.this, "操作失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                // For cash orders, a zero amount closes the screen the same way as a successful
                // settlement, and checkZeroPay shows the completion toast again. Any positive
                // amount starts the online payment.
                if (checkZeroPay()) {
                    finish();
                    if (backMethod) {
                        AppContext.getInstance();
                        AppContext.jumpToMain(OrderAccountActivity.this, 0);
                    }
                    OrderDetailInfoFragment.updateStateByAction(this);
                } else {
                    doPayOperation();
                }
            }

        }
    }

    /**
     * 更新订单合同和发票信息
     */
    private void callUpdate() {
        // Builds one request carrying the coupon, invoice, insurance and points fields, and starts
        // payment when the server accepts it. Without a chosen coupon the three coupon fields are
        // sent as empty strings, and creditsPrice is always sent as 0.
        RequestParams params = new RequestParams();
        if (couponDetailVo != null) {
            params.put("data.couPrice", couponDetailVo.getCouponPrice());
            params.put("data.couponSN", couponDetailVo.getCouponSN());
            params.put("data.couName", couponDetailVo.getUserName());
        } else {
            params.put("data.couPrice", "");
            params.put("data.couponSN", "");
            params.put("data.couName", "");
        }
        params.put("data.creditsPrice", 0);
        params.put("data.id", orderId);
        params.put("data.invoiceTitle", tv_account_fp.getText().toString());
        params.put("data.insuMoney", tv_cargo_money.getText().toString());
        String hasInvoiceCode;
        //计算hasInvoiceCode
        if (tv_account_fp.getText().toString().equals("不需要")) {
            hasInvoiceCode = "01";
        } else {
            hasInvoiceCode = "02";
        }
        params.put("data.hasInvoiceCode", hasInvoiceCode);

        //计算hasInsuCode
        String hasInsuCode;
        // The insurance, points and coupon flags are "02" when their text view is shown and "01"
        // otherwise. isShown also requires every ancestor to be visible and the view to be
        // attached.
        if (tv_cargo_money.isShown()) {
            hasInsuCode = "02";
        } else {
            hasInsuCode = "01";
        }
        params.put("data.hasInsuCode", hasInsuCode);

        //计算hasCreditsCode
        String hasCreditsCode;
        if (tv_order_jfshow.isShown()) {
            hasCreditsCode = "02";
        } else {
            hasCreditsCode = "01";
        }
        params.put("data.hasCreditsCode", hasCreditsCode);
        params.put("data.hasCouponCode", tv_account_yhj.isShown() ? "02" : "01");
        ApiHttpClient.post(updateOrderByContractAndInvoiceURL, params, new JsonResponseHandlerBase(true, this) {
            @Override
            public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The reply is re-parsed from its text before reading success. Only a true
                    // flag starts doPayOperation; false or a parse error does nothing visible.
                    boolean success = new JSONObject(response.toString()).getBoolean("success");
                    if (success) {
                        doPayOperation();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 检查支付是否为0元
     */
    private boolean checkZeroPay() {
        // The amount due uses the same trading-code split as showResultMoeny. An unknown code
        // leaves price at 0.0, which counts as zero pay. Example: a cash order with firstshouldpay
        // 0.0 returns true.
        boolean isZeroPay = false;
        double price = 0.0;
        //判断支付金额是否为0
        if ("02".equals(orderVo.getTradingCode()) || orderVo.getTradingCode().equals("03")) {
            //“ 月结 ”与“ 到付 ”的,取payablePrice值
            price = orderVo.getPayablePrice();
        } else if ("01".equals(orderVo.getTradingCode())) {
            price = orderVo.getFirstshouldpay();
        }
        // Zero or negative counts as paid. The label, button text and toast are set on every call,
        // so each add-on result on a fully paid order toasts again.
        if (price <= 0.0) {
            isZeroPay = true;
            tv_result_money.setText("￥ 0.0");
            tv_account_zf.setText("支付");
            ToastManager.showToast(this, "支付已完成");
        }
        return isZeroPay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child activity closed without result data, or with data but no extras, changes
        // nothing; resultCode is not checked, so any returned extras are applied.
        if (data == null) return;
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        if (requestCode == REQUEST_FP) {
            //添加发票后显示相应信息
            String text = bundle.getString("fp");
            String address = bundle.getString("fpAddress");
            double emsPrice = bundle.getDouble("emsPrice");
            if (!TextUtils.isEmpty(text)) {
                // The title is shown before the server answers, so a failed request leaves it on
                // screen with only the failure toast.
                tv_account_fp.setText(text);
                RequestParams params = new RequestParams();
                params.put("data.hasInvoiceCode", "02");
                params.put("data.id", orderId);
                params.put("data.emsAddress", address);
                params.put("data.emsPrice", emsPrice);
                params.put("data.invoiceTitle", text);
                ApiHttpClient.post("orderAppManage/updateOrderInvoiceOperation.action", params, new

                        JsonResponseHandlerBase(true, this) {
                            @Override
                            public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                                Json<OrderVo> json = new Json<OrderVo>();
                                json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<OrderVo>>() {
                                });
                                // Only a non-null successful reply swaps in the returned order and
                                // redraws the result money, first-pay line, unpaid amount, invoice
                                // fee, zero-pay check and grand total from it.
                                if (json != null && json.isSuccess()) {
                                    OrderVo mOrderVo = json.getObj();
                                    orderVo = mOrderVo;
                                    //结算价格
                                    showResultMoeny();
                                    tv_first_money.setText(mOrderVo.getMoneyProportion() + ", 即￥" + mOrderVo.getFirstpay());
                                    if (mOrderVo.getPayablePrice() != null && mOrderVo.getPaidPrice() != null) {
                                        tv_unPaid.setText("￥" + mOrderVo.getPayablePrice());
                                    }
                                    tv_account_fp_price.setVisibility(View.VISIBLE);
                                    tv_account_fp_price.setText("+￥" + mOrderVo.getInvoicePrice());
                                    checkZeroPay();
                                    //设置金额
                                    tv_account_allFare.setText("￥ " + mOrderVo.getSenderOrderPrice());
                                }
                            }

                            @Override
                            public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.doFailure(statusCode, headers, responseString, throwable);
                                ToastManager.showToast(OrderAccountActivity.this, TIP_FAILED);
                            }
                        });
            }
        } else if (requestCode == REQUEST_BX) {
            //给货物保险
            final String text = bundle.getString("insure");
            if (!TextUtils.isEmpty(text)) {
                //调用接口更新订单
                RequestParams params = new RequestParams();
                params.put("data.hasInsuCode", "02");
                params.put("data.id", orderId);
                params.put("data.insuMoney", text);
                ApiHttpClient.post("orderAppManage/updateOrderContractOperation.action", params, new

                        JsonResponseHandlerBase(true, this) {
                            @Override
                            public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                                Json<OrderVo> json = new Json<OrderVo>();
                                json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<OrderVo>>() {
                                });
                                // A missing or unsuccessful reply leaves the screen and orderVo
                                // untouched.
                                if (json == null || !json.isSuccess()) return;
                                OrderVo mOrderVo = json.getObj();
                                orderVo = mOrderVo;
                                //结算价格
                                showResultMoeny();
                                tv_first_money.setText(mOrderVo.getMoneyProportion() + ", 即￥" + mOrderVo.getFirstpay());
                                if (mOrderVo.getPayablePrice() != null && mOrderVo.getPaidPrice() != null) {
                                    tv_unPaid.setText("￥" + mOrderVo.getPayablePrice());
                                }
                                tv_cargo_money_price.setVisibility(View.VISIBLE);
                                tv_cargo_money_price.setText("+￥" + mOrderVo.getPremiumPrice());
                                checkZeroPay();
                                //设置金额
                                tv_account_allFare.setText("￥ " + mOrderVo.getSenderOrderPrice());
                                tv_cargo_money.setVisibility(View.VISIBLE);
                                tv_cargo_money.setText(text);
                            }

                            @Override
                            public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.doFailure(statusCode, headers, responseString, throwable);
                                ToastManager.showToast(OrderAccountActivity.this, TIP_FAILED);
                            }
                        });
            }
        } else if (requestCode == REQUEST_JF) {
            //添加积分信息
            final String text = bundle.getString("jf");
            final double price = bundle.getDouble("price");
            if (!TextUtils.isEmpty(text)) {
                RequestParams params = new RequestParams();
                params.put("data.creditsPrice", String.valueOf(price));
                params.put("data.id", orderId);
                params.put("data.hasCreditsCode", "02");
                ApiHttpClient.post("orderAppManage/updateOrderCreditsOperation.action", params, new

                        JsonResponseHandlerBase(true, this) {
                            @Override
                            public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                                Json<OrderVo> json = new Json<OrderVo>();
                                json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<OrderVo>>() {
                                });
                                if (json.isSuccess()) {
                                    OrderVo mOrderVo = json.getObj();
                                    orderVo = mOrderVo;
                                    //结算价格
                                    showResultMoeny();
                                    tv_first_money.setText(mOrderVo.getMoneyProportion() + ", 即￥" + mOrderVo.getFirstpay());
                                    if (mOrderVo.getPayablePrice() != null && mOrderVo.getPaidPrice() != null) {
                                        tv_unPaid.setText("￥" + mOrderVo.getPayablePrice());
                                    }
                                    checkZeroPay();
                                    //更新积分
                                    UserVo userVo = orderVo.getUserVo();
                                    AppContext.getInstance().saveUserInfo(userVo);
                                    tv_account_jf_price.setVisibility(View.VISIBLE);
                                    tv_account_jf_price.setText("-￥" + mOrderVo.getCreditsPrice());
                                    //设置金额
                                    tv_account_allFare.setText("￥ " + mOrderVo.getSenderOrderPrice());
                                    // The chosen-points text replaces the available-points line,
                                    // which is hidden; callUpdate also reads this view's
                                    // visibility for its points flag.
                                    tv_order_jfshow.setVisibility(View.VISIBLE);
                                    tv_order_jfshow.setText(text);
                                    tv_account_integral.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.doFailure(statusCode, headers, responseString, throwable);
                                ToastManager.showToast(OrderAccountActivity.this, TIP_FAILED);
                            }
                        });
            }
        } else if (requestCode == REQUEST_YHJ) {
            //优惠券
            final CouponDetailVo cvo = (CouponDetailVo) bundle.getSerializable("cvo");
            couponDetailVo = cvo;
            if (cvo == null) return;
            RequestParams params = new RequestParams();
            params.put("data.couponSn", cvo.getCouponSN());
            params.put("data.id", orderId);
            params.put("data.couName", cvo.getCouName());
            params.put("data.couPrice", cvo.getCouponPrice());
            params.put("data.hasCouponCode", "02");
            ApiHttpClient.post("orderAppManage/updateOrderCouponOperation.action", params, new

                            JsonResponseHandlerBase(true, this) {
                                @Override
                                public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    TLog.e(response.toString() + "---");
                                    Json<OrderVo> json = new Json<OrderVo>();
                                    json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<OrderVo>>() {
                                    });
                                    if (json.isSuccess()) {
                                        OrderVo mOrderVo = json.getObj();
                                        orderVo = mOrderVo;
                                        //结算价格
                                        showResultMoeny();
                                        tv_first_money.setText(mOrderVo.getMoneyProportion() + ", 即￥" + mOrderVo.getFirstpay());
                                        if (mOrderVo.getPayablePrice() != null && mOrderVo.getPaidPrice() != null) {
                                            tv_unPaid.setText("￥" + mOrderVo.getPayablePrice());
                                        }
                                        checkZeroPay();
                                        //设置金额
                                        tv_account_allFare.setText("￥ " + mOrderVo.getSenderOrderPrice());
                                        // The coupon deduction is shown with the minus after the
                                        // currency sign. Example: couPrice 10 shows "￥-10" next to
                                        // the coupon's name.
                                        tv_account_yhj_price.setText("￥-" + mOrderVo.getCouPrice());
                                        tv_account_yhj.setText(cvo.getCouName());
                                        tv_account_yhj_price.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    super.doFailure(statusCode, headers, responseString, throwable);
                                    ToastManager.showToast(OrderAccountActivity.this, TIP_FAILED);
                                }
                            }

            );
        }
    }

    /**
     * Binds the views that onCreate and the handlers write into, and registers this activity as
     * the click listener for the four add-on rows and the pay button; it must run right after
     * setContentView.
     */
    private void initView() {
        ll_account_fp = findViewById(R.id.ll_account_fp);
        ll_account_fp.setOnClickListener(this);
        //货物保险
        ll_account_bx = findViewById(R.id.ll_account_bx);
        ll_account_bx.setOnClickListener(this);
        //积分
        ll_account_jf = findViewById(R.id.ll_account_jf);
        ll_account_jf.setOnClickListener(this);
        //优惠券
        ll_account_yhj = findViewById(R.id.ll_account_yhj);
        ll_account_yhj.setOnClickListener(this);
        //运费数字
        tv_account_translateFare = (TextView) findViewById(R.id.tv_account_translateFare);
        tv_account_sendPrice = (TextView) findViewById(R.id.tv_account_sendPrice);
        tv_account_takePrice = (TextView) findViewById(R.id.tv_account_takePrice);
        tv_account_integral = (TextView) findViewById(R.id.tv_account_integral);
        tv_account_fp = (TextView) findViewById(R.id.tv_account_fp);
        //综合支付
        tv_account_zf = (TextView) findViewById(R.id.tv_account_zf);
        tv_account_zf.setOnClickListener(this);
        tv_cargo_money = (TextView) findViewById(R.id.tv_cargo_money);
        tv_order_jfshow = (TextView) findViewById(R.id.tv_order_jfshow);
        tv_account_yhj = (TextView) findViewById(R.id.tv_account_yhj);
        tv_account_yhj_price = (TextView) findViewById(R.id.tv_account_yhj_price);
        tv_result_money = (TextView) findViewById(R.id.tv_result_money);
        tv_orderBargin_type = (TextView) findViewById(R.id.tv_orderBargin_type);
        tv_account_fp_price = (TextView) findViewById(R.id.tv_account_fp_price);
        tv_cargo_money_price = (TextView) findViewById(R.id.tv_cargo_money_price);
        tv_account_jf_price = (TextView) findViewById(R.id.tv_account_jf_price);
        tv_account_allFare = (TextView) findViewById(R.id.tv_account_allFare);
    }

    @Override
    public void onPayFinished(final boolean succeed) {
        // Cleared on both outcomes so a later press of the pay button can launch a new payment;
        // after a failure the screen stays open for that.
        hasEntryPay = false;
        if (succeed) {
            ToastManager.showToast(OrderAccountActivity.this, "支付成功");
            // After a successful payment the screen stays up for 3000 ms, and then the handler
            // closes it and navigates on.
            handler.sendEmptyMessageDelayed(0x110, 3000);
        } else {
            ToastManager.showToast(OrderAccountActivity.this, "支付失败");
        }
    }
}
