/*
 * Activity base that binds an MVP presenter to its lifecycle. initView creates and attaches the
 * presenter, and onDestroy detaches it and clears mPresenter. Errors and messages are shown as
 * toasts.
 */
package com.renbera.sz.baselibs.base

import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView

abstract class BaseMvpActivity<V : IView, P : IPresenter<V>> : BaseActivity(), IView {

    var mPresenter: P? = null
        protected set

    override fun initView() {
        mPresenter = createPresenter()
        // The cast is unchecked, so a subclass that is not a V fails only when the presenter uses
        // it.
        mPresenter?.attachView(this as V)
    }

    protected abstract fun createPresenter(): P

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        mPresenter = null
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(errorMsg: String) {
        // Empty messages and the exact string "401ERROR" are dropped without a toast.
        if (errorMsg.isEmpty() || errorMsg == "401ERROR")
            return
        showToast(this, errorMsg)
    }

    override fun showDefaultMsg(msg: String) {
        showToast(this, msg)
    }

    override fun showMsg(msg: String) {
        showToast(this, msg)
    }
}
