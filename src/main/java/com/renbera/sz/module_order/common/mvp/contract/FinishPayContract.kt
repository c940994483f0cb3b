/*
 * Declares View, Model and Presenter roles with no members, so each has only what IView, IModel
 * and IPresenter supply.
 */
package com.renbera.sz.module_order.common.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView

interface FinishPayContract {
    interface View:IView{

    }

    interface Model:IModel{

    }
    interface Presenter:IPresenter<View>{

    }
}
