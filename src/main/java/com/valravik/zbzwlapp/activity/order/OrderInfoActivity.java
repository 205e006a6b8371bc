/*
 * Title-only order entry screen that returns the order_title_info string resource as its title.
 */
package com.valravik.zbzwlapp.activity.order;

import com.valravik.zbzwlapp.R;

/**
 * 
 * 订单录入修改界面
 *
 */
public class OrderInfoActivity extends AbstractTitleActivity {

	@Override
	protected int getActivityTitle() {
		return R.string.order_title_info;
	}

}
