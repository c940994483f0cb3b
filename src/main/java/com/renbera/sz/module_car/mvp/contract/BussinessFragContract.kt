/*
 * Declares empty Presenter, View and Model interfaces that add nothing beyond the base MVP types
 * they extend.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView

interface BussinessFragContract {
    interface Presenter : IPresenter<View> {


    }

    interface View : IView {

    }

    interface Model : IModel {

    }

}
