/*
 * Collects cargo search criteria (start and end area, cargo name, weight and volume ranges) and
 * opens a result list with them. The two area fields open an area picker whose result comes back
 * through onActivityResult, tagged with RTN_VIEW so it lands in the right field. Weight and volume
 * ranges come from two range seek bars in panels that onClick toggles, and are written into their
 * text fields as "min-max". Each text field's side icon switches between a picker trigger when
 * empty and a clear button when filled. The confirm button copies each non-empty field into a
 * CargoVo and starts CargoListActivity with it.
 */
package com.valravik.zbzwlapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valravik.vo.cargo.CargoVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.address.CascadeAreaActivity;
import com.valravik.zbzwlapp.activity.resource.CargoListActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.RangeSeekBar;
import com.valravik.zbzwlapp.utils.RangeSeekBar.OnRangeSeekBarChangeListener;

/**
 * 地点查询
 */
public class CargoSearchFragment extends Fragment implements OnClickListener {

	/**
	 * Weight and volume fields hold "min-max" strings written by the seek bars and split apart
	 * again on confirm.
	 */
	private EditText startingPoint,
			endingPoint, et_search_cargovolume,
			et_search_cargoweight, et_search_cargoname;
	private LinearLayout ll_search_cargovolume, ll_search_cargoweight;
	private ImageView iv_search_startingPoint, iv_search_endingPoint,
			iv_search_car, iv_search_cargoname;
	private Button searchButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resource_search_cargo, null);
		initView(view);
		return view;
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initView(View view) {
		startingPoint = (EditText) view.findViewById(R.id.startingPoint);

		// The start field is prefilled with the stored province and city plus a fixed "any
		// district" suffix, and only when all three stored values, including the district, are
		// present.
		String province = AppContext.getInstance().getProperty("userProvince");
		String city = AppContext.getInstance().getProperty("userCity");
		String area = AppContext.getInstance().getProperty("userArea");
		if (province != null && city != null && area != null) {
			startingPoint.setText(province + "-" + city + "-不限");
		}
		startingPoint.setOnClickListener(this);
		endingPoint = (EditText) view.findViewById(R.id.endingPoint);
		endingPoint.setOnClickListener(this);
		searchButton = (Button) view.findViewById(R.id.btn_confirm);
		searchButton.setOnClickListener(this);
		iv_search_startingPoint = (ImageView) view
				.findViewById(R.id.iv_search_startingPoint);
		iv_search_endingPoint = (ImageView) view
				.findViewById(R.id.iv_search_endingPoint);
		iv_search_cargoname = (ImageView) view
				.findViewById(R.id.iv_search_cargoname);

		// Volume is picked in 0..50 and weight below in 0..100; each bar is added into its panel,
		// which onClick shows or hides.
		RangeSeekBar<Integer> volumeSeekBar = new RangeSeekBar<Integer>(0, 50,
				getActivity());
		volumeSeekBar
				.setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener<Integer>() {

					@Override
					public void onRangeSeekBarValuesChanged(
							RangeSeekBar<?> bar, Integer minValue,
							Integer maxValue) {
						// Writes the range as "min-max", e.g. "5-20", the format the confirm
						// branch splits on "-".
						et_search_cargovolume.setText(minValue.toString() + "-"
								+ maxValue.toString());
					}
				});
		ViewGroup ll_volume_value = (ViewGroup) view
				.findViewById(R.id.ll_volume_value);
		ll_volume_value.addView(volumeSeekBar);

		RangeSeekBar<Integer> weightSeekBar = new RangeSeekBar<Integer>(0, 100,
				getActivity());
		weightSeekBar
				.setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener<Integer>() {

					@Override
					public void onRangeSeekBarValuesChanged(
							RangeSeekBar<?> bar, Integer minValue,
							Integer maxValue) {
						et_search_cargoweight.setText(minValue.toString() + "-"
								+ maxValue.toString());
					}
				});
		ViewGroup ll_weight_value = (ViewGroup) view
				.findViewById(R.id.ll_weight_value);
		ll_weight_value.addView(weightSeekBar);

		ll_search_cargovolume = (LinearLayout) view
				.findViewById(R.id.ll_search_cargovolume);
		ll_search_cargoweight = (LinearLayout) view
				.findViewById(R.id.ll_search_cargoweight);
		et_search_cargovolume = (EditText) view
				.findViewById(R.id.et_search_cargovolume);
		et_search_cargovolume.setOnClickListener(this);
		et_search_cargoweight = (EditText) view
				.findViewById(R.id.et_search_cargoweight);
		et_search_cargoweight.setOnClickListener(this);
		et_search_cargoname = (EditText) view
				.findViewById(R.id.et_search_cargoname);
		et_search_cargoname.setOnClickListener(this);
		iv_search_car = (ImageView) view.findViewById(R.id.iv_search_car);
		iv_search_car.setOnClickListener(this);
		iv_search_car.requestFocus();
		startingPoint.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty field: the icon becomes a search arrow that clicks the field, opening the
				// area picker. Filled field: it becomes a clear icon that empties the field, which
				// fires this watcher again and swaps the icon back.
				if (TextUtils.isEmpty(s.toString())) {
					iv_search_startingPoint
							.setImageResource(R.drawable.search_right);
					iv_search_startingPoint
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									startingPoint.performClick();
								}
							});
				} else {
					iv_search_startingPoint
							.setImageResource(R.drawable.cleaning);
					iv_search_startingPoint
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									startingPoint.setText("");
								}
							});
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		endingPoint.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(s.toString())) {
					iv_search_endingPoint
							.setImageResource(R.drawable.search_right);
					iv_search_endingPoint
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									endingPoint.performClick();
								}
							});
				} else {
					iv_search_endingPoint
							.setImageResource(R.drawable.cleaning);
					iv_search_endingPoint
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									endingPoint.setText("");
								}
							});
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		et_search_cargoname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(s.toString())) {
					iv_search_cargoname.setImageResource(R.drawable.search_right);
					iv_search_cargoname.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							et_search_cargoname.performClick();
						}
					});
				} else {
					iv_search_cargoname.setImageResource(R.drawable.cleaning);
					iv_search_cargoname.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							et_search_cargoname.setText("");
						}
					});
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Apply the icon state for the text already in each field.
		startingPoint.setText(startingPoint.getText().toString());
		endingPoint.setText(endingPoint.getText().toString());
		et_search_cargoname.setText(et_search_cargoname.getText().toString());
	}

	@Override
	public void onClick(View v) {
		// Every branch first hides one or both range panels so at most one panel is open; both
		// area fields open the picker with request code 200 and a RTN_VIEW tag naming the field to
		// fill.
		if (v.getId() == R.id.startingPoint) {
			ll_search_cargoweight.setVisibility(View.GONE);
			ll_search_cargovolume.setVisibility(View.GONE);
			Intent intent = new Intent(getActivity(), CascadeAreaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("RTN_VIEW", "startingPoint");
			intent.putExtras(bundle);
			startActivityForResult(intent, 200);
		}
		else if (v.getId() == R.id.endingPoint) {
			ll_search_cargoweight.setVisibility(View.GONE);
			ll_search_cargovolume.setVisibility(View.GONE);
			Intent intent = new Intent(getActivity(), CascadeAreaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("RTN_VIEW", "endingPoint");
			intent.putExtras(bundle);
			startActivityForResult(intent, 200);
		}
		else if (v.getId() == R.id.et_search_cargovolume) {
			ll_search_cargoweight.setVisibility(View.GONE);
			// Tapping the volume field toggles its panel; the weight field below works the same
			// way and closes this one.
			if (ll_search_cargovolume.getVisibility() == View.VISIBLE) {
				ll_search_cargovolume.setVisibility(View.GONE);
			} else {
				ll_search_cargovolume.setVisibility(View.VISIBLE);
			}
		}
		else if (v.getId() == R.id.et_search_cargoweight) {
			ll_search_cargovolume.setVisibility(View.GONE);
			if (ll_search_cargoweight.getVisibility() == View.VISIBLE) {
				ll_search_cargoweight.setVisibility(View.GONE);
			} else {
				ll_search_cargoweight.setVisibility(View.VISIBLE);
			}
		}
		else if (v.getId() == R.id.et_search_cargoname) {
			ll_search_cargovolume.setVisibility(View.GONE);
			ll_search_cargoweight.setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.iv_search_car) {
			ll_search_cargovolume.setVisibility(View.GONE);
			ll_search_cargoweight.setVisibility(View.GONE);
			String startingPointStr = startingPoint.getText().toString();
			// Swaps start and end; each setText fires that field's watcher, so the icons follow
			// the new text.
			startingPoint.setText(endingPoint.getText().toString());
			endingPoint.setText(startingPointStr);
		}
		else if (v.getId() == R.id.btn_confirm) {
			ll_search_cargovolume.setVisibility(View.GONE);
			ll_search_cargoweight.setVisibility(View.GONE);
			Intent intent = new Intent(getActivity(), CargoListActivity.class);
			CargoVo cargoVo = new CargoVo();
			// Only non-empty fields are set, so an empty field leaves that CargoVo property unset.
			if (startingPoint.getText().toString() != null
					&& !"".equals(startingPoint.getText().toString())) {
				cargoVo.setStartingPoint(startingPoint.getText().toString());
			}
			if (endingPoint.getText().toString() != null
					&& !"".equals(endingPoint.getText().toString())) {
				cargoVo.setEndingPoint(endingPoint.getText().toString());
			}
			if (et_search_cargoname.getText().toString() != null
					&& !"".equals(et_search_cargoname.getText().toString())) {
				cargoVo.setCargoName(et_search_cargoname.getText().toString());
			}
			if (et_search_cargoweight.getText().toString() != null
					&& !"".equals(et_search_cargoweight.getText().toString())) {
				// Expects "min-max": "10-60" gives min 10.0 and max 60.0.
				String[] weights = et_search_cargoweight.getText().toString()
						.split("-");
				cargoVo.setCargoWeightMin(Double.parseDouble(weights[0].trim()));
				cargoVo.setCargoWeightMax(Double.parseDouble(weights[1].trim()));
			}
			if (et_search_cargovolume.getText().toString() != null
					&& !"".equals(et_search_cargovolume.getText().toString())) {
				String[] volumes = et_search_cargovolume.getText().toString()
						.split("-");
				cargoVo.setCargoVolumeMin(Double.parseDouble(volumes[0].trim()));
				cargoVo.setCargoVolumeMax(Double.parseDouble(volumes[1].trim()));
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", cargoVo);
			intent.putExtras(bundle);
			// Uses the same request code 200 as the area picker; onActivityResult tells results
			// apart only by the RTN_VIEW tag.
			startActivityForResult(intent, 200);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result is read; the returned RTN_VIEW value decides which field
		// receives SELECTED, and a result with neither tag changes no field.
		if (resultCode == android.app.Activity.RESULT_OK) {
			Bundle result = data.getExtras();
			if ("startingPoint".equals(result.getString("RTN_VIEW"))) {
				startingPoint.setText(result.getString("SELECTED"));
			}
			if ("endingPoint".equals(result.getString("RTN_VIEW"))) {
				endingPoint.setText(result.getString("SELECTED"));
			}
		}
		// Runs for every result, whether or not it was OK.
		searchButton.setVisibility(View.VISIBLE);
	}
}
