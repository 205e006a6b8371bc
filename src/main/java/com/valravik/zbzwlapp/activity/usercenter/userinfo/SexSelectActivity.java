/*
 * Lets the user pick a sex with two radio buttons and saves the choice to the server. The Sex
 * extra pre-selects one button, and the confirm action posts the sex property as a code derived
 * from the checked button's label. A successful reply refreshes the stored user and cookie and
 * broadcasts method 6 with the label before closing. content carries the label from the click to
 * the reply handler.
 */
package com.valravik.zbzwlapp.activity.usercenter.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SexSelectActivity extends AbstractTitleActivity {
    private RadioGroup sexSelect;
    private RadioButton man;
    private RadioButton woman;
    private RadioButton sex;
    /**
     * Read only in init to choose the initial button.
     */
    private String extra_sex;
    private String content = "";// 输入的性别
    private UserVo uv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_sex);
        setTitle("性别选择");
        setRightAction("确定");
        init();
    }

    private void init() {
        sexSelect = (RadioGroup) findViewById(R.id.sexSelect);
        man = (RadioButton) findViewById(R.id.man);
        woman = (RadioButton) findViewById(R.id.woman);
        extra_sex = getIntent().getStringExtra("Sex");
        // Only the exact string 先生 checks man; any other value, including a missing extra, checks
        // woman, so a button is always checked.
        if ("先生".equals(extra_sex)) {
            man.setChecked(true);
        } else {
            woman.setChecked(true);
        }
    }

    /**
     * Processes only status 200; the parsed Json<UserVo> success flag decides between saving the
     * user and showing the server's msg, whose absence throws JSONException that is only printed.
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
                        // call, and the cookie is set on the user before AppContext saves it.
                        new LoginHelper(SexSelectActivity.this);
                        String cookie = LoginHelper.writeCookie();
                        uv.setCookie(cookie);
                        AppContext.getInstance().saveUserInfo(uv);

                        // 发送广播传给Fragment

                        Intent intent = new Intent("com.valravik.personalFragment");
                        intent.putExtra("method", 6);
                        intent.putExtra("data", content);
                        sendBroadcast(intent);
                        finish();
                        ToastManager.showToast(SexSelectActivity.this, "保存成功！");
                    } else {
                        ToastManager.showToast(SexSelectActivity.this, "保存失败：" + response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }

        @Override
        public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Failures are only logged, and the screen stays open.
            TLog.e("info", "用户信息修改失败...");
        }
    };

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        // init always checks a button, so getCheckedRadioButtonId returns a real id here; the
        // label, not the id, becomes content.
        sex = (RadioButton) findViewById(sexSelect.getCheckedRadioButtonId());
        content = sex.getText().toString();

        RequestParams params = new RequestParams();

        params.put("data.modifyPropName", "sex");
        // A button labelled 先生 sends 00 and any other label sends 01, while the broadcast carries
        // the label itself.
        params.put("data.modifyPropValue", "先生".equals(content) ? "00" : "01");

        final String url = IDcardInputActivity.Url;
        ApiHttpClient.post(url, params, changeUserInfo);
    }

}
