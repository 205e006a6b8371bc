/*
 * Checks the points screen for a logged-in carrier account; StandIn.server() runs once before the
 * class.
 */
package com.valravik.zbzwlapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valravik.zbzwlapp.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegrationActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void showsTheBalanceAndTheFirstPageOfChanges() {
        Screens.logIn(Freight.CARRIER);
        IntegrationActivity points = Robolectric.buildActivity(IntegrationActivity.class).setup().get();
        assertEquals("我的积分", Screens.title(points));
        // Both texts must be on screen right after setup: the balance of 300 and an entry from the
        // first page of changes.
        assertTrue(Freight.shows(points, "300"));
        assertTrue(Freight.shows(points, "开通专线奖励"));
    }
}
