/*
 * Backs the procurement contract by turning each call into one HTTP request on either the common
 * service or the repository service. Every method passes the caller's RequestBody through
 * unchanged and returns the service's Observable as it is. The class keeps no state between calls
 * and never subscribes, retries or chooses a thread, so call order, error handling and scheduling
 * all belong to whoever subscribes. Every result arrives wrapped in HttpResult, and the
 * status-changing calls type their payload as Any.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.CreateAndModifyStockSupplierResultDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InFlowResultDto
import com.renbera.sz.module_repository.bean.PaymentTypeResultDto
import com.renbera.sz.module_repository.bean.StockDetailResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact

import io.reactivex.Observable

import okhttp3.RequestBody

class ProcurementModel : BaseModel(), ProcurementContact.Model {
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        // Advisers, payment types and flow-control settings come from the common service. Order,
        // ticket and stock calls go to the repository service.
        return CommonRetrofit.service.queryAdvisers(body)
    }

    override fun queryWarehouses(body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>> {
        return RepositoryRetrofit.service.queryWarehouses(body)
    }

    /**
     * The contract's queryOrderDetail goes to the service's queryProcurementOrderDetail. The two
     * names differ, so search for the service name when tracing this request.
     */
    override fun queryOrderDetail(body: RequestBody): Observable<HttpResult<InFlowResultDto>> {
        return RepositoryRetrofit.service.queryProcurementOrderDetail(body)
    }

    /**
     * Create and modify share one call and one result type, so only the body tells the server
     * which is meant. inoutPurchaseIn below returns the same
     * CreateAndModifyStockSupplierResultDto.
     */
    override fun createAndModifyInoutticket(body: RequestBody): Observable<HttpResult<CreateAndModifyStockSupplierResultDto>> {
        return RepositoryRetrofit.service.createAndModifyInoutticket(body)
    }

    /**
     * Both payment-type lists use PaymentTypeResultDto but go to separate common-service calls.
     * Swapping one for the other would hit a different endpoint even though the types still
     * compile.
     */
    override fun queryPayWays(body: RequestBody): Observable<HttpResult<List<PaymentTypeResultDto>>> {
        return CommonRetrofit.service.queryPayWays(body)
    }

    override fun queryInoutPayWays(body: RequestBody): Observable<HttpResult<List<PaymentTypeResultDto>>> {
        return CommonRetrofit.service.queryInoutPayWays(body)
    }

    /**
     * These status-changing calls return HttpResult<Any>. Callers can rely only on the wrapper,
     * not on a typed payload, and must check before casting the data.
     */
    override fun withdrawInRepo(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.withdrawInRepo(body)
    }

    override fun changeInRepoStatus(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.changeInRepoStatus(body)
    }

    override fun updateInoutCancelCheck(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.updateInoutCancelCheck(body)
    }

    override fun updateInoutCheck(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.updateInoutCheck(body)
    }

    override fun inoutPurchaseIn(body: RequestBody): Observable<HttpResult<CreateAndModifyStockSupplierResultDto>> {
        return RepositoryRetrofit.service.inoutPurchaseIn(body)
    }

    override fun inoutCancelPurchaseInAndCheck(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.inoutCancelPurchaseInAndCheck(body)
    }

    override fun modifyInoutStockPartPrice(body: RequestBody): Observable<HttpResult<Any>> {
        return RepositoryRetrofit.service.modifyInoutStockPartPrice(body)
    }

    /**
     * getFlowControl, getOpenTaxPrice and getShowInvoice all call the same getFlowControl endpoint
     * with the same return type. Which setting comes back depends only on what the caller puts in
     * the body, so a body built for one works with the others.
     */
    override fun getFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return CommonRetrofit.service.getFlowControl(body)
    }

    override fun getOpenTaxPrice(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return CommonRetrofit.service.getFlowControl(body)
    }

    override fun getShowInvoice(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return CommonRetrofit.service.getFlowControl(body)
    }

    override fun getStockDetailByIds(body: RequestBody): Observable<HttpResult<List<StockDetailResultDto>>> {
        return RepositoryRetrofit.service.getStockDetailByIds(body)
    }
}
