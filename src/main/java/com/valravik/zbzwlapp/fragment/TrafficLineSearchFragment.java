/*
 * Builds a search form where the user picks start and end areas, and optionally a cargo weight,
 * volume and piece count, then opens a traffic-line list with those values. Each field opens its
 * own picker activity through startActivityForResult, and onActivityResult writes the picked value
 * back into that field. Weight and volume are also kept in the cargoWeight and cargoVolume fields,
 * which the search reads. The piece count is read straight from its text view. A text watcher on
 * each field swaps the icon beside it between an arrow that reopens the picker and a clear icon
 * that empties the field, so listeners must be attached before text is set for the icons to match.
 */
package com.valravik.zbzwlapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.address.CascadeAreaActivity;
import com.valravik.zbzwlapp.activity.order.OrderAddNumActivity;
import com.valravik.zbzwlapp.activity.order.OrderVolumeActivity;
import com.valravik.zbzwlapp.activity.order.OrderWeightActivity;
import com.valravik.zbzwlapp.activity.resource.TrafficLineListActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.StringUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

/**
 * 综合搜索界面
 */
public class TrafficLineSearchFragment extends Fragment {
    private EditText startingPoint;
    private EditText endingPoint;
    private Button searchButton;
    private TextView tv_cargo_weight;
    private TextView tv_cargo_volume;
    /**
     * Raw weight string as returned by the weight picker. The search parses it as a double, and
     * the clear icon resets it to "" together with the text.
     */
    private String cargoWeight;
    private String cargoVolume;
    public static final int REQUEST_CODE_CARGO_WEIGHT = 1001;
    public static final int REQUEST_CODE_CARGO_VOLUME = 1002;
    /**
     * Unit code last returned by the weight picker, and 0 until a non-empty weight comes back. At
     * search time a value of 2 divides the weight by 1000. The code is also sent back to the
     * picker so it opens with the same unit.
     */
    private int weight_unit = 0;

    private TextView tv_search_weight_hint;
    private ImageView iv_search_car;
    private ImageView iv_volume_flag;
    private ImageView iv_amount_flag;
    private ImageView iv_weight_flag;
    private ImageView iv_search_startingPoint;
    private ImageView iv_search_endingPoint;

    private View ll_search_amount;
    private View ll_search_volume;
    private View ll_search_weight;

    /**
     * Unlike weight and volume, the count has no backing field: the search reads this view's text
     * directly.
     */
    private TextView tv_cargo_amount;//货物件数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.resource_search_trafficline, null);
        startingPoint = (EditText) view.findViewById(R.id.startingPoint);
        iv_volume_flag = (ImageView) view.findViewById(R.id.iv_volume_flag);
        iv_weight_flag = (ImageView) view.findViewById(R.id.iv_weight_flag);

        ll_search_amount = view.findViewById(R.id.ll_search_amount);
        // The listener only dereferences tv_cargo_amount when clicked, by which time the
        // assignment further down has run.
        ll_search_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cargo_amount.performClick();
            }
        });
        tv_search_weight_hint = (TextView) view.findViewById(R.id.tv_search_weight_hint);
        iv_search_startingPoint = (ImageView) view.findViewById(R.id.iv_search_startingPoint);
        // This first listener is replaced by the start-point watcher as soon as the start field's
        // text is set again further down.
        iv_search_startingPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startingPoint.setText("");
            }
        });
        tv_cargo_amount = (TextView) view.findViewById(R.id.tv_cargo_amount);
        tv_cargo_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderAddNumActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CARGO_NUM);
            }
        });
        iv_amount_flag = (ImageView) view.findViewById(R.id.iv_amount_flag);
        // Empty text shows the arrow icon, whose click forwards to the count view and opens the
        // picker. Any text shows the clear icon. Clearing sets the text to "", which fires this
        // watcher again and restores the arrow.
        tv_cargo_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_amount_flag.setImageResource(R.drawable.search_right);
                    iv_amount_flag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_cargo_amount.performClick();
                        }
                    });
                } else {
                    iv_amount_flag.setImageResource(R.drawable.cleaning);
                    iv_amount_flag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_cargo_amount.setText("");
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_search_endingPoint = (ImageView) view.findViewById(R.id.iv_search_endingPoint);
        String userProvince = AppContext.getInstance().getProperty("userProvince");
        String userCity = AppContext.getInstance().getProperty("userCity");
        String userArea = AppContext.getInstance().getProperty("userArea");
        // The stored properties can hold the literal string "null", so that value is rejected
        // alongside real nulls and empty strings. For example, a stored province "A" and city "B"
        // give the prefill "A-B-不限", and the stored area itself is not shown. This prefill runs
        // before any watcher is attached, so it updates no icon by itself.
        if (userProvince != null && userCity != null && userArea != null && !TextUtils.isEmpty(userProvince) && !TextUtils.isEmpty(userCity) && !TextUtils.isEmpty(userArea)
                && !userProvince.equals("null") && !userCity.equals("null") && !userArea.equals("null")
                ) {
            startingPoint.setText(userProvince + "-" + userCity + "-不限");
        }
        endingPoint = (EditText) view.findViewById(R.id.endingPoint);
        startingPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_search_startingPoint.setImageResource(R.drawable.search_right);
                    iv_search_startingPoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startingPoint.performClick();
                        }
                    });
                } else {
                    iv_search_startingPoint.setImageResource(R.drawable.cleaning);
                    iv_search_startingPoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startingPoint.setText("");
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        endingPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_search_endingPoint.setImageResource(R.drawable.search_right);
                    iv_search_endingPoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            endingPoint.performClick();
                        }
                    });
                } else {
                    iv_search_endingPoint.setImageResource(R.drawable.cleaning);
                    iv_search_endingPoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            endingPoint.setText("");
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Apply the icon state for the text already in each field.
        startingPoint.setText(startingPoint.getText().toString());
        // An empty ending field still fires its watcher, so its icon starts as the arrow that
        // opens the area picker.
        endingPoint.setText(endingPoint.getText().toString());
        searchButton = (Button) view.findViewById(R.id.btn_confirm);


        ll_search_weight = view.findViewById(R.id.ll_search_weight);
        // The row click forwards to tv_cargo_weight, which is only looked up further down; this
        // works because the lookup happens before any click can occur.
        ll_search_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cargo_weight.performClick();
            }
        });
        ll_search_volume = view.findViewById(R.id.ll_search_volume);
        ll_search_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cargo_volume.performClick();
            }
        });

        /**
         * 出发地点
         */
        startingPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CascadeAreaActivity.class);
                Bundle bundle = new Bundle();
                // RTN_VIEW names the field to fill. The picker is expected to echo it back,
                // because both area pickers share request code 200 and onActivityResult tells them
                // apart only by this value.
                bundle.putString("RTN_VIEW", "startingPoint");
                intent.putExtras(bundle);
                intent.putExtra("isTraffineSelectedFlag", true);
                startActivityForResult(intent, 200);

            }
        });
        /**
         * 目的地点
         */
        endingPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CascadeAreaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("RTN_VIEW", "endingPoint");
                intent.putExtras(bundle);
                intent.putExtra("isTraffineSelectedFlag", true);
                startActivityForResult(intent, 200);
            }
        });

        // 点击搜索
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交
                String sp = startingPoint.getText().toString();
                String ep = endingPoint.getText().toString();

                // Start and end are required, and an empty one stops the search with a toast.
                // Weight, volume and count are optional.
                if (TextUtils.isEmpty(sp)) {
                    ToastManager.showToast(getActivity(), "请输入起点");
                    return;
                }
                if (TextUtils.isEmpty(ep)) {
                    ToastManager.showToast(getActivity(), "请输入终点");
                    return;
                }
                Intent intent = new Intent(getActivity(), TrafficLineListActivity.class);
                Bundle bundle = new Bundle();
                if (!StringUtils.isEmpty(endingPoint.getText().toString())) {
                    bundle.putString("data.endingPoint", endingPoint.getText().toString());
                }
                if (!StringUtils.isEmpty(startingPoint.getText().toString())) {
                    bundle.putString("data.startingPoint", startingPoint.getText().toString());
                }
                // cargoWeight must parse as a number, otherwise parseDouble throws here.
                // String.valueOf on a Double always adds a decimal: "12" with unit 1 becomes
                // "12.0", and "500" with unit 2 becomes 500 / 1000 = "0.5".
                if (cargoWeight != null && !TextUtils.isEmpty(cargoWeight)) {
                    Double yunit = Double.parseDouble(cargoWeight);
                    if (weight_unit == 2) {
                        yunit = yunit / 1000d;
                    }
                    bundle.putString("data.cargoWeight", String.valueOf(yunit));
                } else {
                    // Weight and volume are always put into the bundle, as "" when unset. The
                    // count key is added only when its text is non-empty.
                    bundle.putString("data.cargoWeight", "");
                }
                if (cargoVolume != null && !TextUtils.isEmpty(cargoVolume)) {
                    bundle.putString("data.cargoVolume", cargoVolume);
                } else {
                    bundle.putString("data.cargoVolume", "");
                }


                if (!TextUtils.isEmpty(tv_cargo_amount.getText().toString())) {
                    bundle.putString("data.cargoAmount", tv_cargo_amount.getText().toString());
                }
                intent.putExtras(bundle);
                // The list screen is started with the same request code as the area pickers. Any
                // result it returns goes through the RTN_VIEW check in onActivityResult and
                // changes a field only if it carries a matching RTN_VIEW.
                startActivityForResult(intent, 200);
            }
        });
        iv_search_car = (ImageView) view.findViewById(R.id.iv_search_car);
        iv_search_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are read before either field is written, so the swap keeps both.
                // Each setText fires that field's watcher, so the icons follow the new contents.
                String start = startingPoint.getText().toString();
                String end = endingPoint.getText().toString();
                startingPoint.setText(end);
                endingPoint.setText(start);
            }
        });
        tv_cargo_weight = (TextView) view.findViewById(R.id.tv_cargo_weight);
        tv_cargo_volume = (TextView) view.findViewById(R.id.tv_cargo_volume);
        tv_cargo_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderWeightActivity.class);
                String s = tv_cargo_weight.getText().toString();
                intent.putExtra("text", s);
                // The current display text and unit are passed so the weight picker can start from
                // the last choice.
                intent.putExtra("weight_unit", weight_unit);
                startActivityForResult(intent, REQUEST_CODE_CARGO_WEIGHT);
            }
        });
        tv_cargo_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_weight_flag.setImageResource(R.drawable.search_right);
                    iv_weight_flag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_cargo_weight.performClick();
                        }
                    });
                } else {
                    iv_weight_flag.setImageResource(R.drawable.cleaning);
                    // Besides the text, the clear action also empties cargoWeight, because the
                    // search reads cargoWeight and not the view. The weight unit is kept.
                    iv_weight_flag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_cargo_weight.setText("");
                            cargoWeight = "";
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_cargo_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderVolumeActivity.class);
                String s = tv_cargo_volume.getText().toString();
                intent.putExtra("text", s);
                startActivityForResult(intent, REQUEST_CODE_CARGO_VOLUME);
            }
        });
        tv_cargo_volume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_volume_flag.setImageResource(R.drawable.search_right);
                    iv_volume_flag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_cargo_volume.performClick();
                        }
                    });
                } else {
                    iv_volume_flag.setImageResource(R.drawable.cleaning);
                    // Clearing the volume empties cargoVolume for the same reason as weight: the
                    // search reads the field, not the view.
                    iv_volume_flag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_cargo_volume.setText("");
                            cargoVolume = "";
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data1) {

        // A result without an intent is ignored entirely. No field changes, and the search
        // button's visibility is not touched.
        if (data1 != null) {
            Bundle data = data1.getExtras();
            // The area values are applied only on RESULT_OK, and for any request code, keyed on
            // RTN_VIEW alone. The weight, volume and count branches below do not check resultCode.
            if (resultCode == Activity.RESULT_OK && data != null) {

                if ("startingPoint".equals(data.getString("RTN_VIEW"))) {
                    startingPoint.setText(data.getString("SELECTED"));
                }
                if ("endingPoint".equals(data.getString("RTN_VIEW"))) {
                    endingPoint.setText(data.getString("SELECTED"));
                }

            }
            // The weight branch is a separate if from the volume/count chain below. The request
            // codes differ, so at most one of them runs for a given result.
            if (requestCode == REQUEST_CODE_CARGO_WEIGHT) {
                if (data != null) {
                    // An empty or missing weight clears the display but leaves weight_unit and the
                    // hint as they were. A non-empty weight first updates the unit and the hint,
                    // then shows the value.
                    cargoWeight = data.getString("cargoWeight");
                    if ((cargoWeight == null) || TextUtils.isEmpty(cargoWeight)) {
                        tv_cargo_weight.setText("");
                    } else {
                        // getInt returns 0 when the key is absent, and 0 takes the else branch,
                        // giving the "公斤" hint. Only unit 1 shows "吨".
                        weight_unit = data.getInt("weight_unit");
                        TLog.e("info", weight_unit + "--------------unit");
                        if (weight_unit == 1) {
                            tv_search_weight_hint.setHint("吨");
                        } else {
                            tv_search_weight_hint.setHint("公斤");
                        }
                        tv_cargo_weight.setText(cargoWeight + "");
                    }
                } else {
                    // With no extras in the result intent, the weight is reset both in the field
                    // and on screen.
                    cargoWeight = "";
                    tv_cargo_weight.setText("");
                }

            }
            if (requestCode == REQUEST_CODE_CARGO_VOLUME) {
                if (data != null) {
                    cargoVolume = data.getString("cargoVolume");
                    if ((cargoVolume == null) || TextUtils.isEmpty(cargoVolume)) {
                        tv_cargo_volume.setText("");
                    } else {
                        tv_cargo_volume.setText(cargoVolume + "");
                    }
                } else {
                    cargoVolume = "";
                    tv_cargo_volume.setText("");
                }

            } else if (requestCode == REQUEST_CODE_CARGO_NUM) {
                // The count picker returns its value under the key "text" rather than under a key
                // named after the field.
                String order_cargo_num = data.getString("text");
                if (!TextUtils.isEmpty(order_cargo_num)) {
                    tv_cargo_amount.setText(order_cargo_num + "");
                } else {
                    tv_cargo_amount.setText("");
                }
            }

            // Runs for every result that carries an intent, whatever its request or result code.
            searchButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Private request code for the count picker, distinct from the weight, volume and area codes
     * (1001, 1002 and 200).
     */
    private static final int REQUEST_CODE_CARGO_NUM = 0x199;
}
