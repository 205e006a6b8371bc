/* Stand-in for the Alipay payment SDK (a billing service, not to be had here): pay() never charges anyone and answers
 * unpaid, as a user who closes the cashier does (resultStatus 6001). Only test code may set `answer` to another status. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** The status every payment answers; tests alone change it. */
	public static volatile String answer = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={" + answer + "};memo={};result={" + (orderInfo == null ? "" : orderInfo) + "}";
	}
}
