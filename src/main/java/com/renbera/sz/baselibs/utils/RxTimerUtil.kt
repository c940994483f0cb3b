package com.renbera.sz.baselibs.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 间隔或延迟执行工具类
 */
object RxTimerUtil {

    /**
     * Only the latest postDelay or interval subscription is kept, so cancel() stops that one
     * alone. interval() cancels the kept one before it starts.
     */
    private var mDisposable: Disposable? = null

    fun postDelay(milliseconds: Long, task: ((Long) -> Unit)? = null) {
        var disposable: Disposable? = null
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    task?.invoke(it)
                    if (mDisposable === disposable) cancel()
                }
        mDisposable = disposable
    }

    fun interval(milliseconds: Long, task: ((Long) -> Unit)? = null) {
        // Ticks count up from 0 on the main thread until cancel() or the next interval() is called.
        cancel()
        mDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    task?.invoke(it)
                }
    }

    fun cancel() {
        mDisposable?.apply {
            if (!isDisposed) dispose()
        }
    }

}
