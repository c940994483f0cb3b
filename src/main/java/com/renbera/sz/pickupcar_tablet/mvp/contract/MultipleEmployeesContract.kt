/*
 * Declares the contract for two requests on one screen. queryAdvisers loads a list of
 * EmployeeResultDto, and sendEmployeesWork submits a body and gets a
 * MaintainReportSendWorkResultDto back. Each Presenter method takes a request body, and the Model
 * method of the same name returns an Observable of HttpResult, which the View callback of that
 * name receives.
 */
package com.renbera.sz.pickupcar_tablet.mvp.contract

import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.MaintainReportSendWorkResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * Contract接口类  接单接车员
 */
interface MultipleEmployeesContract {
    interface View : IView {
        /**
         * This is the same List<EmployeeResultDto> type that ContactFragContract's callbacks
         * receive.
         */
        fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>)
        fun sendEmployeesWork(data: HttpResult<MaintainReportSendWorkResultDto>)
    }

    interface Presenter : IPresenter<View> {
        fun queryAdvisers(@Body body: RequestBody)

        fun sendEmployeesWork(@Body body: RequestBody)
    }

    /**
     * Model接口类，规定获取数据的方法以及被获取的数据类型。
     */
    interface Model : IModel {
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

        fun sendEmployeesWork(@Body body: RequestBody): Observable<HttpResult<MaintainReportSendWorkResultDto>>
    }
}
