/*
 * Defines empty view, model and presenter roles, so only the members of the base interfaces apply.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView

interface VipFragContract {

    interface View : IView {
    }


    interface Model : IModel {
    }


    interface Presenter : IPresenter<View> {

    }

}
