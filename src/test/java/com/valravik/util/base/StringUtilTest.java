package com.valravik.util.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The volume SendCargo sends is the product of the "L*W*H" text the user enters. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	@Test
	public void volumeIsTheProductOfTheFactors() {
		assertEquals("3", StringUtil.CalMulti("2*1.5"));
		assertEquals("0.12", StringUtil.CalMulti("0.5*0.6*0.4"));
		assertEquals("1", StringUtil.CalMulti(" "));
	}

	@Test(expected = NumberFormatException.class)
	public void aFactorThatIsNoNumberIsRefused() {
		StringUtil.CalMulti("2*x");
	}
}
