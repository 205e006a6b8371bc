/*
 * Downloads a city XML file named in the start intent into the city directory, once per file name;
 * an existing file of that name is never fetched again. onHandleIntent records the name as an app
 * property and calls downloadXML. downloadXML needs writable storage and a network connection,
 * deletes any stale copy, moves to the main thread through an Rx Observable and starts the HTTP
 * download. A failed download deletes the partial file so the next intent retries; success is only
 * logged.
 */
package com.valravik.zbzwlapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.zbzwlapp.util.CommonUtils;
import com.valravik.zbzwlapp.util.KLog;

import org.apache.http.Header;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DownXmlService extends IntentService {

    /**
     * Bundle keys for the file URL, the file name and a code; onHandleIntent requires all three.
     */
    public static final String KEY_BUNDLE_XML_URL="key_bundle_xml_url";
    public static final String KEY_BUNDLE_XML_NAME="key_bundle_xml_name";
    public static final String KEY_BUNDLE_XML_CODE="key_bundle_xml_code";
    /**
     * City XML directory, created when the instance is constructed if it does not already exist.
     */
    private final File mDir;
    public DownXmlService() {
        super("xmlService");
        KLog.e("crePath.....");
        mDir = new File(AppContext.CITY_XML_DIR_PATH);
        if(!mDir.exists()) {
            mDir.mkdirs();
            KLog.e(mDir.exists() + "----mDir....");
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if(intent != null){
            Bundle bundle=intent.getExtras();
            String xmlCode=bundle.getString(KEY_BUNDLE_XML_CODE);
            final String xmlUrl=bundle.getString(KEY_BUNDLE_XML_URL);
            final String xmlName=bundle.getString(KEY_BUNDLE_XML_NAME);
            if(xmlCode != null && xmlName != null && xmlUrl!= null){
                // Saved before the download starts, so the name is recorded even when no download
                // happens.
                AppContext.getInstance().setProperty(KEY_BUNDLE_XML_NAME,xmlName);
                if(mDir.exists()){
                    final File file=new File(mDir, xmlName);
                    // Presence of the file alone counts as done; its content is not checked.
                    if(!file.exists()){
                        downloadXML(xmlUrl,xmlName);
                    }else{
                        KLog.e("city文件已存在");
                    }
                }else{
                    downloadXML(xmlUrl, xmlName);
                }

            }

        }
    }
    private void downloadXML(final String xmlUrl,String xmlName){
        if(!CommonUtils.isExternalStorageWritable()) {
        }else {
            // Without a network the intent is dropped and nothing is saved, so a later intent
            // retries.
            if (CommonUtils.isNetConnected()) {
                if(!mDir.exists())
                {
                    mDir.mkdirs();
                }
                final File mSavedFile = new File(mDir, xmlName);
                // Removing a stale copy makes the range handler fetch from the start rather than
                // resume onto it.
                if (mSavedFile.exists()) {
                    mSavedFile.delete();
                }
                // observeOn moves the download start to the main thread, so the handler is bound
                // to the main looper rather than this short-lived worker thread.
                Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        subscriber.onNext(mSavedFile);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        KLog.e((Looper.getMainLooper() == Looper.myLooper())+"-------isMain");
                        ApiHttpClient.downloadFile(xmlUrl, new RangeFileAsyncHttpResponseHandler(file) {
                            @Override
                            public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                                KLog.e("city下载失败");
                                // Deleting the partial file keeps onHandleIntent from later
                                // treating it as complete.
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, File file) {
                                KLog.e("city下载成功---" + file.exists() + "-----" + file.getPath());
                            }

                            @Override
                            public void onProgress(long bytesWritten, long totalSize) {
                                super.onProgress(bytesWritten, totalSize);
                                // Worked in float, 512 of 2,048 bytes gives 25; the value is only
                                // logged.
                                int process = (int) ((bytesWritten * 1.0f / totalSize * 100.0f));
                                KLog.e("city进度------" + process);
                            }
                        });
                    }
                });


            }
        }
    }


}
