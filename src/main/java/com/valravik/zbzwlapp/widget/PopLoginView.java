/*
 * Shows a login form in a popup nearly as tall as the screen and runs the login exchange with the
 * server. The constructor inflates the form into this view, and each control forwards its clicks
 * to OnPopLoginViewListener. alertLoginView opens the window and installs a listener that sends
 * those clicks to registration, password recovery, a captcha refresh or doLogin. getExponent
 * fetches an RSA exponent, and doLogin uses it to encrypt the password; if none is stored yet,
 * doLogin asks for one and getExponent calls doLogin again once it arrives. loginHandler counts
 * rejections in loginCount: at 3 or more the captcha is shown and required, and above 5 a
 * rejection can open LoginLockActivity.
 */
package com.valravik.zbzwlapp.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valravik.model.base.ZbzStaticCode;
import com.valravik.pagemodel.Json;
import com.valravik.vo.rsa.RsaPublicKey;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.findpassword.FindPasswordConfirmActivity;
import com.valravik.zbzwlapp.activity.login.LoginLockActivity;
import com.valravik.zbzwlapp.activity.register.RegisterConfirmActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;
import com.valravik.zbzwlapp.ui.CircleProgressDialog;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.util.CyptoUtils;
import com.valravik.zbzwlapp.utils.DensityUtil;
import com.valravik.zbzwlapp.utils.GsonUtils;
import com.valravik.zbzwlapp.utils.LoginHelper;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;
import com.valravik.zbzwlapp.utils.ValidCheck;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 公共的弹出登录界面
 */
public class PopLoginView extends FrameLayout {

    /**
     * Kept as an Activity rather than a plain Context because doLogin checks isFinishing before
     * showing the progress dialog, and several paths start other activities from it.
     */
    private Activity mContext;

    /**
     * Created by alertLoginView; every route installed there and loginHandler's success branch
     * dismiss this same instance.
     */
    private PopupWindow popupWindow;

    private View rl_captcha;
    private EditText et_login_username;
    private EditText et_login_password;
    private EditText et_login_captcha;
    private View btn_login_submit;
    private View tv_quite_register;
    private View tv_find_password;
    private View vw_captcha;
    private View rootView;
    private ImageView iv_login_captcha;
    private ImageView iv_login_clean_user;
    private ImageView iv_login_clean_pass;

    private View iv_login_close;
    private CircleProgressDialog mDialog;
    /**
     * Created anew on each alertLoginView call; loginHandler hands it the parsed user and the
     * cookie after a successful login.
     */
    private LoginHelper mLoginHelper;
    /**
     * Receives every click from the form. alertLoginView replaces whatever was set before with its
     * own routing, and until then the null checks in initView make the buttons do nothing.
     */
    public OnPopLoginViewListener mPopLoginListener;
    /**
     * Notified only after a successful login, once the popup has been dismissed.
     */
    public OnLoginViewListener mLoginViewListener;

    /** 登录失败次数 */
    private int failCount = 0;

    /**
     * Attempt counter, reset to 1 by alertLoginView and raised by each rejected login. Example:
     * starting at 1, two rejections make it 3, so the third submission must carry a four-character
     * captcha; above 5, a rejection may open LoginLockActivity.
     */
    private int loginCount;

	/**
	 * RSA exponent from the initLogin reply; null until that request succeeds, and once set it is
	 * reused by later doLogin calls instead of being fetched again.
	 */
	private String exponent=null;
	
	/**
	 * Relative path passed straight to ApiHttpClient.post, while the login and captcha URLs come
	 * from string resources.
	 */
	private String initLoginUrl="register/initLogin.action";
    
    public interface OnLoginViewListener {
        void onLoginCompleted();
    }

    public void setOnLoginViewListener(OnLoginViewListener mListener) {
        this.mLoginViewListener = mListener;
    }
	
	public interface OnPopLoginViewListener {
		void onViewClosed();
		void onClickRegister();
		void onClickFindPwd();
		void onClickLogin();
		void onClickCaptcha();
	}

	public void setOnPopLoginViewListener(OnPopLoginViewListener mPopLoginListener) {
		this.mPopLoginListener = mPopLoginListener;
	}
	
	/**
	 * 初始化界面元素
	 */
	private void initView(){
		// The captcha row and its divider start hidden; loginHandler and captchaHandler show them
		// once loginCount reaches 3 or an image arrives.
		rl_captcha=rootView.findViewById(R.id.rl_captcha);
		rl_captcha.setVisibility(View.GONE);
		et_login_username=(EditText) rootView.findViewById(R.id.et_login_username);
		et_login_password=(EditText) rootView.findViewById(R.id.et_login_password);
		et_login_captcha=(EditText) rootView
				.findViewById(R.id.et_login_captcha);
		btn_login_submit=rootView.findViewById(R.id.btn_login_submit);
		tv_quite_register=rootView.findViewById(R.id.tv_quite_register);
		tv_find_password=rootView.findViewById(R.id.tv_find_password);
		
		// Looked up on this view rather than on rootView, and this finds the same child: inflate
		// with a non-null parent attaches the layout and returns that parent, so rootView is this
		// view.
		vw_captcha=findViewById(R.id.vw_captcha);
		vw_captcha.setVisibility(View.GONE);
		iv_login_captcha=(ImageView) rootView
				.findViewById(R.id.iv_login_captcha);
		
		// Tapping the image asks the listener for a new captcha; with the listener from
		// alertLoginView, this posts to the captcha URL and the reply reaches captchaHandler.
		iv_login_captcha.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mPopLoginListener != null) {
					mPopLoginListener.onClickCaptcha();
				}
			}
		});
		tv_find_password.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mPopLoginListener != null) {
					mPopLoginListener.onClickFindPwd();
				}
			}
		});
		tv_quite_register.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopLoginListener != null) {
                    mPopLoginListener.onClickRegister();
                }
            }
        });

		btn_login_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopLoginListener != null) {
                    mPopLoginListener.onClickLogin();
                }
            }
        });
		
		iv_login_close=rootView.findViewById(R.id.iv_login_close);
		iv_login_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			if (mPopLoginListener != null) {
				mPopLoginListener.onViewClosed();
			}
			}
		});
		iv_login_clean_user=(ImageView) rootView.findViewById(R.id.iv_login_clean_user);
		iv_login_clean_pass=(ImageView) rootView.findViewById(R.id.iv_login_clean_pass);
		
		// Each clear button is visible only while its field has text, so an empty field never
		// offers a clear action.
		et_login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

		// Setting empty text fires the watcher's onTextChanged with an empty value, which hides
		// this button again.
		iv_login_clean_pass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_login_password.setText("");
			}
		});

		iv_login_clean_user.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_login_username.setText("");
			}
		});


	}

    /**
     * Inflating with this view as parent attaches the form here; initView has to run afterwards
     * because it looks up the inflated children.
     */
    public PopLoginView(Activity context) {
        super(context);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.user_login,
                this);

        initView();
    }

	public @SuppressLint("NewApi")
	void alertLoginView(View clickView) {
		
		ApiHttpClient.cancelAllRequest();
		
		mLoginHelper = new LoginHelper(mContext);
		int statusBarHeight = DensityUtil.getStatusBarHeight(mContext
				.getResources());
		// Example: a 1920 px screen with a 72 px status bar gives a 1848 px window; the fourth
		// PopupWindow argument makes it focusable so the fields can take keyboard input.
		float screenHeight = DensityUtil.getHeightInPx(mContext);
		// 弹窗高度是屏幕高度-StateBar高度
		popupWindow = new PopupWindow(this, LayoutParams.MATCH_PARENT,
				(int) screenHeight - statusBarHeight, true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.pop_anim_style);
		// Any dismissal, whether from a route below or from loginHandler's success branch, also
		// closes the progress dialog.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mDialog.dismiss();
			}
		});
		popupWindow.showAtLocation(clickView, Gravity.BOTTOM, 0, 0);
		// Replaces any listener set earlier, so this routing is what every form click reaches
		// while the popup is open.
		setOnPopLoginViewListener(new OnPopLoginViewListener() {

			@Override
			public void onViewClosed() {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}

			@Override
			public void onClickRegister() {
				// Register and find-password each start their activity first and then close the
				// popup if it is still showing.
				Intent intent = new Intent(mContext,
						RegisterConfirmActivity.class);
				mContext.startActivity(intent);
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			
			@Override
			public void onClickFindPwd() {
				Intent intent = new Intent(mContext,
						FindPasswordConfirmActivity.class);
				mContext.startActivity(intent);
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}

			@Override
			public void onClickLogin() {
				doLogin();
			}

			@Override
			public void onClickCaptcha() {
				ApiHttpClient.post(mContext.getString(R.string.url_valid_num),
						null, captchaHandler);
			}
		});
		// Fetches the exponent ahead of time. With the false flag, a success does not call doLogin
		// and a failure does not touch the dialog.
		getExponent(false);
		mDialog = new CircleProgressDialog(mContext);
		// Each opening of the popup restarts the count at 1, so the captcha is not required again
		// until two more rejections.
		loginCount = 1;
	}
	
	/**
	 * 获取登录RSA加密公钥
	 */
	private void getExponent(final boolean loginFlag) {
		// With loginFlag true, this is doLogin's retry path: a key in the reply calls doLogin
		// again, which now finds exponent set and posts the encrypted login. A reply without a
		// key, or a failed request, closes the dialog that doLogin opened.
		ApiHttpClient.post(initLoginUrl, new JsonResponseHandlerBase(true,mContext) {

			@Override
			public void doSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				Json<RsaPublicKey> json = new Json<RsaPublicKey>();
				json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<RsaPublicKey>>(){});
				if (json != null && json.isSuccess() ) {
					RsaPublicKey rsaPublicKey = json.getObj();
					if (rsaPublicKey != null) {
						exponent = rsaPublicKey.getExponent();
						if(loginFlag){
							doLogin();
						}
					}
				}
				if (loginFlag && exponent == null && mDialog != null) {
					mDialog.dismiss();
				}

			}

			@Override
			public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.doFailure(statusCode, headers, responseString, throwable);
				if (loginFlag && mDialog != null) {
					mDialog.dismiss();
				}
			}
		});
	}
	/**
	 * 登录验证
	 */
    private void doLogin() {

        String username = et_login_username.getText().toString();
        // Looks up the password and captcha fields again by id; these locals shadow the fields of
        // the same name but resolve to the same views.
        final EditText et_login_password = (EditText) findViewById(R.id.et_login_password);
        final String password = et_login_password.getText().toString();
        final EditText etLoginCaptcha = (EditText) findViewById(R.id.et_login_captcha);
        String captcha = etLoginCaptcha.getText().toString();

        TLog.e("info", " dologin  登陆次数"+loginCount + "  验证码：" + captcha);
        // Checks run in order, and only the first failure is toasted: phone entered, phone format,
        // password entered, then, once loginCount is at least 3, a captcha that is present and
        // exactly 4 characters after trimming.
        if (username == null || "".equals(username)) {
            ToastManager.showToast(mContext, "请输入手机号",2000);
        } else if (!ValidCheck.isMobileNO(username)) {
            ToastManager.showToast(mContext, "手机号格式有误或不存在",2000);
        } else if (password == null || "".equals(password)) {
            ToastManager.showToast(mContext, "请输入密码",2000);
        } else if (loginCount >= 3 && (captcha == null || "".equals(captcha))) {
            ToastManager.showToast(mContext, "请输入验证码",2000);
        } else if (loginCount >= 3 && captcha.trim().length() != 4) {
            ToastManager.showToast(mContext, "验证码有误", 2000);
        } else {
            int days = 1;
            // logins holds the last username and a count as name-dash-count. The same name again
            // raises the count, and any other name restarts it at 1. Example: logins is
            // 13800000000-2 and that number is entered, so days becomes 3 and logins becomes
            // 13800000000-3.
            if (logins != null && logins.indexOf("-") > 0) {
                String[] loginses = logins.split("-");
                if (username.equals(loginses[0])) {
                    days = Integer.parseInt(loginses[1]) + 1;
                }
            }
            logins = username + "-" + days;

            String url = mContext.getString(R.string.url_login);
            RequestParams params = new RequestParams();
            // From the third attempt, the captcha and the checked flag are sent along with the
            // login.
            if (loginCount >= 3) {
                TLog.e("info", "大于三次了 加上验证码");
                params.put("data.captcha", captcha);
                params.put("checked", "true");//加上验证码的话也会加上这个参数
            }
            // The dialog is skipped when the activity is finishing; each handler path null-checks
            // it before dismissing.
            if (mDialog != null && !mContext.isFinishing()) {
                mDialog.show();
            }
            params.put("data.userName", username);
			//RSA加密登录
			if (exponent != null) {
				params.put("data.password", CyptoUtils.encode(exponent, password));
				ApiHttpClient.post(url, params, loginHandler());
			} else {
				getExponent(true);
			}
        }
    }

    /**
     * Builds a fresh handler for each request. Branches are tested in order: a success stores the
     * login and closes the popup; a rejection with a user object counts as a wrong password; a
     * rejection without one whose code equals ZbzStaticCode.des_key fetches the exponent again and
     * retries; any other rejection without a user object counts as an unknown user.
     */
    private JsonResponseHandlerBase loginHandler() {
		return new JsonResponseHandlerBase(false,mContext) {
        @Override
        public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
            TLog.e("用户登录", "登录请求成功返回" + response.toString());
            // 在save cookie之前调用写cookie
            final String cookie = LoginHelper.writeCookie();

            Json<UserVo> json = new Json<UserVo>();
            json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<UserVo>>() {
            });

            if (json != null && json.isSuccess()) {
                // Marks the local login status 01 before handing the parsed user and cookie to
                // LoginHelper; the failure paths set it to 02.
                AppContext.getInstance().setProperty("local_login_status", "01");
                mLoginHelper.doLoginSuccess(json, cookie);
                popupWindow.dismiss();
                if (mLoginViewListener != null) {
                    mLoginViewListener.onLoginCompleted();
                }
            } else if (json != null && json.getObj() != null && !json.isSuccess()) {
                TLog.e("info", "用户名是正确的，但密码是错误的");
                // Above 5, a returned user with lock flag 02 opens LoginLockActivity; otherwise
                // the server message is shown a second time, with a longer duration.
                loginCount++;
                ToastManager.showToast(mContext,
                        json.getMsg(),1500);
                TLog.e("info", "错误次数" + loginCount);
                if (loginCount > 5) {
                    UserVo login_user_vo = json.getObj();
                    if (!json.isSuccess()
                            && login_user_vo != null
                            && "02".equals(login_user_vo.getLockFlag())) {
                        Intent intent = new Intent(mContext,
                                LoginLockActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastManager.showToast(mContext,
                                json.getMsg(),2000);
                    }
                }
			} else if (json != null && !json.isSuccess() && ZbzStaticCode.des_key.equals(json.getCode())) {
				//登录验证码失效,重新申请
				ToastManager.showToast(mContext, "登录码失效,正在重新获取");
				// No attempt is counted here; doLogin runs again with the current field values
				// once a new exponent is stored.
				getExponent(true);
            } else if (json != null && json.getObj() == null && !json.isSuccess()) {
                ToastManager.showToast(mContext, "用户名不存在", 1500);
                // Unknown users also raise the count, and above 5 they always open
                // LoginLockActivity.
                loginCount++;
                if (loginCount > 5) {
					Intent intent = new Intent(mContext, LoginLockActivity.class);
					mContext.startActivity(intent);
				}
            } else if (json != null) {
                UserVo login_user_vo = json.getObj();

                AppContext.getInstance().setProperty("local_login_status", "02");
                if (!json.isSuccess() && login_user_vo != null && "02".equals(login_user_vo.getLockFlag())) {
                    Intent intent = new Intent(mContext, LoginLockActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastManager.showToast(mContext, json.getMsg(), 2000);
                }
            } else {
                AppContext.getInstance().setProperty("local_login_status", "02");
                ToastManager.showToast(mContext, "系统错误", 2000);
            }

            // Closed after every branch, including the des_key retry; there, doLogin reopens the
            // dialog when the new exponent arrives.
            if (mDialog != null) {
                mDialog.dismiss();
            }

            // After each reply the count decides the captcha row: at 3 or more it is shown and a
            // new image is requested, so every further attempt gets a fresh captcha; below 3 it
            // stays hidden.
            if (loginCount >= 3) {
                rl_captcha.setVisibility(View.VISIBLE);
                vw_captcha.setVisibility(View.VISIBLE);
                ApiHttpClient.post(mContext.getString(R.string.url_valid_num),
                        null, captchaHandler);
            } else {
                rl_captcha.setVisibility(View.GONE);
                vw_captcha.setVisibility(View.GONE);
            }
        }

        @Override
        public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A transport failure leaves loginCount unchanged, so it neither brings in the captcha
            // nor moves toward the lock screen.
            failCount = 0;
            TLog.log("用户登陆调用失败", "statusCode：" + statusCode);
            AppContext.getInstance().setProperty("local_login_status", "02");
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    };
	}

    /**
     * Shared by the captcha click route and loginHandler. Both outcomes call
     * LoginHelper.writeCookie first, and the captcha row is shown or hidden depending on whether
     * image bytes arrived.
     */
    private final BinaryHttpResponseHandler captchaHandler = new BinaryHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] arg, Throwable arg3) {

            LoginHelper.writeCookie();

            //默认不显示验证码，否则显示
            rl_captcha.setVisibility(View.GONE);
            vw_captcha.setVisibility(View.GONE);
            TLog.log("验证码图片", "失败");
            TLog.log("验证码图片", "失败，当前cookie：" + ApiHttpClient.getCookie(AppContext.getInstance()));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] arg) {
            LoginHelper.writeCookie();

            // BitmapFactory.decodeStream returns null for bytes it cannot decode;
            // setImageBitmap(null) then leaves the image empty while the row is still shown.
            InputStream is = new ByteArrayInputStream(arg);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            iv_login_captcha.setImageBitmap(bitmap);

            rl_captcha.setVisibility(View.VISIBLE);
            vw_captcha.setVisibility(View.VISIBLE);
            TLog.log("验证码图片", "成功");
            TLog.log("验证码图片", "成功，当前cookie：" + ApiHttpClient.getCookie(AppContext.getInstance()));
        }
    };

	/**
	 * Starts empty, so the first doLogin finds no dash and sets the count to 1.
	 */
	private String logins = "";
}
