/*
 * Runs the settings screen, whose view work is done by a presenter delegate of the class returned
 * below, created by the base activity. Four views send their clicks to onClick: log out, version
 * check, user agreement and about us. Logging out closes the screen, wipes the shared HTTP
 * client's cookies and the stored "cookie" property, sets the login status to "02" and broadcasts
 * a LoginResponse on the app's event bus. The version check asks the update API for the server
 * version and, when it differs from the installed one, hands the download URL to DownApkService.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.event.LoginResponse;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.http.api.GetUpdateInterface;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.SettingActivityPresenter;
import com.valravik.zbzwlapp.service.DownApkService;
import com.valravik.zbzwlapp.util.ToastManager;
import com.valravik.zbzwlapp.utils.UpgradeHelper;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import rx.Subscriber;

/**
 * 设置界面
 *
 */
public class SettingActivity extends ActivityPresenter<SettingActivityPresenter> implements
        View.OnClickListener {
    /**
     * Tells the base activity which presenter type to create as viewDelegate.
     */
    @Override
    protected Class<SettingActivityPresenter> getDelegateClass() {
        return SettingActivityPresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A guest has no session to end, so the log-out entry is hidden when no user is logged in.
        if (!AppContext.isUserLogin())
            viewDelegate.setLoginNotShow();
    }

    @Override
    protected String bindActivityTitle() {
        return "设置";
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Only these four ids are wired, and onClick below switches on the same ids.
        viewDelegate.setOnClickListener(this, R.id.btn_loginOut, R.id.ll_verion, R.id.ll_statement, R.id.ll_about_us);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_loginOut) {// 退出当前账号
            // finish() only asks for the screen to close, so the remaining logout steps still run
            // in this call.
            finish();
            clearCookie();
            AppContext.getInstance().setProperty("local_login_status", "02");
            // Screens subscribed to the bus learn of the logout through this LoginResponse event.
            AppContext.getInstance().getRxBusSingleton().send(new LoginResponse());
        } else if (v.getId() == R.id.ll_verion) { // 版本信息
            // The request runs asynchronously: a failure shows a retry toast, and a reply is
            // handled in onNext.
            new GetUpdateInterface().execute(new Subscriber<GetUpdateInterface.UpdateBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastManager.showToast(SettingActivity.this, "检查更新失败,请稍后重试");
                }

                @Override
                public void onNext(GetUpdateInterface.UpdateBean updateBean) {
                    String serverName = updateBean.appServerName;
                    try {
                        // The installed version name of this app's own package is the left side of
                        // the comparison.
                        String localName = getBaseContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        // Both version names are compared part by part, so "1.1" and "1.10"
                        // differ. Any difference starts the download, even when the server
                        // version is lower.
                        if (UpgradeHelper.compareVersions(localName, serverName) == 0) {
                            ToastManager.showToast(SettingActivity.this, "已是最新版本");
                        } else {
                            ToastManager.showToast(SettingActivity.this, "正在开始下载,请稍候");
                            Intent intent = new Intent();
                            intent.setClass(SettingActivity.this, DownApkService.class);
                            // The service receives only the download URL, under the
                            // "new_version_url" key.
                            intent.putExtra("new_version_url", updateBean.appDownloadUrl);
                            startService(intent);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (v.getId() == R.id.ll_statement) {  // 用户协议
            Intent intent = new Intent(this, StatementActivity.class);
            startActivity(intent);
        }else if(v.getId() == R.id.ll_about_us){//关于我们
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 清除Cookie等信息
     */
    private void clearCookie() {
        // Cookies live in the shared client's HTTP context under the "http.cookie-store"
        // attribute, and when that attribute is absent nothing is cleared.
        AsyncHttpClient client = ApiHttpClient.getHttpClient();
        CookieStore cookies = (CookieStore) client.getHttpContext()
                .getAttribute("http.cookie-store");

        if (cookies != null) {
            cookies.clear();
            String tmpcookies = "";
            for (Cookie c : cookies.getCookies()) {
                tmpcookies += c.getName() + "=" + c.getValue() + ";";
            }
            // Besides the in-memory store, the saved "cookie" property and the client's own cookie
            // state are both reset, so later requests go out without the old session.
            AppContext.getInstance().removeProperty("cookie");
            ApiHttpClient.cleanCookie();
        }
    }
}
