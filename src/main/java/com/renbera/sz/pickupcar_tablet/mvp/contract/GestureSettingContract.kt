/*
 * Declares the contract for clearing a gesture password. The Presenter takes a request body, and
 * the Model returns an Observable of HttpResult<GesturePasswordResultDto>.
 */
package com.renbera.sz.pickupcar_tablet.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.pickupcar_tablet.bean.GesturePasswordResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface GestureSettingContract {
    interface View : IView {
        /**
         * Unlike the Model, this takes the bare GesturePasswordResultDto. The value has to be
         * taken out of the HttpResult wrapper before this callback is called.
         */
        fun clearGesture(data: GesturePasswordResultDto)
    }

    interface Presenter : IPresenter<View> {
        fun clearGesture(@Body body: RequestBody)
    }

    /**
     * Model接口类，规定获取数据的方法以及被获取的数据类型。
     */
    interface Model : IModel {
        fun clearGesture(@Body body: RequestBody): Observable<HttpResult<GesturePasswordResultDto>>
    }
}
