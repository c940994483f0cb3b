/*
 * Contract for a model that is handed RxJava disposables and has an onDetach hook.
 */
package com.renbera.sz.baselibs.mvp

import io.reactivex.disposables.Disposable

interface IModel {
    fun addDisposable(disposable: Disposable?)

    fun onDetach()
}
