/*
 * Serves WashDetailContract.Model by passing each RequestBody straight to the matching call on
 * OrderRetrofit.service and returning that call's Observable unchanged. The caller builds the
 * body, subscribes and unwraps the HttpResult. This class adds no threading, mapping, caching or
 * error handling and holds no fields, so its methods can be called in any order. Besides the calls
 * it shares with WashModel, it adds the single-order lookup, order withdrawal and payment detail
 * requests.
 */
package com.renbera.sz.module_order.wash.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.CreateWashCarOrderResultDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceResultDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreExtentResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * Each override is a one-line delegation to OrderRetrofit.service. Adding a contract method
 * therefore also means adding the matching endpoint on that service.
 */
class WashDetailModel : BaseModel(), WashDetailContract.Model {
    override fun getWashProjectInfo(body: RequestBody): Observable<HttpResult<List<LabouPrprojectResultDto>>> =
        OrderRetrofit.service.getWashProjectInfo(body)

    override fun getWashVipCombo(body: RequestBody): Observable<HttpResult<List<VipPackageResultDto>>> =
        OrderRetrofit.service.getWashVipCombo(body)

    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> =
        OrderRetrofit.service.queryAdvisers(body)

    /**
     * Delegates to the service method createWashOrder, not createWash. Search for that name when
     * tracing the request.
     */
    override fun createWash(body: RequestBody): Observable<HttpResult<CreateWashCarOrderResultDto>> =
        OrderRetrofit.service.createWashOrder(body)

    override fun queryCustomerInfoByCarNo(body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>> =
        OrderRetrofit.service.queryCustomerInfoByCarNo(body)

    /**
     * The body is forwarded without being read here. Whatever identifies the order must already be
     * in it when the caller builds it.
     */
    override fun queryWashDetail(body: RequestBody): Observable<HttpResult<WashCarOrderSingleResultDto>> =
        OrderRetrofit.service.queryWashDetail(body)

    /**
     * The payload type is Any, so callers can check only the HttpResult wrapper and get no typed
     * response.
     */
    override fun modifyWorkOrderStatus(body: RequestBody): Observable<HttpResult<Any>> =
        OrderRetrofit.service.modifyWorkOrderStatus(body)

    override fun queryProjectDiscount(body: RequestBody): Observable<HttpResult<List<ServiceLabourProjectPriceResultDto>>> =
        OrderRetrofit.service.queryProjectDiscount(body)

    override fun getFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> =
        OrderRetrofit.service.getFlowControl(body)

    /**
     * Forwards to the service's queryExtendControl. No service method named getExtendControl is
     * used.
     */
    override fun getExtendControl(body: RequestBody): Observable<HttpResult<List<StoreExtentResultDto>>> =
        OrderRetrofit.service.queryExtendControl(body)

    /**
     * The result arrives as a FinanceUndoSettleResultDto. As with every call here, the model does
     * not react to its outcome.
     */
    override fun withdrawOrder(body: RequestBody): Observable<HttpResult<FinanceUndoSettleResultDto>> =
       OrderRetrofit.service.withdrawOrder(body)

    override fun queryNotifySetting(body: RequestBody): Observable<HttpResult<GetNotifySettingResultDto>> =
        OrderRetrofit.service.queryNotifySetting(body)

    override fun cancelFollowWeChat(body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>> =
        OrderRetrofit.service.cancelFollowWeChat(body)

    override fun queryWeChatQRCode(body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>> =
        OrderRetrofit.service.queryWeChatQRCode(body)

    override fun queryUndoOrder(body: RequestBody): Observable<HttpResult<CustomerNoSettlementResultDto>> =
        OrderRetrofit.service.queryUndoOrder(body)

    /**
     * Forwards to queryOrderPayDetail, whose name differs from this method's.
     */
    override fun queryPayDetail(body: RequestBody): Observable<HttpResult<ServiceRecordSettleDetailResultDto>> =
        OrderRetrofit.service.queryOrderPayDetail(body)

    /**
     * Reuses the queryAdvisers endpoint, so with the same body it yields the same employee list as
     * queryAdvisers. Any difference between the two lists comes only from the body the caller
     * builds.
     */
    override fun queryPickPeople(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> =
        OrderRetrofit.service.queryAdvisers(body)

}
