/*
 * Declares the contract for the main page, which covers six separate requests. Each Presenter
 * method takes a request body, and the Model method of the same name returns an Observable of an
 * HttpResult. The View callback of that name receives the same HttpResult type. Nothing in the
 * contract sets an order among these calls, so each request and its answer stand on their own.
 */
package com.renbera.sz.pickupcar_tablet.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.StoreApplicationResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.PendingTotalRecordResultDto
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.bean.UserRole
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerResultDto
import com.renbera.sz.pickupcar_tablet.bean.WorkshopStateResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * Contract接口类  主页面
 */
interface MainFragContract {

    /**
     * Only queryCustomer has separate success and failure callbacks. Every other request has a
     * single callback, so any outcome passed to the View for those requests arrives through it.
     */
    interface View : IView {
        fun getTodoNum(data: HttpResult<PendingTotalRecordResultDto>)
        fun queryCustomerSuccess(data: HttpResult<MutableList<VipCustomerResultDto>>)
        fun queryCustomerFailure(data: HttpResult<MutableList<VipCustomerResultDto>>)
        fun dynamicQueryRoles(data: HttpResult<MutableList<UserRole>>)
        /**
         * The same signature appears as dynamicQueryRights in MeFragContract and
         * OrderFragContract.
         */
        fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>)
        fun queryConstructionCalculate(data: HttpResult<WorkshopStateResultDto>)
        /**
         * StoreApplicationResultDto comes from the module_repository bean package, while every
         * other result type here comes from this app's bean package.
         */
        fun queryKuaizhunStoreSetting(data: HttpResult<StoreApplicationResultDto>)
    }

    interface Presenter : IPresenter<View> {
        fun getTodoNum(@Body body: RequestBody)
        fun queryCustomer(@Body body: RequestBody)
        fun dynamicQueryRoles(@Body body: RequestBody)
        fun dynamicQueryRights(@Body body: RequestBody)
        fun queryConstructionCalculate(@Body body: RequestBody)
        fun queryKuaizhunStoreSetting(@Body body: RequestBody)
    }

    /**
     * Model接口类
     */
    interface Model : IModel {
        fun getTodoNum(@Body body: RequestBody): Observable<HttpResult<PendingTotalRecordResultDto>>
        /**
         * The list is a MutableList here but a plain List in CustomerFragContract, even though the
         * request has the same name.
         */
        fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<MutableList<VipCustomerResultDto>>>
        fun dynamicQueryRoles(@Body body: RequestBody): Observable<HttpResult<MutableList<UserRole>>>
        fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>
        fun queryConstructionCalculate(@Body body: RequestBody): Observable<HttpResult<WorkshopStateResultDto>>
        fun queryKuaizhunStoreSetting(@Body body: RequestBody): Observable<HttpResult<StoreApplicationResultDto>>
    }
}
