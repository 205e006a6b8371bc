/*
 * Lets the user type feedback and send it with the title bar's right-hand "提交" action. The text is
 * posted under the form key "data.userOpinion". A reply that reports success shows a toast and
 * closes the screen. Any other reply shows a failure toast and leaves the text in place so it can
 * be sent again.
 */
package com.valravik.zbzwlapp.activity.usercenter.systemset;

import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.useropinion.UserOpinionVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import org.apache.http.Header;
import org.json.JSONObject;

public class Feedback extends AbstractTitleActivity {

    private EditText edt_feedback;

    //提交反馈意见
    private String url = "userOpinionManage/saveUserOpinion.action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_feedback);
        setTitle("意见反馈");
        setRightAction("提交");
        init();
    }

    private void init() {
        edt_feedback = (EditText) findViewById(R.id.edt_feedback);

    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        TLog.e("进入了.....");
        RequestParams params = new RequestParams();
        params.put("data.userOpinion", edt_feedback.getText() + "");
        ApiHttpClient.post(url, params, sendFeedback);
    }

    /**
     * Parses the reply into a Json of UserOpinionVo, but only the success flag is read. An
     * exception during parsing is only printed, so the user sees no toast in that case.
     */
    private final JsonResponseHandlerBase sendFeedback = new JsonResponseHandlerBase(
            true, this) {
        @Override
        public void doSuccess(int statusCode, Header[] headers,
                              JSONObject jsonObject) {
            if (statusCode == 200) {
                try {
                    Json<UserOpinionVo> json = new Json<UserOpinionVo>();
                    json = GsonUtils.JsonStringToBean(statusCode, headers,
                            jsonObject, json,
                            new TypeToken<Json<UserOpinionVo>>() {
                            });
                    if (json.isSuccess()) {
                        ToastManager.showToast(Feedback.this, "反馈成功！");
                        // Closing this activity returns to the screen that opened it.
                        Feedback.this.finish();
                    } else {
                        ToastManager.showToast(Feedback.this, "反馈失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void doFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // Called for network or HTTP errors; the screen stays open with the text kept.
            ToastManager.showToast(Feedback.this, "doFailure反馈失败！");
        }
    };

}
