/*
 * Shows the payment screen for a shipment order and moves it from price quote to order creation to
 * payment. When entered with KEY_METHOD_ADD, it fetches a freight quote, and on submit it builds
 * and posts a new order from that quote, the chosen pay method, points and coupon. Any other entry
 * treats the passed order as already created: its settled options are greyed out and only payment
 * remains. responseFlag switches between these phases; once an order exists, pay-method taps are
 * refused, coupons and points are applied by update requests on that order, and back navigation
 * leads to order detail. Payment fetches a signed string from the server and hands it to PayUtils,
 * whose callback ends the flow.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.BuildConfig;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.OrderCreateResponse;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.http.api.AddNewOrderInterface;
import com.valravik.zbzwlapp.http.api.GetAliPaySignInterface;
import com.valravik.zbzwlapp.http.api.GetCouponUpdateInterface;
import com.valravik.zbzwlapp.http.api.GetCreditsDescribingInterface;
import com.valravik.zbzwlapp.http.api.GetFreightPriceInterface;
import com.valravik.zbzwlapp.http.api.GetUpdateCreditsInterface;
import com.valravik.pagemodel.Json;
import com.valravik.zbzwlapp.model.CouponDetailVo;
import com.valravik.zbzwlapp.model.FreightVo;
import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.PayPresenter;
import com.valravik.zbzwlapp.util.ToastManager;
import com.valravik.zbzwlapp.util.pay.PayUtils;

import rx.Subscriber;

public class
PayActivity extends ActivityPresenter<PayPresenter> implements View.OnClickListener ,
    PayUtils.OnPayFinishedListener ,PayPresenter.OnIntegralSwitch{
    /**
     * True while this screen has not created an order. It is set false either at entry from order
     * management or after a successful create, and nothing sets it back to true.
     */
    private boolean responseFlag = true ;
    /**
     * Holds KEY_ADD or KEY_DETAIL; the submit button reads it to choose between creating an order
     * and paying directly.
     */
    private int currentEntry = 0;
    /**
     * Request code for CouponActivity, matched again in onActivityResult.
     */
    private static final int CODE_GET_COUPON = 0xf4 ;
    /**
     * Fee taken from the freight quote and shown beside the pay options. Only loadFreightPrice
     * sets it, so it stays 0 when the screen opens on an existing order.
     */
    private double arriveFare ;
    /**
     * Copied into the order at creation; it stays 0 when the quote carries no premium.
     */
    private double premiumPrice = 0.00d ;//默认保价是没有费用的
    /**
     * generateOrder refuses to submit while this is still empty.
     */
    private String currentPayMethod = "" ;//当前支付方式 默认没有 03 代表 货到付款  01 代表支付宝支付


    //根据当前的入口方式判断 0 order  1 order detail
    private static final int KEY_ADD = 0 ;
    private static final int KEY_DETAIL = 1 ;
    /**
     * 上一个页面传递进来的订单
     */
    private OrderVo orderVo ;

    /**
     * 产生进入方式的key 通过order或者order_detail产生
     */
    public static final String KEY_ENTRY_METHOD = "key_entry_method" ;

    public static final String KEY_METHOD_ADD = "key_method_add" ;

    /**
     * 上一个页面传递进入的数据
     */
    public static final String KEY_TRANSLATE_ORDER = "key_translate_order" ;

    /**
     * Written by the quote response and again by the credits-description response, so later reads
     * see whichever of the two arrived last.
     */
    private FreightVo freightVo ;//运费对象
    /**
     * Null means no coupon was picked; generateOrder then sends N and no coupon serial.
     */
    private CouponDetailVo mCouponDetailVo ;//优惠券对象
    private static final String N = "01";//01 否 02 是
    private static final String Y = "02";

    //提示语
    private String tip3 ;

    @Override
    protected Class<PayPresenter> getDelegateClass() {
        return PayPresenter.class ;
    }
    @Override
    protected String bindActivityTitle() {
        return "支付信息" ;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this ,R.id.ll_alipay ,R.id.ll_reachPay ,R.id.btn_submit ,
            R.id.tv_useCouponActivity) ;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        // Both entry paths dereference this order, so the caller must always put it in the intent.
        orderVo = (OrderVo) getIntent().getSerializableExtra(KEY_TRANSLATE_ORDER) ;
        // Tip text read from shared preferences, empty when nothing has been stored.
        tip3 = AppContext.getInstance().getSharedPreferences().getString("tips_key_3" ,"") ;
        viewDelegate.setTips(tip3);
        String method = getIntent().getStringExtra(KEY_ENTRY_METHOD) ;
        // Only the add entry starts from a quote; every other value, including a missing extra, is
        // handled as an existing order.
        if(KEY_METHOD_ADD.equals(method)){
            //说明不是order detail进入 而是order进入的
            currentEntry = KEY_ADD ;
            //还没有生成订单 先获取当前运费对象
            loadFreightPrice() ;
        }else{
            //如果是订单管理提交付款进入的 那么初始化数据需要修改
            setGrayByOrder() ;//相当于改变显示
            currentEntry = 1 ;
            responseFlag = false ;//当前订单已经生成 不能重复提交orderVo 不执行第一个方法
            setPrice() ;
            // The credits description for an existing order is requested with that order's own
            // prices instead of a fresh quote.
            loadIntegralPrice(orderVo.getDistributionPrice() ,orderVo.getPickingPrice() ,
                orderVo.getFreightPrice()) ;
        }
        // Checkbox changes are forwarded to switchIntegralCheckbox, which behaves differently
        // before and after the order exists.
        viewDelegate.setOnIntegralSwitchListener(this);
    }

    /**
     * 根据OrderVo的数据显示gray
     */
    private void setGrayByOrder(){
        // Points code 02 marks the points switch as used and greys it. A nonzero coupon price
        // shows the coupon name and greys that row. The pay-method row is greyed with index 0 for
        // trading code 01 and index 1 for any other code.
        if(Y.equals(orderVo.getHasCreditsCode())){
            viewDelegate.setIntegralResponse();
            viewDelegate.setLl_integration_checkGray();
        }
        if(orderVo.getCouPrice() != null && orderVo.getCouPrice() != 0.00){
            viewDelegate.setUseCouponText(orderVo.getCouName() +"");
            viewDelegate.setLl_couponGray();
        }
        if(orderVo.getTradingCode().equals("01")){
            viewDelegate.setIvPaidShow(0);
            viewDelegate.setLl_pay_methodGray(0);
        }else{
            viewDelegate.setIvPaidShow(1);
            viewDelegate.setLl_pay_methodGray(1);
        }
    }

    /**
     * Shows every amount exactly as the server computed it on orderVo, so it is called after each
     * response that replaces orderVo. The deduction amounts get a leading minus sign.
     */
    private void setPrice(){
        viewDelegate.setIntegral("-￥"+orderVo.getCreditsPrice().doubleValue());
        viewDelegate.setCouponPrice("-￥"+orderVo.getCouPrice());
        viewDelegate.setFreightFare("￥"+orderVo.getOrderFreightPrice()) ;
        viewDelegate.setInsuranceFare("￥"+orderVo.getPremiumPrice()) ;
        viewDelegate.setAllPrice("￥"+orderVo.getPayablePrice());
    }

    /**
     * Runs behind the progress dialog, which closes on both success and error. On success, the
     * points and coupon deductions reset to zero, premium and arrival fee are recorded, and a
     * provisional total of freight plus premium is shown; for example, freight 25.5 and premium
     * 2.0 show ￥27.5. A failed response leaves freightVo null, so a later submit only shows a wait
     * message.
     */
    private void loadFreightPrice(){
        mDialog.show();
        new GetFreightPriceInterface(orderVo).execute(new Subscriber<Json<FreightVo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mDialog.dismiss();
            }

            @Override
            public void onNext(Json<FreightVo> freightVoJson) {
                mDialog.dismiss();
                if(freightVoJson.isSuccess()) {
                    freightVo = freightVoJson.getObj();
                    viewDelegate.setIntegral("￥0");//默认积分抵扣金额为0
                    viewDelegate.setCouponPrice("￥0");//默认优惠券金额为0
                    viewDelegate.setFreightFare("￥" + freightVo.getAllFreight());//设置运费
                    if (freightVo.getPremiumPrice() != null) {
                        viewDelegate.setInsuranceFare("￥" + freightVo.getPremiumPrice());//设置保费
                        premiumPrice = freightVo.getPremiumPrice();//记录保费
                    }
                    arriveFare = freightVo.getArrivePrice();
                    //初始化总价  Freight  + Insurance
                    viewDelegate.setAllPrice("￥" + (String.valueOf(freightVo.getAllFreight()
                            + premiumPrice)));
                    //数据获取成功 查询积分提示语
                    loadIntegralPrice(freightVo.getDistributionPrice(),freightVo.getPickingupPrice(),
                            freightVo.getFreightPrice());
                }
            }
        });
    }

    /**
     * Asks the server for the text describing the points deduction for these three prices. An
     * empty or missing description calls setLl_integration_checkVisible; otherwise the text is
     * shown. Errors and unsuccessful responses change nothing, while a successful response also
     * replaces freightVo.
     */
    private void loadIntegralPrice(final double distributionPrice , final double pickingPrice ,
                                   final double freightPrice){
        new GetCreditsDescribingInterface(distributionPrice ,pickingPrice , freightPrice).execute(
                new Subscriber<Json<FreightVo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Json<FreightVo> json) {
                if(json.isSuccess()){
                    freightVo = json.getObj() ;
                    if(freightVo.getCredistDescription() == null ||
                            TextUtils.isEmpty(freightVo.getCredistDescription())){
                        viewDelegate.setLl_integration_checkVisible();
                    }else{
                        viewDelegate.setTv_integral_descption(freightVo.getCredistDescription());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_alipay){
            //支付宝支付
            if(responseFlag) {
                viewDelegate.setIvPaidShow(0);
                ToastManager.showToast(this ,"已选择支付宝");
                currentPayMethod = "01" ;
            }else{
                ToastManager.showToast(this ,R.string.order_has_create_tip);
            }
            // Choosing Alipay hides the arrival fee and the tip.
            viewDelegate.setShowArriveFare("￥"+arriveFare ,false);
            viewDelegate.showOrHideTip(false);
        }else if(v.getId() == R.id.ll_reachPay){
            //货到付款
            if(responseFlag) {
                viewDelegate.setIvPaidShow(1);
                ToastManager.showToast(this ,"已选择货到付款");
                currentPayMethod = "03" ;
            }else{
                ToastManager.showToast(this ,R.string.order_has_create_tip);
            }
            // Choosing cash on delivery shows the arrival fee and the tip.
            viewDelegate.setShowArriveFare("￥"+arriveFare ,true);
            viewDelegate.showOrHideTip(true);
        }else if(v.getId() == R.id.btn_submit){
            // The dialog opens before branching; the validation, request and payment callbacks
            // close it.
            mDialog.show();
            //先判断支付方式
            if(currentEntry == KEY_ADD){
                if(responseFlag){//如果本页数据还没有执行生成订单请求
                    generateOrder() ;
                }else{//已经生成订单 再支付签名
                    // An order was already created in this session, for example before a failed
                    // payment, so only payment is retried.
                    doPayOperation(orderVo.id);
                }
            }else{
                doPayOperation(orderVo.id);
            }
        }else if(v.getId() == R.id.tv_useCouponActivity){
            //使用优惠券
            if(orderVo.getCouPrice() ==null || orderVo.getCouPrice()== 0.00){
                Intent intent = new Intent(this ,CouponActivity.class) ;
                intent.putExtra("key_can_selected" ,true) ;
                startActivityForResult(intent ,CODE_GET_COUPON);
            }else{
                ToastManager.showToast(this ,R.string.order_has_create_tip);
            }
        }
    }

    /**
     * 使用运费数据 生成订单
     */
    private void generateOrder(){
        // Needs a pay method and a loaded quote; each missing piece closes the dialog and returns
        // without sending a request.
        if(TextUtils.isEmpty(currentPayMethod)){
            mDialog.dismiss();
            ToastManager.showToast(this ,"请选择支付方式");
            return ;
        }
        if(freightVo == null){
            //获取数据失败 则操作不响应
            mDialog.dismiss();
            ToastManager.showToast(this ,"wait....");
            return ;
        }
        mDialog.show();
        //赋值在关键字段  Y/N 表示是否使用积分
        orderVo.setHasCreditsCode(viewDelegate.getIntegrationCheckd() ? Y :N) ;
        orderVo.setTradingCode(currentPayMethod);
        // The prices come from freightVo, which the credits-description response may have replaced
        // after the quote.
        orderVo.setFreightPrice(freightVo.getFreightPrice());
        orderVo.setPickingPrice(freightVo.getPickingupPrice());
        orderVo.setDistributionPrice(freightVo.getDistributionPrice());
        //保费计算
        orderVo.setPremiumPrice(premiumPrice);
        //乘以比例
        orderVo.setMoneyProportion("100%");
        //优惠券编号 N 没有使用 就不需要传递优惠券编号过去
        orderVo.setHasCouponCode(mCouponDetailVo == null ? N : Y);
        orderVo.setCouponSn(mCouponDetailVo == null ? null : mCouponDetailVo.getCouponSN());
        //提交生成订单
        ApiHttpClient.cancel_sRequest();//取消未完成的网络请求
        new AddNewOrderInterface(orderVo).execute(new Subscriber<Json<OrderVo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mDialog.dismiss();
                ToastManager.showToast(PayActivity.this ,"订单生成失败") ;
            }

            @Override
            public void onNext(Json<OrderVo> orderVoJson) {
                if(orderVoJson.isSuccess()){
                    // On success, an event on the Rx bus tells other screens about the new order.
                    // responseFlag flips to existing-order mode, and the returned order replaces
                    // the local one before its payable price is checked.
                    AppContext.getInstance().getRxBusSingleton().send(new OrderCreateResponse()) ;
                    ToastManager.showToast(PayActivity.this ,"订单已生成");
                    responseFlag = false ;
                    PayActivity.this.orderVo = orderVoJson.getObj() ;
                    //成功生成了orderVo
                    setGrayByOrder() ;
                    //如果应付总价是0 那么无需再支付
                    if(orderVo.getPayablePrice() == 0.00){
                        //返回订单详情界面
                        backAction();
                    }else {
                        //货到付款直接进入下单成功界面 否则发起支付
                        if(orderVo.getTradingCode().equals("03")){
                            // Cash on delivery (code 03) needs no online payment, so the success
                            // screen opens with the order and this screen closes.
                            Intent intent = new Intent(PayActivity.this ,PaySuccessActivity.class) ;
                            intent.putExtra(PayActivity.KEY_TRANSLATE_ORDER ,orderVo);
                            startActivity(intent);
                            finish() ;
                        }else {
                            doPayOperation(PayActivity.this.orderVo.id);
                        }
                    }
                }else{
                    mDialog.dismiss();
                    ToastManager.showToast(PayActivity.this ,"订单生成失败") ;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignored unless the result has data and RESULT_OK.
        if(data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GET_COUPON:
                    //返回结果中携带
                    mCouponDetailVo = (CouponDetailVo) data.getSerializableExtra("key_back_data");
                    // Before an order exists, the coupon is only kept in mCouponDetailVo and is
                    // sent later by generateOrder.
                    viewDelegate.setUseCouponText(mCouponDetailVo.getCouName());
                    //如果订单已经生成提交的时候 那么就需要发送网络请求 告知后台修改订单的价格
                    if(!responseFlag) {
                        //判断是否已经使用过优惠券
                        if(orderVo.getCouPrice() != null && orderVo.getCouPrice() != 0.00) {
                            ToastManager.showToast(this, "已使用过优惠券了");
                        }else{
                            // For an existing order without a coupon, the server applies this
                            // coupon and returns the repriced order. That order replaces orderVo,
                            // and setPrice refreshes the amounts only after the reply.
                            new GetCouponUpdateInterface(orderVo.id, mCouponDetailVo.getCouponSN(),
                                    mCouponDetailVo.getCouName(), mCouponDetailVo.getCouponPrice()).execute(
                                    new Subscriber<Json<OrderVo>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastManager.showToast(PayActivity.this, "操作失败error");
                                        }

                                        @Override
                                        public void onNext(Json<OrderVo> orderVoJson) {
                                            if (orderVoJson.isSuccess()) {
                                                orderVo = orderVoJson.getObj();
                                                setPrice() ;//结果返回回来了 才设置值
                                                ToastManager.showToast(PayActivity.this, "成功使用优惠券");
                                            } else {
                                                ToastManager.showToast(PayActivity.this, "操作失败");
                                            }
                                        }
                                    }

                            );
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back and the title-bar back both go through backAction.
        backAction();
    }
    @Override
    protected void onBackViewPress() {
        super.onBackViewPress();
        backAction();
    }

    /**
     * With an order created, back opens OrderDetailActivity with the order, clears any activities
     * above an existing instance (FLAG_ACTIVITY_CLEAR_TOP) and closes this screen; otherwise it
     * does the normal back.
     */
    private void backAction(){
        if(!responseFlag) {
            //跳转到订单详情界面
            Intent intent = new Intent(this ,OrderDetailActivity.class) ;
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
            intent.putExtra("key_order" ,orderVo);
            startActivity(intent);
            finish() ;
        }else{
            super.onBackPressed() ;
        }
    }



    /**
     * 进入支付界面
     */
    private void doPayOperation(String orderId) {
        //如果支付价格为0  那么表示支付成功
        if(orderVo.getPayablePrice() != null && orderVo.getPayablePrice() != 0.00) {
            // A null or zero payable price counts as already paid and leads back through
            // backAction. Otherwise the server returns the signed payment string in the message
            // field, and an empty string or an unsuccessful response closes the dialog with a
            // failure toast.
            new GetAliPaySignInterface(true, orderId).execute(new Subscriber<Json>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mDialog.dismiss();
                    ToastManager.showToast(PayActivity.this, "操作失败error");
                }

                @Override
                public void onNext(Json json) {
                    if(json.isSuccess()){
                        String signInfo = json.getMsg();
                        if(signInfo == null || TextUtils.isEmpty(signInfo)){
                            mDialog.dismiss();
                            ToastManager.showToast(PayActivity.this, "操作失败");
                            return ;
                        }
                        // Stops a second payment from starting while one is in progress; the
                        // dialog stays open until onPayFinished.
                        if (enableAlipayButton) {
                            ToastManager.showToast(PayActivity.this, "正在召唤支付宝");
                            return;
                        }
                        enableAlipayButton = true;
                        PayUtils payUtils = new PayUtils(PayActivity.this, signInfo);
                        payUtils.setPayFinishedListener(PayActivity.this);
                        payUtils.pay();
                    }else{
                        mDialog.dismiss();
                        ToastManager.showToast(PayActivity.this, "操作失败");
                    }
                }
            });
        }else{//如果支付金额为0
            ToastManager.showToast(this ,"订单已支付完成");
            backAction();
        }
    }

    /**
     * True from the moment PayUtils.pay is called until onPayFinished resets it.
     */
    private boolean enableAlipayButton = false;

    @Override
    public void onPayFinished(boolean isSuccess) {
        // Whatever the outcome, the dialog closes and the payment guard is released. On success, a
        // paid event goes to analytics outside debug builds and the success screen opens with the
        // order. On failure, the screen stays so the user can submit again.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        enableAlipayButton = false;
        if (isSuccess) {
            if (!BuildConfig.DEBUG) {//统计支付事件
                MobclickAgent.onEvent(this, "paid");
            }
            ToastManager.showToast(this ,"支付成功");
            Intent intent = new Intent(PayActivity.this ,PaySuccessActivity.class) ;
            intent.putExtra(PayActivity.KEY_TRANSLATE_ORDER ,orderVo);
            startActivity(intent);
            finish() ;
        } else {
            ToastManager.showToast(this, "支付失败");
        }
    }

    /**
     * 每次有状态的切换 就表示有网络请求 如果成功 就去改变状态
     * @param check
     */
    @Override
    public void switchIntegralCheckbox(boolean check) {
        // Before an order exists, the switch only changes the checkbox state, which generateOrder
        // reads as the credits code. Afterwards, if points were already used, setIntegralResponse
        // restores the used state. Otherwise the server applies points to the order, and the
        // returned order replaces orderVo and refreshes the amounts; errors change nothing.
        if(!responseFlag){
            //如果当前是已经使用过了积分  那么需要提示一下
            if(orderVo.getHasCreditsCode().equals(Y)){
                ToastManager.showToast(this ,"已经使用过积分");
                //强制改变状态会造成界面中状态的死循环
                viewDelegate.setIntegralResponse();
            }else {
                new GetUpdateCreditsInterface(orderVo.id).execute(new Subscriber<Json<OrderVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Json<OrderVo> orderVoJson) {
                        if (orderVoJson.isSuccess()) {
                            PayActivity.this.orderVo = orderVoJson.getObj();
                            setPrice();
                        }
                    }
                });
            }
        }
    }
}
