/*
 * Shows the signed-in user's wallet: deposit balance, total credits, number of unused coupons and,
 * for users whose register type code is "01", the unsettled order amount. onCreate binds the views
 * and uses the logged-in user to decide whether the unsettled row and its request are kept. A user
 * who is not logged in has the session cookies cleared and the screen closed. Each onResume posts
 * the requests again, and each response handler writes its figure into its own TextView. Tapping a
 * row opens its detail screen; the unsettled row also passes along the last amount received.
 */
package com.valravik.zbzwlapp.activity.usercenter.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.valravik.pagemodel.Grid;
import com.valravik.pagemodel.Json;
import com.valravik.vo.coupondetail.CouponDetailVo;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.activity.order.UnPaidPriceActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastUtil;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class Mywallet extends AbstractTitleActivity implements View.OnClickListener {

    private View balance; // 保证金余额
    private View integral; // 总积分
    private View coupon; // 优惠券
    private View rl_should_get; // 未结算金额
    private TextView txt_balance; // 保证金余额
    private TextView txt_integral; // 总积分
    private TextView txt_coupon; // 优惠券张数
    private TextView tv_account; // 未结算金额

    /**
     * Log tag used only by clearCookie.
     */
    String TAG = "clearcookie";;
    // 合计余额url
    private String totalUrl = "depositManage/findDepositAndBalanceForCurrent.action";

    // 合计积分url
    private String totalUrl2 = "creditsManage/findCreditsForCurrent.action";

    // 查询优惠券数量
    private String coupUrl = "couponManage/findCouponByNoUsed.action";

    // 未结算订单金额
    private String unPaidUrl = "orderAppManage/findOrderNoSettlementByUserId.action";

    /**
     * Cleared in init for users whose register type is not "01". Init runs from onCreate, which
     * comes before the first onResume, so the unsettled-amount request is skipped from the first
     * load on.
     */
    private boolean isCzFlag = true; // 是否显示未结算金额
    /**
     * Stays 0.0 until the unsettled request reports success. onClick passes whatever value it
     * holds when the row is tapped, so a tap before the reply arrives, or after a failed reply,
     * sends 0.0.
     */
    private double totalUnPaidMoney = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_mywallet);
        setTitle("我的钱包");
        init();
    }

    private void init() {
        txt_balance = (TextView) findViewById(R.id.txt_balance);
        txt_integral = (TextView) findViewById(R.id.txt_integral);
        txt_coupon = (TextView) findViewById(R.id.txt_coupon);

        balance = findViewById(R.id.balance);
        integral = findViewById(R.id.integral);
        coupon = findViewById(R.id.coupon);

        // 点击事件
        balance.setOnClickListener(this);
        integral.setOnClickListener(this);
        coupon.setOnClickListener(this);

        rl_should_get = findViewById(R.id.rl_should_get);
        rl_should_get.setOnClickListener(this);

        tv_account = (TextView) findViewById(R.id.tv_account);

        if (AppContext.isUserLogin()) {
            UserVo userVo = AppContext.getInstance().getLoginUser();
            // Only register type "01" keeps the unsettled row. Any other code removes the row from
            // the layout with GONE, which frees its space, and stops onResume from requesting the
            // amount.
            if (!userVo.getRegisterTypeCode().equals("01")) {
                rl_should_get.setVisibility(View.GONE);
                isCzFlag = false;
            }
        } else {
            // Without a logged-in user, the stored cookies are dropped and the activity is closed.
            // finish() is the last statement, so nothing after it in init runs.
            clearCookie();
            Mywallet.this.finish();
        }
    }

    @Override
    protected void onResume() {
        // The requests are sent from onResume, so every figure reloads each time the screen
        // returns to the front, for example after coming back from the coupon or deposit screen.
        // The three handler fields are reused on every call.
        super.onResume();
        // 加载总额
        ApiHttpClient.post(totalUrl, searchTotal);

        // 加载总积分
        ApiHttpClient.post(totalUrl2, searchTotal2);

        // 加载优惠券数量
        ApiHttpClient.post(coupUrl, searchCouponNum);

        if (isCzFlag) {
            // 加载未结算金额
            ApiHttpClient.post(unPaidUrl,
                    new JsonResponseHandlerBase(true, Mywallet.this) {
                        @Override
                        public void doSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            TLog.e(response + "------------");
                            try {
                                // Reads the "success" flag from the reply and, when it is true,
                                // reads "obj" as a double. A missing key throws JSONException,
                                // which is caught below and leaves the label unchanged. Example:
                                // {"success":true,"obj":12.5} makes the label show "12.5".
                                JSONObject jsonObject = new JSONObject(response
                                        .toString());
                                boolean success = jsonObject
                                        .getBoolean("success");
                                if (success) {
                                    totalUnPaidMoney = jsonObject
                                            .getDouble("obj");
                                    // Concatenating with "" uses Double.toString, so a whole
                                    // amount such as 100 is shown as "100.0".
                                    tv_account.setText(totalUnPaidMoney + "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable row id maps to its own screen. The rl_should_get case can only fire while
        // that row is visible.
        switch (v.getId()) {
            case R.id.balance:
                Intent intent1 = new Intent(this, EarnestMoney.class); // 保证金余额
                startActivity(intent1);
                break;
            case R.id.integral:
                Intent intent2 = new Intent(this, Integral.class); // 我的积分
                startActivity(intent2);
                break;
            case R.id.coupon:
                Intent intent3 = new Intent(this, Coupon.class); // 优惠券
                startActivity(intent3);
                break;
            case R.id.rl_should_get:
                Intent intent4 = new Intent(this, UnPaidPriceActivity.class); // 未结算金额
                // The amount travels as a double extra under the key "totalUnPaidMoney", read by
                // UnPaidPriceActivity.
                intent4.putExtra("totalUnPaidMoney", totalUnPaidMoney);
                startActivity(intent4);
                break;
        }
    }

    // 清理cookie信息保障退出操作完全
    private void clearCookie() {
        // Takes the cookie store from the shared async client's HttpContext and empties it. It
        // then logs any cookie names still present, removes the "cookie" property from AppContext
        // and calls ApiHttpClient's two cleanup methods.
        AsyncHttpClient client2 = ApiHttpClient.getHttpClient();
        CookieStore cookies2 = (CookieStore) client2.getHttpContext()
                .getAttribute(ClientContext.COOKIE_STORE);// 获取cookie
        cookies2.clear();
        if (cookies2 != null) {
            String tmpcookies = "";
            for (Cookie c : cookies2.getCookies()) {
                TLog.log(TAG, "清除后cookie:" + c.getName());
                tmpcookies += c.getName() + ";";
            }
            TLog.log(TAG, "清除后cookies:" + tmpcookies);
            AppContext.getInstance().removeProperty("cookie");
            ApiHttpClient.cleanCookie();
            // 清除缓存的cookie方法
            ApiHttpClient.clearUserCookies(this);
        }
    }

    /**
     * Handles the deposit reply. The reply's obj is parsed as a map from String to Double, and its
     * "balance" entry is shown with "元". Example: {"success":true,"obj":{"balance":250.0}} shows
     * "250.0元". A parsed reply without success shows its msg as a toast, and an unparsed reply
     * shows "系统错误". A status other than 200 changes nothing.
     */
    private final JsonResponseHandlerBase searchTotal = new JsonResponseHandlerBase(
            true, this) {
        @Override
        public void doSuccess(int statusCode, Header[] headers,
                              JSONObject jsonObject) {
            if (statusCode == 200) {
                try {
                    Json<HashMap<String, Double>> json = new Json<HashMap<String, Double>>();
                    json = GsonUtils.JsonStringToBean(statusCode, headers,
                            jsonObject, json,
                            new TypeToken<Json<HashMap<String, Double>>>() {
                            });
                    if (json != null && json.isSuccess()) {
                        // If the map has no "balance" entry, String.valueOf receives null and the
                        // label reads "null元".
                        txt_balance.setText(String.valueOf(json.getObj()
                                .get("balance")) + "元");
                    } else {
                        if (json != null) {
                            ToastUtil.toast(getApplicationContext(), json.getMsg());
                        } else {
                            ToastUtil.toast(getApplicationContext(), "系统错误");
                        }
                    }
                } catch (Exception e) {
                    TLog.e("info", "加载总额异常：");
                    e.printStackTrace();
                }
                // This line runs whether or not parsing succeeded, so a reply that failed to parse
                // is still logged as a success.
                TLog.e("info", "tradeTotal查询成功" + jsonObject.toString());
            }
        }

        @Override
        public void doFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // On a network or HTTP failure only a log line is written, and the balance label keeps
            // its previous text.
            TLog.e("info", "加载总额失败...");
        }
    };

    /**
     * Handles the total-credits reply, where obj is parsed as an Integer and shown as a plain
     * number. Example: obj 380 shows "380". Unlike the other two handlers, a reply without success
     * shows no toast and leaves the label as it was.
     */
    private final JsonResponseHandlerBase searchTotal2 = new JsonResponseHandlerBase(
            true, this) {
        @Override
        public void doSuccess(int statusCode, Header[] headers,
                              JSONObject jsonObject) {
            if (statusCode == 200) {
                try {
                    Json<Integer> json1 = new Json<Integer>();
                    json1 = GsonUtils.JsonStringToBean(statusCode, headers,
                            jsonObject, json1,
                            new TypeToken<Json<Integer>>() {
                            });
                    if (json1 != null && json1.isSuccess()) {
                        txt_integral.setText(json1.getObj() + "");
                    }
                } catch (Exception e) {
                    TLog.e("info", "总积分加载异常：");
                    e.printStackTrace();
                }
                // Logged after the try block, so this line is written even when parsing threw an
                // exception.
                TLog.e("info", "integralTotal查询成功" + jsonObject.toString());
            }
        }

        @Override
        public void doFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            TLog.e("info", "记载总积分失败...");
        }
    };

    /**
     * Handles the unused-coupon reply, where obj is parsed as a paged Grid of CouponDetailVo. Its
     * total is shown followed by "张", for example a total of 3 shows "3张". Failure replies are
     * handled the same way as in searchTotal: the msg toast, or "系统错误" when nothing was parsed.
     */
    private final JsonResponseHandlerBase searchCouponNum = new JsonResponseHandlerBase(
            true, this) {
        @Override
        public void doSuccess(int statusCode, Header[] headers,
                              JSONObject jsonObject) {
            if (statusCode == 200) {
                try {
                    Json<Grid<CouponDetailVo>> json1 = new Json<Grid<CouponDetailVo>>();
                    json1 = GsonUtils.JsonStringToBean(statusCode, headers,
                            jsonObject, json1,
                            new TypeToken<Json<Grid<CouponDetailVo>>>() {
                            });
                    if (json1 != null && json1.isSuccess()) {
                        // The count is the total of unused coupons, not just the rows of the first page.
                        txt_coupon.setText(json1.getObj().getTotal()
                                + "张");
                    } else {
                        if (json1 != null) {
                            ToastUtil.toast(getApplicationContext(), json1.getMsg());
                        } else {
                            ToastUtil.toast(getApplicationContext(), "系统错误");
                        }
                    }
                } catch (Exception e) {
                    TLog.e("info", "加载数据出错：");
                    e.printStackTrace();
                }
                TLog.e("info", "tradeRecord查询成功" + jsonObject.toString());
            }

        }

        @Override
        public void doFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // On a transport failure only a log line is written, and the coupon label keeps its
            // previous text.
            TLog.e("info", "tradeRecord查询失败");
        }
    };

}
