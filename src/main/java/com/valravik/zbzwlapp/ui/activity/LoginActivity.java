/*
 * Login screen offering three routes: phone number with an SMS code, QQ, and WeChat. The phone
 * route requests a code in onGetCodeClick and starts a countdown kept in the static NUMBER_COUNT,
 * ticked by a main-thread Handler. Login then encrypts the code with the key fetched in onCreate
 * and sends it. QQ authorization returns through this activity's IUiListener methods. Those fetch
 * the profile and call thirdLogin. WeChat authorization is flagged in AppContext before the
 * request is sent, and its response arrives on the Rx bus subscribed in onCreate. Every successful
 * route ends in loginSavedInfo.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.http.api.GetAppLoginInterface;
import com.valravik.zbzwlapp.http.api.GetLoginCodeInterface;
import com.valravik.zbzwlapp.http.api.GetLoginDesInterface;
import com.valravik.zbzwlapp.http.api.GetQiNiuTokenInterface;
import com.valravik.zbzwlapp.http.api.GetThirdLoginInterface;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.LoginDelegate;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.CyptoUtils;
import com.valravik.zbzwlapp.util.KLog;
import com.valravik.zbzwlapp.util.LoginHelper;
import com.valravik.zbzwlapp.util.ToastManager;
import com.valravik.zbzwlapp.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 登录页面
 */
public class LoginActivity extends ActivityPresenter<LoginDelegate>
        implements View.OnClickListener, IUiListener, LoginDelegate.OnLoginButtonClickListener,
        LoginDelegate.OnGetCodeButtonClickListener {

    /**
     * Property key marking that a WeChat authorization was started from this screen; the bus
     * handler acts on a WeChat response only while this is set, and removes it before handling.
     */
    public static final String KEY_SAVE_WECHAT_STATE = "key_save_wechat_state";
    /**
     * Value stored under KEY_SAVE_WECHAT_STATE; the bus handler only checks that the property is
     * non-empty.
     */
    public static final String WECHAT_FLAG = "001";
    /**
     * Property key under which getQiNiuToken stores the returned token string.
     */
    public static final String KEY_LOCAL_QINIU_TOKEN = "key_local_qiniu_token";
    /**
     * Countdown length in seconds after a code has been sent successfully.
     */
    private static final int WAIT_SECOND = 60;
    /**
     * Seconds left before another code may be requested; a value of zero or below allows a
     * request. Being static, it outlives this activity instance, which lets restoreNumber resume a
     * countdown begun by an earlier one.
     */
    private static int NUMBER_COUNT = 0;
    /**
     * Drives the countdown ticks; null whenever no countdown handler is active.
     */
    private Handler mTimerHandler;
    /**
     * Subscription to the app-wide Rx bus, released in onDestroy.
     */
    private Subscription mRxSubscription;

    /**
     * Key passed to CyptoUtils.encode with the SMS code; it stays empty until getLoginRsa
     * succeeds.
     */
    private String loginRsa = "";

    @Override protected Class<LoginDelegate> getDelegateClass() {
        return LoginDelegate.class;
    }

    @Override protected String bindActivityTitle() {
        return "无密码快捷登录";
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus carries every kind of event, so only WXLoginResponse instances are handled. The
        // flag is removed before logging in, so a later response is ignored unless weChatLogin
        // sets the flag again.
        mRxSubscription = AppContext.getInstance().getRxBusSingleton().toObserverable().subscribe(
                new Action1<Object>() {
                    @Override public void call(Object o) {
                        if (o instanceof WXEntryActivity.WXLoginResponse) {
                            String isOneceLogin =
                                    AppContext.getInstance().getProperty(KEY_SAVE_WECHAT_STATE);
                            if (isOneceLogin != null && !TextUtils.isEmpty(isOneceLogin)) {
                                KLog.e("---------wxlogin request............");
                                AppContext.getInstance().removeProperty(KEY_SAVE_WECHAT_STATE);
                                WXEntryActivity.WXLoginResponse response =
                                        (WXEntryActivity.WXLoginResponse) o;
                                weChatLoginResponse(response);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // Fetched as the screen opens so the key is usually in place before the user submits a
        // code.
        getLoginRsa();
        // Resumes the countdown if NUMBER_COUNT is still positive from an earlier instance.
        restoreNumber();
    }

    @Override protected void onDestroy() {
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * On success the token is stored under KEY_LOCAL_QINIU_TOKEN; an unsuccessful reply shows the
     * server message and stores nothing.
     */
    private void getQiNiuToken() {
        new GetQiNiuTokenInterface().execute(new Subscriber<Json>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable throwable) {
                ToastManager.showToast(LoginActivity.this, R.string.tip_network_error);
            }

            @Override public void onNext(Json json) {
                if (json.isSuccess()) {
                    AppContext.getInstance()
                            .setProperty(KEY_LOCAL_QINIU_TOKEN, (String) json.getObj());
                } else {
                    ToastManager.showToast(LoginActivity.this, json.getMsg());
                }
            }
        });
    }

    private void qqLogin() {
        mDialog.show();
        // This activity is passed as the IUiListener, so the result comes back to onComplete,
        // onError or onCancel below.
        AppContext.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        AppContext.mTencent.login(this, "all", this);
    }

    private void weChatLogin() {
        AppContext.APP_WXAPI =
                WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        AppContext.APP_WXAPI.registerApp("YOUR_WECHAT_APP_ID");
        // The request is sent only if WeChat is installed and supports the API; otherwise a toast
        // asks the user to install it.
        if (AppContext.APP_WXAPI.isWXAppSupportAPI() && AppContext.APP_WXAPI.isWXAppInstalled()) {
            // send oauth request
            if (mDialog != null) {
                mDialog.show();
            }
            // Must be set before sendReq so the bus handler in onCreate accepts the response.
            AppContext.getInstance().setProperty(KEY_SAVE_WECHAT_STATE, WECHAT_FLAG);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk";
            AppContext.APP_WXAPI.sendReq(req);
        } else {
            ToastManager.showToast(this, "请安装微信客户端");
        }
    }

    /**
     * Releasing the handler stops the ticks but leaves NUMBER_COUNT as it is, so onRestart resumes
     * counting from the same number with a new handler.
     */
    @Override protected void onStop() {
        super.onStop();
        releaseHandler();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override protected void onRestart() {
        super.onRestart();
        restoreNumber();
    }

    @Override protected void bindEvenListener() {
        super.bindEvenListener();
        // All six views are routed to onClick(View) below.
        viewDelegate.setOnClickListener(this, R.id.tv_qq, R.id.tv_wechat, R.id.ll_phone,
                R.id.tv_getCode,
                R.id.btn_login, R.id.ll_statement);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ login / app bar request codes
        if (requestCode == 11101 || requestCode == 10102) {
            // Hands the result to the Tencent SDK, which then calls this activity's IUiListener
            // methods.
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getLoginRsa() {
        new GetLoginDesInterface().execute(new Subscriber<String>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable throwable) {
                ToastManager.showToast(LoginActivity.this, R.string.tip_network_error);
            }

            @Override public void onNext(String s) {
                loginRsa = s;
            }
        });
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.tv_qq) {
            qqLogin();
        } else if (v.getId() == R.id.tv_wechat) {
            weChatLogin();
        } else if (v.getId() == R.id.ll_phone) {
            viewDelegate.requestFocus();
        } else if (v.getId() == R.id.tv_getCode) {
            requestLoginCode();
        } else if (v.getId() == R.id.btn_login) {
            // Registers this activity before doLogin so the delegate can hand back the entered
            // phone and code to onClick(String, String).
            viewDelegate.setOnLoginButtonClickListener(this);
            viewDelegate.doLogin();
        } else if (v.getId() == R.id.ll_statement) {
            Intent intent = new Intent(this, StatementActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Reads the token, expiry and openid from the authorization JSON and applies them to the
     * shared Tencent instance. qqLogin needs that token to fetch the profile.
     */
    @Override public void onComplete(Object o) {
        ToastManager.showToast(this, "QQ授权成功");
        JSONObject jsonObject = (JSONObject) o;
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String qqLogin_openid = jsonObject.getString("openid");
            AppContext.mTencent.setAccessToken(token, expires);
            AppContext.mTencent.setOpenId(qqLogin_openid);
            qqLogin(qqLogin_openid, AppContext.mTencent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override public void onError(UiError uiError) {
        ToastManager.showToast(this, "QQ授权失败");
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override public void onCancel() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        ToastManager.showToast(this, "QQ授权取消");
    }

    /**
     * Checks run in order: empty phone, empty code, then phone format; the request is sent only
     * after all three pass, with the code encrypted using loginRsa.
     */
    @Override public void onClick(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showToast(this, "请输入电话号码");
        } else if (TextUtils.isEmpty(code)) {
            ToastManager.showToast(this, "请输入验证码");
        } else {
            if (!CommonUtils.isMobileNO(phone)) {
                ToastManager.showToast(this, "手机号码格式不正确");
            } else {
                if (mDialog != null) {
                    mDialog.show();
                }
                String s1 = CyptoUtils.encode(loginRsa, code);
                new GetAppLoginInterface(phone, s1)
                        .execute(new Subscriber<Json<UserVo>>() {
                            @Override public void onCompleted() {
                            }

                            @Override public void onError(Throwable throwable) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                                ToastManager.showToast(LoginActivity.this, R.string.tip_network_error);
                            }

                            @Override public void onNext(Json<UserVo> json) {
                                // Any reply ends the countdown. On success the handler is
                                // released; otherwise its next tick sees 0, restores the send-code
                                // text with the button enabled and stops rescheduling.
                                NUMBER_COUNT = 0;
                                if (json.isSuccess()) {
                                    releaseHandler();
                                    loginSavedInfo(json.getObj());
                                } else {
                                    ToastManager.showToast(LoginActivity.this, json.getMsg());
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Each tick reschedules itself one second later while NUMBER_COUNT is positive, updates the
     * button text, then decrements. Starting from 60, the first tick shows "60秒" with the button
     * disabled and the count drops to 59. At 0 the send-code text and an enabled button are shown,
     * no tick is scheduled, and the count ends at -1.
     */
    private void startNumberAdd() {
        mTimerHandler = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) {
                if (NUMBER_COUNT > 0) {
                    mTimerHandler.sendEmptyMessageDelayed(272, 1000);
                } else {
                    NUMBER_COUNT = 0;
                }
                viewDelegate.setCodeText(
                        NUMBER_COUNT == 0 ? "发送验证码" : NUMBER_COUNT + "秒", NUMBER_COUNT == 0);
                NUMBER_COUNT--;
            }
        };
        mTimerHandler.sendEmptyMessage(272);
    }

    public void requestLoginCode() {
        // While a countdown is running, a toast shows the seconds left. Otherwise the delegate's
        // doGetCode passes the phone number back to onGetCodeClick.
        if (NUMBER_COUNT > 0) {
            ToastManager.showToast(LoginActivity.this, "验证码已发出,请耐心等待" + NUMBER_COUNT);
        } else {
            viewDelegate.setOnGetCodeButtonClickListener(this);
            viewDelegate.doGetCode();
        }
    }

    public void weChatLoginResponse(WXEntryActivity.WXLoginResponse response) {
        // The WeChat unionId is sent as both unionId and userName, and memberName is sent empty;
        // thirdLogin is told this is the WeChat route.
        RequestParams params = new RequestParams();
        params.put("data.unionId", response.unionId);
        params.put("data.openId", response.openId);
        params.put("data.userName", response.unionId);
        params.put("data.memberName", "");
        params.put("data.headPictureUrl", response.headimgurl);
        params.put("data.registerTypeCode", "02");
        params.put("data.userSourceType", "android");
        params.put("data.userSourceDetailType", "wechat");
        thirdLogin(params, true);
    }

    /**
     * Both QQ and WeChat end here. Only the WeChat route also opens MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP after saving the user. On error the dialog is closed, a toast shows
     * the message, and local_login_status is set to "02".
     */
    private void thirdLogin(RequestParams params, final boolean weChatLogin) {
        KLog.e("开始第三方登录............." + params.toString());
        new GetThirdLoginInterface(params).execute(new Subscriber<UserVo>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable throwable) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                ToastManager.showToast(LoginActivity.this, "操作异常" + throwable.getMessage());
                AppContext.getInstance().setProperty("local_login_status", "02");
            }

            @Override public void onNext(UserVo userVo) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                loginSavedInfo(userVo);
                if (weChatLogin) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Called from onCreate and onRestart. It shows the remaining seconds with the button disabled
     * at once, then startNumberAdd's first tick shows the same value and continues counting.
     */
    public void restoreNumber() {
        if (NUMBER_COUNT > 0) {
            viewDelegate.setCodeText(String.valueOf(NUMBER_COUNT) + "秒", false);
            startNumberAdd();
        }
    }

    /**
     * Uses the token applied in onComplete to fetch the QQ profile. The openid becomes userName
     * and the nickname becomes memberName before thirdLogin runs.
     */
    public void qqLogin(final String openId, Tencent mTencent) {
        UserInfo mInfo = new UserInfo(this, mTencent.getQQToken());
        mInfo.getUserInfo(new IUiListener() {
            @Override public void onComplete(Object o) {
                JSONObject obj = (JSONObject) o;
                try {
                    String nickname = obj.getString("nickname");
                    String picture = obj.getString("figureurl_qq_2");
                    RequestParams params = new RequestParams();
                    params.put("data.headPictureUrl", picture);
                    params.put("data.userName", openId);
                    params.put("data.memberName", nickname);
                    params.put("data.registerTypeCode", "02");
                    params.put("data.userSourceType", "android");
                    params.put("data.userSourceDetailType", "qq");
                    thirdLogin(params, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override public void onError(UiError uiError) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                ToastManager.showToast(LoginActivity.this, "QQ授权失败");
            }

            @Override public void onCancel() {

            }
        });
    }

    /**
     * Drops pending ticks and the handler itself; NUMBER_COUNT is not changed here.
     */
    public void releaseHandler() {
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(272);
            mTimerHandler = null;
        }
    }

    /**
     * Final step of every successful route: it starts the QiNiu token fetch, saves the user,
     * closes this screen and connects push for that user.
     */
    private void loginSavedInfo(UserVo userVo) {
        getQiNiuToken();
        LoginHelper.saveUser(userVo);
        finish();
        AppContext.getInstance().connectBdPush(userVo);
    }

    /**
     * The code button is disabled during the request. It is re-enabled on error or an unsuccessful
     * reply; on success a countdown from WAIT_SECOND starts, and its last tick re-enables the
     * button. The server message is shown for any reply.
     */
    @Override public void onGetCodeClick(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showToast(this, "请输入手机号码");
        } else {
            if (!CommonUtils.isMobileNO(phone)) {
                ToastManager.showToast(this, "手机号码格式不正确");
            } else {
                viewDelegate.setCodeTextViewEnable(false);
                RequestParams params = new RequestParams();
                params.put("data.userName", phone);
                new GetLoginCodeInterface(params)
                        .execute(new Subscriber<Json>() {
                            @Override public void onCompleted() {
                            }

                            @Override public void onError(Throwable throwable) {
                                viewDelegate.setCodeTextViewEnable(true);
                            }

                            @Override public void onNext(Json json) {
                                ToastManager.showToast(LoginActivity.this, json.getMsg());
                                if (json.isSuccess()) {
                                    NUMBER_COUNT = WAIT_SECOND;
                                    startNumberAdd();
                                } else {
                                    viewDelegate.setCodeTextViewEnable(true);
                                }
                            }
                        });
            }
        }
    }
}
