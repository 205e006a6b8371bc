/*
 * Supplies a single RxJava Scheduler; UIThread implements it with Android's main thread.
 */
package com.valravik.zbzwlapp.http.executor;

import rx.Scheduler;

public interface PostExecutionThread {
    Scheduler getScheduler();
}
