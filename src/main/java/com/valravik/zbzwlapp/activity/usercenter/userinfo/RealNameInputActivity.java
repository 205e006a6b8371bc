/*
 * Edits the user's real name. The field starts with the RealName extra, gets focus, and raises the
 * keyboard. On save, the text is checked with ValidCheck.isLetterOrChinese, and only accepted text
 * is posted as the realName property to the shared user-update URL. A successful reply refreshes
 * the stored user and its cookie and broadcasts method 3 with the name before the screen closes.
 * The content field is written on click and read by the reply handler, so the broadcast matches
 * what was posted.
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
import com.valravik.zbzwlapp.utils.ValidCheck;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RealNameInputActivity extends AbstractTitleActivity {

    /**
     * Holds the text from the latest save click, including rejected text, until the next click
     * replaces it.
     */
    private String content = "";// 编辑框输入的内容
    private EditText edt_realname;
    private UserVo uv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_realname);
        setTitle("填写真实姓名");
        setRightAction("保存");
        init();
    }

    private void init() {
        edt_realname = (EditText) findViewById(R.id.edt_realname);
        Intent intent = getIntent();
        String realName = intent.getStringExtra("RealName");
        edt_realname.setText(realName);
        edt_realname.setSelection(edt_realname.getText().length());
        // Making the field focusable in touch mode and requesting focus before the keyboard task
        // runs lets showSoftInput target this field.
        edt_realname.setFocusableInTouchMode(true);
        edt_realname.requestFocus();

        // 弹出输入法
        final Timer timer = new Timer();
        // One-shot task: 500 ms later it shows the keyboard from the Timer thread, then cancels
        // the timer so that thread ends.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edt_realname.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edt_realname, 0);
                timer.cancel();
            }
        }, 500);
    }

    /**
     * Handles the update reply. Only status 200 is processed, and the parsed Json<UserVo> success
     * flag chooses between saving the returned user and showing the server's msg.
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
                        // The helper is built with this activity before the static writeCookie
                        // call, and the cookie goes onto the user before it is saved in
                        // AppContext.
                        new LoginHelper(RealNameInputActivity.this);
                        String cookie = LoginHelper.writeCookie();
                        uv.setCookie(cookie);
                        AppContext.getInstance().saveUserInfo(uv);

                        // 发送广播传给Fragment

                        Intent intent = new Intent("com.valravik.personalFragment");
                        intent.putExtra("method", 3);
                        intent.putExtra("data", content);
                        sendBroadcast(intent);
                        finish();
                        ToastManager.showToast(RealNameInputActivity.this, "保存成功！");

                    } else {
                        // If msg is missing, getString throws JSONException, which is only
                        // printed, so the user sees nothing.
                        ToastManager.showToast(RealNameInputActivity.this, "保存失败：" + response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }

        @Override
        public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failed request is only logged; the screen stays open with the typed name.
            TLog.e("info", "用户信息修改失败...");
        }
    };

    @Override
    protected void onRightActionClick() {// 提交保存
        super.onRightActionClick();

        content = edt_realname.getText().toString();
        // The request is sent only when ValidCheck.isLetterOrChinese returns true for the whole
        // text; otherwise a toast asks for a valid name and nothing is posted.
        boolean isEnglish = ValidCheck.isLetterOrChinese(content);
        if (isEnglish) {
            RequestParams params = new RequestParams();
            params.put("data.modifyPropName", "realName");
            params.put("data.modifyPropValue", content);

            final String url = IDcardInputActivity.Url;
            ApiHttpClient.post(url, params, changeUserInfo);
        } else {
            ToastManager.showToast(this, "请输入合法姓名！");
        }
    }

}
