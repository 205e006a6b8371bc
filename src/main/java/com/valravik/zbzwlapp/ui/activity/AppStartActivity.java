/*
 * Launch screen that checks for an app update and tries an automatic login, then routes to the
 * user guide, the main screen or an update dialog. On each resume, doCheckUpdate clears the cached
 * server version keys and asks for update info; either of its callbacks stores a server version
 * name and starts doAutoLogin, which sets isLoginResponse once login answers or is skipped. At the
 * same time, entryToMain polls every two seconds on the main thread. When the local version is
 * older, it stops and shows an update dialog; otherwise it waits for isLoginResponse, clears the
 * keys and calls doSwitch. The two flows share state only through the AppContext properties and
 * the isLoginResponse field.
 */
package com.valravik.zbzwlapp.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.http.api.GetAutoLoginInterface;
import com.valravik.zbzwlapp.http.api.GetUpdateInterface;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.presenter.ActivityPresenter;
import com.valravik.zbzwlapp.presenter.AppStartDelegate;
import com.valravik.zbzwlapp.service.DownApkService;
import com.valravik.zbzwlapp.service.DownTipService;
import com.valravik.zbzwlapp.service.DownXmlService;
import com.valravik.zbzwlapp.ui.dialog.MMDialogBuild;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.KLog;
import com.valravik.zbzwlapp.util.LoginHelper;
import com.valravik.zbzwlapp.util.ToastManager;
import com.valravik.zbzwlapp.utils.UpgradeHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AppStartActivity extends ActivityPresenter<AppStartDelegate> {

    /**
     * When the stored server code equals this value, the forced dialog is shown, which has no
     * button to skip the update.
     */
    public static final String APP_FORCE_UPDATE_CODE = "10007";
    /**
     * Holds the versionCode for which the user guide was last shown, stored as a string.
     */
    private static final String KEY_FIRST_USER_ENTRY = "key_first_user_entry";
    private static final String KEY_SERVER_CODE = "key_server_version";
    private static final String KEY_SERVER_NAME = "key_server_name";
    private static final String KEY_SERVER_DOWNLOAD = "key_server_download";
    /**
     * Set by doAutoLogin's callbacks or by its no-user branch; the ticker in entryToMain will not
     * leave for doSwitch until it is true.
     */
    private boolean isLoginResponse = false;
    /**
     * The polling subscriber from entryToMain; onPause unsubscribes it and the next onResume
     * creates a new one.
     */
    private Subscriber waitSubscriber;
    private ProgressDialog progressDialog;
    /**
     * Listens for download progress while the forced-update progress dialog is showing; onDestroy
     * releases it.
     */
    private Subscription progressSubscription;

    @Override
    protected Class<AppStartDelegate> getDelegateClass() {
        return AppStartDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If another activity sits below this one in the task, this instance closes at once and
        // skips the startup steps.
        if (!this.isTaskRoot()) {
            finish();
        } else {
            // The translucent status and navigation flags are only set from API level 19 on.
            if (Build.VERSION.SDK_INT >= 19) {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            AppContext.getInstance().initLocation();
            ((AppContext) getApplication()).mLocationClient.start();
            CommonUtils.createShortcut(AppStartActivity.this);
            // mkdirs also creates any missing parent folders of the app directory.
            File zbzFile = new File(AppContext.ZBZ_PATH);
            if (!zbzFile.exists()) {
                zbzFile.mkdirs();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls run on every resume; the ticker only acts once doCheckUpdate's callbacks have
        // stored a server version name.
        doCheckUpdate();
        entryToMain();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (waitSubscriber != null) {
            waitSubscriber.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isNoTitleActivity() {
        return true;
    }

    public void doCheckUpdate() {
        // Clearing first stops the ticker from acting on values left over from an earlier check
        // before the new answer arrives.
        AppContext.getInstance().removeProperty(KEY_SERVER_NAME, KEY_SERVER_CODE, KEY_SERVER_DOWNLOAD);
        new GetUpdateInterface().execute(new Subscriber<GetUpdateInterface.UpdateBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastManager.showWarningToast(AppStartActivity.this, e.getMessage() + "");
                doAutoLogin();
                // Storing the local version name as the server name lets the ticker find no newer
                // version, so startup goes on once login has answered.
                AppContext.getInstance().setProperty(KEY_SERVER_NAME, AppContext.getInstance().getPackageInfo().versionName);
            }

            @Override
            public void onNext(GetUpdateInterface.UpdateBean updateBean) {
                // Auto-login starts only after the update check answers, whether it succeeds or
                // fails.
                doAutoLogin();
                // The ticker reads these three values, and startDownload reads the download URL.
                AppContext.getInstance().setProperty(KEY_SERVER_CODE, updateBean.appCode);
                AppContext.getInstance().setProperty(KEY_SERVER_NAME, updateBean.appServerName);
                AppContext.getInstance().setProperty(KEY_SERVER_DOWNLOAD, updateBean.appDownloadUrl);
                startCheckCityXml(updateBean);
                startCheckTipXml(updateBean);
            }
        });
    }

    public void doAutoLogin() {
        final AppContext ac = AppContext.getInstance();
        final UserVo userVo = ac.getLoginUser();
        // Login is tried only when a saved user exists and the logged-in flag is set; otherwise
        // the status is set to "02" and the flag is raised at once, so the ticker does not wait.
        if (userVo != null && AppContext.hasLogined()) {
            // The stored cookie is put back on the HTTP client so the request carries the earlier
            // session.
            ApiHttpClient.setCookie(AppContext.getInstance().getProperty("cookie"));
            new GetAutoLoginInterface().execute(new Subscriber<UserVo>() {
                @Override
                public void onCompleted() {
                    // onCompleted also raises the flag, so the ticker is released even if no
                    // onNext value arrived.
                    isLoginResponse = true;
                }

                @Override
                public void onError(Throwable throwable) {
                    isLoginResponse = true;
                    AppContext.getInstance().setProperty("local_login_status", "02");
                }

                @Override
                public void onNext(UserVo userVo) {
                    // The user is saved before the null check, whatever the response carries; a
                    // null user sets the status to "02", and a non-null one sets "01" and connects
                    // push.
                    LoginHelper.saveUser(userVo);
                    isLoginResponse = true;
                    if (userVo != null) {
                        AppContext.getInstance().setProperty("local_login_status", "01");
                        AppContext.getInstance().connectBdPush(userVo);
                    } else {
                        AppContext.getInstance().setProperty("local_login_status", "02");
                    }
                }
            });
        } else {
            isLoginResponse = true;
            AppContext.getInstance().setProperty("local_login_status", "02");
        }
    }

    private void startCheckCityXml(GetUpdateInterface.UpdateBean updateBean) {
        // Both the city XML and the tip XML downloads depend on the same xmlShouldCheck flag.
        if (updateBean.xmlShouldCheck) {
            Intent intent = new Intent(AppStartActivity.this, DownXmlService.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_bundle_xml_name", updateBean.xmlServerName);
            bundle.putString("key_bundle_xml_url", updateBean.xmlDownloadUrl);
            bundle.putString("key_bundle_xml_code", updateBean.xmlVersionCode);
            intent.putExtras(bundle);
            startService(intent);
        }
    }

    private void startCheckTipXml(GetUpdateInterface.UpdateBean updateBean) {
        if (updateBean.xmlShouldCheck) {
            Intent intent = new Intent(this, DownTipService.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_tip_code", updateBean.tipVersionCode);
            bundle.putString("key_tip_name", updateBean.tipName);
            bundle.putString("key_tip_url", updateBean.tipDownloadUrl);
            intent.putExtras(bundle);
            startService(intent);
        }
        KLog.e(updateBean.xmlShouldCheck + "---------------xmlShouldCheck---------------");
    }

    public void entryToMain() {
        // The first tick comes after two seconds and then every two seconds on the main thread, so
        // the splash shows for at least two seconds and the callbacks can show dialogs and start
        // activities directly.
        Observable<Long> ob = Observable.interval(2, 2, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
        waitSubscriber = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                String serverName = AppContext.getInstance().getProperty(KEY_SERVER_NAME);
                // Until a server version name is stored, each tick does nothing and polling goes
                // on.
                if (serverName != null && !TextUtils.isEmpty(serverName)) {
                    try {
                        String localName = getBaseContext().getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionName;
                        // Version names are compared part by part, e.g. local "1.9" against
                        // server "1.10" stops the ticker and shows an update dialog.
                        if (UpgradeHelper.compareVersions(localName, serverName) < 0) {
                            // The ticker stops before the dialog opens so that later ticks do not
                            // open more dialogs.
                            unsubscribe();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (AppContext.getInstance().getProperty(KEY_SERVER_CODE).equals(APP_FORCE_UPDATE_CODE)) {
                                alertForceDialog();
                            } else {
                                alertCommonDialog();
                            }
                        } else {
                            // With no newer version, the ticker keeps polling until the login
                            // answer is in, then clears the cached keys and routes.
                            if (isLoginResponse) {
                                unsubscribe();
                                AppContext.getInstance().removeProperty(KEY_SERVER_NAME, KEY_SERVER_CODE, KEY_SERVER_DOWNLOAD);
                                doSwitch();
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ob.subscribe(waitSubscriber);
    }

    private void doSwitch() {
        // Example: a stored "12" with a versionCode of 12 opens the main screen; with a
        // versionCode of 13, the guide is shown and "13" is stored. A missing key also leads to
        // the guide.
        int localVersion = AppContext.getInstance().getPackageInfo().versionCode;
        String key_version = AppContext.getInstance().getProperty(KEY_FIRST_USER_ENTRY);
        if (key_version != null) {
            int thisVersion = Integer.parseInt(key_version);
            if (localVersion == thisVersion) {
                startMain();
            } else {
                startUserGuide(localVersion);
            }
        } else {
            startUserGuide(localVersion);
        }
    }

    /**
     * Window flags are adjusted, then MainActivity is started after an 800 ms delay, and this
     * activity finishes.
     */
    private void startMain() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Intent intent = new Intent();
                        intent.setClass(AppStartActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    private void startUserGuide(int localVersion) {
        Intent intent = new Intent();
        // The version is recorded before the guide launches, so the next start of the same version
        // goes straight to the main screen.
        AppContext.getInstance().setProperty(KEY_FIRST_USER_ENTRY, String.valueOf(localVersion));
        intent.setClass(AppStartActivity.this, UserGuideActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The optional update dialog: "update" only starts the APK download service, and "later"
     * routes at once through doSwitch.
     */
    private void alertCommonDialog() {
        final MMDialogBuild dialogBuild = new MMDialogBuild(this);
        dialogBuild.setDialogTitle("提示");
        dialogBuild.setDialogMessage("有新版本啦!");
        dialogBuild.setPositiveButton("更新", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                startDownload();
            }
        });
        dialogBuild.setNegativeButton("下次", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                doSwitch();
            }
        });
        dialogBuild.show();
    }

    private void startDownload() {
        String downloadUrl = AppContext.getInstance().getProperty(KEY_SERVER_DOWNLOAD);
        // Nothing starts if no download URL was stored by the update check.
        if (downloadUrl != null) {
            Intent intent = new Intent();
            intent.setClass(this, DownApkService.class);
            intent.putExtra("new_version_url", downloadUrl);
            startService(intent);
        }
    }

    /**
     * Shows a non-cancelable progress bar from 0 to 100 and updates it from OnUpdateProgress
     * events on the app's Rx bus; other event types are ignored. The bar closes when progress
     * reaches exactly 100. Any earlier progress dialog is dismissed first.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载中");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();
        progressSubscription = AppContext.getInstance().getRxBusSingleton().toObserverable()
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof DownApkService.OnUpdateProgress) {
                            DownApkService.OnUpdateProgress updateProgress = (DownApkService.OnUpdateProgress) o;
                            progressDialog.setProgress(updateProgress.updateProgress);
                            if (updateProgress.updateProgress == 100) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * The forced update dialog offers only the update button; it starts the download and then
     * shows the progress dialog.
     */
    private void alertForceDialog() {
        MMDialogBuild dialogBuild = new MMDialogBuild(this);
        dialogBuild.setDialogTitle("提示");
        dialogBuild.setDialogMessage("有新版本啦!");
        dialogBuild.setPositiveButton("更新", new MMDialogBuild.onMMDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                startDownload();
                showProgressDialog();
            }
        });
        dialogBuild.show();
    }
}
