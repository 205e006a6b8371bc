package com.valravik.zbzwlapp.util;

import com.qiniu.android.storage.UploadManager;

public class UManagerFactory {
    static UploadManager mUploadManager;
    private static final Object monitor = new Object();
    /**
     * Lazily creates one shared UploadManager. The lock makes concurrent first calls create it
     * only once.
     */
    public static UploadManager getSingleton() {
        synchronized (monitor) {
            if (mUploadManager == null) {
                mUploadManager = new UploadManager();
            }
            return mUploadManager;
        }
    }
}
