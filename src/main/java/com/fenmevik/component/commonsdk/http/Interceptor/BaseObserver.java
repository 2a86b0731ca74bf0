package com.fenmevik.component.commonsdk.http.Interceptor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer that hands each result to onSuccess and an error to onFail. */
public abstract class BaseObserver<T> implements Observer<T> {
    public abstract void onSuccess(T t);

    public abstract void onFail(Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {
    }
}
