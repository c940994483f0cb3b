/*
 * Declares the View, Presenter and Model for an inout ticket screen. It reads three FlowControlDto
 * lists, loads stock details by ids, creates or modifies the ticket, and queries pay ways, order
 * detail, warehouses and advisers. It also runs status, withdraw, check, cancel-check and price
 * actions. The Presenter and Model each have seventeen methods with matching names and RequestBody
 * inputs. The View has twenty-one callbacks because flow control, open tax price, ticket saving
 * and advisers each get a success and a failure callback.
 */
package com.renbera.sz.module_repository.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_repository.bean.CreateAndModifyStockSupplierResultDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InFlowResultDto
import com.renbera.sz.module_repository.bean.PaymentTypeResultDto
import com.renbera.sz.module_repository.bean.StockDetailResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface ProcurementContact {

    interface View : IView {
        /**
         * getFlowControl, getShowInvoice and getOpenTaxPrice all deliver List<FlowControlDto>, so
         * the View knows which setting arrived only by which callback fires.
         */
        fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>)
        fun getFlowControlFail()
        /**
         * No failure callback pairs with getShowInvoiceSuccess, unlike its two FlowControlDto
         * siblings.
         */
        fun getShowInvoiceSuccess(data: HttpResult<List<FlowControlDto>>)
        fun getOpenTaxPriceSuccess(data: HttpResult<List<FlowControlDto>>)
        fun getOpenTaxPriceFail()
        fun getStockDetailByIds(data: HttpResult<List<StockDetailResultDto>>)
        fun createAndModifyInoutticketSuccess(data: HttpResult<CreateAndModifyStockSupplierResultDto>)
        /**
         * This failure callback receives the HttpResult, so the View can read the reply, while the
         * other three failure callbacks take no argument.
         */
        fun createAndModifyInoutticketFailure(data: HttpResult<CreateAndModifyStockSupplierResultDto>)
        /**
         * queryInoutPayWays and queryPayWays both deliver List<PaymentTypeResultDto> through
         * separate callbacks.
         */
        fun queryInoutPayWays(data: HttpResult<List<PaymentTypeResultDto>>)
        fun queryOrderDetail(data: HttpResult<InFlowResultDto>)
        fun queryWarehouses(data: HttpResult<List<WareHouseCommonResultDto>>)
        fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>>)
        fun queryAdvisersFailure()
        fun inoutCancelPurchaseInAndCheck(data: HttpResult<Any>)
        /**
         * inoutPurchaseIn yields the same CreateAndModifyStockSupplierResultDto as ticket creation
         * here and as CreateSupplyContract.
         */
        fun inoutPurchaseIn(data: HttpResult<CreateAndModifyStockSupplierResultDto>)
        fun queryPayWays(data: HttpResult<List<PaymentTypeResultDto>>)
        /**
         * The five callbacks from here down, like inoutCancelPurchaseInAndCheck, are typed
         * HttpResult<Any> and give the View no typed payload.
         */
        fun changeInRepoStatus(data: HttpResult<Any>)
        fun withdrawInRepo(data: HttpResult<Any>)
        fun updateInoutCheck(data: HttpResult<Any>)
        fun modifyInoutStockPartPrice(data: HttpResult<Any>)
        fun updateInoutCancelCheck(data: HttpResult<Any>)


    }

    interface Presenter : IPresenter<View> {
        fun getShowInvoice(@Body body: RequestBody)
        fun getFlowControl(@Body body: RequestBody)
        fun getOpenTaxPrice(@Body body: RequestBody)
        fun getStockDetailByIds(@Body body: RequestBody)
        /**
         * One call covers both creating and modifying a ticket, and its View side has both a
         * success and a failure callback.
         */
        fun createAndModifyInoutticket(@Body body: RequestBody)
        fun queryInoutPayWays(@Body body: RequestBody)
        fun queryOrderDetail(@Body body: RequestBody)
        fun queryWarehouses(@Body body: RequestBody)
        fun queryAdvisers(@Body body: RequestBody)
        fun inoutCancelPurchaseInAndCheck(@Body body: RequestBody)
        fun inoutPurchaseIn(@Body body: RequestBody)
        fun queryPayWays(@Body body: RequestBody)
        fun changeInRepoStatus(@Body body: RequestBody)
        fun withdrawInRepo(@Body body: RequestBody)
        fun updateInoutCheck(@Body body: RequestBody)
        fun modifyInoutStockPartPrice(@Body body: RequestBody)
        fun updateInoutCancelCheck(@Body body: RequestBody)

    }

    /**
     * Each Model method returns an Observable of the HttpResult type that the same-named View
     * callback, or its success and failure pair, accepts.
     */
    interface Model : IModel {
        fun getShowInvoice(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>
        fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>
        fun getOpenTaxPrice(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>
        fun getStockDetailByIds(@Body body: RequestBody): Observable<HttpResult<List<StockDetailResultDto>>>
        fun createAndModifyInoutticket(@Body body: RequestBody): Observable<HttpResult<CreateAndModifyStockSupplierResultDto>>
        fun queryInoutPayWays(@Body body: RequestBody): Observable<HttpResult<List<PaymentTypeResultDto>>>
        fun queryOrderDetail(@Body body: RequestBody): Observable<HttpResult<InFlowResultDto>>
        fun queryWarehouses(@Body body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>>
        fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>
        fun inoutCancelPurchaseInAndCheck(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun inoutPurchaseIn(@Body body: RequestBody): Observable<HttpResult<CreateAndModifyStockSupplierResultDto>>
        fun queryPayWays(@Body body: RequestBody): Observable<HttpResult<List<PaymentTypeResultDto>>>
        fun changeInRepoStatus(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun withdrawInRepo(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun updateInoutCheck(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun modifyInoutStockPartPrice(@Body body: RequestBody): Observable<HttpResult<Any>>
        fun updateInoutCancelCheck(@Body body: RequestBody): Observable<HttpResult<Any>>
    }

}
