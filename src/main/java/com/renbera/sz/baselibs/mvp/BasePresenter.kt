package com.renbera.sz.baselibs.mvp

/**
 * Holds the view while it is attached and the model it creates for it. Both are null before
 * attachView and after detachView.
 */
abstract class BasePresenter<M : IModel, V : IView> : IPresenter<V> {

    var mModel: M? = null
        protected set

    var mView: V? = null
        protected set

    abstract fun createModel(): M?

    override fun attachView(mView: V) {
        this.mView = mView
        mModel = createModel()
    }

    override fun detachView() {
        mModel?.onDetach()
        mModel = null
        mView = null
    }
}
