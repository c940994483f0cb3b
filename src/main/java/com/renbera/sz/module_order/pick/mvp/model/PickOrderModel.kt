/*
 * Forwards each PickOrderContract.Model call to the shared OrderRetrofit.service and returns the
 * service's Observable unchanged, adding no threading, mapping or error handling. Every method
 * here has a same-named twin in PickOrderDetailModel that calls the same service method, so the
 * two classes give the same responses for the same bodies.
 */
package com.renbera.sz.module_order.pick.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.InCarObjResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.http.OrderApi
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.pick.mvp.contract.PickOrderContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * Holds no state. Each call only builds an unsubscribed Observable, and a request goes out each
 * time that Observable is subscribed.
 */
class PickOrderModel : BaseModel(), PickOrderContract.Model {
    override fun queryWithCarObjs(body: RequestBody): Observable<HttpResult<List<InCarObjResultDto>>> {
        return OrderRetrofit.service.queryWithCarObjs(body)
    }

    override fun queryCustomerInfoByCarNo(body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>> {
        return OrderRetrofit.service.queryCustomerInfoByCarNo(body)
    }

    /**
     * Shares its service call with queryPickPeople below.
     */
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
     * Uses the service's queryChooseCustomer for the contract's checkVinExist.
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
     * Uses the service's getFlowControl.
     */
    override fun queryFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return OrderRetrofit.service.getFlowControl(body)
    }

    /**
     * Makes the same service call as queryAdvisers, so results differ only by the body the caller
     * passes.
     */
    override fun queryPickPeople(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return OrderRetrofit.service.queryAdvisers(body)
    }
}
