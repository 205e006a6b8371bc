/*
 * View delegate for the login screen: it looks up the phone and code fields, the get-code and
 * login controls and the QQ and WeChat entries, and hands the typed values to listeners set by the
 * owning screen. No click handler is attached to the get-code or login controls here. doGetCode
 * and doLogin are the entry points that read the fields and call the listeners.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.util.UIHelper;

public class LoginDelegate extends AppDelegate {

    private TextView tv_qq;
    private TextView tv_wechat;
    private EditText et_phone;
    private TextView tv_getCode;
    private EditText et_code;
    private View btn_login;
    private View ll_phone;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);

        tv_qq = (TextView) get(R.id.tv_qq);
        UIHelper.setParentClickByView(tv_qq);

        tv_wechat = (TextView) get(R.id.tv_wechat);
        UIHelper.setParentClickByView(tv_wechat);

        ll_phone= get(R.id.ll_phone);

        et_phone = (EditText) get(R.id.et_phone);

        tv_getCode = (TextView) get(R.id.tv_getCode);

        et_code = (EditText) get(R.id.et_code);

        btn_login = get(R.id.btn_login);

    }


    public interface OnLoginButtonClickListener {
        void onClick(String phone, String code);
    }

    private OnLoginButtonClickListener mLoginButtonListener;

    public void setOnLoginButtonClickListener(OnLoginButtonClickListener mListener) {
        mLoginButtonListener = mListener;
    }


    public interface OnGetCodeButtonClickListener {
        void onGetCodeClick(String phone);
    }

    private OnGetCodeButtonClickListener mGetCodeButtonClickListener;

    public void setOnGetCodeButtonClickListener(OnGetCodeButtonClickListener mListener) {
        mGetCodeButtonClickListener = mListener;
    }

    /**
     * Forwards the raw phone text, even when it is empty, and moves focus to the code field
     * whether or not a listener is set.
     */
    public void doGetCode() {
        String phone = et_phone.getText().toString();
        if (mGetCodeButtonClickListener != null) {
            mGetCodeButtonClickListener.onGetCodeClick(phone);
        }
        et_code.requestFocus();
    }

    /**
     * Passes both fields on unchecked; any validation is up to the listener, and nothing happens
     * if no listener is set.
     */
    public void doLogin() {
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();

        if (mLoginButtonListener != null) {
            mLoginButtonListener.onClick(phone, code);
        }

    }

    public void setCodeTextViewEnable(boolean enable) {
        tv_getCode.setEnabled(enable);
    }

    public void requestFocus() {
        UIHelper.etRequestFocus(et_phone);
    }

    /**
     * Sets the enabled state and the label together, so both change in one step.
     */
    public void setCodeText(String text, boolean enable) {
        tv_getCode.setEnabled(enable);
        tv_getCode.setText(text);
    }
}
