/*
 * Declares an MVP contract for listing parts. The Presenter exposes getPartsList and
 * getMorePartsList, but the Model declares only getPartsList, and both View success callbacks take
 * the HttpResult<List<PartsDto>> type it emits. Both failure callbacks take no argument.
 */
package com.renbera.sz.module_order.synthesize.mvp.contract

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface PartsContact {
    interface Model : IModel {

        /**
         * 查询配件项目
         */
        fun getPartsList(@Body requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>>

    }

    interface View : IView {
        fun getPartsListSuccess(data: HttpResult<List<PartsDto>>)

        fun getPartsListFail()

        fun getMorePartsListSuccess(data: HttpResult<List<PartsDto>>)

        fun getMorePartsListFail()
    }

    interface Presenter : IPresenter<View> {

        /**
         * 查询配件项目
         */
        fun getPartsList(@Body requestBody: RequestBody)

        fun getMorePartsList(@Body requestBody: RequestBody)


    }
}
