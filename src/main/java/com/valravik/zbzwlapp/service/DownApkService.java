/*
 * Downloads an update APK from the URL in the start intent, shows progress in a foreground
 * notification, and opens the system installer once the file passes a package and signature check.
 * onStartCommand calls prepareDownload, which works out the target file from the URL's last path
 * segment. If a valid copy is already on disk, it installs that copy instead of downloading;
 * otherwise it requires writable storage and a network connection. The download writes to a ".dl"
 * temp file, which is renamed to the final name on success. mIsDownloading stops repeated start
 * commands from starting parallel downloads, and mDownloadFailed decides whether onDestroy leaves
 * the failure notification showing.
 */
package com.valravik.zbzwlapp.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.R;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.ToastManager;

import org.apache.http.Header;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class DownApkService extends Service {

    /**
     * Intent extra key holding the APK URL; prepareDownload rejects a missing or empty value.
     */
    public static final String APK_URL_EXTRA = "new_version_url";
    public static final String DOWNLOADING_SUFFIX = ".dl";

    /**
     * Event posted on the app's Rx bus with a whole percentage; excuteDownload only posts
     * multiples of 5.
     */
    public class OnUpdateProgress{
        public int updateProgress;

        public OnUpdateProgress(int process){
            updateProgress = process;
        }
    }

    /**
     * One id is used for the foreground notification, each progress update, the failure message
     * and the cancel in onDestroy, so they all replace the same entry.
     */
    private int NOTIFICATION_ID = 1083;

    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    private String mAPKUrl;
    private File mAPKFile;

    private File mDownloadingTmpApkFile;

    /**
     * Set when a download starts and cleared only in onDestroy, so a second start command while
     * this instance lives reuses the running download.
     */
    private boolean mIsDownloading = false;

    /**
     * Once set, onDestroy keeps the "下载失败" notification instead of cancelling it.
     */
    private boolean mDownloadFailed = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A false result is not always an error: prepareDownload also returns false after
        // launching the installer for a valid cached APK.
        final boolean isPreparedTDownload = this.prepareDownload(intent);

        if (!isPreparedTDownload) {
            this.stopSelf();
        } else {
            if (!this.mIsDownloading) {
                this.mIsDownloading = true;
                this.excuteDownload(mAPKUrl);
            }
        }

        // Not sticky: if the process is killed, the system does not restart the service, so the
        // download resumes only when a new start intent arrives.
        return Service.START_NOT_STICKY;
    }

    /**
     * 升级包下载存放的路径
     */
    public static String getUpdateSavedPath(final Context context) {
        // The context is ignored; the APK and its temp file sit directly in the external storage
        // root.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 判断是否要下载：下载的地址存在->外存可用->获取缓存的apk文件->检测缓存的apk文件有效性->生成临时下载的apk文件名字->检测网络
     */
    private boolean prepareDownload(Intent intent){
        if(intent != null){
            if(!CommonUtils.isExternalStorageWritable()){
                ToastManager.showToast(this, "外部存储不可用，无法更新版本");
                return false;
            }

            final String url = intent.getStringExtra(APK_URL_EXTRA);

            if (TextUtils.isEmpty(url)) {
                ToastManager.showToast(this, "抱歉，更新失败");
                return false;
            }

            this.mAPKUrl = url;

            final String filename = this.getApkFileName(this.mAPKUrl);

            if (filename == null) {
                return false;
            } else {
                this.mAPKFile = new File(getUpdateSavedPath(this), filename);//apk地址
                this.mDownloadingTmpApkFile = new File(this.getUpdateSavedPath(this), filename + DOWNLOADING_SUFFIX);//临时下载apk地址

                // 缓存处理
                if (this.mAPKFile.exists()) {
                    if (this.isValidApkFile(mAPKFile)) {
                        this.doInstallation(mAPKFile);
                        return  false; // 不执行下载
                    }

                    // A cached file that fails the check (unparseable, another package, or other
                    // signatures) is removed so the download can take its name.
                    this.mAPKFile.delete();
                }

                if (!CommonUtils.isNetConnected()) {
                    ToastManager.showToast(this, R.string.tip_network_error);
                    return  false;
                }
            }
        }else
            return false;
        return true;
    }

    private String getApkFileName(String url) {
        String name = null;
        try {
            URL urlObj = new URL(url);
            File file = new File(urlObj.getFile());
            name = file.getName();
        } catch (MalformedURLException e) {
        }
        return name;
    }

    /**
     * apk下载
     */
    private void excuteDownload(String apkUrl){
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(DownApkService.this);
        mBuilder.setContentTitle("指北针物流更新中").setContentText("正在下载").setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setProgress(100, 0, false);
        // Promoting the service to the foreground with a 0-of-100 bar keeps it running while the
        // asynchronous download proceeds.
        startForeground(NOTIFICATION_ID,mBuilder.build());

        if(mDownloadingTmpApkFile.exists()){
        }

        // The range handler writes into the temp file and can continue from the bytes already in
        // it, so an earlier partial ".dl" file is resumed rather than restarted.
        ApiHttpClient.downloadFile(apkUrl, new RangeFileAsyncHttpResponseHandler(mDownloadingTmpApkFile) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // The old final file is cleared so the rename can use its name; if it cannot be
                // deleted, the exists check below takes the failure path.
                if (mAPKFile.exists()) {
                    if(!mAPKFile.delete()){
                    }
                }

                if (!mAPKFile.exists()) {
                    if (mDownloadingTmpApkFile.renameTo(mAPKFile)) {
                        // The signature check is repeated on the renamed file; a file that fails
                        // stays on disk until the next prepareDownload deletes it.
                        if(isValidApkFile(mAPKFile)) {
                            mBuilder.setContentText("下载完毕");
                            mBuilder.setProgress(0, 0, false);
                            mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
                            doInstallation(mAPKFile);
                        }else{
                            downloadApkFail();
                        }
                    }else{
                        downloadApkFail();
                    }
                }else{
                    downloadApkFail();
                }
                stopSelf();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Worked in float: 2,621,440 of 10,485,760 bytes gives 25.
                int process = (int) ((bytesWritten * 1.0f / totalSize * 100.0f));

                // Only multiples of 5 update the notification and the bus, which limits how often
                // the notification is rebuilt; several callbacks landing on the same percentage
                // each repeat the update.
                if(process % 5 == 0){
                    mBuilder.setProgress(100, (int) ((bytesWritten * 1.0f / totalSize * 100.0f)), false);
                    mBuilder.setContentText("正在下载: " + process + "%");
                    mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
                    AppContext.getInstance().getRxBusSingleton().send(new OnUpdateProgress(process));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                downloadApkFail();
                stopSelf();
            }
        });
    }

    /**
     * stopForeground(false) detaches the notification without removing it, and progress (0,0)
     * hides the bar, so the failure text outlives the service.
     */
    private void downloadApkFail(){
        mDownloadFailed = true;
        stopForeground(false);
        mBuilder.setContentText("下载失败");
        mBuilder.setProgress(0, 0, false);
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * 安装apk
     */
    private void doInstallation(File file){
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type routes the view intent to the package installer;
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context.
        install.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        startActivity(install);
    }

    /**
     * 检查APK文件的有效性
     */
    private boolean isValidApkFile(File apkFile) {
        final PackageManager pm = this.getPackageManager();
        final PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);

        // Rejects archives that cannot be parsed or that declare a package other than this app's.
        if (pkgInfo == null || !getPackageName().equals(pkgInfo.packageName)) {
            return false;
        }

        try {
            final PackageInfo installedInfo = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return hasSameSignatures(installedInfo.signatures, pkgInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares certificates as sets, so order and duplicates do not matter: {A,B} vs {B,A}
     * matches, {A} vs {A,B} does not; a null or empty array on either side never matches.
     */
    private static boolean hasSameSignatures(Signature[] expected, Signature[] actual) {
        if (expected == null || actual == null || expected.length == 0 || actual.length == 0) {
            return false;
        }
        return new HashSet<>(Arrays.asList(expected)).equals(new HashSet<>(Arrays.asList(actual)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A successful download, or one that never started, has its notification removed; a failed
        // one keeps it.
        if(mNotifyManager != null && !mDownloadFailed) {
            mNotifyManager.cancel(NOTIFICATION_ID);
        }
        this.mIsDownloading = false;
    }
}
