/*
 * Confirmation screen shown after an order is placed, driven by the OrderVo passed in the intent.
 * When the first payment is 0 and the trading code is neither "02" nor "03", the confirm button
 * and the back key both return to the main screen. Otherwise the button is relabelled for payment
 * and opens OrderAccountActivity with the order and two true flags, then closes this screen.
 */
package com.valravik.zbzwlapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valravik.zbzwlapp.model.OrderVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.base.AppContext;

public class OrderAccomplishActivity extends AbstractTitleActivity{
	
	private TextView tv_accomplish_comfirm;
	
	@Override
	protected int getActivityTitle() {
		return R.string.order_title_info;
	}	
	
	@Override
	public BackType getBackViewType() {
		// The title bar's back control is hidden, leaving the overridden back key as the only way
		// out besides the button.
		return BackType.Hide;
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super, so the back key always goes to the main screen instead of the
		// previous activity.
		AppContext.getInstance().jumpToMain(this, 0);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_accomplish);
		// The order is required; its first payment and trading code decide the button's behaviour
		// below.
		final OrderVo orderVo = (OrderVo) getIntent().getSerializableExtra("orderVo");
		tv_accomplish_comfirm = (TextView) findViewById(R.id.tv_accomplish_comfirm);
		
		//首付为0且交易方式不是02、03时，直接返回主页；否则去支付
		if(orderVo.getFirstpay() == 0 && !"02".equals(orderVo.getTradingCode()) && !"03".equals(orderVo.getTradingCode())) {
			tv_accomplish_comfirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppContext.getInstance().jumpToMain(OrderAccomplishActivity.this, 0);
				}
			});
		} else {
			tv_accomplish_comfirm.setText("去支付");
			tv_accomplish_comfirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OrderAccomplishActivity.this, OrderAccountActivity.class);
					intent.putExtra("orderVo", orderVo);
					intent.putExtra("updateStatus", true);
					intent.putExtra("backMethod", true);
					startActivity(intent);
		
					// Finishing here means leaving the payment screen does not return to this
					// confirmation.
					finish();
				}
			});
		}
		
	}
}
