/*
 * Sets up the settings screen. Three slide switches each flip their own state on tap, by reading
 * isOpen and passing the opposite to setState. The owner can also hide the logout button.
 */
package com.valravik.zbzwlapp.presenter;

import android.view.View;

import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.presenter.delegate.AppDelegate;
import com.valravik.zbzwlapp.ui.widget.SlideButton;

public class SettingActivityPresenter extends AppDelegate{
    private SlideButton ss_activity;
    private SlideButton ss_exchange;
    private SlideButton ss_fastOperate;
    private View btn_loginOut;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initWidget(View findView) {
        super.initWidget(findView);
        btn_loginOut = get(R.id.btn_loginOut);
        ss_activity = get(R.id.ss_activity);
        ss_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOpen is read before setState, so each tap inverts the current state; nothing
                // in this class saves or reports the new value.
                ss_activity.setState(!ss_activity.isOpen);
            }
        });
        ss_exchange = get(R.id.ss_exchange);
        ss_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ss_exchange.setState(!ss_exchange.isOpen);
            }
        });
        ss_fastOperate = get(R.id.ss_fastOperate);
        ss_fastOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ss_fastOperate.setState(!ss_fastOperate.isOpen);
            }
        });
    }

    /**
     * Only hides the button; nothing in this class shows it again.
     */
    public void setLoginNotShow() {
        btn_loginOut.setVisibility(View.GONE);
    }
}
