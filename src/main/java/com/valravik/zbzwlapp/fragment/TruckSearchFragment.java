/*
 * Builds a truck search form and starts TruckSourceListActivity with a TruckSourceVo holding the
 * starting point, ending point, deadweight range and chosen truck types. onCreateView inflates the
 * layout, and initView connects each control to this fragment's onClick, which picks an action by
 * view id. Both place fields open CascadeAreaActivity with the same request code, and
 * onActivityResult uses the RTN_VIEW extra to decide which field gets the chosen text. Truck type
 * choices are kept in truckTypeMaps, which setTruckType updates along with the icons and label
 * colours, and which onClick reads when the search button is pressed.
 */
package com.valravik.zbzwlapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.address.CascadeAreaActivity;
import com.valravik.zbzwlapp.activity.resource.TruckSourceListActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.RangeSeekBar;

import java.util.HashMap;
import java.util.Map;

public class TruckSearchFragment extends Fragment implements
		View.OnClickListener {
	private EditText startingPoint;
	private EditText endingPoint;
	private Button searchButton;
	private LinearLayout ll_search_deadweight;
	private EditText et_search_deadweight;

	private ImageView iv_search_car;

	private ImageView iv_truck_type_all;
	private TextView tv_truck_type_all;

	private ImageView iv_truck_type_pb;
	private TextView tv_truck_type_pb;

	private ImageView iv_truck_type_lb;
	private TextView tv_truck_type_lb;

	private ImageView iv_truck_type_gl;
	private TextView tv_truck_type_gl;

	private ImageView iv_truck_type_xc;
	private TextView tv_truck_type_xc;

	private ImageView iv_truck_type_lc;
	private TextView tv_truck_type_lc;

	/**
	 * Selection state for each truck type code: "00" is the all-types option and "01" to "05" are
	 * the single types. onClick and setTruckType unbox these values directly, so all six keys must
	 * be present before the first click; initView puts them in.
	 */
	private Map<String, Boolean> truckTypeMaps = new HashMap<String, Boolean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resource_search_truck,
				null);

		// initView must run before the view is returned, because onClick and onActivityResult use
		// the fields it assigns.
		initView(view);

		return view;
	}

	private void initView(View view) {
		startingPoint = (EditText) view.findViewById(R.id.startingPoint);
		String province = AppContext.getInstance().getProperty("userProvince");
		String city = AppContext.getInstance().getProperty("userCity");
		String area = AppContext.getInstance().getProperty("userArea");

		// The starting point is filled in only when all three stored user location properties
		// exist, and the area part is written as a fixed literal instead of the stored area.
		if (province != null && city != null && area != null) {
			startingPoint.setText(province + "-" + city + "-不限");
		}
		startingPoint.setOnClickListener(this);

		endingPoint = (EditText) view.findViewById(R.id.endingPoint);
		endingPoint.setOnClickListener(this);

		searchButton = (Button) view.findViewById(R.id.btn_confirm);
		searchButton.setOnClickListener(this);

		// The seek bar is created in code with the range 0 to 50 and added to the
		// ll_deadweight_value container, not declared in the layout.
		RangeSeekBar<Integer> weightSeekBar = new RangeSeekBar<Integer>(0, 50,
				this.getActivity());
		weightSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue) {
				// et_search_deadweight is assigned a few lines further down, which works because
				// this listener only runs on a later drag. Moving the thumbs to 10 and 30 writes
				// "10-30", and that text is later sent as the deadweight range.
				et_search_deadweight.setText(minValue.toString() + "-"
						+ maxValue.toString());
			}
		});
		ViewGroup ll_deadweight_value = (ViewGroup) view
				.findViewById(R.id.ll_deadweight_value);
		ll_deadweight_value.addView(weightSeekBar);
		// This is the panel that holds the seek bar: tapping the deadweight field shows or hides
		// it, and the other onClick branches hide it.
		ll_search_deadweight = (LinearLayout) view
				.findViewById(R.id.ll_search_deadweight);

		et_search_deadweight = (EditText) view
				.findViewById(R.id.et_search_deadweight);
		et_search_deadweight.setOnClickListener(this);

		iv_search_car = (ImageView) view.findViewById(R.id.iv_search_car);
		iv_search_car.setOnClickListener(this);

		// 不进行“车型类别”的单项选择
		iv_truck_type_all = (ImageView) view
				.findViewById(R.id.iv_truck_type_all);
		iv_truck_type_all.setOnClickListener(this);
		tv_truck_type_all = (TextView) view
				.findViewById(R.id.tv_truck_type_all);
		tv_truck_type_all.setOnClickListener(this);
		// At the start the all-types option is on and each single type is off.
		truckTypeMaps.put("00", true);// 默认全选
		truckTypeMaps.put("01", false);
		truckTypeMaps.put("02", false);
		truckTypeMaps.put("03", false);
		truckTypeMaps.put("04", false);
		truckTypeMaps.put("05", false);

		iv_truck_type_pb = (ImageView) view
				.findViewById(R.id.iv_truck_type_pb);
		iv_truck_type_pb.setOnClickListener(this);
		tv_truck_type_pb = (TextView) view
				.findViewById(R.id.tv_truck_type_pb);
		tv_truck_type_pb.setOnClickListener(this);
		
		iv_truck_type_lb = (ImageView) view
				.findViewById(R.id.iv_truck_type_lb);
		iv_truck_type_lb.setOnClickListener(this);
		tv_truck_type_lb = (TextView) view
				.findViewById(R.id.tv_truck_type_lb);
		tv_truck_type_lb.setOnClickListener(this);
		
		iv_truck_type_gl = (ImageView) view
				.findViewById(R.id.iv_truck_type_gl);
		iv_truck_type_gl.setOnClickListener(this);
		tv_truck_type_gl = (TextView) view
				.findViewById(R.id.tv_truck_type_gl);
		tv_truck_type_gl.setOnClickListener(this);
		
		iv_truck_type_xc = (ImageView) view
				.findViewById(R.id.iv_truck_type_xc);
		iv_truck_type_xc.setOnClickListener(this);
		tv_truck_type_xc = (TextView) view
				.findViewById(R.id.tv_truck_type_xc);
		tv_truck_type_xc.setOnClickListener(this);
		
		iv_truck_type_lc = (ImageView) view
				.findViewById(R.id.iv_truck_type_lc);
		iv_truck_type_lc.setOnClickListener(this);
		tv_truck_type_lc = (TextView) view
				.findViewById(R.id.tv_truck_type_lc);
		tv_truck_type_lc.setOnClickListener(this);
	}

	/**
	 * Picks an action by the clicked view's id, and any id not matched here goes to setTruckType.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.startingPoint) {
			ll_search_deadweight.setVisibility(View.GONE);
			// "三级联动"的页面是所有搜索条件页面共用的，因此通过RTN_VIEW来区分是始发地还是目的地
			Intent intent = new Intent(getActivity(),
					CascadeAreaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("RTN_VIEW", "startingPoint");
			intent.putExtras(bundle);
			// Request code 200 is used for both place fields and also for the search button, so
			// onActivityResult can only tell them apart by the RTN_VIEW extra.
			startActivityForResult(intent, 200);

			// The button stays hidden while the picker is open, and onActivityResult shows it
			// again whatever the result code.
			searchButton.setVisibility(View.INVISIBLE);
		} else if (v.getId() == R.id.endingPoint) {
			ll_search_deadweight.setVisibility(View.GONE);
			Intent intent = new Intent(getActivity(),
					CascadeAreaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("RTN_VIEW", "endingPoint");
			intent.putExtras(bundle);
			startActivityForResult(intent, 200);

			searchButton.setVisibility(View.INVISIBLE);
		} else if (v.getId() == R.id.et_search_deadweight) {
			if (ll_search_deadweight.getVisibility() == View.VISIBLE) {
				ll_search_deadweight.setVisibility(View.GONE);
			} else {
				ll_search_deadweight.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.iv_search_car) {
			ll_search_deadweight.setVisibility(View.GONE);

			// Swaps the two place texts by keeping a copy of the starting text before it is
			// overwritten.
			String startingPointStr = startingPoint.getText().toString();
			startingPoint.setText(endingPoint.getText().toString());
			endingPoint.setText(startingPointStr);
		} else if (v.getId() == R.id.btn_confirm) {
			ll_search_deadweight.setVisibility(View.GONE);
			Intent intent = new Intent(getActivity(),
					TruckSourceListActivity.class);

			// An empty field still goes into the vo, as an empty string.
			TruckSourceVo vo = new TruckSourceVo();

			if (startingPoint.getText().toString() != null) {
				vo.setStartingPoint(startingPoint.getText().toString());
			}

			if (endingPoint.getText().toString() != null) {
				vo.setEndingPoint(endingPoint.getText().toString());
			}

			// Adds each selected code from "01" to "05" in order, each followed by a comma. With
			// 01 and 03 on, the buffer holds "01,03," and the substring below turns it into
			// "01,03". "00" is never added, so when only all-types is on, setTruckTypeCode is not
			// called.
			StringBuffer truckTypes = new StringBuffer();
			if (truckTypeMaps.get("01")) {
				truckTypes.append("01").append(",");
			}
			if (truckTypeMaps.get("02")) {
				truckTypes.append("02").append(",");
			}
			if (truckTypeMaps.get("03")) {
				truckTypes.append("03").append(",");
			}
			if (truckTypeMaps.get("04")) {
				truckTypes.append("04").append(",");
			}
			if (truckTypeMaps.get("05")) {
				truckTypes.append("05").append(",");
			}

			// Without this check, an empty buffer would call substring(0, -1) and throw.
			if(truckTypes.length() > 0) {
				vo.setTruckTypeCode(truckTypes.substring(0, truckTypes.length() - 1));
			}
			if (et_search_deadweight.getText().toString() != null) {
				// The value is whatever the field holds: the "min-max" text written by the seek
				// bar, or an empty string if the bar was never moved.
				vo.setDeadweightrange(et_search_deadweight.getText().toString());
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable("data", vo);
			intent.putExtras(bundle);

			// When this activity returns, onActivityResult also runs for it. With RESULT_OK, a
			// place field changes only if the returned RTN_VIEW matches one of the two tags.
			startActivityForResult(intent, 200);
		} else {
			// setTruckType ignores ids it does not recognise.
			setTruckType(v.getId());
		}
	}

	/**
	 * Toggles one truck type option and keeps the all-types option apart from the single types.
	 * Tapping all flips "00" and turns every single type off. Tapping a single type flips its own
	 * key and turns "00" off. Example: with all on, tapping pb gives "01" true and "00" false;
	 * tapping all again gives "00" true and "01" to "05" false.
	 */
	private void setTruckType(int truckTypeId) {
		if (truckTypeId == R.id.iv_truck_type_all
				|| truckTypeId == R.id.tv_truck_type_all) {
			if (truckTypeMaps.get("00")) {
				iv_truck_type_all
						.setImageResource(R.drawable.radio_button_unchecked);
				tv_truck_type_all.setTextColor(getResources().getColor(
						R.color.grey_white));

				truckTypeMaps.put("00", false);
			} else {
				iv_truck_type_all
						.setImageResource(R.drawable.radio_button_checked);
				tv_truck_type_all.setTextColor(getResources().getColor(
						R.color.black));

				truckTypeMaps.put("00", true);
			}

			// Single types are cleared whether all was just turned on or off. So tapping all while
			// it is on leaves nothing selected, and the search then sends no truck type code.
			iv_truck_type_pb.setImageResource(R.drawable.radio_button_unchecked);
			tv_truck_type_pb.setTextColor(getResources().getColor(R.color.grey_white));
			iv_truck_type_lb.setImageResource(R.drawable.radio_button_unchecked);
			tv_truck_type_lb.setTextColor(getResources().getColor(R.color.grey_white));
			iv_truck_type_gl.setImageResource(R.drawable.radio_button_unchecked);
			tv_truck_type_gl.setTextColor(getResources().getColor(R.color.grey_white));
			iv_truck_type_xc.setImageResource(R.drawable.radio_button_unchecked);
			tv_truck_type_xc.setTextColor(getResources().getColor(R.color.grey_white));
			iv_truck_type_lc.setImageResource(R.drawable.radio_button_unchecked);
			tv_truck_type_lc.setTextColor(getResources().getColor(R.color.grey_white));

			truckTypeMaps.put("01", false);
			truckTypeMaps.put("02", false);
			truckTypeMaps.put("03", false);
			truckTypeMaps.put("04", false);
			truckTypeMaps.put("05", false);
			// Returns early so the single-type checks below are skipped for an all-types click.
			return;
		}
		
		if (truckTypeId == R.id.iv_truck_type_pb
				|| truckTypeId == R.id.tv_truck_type_pb) {
			if (truckTypeMaps.get("01")) {
				iv_truck_type_pb
						.setImageResource(R.drawable.radio_button_unchecked);
				tv_truck_type_pb.setTextColor(getResources().getColor(
						R.color.grey_white));
				
				truckTypeMaps.put("01", false);
			} else {
				iv_truck_type_pb.setImageResource(R.drawable.radio_button_checked);
				tv_truck_type_pb.setTextColor(getResources().getColor(R.color.black));
				
				truckTypeMaps.put("01", true);
			}
			
			// Each single-type tap, whether it turns the type on or off, clears all-types. Turning
			// the last single type off therefore leaves nothing selected instead of going back to
			// all.
			iv_truck_type_all
			.setImageResource(R.drawable.radio_button_unchecked);
			tv_truck_type_all.setTextColor(getResources().getColor(
					R.color.grey_white));
			truckTypeMaps.put("00", false);
		} else if (truckTypeId == R.id.iv_truck_type_lb
				|| truckTypeId == R.id.tv_truck_type_lb) {
			if (truckTypeMaps.get("02")) {
				iv_truck_type_lb.setImageResource(R.drawable.radio_button_unchecked);
				tv_truck_type_lb.setTextColor(getResources().getColor(R.color.grey_white));
				
				truckTypeMaps.put("02", false);
			} else {
				iv_truck_type_lb.setImageResource(R.drawable.radio_button_checked);
				tv_truck_type_lb.setTextColor(getResources().getColor(R.color.black));
				
				truckTypeMaps.put("02", true);
			}
			
			iv_truck_type_all
			.setImageResource(R.drawable.radio_button_unchecked);
			tv_truck_type_all.setTextColor(getResources().getColor(
					R.color.grey_white));
			truckTypeMaps.put("00", false);
		} else if (truckTypeId == R.id.iv_truck_type_gl
				|| truckTypeId == R.id.tv_truck_type_gl) {
			if (truckTypeMaps.get("03")) {
				iv_truck_type_gl.setImageResource(R.drawable.radio_button_unchecked);
				tv_truck_type_gl.setTextColor(getResources().getColor(R.color.grey_white));
				
				truckTypeMaps.put("03", false);
			} else {
				iv_truck_type_gl.setImageResource(R.drawable.radio_button_checked);
				tv_truck_type_gl.setTextColor(getResources().getColor(R.color.black));
				
				truckTypeMaps.put("03", true);
			}
			
			iv_truck_type_all
			.setImageResource(R.drawable.radio_button_unchecked);
			tv_truck_type_all.setTextColor(getResources().getColor(
					R.color.grey_white));
			truckTypeMaps.put("00", false);
		} else if (truckTypeId == R.id.iv_truck_type_xc
				|| truckTypeId == R.id.tv_truck_type_xc) {
			if (truckTypeMaps.get("04")) {
				iv_truck_type_xc.setImageResource(R.drawable.radio_button_unchecked);
				tv_truck_type_xc.setTextColor(getResources().getColor(R.color.grey_white));
				
				truckTypeMaps.put("04", false);
			} else {
				iv_truck_type_xc.setImageResource(R.drawable.radio_button_checked);
				tv_truck_type_xc.setTextColor(getResources().getColor(R.color.black));
				
				truckTypeMaps.put("04", true);
			}
			
			iv_truck_type_all
			.setImageResource(R.drawable.radio_button_unchecked);
			tv_truck_type_all.setTextColor(getResources().getColor(
					R.color.grey_white));
			truckTypeMaps.put("00", false);
		} else if (truckTypeId == R.id.iv_truck_type_lc
				|| truckTypeId == R.id.tv_truck_type_lc) {
			
			if (truckTypeMaps.get("05")) {
				iv_truck_type_lc.setImageResource(R.drawable.radio_button_unchecked);
				tv_truck_type_lc.setTextColor(getResources().getColor(R.color.grey_white));
				
				truckTypeMaps.put("05", false);
			} else {
				iv_truck_type_lc.setImageResource(R.drawable.radio_button_checked);
				tv_truck_type_lc.setTextColor(getResources().getColor(R.color.black));
				
				truckTypeMaps.put("05", true);
			}
			
			iv_truck_type_all
			.setImageResource(R.drawable.radio_button_unchecked);
			tv_truck_type_all.setTextColor(getResources().getColor(
					R.color.grey_white));
			truckTypeMaps.put("00", false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result changes the fields. RTN_VIEW is read from the result extras to
		// choose which field receives the SELECTED text.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundleByReturn = data.getExtras();

			if ("startingPoint".equals(bundleByReturn.getString("RTN_VIEW"))) {
				startingPoint.setText(bundleByReturn.getString("SELECTED"));
			}
			if ("endingPoint".equals(bundleByReturn.getString("RTN_VIEW"))) {
				endingPoint.setText(bundleByReturn.getString("SELECTED"));
			}
		}
		// This runs for every result, including a cancel, so the search button hidden when a place
		// picker opened is always shown again.
		searchButton.setVisibility(View.VISIBLE);
	}
}
