/*
 * Fragment base that works like the activity one, but it releases the presenter in onDestroyView
 * instead of onDestroy, tying the presenter to the fragment's view rather than the fragment.
 */
package com.renbera.sz.baselibs.base

import android.view.View
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView

abstract class BaseMvpFragment<V : IView, P : IPresenter<V>> : BaseFragment(), IView {

    var mPresenter: P? = null
        protected set

    override fun initView(view: View) {
        mPresenter = createPresenter()
        // createPresenter may return null here, which leaves mPresenter null so every call made
        // through it is skipped.
        mPresenter?.attachView(this as V)
    }

    protected abstract fun createPresenter(): P?

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.detachView()
        mPresenter = null
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(errorMsg: String) {
        // Empty messages and the exact string "401ERROR" are dropped silently, as in the activity
        // base.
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
