/*
 * Runs the phone-number and password sign-in screen, which encrypts the password with an RSA
 * exponent fetched from the server before posting it. onCreate requests the exponent right away.
 * doLogin checks the input and sends the login only once an exponent is held; otherwise
 * getExponent(true) fetches one and calls doLogin again. The static loginCount is reset to 1 on
 * create and counts failed answers: from 3 the captcha row appears and its code is sent, and above
 * 5 the lock screen may open. loginHandler handles each answer, re-fetches the captcha when it is
 * due and dismisses the progress dialog.
 */
package com.valravik.zbzwlapp.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valravik.model.base.ZbzStaticCode;
import com.valravik.pagemodel.Json;
import com.valravik.vo.rsa.RsaPublicKey;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.findpassword.FindPasswordConfirmActivity;
import com.valravik.zbzwlapp.activity.register.RegisterConfirmActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.util.CyptoUtils;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.LoginHelper;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {

    private Button btn_login_submit;
    private EditText et_login_username, et_login_password;
    private TextView tv_quite_register, tv_find_password;
    private ImageView iv_login_captcha, iv_login_clean_pass, iv_login_clean_user, iv_login_close;
    private View vw_captcha;
    /**
     * Starts at 1 in onCreate and is raised only by failed login answers in loginHandler; a value
     * of 3 or more turns on the captcha requirement in doLogin and the captcha row after each
     * answer.
     */
    private static int loginCount;
    /**
     * Holds "user-count", e.g. "u-2"; a new submit by "u" makes it "u-3", and a submit by "v"
     * makes it "v-1".
     */
    String logins = "";  //登录尝试次数记录
    private int failCount = 0;
    private CircleProgressDialog mDialog;
    private LoginHelper mLoginHelper;
    private RelativeLayout rl_captcha;
    private String initLoginUrl = "register/initLogin.action";
    private String exponent = null;
    /**
     * While true, doLogin builds its parameters but sends nothing, so a click cannot race a key
     * request that is still pending.
     */
    private boolean tryToGetExponent = false;//正在从服务器获取秘钥
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_login);
        loginCount = 1;
        mDialog = new CircleProgressDialog(this);
        mLoginHelper = new LoginHelper(this);
        initView();
        ApiHttpClient.cancelAllRequest();
        // Fetched without login so that the first submit usually finds the exponent already set.
        getExponent(false);
    }

    /**
     * 获取秘钥
     */
    private void getExponent(boolean isLogin) {
        // If the answer fails or carries no key, doSuccess leaves this flag set, and only a login
        // button click clears it again.
        tryToGetExponent = true;
        ApiHttpClient.post(initLoginUrl, new JsonResponseHandlerBase(true, this) {
            @Override
            public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
                Json<RsaPublicKey> json = new Json<>();
                json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<RsaPublicKey>>() {
                });
                if (json != null && json.isSuccess()) {
                    RsaPublicKey rsaPublicKey = json.getObj();
                    if (rsaPublicKey != null) {
                        exponent = rsaPublicKey.getExponent();
                        tryToGetExponent = false;
                        // The retry reads the input fields afresh, since the parameters built by
                        // the earlier doLogin call are not kept.
                        if (isLogin) {//如果初始化秘钥是为了登录,那么在初始化完成后登录
                            doLogin();
                        }
                    }
                }
            }

            @Override
            public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.doFailure(statusCode, headers, responseString, throwable);
                tryToGetExponent = false;
                // The dialog is only open when doLogin showed it before asking for a key, so only
                // then is it closed here.
                if (isLogin && mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

    private void initView() {
        btn_login_submit = (Button) findViewById(R.id.btn_login_submit);
        btn_login_submit.setOnClickListener(this);

        tv_quite_register = (TextView) findViewById(R.id.tv_quite_register);
        tv_quite_register.setOnClickListener(this);

        tv_find_password = (TextView) findViewById(R.id.tv_find_password);
        tv_find_password.setOnClickListener(this);

        iv_login_captcha = (ImageView) findViewById(R.id.iv_login_captcha);
        iv_login_captcha.setOnClickListener(this);

        rl_captcha = (RelativeLayout) findViewById(R.id.rl_captcha);
        vw_captcha = findViewById(R.id.vw_captcha);
        // Hidden at start because loginCount is 1 until failed attempts raise it.
        rl_captcha.setVisibility(View.GONE);
        vw_captcha.setVisibility(View.GONE);

        iv_login_clean_pass = (ImageView) findViewById(R.id.iv_login_clean_pass);
        iv_login_clean_pass.setOnClickListener(this);

        iv_login_clean_user = (ImageView) findViewById(R.id.iv_login_clean_user);
        iv_login_clean_user.setOnClickListener(this);

        //关闭按钮
        iv_login_close = (ImageView) findViewById(R.id.iv_login_close);
        iv_login_close.setOnClickListener(this);

        //输入框
        et_login_username = (EditText) findViewById(R.id.et_login_username);
        et_login_password = (EditText) findViewById(R.id.et_login_password);

        et_login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field holds text, so an empty field offers
                // nothing to clear.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_login_clean_user.setVisibility(View.GONE);
                } else {
                    iv_login_clean_user.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_login_clean_pass.setVisibility(View.GONE);
                } else {
                    iv_login_clean_pass.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read on each click but used only by the captcha tap, which loads a new image into the
        // same row.
        String validNumUrl = getString(R.string.url_valid_num);
        TLog.e("info", "登陆次数 " + loginCount);
        switch (v.getId()) {
            case R.id.iv_login_close:
                finish();
                break;
            case R.id.iv_login_clean_user:
                et_login_username.setText("");
                break;
            case R.id.iv_login_clean_pass:
                et_login_password.setText("");
                break;
            //验证码图片点击事件
            case R.id.iv_login_captcha:
                ApiHttpClient.post(validNumUrl, null, captchaHandler);
                break;
            //登录按钮点击事件
            case R.id.btn_login_submit:
                TLog.e("info", " 点击登陆按钮");
                // Clearing the flag lets a click get past the in-flight check in doLogin even when
                // an earlier key request never finished.
                tryToGetExponent = false;
                doLogin();
                break;
            //马上注册按钮点击事件
            case R.id.tv_quite_register:
                Intent intent = new Intent(this, RegisterConfirmActivity.class);
                startActivity(intent);
                finish();
                break;
            //找回密码点击事件
            case R.id.tv_find_password:
                Intent findIntent = new Intent(this, FindPasswordConfirmActivity.class);
                startActivity(findIntent);
                finish();
                break;
        }
    }

    /**
     * Loads the captcha image. The cookie is saved on success and on failure, and a failed load
     * hides the captcha row while no code is required yet.
     */
    private final BinaryHttpResponseHandler captchaHandler = new BinaryHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] binaryData, Throwable error) {
            // Once loginCount is 3 or more the row stays visible after a failed load, so the user
            // can tap the image to try again.
            LoginHelper.writeCookie();
            if (loginCount < 3) {
                rl_captcha.setVisibility(View.GONE);
                vw_captcha.setVisibility(View.GONE);
            }
            TLog.log("验证码图片", "失败");
            TLog.log("验证码图片", "失败，当前cookie：" + (ApiHttpClient.getCookie(AppContext.getInstance()) != null ? "已设置" : "无"));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            LoginHelper.writeCookie();
            // BitmapFactory returns null for bytes it cannot decode, which leaves the image view
            // empty while the row is still shown.
            InputStream is = new ByteArrayInputStream(binaryData);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            iv_login_captcha.setImageBitmap(bitmap);
            rl_captcha.setVisibility(View.VISIBLE);
            vw_captcha.setVisibility(View.VISIBLE);
            TLog.log("验证码图片", "成功");
            TLog.log("验证码图片", "成功，当前cookie：" + (ApiHttpClient.getCookie(AppContext.getInstance()) != null ? "已设置" : "无"));
        }
    };

    private final JsonResponseHandlerBase loginHandler = new JsonResponseHandlerBase(false, this) {
        @Override
        public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
            TLog.e("用户登录", "登录请求成功返回" + response.toString());
            // The cookie is saved before parsing so that doLoginSucceed receives it along with the
            // user data.
            String cookie = LoginHelper.writeCookie();
            Json<UserVo> json = new Json<>();
            json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<UserVo>>() {
            });
            if (json != null && json.isSuccess()) {
                mLoginHelper.doLoginSucceed(json, cookie, LoginActivity.this);
            } else {
                // Because this is the else path, a non-null json here is never a success; this
                // branch takes answers that still carry a user object.
                if (json != null && (json.getObj() != null) && !json.isSuccess()) {
                    TLog.e("info", "用户名是正确的，但密码是错误的");
                    loginCount++;
                    ToastManager.showToast(getApplicationContext(), json.getMsg(), 1500);
                    TLog.e("info", "错误次数" + loginCount);
                    // Example: starting at 1, five failed answers raise the count to 6, and only
                    // then is the lock flag checked against "02" to choose the lock screen.
                    if (loginCount > 5) {
                        UserVo login_user_vo = json.getObj();
                        if (!json.isSuccess() && login_user_vo != null && "02".equals(login_user_vo.getLockFlag())) {
                            Intent intent = new Intent(getApplicationContext(), LoginLockActivity.class);
                            startActivity(intent);
                        } else {
                            ToastManager.showToast(getApplicationContext(), json.getMsg(), 2000);
                        }
                    }
                } else if (json != null && !json.isSuccess() && ZbzStaticCode.des_key.equals(json.getCode())) {
                    ToastManager.showToast(LoginActivity.this, "登录码失效,正在重新获取");
                    getExponent(true);
                } else if (json != null && json.getObj() == null && !json.isSuccess()) {

                    ToastManager.showToast(getApplicationContext(), "用户名不存在", 1500);
                    loginCount++;
                    if (loginCount > 5) {
                        Intent intent = new Intent(getApplicationContext(), LoginLockActivity.class);
                        startActivity(intent);
                    }
                } else if (json != null) {
                    UserVo login_user_vo = json.getObj();
                    AppContext.getInstance().setProperty("local_login_status", "02");
                    if (!json.isSuccess() && login_user_vo != null && "02".equals(login_user_vo.getLockFlag())) {
                        Intent intent = new Intent(getApplicationContext(), LoginLockActivity.class);
                        startActivity(intent);
                    } else {
                        ToastManager.showToast(getApplicationContext(), json.getMsg(), 2000);
                    }
                } else {
                    // A null parse result does not change loginCount, so it neither brings in the
                    // captcha nor opens the lock screen.
                    AppContext.getInstance().setProperty("local_login_status", "02");
                    ToastManager.showToast(getApplicationContext(), "系统错误", 2000);
                }
            }
            // Closed on every answer, including the re-key case, where getExponent then posts the
            // login again without showing the dialog.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // Example: the count goes 1 → 2 → 3 over two failed answers, so the row appears after
            // the second one and a fresh image is requested after every later answer.
            if (loginCount >= 3) {
                rl_captcha.setVisibility(View.VISIBLE);
                vw_captcha.setVisibility(View.VISIBLE);
                ApiHttpClient.post(getString(R.string.url_valid_num), null, captchaHandler);
            } else {
                rl_captcha.setVisibility(View.GONE);
                vw_captcha.setVisibility(View.GONE);
            }
        }

        @Override
        public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A transport failure leaves loginCount unchanged, so it never moves the user toward
            // the captcha or the lock screen.
            failCount = 0;
            TLog.log("用户登陆调用失败", "statusCode：" + statusCode);
            AppContext.getInstance().setProperty("local_login_status", "02");
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

    };


    /**
     * 登录方法
     */
    private void doLogin() {
        String userName = et_login_username.getText().toString();
        EditText et_login_password = (EditText) findViewById(R.id.et_login_password);
        String password = et_login_password.getText().toString();
        EditText et_login_captcha = (EditText) findViewById(R.id.et_login_captcha);
        String captcha = et_login_captcha.getText().toString();
        TLog.e("info", " dologin  登陆次数" + loginCount + "  验证码：" + captcha);
        // The checks run in order and the first one that fails shows its toast and sends nothing;
        // the login field takes only a mobile number that ValidCheck accepts.
        if (userName == null || "".equals(userName)) {
            ToastManager.showToast(getApplicationContext(), "请输入手机号", 2000);
        } else if (!ValidCheck.isMobileNO(userName)) {
            ToastManager.showToast(getApplicationContext(), "手机号格式有误或不存在", 2000);
        } else if (password == null || "".equals(password)) {
            ToastManager.showToast(getApplicationContext(), "请输入密码", 2000);
        } else if (loginCount >= 3 && (captcha == null || "".equals(captcha))) {
            ToastManager.showToast(getApplicationContext(), "请输入验证码", 2000);
        } else if (loginCount >= 3 && captcha.trim().length() != 4) {
            ToastManager.showToast(getApplicationContext(), "验证码有误", 2000);
        } else {
            int count = 1;

            if (logins != null && logins.indexOf("-") > 0) {
                String[] loginses = logins.split("-");
                if (userName.equals(loginses[0])) {
                    count = Integer.parseInt(loginses[1]) + 1;
                }
            }

            logins = userName + "-" + count;
            String loginUrl = getString(R.string.url_login);
            RequestParams params = new RequestParams();
            // The captcha is sent together with a checked flag, so the server receives a code only
            // once the row has been shown.
            if (loginCount >= 3) {
                TLog.e("info", "大于三次了 加上验证码");
                params.put("data.captcha", captcha);
                params.put("checked", "true");
            }
            //未在获取秘钥时才发起登录
            if (!tryToGetExponent) {
                if (mDialog != null && !isFinishing()) {
                    mDialog.show();
                }
                params.put("data.userName", userName);
                // The password is never sent in plain text: with an exponent it is encoded by
                // CyptoUtils, and without one getExponent(true) fetches a key and then calls
                // doLogin again.
                if (exponent != null) {
                    //加密密码
                    params.put("data.password", CyptoUtils.encode(exponent, password));
                    //执行登录
                    ApiHttpClient.post(loginUrl, params, loginHandler);
                } else {
                    //秘钥尚未获取,重新获取并登录
                    getExponent(true);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the dialog here keeps it from still showing when the screen comes back or
        // another activity has been opened.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
