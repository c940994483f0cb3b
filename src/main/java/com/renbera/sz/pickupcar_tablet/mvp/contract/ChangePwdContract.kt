/*
 * Declares the three roles for changing a password: the Presenter takes a request body, and the
 * Model method of the same name returns an Observable of HttpResult<ModifyPasswordResultDto>. The
 * View callback receives that same wrapped type.
 */
package com.renbera.sz.pickupcar_tablet.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.ModifyPasswordResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * Contract接口类，规定,需要实现的功能。
 */
interface ChangePwdContract {
    interface View : IView {
        fun modifyPwd(data: HttpResult<ModifyPasswordResultDto>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * The Presenter and the Model take the same RequestBody type, so the body can be handed on
         * unchanged.
         */
        fun modifyPwd(@Body body: RequestBody)
    }

    /**
     * Model接口类，规定获取数据的方法以及被获取的数据类型。
     */
    interface Model : IModel {
        fun modifyPwd(@Body body: RequestBody): Observable<HttpResult<ModifyPasswordResultDto>>
    }
}
