/*
 * Settings screen. Its rows open the About us and Feedback screens or start an update check
 * through UpgradeHelper. Two slide switches flip their shown state when tapped. A log-out button,
 * hidden when nobody is logged in, opens a popup at the bottom of the screen. Confirming in that
 * popup closes this screen, logs out of RongIM, clears the HTTP cookies and broadcasts the
 * logged-out state.
 */
package com.valravik.zbzwlapp.activity.usercenter.systemset;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.activity.order.AbstractTitleActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.UpgradeHelper;
import com.valravik.zbzwlapp.widget.SlideSwitch;

import io.rong.imkit.RongIM;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;

/**
 * @ClassName: SystemSetMain
 * @Description: 系统设置页面
 */
public class SystemSetMain extends AbstractTitleActivity implements
        View.OnClickListener {

    private View rl_aboutUs; // 关于我们
    private View rl_update; // 检查更新
    private View rl_feedback; // 意见反馈

    private TextView txt_version; // 版本号

    private SlideSwitch ss_activityMsg; // 活动消息开关
    private SlideSwitch ss_business; // 业务动态开关


    private Button btn_account_cancel; // 退出登录按钮

    /**
     * The popup's cancel and confirm buttons. They are assigned again each time initPopWindow3
     * builds a new popup.
     */
    private Button btn_account_cancle, btn_sure;

    /**
     * Log tag used only by clearCookie.
     */
    String TAG = "clearcookie";

    ;
    // 检查更新的url
    private String UpdateVersionUrl = "appVersionFront/getAppVersion.action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_set);
        setTitle("更多设置");
        init();
    }

    private void init() {
        rl_aboutUs = findViewById(R.id.rl_aboutUs);
        rl_update = findViewById(R.id.rl_update);
        rl_feedback = findViewById(R.id.rl_feedback);

        txt_version = (TextView) findViewById(R.id.txt_version);

        ss_activityMsg = (SlideSwitch) findViewById(R.id.ss_activityMsg);
        ss_business = (SlideSwitch) findViewById(R.id.ss_business);

        btn_account_cancel = (Button) findViewById(R.id.btn_account_cancel);
        // Visibility is checked only in onCreate. INVISIBLE keeps the button's space in the
        // layout, unlike GONE.
        if (!AppContext.isUserLogin()) {
            // 隐藏退出登录按钮
            btn_account_cancel.setVisibility(View.INVISIBLE);
        }

        rl_aboutUs.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);

        ss_activityMsg.setOnClickListener(this);
        ss_business.setOnClickListener(this);

        btn_account_cancel.setOnClickListener(this);

        txt_version.setText(getVersion());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ss_activityMsg:// 活动消息
                // Reads the switch's public isOpen field and sets the opposite state. Only the
                // switch's own state changes here.
                ss_activityMsg.setState(ss_activityMsg.isOpen ? false : true);
                break;
            case R.id.ss_business: // 业务动态
                ss_business.setState(ss_business.isOpen ? false : true);
                break;
            case R.id.rl_feedback: // 意见反馈
                Intent intent = new Intent(SystemSetMain.this, Feedback.class);
                startActivity(intent);
                break;
            case R.id.rl_update: // 版本更新
                UpgradeHelper upgradeHelper = new UpgradeHelper();
                // The update check is handed entirely to UpgradeHelper, with this activity as the
                // context.
                upgradeHelper.doUpgradeOperation(SystemSetMain.this, true);
                break;
            case R.id.rl_aboutUs: // 关于我们
                Intent intent1 = new Intent(SystemSetMain.this, AboutUs.class);
                startActivity(intent1);
                break;
            case R.id.btn_account_cancel: // 退出登录
                initPopWindow3();
                break;

        }
    }

    // 获取版本号
    public String getVersion() {
        // Same lookup as AboutUs.getVersion: the installed version name, or the empty string if
        // the package info call throws.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager manager = getPackageManager();
            PackageInfo info;
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Builds a new popup on every tap of the log-out button. Making it focusable and
     * outside-touchable while it has a background drawable lets a tap outside it or the back key
     * dismiss it. The second setBackgroundDrawable call replaces the first.
     */
    private void initPopWindow3() {
        final PopupWindow popupWindow;
        View popView = getLayoutInflater().inflate(R.layout.loginout_pop, null);
        popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        btn_account_cancle = (Button) popView
                .findViewById(R.id.btn_account_cancle);
        btn_sure = (Button) popView.findViewById(R.id.btn_sure);
        btn_account_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the popup; nothing about the login changes.
                popupWindow.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout order: close the popup and this screen, disconnect RongIM, drop cookies,
                // then broadcast action "com.valravik.MainActivity" with islogin=false for receivers
                // of that action.
                popupWindow.dismiss();
                SystemSetMain.this.finish();
                //断开融云链接
                RongIM.getInstance().logout();
                clearCookie();
                Intent intent = new Intent("com.valravik.MainActivity");
                intent.putExtra("islogin", false);
                sendBroadcast(intent);
            }
        });
        // pop_view in this activity's layout is used only as the anchor that supplies the window.
        // The popup is placed at the bottom with zero offsets.
        View popv = findViewById(R.id.pop_view);
        popupWindow.showAtLocation(popv, Gravity.BOTTOM, 0, 0);
    }

    // 清理cookie信息保障退出操作完全
    private void clearCookie() {
        // Same steps as Mywallet.clearCookie: empty the shared client's cookie store, log any
        // names left, remove the "cookie" property from AppContext and call ApiHttpClient's two
        // cleanup methods.
        AsyncHttpClient client2 = ApiHttpClient.getHttpClient();
        CookieStore cookies2 = (CookieStore) client2.getHttpContext()
                .getAttribute(ClientContext.COOKIE_STORE);// 获取cookie
        cookies2.clear();
        String tmpcookies = "";
        if (cookies2 != null) {
            for (Cookie c : cookies2.getCookies()) {
                TLog.log(TAG, "清除后cookie:" + c.getName());
                tmpcookies += c.getName() + ";";
            }
            TLog.log(TAG, "清除后cookies:" + tmpcookies);
            AppContext.getInstance().removeProperty("cookie");
            ApiHttpClient.cleanCookie();
            // 清除缓存的cookie方法
            ApiHttpClient.clearUserCookies(this);
        }
    }
}
