package com.renbera.sz.baselibs.mvp

interface IView {
    /**
     * 显示加载框
     */
    fun showLoading()

    /**
     * 隐藏加载框
     */
    fun hideLoading()

    /**
     * 显示信息
     *
     * @param msg 信息
     */
    fun showMsg(msg: String)

    /**
     * Like showMsg, these take a non-null String, so callers must pass text rather than null.
     */
    fun showDefaultMsg(msg: String)

    fun showError(errorMsg: String)
}
