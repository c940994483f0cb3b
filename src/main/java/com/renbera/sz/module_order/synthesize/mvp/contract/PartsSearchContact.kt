/*
 * Declares an MVP contract that combines the parts list with part-type and flow-control lookups.
 * The Model declares three Observable-returning methods and the Presenter four, the extra one
 * being getMorePartsList. Results of both getPartsList and getMorePartsList reach the View as
 * HttpResult<List<PartsDto>>, the one type that Model.getPartsList emits.
 */
package com.renbera.sz.module_order.synthesize.mvp.contract

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PartTypeDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface PartsSearchContact {
    interface Model : IModel {

        /**
         * 查询配件项目
         */
        fun getPartsList(@Body requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>>

        /**
         * 获取配件类别
         */
        fun getPartTypeList(@Body requestBody: RequestBody): Observable<HttpResult<List<PartTypeDto>>>

        /**
         * Its signature is identical to getFlowControl in OrderTimeContract.Model and
         * PartsNewContact.Model.
         */
        fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>

    }

    /**
     * getPartTypeListFail receives the HttpResult, while the parts-list and flow-control failure
     * callbacks take no argument.
     */
    interface View : IView {

        fun getPartsListSuccess(data: HttpResult<List<PartsDto>>)

        fun getPartsListFail()

        fun getMorePartsListSuccess(data: HttpResult<List<PartsDto>>)

        fun getMorePartsListFail()

        fun getPartTypeListSuccess(data: HttpResult<List<PartTypeDto>>)

        fun getPartTypeListFail(data: HttpResult<List<PartTypeDto>>)

        fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>)

        fun getFlowControlFail()
    }

    interface Presenter : IPresenter<View> {

        /**
         * 查询配件项目
         */
        fun getPartsList(@Body requestBody: RequestBody)

        /**
         * It has no Model counterpart of its own. Its outcome goes to getMorePartsListSuccess or
         * getMorePartsListFail, kept apart from the first-load callbacks.
         */
        fun getMorePartsList(@Body requestBody: RequestBody)

        /**
         * 获取配件类别
         */
        fun getPartTypeList(@Body requestBody: RequestBody)

        fun getFlowControl(@Body body: RequestBody)

    }
}
