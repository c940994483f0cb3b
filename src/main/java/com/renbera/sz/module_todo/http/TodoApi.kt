/*
 * Declares the Retrofit service for the to-do module's pending-work screens: reservation lists and
 * details, the estimate, pre-settlement, on-account and follow-up service-record lists, status
 * changes and deletion, and the lookups and create call for a follow-up visit record. Every method
 * is a POST whose only argument is an OkHttp RequestBody sent as given, so callers build and
 * encode the payload themselves and this interface fixes no field names. Each method returns an
 * RxJava Observable of HttpResult, so the Retrofit instance built for it must register an RxJava 2
 * call adapter. The Model interfaces in the contract files declare the same return types for their
 * matching calls.
 */
package com.renbera.sz.module_todo.http

import com.renbera.sz.module_todo.bean.CreateCustomerVisitResultDto
import com.renbera.sz.module_todo.bean.CustomerDateDetailResultDto
import com.renbera.sz.module_todo.bean.CustomerDateListResultDto
import com.renbera.sz.module_todo.bean.EmployeeResultDto
import com.renbera.sz.module_todo.bean.HttpResult
import com.renbera.sz.module_todo.bean.ServiceOrderResultDto
import com.renbera.sz.module_todo.bean.VisitQuestionResultDto
import com.renbera.sz.module_todo.bean.VisitTempleteResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * All thirteen paths start with a slash, so Retrofit resolves them against the host root of the
 * base URL and drops any path segment the base URL carries. The four service-record lists
 * (estimate, pre-settlement, on-account and follow-up) share ServiceOrderResultDto, so a change to
 * that type reaches all four screens. changeReservation, cancelServiceOrder and deleteServiceOrder
 * return HttpResult<Any>, leaving the payload untyped, so callers judge the outcome from the
 * wrapper. cancelServiceOrder posts to the general status endpoint, so the status named in the
 * body decides the change.
 */
interface TodoApi {
    /**
     * POST /service/v1/ServiceRecord/GetPendingDateListByStoreId
     * 待处理-预定单列表
     */
    @POST("/service/v1/ServiceRecord/GetPendingDateListByStoreId")
    fun queryReservation(
        @Body body: RequestBody
    ): Observable<HttpResult<List<CustomerDateListResultDto>>>

    /**
     * POST /service/v1/ServiceRecord/GetVipCustomerDateListDetailById
     * 待处理-预定单详情
     */
    @POST("/service/v1/ServiceRecord/GetVipCustomerDateListDetailById")
    fun queryReservationDetail(
        @Body body: RequestBody
    ): Observable<HttpResult<CustomerDateDetailResultDto>>

    /**
     * POST /service/v1/ServiceRecord/ModifyCustomerDateStatus
     * 待处理-预定单详情-改变预定状态
     */
    @POST("/service/v1/ServiceRecord/ModifyCustomerDateStatus")
    fun changeReservation(
        @Body body: RequestBody
    ): Observable<HttpResult<Any>>

    /**
     * POST /service/v1/ServiceRecord/GetPendingPriceServiceRecordByStoreId
     * 待处理-预估单列表
     */
    @POST("/service/v1/ServiceRecord/GetPendingPriceServiceRecordByStoreId")
    fun queryPrePrice(
        @Body body: RequestBody
    ): Observable<HttpResult<List<ServiceOrderResultDto>>>

    /**
     * POST /service/v1/ServiceRecord/ModifyServiceRecordStatus
     * 待处理-预估单详情-取消-进行中-处理中-完成
     */
    @POST("/service/v1/ServiceRecord/ModifyServiceRecordStatus")
    fun cancelServiceOrder(
        @Body body: RequestBody
    ): Observable<HttpResult<Any>>

    /**
     * POST /service/v1/ServiceRecord/DeleteRecord
     * 待处理-预估单详情-删除
     */
    @POST("/service/v1/ServiceRecord/DeleteRecord")
    fun deleteServiceOrder(
        @Body body: RequestBody
    ): Observable<HttpResult<Any>>

    /**
     * POST /service/v1/ServiceRecord/GetPendingSettlementServiceRecordByStoreId
     * 待处理-预结单列表
     */
    @POST("/service/v1/ServiceRecord/GetPendingSettlementServiceRecordByStoreId")
    fun queryPrePay(
        @Body body: RequestBody
    ): Observable<HttpResult<List<ServiceOrderResultDto>>>

    /**
     * POST /service/v1/ServiceRecord/GetOnAccountServiceRecordByStoreId
     * 待处理-回款列表
     */
    @POST("/service/v1/ServiceRecord/GetOnAccountServiceRecordByStoreId")
    fun queryFinPay(
        @Body body: RequestBody
    ): Observable<HttpResult<List<ServiceOrderResultDto>>>

    /**
     * POST /service/v1/ServiceRecord/GetPendingVisitServiceRecordByStoreId
     * 待处理-待回访列表
     */
    @POST("/service/v1/ServiceRecord/GetPendingVisitServiceRecordByStoreId")
    fun queryFeedback(
        @Body body: RequestBody
    ): Observable<HttpResult<List<ServiceOrderResultDto>>>

    /**
     * POST /service/v1/Customer/CreateCustomerVisit
     * 待回访-新增回访记录
     */
    @POST("/service/v1/Customer/CreateCustomerVisit")
    fun createFeedbackRecord(
        @Body body: RequestBody
    ): Observable<HttpResult<CreateCustomerVisitResultDto>>

    /**
     * POST /service/v1/StoreData/GetEmployeeList
     * 待回访-新增回访-回访顾问
     */
    @POST("/service/v1/StoreData/GetEmployeeList")
    fun queryAdvisers(
        @Body body: RequestBody
    ): Observable<HttpResult<List<EmployeeResultDto>>>

    /**
     * POST /service/v1/StoreData/GetVisitTempleteList
     * 待回访-新增回访-回访模板
     */
    @POST("/service/v1/StoreData/GetVisitTempleteList")
    fun queryFeedbackQuestionTemplate(
        @Body body: RequestBody
    ): Observable<HttpResult<List<VisitTempleteResultDto>>>

    /**
     * POST /service/v1/StoreData/GetVisitQuestionList
     * 待回访-新增回访-回访问题
     */
    @POST("/service/v1/StoreData/GetVisitQuestionList")
    fun queryFeedbackQuestion(
        @Body body: RequestBody
    ): Observable<HttpResult<List<VisitQuestionResultDto>>>
}
