package com.renbera.sz.baselibs.ext

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.renbera.sz.baselibs.bean.BaseBean
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.baselibs.rx.SchedulerUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Sends the request on the io pool and answers on the main thread. A reply whose code is
 * HttpStatus.Success (100301) goes to onSuccess, any other reply to onFailure. When the request
 * itself fails (network, HTTP status, parsing), the view gets the message through showError and
 * onError gets a reply of the same type carrying ExceptionHandle's code and message, with no
 * payload. The subscription is added to the model; with isShowLoading the view's showLoading and
 * hideLoading bracket the request.
 */
inline fun <reified T : BaseBean> Observable<T>.s(
    model: IModel?,
    view: IView?,
    isShowLoading: Boolean = true,
    noinline onSuccess: (T) -> Unit,
    noinline onFailure: (T) -> Unit = {},
    noinline onError: (T) -> Unit = {}
) {
    subscribeReply(this, T::class.java, model, view, isShowLoading, onSuccess, onFailure, onError)
}

/**
 * Like s, for callers that need no data when a request does not succeed: onFailure runs, without
 * arguments, both for a reply with another code and for a failed request (whose message the view
 * gets through showError).
 */
inline fun <reified T : BaseBean> Observable<T>.ss(
    model: IModel?,
    view: IView?,
    isShowLoading: Boolean = true,
    noinline onSuccess: (T) -> Unit,
    noinline onFailure: () -> Unit = {}
) {
    subscribeReply(this, T::class.java, model, view, isShowLoading, onSuccess, { onFailure() }, { onFailure() })
}

/**
 * The work behind s and ss. type is the reply class, used to build the reply handed to onError.
 */
fun <T : BaseBean> subscribeReply(
    observable: Observable<T>,
    type: Class<T>,
    model: IModel?,
    view: IView?,
    isShowLoading: Boolean,
    onSuccess: (T) -> Unit,
    onFailure: (T) -> Unit,
    onError: (T) -> Unit
) {
    observable.compose(SchedulerUtils.ioToMain())
        .subscribe(object : Observer<T> {
            override fun onSubscribe(d: Disposable) {
                model?.addDisposable(d)
                if (isShowLoading) view?.showLoading()
            }

            override fun onNext(t: T) {
                if (t.code == HttpStatus.Success) onSuccess(t) else onFailure(t)
            }

            override fun onError(e: Throwable) {
                if (isShowLoading) view?.hideLoading()
                val message = ExceptionHandle.handleException(e)
                view?.showError(message)
                onError(errorReply(type, ExceptionHandle.errorCode, message))
            }

            override fun onComplete() {
                if (isShowLoading) view?.hideLoading()
            }
        })
}

/**
 * A reply of the given type holding only a code and a message.
 */
fun <T : BaseBean> errorReply(type: Class<T>, code: Int, message: String): T {
    val json = JsonObject()
    json.addProperty("code", code)
    json.addProperty("msg", message)
    return Gson().fromJson(json, type)
}
