/*
 * Implements the RapidOrderTimeContract data layer as a stateless pass-through. Each method takes
 * a RequestBody built by the caller and hands it unchanged to one call on
 * OrderRetrofit.getService(). It returns that call's Observable of HttpResult as is. Nothing is
 * cached or shared between calls, so they can be made in any order; any sequencing comes from the
 * caller. No scheduling, retry, mapping or error handling is added, so the subscriber chooses
 * threads and handles failures.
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
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

/**
 * The class keeps no fields of its own. Every override is one line, so a new endpoint has to be
 * declared in the contract and in the service before it can be forwarded here.
 */
class RapidOrderTimeModel : BaseModel() , RapidOrderTimeContract.Model{

    /**
     * This call and queryPortionAdvisers go to two different service calls, but both return the
     * same List of EmployeeResultDto shape. Callers can treat the two results alike.
     */
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return  OrderRetrofit.getService().queryAdvisers(body)
    }

    override fun queryPortionAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return  OrderRetrofit.getService().queryPortionAdvisers(body)
    }
    override fun queryCustomerInfoByCarNo(body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>> {
        return OrderRetrofit.getService().queryCustomerInfoByCarNo(body)
    }

    /**
     * The contract name and the service name differ. Both creating and modifying go through
     * createAndModifyLabourQuickRecord, so one request path serves both.
     */
    override fun createAndModifyServiceRecord(body: RequestBody): Observable<HttpResult<CreateServiceDto>> {
        return  OrderRetrofit.getService().createAndModifyLabourQuickRecord(body)
    }

    /**
     * This forwards to the service call getChangeServiceStatus. The result comes back as a
     * ChangeStatusDto.
     */
    override fun changeServiceStatus(body: RequestBody): Observable<HttpResult<ChangeStatusDto>> {
        return  OrderRetrofit.getService().getChangeServiceStatus(body)
    }

    /**
     * The detail is read through GetLabourQuickRecordSingleById, whose name points to a lookup of
     * a single record. The result is mapped into OrderDetailData.
     */
    override fun getOrderDetail(body: RequestBody): Observable<HttpResult<OrderDetailData>> {
        return  OrderRetrofit.getService().GetLabourQuickRecordSingleById(body)
    }

    override fun getFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return  OrderRetrofit.getService().getFlowControl(body)
    }

    override fun queryUndoOrder(body: RequestBody): Observable<HttpResult<CustomerNoSettlementResultDto>> {
        return  OrderRetrofit.getService().queryUndoOrder(body)
    }

    override fun getCustomerSoureList(body: RequestBody): Observable<HttpResult<List<CustomerSoureResultDto>>> {
        return  OrderRetrofit.getService().getCustomerSoureList(body)
    }

    override fun queryCarByVin(body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>> {
        return  OrderRetrofit.getService().queryCarByVin(body)
    }

    /**
     * This does not reach a VIN-specific check. It forwards to queryChooseCustomer and gets back a
     * list of VipCustomerResultDto instead of a flag, so the caller has to judge existence from
     * the list, for example by whether it is empty.
     */
    override fun checkVinExist(body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>> {
        return  OrderRetrofit.getService().queryChooseCustomer(body)
    }

    /**
     * This returns labour pricing and percentage rows as WorkingPercentDto. Parts percentages come
     * from the separate queryPartPercent call.
     */
    override fun queryPriceAndPercent(body: RequestBody): Observable<HttpResult<List<WorkingPercentDto>>> {
        return  OrderRetrofit.getService().queryPriceAndPercent(body)
    }

    override fun queryPartPercent(body: RequestBody): Observable<HttpResult<List<PartsPercentDto>>> {
        return  OrderRetrofit.getService().queryPartPercent(body)
    }

    override fun getStoreExtentList(body: RequestBody): Observable<HttpResult<List<ExtentDto>>> {
        return  OrderRetrofit.getService().getStoreExtentList(body)
    }

    override fun queryPayScoreInfoByCustomer(body: RequestBody): Observable<HttpResult<CustomerSettlementInfoResultDto>> {
        return   OrderRetrofit.getService().queryPayScoreInfoByCustomer(body)
    }

    override fun withdrawOrder(body: RequestBody): Observable<HttpResult<FinanceUndoSettleResultDto>> {
        return OrderRetrofit.getService().withdrawOrder(body)
    }

    override fun queryNotifySetting(body: RequestBody): Observable<HttpResult<GetNotifySettingResultDto>> {
        return    OrderRetrofit.getService().queryNotifySetting(body)
    }

    override fun cancelFollowWeChat(body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>> {
        return   OrderRetrofit.getService().cancelFollowWeChat(body)
    }

    override fun queryWeChatQRCode(body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>> {
        return    OrderRetrofit.getService().queryWeChatQRCode(body)
    }

    override fun getCommonLabourProject(requestBody: RequestBody): Observable<HttpResult<List<CommonLabourProjectResultDto>>> {
        return OrderRetrofit.getService().getCommonLabourProject(requestBody)
    }

    /**
     * This forwards to the service call queryOrderPayDetail. The settlement detail comes back as
     * ServiceRecordSettleDetailResultDto.
     */
    override fun queryPayDetail(body: RequestBody): Observable<HttpResult<ServiceRecordSettleDetailResultDto>> {
        return  OrderRetrofit.getService().queryOrderPayDetail(body)
    }
    /**
     * The result elements are typed as Any. A caller must cast or convert each element before
     * using its fields.
     */
    override fun getMaintainTypeList(@Body requestBody: RequestBody): Observable<HttpResult<List<Any>>> {
        return OrderRetrofit.getService().getMaintainTypeList(requestBody)
    }
}
