/*
 * Lets the user pick one of five fixed truck types and returns the choice to the opener. onCreate
 * wires the list and tap handler and then calls loadTruckData. loadTruckData fills the adapter and
 * preselects the row matching the incoming "truckType" extra. A tap shades the chosen row and
 * records its name in truckName. The right action returns truckName with result code 10, or shows
 * a toast if none is set.
 */
package com.valravik.zbzwlapp.activity.truck;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.adapter.TruckTypeListAdapter;
import com.valravik.zbzwlapp.fragment.SendTruckSourceFragment;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class TruckType extends AbstractTitleActivity implements
		IXListViewLoadMore, IXListViewRefreshListener {
	/**
	 * The click handler reads type names from this list by adapter position.
	 */
	List mDatas = new ArrayList();
	protected TruckTypeListAdapter mAdapter;
	private XListView mXListView;
	private String truckName;
	/**
	 * Set only by a row tap, so a preselection from the incoming extra leaves it false. It is read
	 * through getSelectItem.
	 */
	private boolean isTouch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trucktype_list);
		setTitle("车辆类型");
		setRightAction("确认");
		mAdapter = new TruckTypeListAdapter(this, mDatas);
		mXListView = (XListView) findViewById(R.id.trucknamelist);
		mXListView.setChoiceMode(XListView.CHOICE_MODE_SINGLE);
		mXListView.setAdapter(mAdapter);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getChildAt counts visible rows only, so the adapter position is shifted by the
				// first visible one. For example, position 7 with first visible 5 is child 2.
				View v = parent.getChildAt(position - parent.getFirstVisiblePosition());
				v.setBackgroundColor(Color.argb(33, 33, 33, 33));
				// Every other visible row is reset to opaque white, leaving only the tapped row
				// shaded.
				for (int i = 0; i < parent.getChildCount(); i++) {
					if (parent.getChildAt(i) == v) {

					} else {
						parent.getChildAt(i).setBackgroundColor(
								Color.argb(255, 255, 255, 255));
					}
				}
				// position 0 is the list header
				truckName = mDatas.get(position - 1).toString();
				isTouch = true;
			}
		});
		loadTruckData();
	}

	@Override
	protected void onRightActionClick() {
		super.onRightActionClick();
		TLog.log("我保存车辆类型");
		TLog.log("选中的车辆类型 " + truckName);
		// truckName may come from a tap or from the incoming extra, so a preselected type can be
		// saved without tapping.
		if (truckName == null || truckName.equals("")) {
			ToastManager.showToast(this, "没有选择车辆类型",
					1200);
		} else {
			Intent intent = new Intent(this.getApplicationContext(),
					SendTruckSourceFragment.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("truckName", truckName);
			intent.putExtras(mBundle);
			// Result code 10 with the key "truckName" is how the caller recognises the chosen
			// type.
			this.setResult(10, intent);
			this.finish();
		}
	}

	/**
	 * Refresh and load-more do nothing here. The list is filled once, from onCreate.
	 */
	@Override
	public void onRefresh() {
	}

	public void loadTruckData() {
		// Each entry begins with a two-digit code that the preselection below matches against.
		List list = new ArrayList();
		list.add("01-平板");
		list.add("02-栏板");
		list.add("03-高栏");
		list.add("04-箱车");
		list.add("05-冷藏");
		mAdapter.addAll(list);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras and the "truckType" value are used without a null check, so the opener must
		// always pass that string, possibly empty.
		TLog.log("传递过来的测试值：" + bundle.getString("truckType"));
		// Preselect the entry whose two-digit code prefix matches the passed type
		if (!bundle.getString("truckType").trim().equals("")) {
			if (bundle.getString("truckType").toString().substring(0, 2)
					.equals("01")) {
				mAdapter.setSelected(0);
			} else if (bundle.getString("truckType").toString().substring(0, 2)
					.equals("02")) {
				mAdapter.setSelected(1);
			} else if (bundle.getString("truckType").toString().substring(0, 2)
					.equals("03")) {
				mAdapter.setSelected(2);
			} else if (bundle.getString("truckType").toString().substring(0, 2)
					.equals("04")) {
				mAdapter.setSelected(3);
			} else if (bundle.getString("truckType").toString().substring(0, 2)
					.equals("05")) {
				mAdapter.setSelected(4);
			}
			// The passed value becomes truckName even when its prefix matches none of the five
			// codes. For example, a value starting "02" selects index 1 and is then kept as the
			// current choice.
			truckName = bundle.getString("truckType").toString();
		}
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Reports whether a row has been tapped since the screen was created.
	 */
	public boolean getSelectItem() {
		return isTouch;
	}
}
