/*
 * Lets the user pick an address from a grid and returns it to the caller with RESULT_OK in the
 * "SELECTED" extra. In one mode the caller supplies a flat list through "list_area", and a tap
 * returns the tapped entry unchanged. Otherwise the grid walks from provinces to cities to
 * districts, using the province array and the city and district maps inherited from BaseActivity.
 * mCurrentStatus records which level is shown, and mCurrentStr holds the entries the adapter
 * displays. Each tap replaces mCurrentStr and then calls notifyDataSetChanged. The final result is
 * joined as "province-city-district".
 */
package com.valravik.zbzwlapp.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CascadeAreaActivity extends BaseActivity {

	/**
	 * 当前的状态, -1表示当前没有存储状态， 1表示当前是省市状态， 2表示当前是市区状态, 3表示当前是区状态
	 */
	private static final int STATUS_NO = -1;
	private static final int STATUS_PROVINCE = 1;
	private static final int STATUS_CITY = 2;
	private static final int STATUS_AREA = 3;
	private GridView gv_address;
	private MyAdapter mAdapter;
	/**
	 * Backing list of the adapter; level changes replace it rather than edit it, so getCount and
	 * getView read whichever level was last assigned.
	 */
	private List<String> mCurrentStr = new ArrayList<String>();
	private Button btn_address_reset;
	private TextView tv_address_indicator;
	/**
	 * Starts at STATUS_NO so that the first tap is read as a province choice; the reset button
	 * sets it back to this value.
	 */
	private int mCurrentStatus = STATUS_NO;
	public static final String FLAG_OBTAIN_AREA = "flag_obtain_area";
	public final static String KEY_POINT = "point";
	private Intent mIntent;

	/**
	 * When this flag or isTraffineLineFlag is set, city lists are shown without the leading "不限"
	 * entry, so a province cannot be returned without a city.
	 */
	private boolean isCargoRequestFlag = false;// 货源列表请求地址时标识
	private boolean isTraffineLineFlag = false;// 线路列表请求地址时标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		mIntent = getIntent();
		setTitle("选择地址");
		// Blanks the province, city and district names so that no earlier choice leaks into the
		// joined result.
		cleanLocation();

		btn_address_reset = (Button) findViewById(R.id.btn_address_reset);
		tv_address_indicator = (TextView) findViewById(R.id.tv_address_indicator);
		gv_address = (GridView) findViewById(R.id.gv_address);

		// Flat-list mode: the caller passes the entries in "list_area" and a title in
		// "indicatorTitle", and no reset handler is attached in this mode.
		if (mIntent.getBooleanExtra(FLAG_OBTAIN_AREA, false)) {
			mCurrentStr.clear();
			mCurrentStr = (List<String>) mIntent
					.getSerializableExtra("list_area");
			String indicatorTitle = mIntent.getStringExtra("indicatorTitle");
			tv_address_indicator.setText(indicatorTitle);
			mAdapter = new MyAdapter();
			gv_address.setAdapter(mAdapter);
			gv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Reuses the incoming extras, so the caller gets its own extras back plus
					// "SELECTED" holding the tapped entry.
					Bundle bundle = mIntent.getExtras();
					bundle.putString("SELECTED", mCurrentStr.get(position));
					mIntent.putExtras(bundle);
					setResult(RESULT_OK, mIntent);
					finish();
				}
			});
		} else {

			isCargoRequestFlag = mIntent.getBooleanExtra("isCargoSelectFlag",
					false);// 判断是否是货源筛选
			isTraffineLineFlag = mIntent.getBooleanExtra(
					"isTraffineSelectedFlag", false);// 判断是否是线路筛选

			// 初始化全国的省份
			initProvinceDatas(isCargoRequestFlag);

			btn_address_reset.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Reset returns to the province level: the state, the stored names and the
					// list all go back to their starting values under the "全国" label.
					tv_address_indicator.setText("全国");
					mCurrentStatus = STATUS_NO;
					cleanLocation();
					mCurrentStr = Arrays.asList(mProvinceDatas);
					mAdapter.notifyDataSetChanged();

				}
			});

			mCurrentStr = Arrays.asList(mProvinceDatas);
			mAdapter = new MyAdapter();
			gv_address.setAdapter(mAdapter);
			gv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (mCurrentStatus == STATUS_NO) {
						// The first four province entries skip the city level. The tapped name
						// serves as both province and city and its districts load at once, so the
						// result looks like "X-X-district".
						if (position < 4) { // 如果是直辖市，直接读到第三级
							mCurrentStatus = STATUS_CITY;
							mCurrentCityName = mCurrentStr.get(position);
							mCurrentProviceName = mCurrentCityName;

							String areas[] = mDistrictDatasMap
									.get(mCurrentCityName);
							mCurrentStr = Arrays.asList(areas);
							tv_address_indicator.setText(mCurrentCityName);
						} else {
							mCurrentStatus = STATUS_PROVINCE;
							mCurrentProviceName = mCurrentStr.get(position);

							String cities[] = mCitisDatasMap
									.get(mCurrentProviceName);
							if (isCargoRequestFlag == true
									|| isTraffineLineFlag == true) {// 当为货源请求的地址或者线路请求地址
								mCurrentStr = Arrays.asList(cities);
							} else {
								// Prepends "不限", which makes the list one entry longer. For
								// example, cities {A, B} become {不限, A, B}, and position 1 maps to
								// A through cities[i - 1].
								String tempCities[] = new String[cities.length + 1];// 长度加一
								for (int i = 0; i < tempCities.length; i++) {
									if (i == 0) {
										tempCities[0] = "不限";
									} else {
										tempCities[i] = cities[i - 1];
									}
								}
								mCurrentStr = Arrays.asList(tempCities);
							}

							tv_address_indicator.setText(mCurrentProviceName);
						}
					} else if (mCurrentStatus == STATUS_PROVINCE) {
						// Position 0 is the "不限" entry only when it was prepended, which is why
						// the same flag test is repeated here. Picking it returns "province-不限-不限"
						// at once.
						if (isCargoRequestFlag == false
								&& isTraffineLineFlag == false && position == 0) {
							mCurrentCityName = mCurrentStr.get(position);
							mCurrentDistrictName = mCurrentCityName;// 区默认为不限
							String address = mCurrentProviceName + "-"
									+ mCurrentCityName + "-"
									+ mCurrentDistrictName;// 最终结果为 甘肃省-不限-不限
							Bundle bundle = new Bundle();
							bundle.putString("SELECTED", address);
							mIntent.putExtras(bundle);
							setResult(RESULT_OK, mIntent);
							finish();
						} else {
							mCurrentStatus = STATUS_CITY;
							mCurrentCityName = mCurrentStr.get(position);

							String areas[] = mDistrictDatasMap
									.get(mCurrentCityName);
							mCurrentStr = Arrays.asList(areas);
							tv_address_indicator.setText(mCurrentCityName);
						}
					} else if (mCurrentStatus == STATUS_CITY) {
						// The district level is the last one: this tap completes the three names,
						// and the activity finishes with the result.
						mCurrentStatus = STATUS_AREA;
						mCurrentDistrictName = mCurrentStr.get(position);
						String address = mCurrentProviceName + "-"
								+ mCurrentCityName + "-"
								+ mCurrentDistrictName;
						Bundle bundle = new Bundle();
						bundle.putString("SELECTED", address);
						mIntent.putExtras(bundle);
						setResult(RESULT_OK, mIntent);
						finish();
					}
					// Runs after every branch, including those that called finish, so the grid
					// redraws from the new mCurrentStr.
					mAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	private void cleanLocation() {
		mCurrentProviceName = "";
		mCurrentCityName = "";
		mCurrentDistrictName = "";
	}

	private class MyAdapter extends BaseAdapter {
		private int clickTemp = -1;

		// 标识选择的Item
		public void setSelection(int position) {
			clickTemp = position;
		}

		@Override
		public int getCount() {
			return mCurrentStr.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View v, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// Inflates a row only when no recycled view is passed in; the ViewHolder tag avoids
			// calling findViewById again when a row is reused.
			if (v == null) {
				v = LayoutInflater.from(CascadeAreaActivity.this).inflate(
						R.layout.activity_address_item, null);

				viewHolder = new ViewHolder();
				// 初始化控件
				viewHolder.tv = (TextView) v
						.findViewById(R.id.tv_address_location);
				// 填入控件
				v.setTag(viewHolder);
			} else {
				// 取出viewHolder
				viewHolder = (ViewHolder) v.getTag();
			}
			viewHolder.tv.setText(mCurrentStr.get(i));
			// Converts 10 dp to pixels for the screen density and applies it to every row, whether
			// new or recycled.
			int padding = DensityUtil.dip2px(CascadeAreaActivity.this, 10);
			viewHolder.tv.setPadding(padding, padding, padding, padding);

			return v;
		}
	}

	private static class ViewHolder {
		TextView tv;
	}
}
