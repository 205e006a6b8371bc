/*
 * Collects the inputs of a freight-rate query (start and end city, weight and piece count, volume
 * and dimensions, pickup method, cargo name) and opens TrafficlineListActivity to run it. Every
 * value is written to AppContext properties under the KEY_TRAFFICLINE_* keys as soon as it is
 * confirmed, and onCreate reads them back so a reopened screen shows the last query. City choices
 * come back from CityPickerActivity through onActivityResult, and the other values are entered in
 * MMDialogBuild dialogs opened from onClick. An Rx bus subscription made in onCreate closes the
 * screen when an OrderCreateResponse is posted, and onDestroy releases it.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.OrderCreateResponse;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.SearchFreightPresenter;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.util.BigNumber;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.ToastManager;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 查询运价
 */
public class SearchFreightActivity extends ActivityPresenter<SearchFreightPresenter> implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell whether the
     * returned city is the start or the end point.
     */
    private static final int CODE_START_POINT = 994;
    private static final int CODE_END_POINT = 995;

    /**
     * Property keys under which each query value is stored in AppContext; the same key is used
     * when a value is written here and when onCreate or a dialog reads it back.
     */
    public static final String KEY_TRAFFICLINE_START_POINT = "key_trafficline_start_point";
    public static final String KEY_TRAFFICLINE_END_POINT = "key_trafficline_end_point";
    public static final String KEY_TRAFFICLINE_TOTAL_VOLUME = "key_trafficline_total_volume";
    public static final String KEY_TRAFFICLINE_TOTAL_AMOUNT = "key_trafficline_total_amount";
    public static final String KEY_TRAFFICLINE_TOTAL_WEIGHT = "key_trafficline_total_weight";
    public static final String KEY_TRAFFICLINE_WEIGHT_UNIT = "key_trafficline_weight_unit";
    public static final String KEY_TRAFFICLINE_LENGTH = "key_trafficline_length";
    public static final String KEY_TRAFFICLINE_DISTRIBUTE_CODE = "key_trafficline_distribute_code";
    public static final String KEY_TRAFFICLINE_CARGO_NAME = "key_trafficline_total_cargoname";


    /**
     * Weight unit codes, stored in the weight-unit property as their string form ("1" for ton, "2"
     * for kilogram).
     */
    public static final int UNIT_KON = 1;
    public static final int UNIT_KG = 2;

    /**
     * Held so onDestroy can end the bus subscription; the anonymous Action1 refers to this
     * activity and calls finish on it.
     */
    private Subscription mOrderSubscription;

    @Override
    protected Class<SearchFreightPresenter> getDelegateClass() {
        return SearchFreightPresenter.class;
    }

    @Override
    protected String bindActivityTitle() {
        return "查询运价";
    }

    /**
     * Routes taps on every listed view to onClick. The edit fields are listed too, so tapping them
     * opens the matching dialog rather than editing the summary text.
     */
    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();

        viewDelegate.setOnClickListener(this,
                R.id.ll_startPoint, R.id.ll_endPoint, R.id.btn_startSearch,
                R.id.ll_weight_amount, R.id.et_cargoWeight, R.id.et_cargoAmount,
                R.id.ll_volume_length, R.id.et_cargoVoulme, R.id.et_cargoLength,
                R.id.tv_sendMethod
        );
    }

    /**
     * Rebuilds the summary rows from stored properties. Each row is filled only when its property
     * is non-empty, so a value never entered leaves the layout's default text. Units are appended
     * for display only; the stored values stay bare numbers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String startPoint = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_START_POINT);
        if (startPoint != null && !TextUtils.isEmpty(startPoint)) {
            viewDelegate.setStartPointText(startPoint);
        }

        String endPoint = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_END_POINT);
        if (endPoint != null && !TextUtils.isEmpty(endPoint)) {
            viewDelegate.setEndPointText(endPoint);
        }

        // Weight is shown only when a unit is stored as well. Unit "2" gets the kilogram suffix
        // and any other stored unit gets the ton suffix, so "1", or an unexpected value, both show
        // as tons.
        String weight_unit = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_WEIGHT_UNIT);
        if (weight_unit != null && !TextUtils.isEmpty(weight_unit)) {
            String cargoWeight = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_TOTAL_WEIGHT);
            if (cargoWeight != null && !TextUtils.isEmpty(cargoWeight)) {
                if (weight_unit.equals(String.valueOf(UNIT_KG))) {
                    viewDelegate.setCargoWeight(cargoWeight + "公斤");
                } else {
                    viewDelegate.setCargoWeight(cargoWeight + "吨");
                }
            }
        }

        String cargoAmount = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_TOTAL_AMOUNT);
        if (cargoAmount != null && !TextUtils.isEmpty(cargoAmount)) {
            viewDelegate.setCargoAmount(cargoAmount + "件");
        }

        String cargoVolume = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_TOTAL_VOLUME);
        if (cargoVolume != null && !TextUtils.isEmpty(cargoVolume)) {
            viewDelegate.setCargoVolume(cargoVolume + "方");
        }

        String cargoLength = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_LENGTH);
        if (cargoLength != null && !TextUtils.isEmpty(cargoLength)) {
            viewDelegate.setCargoLength(cargoLength);
        }

        // "02" is the code written by the first option of the pickup dialog. Any other non-empty
        // code, such as "01", shows the second option as selected.
        String distributeCode = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_DISTRIBUTE_CODE);
        if (distributeCode != null && !TextUtils.isEmpty(distributeCode)) {
            if (distributeCode.equals("02")) {
                viewDelegate.setSelectedMethod(true);
            } else {
                viewDelegate.setSelectedMethod(false);
            }
        }

        String cargoName = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_CARGO_NAME);
        if (cargoName != null && !TextUtils.isEmpty(cargoName)) {
            viewDelegate.setCargoName(cargoName);
        }

        // Every object posted to the shared bus reaches this callback, but only an
        // OrderCreateResponse closes the screen; other event types are ignored.
        mOrderSubscription = AppContext.getInstance().getRxBusSingleton().toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof OrderCreateResponse) {
                    finish();
                }
            }
        });

        setTipContent();
    }

    /**
     * Unsubscribes before the base teardown so a later OrderCreateResponse cannot call finish on a
     * destroyed activity or keep it referenced by the bus.
     */
    @Override
    protected void onDestroy() {
        if (mOrderSubscription != null && !mOrderSubscription.isUnsubscribed()) {
            mOrderSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Treats text as unusable when it parses to zero or fails to parse. Example: "0.0" gives true,
     * "abc" gives true through NumberFormatException, "2.5" gives false, and an empty string also
     * gives true because parseDouble rejects it. Callers pass only non-null text from EditText.
     */
    private static boolean isZeroOrInvalid(String s) {
        try {
            return Double.parseDouble(s) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Shows the two tip strings from shared preferences, one per line. If only the first tip
     * exists, it keeps its trailing newline. When both are empty, the tip view is not touched at
     * all.
     */
    private void setTipContent() {
        String tip1 = AppContext.getInstance().getSharedPreferences().getString("tips_key_1", "");
        String tip2 = AppContext.getInstance().getSharedPreferences().getString("tips_key_2", "");

        StringBuilder stringBuilder = new StringBuilder();
        if (tip1 != null && !TextUtils.isEmpty(tip1)) {
            stringBuilder.append(tip1 + "\n");
        }
        if (tip2 != null && !TextUtils.isEmpty(tip2)) {
            stringBuilder.append(tip2);
        }

        // Checks the built text rather than each tip, so one non-empty tip is enough to update the
        // view.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            viewDelegate.setTipContent(stringBuilder.toString());
        }
    }

    /**
     * Recomputes cubic metres from centimetre dimensions and overwrites both the stored volume and
     * the displayed volume. Example: 50, 40 and 30 give 0.5 × 0.4 × 0.3 = 0.06 m³, which the floor
     * below raises to 0.1; 100, 100 and 100 give 1. Because the three factors are only multiplied,
     * the order of the arguments does not change the result.
     */
    private void setCorrectVolume(String cargoLong, String cargoWide, String cargoHigh) {
        double i1 = BigNumber.div(Double.parseDouble(cargoLong), 100.0);
        double i2 = BigNumber.div(Double.parseDouble(cargoWide), 100.0);
        double i3 = BigNumber.div(Double.parseDouble(cargoHigh), 100.0);

        String correctValue = BigNumber.parseNumber(BigNumber.mul(BigNumber.mul(i1, i2), i3) + "");

        // Results under 0.1 are raised to 0.1, so tiny parcels never store a volume that rounds to
        // zero.
        if (Double.parseDouble(correctValue) < 0.1) {
            correctValue = "0.1";
        }

        AppContext.getInstance().setProperty(KEY_TRAFFICLINE_TOTAL_VOLUME, correctValue + "");
        viewDelegate.setCargoVolume(correctValue + "方");
    }

    /**
     * Live preview used by the dialog's text watcher: when all three dimension fields hold text,
     * writes their product in m³, floored at 0.1, into inputText. While any field is empty or
     * starts with a dot, it returns and leaves inputText unchanged. The arguments are only
     * multiplied, so their order does not matter.
     */
    private void autoSetVolume(EditText et1, EditText et2, EditText et3, EditText inputText) {
        String t1 = et1.getText().toString();
        String t2 = et2.getText().toString();
        String t3 = et3.getText().toString();

        if (t1.startsWith(".") || t2.startsWith(".") || t3.startsWith(".")) {
            return;
        }

        if (TextUtils.isEmpty(t1)) {
            return;
        }
        if (TextUtils.isEmpty(t2)) {
            return;
        }
        if (TextUtils.isEmpty(t3)) {
            return;
        }

        //长、宽、高以厘米输入，换算为米后计算体积
        double i1 = BigNumber.div(Double.parseDouble(t1), 100.0);
        double i2 = BigNumber.div(Double.parseDouble(t2), 100.0);
        double i3 = BigNumber.div(Double.parseDouble(t3), 100.0);

        String totalNumber = BigNumber.parseNumber(BigNumber.mul(BigNumber.mul(i1, i2), i3) + "");

        if (Double.parseDouble(totalNumber) < 0.1) {
            totalNumber = "0.1";
        }

        // Writes the result into the volume field only; nothing is stored until the dialog's
        // confirm button is pressed.
        inputText.setText(totalNumber + "");
    }

    /**
     * Dialog for volume and the three dimensions. Editing a dimension refreshes the volume field
     * through autoSetVolume. Confirm validates the values, stores the typed volume, and, when all
     * three dimensions are filled, also stores them and replaces the volume with the computed one.
     */
    private void alertVolumeLengthDialog() {

        final MMDialogBuild build = new MMDialogBuild(this);

        final View view = getLayoutInflater().inflate(R.layout.layout_volume_length, null);
        final EditText et_volume = (EditText) view.findViewById(R.id.et_cargoVoulme);
        final EditText et_long = (EditText) view.findViewById(R.id.et_long);
        final EditText et_high = (EditText) view.findViewById(R.id.et_high);
        final EditText et_wide = (EditText) view.findViewById(R.id.et_wide);

        // Prefill happens before any text watcher is attached, so restoring the dimensions does
        // not recompute and overwrite the restored volume.
        String sCargoVolume = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_TOTAL_VOLUME);
        if (!TextUtils.isEmpty(sCargoVolume)) {
            et_volume.setText(sCargoVolume);
        }

        String sCargoLength = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_LENGTH);
        if (!TextUtils.isEmpty(sCargoLength)) {
            // Relies on the "long×wide×high" form written on confirm (the order AddOrderActivity
            // reads); fewer than three parts would index past the array.
            String[] mStrLength = sCargoLength.split("×");

            et_long.setText(mStrLength[0]);
            et_wide.setText(mStrLength[1]);
            et_high.setText(mStrLength[2]);
        }

        // A tap on the volume field empties it, even if it was just filled by autoSetVolume.
        et_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_volume.setText("");
            }
        });

        // Gaining focus empties a non-empty dimension field. That setText fires the shared
        // watcher, and autoSetVolume then returns early because one field is empty.
        et_long.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(et_long.getText().toString())) {
                    et_long.setText("");
                }
            }
        });
        // One watcher is shared by all three dimension fields, so a change in any of them
        // recomputes from all three current values.
        TextWatcher mTextWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoSetVolume(et_high, et_long, et_wide, et_volume);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_long.addTextChangedListener(mTextWatch);

        et_high.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(et_high.getText().toString())) {
                    et_high.setText("");
                }
            }
        });
        et_high.addTextChangedListener(mTextWatch);

        et_wide.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(et_wide.getText().toString())) {
                    et_wide.setText("");
                }
            }
        });
        et_wide.addTextChangedListener(mTextWatch);

        build.setCustomView(view);

        // Checks run in order: volume must be present and a non-zero number, then any filled-in
        // dimension must be a non-zero number. On a failure a toast is shown and the dialog stays
        // open.
        build.setPositiveButton("确定", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {

                final String cargoVolume = et_volume.getText().toString();
                if (TextUtils.isEmpty(cargoVolume)) {
                    ToastManager.showToast(SearchFreightActivity.this, "请输入体积");
                } else if (isZeroOrInvalid(cargoVolume)) {
                    ToastManager.showToast(SearchFreightActivity.this, "请输入常规的体积数");
                } else {
                    final String cargoLong = et_long.getText().toString();
                    final String cargoHigh = et_high.getText().toString();
                    final String cargoWide = et_wide.getText().toString();
                    // && binds tighter than ||, so the first clause groups like the other two. A
                    // dimension is rejected only when filled in and zero or not a number; empty
                    // dimensions pass.
                    if (!TextUtils.isEmpty(cargoLong) && isZeroOrInvalid(cargoLong) ||
                            (!TextUtils.isEmpty(cargoHigh) && isZeroOrInvalid(cargoHigh)) ||
                            (!TextUtils.isEmpty(cargoWide) && isZeroOrInvalid(cargoWide))) {
                        ToastManager.showToast(SearchFreightActivity.this, "请输入合法的数字");
                    } else {
                        dialog.dismiss();
                        CommonUtils.hideSoftKey(SearchFreightActivity.this, et_volume);

                        if (TextUtils.isEmpty(cargoVolume)) {
                            return;
                        } else {
                            // The typed volume is stored first. If all three dimensions follow,
                            // setCorrectVolume below replaces it.
                            AppContext.getInstance().setProperty(KEY_TRAFFICLINE_TOTAL_VOLUME, cargoVolume);
                            viewDelegate.setCargoVolume(cargoVolume + "方");
                        }

                        // When any dimension is blank, the length property keeps whatever value it
                        // held before, and the typed volume is kept.
                        if (!TextUtils.isEmpty(cargoLong) && !TextUtils.isEmpty(cargoHigh) && !TextUtils.isEmpty(cargoWide)) {
                            AppContext.getInstance().setProperty(KEY_TRAFFICLINE_LENGTH, cargoLong + "×" + cargoWide + "×" + cargoHigh);
                            viewDelegate.setCargoLength(cargoLong + "×" + cargoWide + "×" + cargoHigh);

                            // Example: long 200, wide 100, high 50 stores "200×100×50" and
                            // replaces the volume with 2 × 1 × 0.5 = 1.
                            setCorrectVolume(cargoLong, cargoHigh, cargoWide);
                        }
                    }
                }

            }
        });

        build.setNegativeButton("取消", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                CommonUtils.hideSoftKey(SearchFreightActivity.this, et_volume);
            }
        });

        // The keyboard is requested after show so it appears with the dialog, aimed at the volume
        // field.
        build.show();
        CommonUtils.showSoftKey(SearchFreightActivity.this, et_volume);
    }

    /**
     * Two-option pickup dialog. Each option stores its code and updates the summary in the same
     * way onCreate does when it restores the code.
     */
    private void alertSendMethodDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_send_method, null);

        final MMDialogBuild build = new MMDialogBuild(this);
        TextView tv1 = ((TextView) view.findViewById(R.id.tv_method_1));
        TextView tv2 = ((TextView) view.findViewById(R.id.tv_method_2));

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                // "02" maps to setSelectedMethod(true), which matches the check in onCreate.
                AppContext.getInstance().setProperty(KEY_TRAFFICLINE_DISTRIBUTE_CODE, "02");
                viewDelegate.setSelectedMethod(true);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                AppContext.getInstance().setProperty(KEY_TRAFFICLINE_DISTRIBUTE_CODE, "01");
                viewDelegate.setSelectedMethod(false);
            }
        });

        build.setCustomView(view);
        build.show();
    }

    /**
     * Dialog for weight, its unit and the piece count. The unit toggles are two TextViews whose
     * selected states are always set together, so exactly one unit is selected when confirm reads
     * it.
     */
    private void alertWeightAmountDialog() {
        final MMDialogBuild build = new MMDialogBuild(this);

        View view = getLayoutInflater().inflate(R.layout.layout_weight_amount, null);

        final TextView tv_unit_ton = (TextView) view.findViewById(R.id.tv_unit_ton);
        final TextView tv_unit_kg = (TextView) view.findViewById(R.id.tv_unit_kg);

        final EditText et_cargoWeight = (EditText) view.findViewById(R.id.et_cargoWeight);
        final EditText et_cargoAmount = (EditText) view.findViewById(R.id.et_cargoAmount);

        // Kilogram is the default. Only a stored unit of "1" switches the preselection to ton.
        tv_unit_ton.setSelected(false);
        tv_unit_kg.setSelected(true);

        String sWeightUnit = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_WEIGHT_UNIT);
        if (!TextUtils.isEmpty(sWeightUnit)) {
            if (sWeightUnit.equals(String.valueOf(UNIT_KON))) {
                tv_unit_ton.setSelected(true);
                tv_unit_kg.setSelected(false);
            }
        }
        String sCargoWeight = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_TOTAL_WEIGHT);
        if (sCargoWeight != null && !TextUtils.isEmpty(sCargoWeight)) {
            et_cargoWeight.setText(sCargoWeight);
        }

        String sCargoAmount = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_TOTAL_AMOUNT);
        if (sCargoAmount != null && !TextUtils.isEmpty(sCargoAmount)) {
            et_cargoAmount.setText(sCargoAmount);
        }

        // The weight field is emptied on every tap. The amount field is emptied whenever it gains
        // focus, even if it is already empty.
        et_cargoWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_cargoWeight.setText("");
            }
        });

        et_cargoAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_cargoAmount.setText("");
                }
            }
        });

        tv_unit_ton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_unit_ton.setSelected(true);
                tv_unit_kg.setSelected(false);
            }
        });

        tv_unit_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_unit_ton.setSelected(false);
                tv_unit_kg.setSelected(true);
            }
        });

        build.setCustomView(view);
        // Only emptiness is checked here. Unlike the volume dialog, zero or non-numeric weight and
        // amount are stored as typed.
        build.setPositiveButton("确定", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {

                String cargoWeight = et_cargoWeight.getText().toString();
                String cargoAmount = et_cargoAmount.getText().toString();

                if (TextUtils.isEmpty(cargoWeight)) {
                    ToastManager.showToast(SearchFreightActivity.this, "请输入货物重量");
                    return;
                }
                if (TextUtils.isEmpty(cargoAmount)) {
                    ToastManager.showToast(SearchFreightActivity.this, "请输入货物件数");
                    return;
                }

                dialog.dismiss();
                CommonUtils.hideSoftKey(SearchFreightActivity.this, et_cargoAmount);

                AppContext.getInstance().setProperty(KEY_TRAFFICLINE_TOTAL_WEIGHT, cargoWeight);
                AppContext.getInstance().setProperty(KEY_TRAFFICLINE_TOTAL_AMOUNT, cargoAmount);

                // The stored literals "1" and "2" equal UNIT_KON and UNIT_KG, which onCreate and
                // this dialog compare against when restoring.
                if (tv_unit_ton.isSelected()) {
                    AppContext.getInstance().setProperty(KEY_TRAFFICLINE_WEIGHT_UNIT, "1");

                    viewDelegate.setCargoWeight(cargoWeight + "吨");
                } else {

                    AppContext.getInstance().setProperty(KEY_TRAFFICLINE_WEIGHT_UNIT, "2");
                    viewDelegate.setCargoWeight(cargoWeight + "公斤");
                }
                viewDelegate.setCargoAmount(cargoAmount + "件");
            }
        });
        build.setNegativeButton("取消", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                CommonUtils.hideSoftKey(SearchFreightActivity.this, et_cargoAmount);
            }
        });
        build.show();
        CommonUtils.showSoftKey(SearchFreightActivity.this, et_cargoWeight);
    }

    /**
     * Dispatches by view id. The two city rows open CityPickerActivity for a result, the method
     * row and the summary rows open their dialogs, and the search button validates and moves on.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_endPoint) {
            Intent intent = new Intent(SearchFreightActivity.this, CityPickerActivity.class);
            startActivityForResult(intent, CODE_END_POINT);
        } else if (v.getId() == R.id.tv_sendMethod) {
            alertSendMethodDialog();
        } else if (v.getId() == R.id.ll_startPoint) {
            Intent intent = new Intent(SearchFreightActivity.this, CityPickerActivity.class);
            // Only the start-point picker receives these two boolean extras; the end-point picker
            // is started without extras.
            intent.putExtra("key_carry_data", true);
            intent.putExtra("key_shanghai_data", true);
            startActivityForResult(intent, CODE_START_POINT);
        } else if (v.getId() == R.id.btn_startSearch) {

            // A blank cargo name leaves any previously stored name in place.
            String cargoName = viewDelegate.getCargoName();
            if (!TextUtils.isEmpty(cargoName))
                AppContext.getInstance().setProperty(KEY_TRAFFICLINE_CARGO_NAME, cargoName);


            // The start point is stored before validation, so an empty start text still overwrites
            // the stored one. The end point is only stored from onActivityResult.
            String startPoint = viewDelegate.getStartPointText();
            AppContext.getInstance().setProperty(KEY_TRAFFICLINE_START_POINT, startPoint);
            String endPoint = viewDelegate.getEndPointText();
            String distributeCode = AppContext.getInstance().getProperty(KEY_TRAFFICLINE_DISTRIBUTE_CODE);

            if (TextUtils.isEmpty(startPoint)) {
                ToastManager.showToast(this, "请输入起点");
                return;
            }
            if (TextUtils.isEmpty(endPoint)) {
                ToastManager.showToast(this, "请输入终点");
                return;
            }
            // Only a missing code blocks the search. The pickup dialog stores "01" or "02", so
            // once either option is chosen this check passes.
            if (distributeCode == null) {
                ToastManager.showToast(this, "请选择提货方式");
                return;
            }

            // No extras are attached; the query values reach the next screen only through the
            // AppContext properties written so far.
            Intent intent = new Intent(SearchFreightActivity.this, TrafficlineListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_weight_amount
                || v.getId() == R.id.et_cargoWeight
                || v.getId() == R.id.et_cargoAmount) {
            alertWeightAmountDialog();
        } else if (v.getId() == R.id.ll_volume_length
                || v.getId() == R.id.et_cargoVoulme
                || v.getId() == R.id.et_cargoLength) {
            alertVolumeLengthDialog();
        }
    }

    /**
     * Results without data or not RESULT_OK are ignored, so backing out of the picker keeps the
     * current city. The chosen city arrives in the "SELECTED" extra and is both shown and stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_START_POINT) {
                String startPoint = data.getStringExtra("SELECTED");
                viewDelegate.setStartPointText(startPoint);

                AppContext.getInstance().setProperty(KEY_TRAFFICLINE_START_POINT, startPoint);
            } else if (requestCode == CODE_END_POINT) {
                String endPoint = data.getStringExtra("SELECTED");
                viewDelegate.setEndPointText(endPoint);

                AppContext.getInstance().setProperty(KEY_TRAFFICLINE_END_POINT, endPoint);
            }
        }
    }
}
