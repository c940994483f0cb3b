package com.renbera.sz.baselibs.upload.progress;

import io.reactivex.observers.DefaultObserver;

/**
 * Receives the outcome of a file upload: the server's reply, the failure, and the share of the
 * file sent so far (0..100), all on the main thread.
 */
public abstract class FileUploadObserver<T> extends DefaultObserver<T> {

    @Override
    public void onNext(T t) {
        onUpLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress);
}
