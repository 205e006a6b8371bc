/*
 * Collects a truck-availability listing and posts it to the server. The listing has a start area,
 * an end area, a truck type, a deadweight and a length. Tapping a field opens a picker activity
 * with request code 200, and onActivityResult tells the pickers apart by result code before
 * filling in the matching TextView. The send button checks that no field is empty, splits each
 * area text on hyphens into province, city and area, and posts the form through ApiHttpClient to
 * the saveTruckSource handler. The handler then shows a dialog that either returns, stays to add
 * another listing, or reports the failure.
 */
package com.valravik.zbzwlapp.activity.trucksource;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.trucksource.TruckSourceVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.address.CascadeAreaActivity;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.activity.truck.TruckDeadWeightActivity;
import com.valravik.zbzwlapp.activity.truck.TruckLengthActivity;
import com.valravik.zbzwlapp.activity.truck.TruckType;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.ui.dialog.CustomDialog;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.IconLoadConstants;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SendTruckSourceActivity extends AbstractTitleActivity {

    private static final String TAG = "SendTruckSourceActivity ";
    /**
     * Set to true once a save succeeds and never reset in this class; being static, it keeps its
     * value after this activity finishes.
     */
    public static boolean SENDTRUCKSOURCEACTIVITY_EXEC = false;
    private Context context;
    private TextView startingPoint, endingPoint, truckTypeCode, deadweight, truckLength;
    private Button sendButton;// 发布车源按钮
    /**
     * Relative path handed to ApiHttpClient.post together with the form parameters.
     */
    private String saveAddURL = "trucksourceManage/truckSourceSave.action";
    private CircleProgressDialog mDialog;
    /**
     * Labels for the failure dialogs; their order matters, because both failure listeners treat
     * item index 1 ("返回") as "finish this activity".
     */
    private List<String> mDilogList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendtrucksource_activity);
        setTitle("新增车源");
        IconLoadConstants.setContext(getApplicationContext());
        mDialog = new CircleProgressDialog(this);
        // Must run after setContentView, because initData looks up the views in that layout.
        initData();
    }


    /**
     * Builds the failure-dialog labels, looks up every form view and attaches click listeners;
     * each picker reports back through onActivityResult.
     */
    public void initData() {
        mDilogList = new ArrayList<>();
        mDilogList.add("继续添加");
        mDilogList.add("返回");
        context = getApplicationContext();

        startingPoint = (TextView) findViewById(R.id.startingPoint_trucksource);
        endingPoint = (TextView) findViewById(R.id.endingPoint_trucksource);
        truckTypeCode = (TextView) findViewById(R.id.truckTypeCode);
        deadweight = (TextView) findViewById(R.id.deadweight);
        truckLength = (TextView) findViewById(R.id.truckLength);
        sendButton = (Button) findViewById(R.id.button_sendtrucksource);

        startingPoint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), CascadeAreaActivity.class);
                Bundle bundle = new Bundle();
                // onActivityResult reads RTN_VIEW back from the result extras to decide whether
                // the selection goes to the start or the end field.
                bundle.putString("RTN_VIEW", "startingPoint");
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
                // Hides the send button while an area is being picked; onActivityResult makes it
                // visible again for any result, including a cancelled pick.
                sendButton.setVisibility(View.INVISIBLE);
            }
        });

        endingPoint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), CascadeAreaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("RTN_VIEW", "endingPoint");
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
                sendButton.setVisibility(View.INVISIBLE);
            }
        });

        deadweight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TruckDeadWeightActivity.class);
                // Unlike the area pickers, the deadweight and length pickers leave the send button
                // visible.
                startActivityForResult(intent, 200);
            }
        });

        truckLength.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TruckLengthActivity.class);
                startActivityForResult(intent, 200);
            }
        });

        truckTypeCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("===>>>>", " 点击了>");
                Intent intent = new Intent(v.getContext(), TruckType.class);
                // isEmpty counts whitespace-only text as empty, so in that case the picker
                // receives an empty truckType instead of the blank text.
                if (isEmpty(truckTypeCode.getText().toString())) {
                    TLog.log("栏位什么都没有 什么都没输入.....");
                    Bundle bundle = new Bundle();
                    bundle.putString("truckType", "");
                    intent.putExtras(bundle);
                } else {
                    // Logs the first two characters, the same part that is sent as the truck type
                    // code on submit.
                    TLog.log("有内容都 输入....." + truckTypeCode.getText().toString().substring(0, 2));
                    Bundle bundle = new Bundle();
                    bundle.putString("truckType", truckTypeCode.getText().toString());
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 200);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                TLog.e("debug ", " 发布车源");
                RequestParams params = new RequestParams();
                // Checks run in form order and stop at the first empty field with a 1200 toast;
                // equals("") lets whitespace-only text through, unlike isEmpty.
                if (startingPoint.getText().toString().equals("")) {
                    ToastManager.showToast(v.getContext(), "发货地不能为空", 1200);
                } else if (endingPoint.getText().toString().equals("")) {
                    ToastManager.showToast(v.getContext(), "收货地不能为空", 1200);
                } else if (truckTypeCode.getText().toString().equals("")) {
                    ToastManager.showToast(v.getContext(), "车辆不能为空", 1200);
                } else if (deadweight.getText().toString().equals("")) {
                    ToastManager.showToast(v.getContext(), "载重不能为空", 1200);
                } else if (truckLength.getText().toString().equals("")) {
                    ToastManager.showToast(v.getContext(), "车长不能为空", 1200);
                } else {
                    // Area text is read as "province-city-area"; for example, "A-B-C" splits into
                    // ["A", "B", "C"], giving province A, city B and area C.
                    String[] st = startingPoint.getText().toString().split("\\-");
                    String[] ep = endingPoint.getText().toString().split("\\-");
                    params.put("data.startProvince", st[0]);
                    params.put("data.startCity", st[1]);
                    params.put("data.startArea", st[2]);
                    params.put("data.finishProvince", ep[0]);
                    params.put("data.finishCity", ep[1]);
                    params.put("data.finishArea", ep[2]);
                    // Only the first two characters of the displayed truck type are sent; for
                    // example, "01 flatbed" yields the code "01".
                    params.put("data.truckTypeCode", truckTypeCode.getText().toString().substring(0, 2));
                    // Deadweight and length are sent as doubles parsed from the picker text, so
                    // "12.5" becomes 12.5.
                    params.put("data.deadweight", Double.parseDouble(deadweight.getText().toString()));
                    params.put("data.truckLength", Double.parseDouble(truckLength.getText().toString()));
                    // The spinner is shown before the request and dismissed in doSuccess or
                    // onFailure.
                    mDialog.show();
                    ApiHttpClient.post(saveAddURL, params, saveTruckSource);
                }
            }

        });

    }

    /**
     * Response handler kept in a field so that every post from the send button reuses it; its
     * callbacks touch this activity's views and dialogs.
     */
    private final JsonResponseHandlerBase saveTruckSource = new JsonResponseHandlerBase(true, this) {

        @Override
        public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Dismissed first, so every success path closes the spinner, whatever the status or
            // parse result.
            mDialog.dismiss();

            // Only status 200 is parsed; any other status just closes the spinner and shows
            // nothing.
            if (statusCode == 200) {

                Json<TruckSourceVo> json = new Json<>();
                // 解析json
                json = GsonUtils.JsonStringToBean(statusCode, headers, response, json,
                        new TypeToken<Json<TruckSourceVo>>() {
                        });
                Log.e("保存车源", " 成功...");

                // Three outcomes: the server accepted the save, the server answered but reported
                // failure, or the response could not be parsed into a Json object (only logged).
                if (json != null && json.isSuccess()) {

                    MMDialogBuild dialog = new MMDialogBuild(SendTruckSourceActivity.this);

                    dialog.setDialogTitle(R.string.order_tip);
                    dialog.setDialogMessage(R.string.save_success);
                    dialog.setCancelable(true);
                    // Set before the dialog appears, so it is true even if the user cancels the
                    // dialog without choosing a button.
                    SENDTRUCKSOURCEACTIVITY_EXEC = true;

                    dialog.setPositiveButton("返回", new MMDialogBuild.onMMDialogClickListener() {

                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            TLog.log("点击 返回");
                            finish();
                        }
                    });

                    // "继续" clears all five fields and keeps this activity open, ready for another
                    // listing.
                    dialog.setNegativeButton("继续", new MMDialogBuild.onMMDialogClickListener() {

                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            startingPoint.setText("");
                            endingPoint.setText("");
                            deadweight.setText("");
                            truckLength.setText("");
                            truckTypeCode.setText("");

                        }
                    });

                    dialog.show();
                } else if (json != null) { // 显示失败原因

                    // The server rejected the save; the user can retry with the form still filled
                    // (index 0) or leave (index 1).
                    final CustomDialog dialog = new CustomDialog(SendTruckSourceActivity.this, "发布车源失败", mDilogList);
                    dialog.show();

                    dialog.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {

                        @Override
                        public void itemOnClick(int itemPosition) {
                            TLog.log("SendTruckSourceActivity  点击位置:" + itemPosition);
                            // Index 1 is "返回" in mDilogList; index 0 only closes the dialog and
                            // keeps the entered data.
                            if (itemPosition == 1) {
                                finish();
                            }
                            dialog.cancel();

                        }
                    });
                    TLog.log(" 失败....");

                } else {
                    TLog.log(" 系统错误....");
                }

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Network or HTTP failure: closes the spinner and offers the same continue/return
            // choice as a server-side rejection.
            mDialog.dismiss();
            Log.e("获取登陆失败次数调用失败", "statusCode：" + statusCode);
            final CustomDialog dialog = new CustomDialog(SendTruckSourceActivity.this, "提交后台失败", mDilogList);
            dialog.show();
            dialog.setItemOnClickListener(new CustomDialog.MyItemOnClickListener() {

                @Override
                public void itemOnClick(int itemPosition) {
                    TLog.log("SendTruckSourceActivity  点击位置:" + itemPosition);
                    if (itemPosition == 1) {
                        finish();
                    }
                    dialog.cancel();

                }
            });
        }

    };

    // 返回请求结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All pickers use request code 200, so the result code picks the field: RESULT_OK for
        // areas, 10 for truck type, 11 for deadweight and 12 for length.
        if (resultCode == RESULT_OK) {
            Bundle res = data.getExtras();
            if ("startingPoint".equals(res.getString("RTN_VIEW"))) {
                startingPoint.setText(res.getString("SELECTED"));
            }
            if ("endingPoint".equals(res.getString("RTN_VIEW"))) {
                endingPoint.setText(res.getString("SELECTED"));
            }
        }

        if (resultCode == 10) {
            Bundle res = data.getExtras();
            // A blank returned value is ignored, so the field keeps its previous text.
            if (!res.getString("truckName").toString().trim().equals("")) {
                truckTypeCode.setText(res.getString("truckName").toString().trim());
            }
        }

        if (resultCode == 11) {
            Bundle res = data.getExtras();
            if (!res.getString("deadweight").toString().trim().equals("")) {
                deadweight.setText(res.getString("deadweight").toString().trim());
            }
        }

        if (resultCode == 12) {
            Bundle res = data.getExtras();
            if (!res.getString("truckLength").toString().trim().equals("")) {
                truckLength.setText(res.getString("truckLength").toString().trim());
            }
        }
        // Runs for every result, undoing the hide done by the area pickers.
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true for null, "", or text made only of space, tab, CR or LF; for example, " \t"
     * gives true and " a" gives false, while other whitespace such as a non-breaking space counts
     * as content.
     */
    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;

    }
}
