/*
 * Declares the order module's HTTP endpoints for Retrofit. Every method is a POST that takes one
 * prebuilt RequestBody and returns an RxJava Observable of HttpResult wrapping the reply type.
 * Callers encode the request fields into the body themselves, subscribe to send it, and unwrap
 * HttpResult to get the payload. OrderRetrofit names this interface as its service class and
 * supplies the base URL. Several methods share one path and differ only in the type the reply is
 * parsed into.
 */
package com.renbera.sz.module_order.http

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.bean.StockPartInfoResultDto
import com.renbera.sz.module_order.bean.AddLabourProjectResultDto
import com.renbera.sz.module_order.bean.AddPartResultDto
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.BuyMealResultDto
import com.renbera.sz.module_order.bean.CarPartsPstionResultDto
import com.renbera.sz.module_order.bean.CategoryDto
import com.renbera.sz.module_order.bean.ChangeStatusDto
import com.renbera.sz.module_order.bean.CommissionResultDto
import com.renbera.sz.module_order.bean.CommonLabourProjectResultDto
import com.renbera.sz.module_order.bean.CreateReceivingCarOrderResultDto
import com.renbera.sz.module_order.bean.CreateServiceDto
import com.renbera.sz.module_order.bean.CreateWashCarOrderResultDto
import com.renbera.sz.module_order.bean.CustomerNoSettlementResultDto
import com.renbera.sz.module_order.bean.CustomerSettlementInfoResultDto
import com.renbera.sz.module_order.bean.CustomerSoureResultDto
import com.renbera.sz.module_order.bean.DownPaymentTicketResultDto
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.ExtentDto
import com.renbera.sz.module_order.bean.FinanceSettleSendMessageResultDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.GetNotifySettingResultDto
import com.renbera.sz.module_order.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.InCarObjResultDto
import com.renbera.sz.module_order.bean.InsuranceCompanyResultDto
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_order.bean.OrderDetailData
import com.renbera.sz.module_order.bean.OrderProjectResultDto
import com.renbera.sz.module_order.bean.OtherCustomerInfoDto
import com.renbera.sz.module_order.bean.OtherCustomerMobileSmsDto
import com.renbera.sz.module_order.bean.PartTypeDto
import com.renbera.sz.module_order.bean.PartsPercentDto
import com.renbera.sz.module_order.bean.PayQrCodeResultDto
import com.renbera.sz.module_order.bean.PaymentTypeResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.bean.ReceivingCarOrderSingleResultDto
import com.renbera.sz.module_order.bean.RightForStoreUserResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjecResultDto
import com.renbera.sz.module_order.bean.ServiceLabourProjectPriceResultDto
import com.renbera.sz.module_order.bean.ServiceOrderResultDto
import com.renbera.sz.module_order.bean.ServiceRecordSettleDetailResultDto
import com.renbera.sz.module_order.bean.ServiceStatusResultDto
import com.renbera.sz.module_order.bean.SettlementServicerRecordResult
import com.renbera.sz.module_order.bean.StockDetailResultDto
import com.renbera.sz.module_order.bean.StoreExtentResultDto
import com.renbera.sz.module_order.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_order.bean.UserCouponResultDto
import com.renbera.sz.module_order.bean.VinSearchCarResultDto
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import com.renbera.sz.module_order.bean.VipPackageResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.bean.WorkingPercentDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each path starts with a slash, so Retrofit resolves it from the root of the base URL's host and
 * drops any path the base URL carries. Returning Observable needs an RxJava 2 call adapter on the
 * Retrofit instance. Calling a method builds a cold Observable: nothing is sent until
 * subscription, and each new subscription sends the request again. With that adapter, a non-2xx
 * status reaches the subscriber as onError rather than as an HttpResult.
 */
interface OrderApi {
    /**
     * Replies with the same OrderDetailData as getOrderDetail, so a quick labour record and a full
     * service record can go through the same handling code.
     */
    @POST("/service/v1/ServiceRecord/GetLabourQuickRecordSingleById")
    fun GetLabourQuickRecordSingleById(@Body body: RequestBody): Observable<HttpResult<OrderDetailData>>

    /**
     * The payload is a single OrderDetailData, not a list, so the body has to identify exactly one
     * record.
     */
    @POST("/service/v1/ServiceRecord/GetServiceRecordSingleById")
    fun getOrderDetail(@Body body: RequestBody): Observable<HttpResult<OrderDetailData>>

    /**
     * The method adds no query parameters or headers of its own, so every field the server needs
     * to choose the orders has to be inside the body.
     */
    @POST("/service/v1/ServiceRecord/GetServiceRecordByStoreIdV2")
    fun queryUndoOrderList(@Body body: RequestBody): Observable<HttpResult<List<ServiceOrderResultDto>>>

    @POST("/service/v1/ServiceRecord/GetWashCarOrderSingle")
    fun queryWashDetail(@Body body: RequestBody): Observable<HttpResult<WashCarOrderSingleResultDto>>

    @POST("/service/v1/StoreData/HasRightForStoreUser")
    fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>

    /**
     * Uses the same path as getStoreExtentList. The two differ only in reading the list into
     * StoreExtentResultDto here and into ExtentDto there.
     */
    @POST("/service/v1/StoreData/GetStoreExtentList")
    fun queryExtendControl(@Body body: RequestBody): Observable<HttpResult<List<StoreExtentResultDto>>>

    /**
     * queryPortionAdvisers posts to this same path and reads the same type. The declarations add
     * nothing to tell them apart, so any difference between the two calls lies in the body.
     */
    @POST("/service/v1/StoreData/GetEmployeeList")
    fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

    @POST("/service/v1/StoreData/GetCustomerSoureList")
    fun getCustomerSoureList(@Body body: RequestBody): Observable<HttpResult<List<CustomerSoureResultDto>>>

    @POST("/service/v1/StoreData/GetInsuranceCompanyList")
    fun getInsuranceCompanyList(@Body body: RequestBody): Observable<HttpResult<List<InsuranceCompanyResultDto>>>

    @POST("/service/v1/StoreData/GetStoreSetting")
    fun getFlowControl(@Body body: RequestBody): Observable<HttpResult<List<FlowControlDto>>>

    @POST("/service/v1/ServiceRecord/GetInCarObjList")
    fun queryWithCarObjs(@Body body: RequestBody): Observable<HttpResult<List<InCarObjResultDto>>>

    /**
     * This is one of the two endpoints here under the stock prefix instead of service. Both
     * prefixes resolve against the same base URL.
     */
    @POST("/stock/v1/Stock/GetStockPartInfoByBarCode")
    fun getStockPartInfoByBarCode(@Body body: RequestBody): Observable<HttpResult<StockPartInfoResultDto>>

    @POST("/service/v1/StoreData/GetVinSearchCar")
    fun queryCarByVin(@Body body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>>

    /**
     * queryChooseCustomer reads the same VipCustomerResultDto list from a different path, so both
     * replies can feed the same customer list code.
     */
    @POST("/service/v1/Customer/GetVipCustomerByStoreId")
    fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>

    @POST("/service/v1/ServiceRecord/GetServiceTypeList")
    fun getServiceTypeList(@Body body: RequestBody): Observable<HttpResult<List<CategoryDto>>>

    /**
     * Elements are typed Any, so what each one becomes is left to the response converter, and
     * callers must check types at run time before using them.
     */
    @POST("/service/v1/ServiceRecord/GetMaintainTypeList")
    fun getMaintainTypeList(@Body body: RequestBody): Observable<HttpResult<List<Any>>>

    @POST("/service/v1/ServiceRecord/CreateAndModifyWashCarOrder")
    fun createWashOrder(@Body body: RequestBody): Observable<HttpResult<CreateWashCarOrderResultDto>>

    @POST("/service/v1/ServiceRecord/CreateAndModifyReceivingCarOrder")
    fun createOrModifyPickOrder(@Body body: RequestBody): Observable<HttpResult<CreateReceivingCarOrderResultDto>>

    @POST("/service/v1/ServiceRecord/GetReceivingCarOrderInfo")
    fun queryCustomerInfoByCarNo(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>>

    @POST("/service/v1/Customer/ModifyCustomInfo")
    fun modifyCustomerInfo(@Body body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>>

    @POST("/service/v1/ServiceRecord/GetReceivingCarOrderSingleInfo")
    fun queryPickOrderDetail(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderSingleResultDto>>

    /**
     * Returns one ServiceStatusResultDto. checkServiceRecordStatus below uses another path and
     * reads a list of EmployeeResultDto instead.
     */
    @POST("/service/v1/ServiceRecord/GetServiceStatus")
    fun queryOrderStatus(@Body body: RequestBody): Observable<HttpResult<ServiceStatusResultDto>>

    @POST("/service/v1/ServiceRecord/GetNotifySetting")
    fun queryNotifySetting(@Body body: RequestBody): Observable<HttpResult<GetNotifySettingResultDto>>

    /**
     * This method and createAndModifyLabourQuickRecord both reply with CreateServiceDto, so the
     * caller can treat the saved result of either record kind the same way.
     */
    @POST("/service/v1/ServiceRecord/CreateAndModifyServiceRecord")
    fun createAndModifyServiceRecord(@Body body: RequestBody): Observable<HttpResult<CreateServiceDto>>

    @POST("/service/v1/ServiceRecord/CreateAndModifyLabourQuickRecord")
    fun createAndModifyLabourQuickRecord(@Body body: RequestBody): Observable<HttpResult<CreateServiceDto>>

    @POST("/service/v1/StoreData/GetEmployeeList")
    fun queryPortionAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

    @POST("/service/v1/StoreData/GetAdditionalProjectList")
    fun getAdditionList(@Body body: RequestBody): Observable<HttpResult<List<AdditionDto>>>

    @POST("/service/v1/ServiceRecord/CheckServiceRecordStatus")
    fun checkServiceRecordStatus(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

    /**
     * modifyWorkOrderStatus, cancelServiceOrder and getChangeServiceStatus all post to this one
     * path. The first two type the payload as Any, while the third reads it into ChangeStatusDto,
     * so use the third when the reply's fields are needed.
     */
    @POST("/service/v1/ServiceRecord/ModifyServiceRecordStatus")
    fun modifyWorkOrderStatus(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * queryPriceAndPercent shares this path and reads the same reply into WorkingPercentDto items
     * instead.
     */
    @POST("/service/v1/ServiceRecord/GetServiceLabourProjectPriceById")
    fun queryProjectDiscount(@Body body: RequestBody): Observable<HttpResult<List<ServiceLabourProjectPriceResultDto>>>

    @POST("/service/v1/ServiceRecord/GetServiceLabourProjectPriceById")
    fun queryPriceAndPercent(@Body body: RequestBody): Observable<HttpResult<List<WorkingPercentDto>>>

    @POST("/service/v1/ServiceRecord/GetServiceLabourProjectListByTypeId")
    fun getServiceProjectList(@Body body: RequestBody): Observable<HttpResult<ServiceLabourProjecResultDto>>

    @POST("/service/v1/ServiceRecord/GetCommonLabourProject")
    fun getCommonLabourProject(@Body body: RequestBody): Observable<HttpResult<List<CommonLabourProjectResultDto>>>

    /**
     * With the payload typed Any, only the HttpResult wrapper is typed, so callers have to read
     * the outcome from that wrapper.
     */
    @POST("/service/v1/ServiceRecord/DeleteRecord")
    fun deleteServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * Has the same path and types as modifyWorkOrderStatus above. The declaration adds nothing, so
     * any difference between the two calls lies in the body.
     */
    @POST("/service/v1/ServiceRecord/ModifyServiceRecordStatus")
    fun cancelServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>

    @POST("/service/v1/ServiceRecord/ModifyServiceRecordStatus")
    fun getChangeServiceStatus(@Body body: RequestBody): Observable<HttpResult<ChangeStatusDto>>

    @POST("/service/v1/Customer/CreateVipCustomerPackage")
    fun buyMeal(@Body body: RequestBody): Observable<HttpResult<BuyMealResultDto>>

    /**
     * getAllMemberMeal reads the same MemberMealDto list from its own path, so both replies can go
     * through the same list code.
     */
    @POST("/service/v1/Customer/GetVipTimesVipPackageByCustomerId")
    fun getCustomerMemberMeal(@Body body: RequestBody): Observable<HttpResult<List<MemberMealDto>>>

    @POST("/service/v1/VipPackage/GetVipPackagesTemplateAndProjectByStoreId")
    fun getAllMemberMeal(@Body body: RequestBody): Observable<HttpResult<List<MemberMealDto>>>

    /**
     * PartsDto and StockPartInfoResultDto are the only types here imported from the baselibs bean
     * package; every other type comes from this module's bean package.
     */
    @POST("/service/v1/PartsStock/GetStockListByStoreId")
    fun getPartsList(@Body body: RequestBody): Observable<HttpResult<List<PartsDto>>>

    @POST("/service/v1/PartsStock/GetVipStockListByKeyWord")
    fun getMealPartsList(@Body body: RequestBody): Observable<HttpResult<List<PartsDto>>>

    /**
     * addKzRelationPart replies with the same AddPartResultDto through the stock prefix, so both
     * add calls can be handled alike.
     */
    @POST("/service/v1/PartsStock/AddPart")
    fun addPart(@Body body: RequestBody): Observable<HttpResult<AddPartResultDto>>

    @POST("/service/v1/PartsStock/GetPartTypeList")
    fun getPartTypeList(@Body body: RequestBody): Observable<HttpResult<List<PartTypeDto>>>

    @POST("/service/v1/StoreData/AddLabourProject")
    fun addLabourProject(@Body body: RequestBody): Observable<HttpResult<AddLabourProjectResultDto>>

    @POST("/stock/v1/Stock/AddKzRelationPart")
    fun addKzRelationPart(@Body body: RequestBody): Observable<HttpResult<AddPartResultDto>>

    @POST("/service/v1/ServiceRecord/GetWashCarOrderProjectInfo")
    fun getWashProjectInfo(@Body body: RequestBody): Observable<HttpResult<List<LabouPrprojectResultDto>>>

    @POST("/service/v1/ServiceRecord/GetWashCarOrderVipPackage")
    fun getWashVipCombo(@Body body: RequestBody): Observable<HttpResult<List<VipPackageResultDto>>>

    @POST("/service/v1/StoreData/GetStoreExtentList")
    fun getStoreExtentList(@Body body: RequestBody): Observable<HttpResult<List<ExtentDto>>>

    /**
     * Replies with FinanceUndoSettleResultDto. Like every call here, it sends once per
     * subscription, so resubscribing repeats the undo request.
     */
    @POST("/service/v1/Finance/FinanceUndoSettle")
    fun withdrawOrder(@Body body: RequestBody): Observable<HttpResult<FinanceUndoSettleResultDto>>

    /**
     * queryOutCheckValue reads its reply into the same CarPartsPstionResultDto list, so positions
     * and their check values share one item type.
     */
    @POST("/service/v1/ServiceRecord/GetCarPartsPstion")
    fun queryOutCheckParts(@Body body: RequestBody): Observable<HttpResult<List<CarPartsPstionResultDto>>>

    @POST("/service/v1/ServiceRecord/GetCarPartsPstionCheckValue")
    fun queryOutCheckValue(@Body body: RequestBody): Observable<HttpResult<List<CarPartsPstionResultDto>>>

    @POST("/service/v1/ServiceRecord/GetServiceStockPartPriceById")
    fun queryPartPercent(@Body body: RequestBody): Observable<HttpResult<List<PartsPercentDto>>>

    @POST("/service/v1/PartsStock/GetStockDetailById")
    fun queryPartsDetail(@Body body: RequestBody): Observable<HttpResult<StockDetailResultDto>>

    @POST("/service/v1/Finance/GetOrderProjectByServiceRecordId")
    fun getOrderProjectByServiceRecordId(@Body body: RequestBody): Observable<HttpResult<List<OrderProjectResultDto>>>

    @POST("/service/v1/Finance/GetFinanceAccountSetQrCode")
    fun getPayResultOrQRCode(@Body body: RequestBody): Observable<HttpResult<PayQrCodeResultDto>>

    @POST("/service/v1/Finance/GetSettlementCustomerInfo")
    fun queryPayScoreInfoByCustomer(@Body body: RequestBody): Observable<HttpResult<CustomerSettlementInfoResultDto>>

    @POST("/service/v1/Finance/GetSettlementServicerRecordInfo")
    fun queryPayComboInfoByOrder(@Body body: RequestBody): Observable<HttpResult<SettlementServicerRecordResult>>

    @POST("/service/v1/Finance/GetDownPaymentTicketPayByCustomerId")
    fun getDownPaymentTicketPayByCustomerId(@Body body: RequestBody): Observable<HttpResult<List<DownPaymentTicketResultDto>>>

    @POST("/service/v1/Finance/GetPaymentTypeList")
    fun queryPayWays(@Body body: RequestBody): Observable<HttpResult<List<PaymentTypeResultDto>>>

    @POST("/service/v1/Finance/GetYX_UserProjectByCustomerId")
    fun getUserCouponByCustomerId(@Body body: RequestBody): Observable<HttpResult<List<UserCouponResultDto>>>

    @POST("/service/v1/Finance/FinanceSettleSendMessage")
    fun financeSettleSendMessage(@Body body: RequestBody): Observable<HttpResult<FinanceSettleSendMessageResultDto>>

    /**
     * Differs from queryUndoOrderList: this path returns one CustomerNoSettlementResultDto object,
     * not a list.
     */
    @POST("/service/v1/ServiceRecord/GetCutomerNoSettlement")
    fun queryUndoOrder(@Body body: RequestBody): Observable<HttpResult<CustomerNoSettlementResultDto>>

    @POST("/service/v1/Finance/GetCustomerMobileSms")
    fun getCustomerMobileSms(@Body body: RequestBody): Observable<HttpResult<OtherCustomerMobileSmsDto>>

    @POST("/service/v1/Finance/GetFinanceCustomerVip")
    fun getFinanceCustomerVip(@Body body: RequestBody): Observable<HttpResult<OtherCustomerInfoDto>>

    @POST("/service/v1/Finance/GetServiceRecordSettleDetail")
    fun queryOrderPayDetail(@Body body: RequestBody): Observable<HttpResult<ServiceRecordSettleDetailResultDto>>

    @POST("/service/v1/ServiceRecord/GetStoreQrcode")
    fun queryWeChatQRCode(@Body body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>>

    @POST("/service/v1/Customer/CancelFocusStoreQrcode")
    fun cancelFollowWeChat(@Body body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>>

    /**
     * Each subscription makes one request and gets one reply, so checking the result repeatedly
     * needs the caller to resubscribe, for example with a repeat operator.
     */
    @POST("/service/v1/Customer/FocusStoreQrcodeBack")
    fun loopFollowWeChatResult(@Body body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>>

    @POST("/service/v1/Finance/GetCustomerCommission")
    fun getCustomerCommission(@Body body: RequestBody): Observable<HttpResult<CommissionResultDto>>

    @POST("/service/v1/Customer/SearchVipCustomerByStoreId")
    fun queryChooseCustomer(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>
}
