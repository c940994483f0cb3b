/*
 * Backs the order-time contract's Model with one thin method per service call, covering advisers,
 * customer and vehicle lookups, service-record creation and status changes, order detail, pricing
 * percentages, settlement, notification and WeChat QR settings, and rights queries. Each method
 * fetches the service from OrderRetrofit afresh and forwards the caller's RequestBody unchanged,
 * so the model keeps no state and imposes no call order. Results stay wrapped in HttpResult inside
 * the service's Observable; the caller must subscribe, pick threads and check the wrapper before
 * using the payload.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.ChangeStatusDto
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.CreateServiceDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.CustomerSettlementInfoResultDto
import com.renbera.sz.module_order.bean.CustomerSoureResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.ExtentDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.InsuranceCompanyResultDto
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.RightForStoreUserResultDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto
import com.renbera.sz.module_order.http.OrderApi
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

class OrderTimeModel : BaseModel(), OrderTimeContract.Model {
    /**
     * The list elements are typed as Any, so callers receive no element type and must cast or
     * inspect each entry themselves.
     */
    override fun getMaintainTypeList(@Body requestBody: RequestBody): Observable<HttpResult<List<Any>>> {
        return OrderRetrofit.getService().getMaintainTypeList(requestBody)
    }

    /**
     * queryAdvisers and queryPortionAdvisers call separate service methods but both yield
     * EmployeeResultDto lists, so callers can feed either result into the same adviser handling.
     */
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return OrderRetrofit.getService().queryAdvisers(body)
    }
    override fun queryPortionAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return OrderRetrofit.getService().queryPortionAdvisers(body)
    }
    override fun queryCustomerInfoByCarNo(body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>> {
        return OrderRetrofit.getService().queryCustomerInfoByCarNo(body)
    }

    /**
     * One method covers both creating and modifying a service record; it does not distinguish the
     * two cases and forwards the body exactly as given.
     */
    override fun createAndModifyServiceRecord(body: RequestBody): Observable<HttpResult<CreateServiceDto>> {
        return OrderRetrofit.getService().createAndModifyServiceRecord(body)
    }

    /**
     * Delegates to the service's getChangeServiceStatus, whose name differs from this override's,
     * so search for that name when tracing the call.
     */
    override fun changeServiceStatus(body: RequestBody): Observable<HttpResult<ChangeStatusDto>> {
        return OrderRetrofit.getService().getChangeServiceStatus(body)

    }

    override fun getOrderDetail(body: RequestBody): Observable<HttpResult<OrderDetailData>> {
        return OrderRetrofit.getService().getOrderDetail(body)
    }

    /**
     * The same getFlowControl service call is also made by PartsNewModel and PartsSearchModel.
     */
    override fun getFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return OrderRetrofit.getService().getFlowControl(body)
    }

    override fun queryUndoOrder(body: RequestBody): Observable<HttpResult<CustomerNoSettlementResultDto>> {
        return OrderRetrofit.getService().queryUndoOrder(body)
    }

    override fun getCustomerSoureList(body: RequestBody): Observable<HttpResult<List<CustomerSoureResultDto>>> {
        return OrderRetrofit.getService().getCustomerSoureList(body)
    }

    override fun queryCarByVin(body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>> {
        return OrderRetrofit.getService().queryCarByVin(body)
    }

    /**
     * Calls queryChooseCustomer rather than a service method named after VIN checks, and yields
     * VipCustomerResultDto entries; whatever list comes back, including an empty one, is passed on
     * without inspection.
     */
    override fun checkVinExist(body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>> {
        return OrderRetrofit.getService().queryChooseCustomer(body)
    }

    /**
     * queryPriceAndPercent and queryPartPercent are separate calls returning WorkingPercentDto and
     * PartsPercentDto lists respectively; neither result is merged with the other here.
     */
    override fun queryPriceAndPercent(body: RequestBody): Observable<HttpResult<List<WorkingPercentDto>>> {
        return OrderRetrofit.getService().queryPriceAndPercent(body)
    }

    override fun queryPartPercent(body: RequestBody): Observable<HttpResult<List<PartsPercentDto>>> {
        return OrderRetrofit.getService().queryPartPercent(body)
    }

    override fun getStoreExtentList(body: RequestBody): Observable<HttpResult<List<ExtentDto>>> {
        return OrderRetrofit.getService().getStoreExtentList(body)
    }

    override fun queryPayScoreInfoByCustomer(body: RequestBody): Observable<HttpResult<CustomerSettlementInfoResultDto>> {
        return OrderRetrofit.getService().queryPayScoreInfoByCustomer(body)
    }

    /**
     * withdrawOrder yields a FinanceUndoSettleResultDto; the model neither checks the result nor
     * retries, so any failure surfaces only in what the service's Observable emits.
     */
    override fun withdrawOrder(body: RequestBody): Observable<HttpResult<FinanceUndoSettleResultDto>> {
        return OrderRetrofit.getService().withdrawOrder(body)
    }

    override fun queryNotifySetting(body: RequestBody): Observable<HttpResult<GetNotifySettingResultDto>> {
        return OrderRetrofit.getService().queryNotifySetting(body)
    }

    /**
     * cancelFollowWeChat and queryWeChatQRCode each go out as a separate request; nothing here
     * orders them, so any sequence between cancelling and re-querying must be kept by the caller.
     */
    override fun cancelFollowWeChat(body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>> {
        return OrderRetrofit.getService().cancelFollowWeChat(body)
    }
    override fun queryWeChatQRCode(body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>> {
        return OrderRetrofit.getService().queryWeChatQRCode(body)
    }
    override fun getCommonLabourProject(requestBody: RequestBody): Observable<HttpResult<List<CommonLabourProjectResultDto>>> {
        return OrderRetrofit.getService().getCommonLabourProject(requestBody)
    }

    /**
     * Forwards to the service's queryOrderPayDetail, not a method named queryPayDetail.
     */
    override fun queryPayDetail(body: RequestBody): Observable<HttpResult<ServiceRecordSettleDetailResultDto>> {
        return OrderRetrofit.getService().queryOrderPayDetail(body)
    }

    override fun getInsuranceCompanyList(body: RequestBody): Observable<HttpResult<List<InsuranceCompanyResultDto>>> {
       return OrderRetrofit.getService().getInsuranceCompanyList(body)
    }

    /**
     * This call is typed to return a list of EmployeeResultDto, the same element type as the
     * adviser queries.
     */
    override fun checkServiceRecordStatus(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return OrderRetrofit.getService().checkServiceRecordStatus(body)
    }

    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return OrderRetrofit.getService().dynamicQueryRights(body)
    }
}
