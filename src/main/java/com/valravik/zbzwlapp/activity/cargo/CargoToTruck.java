/*
 * Confirms a published cargo, showing how many lines matched, read as a string from the
 * NoMatchResult extra, and logging the start and finish places. The continue button decides where
 * to go using two static flags on other classes. If Hz_HomePageFragment's flag is set, this screen
 * simply finishes. Otherwise, if CargoNeedsTabActivity's flag is set, it opens that activity with
 * request code 1000 and finishes. If neither flag is set, it only shows a toast and stays.
 */
package com.valravik.zbzwlapp.activity.cargo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.myneeds.CargoNeedsTabActivity;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.fragment.Hz_HomePageFragment;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

/**
 * 货物发布成功页面，显示匹配到的专线条数
 */
public class CargoToTruck extends AbstractTitleActivity {

	private TextView quotationcount;// 成功匹配到的条数
	private TextView button_gotosendcargo;// 继续发布按钮

	/*
	 * 加载完成开始读取界面上的xml 并写在应该显示的地方展示
	 * 
	 * @see
	 * com.valravik.zbzwlapp.activity.order.AbstractTitleActivity#onCreate(android
	 * .os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cargototruck);

		/** 设置当前页标题 */
		setTitle("发布成功");

		quotationcount = (TextView) findViewById(R.id.truckCount);
		button_gotosendcargo = (TextView) findViewById(R.id.button_gotosendcargo);

		RequestParams params = new RequestParams();
		Intent intent = getIntent();
		// The caller must supply extras: getExtras returns null when there are none, and the
		// setText below would then throw.
		Bundle bundle = intent.getExtras();

		/** 货物发布后符合用户发布货物的专线条数 */
		quotationcount.setText("成功匹配到" + bundle.getString("NoMatchResult") + "条专线");

		TLog.log("传递过来的起始省份：" + bundle.getString("startProvince") + "-" + bundle.getString("startCity") + "/ "
				+ bundle.getString("finishProvince") + "-" + bundle.getString("finishCity"));

		params.put("data.startProvince", bundle.getString("startProvince"));
		params.put("data.startCity", bundle.getString("startCity"));
		params.put("data.finishProvince", bundle.getString("finishProvince"));
		params.put("data.finishCity", bundle.getString("finishCity"));

		/** 跳转到发布货物首页 */
		button_gotosendcargo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TLog.log("点击 继续发布按钮");
				// The home-page flag is checked first, so when both flags are set the screen just
				// finishes.
				if (Hz_HomePageFragment.HZ_HOMEPAGEFRAGMENT_EXE) {
					finish();
				} else if (CargoNeedsTabActivity.CARGONEEDSTABACTIVITY_EXE) {
					Intent intent = new Intent(getApplicationContext(), CargoNeedsTabActivity.class);
					startActivityForResult(intent, 1000);
					finish();
				} else {
					ToastManager.showToast(getApplicationContext(), "发货后没有指定跳转路径", 1200);
				}
			}
		});
	}
}
