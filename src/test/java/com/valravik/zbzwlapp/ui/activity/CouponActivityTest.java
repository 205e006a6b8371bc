/*
 * Adds coupons by code through the dialog behind CouponActivity's right-hand image, first as one
 * user and then as another. Each outcome is read from the toast the server reply produces, and is
 * awaited because the request is asynchronous. The second user's attempt with the same code must
 * be refused as already claimed.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void addsAnOperatorsCouponByItsCodeOnce() {
        Screens.logIn("13900000041");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertEquals("我的优惠券", Screens.title(coupons));
        // A new user starts with the empty-list view shown.
        assertTrue(StandIn.idleUntil(() -> coupons.findViewById(R.id.ll_no_coupon).getVisibility() == View.VISIBLE, 5000));

        coupons.findViewById(R.id.iv_rightImg).performClick();
        Freight.confirm(R.id.et_add_coupon, "YH20251001");
        assertTrue(StandIn.idleUntil(() -> "优惠券码无效".equals(Screens.toast()), 5000));
        coupons.findViewById(R.id.iv_rightImg).performClick();
        Freight.confirm(R.id.et_add_coupon, "YH20261002");
        assertTrue(StandIn.idleUntil(() -> "优惠券添加成功".equals(Screens.toast()), 5000));
        // The accepted coupon must then appear in the list with its 50.0元 value.
        assertTrue(Freight.shows(coupons, "50.0元"));

        Screens.logIn("13900000042");
        CouponActivity other = Robolectric.buildActivity(CouponActivity.class).setup().get();
        other.findViewById(R.id.iv_rightImg).performClick();
        Freight.confirm(R.id.et_add_coupon, "YH20261002");
        assertTrue(StandIn.idleUntil(() -> "优惠券已被领取".equals(Screens.toast()), 5000));
    }
}
