/*
 * Edits the user's personal summary. The screen opens with the text from the Summary extra and
 * raises the keyboard, and the title bar's save action posts that text as the remark property to
 * the shared user-update URL. When the reply succeeds, the returned user gets a fresh cookie and
 * is saved in AppContext. A broadcast with method 7 and the text then goes out, and the screen
 * closes. The content field links the click to the reply handler.
 */
package com.valravik.zbzwlapp.activity.usercenter.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.LoginHelper;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PerRemarkInputActivity extends AbstractTitleActivity {
    private EditText edt_remark;
    /**
     * Set only when save is clicked, and read back by the success handler, so the broadcast
     * carries the posted text rather than any later edits.
     */
    private String content = "";// 编辑框输入的个人简介
    private UserVo uv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_perremark);
        setTitle("个人简介");
        setRightAction("保存");
        init();
    }

    private void init() {
        edt_remark = (EditText) findViewById(R.id.edt_remark);
        Intent intent = getIntent();
        String Summary = intent.getStringExtra("Summary");
        edt_remark.setText(Summary);
        // Moves the cursor after the last character; with no Summary extra the field is empty and
        // the cursor sits at 0.
        edt_remark.setSelection(edt_remark.getText().length());

        // 弹出输入法
        final Timer timer = new Timer();
        // Shows the soft keyboard once, 500 ms later, from the Timer's own thread; cancelling
        // inside the task ends that thread after its single run.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edt_remark.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edt_remark, 0);
                timer.cancel();
            }
        }, 500);
    }

    /**
     * Only status 200 is processed: the body is parsed into Json<UserVo>, and its success flag
     * decides between saving the user and showing the server's msg.
     */
    private final JsonResponseHandlerBase changeUserInfo = new JsonResponseHandlerBase(true, this) {

        @Override
        public void doSuccess(int statusCode, Header[] headers, JSONObject response) {

            if (statusCode == 200) {
                try {
                    Json<UserVo> json = new Json<UserVo>();
                    json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<UserVo>>() {
                    });
                    if (json != null && json.isSuccess()) {
                        TLog.e("info", "用户信息修改成功" + response.toString());
                        uv = json.getObj();
                        // The helper is built with this activity before its static writeCookie is
                        // called, and the cookie is set on the returned user before AppContext
                        // saves it.
                        new LoginHelper(PerRemarkInputActivity.this);
                        String cookie = LoginHelper.writeCookie();
                        uv.setCookie(cookie);
                        AppContext.getInstance().saveUserInfo(uv);

                        // 发送广播传给Fragment

                        Intent intent = new Intent("com.valravik.personalFragment");
                        intent.putExtra("method", 7);
                        intent.putExtra("data", content);
                        sendBroadcast(intent);
                        finish();
                        ToastManager.showToast(PerRemarkInputActivity.this, "保存成功！");
                    } else {
                        // getString throws JSONException when msg is absent; the catch below only
                        // prints it, so no toast appears in that case.
                        ToastManager.showToast(PerRemarkInputActivity.this, "保存失败：" + response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }

        @Override
        public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            TLog.e("info", "个人简介修改失败...");
            ToastManager.showToast(PerRemarkInputActivity.this, "修改失败,请检查是否包含表情！");
        }
    };

    @Override
    protected void onRightActionClick() {// 保存内容
        super.onRightActionClick();

        RequestParams params = new RequestParams();

        // The text is sent as typed, with no check, to IDcardInputActivity.Url.
        content = edt_remark.getText().toString();
        params.put("data.modifyPropName", "remark");
        params.put("data.modifyPropValue", content);

        final String url = IDcardInputActivity.Url;
        ApiHttpClient.post(url, params, changeUserInfo);
    }

}
