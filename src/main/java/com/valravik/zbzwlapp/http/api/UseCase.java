package com.valravik.zbzwlapp.http.api;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.executor.UIThread;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * One server call: builds its observable, runs it on a background thread (the request blocks) and delivers the result on the
 * main thread.
 */
public abstract class UseCase {

    protected RequestParams params;

    private Subscription subscription = Subscriptions.empty();

    public UseCase() {
    }

    public UseCase(RequestParams params) {
        this.params = params;
    }

    protected abstract Observable buildUseCaseObservable();

    @SuppressWarnings("unchecked")
    public void execute(Subscriber subscriber) {
        subscription = buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(new UIThread().getScheduler())
                .subscribe(subscriber);
    }

    public void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
