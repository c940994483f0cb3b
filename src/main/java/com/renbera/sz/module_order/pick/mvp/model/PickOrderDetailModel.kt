/*
 * Supplies the PickOrder detail screen's network calls by forwarding each Model method to the
 * shared OrderRetrofit.service. The request body passes through untouched, and each method returns
 * the service's own Observable, so the compiler requires the OrderApi method's return type to
 * match the contract's. Several contract names differ from the service methods they call, so check
 * the mapping before renaming or retyping either side.
 */
package com.renbera.sz.module_order.pick.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.CarPartsPstionResultDto
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.InCarObjResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.http.OrderApi
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderDetailContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * Pure pass-through. Each call goes to OrderRetrofit.service (an OrderApi) and returns the
 * Observable without subscribing or setting schedulers.
 */
class PickOrderDetailModel : BaseModel(), PickOrderDetailContract.Model {
    /**
     * Maps the contract's queryPickDetail to the service's queryPickOrderDetail.
     */
    override fun queryPickDetail(body: RequestBody): Observable<HttpResult<ReceivingCarOrderSingleResultDto>> {
        return OrderRetrofit.service.queryPickOrderDetail(body)
    }

    /**
     * Calls the same service method as OutCheckModel.queryOutCheckParts, so both screens get the
     * same response for the same body.
     */
    override fun queryOutCheckParts(body: RequestBody): Observable<HttpResult<List<CarPartsPstionResultDto>>> {
        return OrderRetrofit.service.queryOutCheckParts(body)
    }

    override fun queryOutCheckValue(body: RequestBody): Observable<HttpResult<List<CarPartsPstionResultDto>>> {
        return OrderRetrofit.service.queryOutCheckValue(body)
    }

    override fun queryWithCarObjs(body: RequestBody): Observable<HttpResult<List<InCarObjResultDto>>> {
        return OrderRetrofit.service.queryWithCarObjs(body)
    }

    override fun queryCustomerInfoByCarNo(body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>> {
        return OrderRetrofit.service.queryCustomerInfoByCarNo(body)
    }

    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return OrderRetrofit.service.queryAdvisers(body)
    }

    override fun createOrModifyPickOrder(body: RequestBody): Observable<HttpResult<CreateReceivingCarOrderResultDto>> {
        return OrderRetrofit.service.createOrModifyPickOrder(body)
    }

    override fun queryCarByVin(body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>> {
        return OrderRetrofit.service.queryCarByVin(body)
    }

    /**
     * Backed by the service's queryChooseCustomer rather than a same-named method; the list of
     * VipCustomerResultDto it emits is whatever that call returns.
     */
    override fun checkVinExist(body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>> {
        return OrderRetrofit.service.queryChooseCustomer(body)
    }

    override fun cancelFollowWeChat(body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>> {
        return OrderRetrofit.service.cancelFollowWeChat(body)
    }

    override fun queryWeChatQRCode(body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>> {
        return OrderRetrofit.service.queryWeChatQRCode(body)
    }

    /**
     * Maps queryFlowControl to the service's getFlowControl.
     */
    override fun queryFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return OrderRetrofit.service.getFlowControl(body)
    }

    /**
     * At this layer this method is identical to queryAdvisers above, since both send the body to
     * the same service call; any difference in results comes from the request body the caller
     * builds.
     */
    override fun queryPickPeople(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return OrderRetrofit.service.queryAdvisers(body)
    }
}
