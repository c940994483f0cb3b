/*
 * Declares the View, Presenter and Model for a purchase order screen that loads one
 * KzPurchaseOrderDetailResultDto, lists advisers, saves or submits the order and cancels part or
 * all of it. Each Presenter method takes a RequestBody and returns nothing. Its Model namesake
 * returns an Observable of the type that the same-named View callback accepts. Advisers are the
 * exception: their result is split into queryAdvisersSuccess and queryAdvisersFailure.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.KzPurchaseOrderDetailResultDto
import com.renbera.sz.module_repository.bean.SaveKzPurchaseOrderResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface KuaizhunPurchaseOrderContract {

    interface View : IView {
        fun queryPurchaseOrderDetail(data: HttpResult<KzPurchaseOrderDetailResultDto>)
        fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>)
        fun queryAdvisersFailure()
        /**
         * Save and submit both yield SaveKzPurchaseOrderResultDto, so the same handling code can
         * read either reply, and only the callback that fires tells them apart.
         */
        fun savePurchaseOrder(data: HttpResult<SaveKzPurchaseOrderResultDto>)
        fun submitPurchaseOrder(data: HttpResult<SaveKzPurchaseOrderResultDto>)
        /**
         * Both cancel actions are typed HttpResult<Any> and carry no typed payload.
         */
        fun cancelPartPurchaseOrder(data: HttpResult<Any>)
        fun cancelWholePurchaseOrder(data: HttpResult<Any>)
    }

    interface Presenter : IPresenter<View> {
        fun queryPurchaseOrderDetail(@Body body: RequestBody)
        fun savePurchaseOrder(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
        fun submitPurchaseOrder(@Body body: RequestBody)
        fun cancelPartPurchaseOrder(@Body body: RequestBody)
        fun cancelWholePurchaseOrder(@Body body: RequestBody)
    }

    interface Model : IModel {
        fun queryPurchaseOrderDetail(@Body body: RequestBody): Observable<HttpResult<KzPurchaseOrderDetailResultDto>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun savePurchaseOrder(@Body body: RequestBody): Observable<HttpResult<SaveKzPurchaseOrderResultDto>>
        fun submitPurchaseOrder(@Body body: RequestBody): Observable<HttpResult<SaveKzPurchaseOrderResultDto>>
        fun cancelPartPurchaseOrder(@Body body: RequestBody):Observable<HttpResult<Any>>
        fun cancelWholePurchaseOrder(@Body body: RequestBody):Observable<HttpResult<Any>>
    }
}
