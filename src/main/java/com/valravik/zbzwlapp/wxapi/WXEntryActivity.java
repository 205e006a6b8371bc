/*
 * Receives WeChat SDK callbacks and turns a successful authorization into a login event. onCreate
 * hands the launching intent to the shared API object, which routes the result to onResp. An auth
 * response's code is exchanged for an access token, openid and unionid, then that token fetches
 * the user's profile. The outcome is posted on the app's RxBus as a WXLoginResponse or
 * WXLoginFailResponse, and the activity finishes after each outcome it handles; non-auth responses
 * are treated as shares and get a thank-you toast.
 */
package com.valravik.zbzwlapp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.util.KLog;
import com.valravik.zbzwlapp.util.ToastManager;

import org.apache.http.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This dispatch is what routes the intent's result to onResp below, so
        // AppContext.APP_WXAPI must already be set up when WeChat launches this screen.
        AppContext.APP_WXAPI.handleIntent(getIntent(),this);
    }

    @Override 
    public void onReq(BaseReq baseReq) { 
	}

	@Override
	public void onResp(BaseResp resp) {
        // On code 0 a login response does not finish here; the activity stays open until
        // requestUserInfo or a parse failure finishes it.
        switch (resp.errCode){
            case 0://成功
                if(resp instanceof SendAuth.Resp){
                    requestCode(((SendAuth.Resp) resp).code);
                }else{
                    ToastManager.showToast(this,"感谢您的分享");
                    finish();
                }
                break;
            // For code -4 a login posts the failure event, while a share still gets the thank-you
            // toast.
            case -4:
                if(resp instanceof SendAuth.Resp){
                    AppContext.getInstance().getRxBusSingleton().send(new WXLoginFailResponse());
                }else{
                    ToastManager.showToast(this,"感谢您的分享");
                }
                finish();
                break;
            case -2://取消分享
                finish();
                break;
            default:
                ToastManager.showToast(this,"感谢您的分享");
                finish();
                break;
        }
    }

    /**
     * Exchanges the one-time authorization code for a token; the handler overrides only the JSON
     * success callback, so a response missing openid, unionid or access_token throws JSONException
     * and becomes a login failure.
     */
    private void requestCode(String code){
        StringBuffer sb = new StringBuffer();
        sb.append("https://api.weixin.qq.com/sns/oauth2/access_token?");
        sb.append("appid=");
        sb.append("YOUR_WX_APP_ID");
        sb.append("&secret=");
        sb.append("YOUR_WX_APP_SECRET");
        sb.append("&code=");
        sb.append(code);
        sb.append("&grant_type=authorization_code");
        ApiHttpClient.aClient.get(sb.toString(),new JsonHttpResponseHandler(){
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode,headers,response);
                try {
                    String openId = response.getString("openid");
                    String unionId = response.getString("unionid");
                    String access_token = response.getString("access_token");
                    requestUserInfo(access_token, openId, unionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppContext.getInstance().getRxBusSingleton().send(new WXLoginFailResponse());
                    WXEntryActivity.this.finish();
                }
            }
        });
    }

    private void requestUserInfo(String access_token, final String openId, final String unionId) {
        StringBuffer sb = new StringBuffer();
        sb.append("https://api.weixin.qq.com/sns/userinfo?");
        sb.append("access_token=");
        sb.append(access_token);
        sb.append("&openid=");
        sb.append(openId);
        // openId and unionId are final so this handler can carry them into the WXLoginResponse
        // alongside the avatar URL.
        ApiHttpClient.aClient.get(sb.toString(),new JsonHttpResponseHandler(){
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode,headers,response);
                try {
                    KLog.e(".....requestUserInfo.-----------"+openId);
                    String headimgurl = response.getString("headimgurl");
                    AppContext.getInstance().getRxBusSingleton().send(new WXLoginResponse(headimgurl,unionId,openId));

                    WXEntryActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppContext.getInstance().getRxBusSingleton().send(new WXLoginFailResponse());
                    WXEntryActivity.this.finish();
                }
            }
        });
    }

    /**
     * Payload posted on the RxBus; being inner non-static classes, each instance of this and
     * WXLoginFailResponse holds a reference to the activity that created it.
     */
    public class WXLoginResponse{
        public String headimgurl;
        public String unionId;
        public String openId;
        public WXLoginResponse(String headimgurl,String unionId,String openId){
            this.headimgurl = headimgurl;
            this.unionId = unionId;
            this.openId = openId;
        }
    }
    public class WXLoginFailResponse{}
}
