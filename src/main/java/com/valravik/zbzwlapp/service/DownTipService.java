/*
 * Gets a tips XML file named in the start intent, caches it in the tip directory, and stores up to
 * its first three entries in shared preferences. onHandleIntent records the file name as an app
 * property. It then parses an already-cached file at once, or calls downloadXML. downloadXML
 * deletes any stale copy, moves to the main thread through an Rx Observable and starts an HTTP
 * download whose success callback runs parseXML. During parsing, the SAX handler adds the first
 * attribute of each "value" element to mTipList, and parseXML copies entries 0 to 2 into
 * preferences under KEY_TIP_1 to KEY_TIP_3.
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DownTipService extends IntentService {

    /**
     * Filled by MyHandler during a parse and read by parseXML afterwards; parseXML clears it
     * first, so entries from earlier intents do not pile up.
     */
    private  List<String> mTipList=new ArrayList<>();
    public static final String KEY_TIP_URL="key_tip_url";
    public static final String KEY_TIP_NAME="key_tip_name";
    public static final String KEY_TIP_CODE="key_tip_code";

    /**
     * Preference keys for the first, second and third tip, in document order.
     */
    public static final String KEY_TIP_1="tips_key_1";
    public static final String KEY_TIP_2="tips_key_2";
    public static final String KEY_TIP_3="tips_key_3";

    private final File mDir;

    public DownTipService() {
        super("tipService");
        // The directory is created when the service instance is constructed; downloadXML creates
        // it again if it has since disappeared.
        mDir = new File(AppContext.TIP_XML_DIR_PATH);
        if(!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if(intent != null){
            Bundle bundle=intent.getExtras();
            String tipCode=bundle.getString(KEY_TIP_CODE);
            final String url=bundle.getString(KEY_TIP_URL);
            final String name=bundle.getString(KEY_TIP_NAME);
            // All three extras must be present, otherwise the intent is ignored.
            if(tipCode != null && name != null && url!= null){
                // Recorded before any download or parse, so the name is kept even if the download
                // later fails.
                AppContext.getInstance().setProperty(KEY_TIP_NAME,name);
                if(mDir.exists()){
                    final File file=new File(mDir, name);
                    // A cached file is parsed as is and never downloaded again, so changed tips
                    // need a new file name to be fetched.
                    if(!file.exists()){
                        downloadXML(url,name);
                    }else{
                        KLog.e("tips文件已存在");
                        parseXML(file);
                    }
                }else{
                    downloadXML(url, name);
                }
            }
        }
    }

    /**
     * 解析tips文件，将前三条保存到SharedPreferences
     */
    private void parseXML(File file){
        InputStream inputStream=null;
        try {
            mTipList.clear();
            inputStream=new FileInputStream(file);
            TipParser parser=new SaxTipParser();
            parser.parse(inputStream);
            for(String string:mTipList){
                KLog.e(string+"--------------string..............");
            }
            // Each key is written only if enough entries exist: with two entries, KEY_TIP_1 and
            // KEY_TIP_2 are set and KEY_TIP_3 keeps any earlier value.
            if(mTipList.size()>0){
                AppContext.getInstance().getSharedPreferences().edit().putString(KEY_TIP_1,mTipList.get(0)).commit();
            }
            if(mTipList.size()>1){
                AppContext.getInstance().getSharedPreferences().edit().putString(KEY_TIP_2,mTipList.get(1)).commit();
            }
            if(mTipList.size()>2){
                AppContext.getInstance().getSharedPreferences().edit().putString(KEY_TIP_3,mTipList.get(2)).commit();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void downloadXML(final String xmlUrl, String xmlName){
        if(!CommonUtils.isExternalStorageWritable()) {
        }else {
            // Without a network nothing is saved, so a later intent with the same name will try
            // the download again.
            if (CommonUtils.isNetConnected()) {
                if(!mDir.exists())
                {
                    mDir.mkdirs();
                }
                final File mSavedFile = new File(mDir, xmlName);
                // The stale copy is deleted so the range handler starts from zero instead of
                // resuming onto old content.
                if (mSavedFile.exists()) {
                    mSavedFile.delete();
                }
                // The Observable emits the target file once, and observeOn starts the download on
                // the main thread. The response handler is therefore built on the main looper,
                // which keeps running after this worker thread finishes onHandleIntent.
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
                                KLog.e("tip下载失败");
                                // The partial file is removed so the next intent downloads again
                                // instead of parsing a truncated cached file.
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, File file) {
                                KLog.e("tip下载成功---" + file.exists() + "-----" + file.getPath());
                                parseXML(file);
                            }

                            @Override
                            public void onProgress(long bytesWritten, long totalSize) {
                                super.onProgress(bytesWritten, totalSize);
                                // The percentage is only logged.
                                int process = (int) ((bytesWritten * 1.0f / totalSize * 100.0f));
                                KLog.e("tip进度------" + process);
                            }
                        });
                    }
                });
            }
        }
    }

    private interface TipParser{
        List<Tip> parse(InputStream in) throws Exception;		//解析输入流，得到Tip对象集合
    }

    private class SaxTipParser implements TipParser {

        @Override
        public List<Tip> parse(InputStream is) throws Exception {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handler matches element names by localName, which only a namespace-aware parser fills in.
            factory.setNamespaceAware(true);
            // 禁止解析外部实体，不支持时忽略
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            SAXParser parser = factory.newSAXParser();
            MyHandler handler = new MyHandler();
            parser.parse(is, handler);
            return handler.getTips();
        }

    }

    /**
     * Builds Tip objects from "tip" and "value" elements and also adds each value's first
     * attribute to the outer mTipList.
     */
    private class MyHandler extends DefaultHandler {
        private List<Tip> tips;
        private Tip tip;
        private StringBuilder builder;
        public List<Tip> getTips(){
            return tips;
        }
        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            tips = new ArrayList<Tip>();						//初始化Tip集合
            builder = new StringBuilder();					//实例化字符串构建
        }
        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if(localName.equals("tip")){
                tip = new Tip();
            }
            if(localName.equals("value")){
                // getValue(0) takes the first attribute whatever its name; a value element with no
                // attributes adds null.
                mTipList.add(attributes.getValue(0));
            }
            // Cleared at every start tag, so the builder holds only text read since the most
            // recent element opened.
            builder.setLength(0);								//每次获取前将builder设置为空
        }
        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            super.characters(ch, start, length);
            builder.append(ch, start, length);				//将获取到的节点拼凑起来
        }
        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            super.endElement(uri, localName, qName);
            if(localName.equals("value")){
                // The text inside a value element becomes the name of the tip currently open.
                tip.name = builder.toString();
            }else if(localName.equals("tip")){
                tips.add(tip);
            }
        }

    }

    private class Tip{
        String name;
    }

}
