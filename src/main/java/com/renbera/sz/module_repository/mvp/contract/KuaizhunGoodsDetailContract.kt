/*
 * Declares empty View, Presenter and Model interfaces that only tie the base IView, IPresenter and
 * IModel types together.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView

interface KuaizhunGoodsDetailContract {

    interface View : IView {
    }

    interface Presenter : IPresenter<View> {
    }

    interface Model : IModel {
    }
}
