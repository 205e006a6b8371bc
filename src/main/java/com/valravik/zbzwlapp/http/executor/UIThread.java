/*
 * Returns Android's main-thread scheduler, so work observed on it runs on the UI thread.
 */
package com.valravik.zbzwlapp.http.executor;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class UIThread implements PostExecutionThread {

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
