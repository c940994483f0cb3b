package com.renbera.sz.baselibs.mvp

/**
 * Contravariant in V, so a presenter that takes any IView can stand in for one bound to a subtype;
 * V may be a nullable view type.
 */
interface IPresenter<in V : IView?> {
    /**
     * 绑定View
     *
     * @param mView 视图
     */
    fun attachView(mView: V)

    /**
     * 解除绑定View
     */
    fun detachView()
}
