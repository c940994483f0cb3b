/*
 * Declares empty View, Model and Presenter markers, and only IPresenter's type argument ties the
 * Presenter to this View.
 */
package com.renbera.sz.module_query.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView

interface FittingFragContract {
    interface View : IView

    interface Model : IModel

    interface Presenter : IPresenter<View>
}
